/*
 * Sets up the libGDX game: queues the bitmap font in a shared AssetManager, then hands control to
 * LoadingScreen, which gets this game.
 */
package com.garrabex.nvn;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.garrabex.nvn.screen.LoadingScreen;
import com.garrabex.nvn.screen.MainScreen;

public class MainGame extends Game {
    public static int _WIDTH = 800, _HEIGHT = 480;
    public static float scaleScreen = 1;
    public AssetManager manager;
    public MainScreen mainScreen;

    @Override
    public void create() {
        manager = new AssetManager();
        // load only queues the font; it can be fetched once the manager has finished loading.
        manager.load("font/font.fnt", BitmapFont.class);
        setScreen(new LoadingScreen(this));
    }
}
