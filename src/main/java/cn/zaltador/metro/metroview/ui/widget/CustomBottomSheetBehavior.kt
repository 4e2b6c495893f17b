package cn.zaltador.metro.metroview.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * A BottomSheetBehavior whose scrolling child can change after layout: a sheet that holds several
 * lists (pages of a ViewPager, or lists shown in turn) hands its nested scrolling to the list that
 * is touched or shown, instead of the one found when the sheet was laid out.
 */
class CustomBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var viewList: List<View> = emptyList()

    /** The lists of the sheet; the one shown becomes the scrolling child after each layout. */
    fun setViewList(list: List<View>) {
        viewList = list
    }

    /** Makes view the sheet's scrolling child, e.g. the list the user has just touched. */
    fun setNestedScrollingChildRef(view: View) {
        childRefField.set(this, WeakReference(view))
    }

    /** Takes the first shown list of setViewList as the scrolling child. */
    fun invalidateScrollingChild() {
        viewList.firstOrNull { it.isShown }?.let { setNestedScrollingChildRef(it) }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, child, layoutDirection)
        invalidateScrollingChild()
        return handled
    }

    companion object {
        const val STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED
        const val STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED
        const val STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN

        // BottomSheetBehavior keeps its scrolling child in this package-private field.
        private val childRefField =
            BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef").apply { isAccessible = true }

        /** The behavior of a CoordinatorLayout child declared with this class as layout_behavior. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun from(view: View): CustomBottomSheetBehavior<View> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? CustomBottomSheetBehavior<View>
                ?: throw IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior")
        }
    }
}
