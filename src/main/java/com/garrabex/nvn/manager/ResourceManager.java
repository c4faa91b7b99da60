/*
 * Process-wide singleton that keeps the loaded font, which screens such as LoginStage read through
 * shared().
 */
package com.garrabex.nvn.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    public BitmapFont font;

    public static ResourceManager shared() {
        return instance;
    }

    /**
     * Call only after the AssetManager has finished loading font/font.fnt; before that, get throws
     * instead of returning a font.
     */
    public void getResource(AssetManager manager) {
        font = manager.get("font/font.fnt", BitmapFont.class);
    }
}
