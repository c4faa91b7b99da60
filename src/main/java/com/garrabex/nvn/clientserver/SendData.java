/*
 * Builds one-line JSON commands for the game server; getMessageInfoGame(22, 102) gives
 * {"cmd":"info","build":22,"version":102}.
 */
package com.garrabex.nvn.clientserver;

import com.badlogic.gdx.utils.JsonWriter.OutputType;

public class SendData {
    public static String getMessageInfoGame(int build, int version) {
        return "{\"cmd\":\"info\",\"build\":" + build + ",\"version\":" + version + "}";
    }

    public static String getMessageLogin(String user, String pass) {
        // quoteValue escapes and wraps each string, so a user a"b becomes "a\"b" and the quote
        // stays inside the value.
        return "{\"cmd\":\"login\",\"user\":" + OutputType.json.quoteValue(user) + ",\"pass\":" + OutputType.json.quoteValue(pass) + "}";
    }
}
