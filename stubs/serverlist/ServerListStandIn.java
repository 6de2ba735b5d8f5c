package serverlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's server-list server: serves stubs/servers.json at the address of the
 * server_list_url setting, on this machine.
 */
public final class ServerListStandIn {
    private ServerListStandIn() {
    }

    public static HttpServer start(String url) throws IOException {
        URI uri = URI.create(url);
        final byte[] body = Files.readAllBytes(Paths.get("stubs/servers.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
