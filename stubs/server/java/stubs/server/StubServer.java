/*
 * A local stand-in for the app's HTTP API (PandaApi), the SDK content API (ApiService), the stats
 * endpoint (StatsApi, /tongji.js) and the media files (audio/video WAVs, image PNGs). The start
 * command and the tests use it: start() binds 127.0.0.1 on a free port and points the app at it
 * through the system properties pandatv.api.url and lansavel.api.url. Answers are computed from
 * /stub-data.json (paging, counts, keyword search, lookups by id).
 */
package stubs.server;

import static stubs.server.StubData.map;
import static stubs.server.StubData.matches;
import static stubs.server.StubData.s;
import static stubs.server.StubData.shape;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    /** Base URL of the app's PandaApi Retrofit client. */
    public static final String PANDA_API_PROPERTY = "pandatv.api.url";
    /** Base URL of the SDK's ApiService and StatsApi clients. */
    public static final String SDK_API_PROPERTY = "lansavel.api.url";
    /** UserSearchDataSource assumes 20 programs per search page. */
    private static final int SEARCH_PAGE_SIZE = 20;
    private static final String N = "(\\d{1,9})", SEG = "([^/]*)", PAGE = "/" + N + "/" + N, CLIENT_DEVICE = "/[^/]*/[^/]*";

    private interface Handler { Object handle(String[] groups, HttpExchange ex) throws IOException; }
    private record Route(String method, Pattern pattern, Handler handler) {}
    /** A non-JSON answer. */
    private record Raw(String contentType, byte[] body) {}

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final StubData data;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new StubData(baseUrl);
        addRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port and sets both base URL system properties to it. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.server.start();
            System.setProperty(PANDA_API_PROPERTY, s.baseUrl);
            System.setProperty(SDK_API_PROPERTY, s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() { return baseUrl; }

    /** Stops serving. The system properties are left as they are. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Every request so far, in arrival order: "method", "path" (raw) and the request headers under
     * their names.
     */
    public List<Map<String, String>> requests() { return List.copyOf(requests); }

    /** The query parameters of every /tongji.js request so far, in arrival order. */
    public List<Map<String, String>> statsReports() { return List.copyOf(stats); }

    private void addRoutes() {
        // PandaApi: the app's own API.
        get("/fm/read/fmd/wx/9/pandaGetBanner_102\\.html", (g, ex) -> ok(shape(data.objects("banner"), data::banner)));
        get("/fm/read/fmd/wx/panda/" + N + "_" + N + "/getProgram\\.html", (g, ex) -> {
            List<JsonObject> best = data.programList("best");
            int size = num(g[1]);
            Map<String, Object> r = ok(shape(page(best, num(g[0]), size), data::pandaProgram));
            r.put("totalNumbs", best.size());
            r.put("totalPage", size < 1 ? 0 : (best.size() + size - 1) / size);
            return r;
        });
        get("/fm/read/fmd/wx/panda/" + N + "_" + N + "/getJingpin\\.html",
                (g, ex) -> ok(shape(page(data.programList("jingpin"), num(g[0]), num(g[1])), data::pandaProgram)));
        get("/fm/read/fmd/wx/" + SEG + PAGE + "/desc/pandaGetProgramList\\.html", (g, ex) -> {
            List<JsonObject> list = data.channel(g[0]);
            return ok(map("list", shape(page(list, num(g[1]), num(g[2])), data::pandaProgram), "count", list.size()));
        });
        get("/fm/read/fmd/xiongmao/tv/" + SEG + "/1/" + N + "/search_100\\.html", (g, ex) -> {
            List<JsonObject> found = data.where("programs", p -> matches(p, "name", g[0]));
            return ok(map("program", shape(page(found, num(g[1]), SEARCH_PAGE_SIZE), data::pandaProgram),
                    "programCount", found.size()));
        });

        // ApiService: the SDK's content API. {client}/{device} end every GET path and are ignored.
        get("/v1/(audio|video)/free/category" + CLIENT_DEVICE, (g, ex) -> categories(g[0], "0"));
        get("/v1/(audio|video)/free/category_child/" + SEG + CLIENT_DEVICE, (g, ex) -> categories(g[0], g[1]));
        get("/v1/audio/free/resource_list/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> data.hasProgram(g[0])
                ? ok(pageList(data.audiosOf(g[0]), g[1], g[2], data::audio)) : map("code", 1404, "msg", "节目不存在"));
        get("/v1/audio/free/programs_cid/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(pageList(data.where("programs", p -> s(p, "cid").equals(g[0])), g[1], g[2], data::audioProgram)));
        get("/v1/video/free/video_pid/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(pageList(data.where("videos", v -> s(v, "pid").equals(g[0])), g[1], g[2], data::video)));
        get("/v1/video/free/video_cid/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(pageList(data.where("videos", v -> s(v, "cid").equals(g[0])), g[1], g[2], data::video)));
        get("/v1/video/free/program/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(pageList(data.where("videoPrograms", p -> s(p, "cid").equals(g[0])), g[1], g[2], data::videoProgram)));
        // Search: both sections are filled whatever the type, so either reading of type "1"/"2" works.
        get("/v1/search/audio/" + SEG + "/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(map(
                "resource", pageList(data.where("audios", a -> matches(a, "title", g[0])), g[2], g[3], data::audio),
                "program", pageList(data.where("programs", p -> matches(p, "name", g[0])), g[2], g[3], data::audioProgram))));
        get("/v1/search/video/" + SEG + "/" + SEG + PAGE + CLIENT_DEVICE, (g, ex) -> ok(map(
                "resource", pageList(data.where("videos", v -> matches(v, "title", g[0])), g[2], g[3], data::video),
                "program", pageList(data.where("videoPrograms", p -> matches(p, "name", g[0])), g[2], g[3], data::videoProgram))));
        // POST bodies are {ids: "a,b,c", device, client}; results follow the order of ids.
        post("/v1/audio/free/resource", (g, ex) -> ok(shape(data.byIds("audios", ids(ex)), data::playableAudio)));
        post("/v1/audio/free/program", (g, ex) -> ok(shape(data.byIds("programs", ids(ex)), data::audioProgram)));
        post("/v1/video/free/url", (g, ex) -> ok(shape(data.byIds("videos", ids(ex)), data::videoUrl)));
        post("/v1/video/free/video_info", (g, ex) -> ok(shape(data.byIds("videos", ids(ex)), data::videoDetail)));

        // StatsApi and media.
        get("/tongji\\.js", (g, ex) -> {
            stats.add(query(ex.getRequestURI().getRawQuery()));
            return new Raw("application/javascript", "/* ok */\n".getBytes(UTF_8));
        });
        get("/media/(?:audio|video)/([\\w-]+)\\.wav", (g, ex) -> new Raw("audio/wav", StubMedia.wav(g[0])));
        get("/media/img/([\\w-]+)\\.png", (g, ex) -> new Raw("image/png", StubMedia.png(g[0])));
    }

    private void get(String regex, Handler h) { routes.add(new Route("GET", Pattern.compile(regex), h)); }

    private void post(String path, Handler h) { routes.add(new Route("POST", Pattern.compile(Pattern.quote(path)), h)); }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> request = new LinkedHashMap<>(Map.of("method", ex.getRequestMethod(), "path", path));
            ex.getRequestHeaders().forEach((name, values) -> request.put(name, String.join(",", values)));
            requests.add(request);
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!r.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                String[] g = new String[m.groupCount()];
                for (int i = 0; i < g.length; i++) g[i] = decodePath(m.group(i + 1));
                Object answer = r.handler.handle(g, ex);
                if (answer instanceof Raw raw) send(ex, 200, raw.contentType, raw.body);
                else json(ex, 200, answer);
                return;
            }
            json(ex, 404, map("code", 404, "msg", "not found"));
        } catch (Exception e) {
            try {
                json(ex, 500, map("code", 500, "msg", String.valueOf(e)));
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    // ---- response shapes ----

    private static Map<String, Object> ok(Object data) { return map("code", 0, "msg", "ok", "data", data); }

    private Object categories(String kind, String parentId) {
        String key = kind + "Categories";
        List<JsonObject> list = data.where(key, c -> s(c, "parentId").equals(parentId));
        return ok(map("list", shape(list, c -> data.category(key, c))));
    }

    /** PageList: one page plus pagenum, pagesize and totalCount, all as strings. */
    private static Map<String, Object> pageList(List<JsonObject> all, String pageNum, String pageSize, Function<JsonObject, Object> f) {
        return map("list", shape(page(all, num(pageNum), num(pageSize)), f), "pagenum", String.valueOf(num(pageNum)),
                "pagesize", String.valueOf(num(pageSize)),
                "totalCount", String.valueOf(all.size()));
    }

    /** 1-based page; a page before the first or past the end is empty. */
    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        long from = (long) (pageNum - 1) * pageSize;
        if (pageNum < 1 || pageSize < 1 || from >= list.size()) return List.of();
        return list.subList((int) from, (int) Math.min(list.size(), from + pageSize));
    }

    // ---- request parsing ----

    private static int num(String s) { return Integer.parseInt(s); }

    private static List<String> ids(HttpExchange ex) throws IOException {
        List<String> ids = new ArrayList<>();
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        if (body.isJsonObject() && body.getAsJsonObject().has("ids")) {
            for (String id : body.getAsJsonObject().get("ids").getAsString().split(",")) {
                if (!id.isBlank()) ids.add(id.trim());
            }
        }
        return ids;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return Collections.unmodifiableMap(m);
    }

    /** Decodes %XX escapes only (as UTF-8 bytes); '+' stays '+' in a path segment. */
    static String decodePath(String raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()
                    && Character.digit(raw.charAt(i + 1), 16) >= 0 && Character.digit(raw.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int cp = raw.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return out.toString(UTF_8);
    }

    // ---- writing ----

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
