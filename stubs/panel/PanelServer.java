// Stand-in for the panel server that LoginActivity asks about an app code (the URL getAPKApi()
// gives) and that serves the update files. It answers from panel.tsv beside it and from the files
// in updates/; its port is the setting panel.port (pom.xml), its folder the setting panel.dir.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PanelServer {
    private final HttpServer server;
    private final Path dir;
    private final int port;

    public PanelServer(Path dir, int port) throws IOException {
        this.dir = dir;
        this.port = port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", this::api);
        server.createContext("/updates/", this::update);
    }

    /** Starts the panel with the settings panel.dir and panel.port. */
    public static PanelServer start() throws IOException {
        PanelServer panel = new PanelServer(Paths.get(System.getProperty("panel.dir", "stubs/panel")),
                Integer.parseInt(System.getProperty("panel.port", "8765")));
        panel.server.start();
        return panel;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers a code as key=value lines joined by <br>, signed as LoginActivity.validarServer checks. */
    private void api(HttpExchange exchange) throws IOException {
        String cve = queryParam(exchange.getRequestURI().getRawQuery(), "cve");
        for (String line : Files.readAllLines(dir.resolve("panel.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length != 7 || !f[0].equals(cve)) continue;
            String app = f[1], ug = f[2], url1 = f[3], url2 = f[4], url3 = f[5];
            String text = "app=" + app + "<br>ug=" + ug + "<br>cve=" + cve + "<br>url1=" + url1 + "<br>url2=" + url2
                    + "<br>url3=" + url3 + "<br>url_new_version=http://localhost:" + port + "/updates/" + f[6]
                    + "<br>Signature=" + sha1(app + cve + url1 + url2 + url3 + "777");
            send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, ("Unknown code " + cve).getBytes(StandardCharsets.UTF_8));
    }

    private void update(HttpExchange exchange) throws IOException {
        Path file = dir.resolve("updates").resolve(exchange.getRequestURI().getPath().substring("/updates/".length()));
        if (Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
        else send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParam(String query, String name) {
        if (query != null) for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return "";
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
