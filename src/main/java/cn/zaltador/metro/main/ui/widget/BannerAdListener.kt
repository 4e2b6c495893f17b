/*
 * When an ad is dismissed, the default handling runs first, and then a close flag is saved to
 * shared preferences so that it persists.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.OnAdListener

import com.blankj.utilcode.util.SPUtils

class BannerAdListener : OnAdListener {
    override fun onAdDismiss() {
        super.onAdDismiss()
        // Stores the value 1 under this key.
        SPUtils.getInstance().put(
            "ad_transfer_result_banner_close_flag",
            1
        )
    }

}
