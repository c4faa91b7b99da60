/*
 * End-to-end startup test under a headless libGDX application. start installs a proxy GL20, points
 * preferences at a test folder and seeds or clears the saved account. accept waits for the game's
 * TCP connection on a local ServerSocket. The first test serves an HTTPS info endpoint and checks
 * the info line, that the host answer was applied, auto-login and a login from the button. The
 * second, with no services and no account, checks that the game stays on LoadingScreen until
 * resume connects and that no login follows.
 */
package com.garrabex.nvn.screen;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.GL20;
import com.garrabex.nvn.MainGame;
import com.garrabex.nvn.statics.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.IntBuffer;
import org.junit.*;

public class MainGameTest {
    /**
     * What getMessageInfoGame(22, 102) writes.
     */
    static final String INFO_LINE = "{\"cmd\":\"info\",\"build\":22,\"version\":102}";
    HeadlessApplication app;
    MainGame game;
    ServerSocket server;

    void start(String account) {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            // Each IntBuffer argument gets 1 at index 0, so calls that answer through a buffer see
            // 1 instead of 0.
            if (args != null) for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == String.class ? "" : null;
        });
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Keeps the test's "nvn" preferences in a folder of their own.
        config.preferencesDirectory = ".prefs-test/";
        app = new HeadlessApplication(game = new MainGame(), config);
        Preferences prefs = app.getPreferences("nvn");
        // Cleared at each start so an account from an earlier run cannot cause an auto-login; a
        // password is seeded only together with an account.
        prefs.clear();
        if (account != null) prefs.putString("user", account).putString("pass", "secret");
        prefs.flush();
    }

    BufferedReader accept() throws IOException {
        Socket client = server.accept();
        // The 2 s timeout makes readLine throw SocketTimeoutException instead of blocking; the
        // second test relies on this to show that nothing more was sent.
        client.setSoTimeout(2000);
        return new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
    }

    @After
    public void tearDown() throws IOException {
        app.exit();
        server.close();
    }

    @Test(timeout = 30000)
    public void startAsksHostConnectsAndLogsIn() throws Exception {
        // One-element array so the handler lambda, which runs on the server's thread, can pass the
        // request body back.
        String[] request = new String[1];
        HttpsServer info = HttpsServer.create(new InetSocketAddress(2994), 0);
        info.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
        info.createContext("/api/info", exchange -> {
            request[0] = new BufferedReader(new InputStreamReader(exchange.getRequestBody())).readLine();
            byte[] answer = "{\"host\":\"127.0.0.1\",\"foreign\":true}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        info.start();
        // Bound before start so the port is already listening when the game connects.
        server = new ServerSocket(Res.PORT);
        start("tester");
        BufferedReader in = accept();
        // Blocks until the game connects and sends its first line.
        assertEquals(INFO_LINE, in.readLine());
        info.stop(0);
        // The HTTPS request carries version_code (1) and build 22 as JSON strings, unlike the
        // numbers in the TCP info line.
        assertEquals("{\"version\":\"" + Res.version_code + "\",\"build\":\"22\"}", request[0]);
        assertEquals("127.0.0.1", Res.IP);
        assertTrue(InfoGame.hostInfo.isForeign());
        // Auto-login from the seeded preferences, tester with secret.
        assertEquals("{\"cmd\":\"login\",\"user\":\"tester\",\"pass\":\"secret\"}", in.readLine());

        LoginStage login = game.mainScreen.login;
        // Scene2D must be changed on the render thread, so these steps are posted rather than run
        // on the test thread.
        Gdx.app.postRunnable(() -> {
            login.user.setText("a\"b");
            login.pass.setText("pw");
            login.button.toggle();
        });
        // The quote in the typed account arrives escaped by quoteValue.
        assertEquals("{\"cmd\":\"login\",\"user\":\"a\\\"b\",\"pass\":\"pw\"}", in.readLine());
        // The typed account has replaced the seeded one in the preferences.
        assertEquals("a\"b", app.getPreferences("nvn").getString("user"));
    }

    @Test(timeout = 30000)
    public void withoutInfoServiceGameServerOrAccountWaitsThenConnectsOnResume() throws Exception {
        start(null);
        while (game.mainScreen == null) Thread.sleep(50);
        // After the poll above sees mainScreen created, the game gets 500 ms more and is still
        // expected on LoadingScreen, since neither service is listening.
        Thread.sleep(500);
        assertTrue(game.getScreen() instanceof LoadingScreen);

        server = new ServerSocket(Res.PORT);
        // The port opens only now, and resume runs on the render thread; the test expects resume
        // to try the connection again.
        Gdx.app.postRunnable(game::resume);
        BufferedReader in = accept();
        assertEquals(INFO_LINE, in.readLine());
        while (game.getScreen() != game.mainScreen) Thread.sleep(50);
        // With no saved account no login line follows, so readLine times out after the 2 s set in
        // accept.
        assertThrows(SocketTimeoutException.class, in::readLine);
    }
}
