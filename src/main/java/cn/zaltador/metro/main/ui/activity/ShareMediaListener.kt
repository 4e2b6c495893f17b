/*
 * Forwards the share target chosen in a CommonShareDialog to the activity's share method;
 * cancelling does nothing.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.common.ShareMedia
import cn.zaltador.metro.main.ui.dialog.CommonShareDialog

internal class ShareMediaListener(private val activity: StationDetailsActivity) : CommonShareDialog.DialogListener {
    override fun onClick(type: ShareMedia) {
        activity.share(type)
    }

    override fun onCancel() {}
}
