/*
 * Gson-mapped station details, Serializable; the JSON keys sbw_exit and station_info fill exitList
 * and stationInfo, and the facility and exit lists may be null.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.metroview.model.ExitInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StationDetails(
        val facility: List<FacilityInfo>?,
        @SerializedName("sbw_exit") val exitList: List<ExitInfo>?,
        val plan: String? = null,
        @SerializedName("station_info") val stationInfo: StationInfo
) : Serializable
