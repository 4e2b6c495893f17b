/*
 * Lets a user propose a corrected in-station walk time and best boarding carriage for one line
 * transfer, then submits the proposal through the view model. The start helper packs the transfer
 * and its two stations into intent extras. onCreate copies them into the view model, fills the two
 * line cards, preselects the stored carriage, wires the click handlers and starts collecting
 * commit results. Commit checks the input against the values loaded at start, rewrites the
 * transfer's time and remark, and passes it to the view model, whose flow drives the loading
 * dialog, the toasts and closing the screen.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityCorrectTransferPositionAndTimeBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.TransferData

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

class CorrectTransferPositionAndTimeActivity : BaseActivity() {

    companion object {
        fun start(
            context: Context,
            transferData: TransferData,
            startStation: Station,
            endStation: Station?
        ) {
            val intent = Intent(context, CorrectTransferPositionAndTimeActivity::class.java)
            val bundle = Bundle()
            // These keys must match the ones read in initData; a null endStation is stored as null
            // and later skipped by the is-check there.
            bundle.putSerializable("intentExtraInfo", transferData)
            bundle.putSerializable("intentExtraStart", startStation)
            bundle.putSerializable("intentExtraEnd", endStation)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val mBinding by lazy { ActivityCorrectTransferPositionAndTimeBinding.inflate(layoutInflater) }
    private val mVm by lazy { ViewModelProvider(this).get(CorrectTransferPositionAndTimeVm::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The binding receives the view model so layout expressions can react to position changes.
        mBinding.vm = mVm
        // initData must run first, because initView reads transferData and originTime from the
        // view model.
        initData()
        initView()
        setListener()
        observeData()
    }

    override fun initData() {
        intent.extras?.run {
            val transferData = getSerializable("intentExtraInfo")

            if (transferData is TransferData) {
                mVm.transferData = transferData
                // The loaded time is kept as a baseline so commit can reject a submission that
                // changes nothing.
                mVm.originTime = transferData.transferTime
            }

            val start = getSerializable("intentExtraStart")
            if (start is Station) {
                mVm.startStation = start
            }

            val end = getSerializable("intentExtraEnd")
            if (end is Station) {
                mVm.endStation = end
            }
        }
    }

    override fun initView() {
        val data = mVm.transferData
        data?.run {
            mBinding.tvStartLineName.text = startLine?.name
            mBinding.tvStartLineName.tintBgColor(startLine?.lineColor)
            mBinding.tvStartLineStartStationName.text = transferStation?.cName
            mBinding.tvStartLineEndStation.text = mVm.startStation?.cName
            mBinding.tvEndLine.text = endLine?.name
            mBinding.tvEndLine.tintBgColor(endLine?.lineColor)
            mBinding.tvEndLineStartStationName.text = transferStation?.cName
            mBinding.tvEndLineEndStation.text = mVm.endStation?.cName

            // Map the stored carriage hint to the selectable position (1 = end, 2 = mid, 3 = front)
            when (remarkType1) {
                "end" -> {
                    // Only originGetOn is set here, and getOn stays empty, so commit still asks
                    // the user to tap a carriage even when one is preselected.
                    mVm.position.set(1)
                    mVm.originGetOn = "end"
                }
                "mid" -> {
                    mVm.position.set(2)
                    mVm.originGetOn = "mid"
                }
                "front" -> {
                    mVm.position.set(3)
                    mVm.originGetOn = "front"
                }
                else -> {}
            }
            // notifyChange re-notifies observers even when set was given the value position
            // already held.
            mVm.position.notifyChange()
        }
        // When no TransferData arrived, this shows whatever default originTime has in the view
        // model.
        mBinding.etTransferWalkTime.setText(mVm.originTime.toString())
    }

    override fun setListener() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.tvCommit.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv088")
            commit()
        }.addTo(mCompositeDisable)

        mBinding.endLayout.clicksThrottleFirst().subscribe {
            // Positions map as 1 = end, 2 = mid, 3 = front, matching the preselection in initView.
            mVm.position.set(1)
            mVm.getOn = "end"
            mVm.position.notifyChange()
        }.addTo(mCompositeDisable)
        mBinding.midLayout.clicksThrottleFirst().subscribe {
            mVm.getOn = "mid"
            mVm.position.set(2)
        }.addTo(mCompositeDisable)
        mBinding.frontLayout.clicksThrottleFirst().subscribe {
            mVm.position.set(3)
            mVm.getOn = "front"
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            // collectLatest drops the handling of an earlier state once a newer one is emitted.
            mVm.commitFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> {
                        showLoading("提交中...")
                    }
                    UIUpdate.State.SUCCESS -> {
                        hideLoading()
                        ToastUtils.showShort("提交成功,我们将在15个工作日内进行审核")
                        finish()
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


    private fun commit() {
        // An empty field stops here, before the integer parse below.
        val time = mBinding.etTransferWalkTime.text
        if (time.isNullOrEmpty()) {
            ToastUtils.showShort("请输站内换乘时间")
            return
        }
        if (mVm.getOn.isEmpty()) {
            ToastUtils.showShort("请选择最佳换乘车厢")
            return
        }
        val t = mBinding.etTransferWalkTime.text.toString().toInt()
        // Only whole minutes from 1 to 20 pass; for example, 0 and 21 are both rejected.
        if (t < 1 || t >= 21) {
            ToastUtils.showShort("站内换乘时间范围为1-20分钟")
            return
        }
        // For example, with an original of 5 minutes and "mid", entering 5 and tapping mid is
        // rejected, but changing either value lets the submission through.
        if (t == mVm.originTime && mVm.getOn == mVm.originGetOn) {
            ToastUtils.showShort("改动了吗？再看看。")
            return
        }
        // When transferData is null, nothing is submitted and no message is shown.
        mVm.transferData?.run {
            transferTime = t
            // The remark is built as {"type":1,"ps":…,"data":{"position":getOn}}, with getOn being
            // end, mid or front.
            val typeWother = JSONObject()
            typeWother.put("type", 1)
            typeWother.put("ps", "最佳换乘车厢")
            val typeData = JSONObject()
            typeData.put("position", mVm.getOn)
            typeWother.put("data", typeData)
            setRemarkType1(typeWother)
            // The contact text is passed as typed and may be empty; the result arrives later
            // through commitFlow.
            mVm.commit(
                this,
                mBinding.etContact.text.toString()
            )
        }
    }
}
