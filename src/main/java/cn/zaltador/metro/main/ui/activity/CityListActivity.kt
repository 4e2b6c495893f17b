/*
 * Shows a refreshable, searchable list of cities and turns a chosen city into a metro-data
 * download, an update prompt or a jump to MainActivity. Refresh, search text and back presses are
 * passed to CityListVm, and its flows and Rx subjects are collected here. A successful list load
 * may auto-select the city named by the "intendedCityName" extra, and a click runs selectCity,
 * which checks for updates or starts a download. A finished download calls goMain. The view
 * model's bundle carries the launch extras to MainActivity, and downloadPromptDialog is shared so
 * that a finished download does not navigate while it is visible.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.MainActivity
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityCityListBinding
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CityListActivity : BaseActivity() {
    private val mBinding by lazy { ActivityCityListBinding.inflate(layoutInflater) }
    private val mVm by lazy { ViewModelProvider(this).get(CityListVm::class.java) }

    companion object {
        /**
         * Extras from the optional bundle are copied into the intent, which is how keys such as
         * "intendedCityName" reach initData.
         */
        fun start(activity: Activity, bundle: Bundle? = null) {
            val intent = Intent(activity, CityListActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }

            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.vm = mVm
        // initData runs last, so the listeners and collectors are already in place when its
        // delayed auto refresh starts the first load.
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initData() {
        // The view model's bundle is replaced only when the intent has extras.
        intent?.extras?.let {
            mVm.bundle = it
        }
        // This fires the refresh listener set in setListener, so the first load goes through
        // getCityList just like a manual pull.
        mBinding.refreshLayout.autoRefresh(200)
    }

    override fun initView() {
        // With load-more off, the refresh listener is the only trigger for loading the list here.
        mBinding.refreshLayout.setEnableLoadMore(false)
    }

    override fun setListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            mVm.getCityList()
        }
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mVm.searchCity(s.toString())
            }
        })
        // Only an Enter key-up event is consumed, and only to hide the keyboard. IME actions that
        // arrive with a null event return false, so default handling still applies.
        mBinding.etSearch.setOnEditorActionListener { view, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtils.hideSoftInput(mBinding.etSearch)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Clicks are throttled and sent through the dispatcher, so the back arrow takes the same
        // path as the system back key. The subscription is added to mCompositeDisable.
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            onBackPressedDispatcher.onBackPressed()
        }.addTo(mCompositeDisable)

        // This enabled callback intercepts every back press and checks three cases in order.
        // During a download it asks whether to cancel. With an empty eCity, leaving means quitting
        // the app. Otherwise it returns to MainActivity.
        onBackPressedDispatcher.addCallback(object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                when {
                    mVm.isDownloading() -> {
                        onTalkingDataEvent("clickv006")
                        // The dialog is stored in downloadPromptDialog so that downCityDataFlow
                        // can see it is visible and hold off navigating. Cancelling here also
                        // finishes the activity, unlike the same prompt in selectCity.
                        downloadPromptDialog = AppAlertDialog.newInstance {
                            content = "城市地铁数据包下载中，取消下载将不保留进度？"
                            setBtnLeft("取消下载") {
                                onTalkingDataEvent("clickv007")
                                dismissAllowingStateLoss()
                                ToastUtils.showShort("已取消下载")
                                mVm.cancelDownload()
                                mVm.bundle.clear()
                                finish()
                            }
                            setBtnRight("继续下载") {
                                onTalkingDataEvent("clickv008")
                                dismissAllowingStateLoss()
                                ToastUtils.showShort("继续下载")
                            }
                            this
                        }

                        downloadPromptDialog?.show(supportFragmentManager, "")
                    }
                    MetroMapPrefs.eCity.isEmpty() -> {
                        //处于第一次启动状态,需要选择城市
                        AppAlertDialog.newInstance {
                            content = "退出应用?"
                            setBtnLeft("取消") {
                                dismissAllowingStateLoss()
                            }
                            setBtnRight("退出") {
                                mVm.bundle.clear()
                                dismissAllowingStateLoss()
                                AppUtils.exitApp()
                            }
                            this
                        }.show(supportFragmentManager, "")
                    }
                    else -> {
                        // MainActivity is started with no bundle, so the launch extras are dropped
                        // on this path.
                        MainActivity.start(this@CityListActivity, null)
                        finish()
                    }
                }
            }

        })
    }

    override fun observeData() {
        lifecycleScope.launch {
            // Every emission ends the refresh animation, whatever its state. On SUCCESS with a
            // non-empty "intendedCityName", the first City in items whose city equals it is
            // selected, and entries of other types are skipped. For example, an extra naming a
            // listed city picks that city automatically once the list loads.
            mVm.getCityListFlow.collectLatest {
                mBinding.refreshLayout.finishRefresh(100)
                if (it.state == UIUpdate.State.SUCCESS) {
                    val intendedCityName = mVm.bundle.getString("intendedCityName", "")
                    if (intendedCityName.isNotEmpty()) {
                        for (city in mVm.items) {
                            if (city is City) {
                                if (city.city == intendedCityName) {
                                    selectCity(city)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // A reload request starts a refresh only when the layout is idle, so a request during an
        // ongoing refresh is dropped.
        mVm.psReload.subscribe {
            if (mBinding.refreshLayout.state == RefreshState.None) {
                mBinding.refreshLayout.autoRefresh(100)
            }
        }.addTo(mCompositeDisable)
        mVm.psCityClick.subscribe {
            selectCity(it)
        }.addTo(mCompositeDisable)

        lifecycleScope.launch {
            // This collector handles the update-check result. START shows loading and ERROR shows
            // a toast. SUCCESS with a City passes it straight to downCityData, so the check leads
            // directly into a download. SUCCESS with null data only hides loading.
            mVm.getCityDBUpdateFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> {
                        showLoading("获取数据中...")
                    }
                    UIUpdate.State.ERROR -> {
                        hideLoading()
                        ToastUtils.showShort("获取数据失败,请重试")
                    }
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        it.data?.let { city ->
                            mVm.downCityData(city)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // ERROR shows the emitted message. SUCCESS with a City leads to goMain, which saves
            // the city and leaves this screen.
            mVm.downCityDataFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.ERROR -> {
                        ToastUtils.showShort(it.message)
                    }
                    UIUpdate.State.SUCCESS -> {
                        // Only go on while the download prompt is not showing
                        if (downloadPromptDialog?.isVisible != true) {
                            it.data?.let { it1 -> goMain(it1) }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * This holds the most recent "download in progress" prompt, shown from either the back press
     * or selectCity. It is null until one is shown.
     */
    private var downloadPromptDialog: AppAlertDialog? = null
    /**
     * Cities are handled in priority order. An id of 0 is ignored, and a running download shows
     * the prompt. dt_plan 1 only shows a toast. A downloaded city either offers its update or
     * opens directly. An undownloaded city with no update info goes through getCityDBUpdate first;
     * one with update info downloads at once. For example, with isDownload false and update null,
     * the path is getCityDBUpdate, then downCityData, then goMain.
     */
    private fun selectCity(city: City) {
        if (city.id == 0) return
        if (mVm.isDownloading()) {
            onTalkingDataEvent("clickv006")

            downloadPromptDialog = AppAlertDialog.newInstance {
                content = "城市地铁数据包下载中，取消下载将不保留进度？"
                setBtnLeft("取消下载") {
                    onTalkingDataEvent("clickv007")
                    dismissAllowingStateLoss()
                    ToastUtils.showShort("已取消下载")
                    mVm.cancelDownload()
                    // Unlike the back-press version, the activity stays open, so another city can
                    // be chosen.
                    mVm.bundle.clear()
                }
                setBtnRight("继续下载") {
                    onTalkingDataEvent("clickv008")
                    dismissAllowingStateLoss()
                    ToastUtils.showShort("继续下载")
                }
                this
            }

            downloadPromptDialog?.show(supportFragmentManager, "")
        } else if (city.dt_plan == 1) {
            // Clearing the bundle removes "intendedCityName", so a later successful list load does
            // not auto-select this city again.
            mVm.bundle.clear()
            ToastUtils.showShort("该城市即将开通地铁，敬请期待")
        } else {
            if (city.isDownload) {
                //是否需要更新?
                if (city.update != null) {
                    onTalkingDataEvent("clickv009")
                    onTalkingDataEvent("clickv003")
                    AppAlertDialog.newInstance {
                        content = "${city.city}地铁数据包(${city.getSize()})有更新，是否立即更新？"
                        // "直接进入" opens the existing data without updating. "立即更新" starts a
                        // download, and navigation then follows from downCityDataFlow.
                        setBtnLeft("直接进入") {
                            onTalkingDataEvent("clickv004")
                            dismissAllowingStateLoss()
                            goMain(city)
                        }
                        setBtnRight("立即更新") {
                            onTalkingDataEvent("clickv005")
                            dismissAllowingStateLoss()
                            mVm.downCityData(city)
                        }
                        this
                    }.show(supportFragmentManager,"")
                } else {
                    onTalkingDataEvent("clickv002")
                    goMain(city)
                }
            } else {
                onTalkingDataEvent("clickv001")
                if (city.update == null) {
                    mVm.getCityDBUpdate(city)
                } else {
                    mVm.downCityData(city)
                }
            }
        }
    }

    /**
     * The city's names and icon are saved to MetroMapPrefs before leaving. intentExtraType 4 is
     * added to whatever launch extras remain, and all of them go to MainActivity.
     */
    private fun goMain(city: City) {
        MetroMapPrefs.saveCCity(city.city)
        MetroMapPrefs.saveECity(city.ecity)
        MetroMapPrefs.saveIconUrl(city.ico)
        mVm.bundle.putInt("intentExtraType", 4)
        MainActivity.start(this, mVm.bundle)
        finish()
    }

}
