/*
 * Runs the splash screen, which shows a privacy agreement when needed, then a splash ad, then
 * moves on to the next screen. In onResume a one-shot gif plays while the view model holds no
 * agreement; when the gif stops, the agreement is requested. observeData hands the result to
 * checkAgreementVersion, which either shows AgreementDialog or goes straight to showAd. The ad
 * callbacks call nextPage, which uses canJump (also set in onPause and onResume) so that it leaves
 * the screen only while the activity is in the foreground. A deep link read in initData fills
 * vm.bundle, and nextPage passes that bundle on to the next screen.
 */
package cn.zaltador.metro.main

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.GifController
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityStartBinding
import cn.zaltador.metro.main.model.PrivacyAgreement
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.dialog.AgreementDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.blankj.utilcode.util.AppUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StartActivity : BaseActivity() {
    /**
     * Cleared in onPause and set in onResume. When nextPage runs while this is false, it only sets
     * it to true, so the next onResume makes the jump that was put off.
     */
    var canJump = false
    private lateinit var vm: StartVm
    private val mBinding by lazy { ActivityStartBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initData()
        initView()
        setListener()
        observeData()
        // After recreation a restored agreement dialog has lost its callbacks and closes itself,
        // so a fetched agreement is checked again here (without one, onResume fetches it again).
        if (savedInstanceState != null) vm.mPrivacyAgreement?.let { checkAgreementVersion(it) }
    }

    override fun initData() {
        vm = ViewModelProvider(this)[StartVm::class.java]
        vm.checkOnLineConfig()
        val intent = intent
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                val scheme = data.scheme
                val host = data.host
                if (scheme == "chinametro" && host == "param") {
                    val page = data.getQueryParameter("page")

                    when (page) {
                        "home" -> vm.bundle.putString("intendedCityName", data.getQueryParameter("city") ?: "")
                        "station" -> {
                            vm.bundle.putString("intendedCityName", data.getQueryParameter("city") ?: "")
                            vm.bundle.putString("intendedStationName", data.getQueryParameter("station") ?: "")
                        }
                    }
                }
            }

        }
    }

    override fun initView() {


    }

    override fun setListener() {
        // The callback is enabled and its handler is empty, so it consumes every back press on
        // this screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //启动页屏蔽返回键
            }
        })
    }

    override fun observeData() {
        lifecycleScope.launch {
            vm.getAgreementFlow.collectLatest { data ->
                when (data.state) {
                    UIUpdate.State.SUCCESS -> {
                        // This is a nullable cast, so a success that carries no data takes the
                        // same null path as an error.
                        val agreement = data.data as PrivacyAgreement?
                        checkAgreementVersion(agreement)
                    }

                    UIUpdate.State.ERROR -> {
                        //获取协议失败，按无协议处理
                        checkAgreementVersion(null)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A missing stored version counts as -1. For example, with reviseCode 3: stored "3" shows the
     * ad directly, nothing stored opens the new-user dialog, and stored "2" opens the update
     * dialog.
     */
    private fun checkAgreementVersion(info: PrivacyAgreement?) {
        var lastAgreementVersion =
            SaveObjectUtils.getObjectFromFile(this, "agreementVersion") as String?
        if (lastAgreementVersion == null) {
            lastAgreementVersion = "-1"
        }
        val lastVersionCode = lastAgreementVersion.toInt()
        // When accepted, this path calls showAd(null), which initializes the SDK but saves no
        // version, so the dialog appears again on the next launch.
        if (null == info) {
            //网络异常，默认做新版本处理
            AgreementDialog
                .newInstance(false, info) { dialog ->
                    dialog.setBtnLeftClickListener {
                        // Declining the agreement exits the whole app instead of just closing this
                        // screen.
                        dialog.dismissAllowingStateLoss()
                        AppUtils.exitApp()
                    }

                    dialog.setBtnRightClickListener {
                        dialog.dismissAllowingStateLoss()
                        showAd(info)
                    }
                }.show(supportFragmentManager, "")
            return
        }
        if (lastVersionCode >= info.reviseCode) {
            showAd(info)
            return
        }
        if (lastVersionCode == -1) {
            //全新安装，新用户，弹提示框
            onTalkingDataEvent(this, "clickv012")
            AgreementDialog
                .newInstance(false, info) { dialog ->
                    dialog.setBtnLeftClickListener {
                        dialog.dismissAllowingStateLoss()
                        AppUtils.exitApp()
                    }

                    dialog.setBtnRightClickListener {
                        dialog.dismissAllowingStateLoss()
                        showAd(info)
                    }
                }.show(supportFragmentManager, "")
            return
        }
        //协议有更新，老用户
        (application as App).initSDK()
        AgreementDialog
            .newInstance(true, info) { dialog ->
                dialog.setBtnLeftClickListener {
                    dialog.dismissAllowingStateLoss()
                    AppUtils.exitApp()
                }

                dialog.setBtnRightClickListener {
                    dialog.dismissAllowingStateLoss()
                    showAd(info, false)
                }
            }.show(supportFragmentManager, "")
    }

    /**
     * 显示广告
     * @param info PrivacyAgreement?
     * @param needInitSDK Boolean
     */
    private fun showAd(info: PrivacyAgreement?, needInitSDK: Boolean = true) {
        // The SDK is initialized only after an agreement has been accepted or was already
        // accepted, and never while a dialog is still waiting.
        if (needInitSDK) {
            (application as App).initSDK()
        }
        // The accepted reviseCode is stored as a string, and checkAgreementVersion compares it on
        // the next launch.
        info?.let {
            SaveObjectUtils.saveObjectToFile(this, "agreementVersion", it.reviseCode.toString())
        }
        // Failure, dismissal and no-ad all lead to nextPage unless the activity is finishing.
        // Success only swaps the start view for the ad container, and a click does not navigate.
        AdUtil.showSplashAD(this, mBinding.vgAd, object : OnAdListener {
            override fun onAdFail() {
                super.onAdFail()
                onTalkingDataEvent(this@StartActivity, "GDTSplashFailure")
                if (isFinishing) {
                    return
                }
                nextPage()
            }

            override fun onAdSuccess() {
                super.onAdSuccess()
                onTalkingDataEvent(this@StartActivity, "GDTSplashSuccess")
                mBinding.vgStart.visibility = View.GONE
                mBinding.vgAdContainer.visibility = View.VISIBLE
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
                if (isFinishing) {
                    return
                }
                nextPage()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                onTalkingDataEvent(this@StartActivity, "GDTSplashClick")
                if (isFinishing) {
                    return
                }
            }

            override fun onNoAD() {
                super.onNoAD()
                if (isFinishing) {
                    return
                }
                nextPage()
            }

        })
    }

    /**
     * With a city already chosen (eCity) and an intended city equal to cCity, this opens
     * MainActivity with intentExtraType 5. A different intended city opens the city list, and no
     * intended city opens MainActivity. If no city was ever chosen, the city list opens whatever
     * the bundle holds.
     */
    private fun nextPage() {
        if (canJump) {
            //这里判断下用户有么有选择过城市，如果没有，去城市List页面
            if (MetroMapPrefs.eCity.isEmpty()) {
                CityListActivity.start(this, vm.bundle)
            } else {
                //这里判断下是否有目标城市
                val intendedCityName = vm.bundle.getString("intendedCityName", "")
                if (intendedCityName.isNotEmpty()) {
                    if (MetroMapPrefs.cCity == intendedCityName) {
                        //有目标城市，而且跟最后一次选择的城市一样
                        vm.bundle.putInt("intentExtraType", 5)
                        MainActivity.start(this, vm.bundle)//直接去首页
                    } else {
                        CityListActivity.start(this, vm.bundle)
                    }
                } else {
                    MainActivity.start(this, vm.bundle)//直接去Main页
                }
            }
            // The splash screen is finished after any jump, so going back from the next screen
            // does not return here.
            finish()
        } else {
            //这里设为恢复以后可以跳转
            canJump = true
        }
    }

    override fun onPause() {
        super.onPause()
        // While the activity is in the background, ad callbacks only mark that a jump is pending
        // and do not start an activity.
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // Makes a jump that was put off while paused. The flag set on the first resume lets the
        // later ad callbacks jump at once.
        if (canJump) {
            nextPage()
        }

        //这里设为恢复以后可以跳转
        canJump = true

        //加载gif图
        if (null == vm.mPrivacyAgreement) {
            // The gif plays once and its onStop starts the agreement request. Once the view model
            // holds an agreement, coming back to the foreground neither replays the gif nor
            // fetches the agreement again.
            GifController().setGif(R.raw.start).setMaxCount(1)
                .setListener(object : GifController.GifListener() {
                    override fun onStart(anim: Animatable?) {

                    }

                    override fun onStop(anim: Animatable?) {
                        //动画播放结束后获取隐私协议
                        vm.getAgreement()
                    }
                }).setView(mBinding.sdv).showGif(this)
        }

    }

    /**
     * Only delegates to the superclass; this screen releases nothing of its own here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
