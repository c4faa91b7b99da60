/*
 * Runs the startup loading view, stepping the asset manager each frame while a label eases toward
 * its real progress. The constructor also sends an HTTP POST that fetches the game server host.
 * Once the shown progress passes 0.99 and that request has ended, update loads resources, builds
 * the main screen and connects once. When isConnect becomes true, it switches to the main screen
 * and starts auto-login. show and resume clear both static flags and close the network connection,
 * so the sequence restarts from scratch.
 */
package com.garrabex.nvn.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.garrabex.nvn.MainGame;
import com.garrabex.nvn.clientserver.SendData;
import com.garrabex.nvn.components.HostInfo;
import com.garrabex.nvn.manager.ResourceManager;
import com.garrabex.nvn.network.NetworkUtil;
import com.garrabex.nvn.statics.BaseInfo;
import com.garrabex.nvn.statics.InfoGame;
import com.garrabex.nvn.statics.Res;
import com.garrabex.nvn.utils.MyAnimation;

public class LoadingScreen extends DefaultScreen {
    /**
     * These flags are static: isSend makes sure the connect step happens only once, and isConnect
     * is set outside this class when the connection succeeds.
     */
    public static boolean isConnect = false, isSend = false;
    private float percent = 0;
    /**
     * Field initializers run after the superclass constructor, so viewport already exists at this
     * point.
     */
    private Stage stage = new Stage(viewport);
    TextureAtlas atlas;
    private Image bkg, bkg_load;
    private MyAnimation load ;
    BitmapFont font;
    private Label lb_percen;


    public LoadingScreen(final MainGame game) {
        super(game);
        BaseInfo.gI().game = game;

        atlas = new TextureAtlas(Gdx.files.internal("main/a/b/load.atlas"));
        bkg = new Image(atlas.findRegion("background"));
        bkg.setSize(MainGame._WIDTH, MainGame._HEIGHT);

        bkg_load = new Image(atlas.findRegion("loadbkg"));
        load = new MyAnimation(atlas,"load",0.12f);

        font = new BitmapFont(Gdx.files.internal("font/font.fnt"));
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        lb_percen = new Label("sajhfjsak", style);
        lb_percen.setFontScale(0.8f);
        lb_percen.setAlignment(Align.center);

        bkg_load.setPosition(MainGame._WIDTH/2-bkg_load.getWidth()/2,5);
        load.setPosition(MainGame._WIDTH/2-load.getWidth()/2,30);
        lb_percen.setPosition(bkg_load.getX(),bkg_load.getY()-3);
        lb_percen.setSize(bkg_load.getWidth(),bkg_load.getHeight());

        stage.addActor(bkg);
        stage.addActor(load);
        stage.addActor(bkg_load);
        stage.addActor(lb_percen);

        getDomain();
    }

    @Override
    public void dispose() {
        atlas.dispose();
        font.dispose();
        stage.dispose();
    }

    @Override
    protected void update(float delta) {
        super.update(delta);

        stage.act();
        // Moves the shown percent 10% of the remaining gap toward the real progress each frame.
        // For example, 0.5 toward 1.0 becomes 0.55, so the label slows as it nears the target.
        percent = Interpolation.linear.apply(percent, game.manager.getProgress(), 0.1f);
        game.manager.update();
        if (percent > 0.99f) {
            // Waiting for getIPSuccess means the connect uses whatever Res.IP holds once the host
            // request has ended, whether that is a fetched host or an earlier value.
            if (!isSend && getIPSuccess) {

                ResourceManager.shared().getResource(game.manager);
                game.mainScreen = new MainScreen(game);
                NetworkUtil.GI().connect( SendData.getMessageInfoGame(22, Res.versionToInt(Res.version)));
                isSend = true;
            }
            if (isConnect) {

                // This is checked every frame after the threshold, so the switch happens on the
                // first frame after the connection flag is set.
                game.setScreen(game.mainScreen);
                game.mainScreen.login.openStage();
                game.mainScreen.login.autoLogin(game);
            }
            // Past the threshold, the percent text is replaced by a connecting message and the bar
            // background is hidden.
            lb_percen.setText("Đang kết nối đến server...");
            bkg_load.setVisible(false);
        } else {
            lb_percen.setText((int) (percent * 100) + "%");
            bkg_load.setVisible( true);
        }
    }


    @Override
    public void show() {
        isSend = false;
        isConnect = false;
        NetworkUtil.GI().close();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        isSend = false;
        isConnect = false;
        NetworkUtil.GI().close();
    }


    @Override
    protected void draw(float delta) {
        stage.draw();
    }

    /**
     * Volatile because the HTTP listener writes this flag on another thread while update reads it
     * on the render thread.
     */
    volatile boolean getIPSuccess;

    // Asks the info service for the game server host; the flag is set however the request ends
    public void getDomain() {

        getIPSuccess = false;
        if (!getIPSuccess) {
            String info = "{\"version\":\"" + Res.version_code + "\",\"build\":\""+22+"\"}";
            Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.POST);
            httpGet.setUrl("https://info-server.example:2994/api/info");
            httpGet.setHeader("Content-Type", "application/json");

            httpGet.setContent(info);
            Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    try {

                        String status = httpResponse.getResultAsString();
                        Json json = new Json();

                        // If parsing fails, the exception is only printed, but the flag below is
                        // still set, so loading carries on with the previous host values.
                        HostInfo info = json.fromJson(HostInfo.class, status);
                        InfoGame.hostInfo.setHost(info.getHost());
                        InfoGame.hostInfo.setForeign(info.isForeign());

                        Res.IP = info.getHost();
                        Res.IP2 = info.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getIPSuccess = true;
                }

                @Override
                public void failed(Throwable t) {
                    getIPSuccess = true;
                }

                @Override
                public void cancelled() {
                    getIPSuccess = true;
                }
            });
        }
    }

    /**
     * Retry loop: it calls getDomain up to eight times (maxretry goes from 1 to 8), sleeping one
     * second after each call, while the flag stays false. It then forces the flag to true so
     * update can proceed.
     */
    class GetDomain implements Runnable {

        private int maxretry = 1;

        @Override
        public void run() {
            getIPSuccess = false;

            while (maxretry < 9 && !getIPSuccess) {
                try {
                    System.out.println("Get domain " + maxretry);
                    getDomain();
                    maxretry++;
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
            }

            getIPSuccess = true;
        }

    }
}
