/*
 * Holds one icon-and-text ad entry; showDot is true only while online config flags dotKey and the
 * entry is unclicked.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.common.OnlineConfigUtil

data class ImageTextAD(
    var iconUrl: String,
    var text: String,
    var url: String,
    var dotKey: String = "",
    var clicked: Boolean = false
) {

    fun showDot(): Boolean {
        return OnlineConfigUtil.isRedDotAd(dotKey) && !clicked
    }
}
