/*
 * Shows and edits two saved settings: whether home messages are announced, and whether updates may
 * use mobile data as well as Wi-Fi. onCreate logs an analytics event, sets the bound layout, then
 * runs initData, initView, setListener and observeData in that order. initData runs before
 * setListener, so loading the saved values into the switch and radio buttons fires no listener, no
 * write and no toast. After that, every change the user makes is written straight back to the same
 * SPUtils keys and confirmed with a toast.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityNotifySettingBinding
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo

class NotifySettingActivity : BaseActivity() {

    companion object{

        fun start(context: Context) {
            val starter = Intent(context, NotifySettingActivity::class.java)
            context.startActivity(starter)
        }

    }

    private val mBinding:ActivityNotifySettingBinding by lazy {  ActivityNotifySettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //统计点击量:消息设置
        onTalkingDataEvent(this,"clickv072")
        setContentView(mBinding.root)
        initData()
        initView()
        setListener()
        observeData()
    }


    override fun initData() {
        // Keys not yet saved fall back to notifications on and mobile-network updates off, so a
        // fresh install shows the switch on and the Wi-Fi-only option selected.
        val homeMessageNotify = SPUtils.getInstance().getBoolean("HOME_MESSAGE_NOTIFY",true)
        val mobileNetworkUpdate =  SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE",false)
        mBinding.switchNotify.isChecked =homeMessageNotify
        // Both radio buttons come from the one flag as opposites, so exactly one starts checked.
        mBinding.wifiRb.isChecked = !mobileNetworkUpdate
        mBinding.wifiAndMobileRb.isChecked = mobileNetworkUpdate
    }

    override fun initView() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
    }

    override fun setListener() {
        // Any checked id other than wifiRb counts as the Wi-Fi-and-mobile choice and saves true,
        // so a new button added to this group would also save true.
        mBinding.rg.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.wifiRb -> {
                    //统计点击量:wifi设置检查
                    onTalkingDataEvent(this,"clickv073")
                    SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE",false)
                }
                else -> {
                    //统计点击量:移动网络和wifi设置检查
                    onTalkingDataEvent(this,"clickv074")
                    SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE",true)
                }
            }
            ToastUtils.showShort("设置成功")
        }
        // The saved value always equals the new switch state. The branch only picks which
        // analytics event to log.
        mBinding.switchNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                //统计点击量:启动检查
                onTalkingDataEvent(this,"clickv075")
                SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY",true)
            }else{
                //统计点击量:关闭检查
                onTalkingDataEvent(this,"clickv076")
                SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY",false)
            }
            ToastUtils.showShort("设置成功")

        }
    }

    override fun observeData() {

    }
}
