// Stand-in for the map SDK's place server (which cannot be had): the POI searches of the SDK stand-in's PoiSearch.
package cn.zaltador.metro.server;

import cn.zaltador.metro.server.MetroServer.Request;
import cn.zaltador.metro.server.MetroServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * {@code place/v2/search?query=&location=lat,lng&radius=m&page_num=n} (nearby) or {@code ...&region=<city>&city_limit=}
 * (in a city): {@code {status 0, total, results[{name, address, location{lat, lng}}]}}, ten a page, from places.json.
 * A place matches when every word of the query (split at spaces and "-") is in its name, address or kinds; nearby, the
 * places within radius metres of location, nearest first; in a city, that city's places (with city_limit=false, every
 * city's), in the file's order. Without query, or without location and region: status 2 and no results.
 */
final class PlaceEndpoints {

    private static final int PAGE = 10;
    private final JsonObject cities;

    PlaceEndpoints(ServerData data) {
        this.cities = data.places.getAsJsonObject("cities");
    }

    Response route(Request r) {
        if (!r.path().equals("/place/v2/search")) return MetroServer.null404();
        String[] words = r.param("query").split("[\\s-]+");
        String[] at = r.param("location").split(",");
        String region = r.param("region");
        JsonObject answer = new JsonObject();
        if (words[0].isEmpty() || at.length != 2 && region.isEmpty()) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "Parameter Invalid");
            return OldModulesEndpoints.json(answer);
        }
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> city : cities.entrySet()) {
            if (at.length != 2 && !city.getKey().equals(region) && !r.param("city_limit").equals("false")) continue;
            for (JsonElement e : city.getValue().getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String text = p.get("name").getAsString() + " " + p.get("address").getAsString() + " " + p.get("kinds").getAsString();
                boolean all = true;
                for (String w : words) all &= text.contains(w);
                if (all) found.add(p);
            }
        }
        if (at.length == 2) {
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            double radius = Endpoints.parseLong(r.param("radius"), 1000);
            found.removeIf(p -> metres(lat, lng, p) > radius);
            found.sort(Comparator.comparingDouble(p -> metres(lat, lng, p)));
        }
        int from = (int) Math.min(found.size(), PAGE * Endpoints.parseLong(r.param("page_num"), 0));
        JsonArray results = new JsonArray();
        for (JsonObject p : found.subList(from, Math.min(found.size(), from + PAGE))) {
            JsonObject o = new JsonObject();
            o.add("name", p.get("name"));
            o.add("address", p.get("address"));
            JsonObject location = new JsonObject();
            location.add("lat", p.get("lat"));
            location.add("lng", p.get("lng"));
            o.add("location", location);
            results.add(o);
        }
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.addProperty("total", found.size());
        answer.add("results", results);
        return OldModulesEndpoints.json(answer);
    }

    /** Metres from (lat, lng) to the place, on a sphere. */
    private static double metres(double lat, double lng, JsonObject p) {
        double f1 = Math.toRadians(lat), f2 = Math.toRadians(p.get("lat").getAsDouble());
        double df = f2 - f1, dl = Math.toRadians(p.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(df / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
