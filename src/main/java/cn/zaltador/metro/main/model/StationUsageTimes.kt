/*
 * Counts how often a station has been used. eCity defaults to MetroMapPrefs.eCity as read at
 * construction, and times starts at zero.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.metroview.common.MetroMapPrefs

data class StationUsageTimes(var sid:Int,//车站Id
                             var addTime:Long,//添加时间
                             var eCity:String = MetroMapPrefs.eCity,//城市英文名称
                             var stationName:String,//车站名称
                             var id:Int = 0,
                             var times:Int = 0//累积使用次数
                             )
