// Stand-in for the app's web server (publisher's site), which cannot be had here: a static file server
// on loopback (com.sun.net.httpserver) reached through the JVM's http.proxyHost/http.proxyPort settings.
// A request for http://<host>/<path> is answered from <data>/<host>/<path>: a file as it is, a folder as
// an Apache-style listing (parent link first, then its entries sorted), anything else 404.
// Usage: StaticFileServer <port, 0 = any free> [data folder, default stubs/stubserver/data]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public final class StaticFileServer {
    public static final String DATA = "stubs/stubserver/data";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Serving on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        return start(port, DATA);
    }

    public static HttpServer start(int port, String data) throws IOException {
        Path root = Paths.get(data).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = uri.getPath();
        Path file = root.resolve(host + path).normalize();
        if (!file.startsWith(root) || !Files.exists(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body;
        String type;
        if (Files.isDirectory(file)) {
            StringBuilder html = new StringBuilder("<html><body><ul><li><a href=\"");
            html.append(path.replaceFirst("[^/]*/?$", "")).append("\"> Parent Directory</a></li>\n");
            try (Stream<Path> entries = Files.list(file).sorted()) {
                entries.forEach(p -> {
                    String name = p.getFileName() + (Files.isDirectory(p) ? "/" : "");
                    html.append("<li><a href=\"").append(name).append("\"> ").append(name).append("</a></li>\n");
                });
            }
            body = html.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            type = name.endsWith(".xml") ? "text/xml" : name.endsWith(".mp3") ? "audio/mpeg"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
