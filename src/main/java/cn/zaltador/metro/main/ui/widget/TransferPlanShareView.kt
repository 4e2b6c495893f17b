/*
 * Builds a tall, white, vertical share image of one metro transfer plan by inflating row layouts
 * and appending them to itself in display order. setData stores the two station names and then
 * runs three builders: a QR-code card, a summary head with stop count, fare, travel time and one
 * chip per part, and a detail timeline. The timeline walks transfer.transferPartList and emits
 * either walking rows or subway rows (line, start, via, end), with in-station change rows between
 * parts. Rows are only added, except that a walking part removes the row its predecessor added
 * last.
 */
package cn.zaltador.metro.main.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.telrinex.libs.metro.common.QRCodeUtil
import cn.zaltador.metro.main.databinding.LayoutTransferChangeBinding
import cn.zaltador.metro.main.databinding.LayoutTransferEndBinding
import cn.zaltador.metro.main.databinding.LayoutTransferLineBinding
import cn.zaltador.metro.main.databinding.LayoutTransferPlanHeadBinding
import cn.zaltador.metro.main.databinding.LayoutTransferStartBinding
import cn.zaltador.metro.main.databinding.LayoutTransferViaBinding
import cn.zaltador.metro.main.databinding.LayoutTransferWalkLineBinding
import cn.zaltador.metro.main.databinding.ListItemTransferPlanLineBinding
import cn.zaltador.metro.main.databinding.ViewQrcodeShareBinding
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.backgroundTint
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.model.TransferData
import cn.zaltador.metro.metroview.model.TransferPart

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class TransferPlanShareView : LinearLayoutCompat {
    /**
     * Property initializers run after the super constructor, so context is available here.
     */
    private val layoutInflater =
        LayoutInflater.from(context)

    /**
     * Nothing in this class puts entries into this map.
     */
    private val viaViewMap: MutableMap<String, MutableList<View>> =
        mutableMapOf()
    /**
     * Keyed by end-station display name, so if a plan reaches the same station twice, the later
     * row replaces the earlier entry.
     */
    private val endViewMap: MutableMap<String, View> =
        mutableMapOf()
    /**
     * Keyed by the boarding station name of each subway part; as with endViewMap, a repeated name
     * keeps only the last row.
     */
    private val startViewMap: MutableMap<String, View> =
        mutableMapOf()

    private var startStationName = ""
    private var endStationName = ""

    /**
     * Lazy, so the head layout is inflated on first access in initPlanHead, and the same binding
     * instance is reused afterwards.
     */
    private val bindingHead: LayoutTransferPlanHeadBinding by lazy {
        LayoutTransferPlanHeadBinding.inflate(
            layoutInflater
        )
    }

    /**
     * All three constructors do the same setup: vertical stacking, white background and empty
     * station names, so that the image has an opaque background.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setBackgroundColor(
            ColorUtils.getColor(R.color.white)
        )
        startStationName = ""
        endStationName = ""
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setBackgroundColor(
            ColorUtils.getColor(R.color.white)
        )
        startStationName = ""
        endStationName = ""
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        setBackgroundColor(
            ColorUtils.getColor(R.color.white)
        )
        startStationName = ""
        endStationName = ""
    }

    /**
     * The order matters because every builder appends to this LinearLayout: QR card first, then
     * head, then details. The names must be stored before initQRCode, which copies them into the
     * card.
     */
    fun setData(transfer: Transfer, startStationName: String, endStationName: String) {
        this.startStationName = startStationName
        this.endStationName = endStationName
        initQRCode()
        initPlanHead(transfer)
        initPlanDetails(transfer)
    }

    private fun initQRCode() {
        val binding = ViewQrcodeShareBinding.inflate(layoutInflater)
        val layoutParams = binding.ivCover.layoutParams
        // The cover spans the screen width minus 56dp of margins; the height is left to the
        // layout.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56F)
        binding.ivCover.layoutParams = layoutParams
        addView(binding.root)
        binding.tvCityName.text = MetroMapPrefs.cCity
        binding.tvStart.text = startStationName
        binding.tvEnd.text = endStationName
        // Any failure, including a config value that is not a String (the cast throws), is printed
        // and leaves the QR image empty instead of aborting the rest of setData.
        try {
            binding.ivQrcode.setImageBitmap(
                QRCodeUtil.createQRCodeBitmap(
                    OnlineConfigUtil.getOnlineConfig(
                        context,
                        "Share_QR_code",
                        ""
                    ) as String, 300, 300
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPlanHead(transfer: Transfer) {
        addView(bindingHead.root)
        val ivOpenMiniProgram = bindingHead.ivOpenMiniProgram
        ivOpenMiniProgram.visibility = GONE
        //将中转方案的线路与数据添加到头部
        bindingHead.tvStationCount.text = "${transfer.totalStation}"
        // A plan made of a single walking part (lineType 2) has no fare, so the whole price group
        // is hidden. Every other plan shows the price.
        if (transfer.transferPartList.size == 1) {
            if (transfer.transferPartList[0].line?.lineType == 2) {
                bindingHead.tvPrice.visibility = GONE
                bindingHead.tvPriceTitle.visibility = GONE
                bindingHead.tvPriceUnit.visibility = GONE
                bindingHead.vPriceLine.visibility = GONE
            } else {
                // A price of exactly 0.0 is shown as "-"; otherwise the Float is printed as is,
                // for example 4.0 shows as "4.0".
                bindingHead.tvPrice.text =
                    if (transfer.price == 0.0f) {
                        "-"
                    } else {
                        "${transfer.price}"
                    }
            }
        } else {
            bindingHead.tvPrice.text =
                if (transfer.price == 0.0f) {
                    "-"
                } else {
                    "${transfer.price}"
                }
        }
        // A total time of 0 means unknown, so only the minute field is shown, with "-".
        if (transfer.totalTime == 0) {
            bindingHead.tvHour.visibility = GONE
            bindingHead.tvHourUnit.visibility = GONE
            bindingHead.tvMinute.text = "-"
            bindingHead.tvMinuteUnit.visibility = VISIBLE
            bindingHead.tvMinute.visibility = VISIBLE
        } else {
            when {
                // Above an hour, only the hour field is visible. For example, 135 gives tvHour
                // "2"; the remainder "15" is written to tvMinute, but that view is hidden.
                transfer.totalTime > 60 -> {
                    bindingHead.tvHour.visibility = VISIBLE
                    bindingHead.tvHourUnit.visibility = VISIBLE
                    bindingHead.tvMinuteUnit.visibility = GONE
                    bindingHead.tvMinute.visibility = GONE
                    bindingHead.tvHour.text = "${transfer.totalTime / 60}"
                    bindingHead.tvMinute.text = "${transfer.totalTime % 60}"
                }
                // Below an hour, for example 45, only the minute field shows, as "45".
                transfer.totalTime < 60 -> {
                    bindingHead.tvHour.visibility = GONE
                    bindingHead.tvHourUnit.visibility = GONE
                    bindingHead.tvMinuteUnit.visibility = VISIBLE
                    bindingHead.tvMinute.visibility = VISIBLE
                    bindingHead.tvMinute.text = "${transfer.totalTime}"
                }
                else -> {
                    bindingHead.tvHour.visibility = VISIBLE
                    bindingHead.tvHourUnit.visibility = VISIBLE
                    bindingHead.tvMinuteUnit.visibility = GONE
                    bindingHead.tvMinute.visibility = GONE
                    bindingHead.tvHour.text = "1"
                }
            }
        }

        // One chip per part, including parts with no line. Those chips are still added, with the
        // layout's default text and background.
        transfer.transferPartList.forEach { transferPart ->
            val binding = ListItemTransferPlanLineBinding.inflate(layoutInflater)
            transferPart.line?.let { line ->
                binding.tvLineName.text =
                    if (line.lineType == 2) {
                        "步行"
                    } else {
                        "${line.name} | ${transferPart.directionStation?.station?.cName ?: ""}方向"
                    }
                // The Line object is attached as the chip's tag.
                binding.tvLineName.tag = line
                // An unparsable lineColor string makes parseColor throw; the chip then keeps its
                // default background.
                try {
                    binding.tvLineName.tintBgColor(
                        Color.parseColor(line.lineColor)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            bindingHead.vgTransferLines.addView(
                binding.root
            )
        }
        // The correction group is hidden on the share image.
        bindingHead.vgCorrect.visibility = GONE
    }

    private fun initPlanDetails(transfer: Transfer) {
        //加载地铁与地铁车站，以及站外换乘步行展示
        val partSize = transfer.transferPartList.size
        transfer.transferPartList.forEachIndexed { index, transferPart ->
            //步行段前移除最后添加的View
            if (index > 0) {
                if (transferPart.line?.lineType == 2) {
                    removeViewAt(childCount - 1)
                }
            }

            if (transferPart.line?.lineType == 2) {
                // Example: for parts [walk, subway, walk], index 0 gets 1 (start) and index 2 gets
                // -1 (end). For [subway, walk, subway], index 1 gets 0 (mid-route transfer).
                val walkType = if (partSize == 1) {
                    //只有一段步行路线，既有起点也有终点
                    1
                } else if (index == 0) {
                    //站外起点，有起点
                    1
                } else if (index == partSize - 1) {
                    //站外终点，有终点
                    -1
                } else {
                    //站外换乘，不设置起点与终点
                    0
                }
                buildWalkLineView(transferPart, walkType, partSize == 1)
            } else {
                // Every non-walking part must have line, directionStation.station, startStation
                // (with its station), endStation (with its station) and viaStationList set; the !!
                // operators throw otherwise.
                if (index < partSize - 1) {
                    //地铁线路与地铁线路的中间，只绘制本线
                    val nextTransferPart = transfer.transferPartList[index + 1]
                    // Inside this branch the index is below the last one, so the TransferData at
                    // the same index describes the change that follows this part and supplies the
                    // boarding-position hint.
                    buildLineView(
                        line = transferPart.line!!,
                        directionStation =
                        transferPart.directionStation?.station!!,
                        transferData = if (index == partSize - 1) {
                            null
                        } else {
                            transfer.transferDataList?.get(index)
                        },
                        station = transferPart.startStation?.station!!,
                        firstStation = index == 0,
                        nextStationCode = nextTransferPart.directionStation?.station
                    )
                } else {
                    //最后一段地铁线路
                    buildLineView(
                        line = transferPart.line!!,
                        directionStation =
                        transferPart.directionStation?.station!!,
                        transferData = null,
                        station = transferPart.startStation?.station!!,
                        firstStation = index == 0,
                        null
                    )
                }
                // Each subway part is drawn as four kinds of rows in order: line header, start
                // summary, one row per via station, and end station.
                buildStartStationView(
                    station = transferPart.startStation!!,
                    viaStationCount = transferPart.viaStationList?.size!!,
                    line = transferPart.line!!,
                    endStation = transferPart.endStation!!,
                    viaStationList = transferPart.viaStationList!!
                )
                buildViaStationView(
                    viaStationList = transferPart.viaStationList!!,
                    line = transferPart.line!!,
                    station = transferPart.startStation!!,
                    endStation = transferPart.endStation!!
                )
                buildEndStationView(
                    station = transferPart.endStation?.station!!,
                    line = transferPart.line!!,
                    lastStation = partSize - 1 == index
                )
            }


            // The change data after part i is read from transferDataList at index i, so that list
            // must be non-null and at least partSize - 1 long whenever such a row is added.
            if (index != partSize - 1) {
                if (transferPart.line?.name != null) {
                    if (!transferPart.line?.name!!.contains("步行")) {
                        buildChangeWalkView(
                            transfer.transferDataList!![index]
                        )
                    }
                }
            }
        }
    }

    private fun buildWalkLineView(transferPart: TransferPart, walkType: Int, onlyWalk: Boolean) {
        //walkType:1-起点 0-中转 -1-终点
        val binding = LayoutTransferWalkLineBinding.inflate(layoutInflater)
        addView(binding.root)
        // walkType selects which of the three groups in the walk layout is shown; the others keep
        // their layout defaults. Walking minutes are endStation.time minus startStation.time, with
        // null times as 0. For example, 12 - 7 gives "站外步行约 5分钟".
        when (walkType) {
            -1 -> {
                binding.vgEndStation.visibility = VISIBLE
                binding.tvEndStationName.text = transferPart.endStation?.station?.cName
                binding.tvEndStartWalkTime.text =
                    "站外步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                // lineColor must be non-null here; backgroundTint receives it unchecked.
                binding.ivEndPoint.backgroundTint(transferPart.line?.lineColor!!)
                binding.tvEndStartWalkTime.paint.apply {
                    // Assigning flags replaces every existing paint flag, so anti-aliasing is set
                    // again together with the underline.
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
                binding.tvEndStartWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))
            }
            0 -> {
                binding.vgMiddleStation.visibility = VISIBLE
                binding.ivMiddlePoint.visibility = GONE
                binding.ivMiddlePointIcon.visibility = GONE
                binding.ivMiddlePointWalk.visibility = GONE
                binding.tvWalkTime.text =
                    "站外换乘 步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                binding.tvWalkTime.paint.apply {
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
                binding.tvWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))
                // The note shows only when the line's info is non-empty.
                binding.tvNote.visibility =
                    if (transferPart.line?.info == null || transferPart.line?.info!!.isEmpty()) {
                        GONE
                    } else {
                        VISIBLE
                    }
                binding.tvNote.text = transferPart.line?.info
            }
            1 -> {
                binding.vgStartStation.visibility = VISIBLE
                binding.tvStartStationName.text = transferPart.startStation?.station?.cName
                binding.tvStartWalkTime.text =
                    "站外步行约 ${(transferPart.endStation?.time ?: 0) - (transferPart.startStation?.time ?: 0)}分钟"
                // With a single walking part, the same row also shows the destination, and the
                // navigation group is hidden.
                if (onlyWalk) {
                    binding.vgEndStation.visibility = VISIBLE
                    binding.vgNavigation.visibility = GONE
                    binding.tvEndStationName.text = transferPart.endStation?.station?.cName
                }
                binding.ivStartPoint.backgroundTint(transferPart.line?.lineColor!!)
                binding.tvStartWalkTime.setTextColor(ColorUtils.getColor(R.color.color_525252))
                binding.tvStartWalkTime.paint.apply {
                    flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    isAntiAlias = true
                }
            }
        }
    }

    private fun buildLineView(
        line: Line,
        directionStation: Station,
        transferData: TransferData?,
        station: Station,
        firstStation: Boolean,
        nextStationCode: Station?
    ) {
        val binding = LayoutTransferLineBinding.inflate(layoutInflater)
        addView(binding.root)
        // The connector above the header is shown for every part except the first, joining it to
        // the row before.
        binding.ivBgLine.visibility =
            if (firstStation.not()) VISIBLE else GONE
        startViewMap[station.cName!!] = binding.root
        binding.ivLine.backgroundTint(line.lineColor!!)
        binding.tvLineName.backgroundTint(line.lineColor!!)

        binding.tvLineName.text =
            "${line.name} | ${directionStation.cName}方向"

        binding.tvStationName.text = station.cName
        binding.tvDirection.text = directionStation.cName
        // A null transferData (the last subway part) leaves the get-on group's visibility as the
        // layout defines it.
        if (transferData != null) {
            binding.vgStationGetOn.visibility = VISIBLE
            // The indicator is inserted at position 0 of the group with checking disabled, so it
            // only shows the position.
            val stationGetOnView = StationGetOnView(context)
            stationGetOnView.setCheckable(false)
            binding.vgStationGetOn.addView(stationGetOnView, 0)
            // No remark hides both get-on labels and the whole group.
            if (transferData.remarkType1.isNullOrEmpty()) {
                binding.tvGetOnEnd.visibility = GONE
                binding.tvGetOnStart.visibility = GONE
                binding.vgStationGetOn.visibility = GONE
            } else {
                // Only "front", "mid" and "end" give a label and a checked position; any other
                // value hides the group.
                when (transferData.remarkType1) {
                    "front" -> {
                        binding.tvGetOn.text = "车头"
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.FRONT)
                    }
                    "mid" -> {
                        binding.tvGetOn.text = "车中"
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.MID)
                    }
                    "end" -> {
                        binding.tvGetOn.text = "车尾"
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.END)
                    }
                    else -> {
                        binding.vgStationGetOn.visibility = GONE
                    }
                }
            }
        }
    }

    private fun buildStartStationView(
        station: LineStation,
        viaStationCount: Int,
        line: Line,
        endStation: LineStation,
        viaStationList: List<LineStation>
    ) {
        // The header row is the boarding station; this row summarizes the ride beneath it.
        val binding = LayoutTransferStartBinding.inflate(layoutInflater)
        addView(binding.root)
        //计算换乘花费的时间
        binding.ivLine.backgroundTint(line.lineColor!!)
        // The ride time is normally end time minus start time; for example, 30 - 18 gives
        // "(约12分钟)". A result of 0 or less drops the suffix. A loop ride from a higher pm to a
        // lower one runs over the loop's last pm, the highest time among the via stations.
        val costTime = if (station.kind == 3) {
            // Example of the wrap-around: start pm 5 and time 30, end pm 2 and time 6, highest via
            // time 40, giving 40 - 30 + 6 = 16 minutes. With no via stations, the maximum falls
            // back to the start time, and the result is just the end time.
            if (station.pm > endStation.pm) {
                (viaStationList.maxOfOrNull { it.time } ?: station.time) - station.time + endStation.time
            } else {
                endStation.time - station.time
            }
        } else {
            endStation.time - station.time
        }
        val costTimeStr = if (costTime > 0) "(约${costTime}分钟)" else ""
        // The count includes the end station: 3 via stations give "乘坐 4个站".
        binding.tvStationCount.text = "乘坐 ${viaStationCount + 1}个站$costTimeStr"
        // The expand arrow is hidden because via rows are always added below, already visible.
        binding.ivArrow.visibility = GONE
    }

    private fun buildViaStationView(
        viaStationList: List<LineStation>,
        line: Line,
        station: LineStation,
        endStation: LineStation
    ) {
        // Rows follow the list order, each tinted with the line color.
        viaStationList.forEach {
            val binding = LayoutTransferViaBinding.inflate(layoutInflater)
            binding.ivLine.backgroundTint(line.lineColor!!)
            binding.tvViaStationName.text = it.station?.cName
            addView(binding.root)
            binding.root.visibility = VISIBLE
        }

    }

    private fun buildEndStationView(station: Station, line: Line, lastStation: Boolean) {
        val binding = LayoutTransferEndBinding.inflate(layoutInflater)
        addView(binding.root)
        endViewMap[station.cName!!] = binding.root
        // The connector below is kept for every part except the final one, so the timeline runs on
        // into the next part.
        binding.bgLine.visibility =
            if (lastStation.not()) VISIBLE else GONE
        binding.ivLine.backgroundTint(line.lineColor!!)
        binding.tvEndStationName.text = station.cName
    }

    /**
     * Adds one in-station transfer row after a subway part, with its time formatted by
     * formatTimeMinute.
     */
    private fun buildChangeWalkView(transferData: TransferData) {
        val binding = LayoutTransferChangeBinding.inflate(layoutInflater)
        addView(binding.root)
        //设置步行文字
        binding.tvWalkTime.text = "站内换乘 步行约 ${formatTimeMinute(transferData.transferTime)}"
        // Clears every compound drawable, so the text shows without its icons.
        binding.tvWalkTime.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Minutes to Chinese text: 0 gives "0分钟", 45 gives "45分钟", 125 gives "2小时5分钟". Values below
     * 60, negatives included, print as plain minutes.
     */
    private fun formatTimeMinute(minute: Int): String {
        return if (minute == 0) {
            "0分钟"
        } else {
            if (minute < 60) {
                "$minute" + "分钟"
            } else {
                "${minute / 60}小时${minute % 60}分钟"
            }
        }
    }
}
