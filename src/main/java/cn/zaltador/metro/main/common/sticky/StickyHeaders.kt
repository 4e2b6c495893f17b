package cn.zaltador.metro.main.common.sticky

import android.view.View

/**
 * Positions are adapter positions, so the answer must stay in step with the adapter's item types
 * whenever the data changes.
 */
interface StickyHeaders {

    /**
     * Returns true when the adapter item type at [position] is a sticky header.
     *
     * @param position the adapter position
     * @return true if the item is a sticky header, otherwise false
     */
    fun isStickyHeader(position: Int): Boolean

    /**
     * Both hooks get the copied header view, so setup and teardown run on that copy rather than on
     * the list item itself.
     */
    interface ViewSetup {

        /**
         * Called whenever a Sticky Header's onBindViewHolder was called, on a copy of its view.
         *
         * @param stickyHeader the copy of the visible Sticky Header's View
         */
        fun setupStickyHeaderView(stickyHeader: View)

        /**
         * Called whenever a Sticky Header's copied view is removed, after its parent RecyclerView was detached.
         *
         * @param stickyHeader the copy of the no longer visible Sticky Header's View
         */
        fun teardownStickyHeaderView(stickyHeader: View)

    }
}
