/*
 * Lets the user turn personalised ads on or off, saving the choice as the int 1 or 0 under
 * "AD_PERSONALIZED". initData loads the saved value into the switch before setListener attaches
 * the listener, so that first load causes no write. Each later toggle saves the value and then
 * calls App's ttUpdateData and gdtUpdateData.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.zaltador.metro.main.App
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityPersonalAdsBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.SPUtils
import io.reactivex.rxkotlin.addTo

class PersonalAdsActivity : BaseActivity() {


    companion object{

        fun start(context: Context) {
            val starter = Intent(context, PersonalAdsActivity::class.java)
            context.startActivity(starter)
        }

    }

    private val mBinding:ActivityPersonalAdsBinding by lazy {  ActivityPersonalAdsBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initData()
        initView()
        setListener()
        observeData()
    }

    override  fun initData() {
        // A missing key counts as 1, so the switch starts on. Any saved value other than 1, not
        // just 0, shows it off.
        val adPersonalized = SPUtils.getInstance().getInt("AD_PERSONALIZED",1)
        mBinding.switchView.isChecked = adPersonalized ==1
    }

    override fun setListener() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                SPUtils.getInstance().put("AD_PERSONALIZED",1)
            }else{
                SPUtils.getInstance().put("AD_PERSONALIZED",0)
            }
            (application as App).ttUpdateData()
            (application as App).gdtUpdateData()
        }
    }
    override fun initView() {

    }

    override fun observeData() {

    }
}
