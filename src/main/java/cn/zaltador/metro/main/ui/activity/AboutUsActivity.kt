/*
 * Shows the about screen, where rows copy contact strings to the clipboard, open the filing
 * website and check for app updates. MainVm fetches the update info and reports it through
 * getAppUpdateInfoFlow. When an update exists, tapping the check row opens a dialog, and its
 * confirm starts the download in a DownloadAppVm that is shared across screens through the global
 * VMStores map. onCreate sets the content view, listeners and flow collectors before initData
 * requests the update info.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.DownloadAppVm
import cn.zaltador.metro.main.MainVm
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.VMStore
import cn.zaltador.metro.main.common.ext.VMStores
import cn.zaltador.metro.main.databinding.ActivityAboutBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.DownloadingDialog
import cn.zaltador.metro.main.ui.dialog.NewVersionDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.common.ext.setDrawable
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AboutUsActivity: BaseActivity() {

    private val mBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }
    private val mMainVm by lazy { ViewModelProvider(this)[MainVm::class.java] }

    // 与其他页面共享的下载 ViewModel，按 key 存放在全局 VMStore 中
    private val mDownloadAppVm: DownloadAppVm by run {
        val store: VMStore
        // The first screen to use the key "downloadApp" creates and publishes the store, and later
        // screens reuse it, so they all resolve the same DownloadAppVm instance.
        if (VMStores.keys.contains("downloadApp")) {
            store = VMStores["downloadApp"]!!
        } else {
            store = VMStore()
            VMStores["downloadApp"] = store
        }
        // This block runs when the delegate is set up during construction, so registration happens
        // before onCreate.
        store.register(this)
        // The view model is still created lazily from the shared store's ViewModelStore, and
        // NewInstanceFactory requires DownloadAppVm to have a no-argument constructor.
        ViewModelLazy(
            DownloadAppVm::class,
            { store.viewModelStore },
            { ViewModelProvider.NewInstanceFactory() }
        )
    }

    companion object {
        /**
         * Entry point that other screens use to open this screen without building the Intent
         * themselves.
         */
        fun start(context: Context){
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initView() {

    }

    override fun initData() {
        mMainVm.getAppUpdateInfo()
    }

    override fun setListener() {
        // Each row's clicks are throttled so a quick double tap fires once, and every subscription
        // is added to mCompositeDisable.
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)

        mBinding.vgQQ.clicksThrottleFirst().subscribe { //点击复制官方QQ
            copyToClipboard(getString(R.string.official_qq))
            ToastUtils.showShort("已复制")
        }.addTo(mCompositeDisable)

        mBinding.vgJoinUs.clicksThrottleFirst().subscribe { //点击复制网址
            copyToClipboard(getString(R.string.hr_website))
            ToastUtils.showShort("已复制")
        }.addTo(mCompositeDisable)

        mBinding.vgWeb.clicksThrottleFirst().subscribe { //点击复制网址
            copyToClipboard(getString(R.string.official_website))
            ToastUtils.showShort("已复制")
        }.addTo(mCompositeDisable)

        // Opens the URL in whatever app handles ACTION_VIEW, usually a browser.
        mBinding.tvPublishNumber.clicksThrottleFirst().subscribe { //点击打开备案网址
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://beian.miit.gov.cn")
            }
            startActivity(intent)
        }.addTo(mCompositeDisable)

        mBinding.vgCheckUpdate.clicksThrottleFirst().subscribe {
            // appUpdate is only used once a fetch has stored it, so before that a tap just retries
            // the request and the result arrives through observeData.
            if (mMainVm.appUpdate != null) {
                NewVersionDialog.newInstance {
                    appUpdate = mMainVm.appUpdate
                    // The listener reads mMainVm.appUpdate again when confirm is pressed, not the
                    // value captured when the dialog opened.
                    confirmListener = {
                        mDownloadAppVm.downloadApk(mMainVm.appUpdate!!)
                    }
                    this
                }.show(supportFragmentManager, "")
            } else {
                mMainVm.getAppUpdateInfo()
            }
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch{
            // collectLatest drops work for an older emission when a newer one arrives, so only the
            // latest fetch state drives the UI.
            mMainVm.getAppUpdateInfoFlow.collectLatest {
                when(it.state){
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        // The row is re-enabled first, so if data is null it stays enabled and the
                        // label is left unchanged.
                        mBinding.vgCheckUpdate.isEnabled = true
                        it.data?.let {
                            if (it.update) {
                                mBinding.vgCheckUpdate.isEnabled = true
                                mBinding.tvNewVersion.text = "发现新版本"
                                mBinding.tvNewVersion.setTextColor(ColorUtils.getColor(R.color.red))
                                mBinding.tvNewVersion.setDrawable(R.drawable.ic_arrow_16,R.color.red,Gravity.END)
                            } else {
                                // With no newer version there is nothing to install, so the row is
                                // disabled and only the text changes.
                                mBinding.vgCheckUpdate.isEnabled = false
                                mBinding.tvNewVersion.text = "已是最新版本"
                            }
                        }
                    }
                    UIUpdate.State.START -> {
                        // Disabling the row while loading stops repeated taps from starting
                        // overlapping fetches.
                        mBinding.vgCheckUpdate.isEnabled = false
                        showLoading("获取版本信息中...")
                    }
                    UIUpdate.State.ERROR -> {
                        hideLoading()
                        mBinding.vgCheckUpdate.isEnabled = true
                        ToastUtils.showShort("获取版本信息失败，请重试")
                    }
                    else -> {

                    }
                }
            }
        }
        lifecycleScope.launch {
            mDownloadAppVm.downloadApkFlow.collectLatest {
                // Only the START state shows the downloading dialog, and any later download states
                // are ignored on this screen.
                if (it.state == UIUpdate.State.START) {
                    DownloadingDialog.newInstance{
                        this
                    }.show(supportFragmentManager,"")

                }
            }
        }

    }
}
