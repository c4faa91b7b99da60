// Stand-in for the hosts this machine lacks: the info service (port 2994, /api/info) names this machine as the
// game server; the game server (port 2995) only prints each line that the game sends. No game logic.
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class GameServer {
    public static void main(String[] args) throws Exception {
        HttpServer info = HttpServer.create(new InetSocketAddress(2994), 0);
        info.createContext("/api/info", exchange -> {
            System.out.println("info: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"host\":\"localhost\",\"foreign\":false}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        info.start();
        ServerSocket game = new ServerSocket(2995);
        while (true) {
            BufferedReader in = new BufferedReader(new InputStreamReader(game.accept().getInputStream(), StandardCharsets.UTF_8));
            new Thread(() -> in.lines().forEach(line -> System.out.println("game: " + line))).start();
        }
    }
}
