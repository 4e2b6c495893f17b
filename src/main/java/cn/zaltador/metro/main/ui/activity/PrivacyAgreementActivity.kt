/*
 * Lists the legal documents and opens the chosen one's link through WebManager. The links come
 * from StartVm.mPrivacyAgreement, which is only fetched on demand. A tap stores which entry was
 * chosen in mType and calls showAgreementDetails. If no agreement data is loaded yet, that call
 * asks the view model to fetch it. observeData then reacts to getAgreementFlow, and on SUCCESS
 * calls showAgreementDetails again, which uses the stored mType to open the page that was tapped.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.StartVm
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.databinding.ActivityPrivacyAgreementBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PrivacyAgreementActivity : BaseActivity() {

    companion object{

        fun start(context: Context) {
            val starter = Intent(context, PrivacyAgreementActivity::class.java)
            context.startActivity(starter)
        }

    }

    private val mBinding:ActivityPrivacyAgreementBinding by lazy {  ActivityPrivacyAgreementBinding.inflate(layoutInflater) }

    /**
     * The view model is scoped to this activity and created on first use, from a tap or from
     * observeData's collection.
     */
    private val vm by lazy {
        ViewModelProvider(this).get(StartVm::class.java)
    }
    /**
     * -1 means nothing chosen yet. 1, 2 and 3 are the user agreement, the privacy policy and the
     * permission notes. In showAgreementDetails any other value opens nothing.
     */
    private var mType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun setListener() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.vgUserAgreement.root.clicksThrottleFirst().subscribe {
            mType = 1
            showAgreementDetails()
        }.addTo(mCompositeDisable)
        mBinding.vgPrivacyPolicy.root.clicksThrottleFirst().subscribe {
            mType = 2
            showAgreementDetails()
        }.addTo(mCompositeDisable)
        mBinding.vgPermissionToIllustrate.root.clicksThrottleFirst().subscribe {
            mType = 3
            showAgreementDetails()
        }.addTo(mCompositeDisable)
        // The personal-ads entry opens its own screen and needs no agreement data.
        mBinding.vgPersonalAds.root.clicksThrottleFirst().subscribe {
            PersonalAdsActivity.start(this)
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            // collectLatest drops the handling of an older state when a newer one arrives. START
            // shows a loading dialog, SUCCESS closes it and opens the pending page, and ERROR
            // closes it and shows the message. Any other state is ignored.
            vm.getAgreementFlow.collectLatest {
                when(it.state){
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        showAgreementDetails()
                    }
                    UIUpdate.State.START -> {
                        showLoading("获取数据中...")
                    }
                    UIUpdate.State.ERROR -> {
                        hideLoading()
                        ToastUtils.showShort(it.message)
                    }
                    else -> {}
                }
            }
        }
    }

     /**
      * With data loaded, the chosen URL opens at once, and a missing URL is passed as an empty
      * string. With no data, it only starts a fetch, and the page opens later from the SUCCESS
      * branch in observeData.
      */
     private fun showAgreementDetails(){
        val mPrivacyAgreement = vm.mPrivacyAgreement
        mPrivacyAgreement?.let {
            when(mType){
                1 -> {
                    WebManager.openUrl(this,"",it.userAgentUrl?:"")
                }
                2 -> {
                    WebManager.openUrl(this,"",it.privacyPolicyUrl?:"")
                }
                3 -> {
                    WebManager.openUrl(this,"",it.permissionInformationUrl?:"")
                }
            }

        }?: kotlin.run {
            vm.getAgreement()
        }
    }

}
