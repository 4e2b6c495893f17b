/* Stand-in for the Baidu search SDK (not served by any registry): a result type the app's listeners accept; no search here produces one. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
  IndoorRouteResult(ERRORNO error) {
    super(error);
  }
}
