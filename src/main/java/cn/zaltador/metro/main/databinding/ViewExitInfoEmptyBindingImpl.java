/*
 * Binds the empty-state view of the exit list, which holds a root container and one button and has
 * no variables. The constructor receives both views from mapBindings: the root through its layout
 * tag, the button through the id table below. It then clears the root tag, attaches the binding
 * and schedules a rebind that only clears the dirty flag.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * No expressions: StationDetailsActivity sets the click listener of btnExitSupplement.
 */
public class ViewExitInfoEmptyBindingImpl extends ViewExitInfoEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The button carries an id but no binding tag, so this entry is how mapBindings finds it
        // and files it in slot 1.
        sViewsWithIds.put(R.id.btnExitSupplement, 1);
    }

    public ViewExitInfoEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root container and 1 for the button listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewExitInfoEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 1 is passed ahead of the container in slot 0, to match the parent
        // constructor's parameter order. Each cast throws ClassCastException if the layout changes
        // that view's type.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            );
        // Only the root was found through a binding tag, so only its tag is cleared; the button
        // was found by id.
        this.vgExitEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
