package cn.zaltador.metro.metroview.ui.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

/**
 * Links a ViewPager inside a CustomBottomSheetBehavior sheet to the sheet: after a page change
 * the sheet takes the new page's list as its scrolling child.
 */
object CustomBottomSheetUtils {
    @JvmStatic
    fun setupViewPager(viewPager: ViewPager) {
        val bottomSheet = findBottomSheetParent(viewPager) ?: return
        val behavior = CustomBottomSheetBehavior.from(bottomSheet)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewPager.post { behavior.invalidateScrollingChild() }
            }
        })
    }

    private fun findBottomSheetParent(view: View): View? {
        var current: View? = view
        while (current != null) {
            val params = current.layoutParams
            if (params is CoordinatorLayout.LayoutParams && params.behavior is CustomBottomSheetBehavior<*>) {
                return current
            }
            current = current.parent as? View
        }
        return null
    }
}
