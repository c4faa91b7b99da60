/*
 * Singleton slot for a MainGame reference, reached through gI(); game is null until something
 * assigns it.
 */
package com.garrabex.nvn.statics;

import com.garrabex.nvn.MainGame;

public class BaseInfo {
    private static final BaseInfo instance = new BaseInfo();
    public MainGame game;

    public static BaseInfo gI() {
        return instance;
    }
}
