/*
 * Static version and connection settings; NetworkUtil reads IP and PORT when it connects.
 */
package com.garrabex.nvn.statics;

public class Res {
    public static String version = "1.0.2";
    public static int version_code = 1;
    public static String IP = "localhost", IP2 = "localhost";
    public static int PORT = 2995;

    public static int versionToInt(String version) {
        // Removes the dots, so "1.0.2" becomes "102" and then 102; text with anything other than
        // digits and dots makes parseInt throw NumberFormatException.
        return Integer.parseInt(version.replace(".", ""));
    }
}
