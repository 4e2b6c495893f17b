/*
 * A bottom sheet for picking a departure time from three wheels: 31 dates starting today, hours
 * 00–23 and minutes 00–59. onViewCreated fills the lists, wires the buttons, and restores the
 * wheels from the "startTime" value in SPUtils when that time is still in the future. Any wheel
 * selection runs checkSelect, which moves a past hour or minute on today's date forward to the
 * current one. Confirm builds the chosen time, raises it to now if it has passed, stores it under
 * "startTime" and reports it to mOnSelectedListener; the start button stores and reports 0
 * instead.
 */
package cn.zaltador.metro.main.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseBottomSheetDialog
import cn.zaltador.metro.main.databinding.BottomSheetSelectDateTimeBinding
import cn.zaltador.metro.main.ui.contract.OnWheelChangedListener
import cn.zaltador.metro.main.ui.widget.WheelView
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectDateTimeBottomSheetDialog : BaseBottomSheetDialog() {

    companion object {
        fun build(block: Builder.() -> Unit): SelectDateTimeBottomSheetDialog {
            // The block configures a fresh Builder, and build() copies the listener set inside the
            // block onto the new dialog.
            return Builder().apply(block).build()
        }
    }

    class Builder {
        private var callBack: OnSelectedListener? = null

        fun setListener(listener: OnSelectedListener) {
            this.callBack = listener
        }

        fun build(): SelectDateTimeBottomSheetDialog {
            val dialog = SelectDateTimeBottomSheetDialog()
            dialog.mOnSelectedListener = callBack
            return dialog
        }
    }

    /**
     * 结果选择监听
     */
    var mOnSelectedListener: OnSelectedListener? = null

    /**
     * Inflated lazily with the activity's inflater; onCreateView first touches it, so
     * onViewCreated and the wheel listener work on that same view tree.
     */
    private val mBinding by lazy { BottomSheetSelectDateTimeBinding.inflate(requireActivity().layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Returning true consumes every key event, including back, so the sheet can only be closed
        // through its own buttons.
        dialog.setOnKeyListener { _, _, _ -> true }
        dialog.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val b = BottomSheetBehavior.from(bottomSheet)
                b.isDraggable = false  // 禁止拖动
                // Expanded and not draggable, so the sheet cannot be swiped partly or fully
                // closed.
                b.state = BottomSheetBehavior.STATE_EXPANDED  // 确保总是全屏展开
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    /**
     * 日期列表
     */
    private val dateList = ArrayList<String>()

    /**
     * 时间戳
     */
    private val dateTimeList = ArrayList<Long>()

    /**
     * 小时列表
     */
    private val hourList = ArrayList<String>()

    /**
     * 分钟列表
     */
    private val minuteList = ArrayList<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置滚筒数据
        mBinding.apply {

            // 小时 00-23
            wvHour.setData(hourList.apply {
                // Each hour's index equals its value, which lets later code set wheel positions
                // straight from Calendar.HOUR_OF_DAY or a parsed "HH" string; the minute list
                // follows the same rule.
                for (i in 0..23) {
                    add(String.format(Locale.getDefault(), "%02d", i))
                }
            })

            // 分钟 00-59
            wvMinute.setData(minuteList.apply {
                for (i in 0..59) {
                    add(String.format(Locale.getDefault(), "%02d", i))
                }
            })

            // 日期 从今日起共31天
            val calendar = Calendar.getInstance().apply {
                // Truncating to midnight makes each stored timestamp the start of its day, so
                // confirm can format it as yyyy-MM-dd and append the chosen HH:mm.
                this.set(Calendar.HOUR_OF_DAY, 0)
                this.set(Calendar.MINUTE, 0)
                this.set(Calendar.SECOND, 0)
                this.set(Calendar.MILLISECOND, 0)
            }
            wvDate.setData(dateList.apply {
                for (i in 0..30) {
                    // 如果是当天
                    if (i == 0) {
                        add(formatToday(calendar.timeInMillis))
                    } else {
                        add(formatTimestamp(calendar.timeInMillis))
                    }
                    // dateTimeList stays index-aligned with dateList: position i holds midnight of
                    // today plus i days.
                    dateTimeList.add(calendar.timeInMillis)
                    // Adding to DAY_OF_YEAR carries over month and year ends, e.g. Dec 31 becomes
                    // Jan 1.
                    calendar.add(Calendar.DAY_OF_YEAR,1)
                }
            })

            // 取消按钮
            btnClose.clicksThrottleFirst().subscribe {
                dismiss()
            }.addTo(mCompositeDisable)

            // 尽快出发按钮
            btnStart.clicksThrottleFirst().subscribe {
                // 0 stands for leaving as soon as possible; on the next opening it fails the
                // future check, so the wheels start at the current time.
                SPUtils.getInstance().put("startTime", 0L)
                mOnSelectedListener?.onSelected(0)
                dismiss()
            }.addTo(mCompositeDisable)

            // 确定按钮
            btnConfirm.clicksThrottleFirst().subscribe {
                // Example: date position 2, hour "08" and minute "05" give the date two days ahead
                // followed by " 08:05", which is then parsed back to milliseconds.
                val selectStr = "${
                    TimeUtils.millis2String(
                        dateTimeList[mBinding.wvDate.currentPosition],
                        "yyyy-MM-dd"
                    )
                } ${hourList[mBinding.wvHour.currentPosition]}:${minuteList[mBinding.wvMinute.currentPosition]}"
                val currentTimestamp = TimeUtils.string2Millis(selectStr, "yyyy-MM-dd HH:mm")
                // A minute that has already started or passed, e.g. the current minute picked a
                // few seconds in, is replaced by the present moment, so the stored and reported
                // time is never earlier than now.
                var resultTimestamp = if (currentTimestamp < System.currentTimeMillis()) {
                    System.currentTimeMillis()
                } else {
                    currentTimestamp
                }
                SPUtils.getInstance().put("startTime", resultTimestamp)
                mOnSelectedListener?.onSelected(resultTimestamp)
                dismiss()
            }.addTo(mCompositeDisable)

            // 滚筒滚动监听
            wvDate.setOnWheelChangedListener(mWheelChangedListener)
            wvHour.setOnWheelChangedListener(mWheelChangedListener)
            wvMinute.setOnWheelChangedListener(mWheelChangedListener)

            // 初始化滚轮停留位置
            val startTimestamp = SPUtils.getInstance().getLong("startTime", 0)
            // Without a usable stored time, the wheels open on today at the current hour and
            // minute.
            var defaultDateTimePosition = 0
            var defaultHourPosition: Int
            var defaultMinutePosition: Int
            val calendar1 = Calendar.getInstance()
            defaultHourPosition = calendar1.get(Calendar.HOUR_OF_DAY)
            defaultMinutePosition = calendar1.get(Calendar.MINUTE)
            // Only a stored time still in the future restores the wheels; 0 or an expired value
            // keeps the current time.
            if (calendar1.timeInMillis < startTimestamp) {
                calendar1.timeInMillis = startTimestamp

                // Matches on the "MM月dd日" prefix of the labels; within 31 days each month-day
                // occurs at most once, and a date beyond that range leaves the position at 0.
                val date = TimeUtils.millis2String(startTimestamp, "MM月dd日")
                dateList.forEachIndexed { index, s ->
                    if (s.contains(date)) {
                        defaultDateTimePosition = index
                    }
                }

                // Because an index equals its value, the parsed hour and minute serve directly as
                // wheel positions.
                defaultHourPosition = TimeUtils.millis2String(startTimestamp, "HH").toInt()

                defaultMinutePosition = TimeUtils.millis2String(startTimestamp, "mm").toInt()
            }
            mBinding.apply {
                wvDate.setDefaultPosition(defaultDateTimePosition)
                wvHour.setDefaultPosition(defaultHourPosition)
                wvMinute.setDefaultPosition(defaultMinutePosition)
            }
        }
    }

    /**
     * 滚筒滚动监听
     */
    private val mWheelChangedListener = object : OnWheelChangedListener {
        override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {
        }

        override fun onWheelScrolled(view: WheelView?, offset: Int) {
        }

        override fun onWheelSelected(view: WheelView?, position: Int) {
            when (view?.id) {
                R.id.wvDate -> {
                    checkSelect()
                }
                R.id.wvHour -> {
                    checkSelect()
                }
                R.id.wvMinute -> {
                    checkSelect()
                }
            }
            // Runs after every selection on any wheel, including after checkSelect has moved a
            // wheel.
            mBinding.btnConfirm.isEnabled = true
        }

        override fun onWheelLoopFinished(view: WheelView?) {
        }
    }

    /**
     * 选中判定
     */
    private fun checkSelect() {
        val curDate = mBinding.wvDate.currentPosition
        val curHour = mBinding.wvHour.currentPosition
        val curMinute = mBinding.wvMinute.currentPosition
        // Current hour and minute double as wheel positions, because each index equals its value.
        val calendar1 = Calendar.getInstance()
        val defaultHourPosition = calendar1.get(Calendar.HOUR_OF_DAY)
        val defaultMinutePosition = calendar1.get(Calendar.MINUTE)

        // 如果是今天
        if (curDate == 0) {
            // 选择了过去的时间 则调回当前小时或当前分钟
            if (curHour < defaultHourPosition) {
                // Example at 14:30 with today selected: hour 09 snaps to 14; hour 14 with minute
                // 10 moves the minute to 30; any later hour leaves the minute alone. Other dates
                // are never adjusted.
                mBinding.wvHour.setDefaultPosition(defaultHourPosition)
            } else if (curHour == defaultHourPosition) {
                if (curMinute < defaultMinutePosition) {
                    mBinding.wvMinute.setDefaultPosition(defaultMinutePosition)
                }
            }
        }
    }

    /**
     * 格式化时间戳为`月日 当天星期几`
     */
    private fun formatTimestamp(timestamp: Long): String {
        // EEEE prints the full weekday name in the device locale, e.g. a label like "03月05日"
        // followed by that day's name.
        return SimpleDateFormat("MM月dd日 EEEE", Locale.getDefault()).format(Date(timestamp))
    }

    /**
     * 格式化时间戳为`月日 今天`
     */
    private fun formatToday(timestamp: Long): String {
        // Non-Latin characters are not pattern letters, so "今天" is printed literally after the
        // month and day.
        return SimpleDateFormat("MM月dd日 今天", Locale.getDefault()).format(Date(timestamp))
    }

    /**
     * 选择结果回调
     */
    interface OnSelectedListener {
        /**
         * Receives epoch milliseconds not earlier than the moment of confirmation, or 0 when the
         * user picked leaving as soon as possible.
         */
        fun onSelected(time: Long)
    }
}
