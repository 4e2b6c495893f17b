/* Stand-in for the Baidu search SDK (not served by any registry): POI search, with no POI data behind it. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * There is no place database here, so a valid search is answered, on the main looper, with
 * RESULT_NOT_FOUND and no points. An incomplete option is refused (false) with no callback.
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
    return answerNotFound();
  }

  public boolean searchInCity(PoiCitySearchOption option) {
    if (option == null || isBlank(option.city) || isBlank(option.keyword)) return false;
    return answerNotFound();
  }

  /** Drops the listener and any answer not yet delivered; later searches are refused. */
  public void destroy() {
    destroyed = true;
    listener = null;
    handler.removeCallbacksAndMessages(null);
  }

  private boolean answerNotFound() {
    if (destroyed) return false;
    handler.post(() -> {
      OnGetPoiSearchResultListener l = listener;
      if (l != null) l.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList()));
    });
    return true;
  }

  private static boolean isBlank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
