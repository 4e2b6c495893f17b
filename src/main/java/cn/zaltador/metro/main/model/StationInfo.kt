/*
 * Gson-mapped station data; the JSON key remark_new fills remarkList.
 */
package cn.zaltador.metro.main.model

import com.google.gson.annotations.SerializedName

data class StationInfo(val id: Int, val xzhanbd: Double, val yzhanbd: Double, val code: String, @SerializedName("remark_new") val remarkList: List<Remark>)
