/*
 * Concrete binding that keeps the feedback dialog's `RecyclerView` in sync with a
 * `TransferPlanVm`; every other view is located once and left to the caller. Changes arrive as
 * bits in `mDirtyFlags`: 0x1 when the observed item list changes, 0x2 from `setVm`, and 0x4 from
 * `invalidateAll`. `executeBindings` consumes the bits under the lock, rereads the list and item
 * binding from the model, re-registers list observation and resets the adapter.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;

public class DialogTransferFeedbackBindingImpl extends DialogTransferFeedbackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine views are found by ID into indices 2 to 10. `rv` at index 1 carries a binding and
        // is found by tag.
        sViewsWithIds.put(R.id.mainLayout, 2);
        sViewsWithIds.put(R.id.tvType, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvNote, 6);
        sViewsWithIds.put(R.id.et, 7);
        sViewsWithIds.put(R.id.btnCommit, 8);
        sViewsWithIds.put(R.id.btnNoLongerRemind, 9);
        sViewsWithIds.put(R.id.vgLoading, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTransferFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root at 0, `rv` at 1, and the nine ID-mapped views at 2 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogTransferFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, used for the item list.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only `rv` had a binding tag to clear.
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, forcing a full list rebind on the next pass.
                mDirtyFlags = 0x4L;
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
        // Variable ID 8 maps to `setVm`; other IDs return false untouched.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.fragment.TransferPlanVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.ui.fragment.TransferPlanVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a model swap, which causes both items and item binding to be reread.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmItems, int fieldId) {
        // `fieldId` 0 signals a whole-list change; bit 0x1 then reruns the same path as a new vm.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take and clear the flags under the lock, so changes arriving during binding schedule
            // another pass rather than vanishing.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.ui.fragment.TransferPlanVm vm = mVm;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> bindingCollectionAdapterItemLayout = null;
        androidx.databinding.ObservableArrayList<java.lang.Object> vmItems = null;

        // All three bits lead to the same work, so a list mutation also rereads the item binding
        // from the vm.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null vm, both the item binding and the list stay null and are passed to
                // `setAdapter` as null.
                if (vm != null) {
                    // read vm.itemBinding
                    bindingCollectionAdapterItemLayout = vm.getItemBinding();
                    // read vm.items
                    vmItems = vm.getItems();
                }
                // Points slot 0 at the current list, replacing any earlier registration; list
                // mutations then reach `onChangeVmItems`.
                updateRegistration(0, vmItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Unlike the exits-elevator dialog, no adapter instance is passed, so
            // `BindingRecyclerViewAdapters` decides which adapter to use.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(bindingCollectionAdapterItemLayout), vmItems, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.items
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
