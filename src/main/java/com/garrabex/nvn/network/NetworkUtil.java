/*
 * Singleton TCP client for the game server at Res.IP:Res.PORT. connect opens the socket on a
 * background thread, sends a first line and then sets LoadingScreen.isConnect. send writes
 * newline-terminated UTF-8 lines on the caller's thread through the shared socket, and close
 * disposes that socket.
 */
package com.garrabex.nvn.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.garrabex.nvn.screen.LoadingScreen;
import com.garrabex.nvn.statics.Res;

public class NetworkUtil {
    private static final NetworkUtil instance = new NetworkUtil();
    /**
     * volatile so that other threads calling send and close see the socket set by the connect
     * thread.
     */
    private volatile Socket socket;

    public static NetworkUtil GI() {
        return instance;
    }

    public void connect(String message) {
        new Thread(() -> {
            try {
                socket = Gdx.net.newClientSocket(Net.Protocol.TCP, Res.IP, Res.PORT, new SocketHints());
                send(message);
                // Reached even when the write failed, because send catches its own exceptions;
                // skipped when opening the socket throws.
                LoadingScreen.isConnect = true;
            } catch (Exception e) {
                // A failed connection is only printed; isConnect keeps its old value and no retry
                // happens here.
                e.printStackTrace();
            }
        }).start();
    }

    public void send(String message) {
        try {
            // Before connect has set the socket it is null; the NullPointerException is caught
            // below and printed, and the line is not sent.
            socket.getOutputStream().write((message + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (socket != null) socket.dispose();
    }
}
