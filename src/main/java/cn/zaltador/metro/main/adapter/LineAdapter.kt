/*
 * Keeps one selected row in a list that mixes line entries and plain-string entries, and styles
 * the rows around it. Calling getIndex with a name finds the first matching row, stores it as the
 * selection and refreshes the whole list. On the refresh, onBindBinding gives the selected row the
 * selected shape, the row above a top-edge shape, the row below a bottom-edge shape and every
 * other row the normal shape. Until a selection exists, no background is set here.
 */
package cn.zaltador.metro.main.adapter

import androidx.databinding.ViewDataBinding
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ListItemLineBinding
import cn.zaltador.metro.main.databinding.ListItemLineReportNewLineBinding
import cn.zaltador.metro.metroview.model.LineStations
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class LineAdapter : BindingRecyclerViewAdapter<Any>() {
   /**
    * Index of the selected row; -1 means nothing is selected yet.
    */
   private var mPosition = -1
    val position:Int
        get() = mPosition
    /**
     * Ignores -1 and the current index, so a repeated lookup of the same name does not trigger
     * another full refresh.
     */
    private fun setSelect(position: Int) {
        if (position != mPosition && position != -1) {
            mPosition = position
            notifyDataSetChanged()
        }
    }
    /**
     * Scans from the top and returns the first row whose line name or string value equals the
     * name, marking it selected; returns -1 and leaves the selection as it was when nothing
     * matches.
     */
    fun getIndex(name: String?): Int {
        for (i in 0 until itemCount) {
            if (getAdapterItem(i) is LineStations) {
                val lineStations: LineStations =
                    getAdapterItem(i) as LineStations
                if (lineStations.line.name == name) {
                    setSelect(i)
                    return i
                }
            }
            if (getAdapterItem(i) is String) {
                if (getAdapterItem(i) as String == name) {
                    setSelect(i)
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Inside this method, position is the parameter for the row being bound, and the selection is
     * read from mPosition.
     */
    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any?
    ) {
        if (binding is ListItemLineBinding && item is LineStations) {
            if (mPosition != -1) {
                // Selection at the first row has no row above, so only row 1 gets the bottom-edge
                // shape.
                if (mPosition == 0) {
                    when (position) {
                        0 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_bottom)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                } else if (mPosition == itemCount - 1) {
                    when (position) {
                        itemCount - 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        itemCount - 2 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_top)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                } else {
                    // Example: with 6 rows and mPosition 3, row 3 is selected, row 2 gets the
                    // top-edge shape, row 4 gets the bottom-edge shape, and rows 0, 1 and 5 get
                    // the normal shape.
                    when (position) {
                        mPosition -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        mPosition - 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_top)

                        mPosition + 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_bottom)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                }
            }
        }
        // String rows use their own layout but follow the same selection and neighbour rules as
        // line rows.
        if (binding is ListItemLineReportNewLineBinding && item is String) {
            if (mPosition != -1) {
                if (mPosition == 0) {
                    when (position) {
                        0 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_bottom)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                } else if (mPosition == itemCount - 1) {
                    when (position) {
                        itemCount - 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        itemCount - 2 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_top)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                } else {
                    when (position) {
                        mPosition -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_selected)

                        mPosition - 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_top)

                        mPosition + 1 -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal_bottom)

                        else -> binding
                            .vgContainer.setBackgroundResource(R.drawable.shape_line_normal)
                    }
                }
            }
        }

        super.onBindBinding(binding, variableId, layoutRes, position, item)
    }

}
