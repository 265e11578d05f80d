// Stand-in for the remote servers the app calls and that can't be had here: the Xtream panels
// (login.iptv.example, 1.provider-five.example, mag.provider-four.example:8000, any host a user types), the QHD,
// IUD and SUB code panels (their activation and licence endpoints always refuse), the update server, the renew
// and billing servers with Stripe's token API (unpaid unless a test calls setPaid(true)) and checkip.amazonaws.com.
// One process on 127.0.0.1 ports 80, 8000 and 443 (TLS, key in stubs/data/stand-in.jks); the app's host names
// reach it through -Djdk.net.hosts.file=stubs/hosts. Every answer is computed from the request and stubs/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {
    private static final String DATA = "stubs/data/";
    private static final char[] PASS = "standin".toCharArray();
    private static final JsonObject NONE = new JsonObject();

    private final JsonObject xtream, panels, shop;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> newCodes = new HashMap<>();

    private StandInServer() throws IOException {
        xtream = read("xtream.json");
        panels = read("panels.json");
        shop = read("shop.json");
    }

    // Starts the servers once per JVM (each Robolectric sandbox loads this class anew, so the mark is a property).
    public static synchronized void start() {
        if (System.getProperty("standin.started") != null) return;
        try {
            StandInServer handler = new StandInServer();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DATA + "stand-in.jks")) {
                keys.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASS);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // builds the JDK's TLS group table now: it fails once Robolectric has put Conscrypt first among the
            // providers (started inside Robolectric, the context is Conscrypt's and this is harmless)
            tls.createSSLEngine();
            // the address that stubs/hosts names (another loopback address where the hosts file given says so)
            InetAddress local = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpServer[] servers = {HttpServer.create(new InetSocketAddress(local, 80), 0),
                    HttpServer.create(new InetSocketAddress(local, 8000), 0), https};
            for (HttpServer server : servers) {
                server.createContext("/", handler);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            System.setProperty("standin.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    // A test's own call: the card is then accepted and the payment executed. Kept JVM-wide as a Boolean
    // object, which no -D setting (a string) can be.
    public static void setPaid(boolean paid) {
        System.getProperties().put("standin.paid", paid);
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on 127.0.0.1:80, :8000 and :443");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            q.putAll(params(body));
            String path = ex.getRequestURI().getPath().replaceAll("(.)/$", "$1");
            answer(ex, path, q, ex.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private void answer(HttpExchange ex, String path, Map<String, String> q, String host) throws IOException {
        String base = "http://" + host + "/";
        if (host.startsWith("checkip.")) {
            send(ex, 200, "text/plain", (ex.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes());
            return;
        }
        String[] part = (path + "/-").split("/");
        switch (part[1]) {
            case "player_api.php": json(ex, xtream(q, base)); return;
            case "xmltv.php":
                if (account(q.get("username"), q.get("password")) == null) send(ex, 401, "text/plain", new byte[0]);
                else send(ex, 200, "application/xml; charset=utf-8", xmltv().getBytes(StandardCharsets.UTF_8));
                return;
            case "live": case "movie": case "series": case "streaming": stream(ex, part, q); return;
            case "images": send(ex, 200, "image/png", png(path)); return;
            case "api": case "api-pro": json(ex, qhd(part[1].equals("api") ? "qhd" : "pro", q.get("code"), q.get("list"), base)); return;
            case "channels.php": json(ex, qhd("qhd", q.get("login"), "liveChannel", base)); return;
            case "pack.php": json(ex, qhd("qhd", q.get("login"), "livePackage", base)); return;
            case "act.php":
                json(ex, obj("authentification", list(obj("status", "002", "msg", "Code " + q.get("login") + " can't be activated"))));
                return;
            case "authcheck.php": json(ex, obj("status", "0", "msg", "refused")); return;
            case "Api": json(ex, codePanel(host.startsWith("panel.") ? "iud" : "sub", part[2], q, base)); return;
            case "update": update(ex, path); return;
            case "getrew.php":
                json(ex, str(shop.getAsJsonObject("renew"), "token").equals(q.get("token")) ? renew(q.get("code"), q.get("lan")) : NONE);
                return;
            case "api.code": case "apinew":
                json(ex, str(shop.getAsJsonObject("renew"), "access_token").equals(q.get("access_token"))
                        ? renew(q.get("tvcode"), "en") : obj("status", "0", "msg", "invalid access token"));
                return;
            case "product_template": json(ex, products(q)); return;
            case "apk_pay": json(ex, pay(part[2], q)); return;
            case "v1": stripe(ex, q); return;
        }
        send(ex, 404, "text/plain", ("no " + path).getBytes());
    }

    // ---- Xtream panel

    private JsonObject account(String user, String password) {
        for (JsonElement e : xtream.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "username").equals(user) && str(a, "password").equals(password)
                    && str(a, "status").equals("Active") && expiry(a) > now()) return a;
        }
        return null;
    }

    private static long expiry(JsonObject account) {
        return (now() / 86400 + account.get("days").getAsLong()) * 86400;
    }

    private JsonElement xtream(Map<String, String> q, String base) {
        JsonObject a = account(q.get("username"), q.get("password"));
        String action = q.get("action");
        if (a == null) return obj("user_info", obj("auth", 0));
        if (action == null) {
            return obj("user_info", obj("username", str(a, "username"), "password", str(a, "password"), "auth", 1,
                    "status", "Active", "exp_date", String.valueOf(expiry(a)), "is_trial", "0", "max_connections", "1"),
                    "server_info", obj("url", base, "timezone", TimeZone.getDefault().getID(), "timestamp_now", now()));
        }
        switch (action) {
            case "get_live_categories": return xtream.get("live_categories");
            case "get_vod_categories": return xtream.get("vod_categories");
            case "get_series_categories": return xtream.get("series_categories");
            case "get_live_streams": return items(xtream, "live_streams", q.get("category_id"), base);
            case "get_vod_streams": return items(xtream, "vod_streams", q.get("category_id"), base);
            case "get_series": return items(xtream, "series", q.get("category_id"), base);
            case "get_vod_info":
                JsonObject vod = find(items(xtream, "vod_streams", null, base), "stream_id", q.get("vod_id"));
                return vod == null ? NONE : obj("info", info(vod, "stream_icon"), "movie_data", vod);
            case "get_series_info":
                JsonObject s = find(items(xtream, "series", null, base), "series_id", q.get("series_id"));
                return s == null ? NONE : obj("info", info(s, "cover"), "episodes", episodes(s));
            case "get_short_epg":
                return epg(xtream, q.get("stream_id"), q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 4);
            case "get_simple_data_table": return epg(xtream, q.get("stream_id"), -1);
        }
        return new JsonArray();
    }

    // the list's items (those of a category if one is asked), with the fields a panel adds
    private static JsonArray items(JsonObject catalogue, String list, String categoryId, String base) {
        JsonArray out = new JsonArray();
        JsonArray all = arr(catalogue, list);
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject().deepCopy();
            if (categoryId != null && !categoryId.equals(str(o, "category_id"))) continue;
            boolean series = list.equals("series");
            String id = str(o, series ? "series_id" : "stream_id");
            o.addProperty("num", i + 1);
            o.addProperty("stream_type", list.equals("live_streams") ? "live" : series ? "series" : "movie");
            o.addProperty(series ? "cover" : "stream_icon", base + "images/" + id + ".png");
            o.addProperty("added", String.valueOf(day(0) - 86400L * (i + 1)));
            out.add(o);
        }
        return out;
    }

    private static JsonObject info(JsonObject item, String image) {
        JsonObject info = item.deepCopy();
        info.addProperty("movie_image", str(item, image));
        info.add("backdrop_path", list(str(item, image)));
        return info;
    }

    private static JsonObject episodes(JsonObject series) {
        JsonObject seasons = new JsonObject();
        for (int season = 1; season <= series.get("seasons").getAsInt(); season++) {
            JsonArray list = new JsonArray();
            for (int ep = 1; ep <= series.get("episodes").getAsInt(); ep++) {
                list.add(obj("id", String.valueOf(series.get("series_id").getAsInt() * 100 + season * 10 + ep),
                        "episode_num", ep, "season", season, "container_extension", "mp4",
                        "title", String.format("%s S%02dE%02d", str(series, "name"), season, ep), "added", day(-season),
                        "custom_sid", "", "direct_source", "", "info", obj("movie_image", str(series, "cover"),
                                "duration_secs", 2700, "duration", "00:45:00", "plot", str(series, "plot"))));
            }
            seasons.add(String.valueOf(season), list);
        }
        return seasons;
    }

    // an episode id is series_id * 100 + season * 10 + episode
    private JsonObject episode(long id) {
        JsonObject s = find(xtream.getAsJsonArray("series"), "series_id", String.valueOf(id / 100));
        long season = id / 10 % 10, ep = id % 10;
        return s != null && season >= 1 && season <= s.get("seasons").getAsInt() && ep >= 1
                && ep <= s.get("episodes").getAsInt() ? s : null;
    }

    // the channel's programmes that haven't ended, as Xtream's short EPG writes them; limit -1: all, past ones too
    private static JsonObject epg(JsonObject catalogue, String streamId, int limit) {
        JsonArray out = new JsonArray();
        JsonObject chan = find(arr(catalogue, "live_streams"), "stream_id", streamId);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Base64.Encoder b64 = Base64.getEncoder();
        for (JsonObject p : programmes(catalogue, chan)) {
            long start = p.get("start").getAsLong(), stop = p.get("stop").getAsLong();
            if (limit >= 0 && (stop <= now() || out.size() >= limit)) continue;
            out.add(obj("id", String.valueOf(start), "epg_id", streamId, "channel_id", str(chan, "epg_channel_id"),
                    "title", b64.encodeToString(str(p, "title").getBytes(StandardCharsets.UTF_8)),
                    "description", b64.encodeToString(str(p, "desc").getBytes(StandardCharsets.UTF_8)), "lang", "en",
                    "start", f.format(new Date(start * 1000)), "end", f.format(new Date(stop * 1000)),
                    "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(stop)));
        }
        return obj("epg_listings", out);
    }

    // start offsets in the data are minutes from the current hour
    private static List<JsonObject> programmes(JsonObject catalogue, JsonObject chan) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject all = catalogue.has("epg") ? catalogue.getAsJsonObject("epg") : NONE;
        long hour = now() / 3600 * 3600;
        for (JsonElement e : chan == null ? new JsonArray() : arr(all, str(chan, "epg_channel_id"))) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("start", hour + p.get("start").getAsLong() * 60);
            p.addProperty("stop", p.get("start").getAsLong() + p.get("minutes").getAsLong() * 60);
            out.add(p);
        }
        return out;
    }

    private String xmltv() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss +0000");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder channels = new StringBuilder(), progs = new StringBuilder();
        for (JsonElement e : xtream.getAsJsonArray("live_streams")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "epg_channel_id").isEmpty()) continue;
            String id = esc(str(c, "epg_channel_id"));
            channels.append("<channel id=\"").append(id).append("\"><display-name>").append(esc(str(c, "name")))
                    .append("</display-name></channel>\n");
            for (JsonObject p : programmes(xtream, c)) {
                long start = p.get("start").getAsLong(), stop = p.get("stop").getAsLong();
                progs.append("<programme start=\"").append(f.format(new Date(start * 1000))).append("\" stop=\"")
                        .append(f.format(new Date(stop * 1000))).append("\" channel=\"").append(id).append("\"><title>")
                        .append(esc(str(p, "title"))).append("</title><desc>").append(esc(str(p, "desc")))
                        .append("</desc></programme>\n");
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n" + channels + progs + "</tv>\n";
    }

    // /live/u/p/id.ts, /movie/u/p/id.ext, /series/u/p/id.ext, /streaming/timeshift.php?username&password&stream
    private void stream(HttpExchange ex, String[] part, Map<String, String> q) throws IOException {
        String type = part[1];
        boolean shift = type.equals("streaming");
        String user = shift ? q.get("username") : part[2], password = shift ? q.get("password") : part[3];
        String file = shift ? q.get("stream") + ".ts" : part.length == 6 ? part[4] : "";
        String id = file.replaceAll("\\..*", ""), ext = file.replaceAll("^[^.]*\\.?", "");
        boolean code = user != null && user.equals(password) && isCode(user);
        if (account(user, password) == null && !code) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        JsonObject item = !id.matches("\\d+") ? null : type.equals("movie") ? find(xtream.getAsJsonArray("vod_streams"), "stream_id", id)
                : type.equals("series") ? episode(Long.parseLong(id)) : find(xtream.getAsJsonArray("live_streams"), "stream_id", id);
        if (item == null || !ext.equals(type.equals("movie") ? str(item, "container_extension") : type.equals("series") ? "mp4" : "ts")
                || shift && item.get("tv_archive").getAsInt() != 1) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] ts = new byte[188 * 4];
        for (int i = 0; i < ts.length; i++) ts[i] = (byte) (i % 188 == 0 ? 0x47 : i % 188 == 2 ? Integer.parseInt(id) : 0xff);
        send(ex, 200, "video/mp2t", ts);
    }

    // ---- code panels: the same catalogue, shaped as each panel's model, for a code listed in the data

    private boolean isCode(String code) {
        for (String panel : new String[]{"qhd", "pro", "iud", "sub"}) {
            if (catalogue(panel, code) == xtream) return true;
        }
        return false;
    }

    private JsonObject catalogue(String panel, String code) {
        return panels.getAsJsonArray(panel).contains(new JsonPrimitive(String.valueOf(code))) ? xtream : NONE;
    }

    private String url(String base, String code, String type, String id, String ext) {
        return base + type + "/" + code + "/" + code + "/" + id + "." + ext;
    }

    private JsonObject qhd(String panel, String code, String list, String base) {
        JsonObject cat = catalogue(panel, code);
        JsonArray out = new JsonArray();
        if ("livePackage".equals(list) || "vodFilm".equals(list)) {
            for (JsonElement e : arr(cat, list.equals("vodFilm") ? "vod_categories" : "live_categories")) {
                JsonObject c = e.getAsJsonObject();
                out.add(pack(str(c, "category_id"), str(c, "category_name"), "1", "0", base));
            }
        } else if ("vodSeries".equals(list)) {
            for (JsonElement e : arr(cat, "series_categories")) {
                JsonObject c = e.getAsJsonObject();
                out.add(pack(str(c, "category_id"), str(c, "category_name"), "2", "101", base));
            }
            for (JsonElement e : items(cat, "series", null, base)) {
                JsonObject s = e.getAsJsonObject();
                out.add(pack(str(s, "series_id"), str(s, "name"), "2", str(s, "category_id"), base));
                for (int season = 1; season <= s.get("seasons").getAsInt(); season++) {
                    out.add(pack(str(s, "series_id") + season, "Season " + season, "1", str(s, "series_id"), base));
                }
            }
        } else if ("liveChannel".equals(list)) {
            for (JsonElement e : items(cat, "live_streams", null, base)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject ch = obj("name", str(c, "name"), "ch", aes(url(base, code, "live", str(c, "stream_id"), "ts?")),
                        "logo", str(c, "stream_icon"), "packId", c.get("category_id").getAsLong());
                String k = "current";
                for (JsonObject p : programmes(cat, c)) {
                    if (p.get("stop").getAsLong() <= now() || ch.has("next")) continue;
                    ch.addProperty(k, str(p, "title"));
                    ch.addProperty("start_" + k, str(p, "start"));
                    ch.addProperty("end_" + k, str(p, "stop"));
                    ch.addProperty("desc_" + k, str(p, "desc"));
                    k = "next";
                }
                out.add(ch);
            }
            return obj("channels", out);
        } else if ("vodChannel".equals(list)) {
            for (JsonElement e : items(cat, "vod_streams", null, base)) {
                JsonObject v = e.getAsJsonObject();
                out.add(obj("ch", aes(url(base, code, "movie", str(v, "stream_id"), str(v, "container_extension") + "?")),
                        "name", str(v, "name"), "desc", str(v, "plot"), "actors", str(v, "cast"), "date", str(v, "releasedate"),
                        "logo", str(v, "stream_icon"), "packId", v.get("category_id").getAsLong()));
            }
            for (JsonElement e : items(cat, "series", null, base)) {
                JsonObject s = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> season : episodes(s).entrySet()) {
                    for (JsonElement ep : season.getValue().getAsJsonArray()) {
                        String id = str(ep.getAsJsonObject(), "id");
                        out.add(obj("ch", aes(url(base, code, "series", id, "mp4?")), "name", str(ep.getAsJsonObject(), "title"),
                                "desc", str(s, "plot"), "actors", str(s, "cast"), "date", str(s, "releaseDate"),
                                "logo", str(s, "cover"), "packId", Long.parseLong(id) / 10));
                    }
                }
            }
            return obj("channels", out);
        }
        return obj("bouquets", out);
    }

    private static JsonObject pack(String id, String name, String type, String parentId, String base) {
        return obj("id", Long.parseLong(id), "name", name, "logo", base + "images/p" + id + ".png", "type", type,
                "parentId", Long.parseLong(parentId));
    }

    // AES/CBC, key and IV from the data, zero padded, Base64: as the app's AesUtils.DecryptString reads it
    private String aes(String clear) {
        try {
            byte[] key = str(panels, "aes_key").getBytes(StandardCharsets.UTF_8);
            byte[] text = clear.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(text.length + 15) / 16 * 16];
            System.arraycopy(text, 0, padded, 0, text.length);
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(c.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // IUD (panel.provider-two.example/Api/) and SUB (subtv.provider-one.example/Api/)
    private JsonObject codePanel(String panel, String method, Map<String, String> q, String base) {
        String code = q.get("code");
        JsonObject cat = catalogue(panel, code);
        switch (method) {
            case "authlogin":
                return obj("code_info", obj("status", 0, "code", code, "exp_timestamp", "0", "exp_date", "", "code_type", ""));
            case "getcode": return obj("codename", code);
            case "getLiveCategory": return obj("category", arr(cat, "live_categories"));
            case "getVodCategory": return obj("category", arr(cat, "1".equals(q.get("type")) ? "series_categories" : "vod_categories"));
            case "getAllLiveChanel": case "getLiveChanel":
                JsonArray chans = new JsonArray();
                for (JsonElement e : items(cat, "live_streams", q.get("category"), base)) {
                    JsonObject c = e.getAsJsonObject();
                    chans.add(obj("channel_title", str(c, "name"), "channel_id", c.get("stream_id").getAsInt(),
                            "channel_url", url(base, code, "live", str(c, "stream_id"), "ts"), "channel_thumbnail", str(c, "stream_icon"),
                            "category_id", c.get("category_id").getAsLong(), "tv_archive", c.get("tv_archive").getAsInt(),
                            "tv_archive_duration", c.get("tv_archive_duration").getAsLong()));
                }
                return obj("channels", chans);
            case "getAllVodChanel": case "getVodChanel":
                JsonArray vods = new JsonArray();
                for (String list : new String[]{"vod_streams", "series"}) {
                    for (JsonElement e : items(cat, list, q.get("category"), base)) {
                        JsonObject v = e.getAsJsonObject();
                        boolean s = list.equals("series");
                        String id = str(v, s ? "series_id" : "stream_id");
                        vods.add(obj("channel_title", str(v, "name"), "channel_type", s ? "series" : "movie",
                                "channel_id", Integer.parseInt(id), "channel_thumbnail", str(v, s ? "cover" : "stream_icon"),
                                "channel_url", s ? "" : url(base, code, "movie", id, str(v, "container_extension")),
                                "category_id", v.get("category_id").getAsLong()));
                    }
                }
                return obj("channels", vods);
            case "getEpgInfo": return epg(cat, q.get("stream"), 4);
            case "getVodInfo":
                JsonObject vod = find(items(cat, "vod_streams", null, base), "stream_id", q.get("vod"));
                JsonObject series = find(items(cat, "series", null, base), "series_id", q.get("vod"));
                JsonObject info = vod != null ? info(vod, "stream_icon") : series != null ? info(series, "cover") : null;
                if (info == null) return NONE;
                return panel.equals("iud") ? obj("vodinfo", list(info)) : obj("info", info);
        }
        return NONE;
    }

    // ---- update server: fivetvl.json and the two files it names

    private void update(HttpExchange ex, String path) throws IOException {
        JsonObject u = shop.getAsJsonObject("update");
        if (path.equals("/update/lxtream/fivetvl.json")) {
            json(ex, u);
        } else if (URI.create(str(u, "url")).getPath().equals(path)) {
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("assets/release-note.txt"));
                zip.write(str(u, "releaseNote").getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
        } else if (URI.create(str(u, "adUrl")).getPath().equals(path)) {
            byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(ex, 200, "video/mp4", mp4);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---- renew and billing

    private JsonObject renew(String code, String lan) {
        JsonObject r = shop.getAsJsonObject("renew");
        JsonObject msgs = r.getAsJsonObject("msg");
        String seller = r.getAsJsonObject("sellers").has(code) ? str(r.getAsJsonObject("sellers"), code) : str(r, "seller");
        return obj("renew", obj("seller", seller, "renew_msg", str(msgs, msgs.has(lan) ? lan : "en"),
                "renew_url", str(r, "url"), "renew_img", str(r, "img")), "seller", seller, "load_ad", "0", "ad_img", str(r, "img"));
    }

    private JsonObject products(Map<String, String> q) {
        if (!str(shop, "products_token").equals(q.get("token_id"))) return obj("status", "0", "message", "invalid token");
        JsonArray out = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "cat_id").equals(q.get("cat_id"))) continue;
            JsonObject prices = new JsonObject();
            for (Map.Entry<String, JsonElement> c : shop.getAsJsonObject("currencies").entrySet()) {
                prices.addProperty(c.getKey(), c.getValue().getAsJsonArray().get(0).getAsString() + price(p, c.getKey())
                        + "#::&" + price(p, c.getKey()));
            }
            out.add(obj("products_name", str(p, "name"), "products_model", str(p, "model"), "products_currency", prices,
                    "products_image", "www.provider-seven.example/images/" + str(p, "model").replace(' ', '-') + ".png",
                    "products_categrory", str(p, "cat_id"), "products_price", price(p, "USD")));
        }
        return obj("status", "1", "message", out.size() + " products", "product_info", out);
    }

    private String price(JsonObject product, String currency) {
        double rate = shop.getAsJsonObject("currencies").getAsJsonArray(currency).get(1).getAsDouble();
        return String.format(Locale.ROOT, "%.2f", product.get("usd").getAsDouble() * rate);
    }

    private synchronized JsonObject pay(String page, Map<String, String> q) {
        if (page.equals("api_key.php")) {
            return str(shop, "api_token").equals(q.get("token")) ? obj("status", 1, "api_key", str(shop, "stripe_key")) : obj("status", 0);
        }
        if (page.equals("sync_code.php")) {
            return newCodes.containsKey(q.get("code")) ? obj("status", 0, "code", newCodes.get(q.get("code"))) : obj("status", 1);
        }
        String old = q.get("old_code"), order = q.get("order_no");
        JsonObject product = null;
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "model").equals(q.get("product_model")) && str(p, "name").equals(q.get("product_name"))
                    && shop.getAsJsonObject("currencies").has(q.get("currency"))
                    && Float.parseFloat(price(p, q.get("currency"))) == Float.parseFloat(q.get("product_price"))) product = p;
        }
        if (!paid() || !tokens.remove(q.get("stripeToken")) || product == null) {
            return obj("resultStatusCode", "EXECUTE_FAIL", "resultMessage", "payment refused", "orderNo", order, "oldCode", old,
                    "status", "0", "payment_message", "The payment failed: the card was not charged.");
        }
        String code = old.substring(0, Math.min(3, old.length())) + String.format("%09d", Math.floorMod((old + order).hashCode(), 1000000000));
        newCodes.put(old, code);
        return obj("resultStatusCode", "EXECUTE_SUCCESS", "resultMessage", "payment executed", "orderNo", order, "oldCode", old,
                "newCode", code, "status", "1", "payment_message", str(product, "name") + " paid: " + q.get("product_price") + " " + q.get("currency"));
    }

    private static boolean paid() {
        return Boolean.TRUE.equals(System.getProperties().get("standin.paid"));
    }

    // api.stripe.com /v1/tokens: declines the cards the data names, else a token (as Stripe, it charges nothing:
    // the payment page refuses unless paid)
    private synchronized void stripe(HttpExchange ex, Map<String, String> q) throws IOException {
        String number = q.getOrDefault("card[number]", "");
        if (!("Bearer " + str(shop, "stripe_key")).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, "application/json", obj("error", obj("type", "invalid_request_error", "message", "Invalid API Key provided")).toString().getBytes());
        } else if (shop.getAsJsonArray("declined_cards").toString().contains("\"" + number + "\"")) {
            send(ex, 402, "application/json", obj("error", obj("type", "card_error", "code", "card_declined", "decline_code",
                    "generic_decline", "message", "Your card was declined.", "param", "")).toString().getBytes());
        } else {
            String id = "tok_" + Integer.toHexString((number + System.nanoTime()).hashCode());
            tokens.add(id);
            json(ex, obj("id", id, "object", "token", "created", now(), "livemode", false, "type", "card", "used", false,
                    "card", obj("id", "card_" + id.substring(4), "object", "card", "brand", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : "Unknown",
                            "last4", number.substring(Math.max(0, number.length() - 4)), "funding", "credit", "country", "US",
                            "exp_month", Integer.parseInt(q.get("card[exp_month]")), "exp_year", Integer.parseInt(q.get("card[exp_year]")))));
        }
    }

    // ---- helpers

    // a small PNG whose colour follows the path (logos, covers, the renew picture)
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader in = new FileReader(DATA + name, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private static JsonArray list(Object item) {
        JsonArray a = new JsonArray();
        if (item instanceof JsonElement) a.add((JsonElement) item);
        else a.add((String) item);
        return a;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long day(int offset) {
        return (now() / 86400 + offset) * 86400;
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
