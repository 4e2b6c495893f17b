/* Stand-in for the Baidu search SDK (not served by any registry): base of every search result. */
package com.baidu.mapapi.search.core;

public class SearchResult {
  public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR }

  public ERRORNO error;

  protected SearchResult(ERRORNO error) {
    this.error = error;
  }
}
