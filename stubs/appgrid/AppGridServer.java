/*
 * Stand-in for the app-grid server (https://appgrid.example/app/), which can't be had here. It serves
 * HTTPS on 127.0.0.1:443 with the key that android-build.sh makes (target/appgrid.p12), and the
 * app reaches it through the JVM settings in the pom: the hosts file beside this one and that key as
 * the trust store.
 * GetAppGrid.php?package_name=P answers {"data":[...]} with P's apps from the data file (a JSON
 * object of apps per package name), or {} for a package that the file doesn't hold.
 * SaveAppCount.php?package_name=P counts one more install of P and answers the new count.
 * icons/NAME serves the icons beside this file.
 */
package appgrid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppGridServer {
    private static final char[] PASSWORD = "appgrid".toCharArray();
    private static final Path ICONS = Paths.get("stubs/appgrid/icons");

    /** Installs counted so far, per package name. */
    public final Map<String, Integer> installs = new ConcurrentHashMap<>();
    private final HttpsServer server;

    /** Starts serving the apps in the data file. */
    public AppGridServer(Path dataFile) throws Exception {
        final JSONObject grids = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/appgrid.p12")) {
            key.load(in, PASSWORD);
        }
        KeyManagerFactory keyManager = KeyManagerFactory.getInstance("SunX509");
        keyManager.init(key, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManager.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/app/GetAppGrid.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONArray apps = grids.optJSONArray(packageName(exchange));
                answer(exchange, apps == null ? "{}" : "{\"data\":" + apps + "}");
            }
        });
        server.createContext("/app/SaveAppCount.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, String.valueOf(installs.merge(packageName(exchange), 1, Integer::sum)));
            }
        });
        server.createContext("/app/icons/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                answer(exchange, Files.readAllBytes(ICONS.resolve(path.substring(path.lastIndexOf('/') + 1))));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String packageName(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("package_name=")) {
                return URLDecoder.decode(pair.substring("package_name=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        answer(exchange, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
