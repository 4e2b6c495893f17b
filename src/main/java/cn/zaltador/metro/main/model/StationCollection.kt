/*
 * Saved station entry; eCity defaults to the MetroMapPrefs value at construction.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.metroview.common.MetroMapPrefs

data class StationCollection(var updateTime: Long, var eCity: String = MetroMapPrefs.eCity, var stationName: String)
