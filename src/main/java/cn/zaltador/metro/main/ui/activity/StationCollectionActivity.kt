package cn.zaltador.metro.main.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityStationCollectionBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Screen for collected stations, which sends the view model's results to toasts, analytics events
 * and navigation.
 */
class StationCollectionActivity : BaseActivity() {

    private val mBinding: ActivityStationCollectionBinding by lazy {
        ActivityStationCollectionBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so one instance is kept across
     * configuration changes.
     */
    private val vm: StationCollectionVm by lazy {
        ViewModelProvider(this).get(StationCollectionVm::class.java)
    }

    companion object {

        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, StationCollectionActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Listeners and observers are set up before initData asks the view model for the
        // collection list.
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initData() {
        vm.getCollectionList()
    }

    override fun initView() {
        mBinding.vm = vm
    }

    override fun setListener() {
        // The subscription is added to mCompositeDisable, so it is disposed along with the other
        // subscriptions held there.
        mBinding.ivBack.clicksThrottleFirst().subscribe{
            finish()
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {

        // Each flow gets its own coroutine because collectLatest suspends while collecting, and
        // lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            vm.collectStationFlow.collectLatest {
                onTalkingDataEvent(this@StationCollectionActivity,"clickv078")
                // The emitted Boolean picks the success or failure toast text.
                ToastUtils.showShort(if (it) "收藏站点成功" else "收藏站点失败")
            }
        }

        lifecycleScope.launch {
            vm.cancelCollectStationFlow.collectLatest {
                onTalkingDataEvent(this@StationCollectionActivity,"clickv079")
                ToastUtils.showShort(if (it) "取消收藏" else "取消收藏失败")
            }
        }
        // The clicked item emitted by psItemClick is passed directly to
        // StationDetailsActivity.start.
        vm.psItemClick.subscribe{
            onTalkingDataEvent(this,"clickv080")
            StationDetailsActivity.start(this,it)
        }.addTo(mCompositeDisable)
    }
}
