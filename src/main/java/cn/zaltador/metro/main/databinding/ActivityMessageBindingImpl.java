/*
 * Binds the message screen layout to a MessageVm: a RecyclerView fed by the view model's item list
 * and item binding, plus a top bar padded by the status bar height. Setting the view model,
 * changing its observable list, or invalidating all sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views they
 * affect. The constructor runs mapBindings first, so the view fields exist before the first
 * invalidateAll.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ActivityMessageBindingImpl extends ActivityMessageBinding {

    /**
     * There are no included layouts, so mapBindings relies only on sViewsWithIds for views that
     * carry no binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array; slots 3 to 5 follow the tagged root (0),
        // top layout (1) and list (2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ivClean, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 views, one per slot from 0 to 5, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which updateRegistration
        // and onFieldChange use for vm.items.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the list adapter and the status bar padding are
        // applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so all earlier bits are replaced by 0x4, the one-time
                // setup bit; because 0x4 is inside the 0x7 mask, the list is rebound as well.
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
        // Id 8 is the same id setVm passes to notifyPropertyChanged; any other id is not handled
        // and returns false.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.MessageVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.MessageVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the vm.items list, is registered; every other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(ObservableArrayList<Object> Vm_items, int fieldId) {
        // Only field id 0 sets bit 0x1; a change reported with any other id leaves the flags alone
        // and returns false.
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
        // Reads and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.ui.activity.MessageVm vm = mVm;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmItemBinding = null;
        ObservableArrayList vmItems = null;

        // 0x7 covers a list change (0x1), a replaced view model (0x2) and the initial bind (0x4);
        // a null vm leaves both values null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                // read vm.itemBinding
                vmItemBinding = vm.getItemBinding();
                // read vm.items
                vmItems = vm.getItems();
            }
            // Re-registers slot 0 on the current list, so the listener moves to a new or null list
            // and later list changes reach onChangeVmItems.
            updateRegistration(0, vmItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(vmItemBinding),
                    vmItems, null, null, null, null);
        }
        // Only the initial bind sets 0x4, so the status bar padding is added once rather than on
        // every list change.
        if ((dirtyFlags & 0x4L) != 0) {
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.topLayout, true);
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
