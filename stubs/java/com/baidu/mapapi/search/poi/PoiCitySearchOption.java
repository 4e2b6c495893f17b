/* Stand-in for the Baidu search SDK (not served by any registry): a search for points of interest in a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
  String city;
  String keyword;
  boolean cityLimit = true;

  public PoiCitySearchOption city(String city) {
    this.city = city;
    return this;
  }

  public PoiCitySearchOption keyword(String keyword) {
    this.keyword = keyword;
    return this;
  }

  /** Whether results must lie inside the city. */
  public PoiCitySearchOption cityLimit(boolean cityLimit) {
    this.cityLimit = cityLimit;
    return this;
  }
}
