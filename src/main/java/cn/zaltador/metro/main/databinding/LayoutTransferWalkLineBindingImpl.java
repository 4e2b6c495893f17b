/*
 * Concrete binding for the walk-line layout. The constructor walks the inflated tree into a
 * 17-slot array, using the id table to place each named view. It then passes those slots up to the
 * parent fields, stores itself on the root and marks itself dirty. The layout has no bound
 * expressions, so a binding pass only clears the dirty mask. hasPendingBindings therefore reports
 * true only until the first pass runs.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class LayoutTransferWalkLineBindingImpl extends LayoutTransferWalkLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // LinearLayout, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vgStartStation, 1);
        sViewsWithIds.put(R.id.ivStartPoint, 2);
        sViewsWithIds.put(R.id.tvStartStationName, 3);
        sViewsWithIds.put(R.id.tvStartWalkTime, 4);
        sViewsWithIds.put(R.id.vgMiddleStation, 5);
        sViewsWithIds.put(R.id.ivMiddlePoint, 6);
        sViewsWithIds.put(R.id.ivMiddlePointIcon, 7);
        sViewsWithIds.put(R.id.ivMiddlePointWalk, 8);
        sViewsWithIds.put(R.id.tvWalkTime, 9);
        sViewsWithIds.put(R.id.tvNote, 10);
        sViewsWithIds.put(R.id.vgEndStation, 11);
        sViewsWithIds.put(R.id.vgLine, 12);
        sViewsWithIds.put(R.id.ivEndPoint, 13);
        sViewsWithIds.put(R.id.vgNavigation, 14);
        sViewsWithIds.put(R.id.tvEndStartWalkTime, 15);
        sViewsWithIds.put(R.id.tvEndStationName, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTransferWalkLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 is the root slot plus the sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutTransferWalkLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the id table. For example, the first argument, ivEndPoint, is
        // slot 13 because R.id.ivEndPoint maps to 13. Changing the table requires matching changes
        // here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Slot 0 is the layout root. It is kept privately because the parent class exposes no
        // field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that a later bind or lookup on the same view
        // returns this instance instead of a new one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines. Setting it makes hasPendingBindings
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored. Every id, known or not, is reported
        // as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so executing bindings amounts to marking the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
