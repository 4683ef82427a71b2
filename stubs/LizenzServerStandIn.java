// Stand-in for the licence server, which can't be had: it refuses every request with HTTP 403.
// Start: java stubs/LizenzServerStandIn.java [port]   (default 8099, the default of the setting lizenzserver.url)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LizenzServerStandIn {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ex -> {
            byte[] text = "Zugriff verweigert".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(403, text.length);
            ex.getResponseBody().write(text);
            ex.close();
        });
        server.start();
        System.out.println("Licence-server stand-in refusing every request on port " + port);
    }
}
