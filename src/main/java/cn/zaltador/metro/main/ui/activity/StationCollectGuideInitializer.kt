/*
 * Acts as an identity configurer, handing the StationCollectGuideDialog back unchanged with
 * nothing set on it.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.ui.dialog.StationCollectGuideDialog

internal object StationCollectGuideInitializer : (StationCollectGuideDialog) -> StationCollectGuideDialog {
    override fun invoke(dialog: StationCollectGuideDialog): StationCollectGuideDialog = dialog
}
