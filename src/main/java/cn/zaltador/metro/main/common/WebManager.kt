package cn.zaltador.metro.main.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.zaltador.metro.main.ui.activity.WebActivity

object WebManager {
    private const val EXPLORE_TAG = "explore://"

    @JvmStatic
    fun openUrl(context: Context, title: String?, url: String) {
        val intent: Intent
        if (url.startsWith(EXPLORE_TAG)) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace(EXPLORE_TAG, "")))
        } else {

            val bundle = Bundle()
            bundle.putString("intentExtraUrl", url)
            // title may be null and is stored as a null extra.
            bundle.putString("intentExtraTitle", title)

            intent = Intent(context, WebActivity::class.java)
            intent.putExtras(bundle)
        }

        context.startActivity(intent)
    }
}
