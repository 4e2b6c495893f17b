/*
 * Delete handler that has the activity's view model delete transfer records, then logs a tracking
 * event.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.common.ext.onTalkingDataEvent

class MainActivityTransferRecordsDelete(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.vm.deleteTransferRecords()
        onTalkingDataEvent(activity, "clickv036")
    }
}
