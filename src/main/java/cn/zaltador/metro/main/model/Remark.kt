/*
 * Wraps one nullable remark string, and LinesRemark holds a list of these.
 */
package cn.zaltador.metro.main.model

data class Remark(var remark: String? = null)
