// Stand-in for the app's server (which cannot be had): what each of the app's calls computes.
package cn.zaltador.metro.server;

import cn.zaltador.metro.server.MetroServer.Request;
import cn.zaltador.metro.server.MetroServer.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The answers, each computed from the request and the data files (ApiService / ApiModule name the
 * calls). {@code HttpResult<ApiResult<T>>} calls get the envelope
 * {@code {error_code, error_message, list|data|pic: payload}} (error_code 0 = success, which
 * CustomCallAdapterFactory unwraps); {@code HttpResult<T>} calls (city list, DB and app update, online
 * config) get the bare JSON; the feedback text call gets "1" (stored) or "0". Posts are kept in memory.
 */
final class Endpoints {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerData data;
    private final String server;
    final List<Map<String, String>> corrections = new ArrayList<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final AtomicInteger correctionIds = new AtomicInteger();
    private final AtomicInteger feedbackIds = new AtomicInteger();
    private final Map<String, AtomicInteger> views = new ConcurrentHashMap<>();
    private byte[] apk;

    Endpoints(ServerData data, String server) {
        this.data = data;
        this.server = server;
    }

    // ---------------------------------------------------------------- update4.metro-app.example

    /** api.php?do=cityinfo: [{id, city, ecity, ico, dt_plan, order}] of cities.json, icons served here. */
    Response cityList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.cities.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("city", c.get("city").getAsString());
            o.addProperty("ecity", c.get("ecity").getAsString());
            o.addProperty("ico", server + "/img/city/" + c.get("ecity").getAsString() + ".png");
            o.addProperty("dt_plan", c.has("dt_plan") ? c.get("dt_plan").getAsInt() : 0);
            o.addProperty("order", c.has("order") ? c.get("order").getAsInt() : 0);
            list.add(o);
        }
        return json(list);
    }

    /**
     * checkupdate6.php?city=&dbver=: {ver, update, url, size, changelog}. update = the app's dbver (the
     * {@code <ts>} of its data folder, "0" = none) is older than the city's data version; url = the
     * package zip on this server (its name holds the ecity, which CityListVm matches), size = its bytes.
     * A city without data answers update false and no url.
     */
    Response checkDbUpdate(Request r) {
        String ecity = r.param("city");
        long current = data.dataVersion(ecity);
        JsonObject o = new JsonObject();
        if (current < 0) {
            o.addProperty("ver", "0");
            o.addProperty("update", false);
            o.addProperty("url", "");
            o.addProperty("size", 0);
            o.add("changelog", new JsonArray());
            return json(o);
        }
        CityPackage pkg = data.cityPackage(ecity);
        long asked = parseLong(r.param("dbver"), 0);
        o.addProperty("ver", String.valueOf(current));
        o.addProperty("update", asked < current);
        o.addProperty("url", server + "/files/" + ecity + "/" + pkg.zipName());
        o.addProperty("size", pkg.zip.length);
        JsonObject city = data.city(ecity).getAsJsonObject("data");
        o.add("changelog", city.has("changelog") ? city.get("changelog") : new JsonArray());
        return json(o);
    }

    /** /files/<ecity>/<ecity>_<version>.data: the current package zip (an older version is gone: 404). */
    Response cityData(String ecity, String name) {
        CityPackage pkg = data.cityPackage(ecity);
        if (pkg == null || !name.equals(pkg.zipName())) return MetroServer.null404();
        return new Response(200, "application/octet-stream", pkg.zip);
    }

    /**
     * checkupdate3.php?appver=&versioncode=: {update, ver, url, size, changelog, updatelog} against
     * app_update.json; update when the app's versioncode (else appver) is older, then url = the dummy
     * apk on this server and size = its bytes.
     */
    Response checkAppUpdate(Request r) {
        JsonObject app = data.app;
        int latestCode = app.get("versionCode").getAsInt();
        String latestName = app.get("versionName").getAsString();
        long code = parseLong(r.param("versioncode"), -1);
        boolean newer;
        if (code >= 0) {
            newer = code < latestCode;
        } else if (!r.param("appver").isEmpty()) {
            newer = compareVersions(r.param("appver"), latestName) < 0;
        } else {
            return Response.text(400, "appver or versioncode required");
        }
        JsonObject o = new JsonObject();
        o.addProperty("update", newer);
        o.addProperty("ver", latestName);
        o.addProperty("url", newer ? server + "/app/" + app.get("apk").getAsString() : "");
        o.addProperty("size", newer ? apk().length : 0);
        o.addProperty("changelog", app.get("changelog").getAsString());
        o.add("updatelog", app.get("updatelog"));
        return json(o);
    }

    /** /app/<apk>: a small dummy file standing for the newer apk (a zip with a note, not installable). */
    Response apk(String name) {
        if (!name.equals(data.app.get("apk").getAsString())) return MetroServer.null404();
        return new Response(200, "application/vnd.android.package-archive", apk());
    }

    private synchronized byte[] apk() {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zos = new ZipOutputStream(out)) {
                ZipEntry entry = new ZipEntry("README.txt");
                entry.setTime(0L);
                zos.putNextEntry(entry);
                zos.write(("Dummy apk of the stand-in server: version " + data.app.get("versionName").getAsString()
                        + " (" + data.app.get("versionCode").getAsInt() + "). Not an installable app.\n")
                        .getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            apk = out.toByteArray();
        }
        return apk;
    }

    /** Online-config values set by {@link MetroServer#onlineConfig}, answered instead of the data file's. */
    final Map<String, String> configOverrides = new ConcurrentHashMap<>();

    /** app_params.php: the [{key, value}] of online_config.json, with the overrides replacing or adding keys. */
    Response onlineConfig() {
        JsonArray params = new JsonArray();
        Map<String, String> extra = new LinkedHashMap<>(configOverrides);
        for (JsonElement e : data.onlineConfig.getAsJsonArray("params")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String key = p.get("key").getAsString();
            if (extra.containsKey(key)) p.addProperty("value", extra.remove(key));
            params.add(p);
        }
        extra.forEach((key, value) -> {
            JsonObject p = new JsonObject();
            p.addProperty("key", key);
            p.addProperty("value", value);
            params.add(p);
        });
        return json(ServerData.expand(params, server));
    }

    // ---------------------------------------------------------------- api.metro-app.example

    /** mobile_api_privacy.php?appname=&version=: {revise_code, *_url, version} of that app, pages served here. */
    Response privacy(Request r) {
        JsonObject apps = data.privacy.getAsJsonObject("apps");
        if (!apps.has(r.param("appname"))) return envelope(1, "未知应用: " + r.param("appname"), "data", null);
        JsonObject p = apps.getAsJsonObject(r.param("appname"));
        JsonObject o = new JsonObject();
        o.addProperty("revise_code", p.get("revise_code").getAsInt());
        o.addProperty("privacy_policy_url", server + "/pages/" + p.get("privacy_policy").getAsString());
        o.addProperty("permission_information_url", server + "/pages/" + p.get("permission_information").getAsString());
        o.addProperty("user_agent_url", server + "/pages/" + p.get("user_agent").getAsString());
        o.addProperty("version", p.get("version").getAsString());
        return ok("data", o);
    }

    /** /pages/<name>.html of data/pages. */
    Response page(String name) {
        try {
            byte[] page = data.page(name);
            return page == null ? MetroServer.null404() : new Response(200, "text/html; charset=utf-8", page);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- update4.transit-app.example/wap.php

    Response wap(Request r) {
        switch (r.param("act")) {
            case "station_info":
                return r.params().containsKey("lines") ? lineRemarks(r) : stationRemarks(r);
            case "artilce_list_dt":
                return messages(r, true);
            case "artilce_list_dt_new":
                return messages(r, false);
            case "artilce_dt_tj":
                return messageStatistics(r);
            case "facility_info":
                return facilityInfo(r);
            case "facility_list":
                return stationDetails(r);
            case "get_plan_pic":
                return planPic(r);
            case "p_jiucuo_manage":
                return correction(r, "q", "q1", "p");
            case "zhan_jiucuo_facility_manage":
                return correction(r, "zhan", "jc_data");
            case "zhan_jiucuo_manage":
                return correction(r, "name", "exits");
            case "huancheng_jiucuo_manage":
                return correction(r, "station");
            default:
                return MetroServer.null404();
        }
    }

    /** station_info with station=a,b,c: [{zhan, remark, remark_new[{remark}]}] for the asked stations that have notices. */
    private Response stationRemarks(Request r) {
        CityPackage pkg = data.cityPackage(r.param("ecity"));
        if (pkg == null) return noCity(r, "list");
        JsonObject notes = remarks(r.param("ecity"), "stations");
        JsonArray list = new JsonArray();
        for (String name : split(r.param("station"))) {
            if (!notes.has(name) || !pkg.stationsByName.containsKey(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("zhan", name);
            o.addProperty("remark", join(notes.getAsJsonArray(name)));
            o.add("remark_new", remarkList(notes.getAsJsonArray(name)));
            list.add(o);
        }
        return ok("list", list);
    }

    /**
     * station_info with lines=1号线,2号线,: [{line, remark_new}] for the asked lines that have notices.
     * Besides the plain name, one entry per direction label "name | X方向" (X = each station of that
     * line), the text TransferPlanView matches against its line chips.
     */
    private Response lineRemarks(Request r) {
        CityPackage pkg = data.cityPackage(r.param("ecity"));
        if (pkg == null) return noCity(r, "list");
        JsonObject notes = remarks(r.param("ecity"), "lines");
        JsonArray list = new JsonArray();
        for (String name : split(r.param("lines"))) {
            if (!notes.has(name)) continue;
            Set<String> labels = new LinkedHashSet<>();
            labels.add(name);
            for (CityPackage.Line line : pkg.lines) {
                if (!line.name().equals(name)) continue;
                for (String station : CityPackage.stationNames(line, pkg.stations)) labels.add(name + " | " + station + "方向");
            }
            for (String label : labels) {
                JsonObject o = new JsonObject();
                o.addProperty("line", label);
                o.add("remark_new", remarkList(notes.getAsJsonArray(name)));
                list.add(o);
            }
        }
        return ok("list", list);
    }

    /**
     * artilce_list_dt (home strip: is_on "1" and inside its public window) and artilce_list_dt_new (every
     * message already published): the city's messages newest first, page {@code page} (from 1) of
     * {@code size} items.
     */
    private Response messages(Request r, boolean home) {
        String ecity = r.param("ecity");
        if (data.city(ecity) == null) return noCity(r, "list");
        int page = (int) Math.max(1, parseLong(r.param("page"), 1));
        int size = (int) Math.min(50, Math.max(1, parseLong(r.param("size"), 10)));
        String today = LocalDate.now().toString();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : cityMessages(ecity)) {
            JsonObject m = e.getAsJsonObject();
            String start = str(m, "public_start_time");
            String end = str(m, "public_end_time");
            if (start.isEmpty() || start.compareTo(today) > 0) continue;
            if (home && (!str(m, "is_on").equals("1") || (!end.isEmpty() && end.compareTo(today) < 0))) continue;
            all.add(m);
        }
        all.sort(Comparator.comparing((JsonObject m) -> str(m, "public_start_time"))
                .thenComparing(m -> str(m, "id")).reversed());
        JsonArray list = new JsonArray();
        String cityName = data.city(ecity).get("city").getAsString();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject m = ServerData.expand(all.get(i), server).getAsJsonObject();
            m.addProperty("city", cityName);
            list.add(m);
        }
        return ok("list", list);
    }

    /** artilce_dt_tj?ecity=&id=: counts one view of that message; data {id, count}. */
    private Response messageStatistics(Request r) {
        String ecity = r.param("ecity");
        String id = r.param("id");
        boolean known = false;
        for (JsonElement e : cityMessages(ecity)) known |= str(e.getAsJsonObject(), "id").equals(id);
        if (!known) return envelope(1, "消息不存在", "data", null);
        int count = views.computeIfAbsent(ecity + "/" + id, k -> new AtomicInteger()).incrementAndGet();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("count", count);
        return ok("data", o);
    }

    int messageViews(String ecity, String id) {
        AtomicInteger n = views.get(ecity + "/" + id);
        return n == null ? 0 : n.get();
    }

    /**
     * facility_info?ecity=&facility_id=[&zhans=a,b]: data {info: the facility kind, zhan: one entry per
     * asked station (all stations when zhans is absent) with is_select 1 where it has that facility};
     * error_code 2 when none has it (the app's "暂无可用设施").
     */
    private Response facilityInfo(Request r) {
        String ecity = r.param("ecity");
        CityPackage pkg = data.cityPackage(ecity);
        if (pkg == null) return noCity(r, "data");
        JsonObject kind = facilityKind(r.param("facility_id"));
        if (kind == null) return envelope(1, "未知设施: " + r.param("facility_id"), "data", null);
        List<String> names = r.param("zhans").isEmpty() ? new ArrayList<>(pkg.stationsByName.keySet()) : split(r.param("zhans"));
        JsonArray zhan = new JsonArray();
        boolean any = false;
        for (String name : names) {
            CityPackage.Station station = pkg.stationsByName.get(name);
            if (station == null) continue;
            JsonObject found = null;
            for (JsonElement f : stationFacilities(ecity, name)) {
                if (str(f.getAsJsonObject(), "kind").equals(str(kind, "id"))) found = f.getAsJsonObject();
            }
            JsonObject o = facility(kind, found, station);
            o.addProperty("is_select", found != null ? 1 : 0);
            any |= found != null;
            zhan.add(o);
        }
        if (!any) return envelope(2, "暂无可用设施", "data", null);
        JsonObject o = new JsonObject();
        o.add("info", facility(kind, null, null));
        o.add("zhan", zhan);
        return ok("data", o);
    }

    /**
     * facility_list?ecity=&zhan= (and mobile_getPost.php with zhan): the station's details {facility[],
     * sbw_exit[], plan, station_info{id, xzhanbd, yzhanbd, code, remark_new[]}}: facilities of
     * facilities.json, exits of the city data (exitinfo) with their elevator_type and a point near the
     * station, the plan image served here, the station's place and notices.
     */
    Response stationDetails(Request r) {
        String ecity = r.param("ecity");
        CityPackage pkg = data.cityPackage(ecity);
        if (pkg == null) return noCity(r, "data");
        CityPackage.Station station = pkg.stationsByName.get(r.param("zhan"));
        if (station == null) return envelope(1, "站点不存在: " + r.param("zhan"), "data", null);
        JsonArray facility = new JsonArray();
        int sort = 0;
        for (JsonElement f : stationFacilities(ecity, station.name())) {
            JsonObject kind = facilityKind(str(f.getAsJsonObject(), "kind"));
            if (kind == null) continue;
            JsonObject o = facility(kind, f.getAsJsonObject(), station);
            o.addProperty("is_select", 1);
            o.addProperty("sort", ++sort);
            facility.add(o);
        }
        JsonObject elevators = cityObject(data.facilities, ecity, "elevators");
        elevators = elevators.has(station.name()) ? elevators.getAsJsonObject(station.name()) : new JsonObject();
        JsonArray exits = new JsonArray();
        List<CityPackage.Exit> stationExits = pkg.exitsOf(station.name());
        for (int i = 0; i < stationExits.size(); i++) {
            CityPackage.Exit exit = stationExits.get(i);
            // exits spread round the station, NE, SE, SW, NW, about 80 m out
            double angle = Math.toRadians(45 + 90 * i);
            JsonObject o = new JsonObject();
            o.addProperty("exitname", exit.name());
            o.addProperty("addr", exit.addr());
            if (elevators.has(exit.name())) o.addProperty("elevator_type", elevators.get(exit.name()).getAsString());
            o.addProperty("bwd", round6(station.lat() + 0.0007 * Math.sin(angle)));
            o.addProperty("bjd", round6(station.lon() + 0.0008 * Math.cos(angle)));
            exits.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", station.sid());
        info.addProperty("xzhanbd", station.lon());
        info.addProperty("yzhanbd", station.lat());
        info.addProperty("code", String.format("%04d", station.sid()));
        JsonObject notes = remarks(ecity, "stations");
        info.add("remark_new", remarkList(notes.has(station.name()) ? notes.getAsJsonArray(station.name()) : new JsonArray()));
        JsonObject o = new JsonObject();
        o.add("facility", facility);
        o.add("sbw_exit", exits);
        o.addProperty("plan", server + "/img/station/" + ecity + "/" + station.sid() + ".png");
        o.add("station_info", info);
        return ok("data", o);
    }

    /** get_plan_pic?ecity=: pic = the city's planning map on this server (cities with plan_pic). */
    private Response planPic(Request r) {
        String ecity = r.param("ecity");
        JsonObject city = data.city(ecity);
        if (city == null || data.dataVersion(ecity) < 0 || !city.has("plan_pic") || !city.get("plan_pic").getAsBoolean()) {
            return envelope(1, "暂无规划图", "pic", null);
        }
        return ok("pic", new JsonPrimitive(server + "/img/plan/" + ecity + ".png"));
    }

    /** The corrections: the named parameters must be given and the city known; stored with a new id, data {id}. */
    private Response correction(Request r, String... required) {
        if (data.city(r.param("ecity")) == null) return noCity(r, "data");
        for (String name : required) {
            if (r.param(name).isEmpty()) return envelope(1, "缺少参数: " + name, "data", null);
        }
        Map<String, String> post = new LinkedHashMap<>(r.params());
        int id = correctionIds.incrementAndGet();
        post.put("id", String.valueOf(id));
        synchronized (corrections) {
            corrections.add(post);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return ok("data", o);
    }

    // ---------------------------------------------------------------- update0 / feedback hosts

    /**
     * mobile_getPost.php: action=3 is the app's feedback text (ApiModule.feedback: content, city1,
     * imei), stored with a new id; answers "1", or "0" without content. Asked with zhan it gives a
     * station's details as facility_list does.
     */
    Response mobileGetPost(Request r) {
        if (r.param("action").equals("3")) {
            if (r.param("content").isEmpty()) return new Response(200, "application/json; charset=utf-8", "0".getBytes());
            Map<String, String> post = new LinkedHashMap<>(r.params());
            post.put("id", String.valueOf(feedbackIds.incrementAndGet()));
            synchronized (feedbacks) {
                feedbacks.add(post);
            }
            return new Response(200, "application/json; charset=utf-8", "1".getBytes());
        }
        if (!r.param("zhan").isEmpty()) return stationDetails(r);
        return new Response(200, "application/json; charset=utf-8", "0".getBytes());
    }

    /**
     * feedback api.php: do=feed_detail (place_id) = that place's configuration of feedback_config.json,
     * each option carrying its place_id; do=feed_add (place_id, version, option, area) stores the post
     * with a new id, data {id}.
     */
    Response feedbackApi(Request r) {
        JsonObject places = data.feedbackConfig.getAsJsonObject("places");
        String place = r.param("place_id");
        switch (r.param("do")) {
            case "feed_detail": {
                if (!places.has(place)) return envelope(1, "反馈配置不存在: " + place, "data", null);
                JsonObject config = ServerData.expand(places.get(place), server).getAsJsonObject();
                for (JsonElement option : config.getAsJsonArray("options")) {
                    option.getAsJsonObject().addProperty("place_id", Integer.parseInt(place));
                }
                return ok("data", config);
            }
            case "feed_add": {
                if (!places.has(place)) return envelope(1, "反馈配置不存在: " + place, "data", null);
                if (r.param("option").isEmpty()) return envelope(1, "缺少参数: option", "data", null);
                Map<String, String> post = new LinkedHashMap<>(r.params());
                int id = feedbackIds.incrementAndGet();
                post.put("id", String.valueOf(id));
                synchronized (feedbacks) {
                    feedbacks.add(post);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                return ok("data", o);
            }
            default:
                return MetroServer.null404();
        }
    }

    // ---------------------------------------------------------------- images

    /**
     * /img/city/<ecity>.png (icon in the city's colour), /img/plan/<ecity>.png (the planning map: the
     * drawn map), /img/facility/<id>.png (icon in the kind's colour), /img/station/<ecity>/<sid>.png
     * (the station's plan: its first line's colour, one mark per exit).
     */
    Response image(List<String> segments) {
        if (segments.size() == 2 && segments.get(1).endsWith(".png")) {
            String key = segments.get(1).substring(0, segments.get(1).length() - 4);
            switch (segments.get(0)) {
                case "city": {
                    JsonObject city = data.city(key);
                    return city == null ? MetroServer.null404() : png(Pictures.icon(96, str(city, "color")));
                }
                case "plan": {
                    CityPackage pkg = data.cityPackage(key);
                    return pkg == null ? MetroServer.null404() : png(pkg.mapPng);
                }
                case "facility": {
                    JsonObject kind = facilityKind(key);
                    return kind == null ? MetroServer.null404() : png(Pictures.icon(48, str(kind, "color")));
                }
                default:
                    return MetroServer.null404();
            }
        }
        if (segments.size() == 3 && segments.get(0).equals("station") && segments.get(2).endsWith(".png")) {
            CityPackage pkg = data.cityPackage(segments.get(1));
            int sid = (int) parseLong(segments.get(2).substring(0, segments.get(2).length() - 4), -1);
            CityPackage.Station station = pkg == null ? null : pkg.stations.get(sid);
            if (station == null) return MetroServer.null404();
            List<CityPackage.Line> lines = pkg.linesThrough(sid);
            return png(Pictures.stationPlan(lines.isEmpty() ? null : lines.get(0).color(), pkg.exitsOf(station.name()).size()));
        }
        return MetroServer.null404();
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject facility(JsonObject kind, JsonObject entry, CityPackage.Station station) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(kind, "id"));
        o.addProperty("type", (int) parseLong(str(kind, "id"), 0));
        o.addProperty("facility", str(kind, "facility"));
        o.addProperty("img", server + "/img/facility/" + str(kind, "id") + ".png");
        if (entry != null) {
            o.addProperty("addr", str(entry, "addr"));
            o.addProperty("remark", str(entry, "remark"));
        }
        if (station != null) {
            o.addProperty("zhan", station.name());
            o.addProperty("ezhan", station.pinyin());
        }
        o.addProperty("exit_switch", str(kind, "exit_switch").equals("1") ? 1 : 0);
        return o;
    }

    private JsonObject facilityKind(String id) {
        for (JsonElement e : data.facilities.getAsJsonArray("kinds")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray stationFacilities(String ecity, String station) {
        JsonObject stations = cityObject(data.facilities, ecity, "stations");
        return stations.has(station) ? stations.getAsJsonArray(station) : new JsonArray();
    }

    private JsonArray cityMessages(String ecity) {
        JsonObject cities = data.messages.getAsJsonObject("cities");
        return ecity != null && cities.has(ecity) ? cities.getAsJsonArray(ecity) : new JsonArray();
    }

    private JsonObject remarks(String ecity, String kind) {
        return cityObject(data.remarks, ecity, kind);
    }

    private static JsonObject cityObject(JsonObject file, String ecity, String key) {
        JsonObject cities = file.getAsJsonObject("cities");
        if (ecity == null || !cities.has(ecity)) return new JsonObject();
        JsonObject city = cities.getAsJsonObject(ecity);
        return city.has(key) ? city.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray remarkList(JsonArray texts) {
        JsonArray list = new JsonArray();
        for (JsonElement t : texts) {
            JsonObject o = new JsonObject();
            o.addProperty("remark", t.getAsString());
            list.add(o);
        }
        return list;
    }

    private static String join(JsonArray texts) {
        List<String> parts = new ArrayList<>();
        for (JsonElement t : texts) parts.add(t.getAsString());
        return String.join("；", parts);
    }

    /** "a,b,,c," gives [a, b, c] (trimmed, no repeats). */
    private static List<String> split(String list) {
        Set<String> items = new LinkedHashSet<>();
        for (String s : list.split(",")) {
            if (!s.isBlank()) items.add(s.trim());
        }
        return new ArrayList<>(items);
    }

    private Response noCity(Request r, String key) {
        return envelope(1, "城市暂无数据: " + r.param("ecity"), key, null);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    /** Compares dotted versions numerically: "6.4.0" < "6.5.0" < "6.10". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i].replaceAll("\\D", ""), 0) : 0;
            long q = i < y.length ? parseLong(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    List<Map<String, String>> snapshot(List<Map<String, String>> list) {
        synchronized (list) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> m : list) copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
            return copy;
        }
    }

    private static Response ok(String key, JsonElement payload) {
        return envelope(0, "", key, payload);
    }

    private static Response envelope(int code, String message, String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.add(key, payload);
        return json(o);
    }

    private static Response json(JsonElement e) {
        return new Response(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Response png(byte[] bytes) {
        return new Response(200, "image/png", bytes);
    }
}
