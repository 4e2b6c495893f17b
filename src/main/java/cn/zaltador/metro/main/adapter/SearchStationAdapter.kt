/*
 * Binds station search results and marks header rows as sticky. For each station row, the name
 * colour reflects whether the line and the station are opened. Rows on an opened line also get one
 * small chip per opened transfer line, tinted with that line's colour, in sorted order.
 */
package cn.zaltador.metro.main.adapter

import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ViewDataBinding
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.common.sticky.StickyHeaders
import cn.zaltador.metro.main.databinding.ListItemSearchStationBinding
import cn.zaltador.metro.main.databinding.ListItemTransferLineBinding
import cn.zaltador.metro.main.model.CommonHead
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import java.util.Collections
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class SearchStationAdapter : BindingRecyclerViewAdapter<Any>(), StickyHeaders {

    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any?
    ) {
        // Only station items on the station layout are restyled; other items go straight to the
        // superclass.
        if (binding is ListItemSearchStationBinding && item is Station) {
            val station = item
            // Chips from a previous bind are cleared first because row views are reused.
            binding.vgTransferLines.removeAllViews()
            // On an opened line, the name is dark only if the station itself is open there, and
            // grey otherwise; on a line that is not opened, the name is always grey and no chips
            // are added.
            if (station.lineOpened == 1) {
                binding
                    .tvStationName
                    .setTextColor(
                        ColorUtils
                            .getColor(if (station.isOpenedInLine) R.color.color_242424 else R.color.color_ff888888)
                    )
                if (station.passLineList.isNotEmpty())
                    setTransferLine(binding.vgTransferLines, station.passLineList)
            } else {
                binding.tvStationName.setTextColor(ColorUtils.getColor(R.color.color_ff888888))
            }

        }
        super.onBindBinding(binding, variableId, layoutRes, position, item)

    }

    /**
     * Rows holding a CommonHead stick at the top while the list scrolls.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return getAdapterItem(position) is CommonHead
    }

    private fun setTransferLine(layout: LinearLayoutCompat, list: List<Line>) {
        // Sorts the station's own list in place by the natural order of Line, so the new order
        // persists on the station.
        Collections.sort(list)
        for (temp in list) {
            if (temp.opened == 1) {
                val pl: ListItemTransferLineBinding =
                    ListItemTransferLineBinding
                        .inflate(LayoutInflater.from(layout.context))
                pl.tvLineName.text = temp.shortName
                // Color.parseColor throws IllegalArgumentException when the line colour string
                // cannot be parsed.
                pl.tvLineName.tintBgColor(Color.parseColor(temp.lineColor))
                layout.addView(pl.root)
            }

        }
    }
}
