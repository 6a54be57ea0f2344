/* Stand-in for the wallpaper server: searches and serves a folder of images. */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public class WallpaperServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            byte[] body = path.equals("/wallpaper") ? search(folder, exchange).getBytes("UTF-8")
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String search(File folder, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String words = URLDecoder.decode(query.replaceAll("(.*&)?bitch=([^&]*).*", "$2"), "UTF-8").toLowerCase();
        int page = Integer.parseInt(query.replaceAll("(.*&)?page=([^&]*).*", "$2"));
        String host = exchange.getRequestHeaders().getFirst("Host");
        return Arrays.stream(folder.list()).sorted().filter(name -> name.toLowerCase().contains(words))
                .skip((page - 1) * 10).limit(10)
                .map(name -> "{\"url\":\"http://" + host + "/" + name + "\"}")
                .collect(Collectors.joining(",", "{\"result\":[", "]}"));
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
