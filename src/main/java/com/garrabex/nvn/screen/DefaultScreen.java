/*
 * Base class for game screens: it builds an orthographic camera and a stretch viewport with a
 * fixed world width and a height that follows the device aspect ratio, and it keeps the shared
 * scaleScreen factor current. Each frame, render clears the screen and then calls update before
 * draw, so subclasses put their logic in update and their rendering in draw.
 */
package com.garrabex.nvn.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garrabex.nvn.MainGame;

public abstract class DefaultScreen implements Screen {

    public MainGame game;
    protected OrthographicCamera camera;
    public Viewport viewport;

    public DefaultScreen(MainGame game) {
        this.game = game;
        // The float cast makes this a real division. For example, a 1920x1080 display with _WIDTH
        // 800 gives 1080/1920*800 = 450 world units tall.
        MainGame._HEIGHT = (int) ((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth() * MainGame._WIDTH);

        camera = new OrthographicCamera();

        camera.setToOrtho(false,MainGame._WIDTH, MainGame._HEIGHT);
        // Integer halves centre the camera, so the world origin sits at the bottom-left of the
        // view.
        camera.position.set(MainGame._WIDTH / 2, MainGame._HEIGHT / 2, 0);
        camera.update();
        viewport = new StretchViewport(MainGame._WIDTH, MainGame._HEIGHT, camera);
        // Screen pixels per world unit vertically; for 1080 pixels over 450 units this is 2.4.
        MainGame.scaleScreen = (float) Gdx.graphics.getHeight() / (float) MainGame._HEIGHT;
    }

    @Override
    public void resize(int width, int height) {
        camera.update();
        // _HEIGHT is not recomputed here, so the world keeps the aspect ratio set at construction
        // and the stretch viewport fills the new window size.
        viewport.setWorldSize(MainGame._WIDTH, MainGame._HEIGHT);
        viewport.update(width, height);
        MainGame.scaleScreen = (float) Gdx.graphics.getHeight() / (float) MainGame._HEIGHT;
    }


    @Override
    public void render(float delta) {

        try {
            Gdx.graphics.getGL30().glClearColor(1f, 0f, 0f, 1);
            Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT
                    | GL20.GL_DEPTH_BUFFER_BIT);
        } catch (Exception e) {
            // Fall back to GL20 when GL30 is unavailable
            try {
                Gdx.gl.glClearColor(0f, 0f, 0f, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            } catch (Exception ex) {

            }
        }

        // Logic runs before drawing, so each frame draws the state that update has just produced.
        update(delta);
        draw(delta);
    }

    protected void update(float delta) {

    }

    protected abstract void draw(float delta) ;
}
