/*
 * Serializable city record that formats its update size and picks a status drawable; equality and
 * hashing rest on ecity alone.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.R
import java.io.Serializable

data class City(
    var city :String,
    var ecity :String,
    var ico : String,
    var isDownload :Boolean,
    var serviceTime :Long,
    var dt_plan :Int,
    var order :Int,
    var id :Int,
    var update : Update?,
    var dbVer: String = "",
    var downloadProgress: Int = 0
): Serializable{

    fun getSize():String{
        // Divides bytes by 1024 twice, so a size of 3145728 gives "3.0 M"; with no update it gives
        // "0.0 M".
        return String.format("%.1f M", (update?.size ?: 0L).toDouble() / 1024 / 1024)
    }

    fun statusIcon(): Int {
        // Id 0 returns 0 instead of any drawable, before isDownload or update are checked.
        if (id == 0){
            return 0
        }
        return if (isDownload) {
            if (update != null) {
                R.drawable.ic_city_data_update
            } else {
                R.drawable.ic_city_data_downloaded
            }
        } else {
            R.drawable.ic_city_data_not_downloaded
        }
    }

    /**
     * Only ecity is compared, so cities differing in progress or any other field stay equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is City && ecity == other.ecity
    }

    override fun hashCode(): Int {
        return ecity.hashCode()
    }
}
