// Stand-in for the info service (HTTPS, port 2994) and the game server (port 2995, prints what the game sends).
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class GameServer {
    public static void main(String[] args) throws Exception {
        HttpsServer info = HttpsServer.create(new InetSocketAddress(2994), 0);
        info.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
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
