/*
 * Shows a line's operating details in a bottom-anchored, full-width dialog that only its button
 * can close. newInstance stores the Line in the arguments bundle, and onStart sizes the window.
 * onViewCreated reads the Line back, asks MetroDB for the line's operating entries and adds one
 * inflated row per entry to vgLineOperating. The first entry alone decides the not-opened banner
 * and the note text.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.databinding.DialogLineOperatingInfoBinding
import cn.zaltador.metro.main.databinding.ListItemLineOperatingInfoBinding
import cn.zaltador.metro.metroview.common.ext.backgroundTint
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import io.reactivex.rxkotlin.addTo

class LineOperatingDialog : BaseDialog() {

    private lateinit var mBinding: DialogLineOperatingInfoBinding

    companion object {
        /**
         * Stores line under "intentExtraInfo" so it can be read back in onViewCreated, then runs
         * body on the new instance. Because body's result is what newInstance returns, body must
         * return the dialog itself, for example by ending with this.
         */
        fun newInstance(line: Line, body: (LineOperatingDialog.() -> LineOperatingDialog)) =
            LineOperatingDialog().apply {
                arguments = Bundle().apply { putSerializable("intentExtraInfo", line) }
            }.body()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(null)
            // Assigning attributes back after editing it is what applies the bottom gravity and
            // the full-width, content-height size to the window.
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不可手动取消弹框
        isCancelable = false
        // 不可点击外部取消弹框
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogLineOperatingInfoBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取参数
        val mLine: Line? = (arguments?.getSerializable("intentExtraInfo") as? Line)
        // If the argument is missing or is not a Line, this whole block is skipped and only the
        // close button gets wired.
        mLine?.run {
            // 线路名称
            mBinding.vLineColor.backgroundTint(lineColor ?: "")
            mBinding.tvLineName.text = name
            // 线路运营信息
            val mLineOperatingInfoList =
                MetroDB.sInstance.getLineOperatingInfo(mLine.id)
            val opSize = mLineOperatingInfoList.size
            // Clears any existing rows so that building the list again does not append duplicates.
            mBinding.vgLineOperating.removeAllViews()
            mLineOperatingInfoList.forEachIndexed { index, t ->
                val itemBinding =
                    ListItemLineOperatingInfoBinding.inflate(requireActivity().layoutInflater)
                // Opened entries take their times from the line's first station for this kind, and
                // kind must be non-null here because !! throws otherwise; unopened entries show
                // placeholder times.
                if (t.lineOpened == 1) {
                    val firstStation =
                        MetroDB.sInstance.getLineFirstStation(
                            mLine.id,
                            t.kind!!
                        )
                    itemBinding.tvStationName.text = t.startStationName
                    itemBinding.tvStartingTime.text = firstStation.openTime
                    itemBinding.tvEndingTime.text = firstStation.closeTime
                } else {
                    itemBinding.tvStationName.text = t.startStationName
                    itemBinding.tvStartingTime.text = "--:--"
                    itemBinding.tvEndingTime.text = "--:--"
                }
                // Only the last row hides its separator: with three entries, indices 0 and 1 show
                // it and index 2 (opSize - 1) hides it.
                itemBinding.vLine.visibility =
                    if (index == opSize - 1) View.GONE else View.VISIBLE
                mBinding.vgLineOperating.addView(itemBinding.root)
            }
            // 通车信息
            if (mLineOperatingInfoList.isNotEmpty()) {
                // Only the first entry's lineOpened and note are consulted here, and later entries
                // affect only their own rows.
                mBinding.tvNotOpened.visibility =
                    if (mLineOperatingInfoList[0].lineOpened == 1) View.GONE else View.VISIBLE
                // 注释
                mLineOperatingInfoList[0].note?.let { note ->
                    mBinding.tvContent.text = note
                    mBinding.vgEmpty.visibility = View.GONE
                } ?: run {
                    mBinding.tvContent.text = ""
                    mBinding.vgEmpty.visibility = View.VISIBLE
                }
            } else {
                // With no entries, the content is cleared and the empty view is shown, just as
                // when the first entry's note is null.
                mBinding.tvContent.text = ""
                mBinding.vgEmpty.visibility = View.VISIBLE
            }
        }
        // 确定监听
        mBinding.tvCancel.clicksThrottleFirst().subscribe {
            // Dismissing with state loss allowed avoids an exception when the click arrives after
            // the host has saved its state; the subscription is kept in the compositeDisposable
            // inherited from BaseDialog.
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)
    }
}
