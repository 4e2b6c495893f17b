/*
 * Pairs a line value with its list of Remark entries; both start null.
 */
package cn.zaltador.metro.main.model

class LinesRemark {
    var line: String? = null
    var remark_new: List<Remark>? = null
}
