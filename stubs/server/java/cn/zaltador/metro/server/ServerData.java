// Stand-in for the app's server (which cannot be had): its data files and the packages built from them.
package cn.zaltador.metro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Stream;

/**
 * The server's data directory (default {@code stubs/server/data}, relative to the project root; the
 * system property {@code metro.server.data} names another): small JSON files read at start, the city
 * SQL scripts and the HTML pages of pages/. Strings in the JSON may hold {@code {server}}, replaced by
 * the running server's URL when answered. City packages are built on first use and kept.
 */
final class ServerData {

    final Path dir;
    final JsonObject cities;
    final JsonObject app;
    final JsonObject privacy;
    final JsonObject onlineConfig;
    final JsonObject messages;
    final JsonObject remarks;
    final JsonObject facilities;
    final JsonObject feedbackConfig;
    final JsonObject places;
    private final Path workDir;
    private final Map<String, CityPackage> packages = new HashMap<>();

    ServerData(Path dir) throws IOException {
        this.dir = dir;
        if (!Files.isDirectory(dir)) {
            throw new IOException("no server data directory " + dir.toAbsolutePath()
                    + " (run from the project root or set -Dmetro.server.data)");
        }
        cities = read("cities.json");
        app = read("app_update.json");
        privacy = read("privacy.json");
        onlineConfig = read("online_config.json");
        messages = read("messages.json");
        remarks = read("remarks.json");
        facilities = read("facilities.json");
        feedbackConfig = read("feedback_config.json");
        places = read("places.json");
        workDir = Files.createTempDirectory("metro-server-");
    }

    static Path defaultDir() {
        return Path.of(System.getProperty("metro.server.data", "stubs/server/data"));
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name))).getAsJsonObject();
    }

    /** The city entry of cities.json with this ecity, or null. */
    JsonObject city(String ecity) {
        if (ecity == null) return null;
        for (JsonElement e : cities.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (ecity.equals(c.get("ecity").getAsString())) return c;
        }
        return null;
    }

    /** The city's data version (the {@code <ts>} of its package), or -1 when it has no data. */
    long dataVersion(String ecity) {
        JsonObject c = city(ecity);
        if (c == null || !c.has("data")) return -1;
        return c.getAsJsonObject("data").get("version").getAsLong();
    }

    /** The city's package, built from its SQL script on first use; null when the city has no data. */
    synchronized CityPackage cityPackage(String ecity) {
        long version = dataVersion(ecity);
        if (version < 0) return null;
        CityPackage pkg = packages.get(ecity);
        if (pkg == null || pkg.version != version) {
            String sql = city(ecity).getAsJsonObject("data").get("sql").getAsString();
            try {
                pkg = CityPackage.build(ecity, version, dir.resolve(sql), workDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (SQLException e) {
                throw new IllegalStateException("cannot build the data of " + ecity + ": " + e.getMessage(), e);
            }
            packages.put(ecity, pkg);
        }
        return pkg;
    }

    /** A page of pages/ (name like "privacy.html"), or null. */
    byte[] page(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+\\.html")) return null;
        Path p = dir.resolve("pages").resolve(name);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** A copy of the element with every "{server}" in its strings replaced and "_comment" keys left out. */
    static JsonElement expand(JsonElement e, String server) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() ? new JsonPrimitive(p.getAsString().replace("{server}", server)) : p;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) a.add(expand(item, server));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            if (!entry.getKey().equals("_comment")) o.add(entry.getKey(), expand(entry.getValue(), server));
        }
        return o;
    }

    void close() {
        try (Stream<Path> files = Files.walk(workDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp directory left behind is harmless
        }
    }
}
