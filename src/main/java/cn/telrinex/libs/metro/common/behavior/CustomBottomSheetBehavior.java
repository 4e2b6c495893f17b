package cn.telrinex.libs.metro.common.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A (support) BottomSheetBehavior whose scrolling child can change after layout: a sheet holding
 * a ViewPager of lists, or lists shown in turn, hands its nested scrolling to the list that is
 * shown (invalidateScrollingChild) or touched (setNestedScrollingChildRef), instead of the one found
 * when the sheet was laid out. The support-library twin of the Kotlin app's
 * cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /** BottomSheetBehavior keeps its scrolling child in this package-private field. */
    private static final Field CHILD_REF;

    static {
        try {
            CHILD_REF = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            CHILD_REF.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private WeakReference<V> sheetRef;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a CoordinatorLayout child declared with this class as layout_behavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CustomBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior");
        }
        return (CustomBottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        sheetRef = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Makes view the sheet's scrolling child, e.g. the list the user has just touched.
     */
    public void setNestedScrollingChildRef(View view) {
        try {
            CHILD_REF.set(this, new WeakReference<>(view));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the shown scrolling view of the sheet (of a ViewPager: on its current page) as the
     * scrolling child.
     */
    public void invalidateScrollingChild() {
        V sheet = sheetRef == null ? null : sheetRef.get();
        View scrollingChild = sheet == null ? null : findScrollingChild(sheet);
        if (scrollingChild != null) {
            setNestedScrollingChildRef(scrollingChild);
        }
    }

    private static View findScrollingChild(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()) {
                    return findScrollingChild(page);
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
