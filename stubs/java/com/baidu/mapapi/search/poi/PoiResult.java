/* Stand-in for the Baidu search SDK (not served by any registry): the points of interest a search found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiResult extends SearchResult {
  private final List<PoiInfo> allPoi;

  PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
    super(error);
    this.allPoi = Collections.unmodifiableList(allPoi);
  }

  /** The points found on this page; empty, never null, when nothing was found. */
  public List<PoiInfo> getAllPoi() { return allPoi; }
}
