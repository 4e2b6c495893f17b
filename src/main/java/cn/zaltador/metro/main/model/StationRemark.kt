/*
 * Mutable station remark holder; every property is nullable and null until set.
 */
package cn.zaltador.metro.main.model

class StationRemark {
    var zhan: String? = null
    var remark: String? = null
    var remark_new: List<Remark>? = null
}
