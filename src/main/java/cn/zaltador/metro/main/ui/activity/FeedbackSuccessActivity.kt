/*
 * Shows the screen that follows a sent feedback form. Its one action is the go-home button, which
 * opens MainActivity with the int extra intentExtraType set to 3 and closes this screen. A
 * back-press callback that does nothing stops Back from leaving. onCreate sets the inflated
 * layout, then runs initView and setListener.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import cn.zaltador.metro.main.MainActivity
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityFeedbackSuccessBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import io.reactivex.rxkotlin.addTo

class FeedbackSuccessActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    FeedbackSuccessActivity::class.java
                )
            )
        }
    }

    /**
     * Built lazily the first time it is read, which is setContentView in onCreate, before
     * setListener reads tvGoHome.
     */
    private val mBinding by lazy { ActivityFeedbackSuccessBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun setListener() {
        mBinding.tvGoHome.clicksThrottleFirst()
            .subscribe {
                // Puts the extra into a Bundle and copies it onto an explicit Intent for
                // MainActivity.
                val intent = Bundle().let { bundle ->
                    bundle.putInt("intentExtraType", 3)
                    Intent(this, MainActivity::class.java).also {
                        it.putExtras(bundle)
                    }
                }
                startActivity(intent)
                // Finishing after starting MainActivity takes this screen off the back stack, so
                // it is not shown again.
                finish()
            }
            .addTo(mCompositeDisable)
        //屏蔽返回建
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // The callback is enabled and its body is empty, so it takes every back press; only
            // the go-home button leaves this screen.
            override fun handleOnBackPressed() {

            }
        })
    }

    override fun observeData() {
    }
}
