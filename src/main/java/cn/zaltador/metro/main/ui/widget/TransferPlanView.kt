/*
 * Builds a card-style breakdown of one route plan. It has a summary head (hint, station count,
 * fare, total time, one chip per part, correction and feedback entries) and a detail list of
 * start, via, end, transfer and walk rows. setData must run first: it records the start time and
 * names, then initPlanHead and initPlanDetails each walk the transfer parts in order. Both add
 * each part's ride minutes and each transfer's minutes to a running millisecond clock, so timeHint
 * can judge first and last service at every boarding station. The detail builders record their
 * rows in startViewMap, endViewMap and viaViewMap, keyed by station or line name.
 * setStatingWalkData, setStationRemark and setLineRemark later find views through those maps and
 * the head binding and update them in place; feedback clicks leave through OnFeedbackListener, and
 * updateFeedbackUI is the expected reply.
 */
package cn.zaltador.metro.main.ui.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.ext.open86BusMiniProgram
import cn.zaltador.metro.main.databinding.ItemStationRemarkBinding
import cn.zaltador.metro.main.databinding.LayoutTransferChangeBinding
import cn.zaltador.metro.main.databinding.LayoutTransferEndBinding
import cn.zaltador.metro.main.databinding.LayoutTransferLineBinding
import cn.zaltador.metro.main.databinding.LayoutTransferStartBinding
import cn.zaltador.metro.main.databinding.LayoutTransferStartingWalkBinding
import cn.zaltador.metro.main.databinding.LayoutTransferViaBinding
import cn.zaltador.metro.main.databinding.LayoutTransferWalkLineBinding
import cn.zaltador.metro.main.databinding.ListItemTransferPlanLineBinding
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.LinesRemark
import cn.zaltador.metro.main.model.Remark
import cn.zaltador.metro.main.model.StationRemark
import cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import cn.zaltador.metro.main.ui.dialog.CorrectTicketDialog
import cn.zaltador.metro.main.ui.dialog.LineRemarkDialog
import cn.zaltador.metro.metroview.common.ext.backgroundTint
import cn.zaltador.metro.metroview.common.ext.setDrawable
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.model.TransferData
import cn.zaltador.metro.metroview.model.TransferPart
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * Vertical LinearLayoutCompat whose only direct child added at construction is the container
 * binding's root; all plan content goes into that container's head, ad and plan groups.
 */
