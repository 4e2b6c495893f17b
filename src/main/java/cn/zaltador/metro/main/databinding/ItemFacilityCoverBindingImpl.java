/*
 * Binds one nullable String, info, onto the sdv image view through the imageUrl adapter in
 * DataBindingAdapterKt, using the mDirtyFlags bitmask to decide when work is pending. setInfo sets
 * bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind. executeBindings reads and
 * clears the bits under the lock, then pushes the current value if either bit was set. The
 * constructor takes the two views it maps from the root, clears their tags and schedules a first
 * full bind.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemFacilityCoverBindingImpl extends ItemFacilityCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ItemFacilityCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-slot array from the tagged views under root; slot 0 is the root
        // layout and slot 1 becomes sdv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFacilityCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.sdv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with 0x2, the bit
                // that forces every binding to run again.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted, the same id setInfo reports through notifyPropertyChanged; any
        // other id leaves state unchanged and returns false.
        if (3 == variableId) {
            setInfo((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable String Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields (count 0 in the constructor), so no change callback
        // can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setInfo arriving during binding sets a fresh bit
            // and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String Info = mInfo;

        // 0x3 is info bit 0x1 plus full-rebind bit 0x2; after only setInfo the flags are 0x1, and
        // 0x1 & 0x3 is non-zero, so the image is reloaded.
        if ((dirtyFlags & 0x3L) != 0) {
            com.facebook.drawee.view.SimpleDraweeView viewAdapters = this.sdv;
            cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(viewAdapters, Info);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
