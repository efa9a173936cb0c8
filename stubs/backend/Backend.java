// Replacement for the app's backend (utility.BASE_URL), which cannot be had here: a small HTTP
// server on loopback that answers API/index.php?action=… (the contract in shared/api.md) and serves
// the media under uploads/. Every answer is computed from data.json beside this file; views and
// tokens live in memory. One server per JVM, started by the start and by the tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Backend {
    private static final File DIR = new File(System.getProperty("backend.dir", "stubs/backend"));
    private static String baseUrl;
    private static JsonObject data;
    /** registration tokens received through appRefToken */
    public static final List<String> tokens = new ArrayList<>();

    /** action: list in data.json, the key of its items in the answer, items a page, sort by views, filter by catid */
    private static final Map<String, String[]> ACTIONS = new HashMap<>();

    static {
        for (String[] a : new String[][]{
                {"wallpapers", "wallpapers", "wallpapers", "10", "", ""}, {"wallpapers2", "wallpapers", "wallpapers", "10", "views", ""},
                {"wallpaperscategory", "wallpapers", "wallpapers", "10", "", "cat"},
                {"dp", "dp", "wallpapers", "20", "", ""}, {"dp2", "dp", "wallpapers", "20", "views", ""}, {"dpcategory", "dp", "wallpapers", "20", "", "cat"},
                {"hanumandarshan", "darshan", "wallpapers", "10", "", ""}, {"hanumandarshancat", "darshan", "wallpapers", "10", "", "cat"},
                {"live_wallpaper", "live", "wallpapers", "10", "", ""},
                {"statusImages", "statusimages", "statusimages", "10", "", ""}, {"statusImages2", "statusimages", "statusimages", "10", "views", ""},
                {"statusImagescategory", "statusimages", "statusimages", "10", "", "cat"},
                {"statusgif", "gifs", "statusimages", "10", "", ""}, {"statusgif2", "gifs", "statusimages", "10", "views", ""},
                {"statussticker", "stickers", "statusimages", "10", "", ""}, {"statussticker2", "stickers", "statusimages", "10", "views", ""},
                {"statustext", "quotes", "statustext", "10", "", ""}, {"bscategorywise", "quotes", "statustext", "10", "", "cat"},
                {"statusVideos", "reels", "statusvideo", "10", "", ""}, {"statusVideos2", "reels", "statusvideo", "10", "views", ""},
                {"statusVideoscategory", "reels", "statusvideo", "10", "", "cat"},
                {"ringtone", "ringtones", "ringtone", "10", "", ""}, {"ringtonecat", "ringtones", "ringtone", "10", "", "cat"},
                {"allVideosss", "videos", "bhajanvideo", "10", "", ""}, {"allVideocategory", "videos", "bhajanvideo", "10", "", "cat"},
                {"searchVideos", "videos", "bhajanvideo", "10", "", "keyword"},
                {"totalsingers", "singers", "totalsingers", "10", "", ""}, {"singervideos", "videos", "singervideos", "10", "", "singer"}}) {
            ACTIONS.put(a[0], a);
        }
    }

    /** counter name of actionCount: the list whose item it counts */
    private static final Map<String, String> COUNTERS = Map.of("wallpaper", "wallpapers", "hanumandarshan", "darshan", "dp", "dp",
            "live", "live", "imagestatus", "statusimages", "gif", "gifs", "stickers", "stickers", "reelsdownload", "reels");

    private Backend() {
    }

    /** Starts the server once per JVM and answers its base URL (for utility.BASE_URL). */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            data = new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    /** The data the answers are computed from; a test may change it and put it back. */
    public static synchronized JsonObject data() {
        return data;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/API/index.php")) {
                byte[] body = new Gson().toJson(answer(query(ex.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
                return;
            }
            File file = new File(DIR, path).getCanonicalFile();
            if (!path.startsWith("/uploads/") || !file.toPath().startsWith(DIR.getCanonicalFile().toPath()) || !file.isFile()) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = Files.probeContentType(file.toPath());
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static synchronized JsonObject answer(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        JsonObject out = new JsonObject();
        switch (action) {
            case "homecontentnewapi":
                return data.getAsJsonObject("home").deepCopy();
            case "fixedPages": {
                JsonElement page = data.getAsJsonObject("pages").get(q.getOrDefault("mode", ""));
                if (page == null) return status("Failed", "No such page");
                JsonObject text = new JsonObject();
                text.addProperty("id", q.get("mode"));
                text.addProperty("aboutText", page.getAsString());
                out = status("Success", "");
                out.add("customText", text);
                return out;
            }
            case "actionCount": {
                String list = COUNTERS.get(q.getOrDefault("mode", ""));
                if (list != null) {
                    for (JsonElement e : items(list)) {
                        JsonObject item = e.getAsJsonObject();
                        if (item.get("id").getAsString().equals(q.get("postid"))) {
                            item.addProperty("views", String.valueOf(item.get("views").getAsInt() + 1));
                        }
                    }
                }
                return status("Success", "");
            }
            case "appRefToken":
                tokens.add(q.get("token"));
                return status("Success", "");
            default:
        }
        String[] a = ACTIONS.get(action);
        if (a == null) return status("Failed", "Unknown action");
        List<JsonObject> match = new ArrayList<>();
        String filter = a[5];
        String value = filter.equals("singer") ? q.getOrDefault("singerid", "") : filter.equals("keyword") ? q.getOrDefault("keyword", "") : q.getOrDefault("catid", "");
        for (JsonElement e : items(a[1])) {
            JsonObject item = e.getAsJsonObject();
            if (filter.equals("cat") && !item.get("cat").getAsString().equals(value)) continue;
            if (filter.equals("singer") && !item.get("singer").getAsString().equals(value)) continue;
            if (filter.equals("keyword") && !item.get("lyricsTitle").getAsString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)))
                continue;
            match.add(item);
        }
        if (a[4].equals("views")) {
            match.sort(Comparator.comparingInt((JsonObject i) -> i.get("views").getAsInt()).reversed());
        }
        int perPage = Integer.parseInt(a[3]);
        int page = Math.max(1, parseInt(q.get("page"), 1));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(match.size(), page * perPage); i++) {
            JsonObject item = match.get(i).deepCopy();
            item.remove("details");
            pageItems.add(item);
        }
        out = status("Success", "");
        out.addProperty("paginationlimit", perPage);
        out.addProperty("count", match.size());
        out.add("categorylist", data.getAsJsonObject("lists").getAsJsonObject(a[1]).get("categories").deepCopy());
        out.add(a[2], pageItems);
        if (action.equals("allVideosss")) {
            JsonArray singers = new JsonArray();
            for (JsonElement s : items("singers")) {
                JsonObject singer = s.getAsJsonObject().deepCopy();
                singer.remove("details");
                singers.add(singer);
            }
            out.add("totalsingers", singers);
        }
        if (action.equals("singervideos")) {
            out.addProperty("count", String.valueOf(match.size()));
            for (JsonElement s : items("singers")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(value)) {
                    out.add("singerdetails", s.getAsJsonObject().get("details").deepCopy());
                }
            }
            if (!out.has("singerdetails")) return status("Failed", "No such singer");
        }
        return out;
    }

    private static JsonArray items(String list) {
        return data.getAsJsonObject("lists").getAsJsonObject(list).getAsJsonArray("items");
    }

    private static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