@SuppressLint("SimpleDateFormat", "SetTextI18n")
class TransferPlanView : LinearLayoutCompat {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    )

    /**
     * Callback for the head's feedback buttons; option is the FeedbackConfigOption that
     * setFeedbackData stored as the clicked button's tag, and helpful is true only for the helpful
     * button.
     */
    interface OnFeedbackListener {
        fun onFeedback(option: FeedbackConfigOption, helpful: Boolean)
    }

    /**
     * Inflater for every row binding in this view; rows are inflated without a parent and then
     * attached with addView, so their layout params come from the group they are added to.
     */
    internal val layoutInflater = LayoutInflater.from(context)
    /**
     * Via-station rows per line name, filled by buildViaStationView and read by the expand toggle
     * in buildStartStationView at click time; a later part with the same line name replaces the
     * earlier list.
     */
    private val viaViewMap = mutableMapOf<String, List<View>>()
    /**
     * End-station rows keyed by station cName so setStationRemark can attach prompts to them; a
     * repeated station name keeps only the row stored last.
     */
    private val endViewMap = mutableMapOf<String, View>()
    /**
     * Boarding rows from buildLineView keyed by station cName; resetTimeHint rewrites their hints
     * and setStationRemark adds prompts through this map.
     */
    private val startViewMap = mutableMapOf<String, View>()
    /**
     * Set by setData and reused by setStatingWalkData to recompute the hints; reading it before
     * setData throws.
     */
    private lateinit var mTransfer: Transfer
    /**
     * Container binding, created on first use; init touches it first, so it exists before any
     * content or ad is added.
     */
    private val vgContainer by lazy(ContainerBindingFactory(this))
    /**
     * Names given to setData; endStationName is compared in setStationRemark to hide the
     * decoration on the final stop's prompt.
     */
    internal var startStationName = ""
    internal var endStationName = ""
    /**
     * Head binding, created once on first use and detached and re-added to vgHead by each
     * initPlanHead.
     */
    private val bindingHead by lazy(HeadBindingFactory(this))
    /**
     * Assigned only by buildStartingWalkView, that is, only when the first part is not a lineType
     * 2 part; setStatingWalkData needs it assigned.
     */
    private lateinit var startBinding: LayoutTransferStartingWalkBinding
    /**
     * User position from setStatingWalkData; the starting-walk navigation click does nothing while
     * it is null.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Departure time in epoch milliseconds that starts every time walk; setData never leaves it
     * earlier than the current time.
     */
    private var startTime: Long = 0L
    /**
     * Walk from the user to the first station; when set, its duration is multiplied by 1000 and
     * added before the first part in getPrompt, initPlanDetails and resetTimeHint, so it is taken
     * as seconds.
     */
    private var mWalkingRouteLine: WalkingRouteLine? = null
    /**
     * Receiver for feedback clicks; with none set, clicks are ignored.
     */
    private var mOnFeedbackListener: OnFeedbackListener? = null

    /**
     * Runs before minuteMs and sdf, declared further down, are initialized, so only the container
     * and the banner are set up here and no time helper may be called.
     */
    init {
        orientation = VERTICAL
        addView(vgContainer.root)
        showBannerAD()
    }

    private fun showBannerAD() {
        // A stored flag value of 1 skips the banner entirely; any other value, including the
        // default 0 when the key is missing, requests it.
        if (SPUtils.getInstance().getInt("ad_transfer_result_banner_close_flag", 0) == 1) {
            return
        }

        // Requests an ad into vgAd from the top activity with an empty listener, sized to the
        // screen width minus 24dp; e.g. a 1080 px screen at density 3 gives 1080 - 72 = 1008.
        AdUtil.morePageNativeExpressAD(
            ActivityUtils.getTopActivity(),
            vgContainer.vgAd,
            object : OnAdListener {},
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24F)).toFloat()
        )
    }

    /**
     * Entry point that must come before setStatingWalkData, setLineRemark and setStationRemark,
     * because they read the bindings, rows and maps it produces.
     */
    fun setData(
        transfer: Transfer,
        startStationName: String,
        endStationName: String,
    ) {
        this.startStationName = startStationName
        this.endStationName = endStationName
        mTransfer = transfer
        // A saved start time is kept only if it lies in the future; zero or a past value falls
        // back to now. E.g. a saved time one hour ahead shifts every estimated arrival, and so
        // every hint, by an hour.
        startTime = SPUtils.getInstance().getLong("startTime", 0L)
        if (startTime == 0L || startTime < System.currentTimeMillis()) {
            startTime = System.currentTimeMillis()
        }
        // The head is filled first, then the detail group is cleared and rebuilt with fresh rows.
        initPlanHead(transfer = transfer)
        initPlanDetails(transfer = transfer)
    }

    /**
     * Returns a first or last service message for arriving at a station at arrivalTime, or an
     * empty string when none applies or either service time is missing. The service times are
     * parsed as HH:mm, and all three times are reduced to clock time on one base day by sdf, so
     * the date of arrivalTime is dropped. userOnPlan picks the general wording used in the head
     * hint instead of the wording naming a time.
     */
    private fun timeHint(
        arrivalTime: Long,
        drivingStartTime: String?,
        drivingEndTime: String?,
        userOnPlan: Boolean = false
    ): String {
        if (drivingStartTime.isNullOrEmpty()) {
            return ""
        }

        if (drivingEndTime.isNullOrEmpty()) {
            return ""
        }

        val sdf = sdf

        // Formats the arrival as HH:mm and parses it back, stripping the date so it compares
        // directly with the parsed service times.
        val arrivalDate =
            sdf.parse(TimeUtils.millis2String(arrivalTime, sdf.toPattern()))!!
        val startDate = sdf.parse(drivingStartTime)!!
        val endDate = sdf.parse(drivingEndTime)!!

        // An end time before 02:00 is moved one day later so it sorts after evening arrivals; e.g.
        // end 00:30 then lies after 23:50, and an arrival at 23:50 gets a diff of 40 minutes.
        if (endDate < sdf.parse("02:00")) {
            val calendar = Calendar.getInstance()
            calendar.time = endDate
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            endDate.time = calendar.timeInMillis
        }

        // Whole minutes left before the end time; e.g. arrival 22:50 and end 23:00 give 10, which
        // is inside the 15 minute warning window.
        val diff = (endDate.time - arrivalDate.time) / minuteMs
        // Both bounds are strict, so arriving exactly at the start or end time is treated as
        // outside service hours.
        return if (arrivalDate > startDate && arrivalDate < endDate) {
            //在运营时间，距末班车15分钟内提示
            if (diff <= 15) {
                if (userOnPlan) {
                    "部分途经站点可能会错过末班车哦"
                } else {
                    "末班车预计 $drivingEndTime 到达"
                }
            } else {
                ""
            }
        } else {
            //不在运营时间
            if (userOnPlan) {
                "部分途经站点不在运营时间了哦"
            } else {
                // Repeats setData's start-time rule from the stored value instead of reading
                // startTime, then reduces the result to clock time.
                val startCalendarTime = SPUtils.getInstance().getLong("startTime", 0L)
                val calendarTime =
                    if (startCalendarTime == 0L || startCalendarTime < System.currentTimeMillis()) {
                        System.currentTimeMillis()
                    } else {
                        startCalendarTime
                    }
                val calendarDate = sdf.parse(TimeUtils.millis2String(calendarTime, sdf.toPattern()))!!
                // Minutes between the departure clock time and the first service, subtracted in an
                // order that depends on whether the arrival is after the first service; only the
                // absolute size in hours is used below.
                val gap = if (arrivalDate.time > startDate.time) {
                    (calendarDate.time - startDate.time) / minuteMs
                } else {
                    (startDate.time - calendarDate.time) / minuteMs
                }
                // More than 4 hours from the first service shows the last service time, otherwise
                // the first service time. E.g. first service 06:00 with departure 05:00 gives 1
                // hour and the first-service text; arrival 23:30 after a 23:00 end with departure
                // 23:10 gives 1030 minutes, about 17 hours, and the last-service text.
                if (abs(gap / 60.0) > 4.0) {
                    "末班车预计 $drivingEndTime 到达"
                } else {
                    "首班车预计 $drivingStartTime 到达"
                }
            }
        }
    }

    /**
     * Declared after the init block, so only methods called after construction may use it.
     */
    private val minuteMs = 1000 * 60L
    /**
     * Clock-only HH:mm format, shared by timeHint for both formatting and parsing.
     */
    private val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Builds the head hint by replaying the same clock as initPlanDetails with the general
     * wording. It starts at startTime plus any first walk, checks each non-walk part's boarding
     * station at the time it is reached, then adds the ride and the transfer that follows.
     */
    private fun getPrompt(transfer: Transfer): String {
        var time: Long = startTime
        time += if (mWalkingRouteLine != null) mWalkingRouteLine!!.duration * 1000 else 0
        var str = ""
        transfer.transferPartList.forEachIndexed { index, transferPart ->
            if (transferPart.line?.lineType == 2) {
                val pmStation = transferPart.endStation
                val amStation = transferPart.startStation
                time += ((pmStation?.time ?: 0) - (amStation?.time ?: 0)) * minuteMs
            } else {
                val startTimeHint = timeHint(
                    time,
                    transferPart.startStation?.sTime,
                    transferPart.startStation?.eTime,
                    true
                )
                // The first hint is kept unless it lacks the out-of-hours phrase and a non-empty
                // hint comes later, so the out-of-hours message wins once seen. E.g. empty, then a
                // last-service hint, then an out-of-hours hint ends with the out-of-hours text.
                if (str.isEmpty() || (!str.contains("运营时间") && startTimeHint.isNotEmpty())) {
                    str = startTimeHint
                }
                // For kind 3 parts whose start pm exceeds the end pm, the ride wraps past the
                // largest via time: start 40, largest via 55 and end 5 give 55 - 40 + 5 = 20
                // minutes. Otherwise it is end minus start; station times are minutes, converted
                // by minuteMs.
                time += if (transferPart.startStation?.kind == 3) {
                    //环形循环方向计算
                    val start = transferPart.startStation!!
                    // A non-walk part without a start or end station throws here.
                    val end = transferPart.endStation!!
                    if (start.pm > end.pm) {
                        (((transferPart.viaStationList?.maxOfOrNull { it.time } ?: start.time) - start.time + end.time) * minuteMs)
                    } else {
                        (end.time - start.time) * minuteMs
                    }
                } else {
                    val end = transferPart.endStation!!
                    val start = transferPart.startStation!!
                    (end.time - start.time) * minuteMs
                }
            }

            // Transfer minutes come from transferDataList at the same index and are added after
            // every part but the last. A null line or name makes the check null rather than false,
            // so that part adds no transfer time.
            if (index != transfer.transferPartList.size - 1 &&
                transferPart.line?.name?.contains("步行") == false
            ) {
                time += transfer.transferDataList!![index].transferTime * minuteMs
            }
        }
        return str
    }

    /**
     * Fills the summary head: hint, station count, fare, total time and one chip per part, and
     * wires the mini-program icon and the correction entry.
     */
    private fun initPlanHead(transfer: Transfer) {
        // The single head binding is detached and re-added, so repeated setData calls keep one
        // head in vgHead.
        vgContainer.vgHead.removeAllViews()
        vgContainer.vgHead.addView(bindingHead.root)
        val hint = getPrompt(transfer)
        bindingHead.tvHint.visibility = if (hint.isNotEmpty()) VISIBLE else GONE
        bindingHead.tvHint.text = hint

        bindingHead.ivOpenMiniProgram.setOnClickListener { context.open86BusMiniProgram() }

        //站点数
        bindingHead.tvStationCount.text = transfer.totalStation.toString()
        //价格
        if (transfer.transferPartList.size == 1) {
            val transferPart = transfer.transferPartList[0]
            // A plan made of a single lineType 2 part hides all four fare views; every other plan
            // shows the price, with 0 shown as a dash.
            if (transferPart.line?.lineType == 2) {
                bindingHead.tvPrice.visibility = GONE
                bindingHead.tvPriceTitle.visibility = GONE
                bindingHead.tvPriceUnit.visibility = GONE
                bindingHead.vPriceLine.visibility = GONE
            } else {
                bindingHead.tvPrice.text =
                    if (transfer.price == 0f) "-" else transfer.price.toString()
            }
        } else {
            bindingHead.tvPrice.text =
                if (transfer.price == 0f) "-" else transfer.price.toString()
        }
        //共计时间（分钟）转换成：时、分
        if (transfer.totalTime == 0){
            // totalTime is in minutes. 0 shows a dash; over 60 is split, e.g. 135 gives 2 and 15,
            // and 120 hides the minute pair; under 60 shows minutes only; exactly 60 reaches the
            // last branch, which shows 1 hour.
            bindingHead.tvHour.visibility = GONE
            bindingHead.tvHourUnit.visibility = GONE
            bindingHead.tvMinute.text = "-"
            bindingHead.tvMinuteUnit.visibility = VISIBLE
            bindingHead.tvMinute.visibility = VISIBLE
        } else if (transfer.totalTime > 60) {
            bindingHead.tvHour.visibility = VISIBLE
            bindingHead.tvHourUnit.visibility = VISIBLE
            bindingHead.tvMinuteUnit.visibility = if (transfer.totalTime % 60 == 0) GONE else VISIBLE
            bindingHead.tvMinute.visibility = if (transfer.totalTime % 60 == 0) GONE else VISIBLE
            bindingHead.tvHour.text = (transfer.totalTime / 60).toString()
            bindingHead.tvMinute.text = (transfer.totalTime % 60).toString()
        } else if (transfer.totalTime < 60) {
            bindingHead.tvHour.visibility = GONE
            bindingHead.tvHourUnit.visibility = GONE
            bindingHead.tvMinuteUnit.visibility = VISIBLE
            bindingHead.tvMinute.visibility = VISIBLE
            bindingHead.tvMinute.text = transfer.totalTime.toString()
        } else { //时间为1小时
            bindingHead.tvHour.visibility = VISIBLE
            bindingHead.tvHourUnit.visibility = VISIBLE
            bindingHead.tvMinuteUnit.visibility = GONE
            bindingHead.tvMinute.visibility = GONE
            bindingHead.tvHour.text = "1"
        }

        // One chip per part is appended to vgTransferLines; its text is what setLineRemark later
        // matches, and its tag keeps the Line for the remark click.
        transfer.transferPartList.forEach { transferPart ->
            val viewBinding = ListItemTransferPlanLineBinding.inflate(layoutInflater)
            transferPart.line?.apply {
                viewBinding.tvLineName.text = if (lineType == 2) {
                    "步行"
                } else {
                    // Non-walk chips read line name, a bar, then the direction station's name and
                    // the direction suffix; a missing direction station leaves only the suffix
                    // after the bar.
                    name + " | " + transferPart.directionStation?.station?.cName
                        .orEmpty() + "方向"
                }
                viewBinding.tvLineName.tag = this
                // An unparsable lineColor is only logged, and the chip keeps its default
                // background tint.
                try {
                    viewBinding.tvLineName.tintBgColor(Color.parseColor(this.lineColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            bindingHead.vgTransferLines.addView(viewBinding.root)
        }

        //纠错
        bindingHead.vgCorrect.setOnClickListener {
            // The click event is sent before the checks, so it fires even when no dialog opens.
            onTalkingDataEvent(context, "clickv089")
            // The dialog opens only when the plan has parts and both the first boarding and the
            // last alighting station have names; these locals shadow the view's own name fields.
            if (transfer.transferPartList.isEmpty()) return@setOnClickListener
            val startStationName = transfer.transferPartList.first().startStation?.station?.cName
            val endStationName = transfer.transferPartList.last().endStation?.station?.cName
            if (startStationName.isNullOrEmpty() || endStationName.isNullOrEmpty()) return@setOnClickListener
            // The top activity is cast to BaseActivity for its fragment manager; any other
            // activity type there makes the cast throw.
            CorrectTicketDialog.newInstance(TicketInitializer(transfer, this@TransferPlanView))
                .show((ActivityUtils.getTopActivity() as BaseActivity).supportFragmentManager, "")
        }
    }

    /**
     * Shows the feedback group and stores the matching options as button tags; a duplicate option
     * leaves the last match. The list must hold both the helpful and the unhelpful option, because
     * the click handlers cast the tag without a null check.
     */
    fun setFeedbackData(list: List<FeedbackConfigOption>) {
        bindingHead.vgFeedback.visibility = VISIBLE
        list.forEach {
            if (it.option == "有帮助") {
                bindingHead.ivHelpful.tag = it
            }

            if (it.option == "没帮助") {
                bindingHead.ivUnhelpful.tag = it
            }

        }
        bindingHead.ivHelpful.setOnClickListener {
            mOnFeedbackListener?.onFeedback(bindingHead.ivHelpful.tag as FeedbackConfigOption, true)
        }
        bindingHead.ivUnhelpful.setOnClickListener {
            mOnFeedbackListener?.onFeedback(
                bindingHead.ivUnhelpful.tag as FeedbackConfigOption,
                false
            )
        }
    }

    /**
     * Reply to a feedback click: both buttons are disabled so no second vote is sent, the chosen
     * icon turns red, and the group hides 1500 ms later.
     */
    fun updateFeedbackUI(helpful: Boolean) {
        ToastUtils.showShort("反馈成功，感谢你的意见")
        bindingHead.ivHelpful.isEnabled = false
        bindingHead.ivUnhelpful.isEnabled = false
        if (helpful) {
            bindingHead.ivHelpful.setDrawable(R.drawable.ic_helpful_red_16, null, Gravity.START)
        } else {
            bindingHead.ivUnhelpful.setDrawable(R.drawable.ic_unhelpful_red_16, null, Gravity.START)
        }
        bindingHead.vgFeedback.postDelayed({
            bindingHead.vgFeedback.visibility = GONE
        }, 1500)
    }

    /**
     * Rebuilds the detail list part by part while advancing the same clock as getPrompt, so each
     * boarding row's hint uses the estimated arrival at that station. For a non-walk part the rows
     * come in order: line, start, via, end, then a transfer row before the next part.
     */
    private fun initPlanDetails(transfer: Transfer) {
        vgContainer.vgTransferPlan.removeAllViews()
        val partCount = transfer.transferPartList.size
        var time: Long = startTime
        time += if (mWalkingRouteLine != null) mWalkingRouteLine!!.duration * 1000 else 0
        transfer.transferPartList.forEachIndexed { index, transferPart ->

            //非首段步行时，去掉上一个视图
            val isTwo = index > 0 && transferPart.line?.lineType == 2
            // A walk part after the first removes the row most recently appended by the previous
            // part before its walk card is added.
            if (isTwo) {
                vgContainer.vgTransferPlan.removeViewAt(vgContainer.vgTransferPlan.childCount - 1)
            }

            if (transferPart.line?.lineType == 2) {
                // pos is 1 for a lone or first walk, -1 for a final walk and 0 in between; a lone
                // walk also passes onlyWalkingTransferPlan as true.
                buildWalkLineView(
                    transferPart,
                    when {
                        partCount == 1 -> 1
                        index == partCount - 1 -> -1
                        index == 0 -> 1
                        else -> 0
                    },
                    partCount == 1
                )

                val pmStation = transferPart.endStation
                val amStation = transferPart.startStation
                time += ((pmStation?.time ?: 0) - (amStation?.time ?: 0)) * minuteMs
            } else {
                // Only a first part that is not a walk gets the starting-walk row that
                // setStatingWalkData later fills. A non-walk part must carry line, direction,
                // start, end and via list, or the !! calls below throw.
                if (index == 0) {
                    //开头步行
                    buildStartingWalkView(transferPart = transferPart)
                }
                //开始站
                val hint =
                    timeHint(
                        time,
                        transferPart.startStation?.sTime,
                        transferPart.startStation?.eTime
                    )
                // Non-final parts pass their transferData and the next part's direction station,
                // so the boarding row can offer the position correction; the final part passes no
                // transferData, so its row has no boarding-position block.
                if (index < partCount - 1) {
                    //非终点站行
                    buildLineView(
                        transferPart.line!!,
                        transferPart.directionStation?.station!!,
                        if (index == partCount - 1) null else transfer.transferDataList?.get(index),
                        transferPart.startStation?.station!!,
                        index == 0,
                        transfer.transferPartList[index + 1].directionStation?.station,
                        hint = hint
                    )
                } else {
                    //终点站行
                    buildLineView(
                        transferPart.line!!,
                        transferPart.directionStation?.station!!,
                        if (partCount == index + 1) null else transfer.transferDataList?.get(index),
                        transferPart.startStation?.station!!,
                        index == 0,
                        hint = hint
                    )
                }

                //开始站名称
                buildStartStationView(
                    transferPart.startStation!!,
                    transferPart.viaStationList?.size!!,
                    transferPart.line!!,
                    transferPart.endStation!!,
                    transferPart.viaStationList!!
                )

                //途经站
                buildViaStationView(transferPart.viaStationList!!, transferPart.line!!)

                //结束站
                buildEndStationView(
                    transferPart.endStation?.station!!, transferPart.line!!,
                    partCount - 1 == index
                )

                val pmStation = transferPart.endStation
                val amStation = transferPart.startStation
                // Same ride arithmetic as getPrompt, except that missing stations count as 0
                // instead of throwing.
                time += if (transferPart.startStation?.kind == 3) {
                    //环形循环方向计算
                    if (amStation!!.pm > pmStation?.pm ?: 0) {
                        ((transferPart.viaStationList?.maxOfOrNull { it.time } ?: amStation.time) - amStation.time + (pmStation?.time ?: 0)) * minuteMs
                    } else {
                        ((pmStation?.time ?: 0) - amStation.time) * minuteMs
                    }
                } else {
                    ((pmStation?.time ?: 0) - (amStation?.time ?: 0)) * minuteMs
                }
            }

            //换乘信息
            if (index != transfer.transferPartList.size - 1 &&
                transferPart.line?.name?.contains("步行") == false
            ) {
                // transferDataList is indexed by part, so a plan with a transfer throws here if
                // the list is null or too short.
                val transferData = transfer.transferDataList!![index]
                time += transferData.transferTime * minuteMs
                // The transfer row shows the transfer minutes and links to the correction screen
                // between this part's and the next part's direction stations.
                buildChangeWalkView(
                    transferData,
                    transferPart.directionStation?.station!!,
                    transfer.transferPartList[index + 1].directionStation?.station!!
                )
            }
        }
    }

    /**
     * 步行卡
     * pos -1 结束站步行
     * pos 0 中间步行
     * pos 1 开始站步行
     */
    private fun buildWalkLineView(
        transferPart: TransferPart,
        pos: Int,
        onlyWalkingTransferPlan: Boolean,
    ) {
        // The clickv105 event is sent each time a walk card is built, not when it is tapped.
        onTalkingDataEvent(context, "clickv105")
        val bindingWalk = LayoutTransferWalkLineBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(bindingWalk.root)
        // Click handler shared by all three layouts. It fills the end station's lineColor and
        // lineName from the first line, sorted by name, that the database returns for that
        // station, then opens walking navigation from the start to the end coordinates; missing
        // coordinates throw.
        val clickFunc = {
            onTalkingDataEvent(context, "clickv106")
            //补齐线路信息
            transferPart.endStation?.station?.apply {
                // The writes below go to the Station object held by the part itself, not to a copy
                // made here.
                val lines = MetroDB.sInstance.queryLineByStation(cName)
                //按线路名排序后取第一条
                lines.sortWith { line1, line2 -> line1.name.orEmpty().compareTo(line2.name.orEmpty()) }
                val queryLine = lines.firstOrNull()
                if (queryLine != null) {
                    lineColor = queryLine.lineColor
                    lineName = queryLine.name
                }
            }

            WalkingNavigationActivity.start(
                context,
                transferPart.startStation?.station?.latLng!!,
                transferPart.endStation?.station?.latLng!!,
                2,
                transferPart.endStation?.station,
                ""
            )
        }
        when (pos) {
            1 -> {
                //开始站步行
                bindingWalk.vgStartStation.visibility = VISIBLE
                bindingWalk.tvStartStationName.text = transferPart.startStation?.station?.cName
                // Walk minutes are end minus start station time, e.g. 18 and 10 give 8; a missing
                // station counts as 0.
                bindingWalk.tvStartWalkTime.text =
                    "站外步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                // A plan that is only this walk shows the end station on the same card and hides
                // the navigation entry.
                if (onlyWalkingTransferPlan) {
                    bindingWalk.vgEndStation.visibility = VISIBLE
                    bindingWalk.vgNavigation.visibility = GONE
                    bindingWalk.tvEndStationName.text = transferPart.endStation?.station?.cName
                }
                // The part's line must have a lineColor here, or the !! throws.
                bindingWalk.ivStartPoint.backgroundTint(transferPart.line?.lineColor!!)
                bindingWalk.tvStartWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))
                bindingWalk.tvStartWalkTime.paint.apply {
                    // Assigning flags replaces the paint's existing flags with underline plus
                    // anti-alias; isAntiAlias then sets the anti-alias bit again.
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
                bindingWalk.tvStartWalkTime.setOnClickListener {
                    clickFunc()
                }
            }
            -1 -> {
                //结束站步行
                bindingWalk.vgEndStation.visibility = VISIBLE
                bindingWalk.tvEndStationName.text = transferPart.endStation?.station?.cName
                bindingWalk.tvEndStartWalkTime.text =
                    "站外步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                bindingWalk.ivEndPoint.backgroundTint(transferPart.line?.lineColor!!)
                bindingWalk.tvEndStartWalkTime.paint.apply {
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
                bindingWalk.tvEndStartWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))

                bindingWalk.tvEndStartWalkTime.setOnClickListener {
                    clickFunc()
                }
            }
            else -> {
                //中间步行
                bindingWalk.vgMiddleStation.visibility = VISIBLE
                // The middle card hides its three point icons and shows the line's info as a note
                // only when info is non-empty.
                bindingWalk.ivMiddlePoint.visibility = GONE
                bindingWalk.ivMiddlePointIcon.visibility = GONE
                bindingWalk.ivMiddlePointWalk.visibility = GONE
                bindingWalk.tvWalkTime.text =
                    "站外换乘 步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                bindingWalk.tvWalkTime.paint.apply {
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
                bindingWalk.tvWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))
                bindingWalk.tvNote.visibility =
                    if (transferPart.line?.info.isNullOrEmpty()) GONE else VISIBLE
                bindingWalk.tvNote.text = transferPart.line?.info
                bindingWalk.tvWalkTime.setOnClickListener {
                    clickFunc()
                }
            }
        }
    }

    /**
     * Adds the starting-walk row for the first boarding station and keeps its binding;
     * setStatingWalkData makes the root visible and fills its texts.
     */
    private fun buildStartingWalkView(transferPart: TransferPart) {
        startBinding = LayoutTransferStartingWalkBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(startBinding.root)
        startBinding.tvNavigation.setOnClickListener {
            onTalkingDataEvent(context, "clickv098")
            transferPart.startStation?.station?.apply {
                // Writes the first part's line color and name onto the boarding Station object
                // before navigation starts; mode 0 is passed here, where walk cards pass 2.
                lineColor = transferPart.line?.lineColor
                lineName = transferPart.line?.name
                currentLatLng?.let {
                    WalkingNavigationActivity.start(
                        this@TransferPlanView.context,
                        it,
                        latLng,
                        0,
                        this,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Takes a walk route from the user's position and requires the starting-walk row. Within 20
     * metres it shows the nearby text and the navigation entry; farther away it shows the distance
     * and reruns the head hint and every boarding row's hint with the walk duration included.
     */
    fun setStatingWalkData(walkingRouteLine: WalkingRouteLine, start: LatLng) {
        mWalkingRouteLine = walkingRouteLine
        onTalkingDataEvent(context, "clickv097")
        currentLatLng = start
        startBinding.root.visibility = VISIBLE
        startBinding.tvTitle.text = "我的位置"
        // The route is stored before this check, so the near branch also records it, and a later
        // setData counts its duration.
        if (walkingRouteLine.distance <= 20) {
            startBinding.tvDistance.text = "已在地铁站附近"
            startBinding.tvNavigation.visibility = VISIBLE
        } else {
            //距离
            startBinding.tvDistance.text = "步行 ${walkingRouteLine.distance} 米"
            //重新计算提示
            val hint = getPrompt(mTransfer)
            bindingHead.tvHint.visibility = if (hint.isNotEmpty()) VISIBLE else GONE
            bindingHead.tvHint.text = hint
            resetTimeHint(mTransfer)
        }
    }

    /**
     * Replays initPlanDetails' clock without building views and writes each non-walk part's hint
     * into the boarding row whose key equals its start station name.
     */
    private fun resetTimeHint(transfer: Transfer) {
        var time: Long = startTime
        time += if (mWalkingRouteLine != null) mWalkingRouteLine!!.duration * 1000 else 0
        transfer.transferPartList.forEachIndexed { index, transferPart ->
            if (transferPart.line?.lineType == 2) {
                val pmStation = transferPart.endStation
                val amStation = transferPart.startStation
                time += ((pmStation?.time ?: 0) - (amStation?.time ?: 0)) * minuteMs
            } else {
                //开始站
                val hint =
                    timeHint(
                        time,
                        transferPart.startStation?.sTime,
                        transferPart.startStation?.eTime
                    )

                // Every entry is scanned for a matching name; with duplicate station names only
                // the row stored last is in the map, so both parts write to it and the later
                // part's hint remains.
                startViewMap.forEach entry@{ entry ->
                    if (entry.key == transferPart.startStation?.station!!.cName) {
                        // The row must contain a tvHint view, or the !! throws.
                        entry.value.findViewById<TextView>(R.id.tvHint)!!.let {
                            it.visibility = if (hint.isNotEmpty()) VISIBLE else GONE
                            it.text = hint
                        }
                    }
                }

                val pmStation = transferPart.endStation
                val amStation = transferPart.startStation
                time += if (transferPart.startStation?.kind == 3) {
                    //环形循环方向计算
                    if (amStation!!.pm > pmStation?.pm ?: 0) {
                        ((transferPart.viaStationList?.maxOfOrNull { it.time } ?: amStation.time) - amStation.time + (pmStation?.time ?: 0)) * minuteMs
                    } else {
                        ((pmStation?.time ?: 0) - amStation.time) * minuteMs
                    }
                } else {
                    ((pmStation?.time ?: 0) - (amStation?.time ?: 0)) * minuteMs
                }
            }
            //换乘信息
            if (index != transfer.transferPartList.size - 1 &&
                transferPart.line?.name?.contains("步行") == false
            ) {
                val transferData = transfer.transferDataList!![index]
                time += transferData.transferTime * minuteMs
            }
        }
    }

    /**
     * @param line 当前线路信息
     * @param directionStation 方向站
     * @param transferData　换乘数据
     * @param station 当前站点（车站）
     * @param firstStation 是否是第一个站（车站）
     * @param toStation 到达方向站
     */
    private fun buildLineView(
        line: Line,
        directionStation: Station,
        transferData: TransferData? = null,
        station: Station,
        firstStation: Boolean,
        toStation: Station? = null,
        hint: String
    ) {
        // Boarding row with line chip, station name, direction and hint; it is registered in
        // startViewMap under the station name, which must be non-null.
        val lineViewBinding = LayoutTransferLineBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(lineViewBinding.root)
        // The first part's row hides ivBgLine; rows for later parts show it.
        lineViewBinding.ivBgLine.visibility = if (firstStation) GONE else VISIBLE
        startViewMap[station.cName!!] = lineViewBinding.root
        lineViewBinding.ivLine.backgroundTint(line.lineColor!!)
        lineViewBinding.tvLineName.backgroundTint(line.lineColor!!)
        lineViewBinding.tvHint.visibility = if (hint.isNotEmpty()) VISIBLE else GONE
        lineViewBinding.tvHint.text = hint
        lineViewBinding.tvLineName.text =
            line.name + " | " + directionStation.cName + "方向"
        lineViewBinding.tvStationName.text = station.cName
        lineViewBinding.tvStationName.setOnClickListener {
            onTalkingDataEvent(context, "clickv085")
            StationDetailsActivity.start(context, station)
        }

        lineViewBinding.tvDirection.text = directionStation.cName

        // Only rows with transferData get the boarding-position block; a new StationGetOnView is
        // inserted at index 0 and made non-checkable.
        if (transferData != null) {
            //上车位置
            lineViewBinding.vgStationGetOn.visibility = VISIBLE
            val stationView = StationGetOnView(context)
            stationView.setCheckable(false)
            lineViewBinding.vgStationGetOn.addView(
                stationView,
                0
            )
            // An empty remarkType1 becomes null. front, mid and end pick a position and label, and
            // any other value gets the same correction link as null.
            val getOn =
                if (transferData.remarkType1.isNullOrEmpty()) null else transferData.remarkType1
            val clickFunc = {
                onTalkingDataEvent(context, "clickv086")
                CorrectTransferPositionAndTimeActivity.start(
                    context,
                    transferData,
                    directionStation,
                    toStation
                )
            }
            when {
                getOn.isNullOrEmpty() -> {
                    lineViewBinding.tvGetOnEnd.visibility = GONE
                    lineViewBinding.tvGetOnStart.visibility = GONE
                    // The underline tags render the text as links; a tap opens the correction
                    // screen with this part's direction and the next part's direction station.
                    // Html.FROM_HTML_MODE_LEGACY needs API 24 or higher.
                    lineViewBinding.tvGetOn.text =
                        Html.fromHtml("<u>在哪里上车</u>,<u>换乘最快?</u>", Html.FROM_HTML_MODE_LEGACY)
                    lineViewBinding.tvGetOn.setOnClickListener {
                        clickFunc()
                    }
                }
                getOn == "front" -> {
                    lineViewBinding.tvGetOn.text = "车头"
                    stationView.setChecked(StationGetOnView.GetOnPosition.FRONT)
                }
                getOn == "mid" -> {
                    lineViewBinding.tvGetOn.text = "车中"
                    stationView.setChecked(StationGetOnView.GetOnPosition.MID)
                }
                getOn == "end" -> {
                    lineViewBinding.tvGetOn.text = "车尾"
                    stationView.setChecked(StationGetOnView.GetOnPosition.END)
                }
                else -> {
                    lineViewBinding.tvGetOnEnd.visibility = GONE
                    lineViewBinding.tvGetOnStart.visibility = GONE
                    lineViewBinding.tvGetOn.text =
                        Html.fromHtml("<u>在哪里上车</u>,<u>换乘最快?</u>", Html.FROM_HTML_MODE_LEGACY)
                    lineViewBinding.tvGetOn.setOnClickListener {
                        clickFunc()
                    }
                }
            }
        }
    }

    private fun buildStartStationView(
        station: LineStation,
        viaStationCount: Int,
        line: Line,
        endLineStation: LineStation,
        viaStationList: List<LineStation>
    ) {
        // Row under the boarding station that summarizes the ride and toggles the hidden via rows.
        val startStationViewBinding =
            LayoutTransferStartBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(startStationViewBinding.root)
        startStationViewBinding.ivLine.backgroundTint(line.lineColor!!)
        var viaTime = 0
        // Ride minutes use the same ring wrap as getPrompt: start 50, largest via 58 and end 3
        // give 58 - 50 + 3 = 11; a zero or negative result drops the minutes text.
        viaTime = if (station.kind == 3) {
            //环形循环方向计算
            if (station.pm > endLineStation.pm) {
                (viaStationList.maxOfOrNull { it.time } ?: station.time) - station.time + endLineStation.time
            } else {
                endLineStation.time - station.time
            }
        } else {
            endLineStation.time - station.time
        }
        val viaTimeStr = if (viaTime > 0) "(约${viaTime}分钟)" else ""
        // The count includes the end station, so 3 via stations read as 4 stations.
        startStationViewBinding.tvStationCount.text =
            "乘坐 ${viaStationCount + 1}个站$viaTimeStr"
        startStationViewBinding.ivArrow.visibility =
            if (viaStationCount > 0) VISIBLE else GONE
        if (viaStationCount > 0) {
            // The count view's tag holds the expanded state, starting at false; the arrow and the
            // toggle exist only when there are via stations.
            startStationViewBinding.tvStationCount.tag = false
            startStationViewBinding.vgViaCount.setOnClickListener {
                val isShow = startStationViewBinding.tvStationCount.tag as Boolean? ?: false
                //箭头方向
                startStationViewBinding.ivArrow.setImageResource(if (isShow) R.drawable.ic_arrow_down_16 else R.drawable.ic_arrow_up_16)
                //展开动画
                viaViewMap[line.name]?.forEachIndexed { index, view ->
                    view.visibility = if (isShow) GONE else VISIBLE
                    if (!isShow) {
                        val textView = view.findViewById<View>(R.id.tvViaStationName)!!
                        textView.alpha = 0f
                        ObjectAnimator.ofPropertyValuesHolder(
                            textView,
                            PropertyValuesHolder.ofFloat("translationX", 60f, 0f),
                            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                        ).apply {
                            interpolator = DecelerateInterpolator()
                            duration = 200
                            startDelay = (50 * (index + 1)).toLong()
                        }.start()
                    }
                }
                startStationViewBinding.tvStationCount.tag = !isShow
            }
        }
    }

    /**
     * Via rows are added hidden, in list order, right after the start row. They are stored by line
     * name only when the list is non-empty, so an empty list leaves any earlier entry for that
     * name in place.
     */
    private fun buildViaStationView(viaStationList: List<LineStation>, line: Line) {
        val viaViewList = mutableListOf<View>()
        viaStationList.forEach { viaStation ->
            val viaStationViewBinding =
                LayoutTransferViaBinding.inflate(layoutInflater)
            viaStationViewBinding.ivLine.backgroundTint(line.lineColor!!)
            viaStationViewBinding.tvViaStationName.text = viaStation.station?.cName
            viaViewList.add(viaStationViewBinding.root)
            vgContainer.vgTransferPlan.addView(viaStationViewBinding.root)
            viaStationViewBinding.root.visibility = GONE
            viaStationViewBinding.tvViaStationName.setOnClickListener {
                onTalkingDataEvent(context, "clickv085")
                viaStation.station?.let {
                    StationDetailsActivity.start(context, it)
                }
            }
        }

        if (viaStationList.isNotEmpty()) {
            viaViewMap[line.name!!] = viaViewList
        }

    }

    /**
     * End row registered by station name for setStationRemark; the last part's end row hides its
     * trailing bgLine.
     */
    private fun buildEndStationView(station: Station, line: Line, lastStation: Boolean) {
        val endStationViewBinding = LayoutTransferEndBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(endStationViewBinding.root)
        endViewMap[station.cName!!] = endStationViewBinding.root
        endStationViewBinding.bgLine.visibility = if (lastStation) GONE else VISIBLE
        endStationViewBinding.ivLine.backgroundTint(line.lineColor!!)
        endStationViewBinding.tvEndStationName.text = station.cName
        endStationViewBinding.tvEndStationName.setOnClickListener {
            onTalkingDataEvent(context, "clickv085")
            StationDetailsActivity.start(context, station)
        }
    }

    /**
     * Transfer row between two parts; tapping its walk minutes opens the correction screen with
     * both direction stations.
     */
    private fun buildChangeWalkView(
        transferData: TransferData,
        startEndStation: Station,
        endEndStation: Station
    ) {
        val changeViewBinding = LayoutTransferChangeBinding.inflate(layoutInflater)
        vgContainer.vgTransferPlan.addView(changeViewBinding.root)
        changeViewBinding.tvWalkTime.text =
            "站内换乘 步行约 ${formatTimeMinute(transferData.transferTime)}"
        changeViewBinding.tvWalkTime.setOnClickListener {
            onTalkingDataEvent(context, "clickv087")
            CorrectTransferPositionAndTimeActivity.start(
                context,
                transferData,
                startEndStation,
                endEndStation
            )
        }
    }

    /**
     * Formats minutes: 0 and values under 60 stay in minutes, e.g. 45 gives 45分钟; 75 gives
     * 1小时15分钟, and 60 gives 1小时0分钟.
     */
    private fun formatTimeMinute(minute: Int): String {
        if (minute == 0) {
            return "0分钟"
        }

        val hour = minute / 60
        return if (minute < 60) {
            "${minute}分钟"
        } else {
            "${hour}小时${minute % 60}分钟"
        }
    }

    /**
     * Marks head chips whose full text equals a remark's line value; for non-walk chips that text
     * includes the direction suffix built in initPlanHead. The click opens the remark dialog only
     * while the chip's tag holds its Line.
     */
    fun setLineRemark(list: List<LinesRemark>) {
        for (i in 0 until bindingHead.vgTransferLines.childCount) {
            // Each chip view must contain tvLineName, or the !! throws.
            val view = bindingHead.vgTransferLines.getChildAt(i).findViewById<TextView>(R.id.tvLineName)!!
            val remark = list.firstOrNull { it.line == view.text.toString() }
            if (remark != null) {
                view.setDrawable(
                    R.drawable.ic_transfer_line_prompt,
                    R.color.white,
                    Gravity.START
                )
                view.setOnClickListener {
                    val line = view.tag as Line?
                    if (null != line) {
                        showLineRemark(line, remark.remark_new)
                    }
                }
            }
        }
    }

    /**
     * Adds a dismissible prompt under each start and end row whose station name matches a remark's
     * zhan and whose remark text is non-empty; only the first matching remark per station is used.
     * Each call appends another prompt item instead of replacing earlier ones.
     */
    fun setStationRemark(list: List<StationRemark>) {
        startViewMap.forEach { startViewEntry ->
            val stationRemark = list.firstOrNull { it.zhan == startViewEntry.key }
            if (stationRemark != null && !stationRemark.remark.isNullOrEmpty()) {
                //文案
                val tvStationName =
                    startViewEntry.value.findViewById<AppCompatTextView>(R.id.tvStationName)!!
                tvStationName.setDrawable(R.drawable.ic_transfer_station_prompt, null, Gravity.START)
                //增加提示
                val vgPrompt =
                    startViewEntry.value.findViewById<LinearLayoutCompat>(R.id.vgPrompt)!!
                vgPrompt.visibility =
                    if (stationRemark.remark.isNullOrEmpty()) GONE else VISIBLE
                val itemStationRemarkBinding = ItemStationRemarkBinding.inflate(layoutInflater)
                vgPrompt.addView(itemStationRemarkBinding.root)
                itemStationRemarkBinding.stationPromptTv.text = stationRemark.remark
                // Closing removes only this item and hides the group once it has no children left.
                itemStationRemarkBinding.ivClose.setOnClickListener {
                    vgPrompt.removeView(itemStationRemarkBinding.root)
                    if (vgPrompt.childCount == 0) {
                        vgPrompt.visibility = GONE
                    }
                }
            }
        }

        endViewMap.forEach { endViewEntry ->
            val stationRemark = list.firstOrNull { it.zhan == endViewEntry.key }
            if (stationRemark != null && !stationRemark.remark.isNullOrEmpty()) {
                //文案
                val tvEndStationName =
                    endViewEntry.value.findViewById<AppCompatTextView>(R.id.tvEndStationName)!!
                tvEndStationName.setDrawable(R.drawable.ic_transfer_station_prompt, null, Gravity.START)
                //增加提示
                val vgPrompt =
                    endViewEntry.value.findViewById<LinearLayoutCompat>(R.id.vgPrompt)!!
                val vgPromptDecorate =
                    endViewEntry.value.findViewById<ConstraintLayout>(R.id.vgPromptDecorate)!!
                val bgLineDecorate =
                    endViewEntry.value.findViewById<AppCompatImageView>(R.id.bgLine)!!
                //终点站隐藏装饰
                if (stationRemark.zhan == endStationName) {
                    vgPromptDecorate.visibility = View.INVISIBLE
                    bgLineDecorate.visibility = View.INVISIBLE
                } else {
                    vgPromptDecorate.visibility = VISIBLE
                    bgLineDecorate.visibility = VISIBLE
                }

                vgPrompt.visibility =
                    if (stationRemark.remark.isNullOrEmpty()) GONE else VISIBLE
                val itemStationRemarkBinding = ItemStationRemarkBinding.inflate(layoutInflater)
                vgPrompt.addView(itemStationRemarkBinding.root)
                itemStationRemarkBinding.stationPromptTv.text = stationRemark.remark
                itemStationRemarkBinding.ivClose.setOnClickListener {
                    vgPrompt.removeView(itemStationRemarkBinding.root)
                    if (vgPrompt.childCount == 0) {
                        vgPrompt.visibility = GONE
                    }
                }
            }
        }
    }


    /**
     * Joins the remark texts with newlines, with null texts as empty, and opens the dialog on the
     * top activity, which must be a BaseActivity.
     */
    private fun showLineRemark(line: Line, ribbon_new: List<Remark>?) {
        val content = StringBuffer()
        if (ribbon_new != null) {
            content.append(ribbon_new.joinToString("\n") { it.remark.orEmpty() })
        }
        LineRemarkDialog.newInstance(LineRemarkInitializer(line, content.toString()))
            .show((ActivityUtils.getTopActivity() as BaseActivity).supportFragmentManager, "")
    }

    /**
     * Replaces any earlier listener, so only the last one set receives feedback clicks.
     */
    fun setOnFeedbackListener(listener: OnFeedbackListener) {
        mOnFeedbackListener = listener
    }

}
