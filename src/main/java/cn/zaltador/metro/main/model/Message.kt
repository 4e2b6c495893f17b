/*
 * Models a message that Gson fills from JSON using the annotated key names, and that is
 * Serializable so it can be passed as a whole object. getTime turns publicStartTime into display
 * text, and uses relative day labels only when showDate is set.
 */
package cn.zaltador.metro.main.model

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Message : Serializable {
    @SerializedName("add_time")
    val addTime: String? = null

    @SerializedName("is_on")
    val isOn: String? = null
    val city: String? = null

    var id: String? = null

    val text: String? = null

    val cover: String? = null

    var title: String? = null

    var intro: String? = null

    @SerializedName("banner_content")
    val bannerContent: String? = null

    @SerializedName("banner_pic")
    val bannerPic: String? = null

    @SerializedName("pic_content")
    @get:JvmName("getPic_content")
    val picContent: String? = null

    val url: String? = null

    @SerializedName("public_start_time")
    @get:JvmName("getPublic_start_time")
    var publicStartTime: String? = null

    @SerializedName("public_end_time")
    @get:JvmName("getPublic_end_time")
    val publicEndTime: String? = null

    @SerializedName("content_type")
    @get:JvmName("getContent_type")
    var contentType: Int = 0

    var showDate: Boolean = false

    var read = false

    /**
     * publicStartTime is parsed as yyyy-MM-dd. If it falls on today or on the calendar day 24
     * hours before now, a today or yesterday label is returned; otherwise the date is reformatted
     * as yyyy/MM/dd.
     */
    fun getTime(): String {
        if (showDate) {
            val time = TimeUtils.string2Millis(publicStartTime, "yyyy-MM-dd")
            if (TimeUtils.isToday(time)) {
                return "今天"
            } else if (TimeUtils.millis2String(TimeUtils.getNowMills() - DAY_MILLIS, "yyyy/MM/dd").equals(TimeUtils.millis2String(time, "yyyy/MM/dd"))) {
                return "昨天"
            } else {
                return TimeUtils.millis2String(time, "yyyy/MM/dd")
            }
        } else {
            // Without showDate the raw stored string is returned, and null becomes empty.
            return if (publicStartTime == null) "" else publicStartTime!!
        }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, and the L suffix makes the constant a Long.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
