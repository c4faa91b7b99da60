/*
 * Screen that holds only the login stage: update advances it, draw renders it and dispose releases
 * it.
 */
package com.garrabex.nvn.screen;

import com.garrabex.nvn.MainGame;

public class MainScreen extends DefaultScreen {
    public LoginStage login;

    public MainScreen(MainGame game) {
        super(game);
        // Built on the viewport inherited from DefaultScreen, so the stage and the screen share
        // that viewport.
        login = new LoginStage(viewport);
    }

    @Override
    protected void update(float delta) {
        login.act(delta);
    }

    @Override
    protected void draw(float delta) {
        login.draw();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        login.dispose();
    }
}
