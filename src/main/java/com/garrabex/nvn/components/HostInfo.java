/*
 * Mutable holder for a host name and a foreign flag; a new instance has host null and foreign
 * false.
 */
package com.garrabex.nvn.components;

public class HostInfo {
    private String host;
    private boolean foreign;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }
}
