/* Stand-in for the Baidu search SDK (not served by any registry): POI search, answered by the map's place server. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A valid search goes over HTTP to the place server's place/v2/search, as the SDK sends it: to the server stand-in
 * (stubs/server) when the setting "metro.server" is set, else to the map's own host. Its places are answered, on the
 * main looper, as NO_ERROR with the points, RESULT_NOT_FOUND when there are none, NETWORK_ERROR when no answer came.
 * An incomplete option is refused (false) with no callback.
 */
public class PoiSearch {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private OnGetPoiSearchResultListener listener;
  private boolean destroyed;

  private PoiSearch() {}

  public static PoiSearch newInstance() {
    return new PoiSearch();
  }

  public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
    this.listener = listener;
  }

  public boolean searchNearby(PoiNearbySearchOption option) {
    if (option == null || option.location == null || isBlank(option.keyword)) return false;
    return search("query=" + encode(option.keyword) + "&location=" + option.location.latitude + "," + option.location.longitude
        + "&radius=" + option.radius + "&page_num=" + option.pageNum);
  }

  public boolean searchInCity(PoiCitySearchOption option) {
    if (option == null || isBlank(option.city) || isBlank(option.keyword)) return false;
    return search("query=" + encode(option.keyword) + "&region=" + encode(option.city) + "&city_limit=" + option.cityLimit);
  }

  /** Drops the listener and any answer not yet delivered; later searches are refused. */
  public void destroy() {
    destroyed = true;
    listener = null;
    handler.removeCallbacksAndMessages(null);
  }

  private boolean search(String query) {
    if (destroyed) return false;
    String server = System.getProperty("metro.server");
    String url = (server == null ? "https://api.map.baidu.com" : server + "/api.map.baidu.com") + "/place/v2/search?output=json&" + query;
    new Thread(() -> {
      PoiResult result = fetch(url);
      handler.post(() -> {
        OnGetPoiSearchResultListener l = listener;
        if (l != null) l.onGetPoiResult(result);
      });
    }, "poi-search").start();
    return true;
  }

  private static PoiResult fetch(String url) {
    List<PoiInfo> found = new ArrayList<>();
    try (InputStream in = new URL(url).openStream()) {
      JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      if (answer.getInt("status") != 0) return new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, found);
      JSONArray results = answer.getJSONArray("results");
      for (int i = 0; i < results.length(); i++) {
        JSONObject place = results.getJSONObject(i);
        PoiInfo info = new PoiInfo();
        info.name = place.getString("name");
        info.address = place.optString("address");
        JSONObject at = place.getJSONObject("location");
        info.location = new LatLng(at.getDouble("lat"), at.getDouble("lng"));
        found.add(info);
      }
    } catch (Exception e) {
      return new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, new ArrayList<>());
    }
    return new PoiResult(found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, found);
  }

  private static String encode(String s) {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  private static boolean isBlank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
