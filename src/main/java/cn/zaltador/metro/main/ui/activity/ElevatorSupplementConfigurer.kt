/*
 * Configures a given ElevatorSupplementDialog with the exit, the activity's current station and
 * five ElevatorInfo entries, then returns that same dialog.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.model.ElevatorInfo
import cn.zaltador.metro.main.ui.dialog.ElevatorSupplementDialog
import cn.zaltador.metro.metroview.model.ExitInfo

internal class ElevatorSupplementConfigurer(
    private val exitInfo: ExitInfo,
    private val activity: StationDetailsActivity
) : (ElevatorSupplementDialog) -> ElevatorSupplementDialog {
    override fun invoke(dialog: ElevatorSupplementDialog) = dialog.apply {
        mExitInfo = exitInfo
        mStation = this@ElevatorSupplementConfigurer.activity.vm.currentStation
        // These entries are appended in order 1 to 5 after whatever mList already holds, because
        // nothing clears the list first.
        mList.add(ElevatorInfo(1))
        mList.add(ElevatorInfo(2))
        mList.add(ElevatorInfo(3))
        mList.add(ElevatorInfo(4))
        mList.add(ElevatorInfo(5))
    }
}
