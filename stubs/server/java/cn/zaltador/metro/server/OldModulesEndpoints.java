// Stand-in for the servers of the older modules cn.zaltador.metro.*, which cannot be had.
package cn.zaltador.metro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the older modules ask for:
 * <ul>
 * <li>update.transit.example/checknetwork.php: "hi" (the network check of Common.checkNetwork2).</li>
 * <li>checkupdate.php (update.transit.example for the city list, updates.example for UpdateManager):
 * {@code city=&dbver=} gives {update, ver, size, changelog, url} of the city's old-schema package
 * (update when dbver differs from the data version of cities.json); {@code appver=} is the app check
 * of {@link Endpoints#checkAppUpdate}.</li>
 * <li>/oldfiles/&lt;ecity&gt;/&lt;ecity&gt;_&lt;version&gt;.zip: the package as Common.deleteFiledate files
 * it: the SQLite file {@code <ecity>_<version>} built from the city's script followed by
 * sample_city_old.sql (info.lastdate = the version), the map picture {@code version2-<ecity>.png} and
 * the HTML map {@code m-<ecity>.html} with its picture {@code m-<ecity>-map1.png} (a tap area per
 * station calling the page's bridge "metro"), the route marks {@code comm-start/icon/end.png}.</li>
 * <li>the square (update.example/gc/index.php?doapi=): tags/tagid, tags/addtag, ask/ask (needs the
 * session of a signed-in account of {@link SnsAccountEndpoints}), ask/view/myask, ask/view/fulllist;
 * the comments are kept while the server runs.</li>
 * <li>news: api.transit.example/dt.php (k=news_up) and dt.transit.example/list_content.php
 * (act=title, newsid) from old_modules.json.</li>
 * <li>the Umeng online config (oc.umeng.com/check_config_update) from old_modules.json.</li>
 * </ul>
 */
final class OldModulesEndpoints {
    private final ServerData data;
    private final Endpoints endpoints;
    private final SnsAccountEndpoints sns;
    private final String self;
    private final JsonObject file;
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    /** tag name -> id */
    final Map<String, String> tags = new ConcurrentHashMap<>();
    /** the comments (asks) posted, each with id, content, tagids, userid, username, addtime */
    final List<Map<String, String>> asks = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    OldModulesEndpoints(ServerData data, Endpoints endpoints, SnsAccountEndpoints sns, String self) {
        this.data = data;
        this.endpoints = endpoints;
        this.sns = sns;
        this.self = self;
        try {
            file = JsonParser.parseString(Files.readString(data.dir.resolve("old_modules.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    MetroServer.Response route(MetroServer.Request r) {
        switch (r.host()) {
            case "update.transit.example":
            case "updates.example":
                // Common.checkNetwork2: the network counts as usable when this page answers "hi"
                if (r.path().equals("/checknetwork.php")) return MetroServer.Response.text(200, "hi");
                if (!r.path().equals("/checkupdate.php")) return MetroServer.null404();
                return r.param("appver").isEmpty() ? checkCity(r) : endpoints.checkAppUpdate(r);
            case "oldfiles":
                return r.segments().size() == 2 ? packageZip(r.segments().get(0), r.segments().get(1)) : MetroServer.null404();
            case "update.example":
                return r.path().equals("/gc/index.php") ? square(r) : MetroServer.null404();
            case "api.transit.example":
                return r.path().equals("/dt.php") && r.param("k").equals("news_up") ? newsUp(r) : MetroServer.null404();
            case "dt.transit.example":
                return r.path().equals("/list_content.php") && r.param("act").equals("title") ? newsTitle(r) : MetroServer.null404();
            case "oc.umeng.com":
                return json(ServerData.expand(file.get("umeng_online_config"), self));
            default:
                return MetroServer.null404();
        }
    }

    private MetroServer.Response checkCity(MetroServer.Request r) {
        String ecity = r.param("city");
        long version = data.dataVersion(ecity);
        JsonObject o = new JsonObject();
        if (version < 0) {
            o.addProperty("update", false);
            o.addProperty("url", "");
            return json(o);
        }
        byte[] zip = packageOf(ecity, version);
        o.addProperty("update", !r.param("dbver").equals(String.valueOf(version)));
        o.addProperty("ver", String.valueOf(version));
        o.addProperty("size", zip.length);
        JsonObject city = data.city(ecity).getAsJsonObject("data");
        o.addProperty("changelog", city.has("changelog") ? join(city.getAsJsonArray("changelog")) : "");
        o.addProperty("url", self + "/oldfiles/" + ecity + "/" + ecity + "_" + version + ".zip");
        return json(o);
    }

    private MetroServer.Response packageZip(String ecity, String name) {
        long version = data.dataVersion(ecity);
        if (version < 0 || !name.equals(ecity + "_" + version + ".zip")) return MetroServer.null404();
        return new MetroServer.Response(200, "application/zip", packageOf(ecity, version));
    }

    private byte[] packageOf(String ecity, long version) {
        return packages.computeIfAbsent(ecity + "_" + version, k -> {
            try {
                return build(ecity, version);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (SQLException e) {
                throw new IllegalStateException("cannot build the old data of " + ecity + ": " + e.getMessage(), e);
            }
        });
    }

    private byte[] build(String ecity, long version) throws IOException, SQLException {
        CityPackage pkg = data.cityPackage(ecity);
        String sql = data.city(ecity).getAsJsonObject("data").get("sql").getAsString();
        Path db = Files.createTempFile("metro-old-" + ecity + "-", ".db");
        Map<String, byte[]> entries = new TreeMap<>();
        StringBuilder areas = new StringBuilder();
        StringBuilder points = new StringBuilder();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.toAbsolutePath())) {
            c.setAutoCommit(false);
            try (Statement st = c.createStatement()) {
                for (String s : CityPackage.splitStatements(Files.readString(data.dir.resolve(sql)))) st.executeUpdate(s);
                for (String s : CityPackage.splitStatements(Files.readString(data.dir.resolve("sample_city_old.sql")))) st.executeUpdate(s);
            }
            try (PreparedStatement ps = c.prepareStatement("UPDATE info SET lastdate = ?")) {
                ps.setString(1, String.valueOf(version));
                ps.executeUpdate();
            }
            c.commit();
            try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(
                    "SELECT cname, min(begin_x), min(begin_y), max(end_x), max(end_y), min(m_x), min(m_y) FROM station GROUP BY cname")) {
                while (rs.next()) {
                    String name = rs.getString(1).replace("'", "\\'");
                    areas.append(String.format("<a style=\"left:%.0fpx;top:%.0fpx;width:%.0fpx;height:%.0fpx\" href=\"javascript:metro.showSettingPanel('%s')\"></a>\n",
                            rs.getDouble(2), rs.getDouble(3), rs.getDouble(4) - rs.getDouble(2), rs.getDouble(5) - rs.getDouble(3), name));
                    points.append(String.format("'%s':[%.0f,%.0f],", name, rs.getDouble(6), rs.getDouble(7)));
                }
            }
        }
        entries.put(ecity + "_" + version, Files.readAllBytes(db));
        Files.deleteIfExists(db);
        entries.put("version2-" + ecity + ".png", pkg.mapPng);
        entries.put("m-" + ecity + "-map1.png", pkg.mapPng);
        entries.put("comm-start.png", Pictures.icon(24, "#2E7D32"));
        entries.put("comm-icon.png", Pictures.icon(24, "#F57C00"));
        entries.put("comm-end.png", Pictures.icon(24, "#C62828"));
        String page = "<html><head><meta charset=\"utf-8\"><title>" + ecity + "</title>\n"
                + "<style>#map{position:relative}#map a{position:absolute;display:block}"
                + ".dp{position:absolute;width:12px;height:12px;border-radius:6px;background:#F57C00}</style>\n"
                + "<script>\nvar points={" + points + "};\n"
                + "function hc_androidVersionTwo(v){if(v&&window.metro)metro.isNewHtml();}\n"
                + "function _clearDp(){var d=document.querySelectorAll('.dp');for(var i=0;i<d.length;i++)d[i].parentNode.removeChild(d[i]);}\n"
                + "function _dpL(names){for(var i=0;i<names.length;i++){var p=points[names[i]];if(!p)continue;"
                + "var e=document.createElement('div');e.className='dp';e.style.left=(p[0]-6)+'px';e.style.top=(p[1]-6)+'px';"
                + "document.getElementById('map').appendChild(e);}}\n</script></head>\n"
                // the picture is drawn at twice the station coordinates: shown at half size
                + "<body><div id=\"map\"><img src=\"m-" + ecity + "-map1.png\" width=\"" + pkg.width / 2 + "\" height=\"" + pkg.height / 2 + "\">\n"
                + areas + "</div></body></html>\n";
        entries.put("m-" + ecity + ".html", page.getBytes(StandardCharsets.UTF_8));
        return CityPackage.zip(entries);
    }

    // ---------------------------------------------------------------- the square

    private MetroServer.Response square(MetroServer.Request r) {
        switch (r.param("doapi")) {
            case "tags/tagid": {
                String id = tags.get(r.param("tagname"));
                return id == null ? error("21", "标签不存在") : ok("tagid", id);
            }
            case "tags/addtag": {
                if (r.param("tagname").isEmpty()) return error("1", "标签名为空");
                return ok("tagid", tags.computeIfAbsent(r.param("tagname"), k -> String.valueOf(ids.incrementAndGet())));
            }
            case "ask/ask": {
                Map<String, String> user = sns.userOfSession(r.param("sid"));
                if (user == null) return error("1005", "请先登录");
                if (r.param("subject").isEmpty()) return error("1", "内容为空");
                Map<String, String> ask = new ConcurrentHashMap<>();
                ask.put("id", String.valueOf(ids.incrementAndGet()));
                ask.put("content", r.param("subject"));
                ask.put("category", r.param("category"));
                ask.put("tagids", String.join(",", r.param("tagid"), r.param("citytagid"), r.param("lineid")));
                ask.put("userid", user.get("userid"));
                ask.put("username", user.get("username"));
                ask.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
                asks.add(ask);
                return ok("id", ask.get("id"));
            }
            case "ask/view/myask": {
                JsonArray list = new JsonArray();
                for (Map<String, String> ask : asks) {
                    if (ask.get("userid").equals(r.param("uid"))) list.add(askJson(ask));
                }
                return list(list);
            }
            case "ask/view/fulllist": {
                // newest first, at most offset items, older than start_time when given
                int size = (int) Endpoints.parseLong(r.param("offset"), 10);
                long before = Endpoints.parseLong(r.param("start_time"), Long.MAX_VALUE);
                JsonArray list = new JsonArray();
                for (int i = asks.size() - 1; i >= 0 && list.size() < size; i--) {
                    Map<String, String> ask = asks.get(i);
                    if (List.of(ask.get("tagids").split(",")).contains(r.param("tagid"))
                            && Long.parseLong(ask.get("addtime")) < before) list.add(askJson(ask));
                }
                return list(list);
            }
            default:
                return MetroServer.null404();
        }
    }

    private JsonObject askJson(Map<String, String> ask) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "content", "userid", "username", "addtime"}) o.addProperty(k, ask.get(k));
        o.addProperty("index_id", ask.get("id"));
        o.addProperty("index_addtime", ask.get("addtime"));
        o.addProperty("replycount", "0");
        JsonArray tagList = new JsonArray();
        for (String id : ask.get("tagids").split(",")) {
            for (Map.Entry<String, String> t : tags.entrySet()) {
                if (!t.getValue().equals(id)) continue;
                JsonObject tag = new JsonObject();
                tag.addProperty("tagid", id);
                tag.addProperty("tagname", t.getKey());
                tagList.add(tag);
            }
        }
        o.add("tags", tagList);
        JsonObject user = new JsonObject();
        user.addProperty("id", ask.get("userid"));
        user.addProperty("face", "");
        user.addProperty("username", ask.get("username"));
        o.add("userinfo", user);
        return o;
    }

    // ---------------------------------------------------------------- news

    private MetroServer.Response newsUp(MetroServer.Request r) {
        JsonObject city = news(r.param("ecity"));
        JsonObject o = new JsonObject();
        o.addProperty("error_message", 0);
        JsonObject d = new JsonObject();
        d.addProperty("news_up", city == null ? 0 : city.get("news_up").getAsInt());
        o.add("data", d);
        return json(o);
    }

    private MetroServer.Response newsTitle(MetroServer.Request r) {
        for (Map.Entry<String, JsonElement> city : file.getAsJsonObject("news").entrySet()) {
            for (JsonElement item : city.getValue().getAsJsonObject().getAsJsonArray("list")) {
                JsonObject o = item.getAsJsonObject();
                if (o.get("id").getAsString().equals(r.param("newsid"))) {
                    return json(ServerData.expand(o, self));
                }
            }
        }
        return MetroServer.null404();
    }

    private JsonObject news(String ecity) {
        JsonElement e = file.getAsJsonObject("news").get(ecity);
        return e == null ? null : e.getAsJsonObject();
    }

    // ---------------------------------------------------------------- answers

    private static String join(JsonArray a) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : a) parts.add(e.getAsString());
        return String.join("；", parts);
    }

    private static MetroServer.Response ok(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", "0");
        o.addProperty("error_message", "");
        o.addProperty(key, value);
        return json(o);
    }

    private static MetroServer.Response list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", "0");
        o.addProperty("error_message", "");
        o.add("list", list);
        return json(o);
    }

    private static MetroServer.Response error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        return json(o);
    }

    static MetroServer.Response json(JsonElement body) {
        return new MetroServer.Response(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
