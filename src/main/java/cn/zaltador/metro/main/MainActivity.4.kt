package cn.zaltador.metro.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.main.ui.activity.MessageVm
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    private lateinit var mBinding: ActivityMainBinding

    private lateinit var vm: MainVm
    private lateinit var messageVm: MessageVm

    // Wires the view models' flows and message subjects to the UI.
    override fun observeData() {
        // Each flow gets its own coroutine because collecting suspends until the flow ends, so one
        // launch would block every later collector. lifecycleScope cancels them all when the
        // activity is destroyed.
        lifecycleScope.launch {
            vm.getPlanningMapFlow
                .collectLatest(planningMapHandler())
        }
        // The event is logged once for every emitted message, before the view is updated.
        messageVm.psNotifyMessage.subscribe {
            onTalkingDataEvent(this, "clickv048")
            mBinding.vMessage.setMessage(it)
        }.addTo(mCompositeDisable)
        lifecycleScope.launch {
            // Uses collect rather than collectLatest, so a new emission waits for the current
            // handler to finish instead of cancelling it.
            vm.getFacilityListFlow.collect(facilityListCollector())
        }
        lifecycleScope.launch {
            vm.lineStationsFlow.collect(lineStationsCollector())
        }
        lifecycleScope.launch {
            vm.locationFlow
                .collectLatest(locationHandler())
        }
        lifecycleScope.launch {
            vm.findNearbyStationFlow
                .collectLatest(nearbyStationHandler())
        }
        lifecycleScope.launch {
            vm.transferRecordsFlow
                .collectLatest(transferRecordsHandler())
        }
        lifecycleScope.launch {
            vm.transferPlansFlow
                .collectLatest(transferPlansHandler())
        }
        // When false, the marker is GONE, so it takes no layout space.
        messageVm.psMessageHasUnread.subscribe {
            mBinding.ivMsgPrompt.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(mCompositeDisable)
        lifecycleScope.launch {
            mCityListVm.getCityDBUpdateFlow
                .collectLatest(cityDbUpdateHandler())
        }
        lifecycleScope.launch {
            mCityListVm.downCityDataFlow
                .collectLatest(downCityDataHandler())
        }
        lifecycleScope.launch {
            vm.getAppUpdateInfoFlow
                .collectLatest(appUpdateHandler())
        }
        lifecycleScope.launch {
            mDownloadAppVm.downloadApkFlow
                .collectLatest(downloadApkHandler())
        }
    }

}
