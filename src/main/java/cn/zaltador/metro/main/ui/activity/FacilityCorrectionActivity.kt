/*
 * Lets a user correct the facility list of one station. Facilities arrive through the launching
 * intent, and each gets a row where its remark can be edited or the facility can be flagged as not
 * existing; new facilities can be appended as blank rows. Every edit writes into the view model's
 * mFacilityList and then calls vm.checkData(), which keeps canCommit up to date for the back
 * handler. Submitting passes the contact text to vm.commit, and the screen follows commitFlow to
 * show loading, then a toast, then close itself.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityFaaclityCorrectionBinding
import cn.zaltador.metro.main.databinding.ListItemFacilityCorrectionBinding
import cn.zaltador.metro.main.databinding.ListItemFacilityCorrectionNewBinding
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FacilityCorrectionActivity : BaseActivity() {
    val mBinding by lazy { ActivityFaaclityCorrectionBinding.inflate(layoutInflater) }

    val vm: FacilityCorrectionVm by lazy { ViewModelProvider(this).get(FacilityCorrectionVm::class.java) }

    companion object {
        fun start(context: Context, facilityList: List<FacilityInfo>, station: Station) {
            Intent(context, FacilityCorrectionActivity::class.java).apply {
                val bundle = Bundle()
                // The two keys must match the ones read back in initData.
                bundle.putParcelableArrayList("intentExtraList", facilityList as ArrayList<FacilityInfo>)
                bundle.putSerializable("intentExtraInfo", station)
                putExtras(bundle)
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.vm = vm

        // initData must run first: initView reads vm.currentStation, which is only set from the
        // intent here.
        initData()
        initView()
        setListener()
        observeData()
    }

    override fun initView() {
        mBinding.tvStationName.text = vm.currentStation.cName
    }

    override fun initData() {
        intent.extras?.let { bundle ->

            bundle.getParcelableArrayList<FacilityInfo>("intentExtraList")?.let {
                vm.mFacilityList.clear()
                vm.mFacilityList.addAll(it)
                // The snapshot holds copies, so the row listeners, which mutate the received
                // objects in place, leave it unchanged.
                vm.mOriginList = it.map { info ->
                    info.copy()
                }.toMutableList()
                // mOriginData is the JSON form of the list as received, taken before any edit.
                vm.mOriginData = vm.listToJsonData(it)
                // Rows are built only when the list extra is present; without it the container
                // stays empty and no blank row is added.
                initFacility()
            }

            bundle.getSerializable("intentExtraInfo")?.let {
                if (it is Station) {
                    vm.currentStation = it
                }
            }
        }
    }

    override fun setListener() {

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When canCommit is true there are unsent edits, so leaving first asks for
                // confirmation; otherwise the screen closes at once.
                if (vm.canCommit.get()) {
                    AppAlertDialog.newInstance {
                        title = "退出后将不保留纠错信息"
                        setBtnLeft("取消") {
                            dismiss()
                        }
                        setBtnRight("确认退出") {
                            dismiss()
                            finish()
                        }
                        this
                    }.show(supportFragmentManager, "")
                } else {
                    finish()
                }
            }
        })

        // 返回
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            // Routes the arrow through the dispatcher so it gets the same confirmation as the
            // system back action.
            onBackPressedDispatcher.onBackPressed()
        }.addTo(mCompositeDisable)

        mBinding.tvAdd.clicksThrottleFirst().subscribe {
            addFacility()
        }.addTo(mCompositeDisable)

        mBinding.tvCommit.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv121")
            vm.commit(mBinding.etContact.text.toString())
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            // A newer UIUpdate cancels handling of the previous one, but a finish already queued
            // by postDelayed still runs.
            vm.commitFlow.collectLatest {

                when (it.state) {

                    UIUpdate.State.START -> {
                        showLoading("提交中...")
                    }

                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        ToastUtils.showShort("提交成功,我们将在15个工作日内进行审核")
                        // The 2100 ms delay leaves the short toast visible before closing, and the
                        // isFinishing check skips finish if the user has already left.
                        mBinding.ivBack.postDelayed({
                            if (!isFinishing) {
                                finish()
                            }
                        }, 2100)
                    }

                    UIUpdate.State.ERROR -> {
                        hideLoading()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initFacility() {
        if (vm.mFacilityList.isNotEmpty()) {

            // Each row writes back by its starting index, which stays valid because added
            // facilities are only appended after these and removed by object.
            vm.mFacilityList.forEachIndexed { index, info ->
                val binding = ListItemFacilityCorrectionBinding.inflate(layoutInflater)
                binding.tvTitle.text = info.facility
                binding.etAddress.setText(info.remark)
                binding.etAddress.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        info.remark = s.toString()
                        // After the first edit the slot holds a copy rather than info itself,
                        // while info keeps the latest remark, so a later report toggle that stores
                        // info carries that remark along.
                        vm.mFacilityList[index] = info.copy()
                        vm.checkData()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })

                binding.tvReport.clicksThrottleFirst().subscribe {
                    // Toggles between two states: unreported rows switch to reported, reported
                    // rows switch back; type follows as 2 when reported and 0 when not, while
                    // added facilities use 1.
                    if (info.isReport) {
                        binding.tvReport.text = "点击上报"
                        binding.tvNote.text = "该设施不存在？"
                    } else {
                        onTalkingDataEvent("clickv119")
                        binding.tvNote.text = "已上报不存在该设施。"
                        binding.tvReport.text = "取消上报"
                    }
                    info.isReport = !info.isReport
                    info.type = if (info.isReport) 2 else 0
                    vm.mFacilityList[index] = info
                    vm.checkData()
                }.addTo(mCompositeDisable)
                mBinding.vgContainer.addView(binding.root)
            }

        } else {
            // An empty list starts the screen with one blank new-facility row.
            addFacility()
        }
    }

    private fun addFacility() {
        onTalkingDataEvent("clickv120")
        // A new facility counts as reported from the start; its id is the current time in
        // milliseconds as text.
        val info = FacilityInfo().apply {
            isReport = true
        }
        info.type = 1
        info.id = System.currentTimeMillis().toString()
        vm.mFacilityList.add(info)
        vm.checkData()

        val binding = ListItemFacilityCorrectionNewBinding.inflate(layoutInflater)
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                info.facility = s.toString()
                // notifyData receives the same object that was appended to mFacilityList, now
                // holding the typed name.
                vm.notifyData(info)
                vm.checkData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                info.remark = s.toString()
                // The address text is stored in both remark and addr.
                info.addr = s.toString()
                vm.notifyData(info)
                vm.checkData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.ivDelete.clicksThrottleFirst().subscribe {
            AppAlertDialog.newInstance {
                title = "确定要删除设施吗?"
                setBtnLeft("取消") {
                    dismiss()
                }
                setBtnRight("删除") {
                    dismiss()
                    mBinding.vgContainer.removeView(binding.root)
                    // Removes the entry added for this row, matched against info with equals, and
                    // rechecks so canCommit reflects the removal.
                    vm.mFacilityList.remove(info)
                    vm.checkData()
                }
                this
            }.show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
        mBinding.vgContainer.addView(binding.root)
        // The 300 ms delay lets the container lay out the new row, so its height includes it
        // before scrolling to the bottom and opening the keyboard on the name field.
        mBinding.vgContainer.postDelayed({
            mBinding.scrollView.scrollTo(0, mBinding.vgContainer.height)
            KeyboardUtils.showSoftInput(binding.etName)
        }, 300)
    }
}
