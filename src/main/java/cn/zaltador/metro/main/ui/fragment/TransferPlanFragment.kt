/*
 * Shows one transfer plan in a TransferPlanView and lets the user rate how helpful it was.
 * newInstance packs the transfer and the station names into the arguments, and onCreate copies
 * them into TransferPlanVm. onViewCreated then draws the plan, starts the view model's loads,
 * wires the feedback listener and collects the results. The coroutine flows are collected in the
 * view lifecycle scope, while the Rx remark subscriptions go into mCompositeDisable, which
 * onDestroyView clears. A not-helpful result may open TransferFeedbackDialog, unless a saved
 * no-longer-remind value exists.
 */
package cn.zaltador.metro.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.base.BaseFragment
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.databinding.FragmentTrnasferPlanBinding
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.dialog.TransferFeedbackDialog
import cn.zaltador.metro.main.ui.widget.TransferPlanView
import cn.zaltador.metro.metroview.model.Transfer
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TransferPlanFragment : BaseFragment() {

    companion object {
        /**
         * The argument keys written here must match the ones read in onCreate, and the Transfer
         * must be Serializable to go into the Bundle.
         */
        fun newInstance(transfer: Transfer, startName: String, endName: String): TransferPlanFragment {
            val fragment = TransferPlanFragment()
            val bundle = Bundle()
            bundle.putSerializable("intentExtraInfo", transfer)
            bundle.putString("intentExtraStart", startName)
            bundle.putString("intentExtraEnd", endName)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mBinding: FragmentTrnasferPlanBinding
    lateinit var mVm: TransferPlanVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so the transfer and names
        // stored on it survive recreation of the fragment's view.
        mVm = ViewModelProvider(this).get(TransferPlanVm::class.java)
        val bundle = arguments
        if (bundle != null) {
            // If the value is missing or is not a Transfer, mVm.transfer is left unchanged, and
            // initData then draws and loads nothing.
            val o = bundle.getSerializable("intentExtraInfo")
            (o as? Transfer)?.let {
                mVm.transfer = it
            }
            // Missing station names default to empty strings rather than null.
            mVm.startStationName = bundle.getString("intentExtraStart", "")
            mVm.endStationName = bundle.getString("intentExtraEnd", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTrnasferPlanBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * initData needs mBinding, so it runs here after onCreateView has inflated the view, not in
     * onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setListener()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The remark subscriptions are made per view in observeData, so they end with the view.
        mCompositeDisable.clear()
    }

    override fun initView() {
    }

    /**
     * Runs on each view creation, so every new view sends the four requests again.
     */
    override fun initData() {
        val transfer = mVm.transfer
        if (transfer != null) {
            mBinding.vgTransferPlan.setData(transfer, mVm.startStationName, mVm.endStationName)
            // 获取步行距离
            mVm.checkDistance()
            // 获取反馈配置
            mVm.getFeedbackConfig("25")
            // 获取线路备注
            mVm.getLineRemarkList()
            // 获取车站备注
            mVm.getStationRemarkList()
        }
    }

    override fun setListener() {
        mBinding.vgTransferPlan.setOnFeedbackListener(object : TransferPlanView.OnFeedbackListener {
            // The view reports the chosen option and whether the plan helped; the view model
            // submits it, and the outcome arrives on commitFeedbackFlow.
            override fun onFeedback(option: FeedbackConfigOption, helpful: Boolean) {
                mVm.commitFeedback(option, helpful)
            }
        })
    }

    override fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an older value when a newer one arrives; a
            // walking line is drawn only once currentLatLng is set, otherwise it is dropped.
            mVm.getRouteDistanceFlow.collectLatest { line ->
                mVm.currentLatLng?.let { latLng ->
                    mBinding.vgTransferPlan.setStatingWalkData(line, latLng)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mVm.getFeedbackConfigFlow.collectLatest {
                // Options are shown only for a successful load with exactly two options; any other
                // count leaves the feedback area without data.
                if (it.state == UIUpdate.State.SUCCESS && it.data!=null && it.data!!.options!=null && it.data!!.options?.size == 2) {
                    mBinding.vgTransferPlan.setFeedbackData(it.data!!.options!!)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mVm.commitFeedbackFlow.collectLatest {
                // START shows a loading message, and both ERROR and SUCCESS hide it; any other
                // state is ignored.
                when (it.state) {
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("提交中...")
                    }
                    UIUpdate.State.ERROR -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        ToastUtils.showShort(it.message)
                    }
                    UIUpdate.State.SUCCESS -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        // A true result records the feedback at once and updates the view with
                        // true; false or null takes the not-helpful path below.
                        if (it.data == true) {
                            mVm.addFeedbackHistory()
                            mBinding.vgTransferPlan.updateFeedbackUI(true)
                        } else {
                            // Only the presence of the saved value is tested, so any stored string
                            // suppresses the dialog.
                            val noLongerRemind =
                                SaveObjectUtils.getObjectFromFile(
                                    requireContext(),
                                    "TransferFeedbackDialogNoLongerRemind"
                                ) as String?
                            if (noLongerRemind != null) {
                                // 已经不再提醒，不再弹窗，直接记录
                                mVm.addFeedbackHistory()
                                mBinding.vgTransferPlan.updateFeedbackUI(false)
                            } else {
                                // Cancelling and committing the dialog both record history and
                                // update the view with false, so either choice ends the same way;
                                // the block returns the configured dialog through this.
                                TransferFeedbackDialog.newInstance {
                                    setTransfer(mVm.transfer)
                                    sStationName = mVm.startStationName
                                    eStationName = mVm.endStationName
                                    setCancelListener {
                                        mVm.addFeedbackHistory()
                                        mBinding.vgTransferPlan.updateFeedbackUI(false)
                                    }
                                    setCommitListener {
                                        mVm.addFeedbackHistory()
                                        mBinding.vgTransferPlan.updateFeedbackUI(false)
                                    }
                                    this
                                }.show(childFragmentManager, "")
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // These subscriptions are made anew for each view and disposed in onDestroyView, so a
        // recreated view does not stack duplicate subscribers.
        mVm.psLinesRemarkList.subscribe {
            mBinding.vgTransferPlan.setLineRemark(it)
        }.addTo(mCompositeDisable)
        mVm.psStationRemarkList.subscribe {
            mBinding.vgTransferPlan.setStationRemark(it)
        }.addTo(mCompositeDisable)
    }
}
