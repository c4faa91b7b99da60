/*
 * Scene2D login form: two text fields and a button in a centred table, all using the font from
 * ResourceManager. A button press and autoLogin both go through login. login ignores an empty
 * account, saves the account and password to the "nvn" preferences and sends a login command on
 * NetworkUtil's socket. openStage makes this stage the input processor.
 */
package com.garrabex.nvn.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garrabex.nvn.MainGame;
import com.garrabex.nvn.clientserver.SendData;
import com.garrabex.nvn.manager.ResourceManager;
import com.garrabex.nvn.network.NetworkUtil;

public class LoginStage extends Stage {
    /**
     * Needs Gdx.app, so the stage can only be built once the application is running.
     */
    private final Preferences prefs = Gdx.app.getPreferences("nvn");
    /**
     * Package-private; the test in this package fills these fields and presses the button
     * directly.
     */
    final TextField user, pass;
    final TextButton button;

    public LoginStage(Viewport viewport) {
        super(viewport);
        // Must already be set by ResourceManager.getResource; the styles keep whatever value is
        // there when the stage is built.
        BitmapFont font = ResourceManager.shared().font;
        // Null cursor, selection and background drawables, so the fields show only text.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(font, Color.WHITE, null, null, null);
        user = new TextField("", style);
        user.setMessageText("Tài khoản");
        pass = new TextField("", style);
        pass.setMessageText("Mật khẩu");
        pass.setPasswordMode(true);
        pass.setPasswordCharacter('*');
        // Up, down and checked drawables are null, so the button is drawn as text only.
        button = new TextButton("Đăng nhập", new TextButton.TextButtonStyle(null, null, null, font));
        // ChangeListener fires on a click and also on toggle(), which the test uses.
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                login(user.getText(), pass.getText());
            }
        });
        Table table = new Table();
        table.setFillParent(true);
        // Each cell is 300x36 with 6 px padding; row() puts the user field, the password field and
        // the button on separate lines.
        table.defaults().width(300).height(36).pad(6);
        table.add(user).row();
        table.add(pass).row();
        table.add(button);
        addActor(table);
    }

    public void openStage() {
        Gdx.input.setInputProcessor(this);
    }

    public void autoLogin(MainGame game) {
        // getString returns "" for a missing key, and login ignores that, so nothing is sent when
        // no account was saved.
        login(prefs.getString("user"), prefs.getString("pass"));
    }

    private void login(String account, String password) {
        if (account.isEmpty()) return;
        // Saved before sending, so a later autoLogin reuses these values even if the send fails.
        prefs.putString("user", account).putString("pass", password).flush();
        NetworkUtil.GI().send(SendData.getMessageLogin(account, password));
    }
}
