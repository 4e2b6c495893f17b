package cn.zaltador.metro.main.model

import java.io.Serializable

/**
 * One entry of the online config "Metro_Main_Ads": the ad channel ("1" own ad, "2" GDT, "4"
 * Pangle), the stations it is shown for, its picture and link, and whether it shows a close
 * button and an ad tag ("1" each).
 */
data class MainAdInfo(
    var zhan: String? = null,
    var channel: String? = null,
    var url: String? = null,
    var remark: String? = null,
    var close: String? = null,
    var tag: String? = null,
    var pic: String? = null
) : Serializable
