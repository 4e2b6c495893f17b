/*
 * Serializable data holder for a city entry, with nested update info and download state, numeric
 * fields defaulting to zero.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable

class City : Serializable {
    var id = 0
    var order = 0
    var city: String? = null
    var ecity: String? = null
    var serviceTime: Long = 0
    var ico: String? = null
    var dt_plan = 0
    var update: CityUpdate? = null
    var isDownload = false
    var downloadProgress: Long = 0
}
