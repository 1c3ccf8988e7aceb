// Backend stand-in (not the real backend): a small HTTP server on 127.0.0.1 that answers the paths
// the app calls, computed from an in-memory store seeded from stubs/server/data.json. The app
// reaches it through the JVM proxy settings http.proxyHost / http.proxyPort, so requests come with
// absolute URIs and are routed on the path alone, whatever the host.
// In process: BackendServer server = BackendServer.start(0); server.port(); server.store(); server.stop().
// Alone: java -cp <test classes and Gson> stub.server.BackendServer [port]   (port 8080 by default)
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    /** /api/App_v2/indexHome, /api/Portal_v2/..., /api/Service_v2/...: the name after the version. */
    private static final Pattern API = Pattern.compile("/api/(?:App|Portal|Api|Service)_v[^/]*/(.+)");
    private static final Pattern DANMU = Pattern.compile("/pc/card/barrageList/(\\d+)\\.xml");

    private final HttpServer server;
    private final Store store;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("backend.data", "stubs/server/data.json")));
        HomeApi.routes(routes);
        AccountApi.routes(routes);
        ProjectApi.routes(routes);
        MessageApi.routes(routes);
        VideoApi.routes(routes);
        UserApi.routes(routes);
        SearchApi.routes(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + server.port()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher api = API.matcher(path);
            Matcher danmu = DANMU.matcher(path);
            if (api.matches() && routes.containsKey(api.group(1))) {
                JsonObject answer;
                synchronized (store) {
                    Req req = new Req(store, ex.getRequestHeaders(), ex.getRequestURI().getRawQuery(), body);
                    try {
                        answer = routes.get(api.group(1)).apply(req);
                    } catch (Req.Fail f) {
                        answer = Req.fail(f.code, f.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (danmu.matches()) {
                send(ex, 200, "text/xml; charset=utf-8", VideoApi.danmuXml(store, Integer.parseInt(danmu.group(1))));
            } else if (store.files.containsKey(path)) {
                send(ex, 200, "image/jpeg", store.files.get(path));
            } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".ico")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.endsWith(".mp4")) {
                send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
            } else if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", SearchApi.page(store, path));
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small PNG in one colour that the path picks, so that different pictures look different. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
