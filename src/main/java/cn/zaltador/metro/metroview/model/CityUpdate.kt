/*
 * Serializable holder of an update flag, size, version, url and changelog; every field is private
 * and changelog starts empty.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable

class CityUpdate : Serializable {
    private var update = false
    private var size: Long = 0
    private var ver: String? = null
    private var url: String? = null
    private val changelog: MutableList<String> = ArrayList()
}
