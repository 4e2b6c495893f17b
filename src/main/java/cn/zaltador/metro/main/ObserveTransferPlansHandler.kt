/*
 * Handles each emitted list of transfer plans. It resets the plan UI at once and rebuilds the
 * pager of plan pages 300 ms later. The reset hides the spinner, clears the pages, detaches the
 * adapter, hides the tabs and resets the map margin. The delayed rebuild shows the first plan and
 * adds one page per transfer. Each call cancels the rebuild posted by the previous call, so only
 * the latest list's rebuild can run.
 */
package cn.zaltador.metro.main

import android.view.View
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.ui.fragment.TransferPlanFragment
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetUtils

class ObserveTransferPlansHandler constructor(private val activity: MainActivity) :
    suspend (List<Transfer>) -> Unit {

    /**
     * The last rebuild posted on vgTab, kept so that a newer list can cancel it before it runs.
     */
    private var pendingRebuild: Runnable? = null

    override suspend fun invoke(list: List<Transfer>) {

        activity.mBinding.pbSearchPlan.visibility = View.GONE

        activity.vm.pages.clear()
        // The adapter is dropped together with the pages, so the pager never shows fragments from
        // the previous list.
        activity.mBinding.vp.adapter = null
        activity.mBinding.vgTab.visibility = View.GONE

        onTalkingDataEvent(activity, "clickv099")

        activity.resetPlanMapMargin()

        pendingRebuild?.let { activity.mBinding.vgTab.removeCallbacks(it) }
        val rebuild = Runnable {
            if (list.isNotEmpty()) {
                CustomBottomSheetUtils.setupViewPager(activity.mBinding.vp)
                activity.showPlan(list[0])

                for (transfer in list) {
                    activity.vm.pages.add(
                        TransferPlanFragment.newInstance(
                            transfer,
                            activity.vm.startStation?.cName ?: "",
                            activity.vm.endStation?.cName ?: ""
                        )
                    )
                }
                activity.vm.newPageAdapter(activity.supportFragmentManager)
                activity.mBinding.vp.adapter = activity.vm.pageAdapter
                activity.mBinding.vgTab.setViewPager(activity.mBinding.vp)
            }
        }
        pendingRebuild = rebuild
        activity.mBinding.vgTab.postDelayed(rebuild, 300)

        // For an empty list the rebuild does nothing, and the no-plan layout is shown instead of
        // the tabs.
        if (list.isNotEmpty()) {
            activity.mBinding.vgTabContainer.visibility = View.VISIBLE
            activity.mBinding.vgTab.visibility = View.VISIBLE
        } else {
            activity.mBinding.vgTabContainer.visibility = View.GONE
            activity.mBinding.vgTab.visibility = View.GONE
            activity.mBinding.layoutNotPlan.visibility = View.VISIBLE
        }
    }

}
