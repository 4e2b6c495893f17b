// Stand-in for the app's server (which cannot be had): a plain JDK HTTP server answering the app's calls.
package cn.zaltador.metro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server, on one port of 127.0.0.1. With the system property {@code metro.server} set to
 * {@link #url()}, RetrofitFactory's interceptor sends every request of the app here as
 * {@code /<original host><original path>?<original query>} (POST bodies unchanged, form-urlencoded),
 * so requests are routed by host, path and the {@code act=} / {@code do=} parameter (query or form
 * body); see {@link Endpoints} for what each call computes. The URLs the server hands out (icons,
 * downloads, pages) point at itself; when the app fetches them through the same interceptor they come
 * back as {@code /127.0.0.1/<path>}, which is served like {@code /<path>}. Anything else is a 404.
 *
 * <p>Stand-alone, from the project root after {@code mvn test-compile} (it needs gson and sqlite-jdbc):
 * {@code mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt}, then
 * {@code java -cp target/test-classes:$(cat target/test-cp.txt) cn.zaltador.metro.server.MetroServer [port]}.
 */
public final class MetroServer {

    /** A request: the host (first path segment), the rest of the path and the merged parameters. */
    record Request(String method, String host, String path, List<String> segments, Map<String, String> params) {
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    record Response(int status, String contentType, byte[] body) {
        static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** First path segments that name this server itself (a URL it handed out, sent through the interceptor). */
    private static final Set<String> SELF = Set.of("127.0.0.1", "localhost");

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerData data;
    private final Endpoints endpoints;
    /** account server, share networks, plugin updates */
    final SnsAccountEndpoints sns;
    /** the older modules' servers */
    final OldModulesEndpoints old;
    /** the map SDK's place server */
    private final PlaceEndpoints places;
    private volatile boolean log;

    private MetroServer(HttpServer http, ExecutorService executor, ServerData data) {
        this.http = http;
        this.executor = executor;
        this.data = data;
        this.endpoints = new Endpoints(data, url());
        this.sns = new SnsAccountEndpoints(url());
        this.old = new OldModulesEndpoints(data, endpoints, sns, url());
        this.places = new PlaceEndpoints(data);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data of {@code metro.server.data} or stubs/server/data. */
    public static MetroServer start(int port) throws IOException {
        return start(port, ServerData.defaultDir());
    }

    public static MetroServer start(int port, Path dataDir) throws IOException {
        ServerData data = new ServerData(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "metro-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        MetroServer server = new MetroServer(http, executor, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        data.close();
    }

    /** Prints one line per request to stdout. */
    public MetroServer log(boolean on) {
        log = on;
        return this;
    }

    /** The corrections posted so far (wap.php *_jiucuo_*), each with its "id" and "act". */
    public List<Map<String, String>> corrections() {
        return endpoints.snapshot(endpoints.corrections);
    }

    /** The feedback posted so far: feed_add posts and mobile_getPost.php action 3 texts, each with its "id". */
    public List<Map<String, String>> feedbacks() {
        return endpoints.snapshot(endpoints.feedbacks);
    }

    /**
     * From now on app_params.php answers these keys with these values ({server} replaced), keys of the
     * data file not named keeping theirs; an empty map restores the data file's answer.
     */
    public void onlineConfig(Map<String, String> values) {
        endpoints.configOverrides.clear();
        endpoints.configOverrides.putAll(values);
    }

    /** The accounts of the account server: email -> its fields. */
    public Map<String, Map<String, String>> accounts() {
        return sns.accounts;
    }

    /** The posts the share networks received, "<network>: <text>". */
    public List<String> snsPosts() {
        return sns.posts;
    }

    /** The comments posted to the square of the older modules, each with its content and tag ids. */
    public List<Map<String, String>> squareComments() {
        return old.asks;
    }

    /** How often artilce_dt_tj counted the message. */
    public int messageViews(String ecity, String id) {
        return endpoints.messageViews(ecity, id);
    }

    private void handle(HttpExchange ex) throws IOException {
        Response response;
        Request request = null;
        try {
            request = parse(ex);
            response = route(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.text(500, "server error: " + e);
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + (request == null ? "" : request.params()) + " -> " + response.status());
        }
        ex.getResponseHeaders().set("Content-Type", response.contentType());
        byte[] body = response.body();
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(response.status(), head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (head) return;
            // the apk comes in five parts over a second, as over a real network, so a download shows progress
            int parts = request != null && request.host().equals("app") ? 5 : 1;
            for (int i = 0; i < parts; i++) {
                if (i > 0) pause(200);
                os.write(body, body.length * i / parts, body.length * (i + 1) / parts - body.length * i / parts);
                os.flush();
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) {
            if (!s.isEmpty()) segments.add(s);
        }
        if (!segments.isEmpty() && SELF.contains(segments.get(0))) segments.remove(0);
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.contains("multipart/form-data; boundary=")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0];
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                    int name = part.indexOf("name=\"");
                    int end = part.indexOf("\r\n\r\n");
                    if (name < 0 || end < 0 || part.substring(0, end).contains("filename=")) continue;
                    String key = part.substring(name + 6, part.indexOf('"', name + 6));
                    String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        String host = segments.isEmpty() ? "" : segments.get(0);
        List<String> rest = segments.isEmpty() ? List.of() : List.copyOf(segments.subList(1, segments.size()));
        return new Request(ex.getRequestMethod(), host, "/" + String.join("/", rest), rest, params);
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Response route(Request r) {
        Endpoints e = endpoints;
        switch (r.host()) {
            // the server's own files (URLs it hands out)
            case "files":
                return r.segments().size() == 2 ? e.cityData(r.segments().get(0), r.segments().get(1)) : null404();
            case "img":
                return e.image(r.segments());
            case "app":
                return r.segments().size() == 1 ? e.apk(r.segments().get(0)) : null404();
            case "pages":
                return r.segments().size() == 1 ? e.page(r.segments().get(0)) : null404();
            // the app's server hosts (ApiService)
            case "update4.transit-app.example":
                return r.path().equals("/wap.php") ? e.wap(r) : null404();
            case "update4.metro-app.example":
                switch (r.path()) {
                    case "/api.php":
                        return r.param("do").equals("cityinfo") ? e.cityList() : null404();
                    case "/checkupdate6.php":
                        return e.checkDbUpdate(r);
                    case "/checkupdate3.php":
                        return e.checkAppUpdate(r);
                    case "/app_params.php":
                        return e.onlineConfig();
                    default:
                        return null404();
                }
            case "api.metro-app.example":
                return r.path().equals("/mobile_api_privacy.php") ? e.privacy(r) : null404();
            case "update0.metro-app.example":
                return r.path().equals("/mobile_getPost.php") ? e.mobileGetPost(r) : null404();
            case "feedback.metro-app.example":
                return r.path().equals("/api/api.php") ? e.feedbackApi(r) : null404();
            // the older modules: their feedback sync posts like mobile_getPost.php
            case "mobile.metro.example":
                return r.path().equals("/getPost.php") ? e.mobileGetPost(r) : null404();
            case "update.transit.example":
            case "updates.example":
            case "oldfiles":
            case "update.example":
            case "api.transit.example":
            case "dt.transit.example":
            case "oc.umeng.com":
                return old.route(r);
            case "api.map.baidu.com":
                return places.route(r);
            default:
                return sns.route(r);
        }
    }

    static Response null404() {
        return Response.text(404, "404 not found");
    }

    /** {@code MetroServer [port] [data dir]}: port 8080 unless given; prints the URL and runs until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = args.length > 1 ? Path.of(args[1]) : ServerData.defaultDir();
        MetroServer server = start(port, dir).log(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        System.out.println("metro stand-in server, data " + dir.toAbsolutePath() + "; run the app with -Dmetro.server="
                + server.url());
    }
}
