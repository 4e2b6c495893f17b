/*
 * Finds the CoordinatorLayout child that a ViewPager sits in and that uses a
 * CustomBottomSheetBehavior. If one is found, it hooks that sheet's behavior to the pager's page
 * changes. setupViewPager must be called once the pager is attached inside that sheet; before that
 * the parent walk finds nothing and no listener is added.
 */
package cn.telrinex.libs.metro.common.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 底部分栏
 */
public final class CustomBottomSheetUtils {

  /**
   * Does nothing when no ancestor carries the custom behavior, so calling it on a pager outside a
   * bottom sheet is harmless.
   */
  public static void setupViewPager(ViewPager viewPager) {
    View bottomSheet = findBottomSheetParent(viewPager);
    if (bottomSheet != null) {
      viewPager.addOnPageChangeListener(new BottomSheetViewPagerListener(viewPager, bottomSheet));
    }
  }

  /**
   * Checks the view itself first, then each parent in turn, and returns the nearest match. The
   * walk stops at the first parent that is not a View, such as the view root.
   */
  private static View findBottomSheetParent(View view) {
    View currentView = view;
    while (currentView != null) {
      ViewGroup.LayoutParams params = currentView.getLayoutParams();
      if (params instanceof CoordinatorLayout.LayoutParams &&
              ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof CustomBottomSheetBehavior) {
        return currentView;
      }
      ViewParent parent = currentView.getParent();
      currentView = parent != null && parent instanceof View ? (View) parent : null;
    }
    return null;
  }

  private static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {
    private final ViewPager viewPager;
    private final CustomBottomSheetBehavior<View> behavior;

    private BottomSheetViewPagerListener(ViewPager viewPager, View bottomSheet) {
      this.viewPager = viewPager;
      behavior = CustomBottomSheetBehavior.from(bottomSheet);
    }

    @Override
    public void onPageSelected(int position) {
      // Posting defers the call until after the current layout pass, so the newly selected page is
      // in place before invalidateScrollingChild runs.
      viewPager.post(new Runnable() {
        @Override
        public void run() {
          behavior.invalidateScrollingChild();
        }
      });
    }
  }

}
