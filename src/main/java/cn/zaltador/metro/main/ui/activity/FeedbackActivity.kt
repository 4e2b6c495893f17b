/*
 * Shows a feedback form and submits its text and contact field through FeedbackVm. `start` passes
 * a type and optional text as extras, and `initData` uses them to prefill the form and set whether
 * the submit button starts enabled. The text watcher then keeps that button in step with the
 * input. `commit` checks the text and, if needed, asks for phone-state permission before calling
 * the view model. `observeData` turns the view model's state updates into a loading dialog, a
 * toast, or a move to the success screen.
 */
package cn.zaltador.metro.main.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityFeedbackBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity() {
    companion object {
        /**新开通线路反馈，预填内容，修改后才可提交*/
        const val FEEDBACK_LINE = 2

        /**搜索不到站点反馈，预填内容，可直接提交*/
        const val FEEDBACK_STATION = 1

        /**通用反馈*/
        const val FEEDBACK_COMMON = 3

        /**
         * @param type 反馈类型
         * @param text 问题描述用的默认字
         */
        fun start(context: Context, type: Int, text: String = "") {
            // The extra keys written here must match the ones `initData` reads, or the form opens
            // with no prefill.
            val intent = Intent(context, FeedbackActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("intentExtraType", type)
            bundle.putString("intentExtraText", text)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val mBinding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }
    private val vm by lazy { ViewModelProvider(this)[FeedbackVm::class.java] }
    /**
     * Holds the prefilled text for the new-line case, and stays empty for the other types. The
     * text watcher compares the input against it.
     */
    private var defaultContext: String = ""

    /**
     * `setListener` runs before `initData`, so the `setText` calls in `initData` already fire the
     * watcher. For type 2, the prefilled text equals `defaultContext`, so the watcher leaves the
     * button disabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initData() {
        intent.extras?.run {
            // A missing type falls back to 3, the common case. If there are no extras at all, this
            // block is skipped.
            val type = getInt("intentExtraType", 3)
            val text = getString("intentExtraText", "")
            when (type) {
                // The literal branches match FEEDBACK_STATION (1) and FEEDBACK_LINE (2). For
                // example, the text "A" prefills "搜索不到A站", which can be submitted unedited.
                1 -> {
                    mBinding.tvCommit.isEnabled = true
                    // 反馈搜索不到站点
                    mBinding.etFeedbackContent.setText("搜索不到" + text + "站")
                }
                2 -> {
                    mBinding.tvCommit.isEnabled = false
                    defaultContext = "有新开通的线路，名称："
                    mBinding.etFeedbackContent.setText(defaultContext)
                }
                else -> {
                    mBinding.tvCommit.isEnabled = false
                }
            }
        }
    }

    override fun initView() {

    }

    override fun setListener() {
        mBinding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // With no default text, any non-empty input enables submit. Otherwise the input
                // must also differ from the default. Adding even one character to "有新开通的线路，名称："
                // enables the button.
                if (defaultContext.isEmpty()) mBinding.tvCommit.isEnabled = s.toString().isNotEmpty()
                else {
                    mBinding.tvCommit.isEnabled =
                        s.toString().isNotEmpty() && defaultContext != s.toString()
                }
            }

        })
        // Both click streams are throttled. Their subscriptions are added to the inherited
        // `mCompositeDisable` so they can be disposed together.
        mBinding.ivBack.clicksThrottleFirst().subscribe { finish() }
            .addTo(mCompositeDisable)
        mBinding.tvCommit.clicksThrottleFirst().subscribe { commit() }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            // `collectLatest` in `lifecycleScope` stops collecting when the activity is destroyed.
            // Any state other than the three handled here is ignored.
            vm.feedbackFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> showLoading("提交中...")
                    UIUpdate.State.ERROR -> {
                        hideLoading()
                        ToastUtils.showShort(it.message)
                    }
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        FeedbackSuccessActivity.start(this@FeedbackActivity)
                        finish()
                    }
                    else -> {
                    }
                }
            }

        }
    }

    private fun commit() {
        val content: String = mBinding.etFeedbackContent.text.toString()
        // The text must contain at least one character in the CJK ideograph range. Text with only
        // digits or Latin letters, even if non-empty, is rejected with a toast.
        val regex = Regex("[\\u4e00-\\u9fa5]")
        if (!regex.containsMatchIn(content)) {
            ToastUtils.showShort("请告诉我们您遇到的问题或建议")
            return
        }
        // Both flags are stored before the permission check, so they are saved even if the user
        // later declines.
        SPUtils.getInstance().put("commitSystemInfo",true)
        SPUtils.getInstance().put("commitContactInfo",mBinding.etContact.text.toString().isNotEmpty())
        // Submits at once only when READ_PHONE_STATE is already granted. Otherwise an explanation
        // dialog must be accepted first.
        if (XXPermissions.isGranted(this,Manifest.permission.READ_PHONE_STATE)){
            vm.feedback(mBinding.etFeedbackContent.text.toString(), mBinding.etContact.text.toString())
        }else{
            AppAlertDialog.newInstance {
                this.content = "允许App获取您的设备信息，用于识别用户的身份唯一性"
                this.setBtnLeft("取消"){ dismissAllowingStateLoss() }
                this.setBtnRight("允许") {
                    dismissAllowingStateLoss()
                    XXPermissions.with(this@FeedbackActivity)
                        .permission(Manifest.permission.READ_PHONE_STATE)
                        .request(object :OnPermissionCallback{
                            override fun onGranted(permissions: MutableList<String>,
                                                   allGranted: Boolean
                            ) {
                                // Here `content` is the local text read at the start of `commit`,
                                // because a local name takes priority over the dialog receiver's
                                // property.
                                vm.feedback(content, mBinding.etContact.text.toString())
                            }

                            override fun onDenied(permissions: MutableList<String>,
                                                  doNotAskAgain: Boolean
                            ) {
                                super.onDenied(permissions, doNotAskAgain)
                                // A permanent denial leads to a second dialog offering the app
                                // settings page. An ordinary denial only shows a toast, and
                                // nothing is submitted in either case.
                                if(doNotAskAgain){
                                    // 权限被永久拒绝，引导去设置页开启
                                    AppAlertDialog.newInstance {
                                        this.content = "是否前往设置页找开权限？"
                                        this.setBtnLeft("取消"){ dismissAllowingStateLoss() }
                                        this.setBtnRight("前往") {
                                            dismissAllowingStateLoss()
                                            PermissionUtils.launchAppDetailsSettings()
                                        }
                                        this
                                    }.show(supportFragmentManager,"")
                                }else{
                                    ToastUtils.showShort("操作需要允许该权限")
                                }
                            }
                        })

                }
                // The builder block's last expression, the dialog itself, is its result.
                this
            }.show(supportFragmentManager,"")
        }
    }
}
