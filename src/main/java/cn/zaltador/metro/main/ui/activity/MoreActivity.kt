/*
 * Builds the "more" menu screen. A view model bound to the layout supplies the cache size, click
 * streams for image-text entries and text ads, and a cache-clearing flow; the activity reacts to
 * each with navigation, dialogs, analytics events or label updates. onCreate sets the content,
 * then runs initView, setListener and observeData, and only after that initData, so the observers
 * exist before the cache size is requested. Rx subscriptions are added to mCompositeDisable, and
 * clicks go through clicksThrottleFirst. Two ad slots are loaded while the view is set up.
 */
package cn.zaltador.metro.main.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityMoreBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Description:更多
 **/
@SuppressLint("CheckResult")
class MoreActivity : BaseActivity() {

    /**
     * Inflated lazily; the first access is setContentView in onCreate.
     */
    val mBinding: ActivityMoreBinding by lazy {
        ActivityMoreBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same MoreVm instance is returned
     * for this activity's ViewModelStore.
     */
    private val vm: MoreVm by lazy {
        ViewModelProvider(this).get(MoreVm::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
        observeData()
        // Runs last so that psCacheSize and clearCacheFlow are already observed when getCacheSize
        // reports.
        initData()
    }

    override fun initData() {
        vm.getCacheSize()
    }

    override fun initView() {
        // Gives the layout's data-binding expressions access to vm.
        mBinding.vm = vm
        // Builds a divider of size 1 in the light grey colour, inset 48dp at the start and 16dp at
        // the end, for the text-ad list.
        val divider =
            this.dividerBuilder().size(1, 1).color(ColorUtils.getColor(R.color.color_fff7f7f7))
                .insets(SizeUtils.dp2px(48f), SizeUtils.dp2px(16f)).build()
        divider.addTo(mBinding.rvTextAd)
        showBannerAD()
        showNativeExpressAD()
    }

    override fun setListener() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.vgCollection.root.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv077")
            StationCollectionActivity.start(this)
        }.addTo(mCompositeDisable)
        mBinding.vgSetting.root.clicksThrottleFirst().subscribe {
            NotifySettingActivity.start(this)
        }.addTo(mCompositeDisable)
        mBinding.vgFeedback.root.clicksThrottleFirst().subscribe {
            FeedbackActivity.start(this, 3)
        }.addTo(mCompositeDisable)
        mBinding.vgAgreement.root.clicksThrottleFirst().subscribe {
            PrivacyAgreementActivity.start(this)
        }.addTo(mCompositeDisable)
        mBinding.vgClearCache.root.clicksThrottleFirst().subscribe {
            vm.clearCache()
        }.addTo(mCompositeDisable)
        mBinding.vgAbout.root.clicksThrottleFirst().subscribe {
            AboutUsActivity.start(this)
        }.addTo(mCompositeDisable)
        mBinding.vgSDKList.root.clicksThrottleFirst().subscribe {
            // The empty title argument is passed as is; the page loads from the app's bundled
            // assets.
            WebManager.openUrl(this, "", "file:///android_asset/sdk.html")
        }.addTo(mCompositeDisable)
        mBinding.vgPersonalList.root.clicksThrottleFirst().subscribe {
            WebManager.openUrl(this, "", "file:///android_asset/personalInformation.html")
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        vm.psImageTextClick.subscribe {
            // Each emission is a pair: first is the item's index, used only for analytics below,
            // and second carries text and url. Any url that contains "tel:" gets a confirm dialog
            // instead of the web view.
            if (it.second.url.contains("tel:")) {
                AppAlertDialog.newInstance {
                    title = it.second.text
                    // This drops the first four characters of url, the "tel:" prefix, for display.
                    content = it.second.url.substring(4)
                    setBtnLeft("取消") {
                        dismissAllowingStateLoss()
                    }
                    setBtnRight("拨打") {
                        dismissAllowingStateLoss()
                        // ACTION_DIAL opens the dialer with the number filled in and needs the
                        // user to place the call.
                        val uri: Uri = Uri.parse(it.second.url)
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(intent)
                    }
                    this
                }.show(supportFragmentManager, "")
            } else {
                WebManager.openUrl(this, "", it.second.url)
            }
            // Runs after the dialog or page is started. Indices 0 to 7 map in order to clickv056
            // through clickv063, so index 3 sends clickv059; any other index sends nothing.
            when (it.first) {
                0 -> onTalkingDataEvent("clickv056")
                1 -> onTalkingDataEvent("clickv057")
                2 -> onTalkingDataEvent("clickv058")
                3 -> onTalkingDataEvent("clickv059")
                4 -> onTalkingDataEvent("clickv060")
                5 -> onTalkingDataEvent("clickv061")
                6 -> onTalkingDataEvent("clickv062")
                7 -> onTalkingDataEvent("clickv063")
                else -> {}
            }
        }.addTo(mCompositeDisable)
        vm.psTextAdClick.subscribe {
            WebManager.openUrl(this, "", it.second.url)
            // Indices 0 to 2 map to clickv064 through clickv066; other indices send no event.
            when (it.first) {
                0 -> onTalkingDataEvent("clickv064")
                1 -> onTalkingDataEvent("clickv065")
                2 -> onTalkingDataEvent("clickv066")
                else -> {
                }
            }
        }.addTo(mCompositeDisable)
        vm.psCacheSize.subscribe {
            mBinding.vgClearCache.setNote(it)
        }.addTo(mCompositeDisable)
        // collectLatest cancels the handling of an older state when a newer one arrives. START
        // shows the loading text, SUCCESS hides it and writes the new size label, and other states
        // are ignored.
        lifecycleScope.launch {
            vm.clearCacheFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> {
                        showLoading("清理缓存中...")
                    }
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        mBinding.vgClearCache.setNote(it.data)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    /**
     * 信息流广告，关闭后不再展示
     */
    private fun showBannerAD() {
        // The flag is set to 1 once the ad is dismissed and is stored in SharedPreferences, so
        // after one close this slot stays empty on later visits.
        if (SPUtils.getInstance().getInt("ad_app_more_banner_close_flag", 0) == 1) {
            return
        }
        // The last argument is the ad width in dp: screen width minus 24dp of margin, converted
        // from px. For example, 1080px at density 3 gives 1080 − 72 = 1008px, which is 336dp.
        AdUtil.morePageNativeExpressAD(
            this@MoreActivity,
            mBinding.vgAd,
            object : OnAdListener {
                override fun onAdDismiss() {
                    super.onAdDismiss()
                    SPUtils.getInstance().put("ad_app_more_banner_close_flag", 1)
                }
            },
            SizeUtils.px2dp((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)).toFloat()).toFloat()
        )
    }

    /**
     * 横幅广告
     */
    private fun showNativeExpressAD() {
        // The listener overrides nothing and no flag is stored, so this slot is requested every
        // time the screen opens.
        AdUtil.morePageBannerAD(
            this@MoreActivity,
            mBinding.vgBottomAd,
            object: OnAdListener
            {
            }
        )
    }

    companion object {
        /**
         * Starts the screen with no extras from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MoreActivity::class.java))
        }
    }

}
