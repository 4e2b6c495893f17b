/*
 * Adds view work to the data binding of a list that mixes Line headers with Station rows, and
 * treats every Line item as a sticky header. There are three station layouts. The plain list row
 * sets the index, the not-open markers and the name colour. The collection row sets the name
 * colour. Both of these rows fill a row of transfer-line chips once layout has measured them, and
 * the tag on that row ties each pending layout callback to the list it was queued for. The
 * recommended row runs a looping animation, and distanceAnimators keeps one animator per text view
 * so that binding the view again cancels the old animator first.
 */
package cn.zaltador.metro.main.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ViewDataBinding
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.common.sticky.StickyHeaders
import cn.zaltador.metro.main.databinding.ListItemCommendStationBinding
import cn.zaltador.metro.main.databinding.ListItemStationBinding
import cn.zaltador.metro.main.databinding.ListItemStationCollectionBinding
import cn.zaltador.metro.main.databinding.ListItemTransferLineBinding
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import java.util.Collections
import java.util.WeakHashMap
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class StationAdapter : BindingRecyclerViewAdapter<Any>(), StickyHeaders {
    /**
     * Keyed weakly by text view. Each entry holds the running animator and the detach listener
     * that cancels it, so that startAnima can undo both when the same view is bound again.
     */
    private val distanceAnimators =
        WeakHashMap<AppCompatTextView, Pair<ObjectAnimator, View.OnAttachStateChangeListener>>()

    /**
     * The custom view work runs first, and super then sets the binding variable for the item.
     */
    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any?
    ) {
        if (binding is ListItemStationBinding && item is Station) {
            val station = item
            val vgLines = binding.vgTransferLines
            // A recycled row may still hold chips from an earlier station, so they are cleared
            // before anything is added.
            vgLines.removeAllViews()
            // The setTransferLine callback compares this tag by identity with the list it was
            // given.
            vgLines.tag = station.passLineList
            if (station.lineOpened == 1) {
                val index = station.index + 1
                // The index is zero-based and padded to two digits, so index 0 shows "01" and
                // index 11 shows "12".
                binding.tvIndex.text = if (index < 10) "0$index" else index.toString()
                // On an open line, a station that is not open itself shows the not-open icon and
                // text, hides its index and gets a grey name.
                binding.ivNotOpen.visibility = if (station.isOpenedInLine) View.GONE else View.VISIBLE
                binding.tvNotOpen.visibility = if (station.isOpenedInLine) View.GONE else View.VISIBLE
                binding.tvIndex.visibility = if (station.isOpenedInLine) View.VISIBLE else View.GONE
                binding.tvStationName.setTextColor(ColorUtils.getColor(if (station.isOpenedInLine) R.color.color_242424 else R.color.color_ff888888))
                if (station.passLineList.isNotEmpty()) {
                    setTransferLine(vgLines, station.passLineList)
                }
            } else {
                // If the whole line is not open, the row shows a dash and a grey name and never
                // builds chips, even when passLineList has entries.
                binding.tvIndex.text = "-"
                binding.ivNotOpen.visibility = View.GONE
                binding.tvNotOpen.visibility = View.GONE
                binding.tvIndex.visibility = View.VISIBLE
                binding.tvStationName.setTextColor(ColorUtils.getColor(R.color.color_ff888888))
            }
        } else if (binding is ListItemStationCollectionBinding && item is Station) {
            val station = item
            val vgLines = binding.vgTransferLines
            vgLines.removeAllViews()
            vgLines.tag = station.passLineList
            if (station.isOpenedInLine) {
                binding.tvStationName.setTextColor(ColorUtils.getColor(R.color.color_242424))
                if (station.passLineList.isNotEmpty()) {
                    setTransferLine(vgLines, station.passLineList)
                }
            } else {
                binding.tvStationName.setTextColor(ColorUtils.getColor(R.color.color_242424))
            }
        } else if (binding is ListItemCommendStationBinding && item is Station) {
            val station = item
            // A distance of zero or below hides the tag and starts no animation.
            if (station.distance > 0) {
                binding.vgTag.visibility = View.VISIBLE
                startAnima(binding.tvDistance, station.distance)
            } else {
                binding.vgTag.visibility = View.GONE
            }
        }
        super.onBindBinding(binding, variableId, layoutRes, position, item)
    }

    override fun isStickyHeader(position: Int): Boolean {
        return getAdapterItem(position) is Line
    }

    /**
     * Chips are built after the first global layout because the width of the row is only known
     * once it has been measured.
     */
    private fun setTransferLine(layout: LinearLayoutCompat, list: List<Line>) {
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener before anything else makes each callback run once.
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A row bound again before its layout shows the chips of its last station, once.
                if (layout.tag !== list) return
                // Clearing the tag makes any other callback queued for the same list return. For
                // example, if a station is bound twice before layout, the first callback adds the
                // chips and the second adds none.
                layout.tag = null
                // Sorts the station's own list in place, which needs Line to be comparable.
                Collections.sort(list)
                val width = layout.measuredWidth
                var nameWidth = 0
                // Lines that are not open are skipped and add no width. nameWidth keeps growing
                // even for chips that are left out, so after the first chip that does not fit,
                // every later chip is left out too. With a row 300 wide and chips of 120 each, the
                // running totals are 120, 240 and 360, so only two chips are added.
                for (line in list) {
                    if (line.opened == 1) {
                        val binding = ListItemTransferLineBinding.inflate(LayoutInflater.from(layout.context))
                        binding.tvLineName.text = line.shortName
                        binding.tvLineName.tintBgColor(Color.parseColor(line.lineColor))
                        // Measuring with UNSPECIFIED in both directions gives the chip its natural
                        // width.
                        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                        nameWidth += binding.root.measuredWidth
                        // The test is strict, so a chip that would end exactly at the row width is
                        // not added.
                        if (width > nameWidth) {
                            layout.addView(binding.root)
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs a looping slide animation on tv that switches its text between the fixed label and the
     * distance in metres.
     */
    private fun startAnima(tv: AppCompatTextView, distance: Int) {
        // Listeners are removed before cancel, so the old animator cannot change the text while it
        // is being cancelled.
        distanceAnimators.remove(tv)?.let { (oldAnimator, oldListener) ->
            oldAnimator.removeAllListeners()
            oldAnimator.cancel()
            tv.removeOnAttachStateChangeListener(oldListener)
        }
        // The six values are spread evenly over each cycle. The text slides up from 50 to 0 in the
        // first fifth, holds for three fifths, and slides out to -50 in the last fifth.
        val objectAnimator = ObjectAnimator.ofFloat(
            tv, "translationY",
            50f, 0f, 0f,
            0f, 0f, -50f
        )
        objectAnimator.addListener(object : Animator.AnimatorListener {
            // On each restart the text flips, so the new text slides in. The first cycle shows
            // whatever text the view had when it was bound.
            override fun onAnimationRepeat(animation: Animator) {
                if (tv.text == "附近") {
                    tv.text = "${distance}m"
                } else {
                    tv.text = "附近"
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        objectAnimator.duration = 1500
        objectAnimator.repeatMode = ObjectAnimator.RESTART
        // With INFINITE repeats, the animation stops only when it is cancelled by the next
        // startAnima call or by the detach listener.
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.start()
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                try {
                    objectAnimator.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Nothing restarts the animation on reattach, so a row that comes back without being
            // bound again stays still.
            override fun onViewAttachedToWindow(v: View) {
            }
        }
        tv.addOnAttachStateChangeListener(detachListener)
        // Stores the pair so that the next startAnima call for this view can tear it down.
        distanceAnimators[tv] = objectAnimator to detachListener
    }
}
