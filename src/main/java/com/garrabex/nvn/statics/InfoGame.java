/*
 * Static, process-wide HostInfo, created empty when the class loads.
 */
package com.garrabex.nvn.statics;

import com.garrabex.nvn.components.HostInfo;

public class InfoGame {
    public static HostInfo hostInfo = new HostInfo();
}
