package cn.zaltador.metro.main.common.sticky

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Same as the class constructor with T = Any, so Kotlin callers may leave the type argument out.
 */
fun StickyHeadersLinearLayoutManager(context: Context): StickyHeadersLinearLayoutManager<Any> =
    StickyHeadersLinearLayoutManager<Any>(context)

/**
 * Vertical LinearLayoutManager that keeps the section header of the first visible item stuck to the
 * top of the list, for adapters implementing [StickyHeaders]; other adapters scroll as usual.
 *
 * The stuck header is a separate view holder made and bound by the adapter, drawn in the
 * RecyclerView's overlay, so the list's own children are never touched. The next header pushes it
 * up as it arrives. A touch that starts on it goes to its views; when they take it (a clickable
 * view), the gesture stays with the header and does not scroll the list. T names the adapter type
 * at the call site only; the adapter is checked at run time.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context) {

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var headerHolder: RecyclerView.ViewHolder? = null
    private var headerPosition = RecyclerView.NO_POSITION

    /**
     * Set when the adapter's data changes, so the header copy is bound again on the next update.
     */
    private var headerDirty = false

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            headerDirty = true
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        private var capturing = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                val header = visibleHeader()
                // The gesture is taken only when the header's own views want it.
                capturing = header != null && e.x >= header.left && e.x < header.right &&
                        e.y >= header.top && e.y < header.bottom && dispatchToHeader(header, e)
            }
            return capturing
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // The DOWN already went to the header in onInterceptTouchEvent.
            if (e.actionMasked != MotionEvent.ACTION_DOWN) {
                headerHolder?.itemView?.let { dispatchToHeader(it, e) }
            }
            if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                capturing = false
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view.addOnItemTouchListener(touchListener)
        setAdapter(view.adapter)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnItemTouchListener(touchListener)
        setAdapter(null)
        recyclerView = null
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        setAdapter(newAdapter)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        updateStickyHeader()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (scrolled != 0) updateStickyHeader()
        return scrolled
    }

    @Suppress("UNCHECKED_CAST")
    private fun setAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        val sticky = if (newAdapter is StickyHeaders) newAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder> else null
        if (sticky === adapter) return
        adapter?.unregisterAdapterDataObserver(dataObserver)
        removeHeader()
        adapter = sticky
        sticky?.registerAdapterDataObserver(dataObserver)
    }

    private fun visibleHeader(): View? = headerHolder?.itemView?.takeIf { it.visibility == View.VISIBLE }

    private fun dispatchToHeader(header: View, e: MotionEvent): Boolean {
        val event = MotionEvent.obtain(e)
        event.offsetLocation(-header.left.toFloat(), -header.top.toFloat())
        val handled = header.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }

    /**
     * Finds the header at or before the first visible item and shows its copy at the top, raised
     * by the next header when that one reaches it; hides the copy when there is nothing to stick.
     */
    private fun updateStickyHeader() {
        val rv = recyclerView
        val adapter = adapter
        val first = findFirstVisibleItemPosition()
        if (rv == null || adapter == null || first == RecyclerView.NO_POSITION ||
            orientation != VERTICAL || reverseLayout
        ) {
            hideHeader()
            return
        }
        val headers = adapter as StickyHeaders
        var position = first
        while (position >= 0 && !headers.isStickyHeader(position)) position--
        // Before the first header, or the header row itself still lies fully below the top edge.
        val realHeader = if (position >= 0) findViewByPosition(position) else null
        if (position < 0 || (realHeader != null && getDecoratedTop(realHeader) >= paddingTop)) {
            hideHeader()
            return
        }
        val view = bindHeader(rv, adapter, position)
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val availableWidth = width - paddingLeft - paddingRight
        view.measure(
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY), 0, lp.width),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, lp.height)
        )
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childPosition = getPosition(child)
            if (childPosition > position && headers.isStickyHeader(childPosition)) {
                top = minOf(top, getDecoratedTop(child) - view.measuredHeight)
                break
            }
        }
        view.layout(paddingLeft, top, paddingLeft + view.measuredWidth, top + view.measuredHeight)
        view.visibility = View.VISIBLE
        rv.invalidate()
    }

    /**
     * Returns the header copy's view bound to [position], making a new holder when there is none
     * or the view type differs.
     */
    private fun bindHeader(rv: RecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int): View {
        // getItemViewType comes right before binding: some adapters prepare the binding there.
        val type = adapter.getItemViewType(position)
        var holder = headerHolder
        if (holder == null || holder.itemViewType != type) {
            removeHeader()
            holder = adapter.createViewHolder(rv, type)
            headerHolder = holder
            rv.overlay.add(holder.itemView)
            headerPosition = RecyclerView.NO_POSITION
        }
        if (headerDirty || headerPosition != position) {
            adapter.bindViewHolder(holder, position)
            headerPosition = position
            headerDirty = false
            (adapter as? StickyHeaders.ViewSetup)?.setupStickyHeaderView(holder.itemView)
        }
        return holder.itemView
    }

    private fun hideHeader() {
        val view = headerHolder?.itemView ?: return
        if (view.visibility != View.INVISIBLE) {
            view.visibility = View.INVISIBLE
            recyclerView?.invalidate()
        }
    }

    private fun removeHeader() {
        val view = headerHolder?.itemView ?: return
        // The parent is the RecyclerView's overlay group.
        (view.parent as? ViewGroup)?.removeView(view)
        (adapter as? StickyHeaders.ViewSetup)?.teardownStickyHeaderView(view)
        headerHolder = null
        headerPosition = RecyclerView.NO_POSITION
    }
}
