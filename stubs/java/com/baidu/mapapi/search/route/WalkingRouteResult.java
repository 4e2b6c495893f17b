/* Stand-in for the Baidu search SDK (not served by any registry): the answer to a walking route request. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
  private final List<WalkingRouteLine> routeLines;

  WalkingRouteResult(ERRORNO error, List<WalkingRouteLine> routeLines) {
    super(error);
    this.routeLines = Collections.unmodifiableList(routeLines);
  }

  /** The routes found, best first; empty, never null, when none was found. */
  public List<WalkingRouteLine> getRouteLines() { return routeLines; }
}
