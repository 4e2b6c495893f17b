/*
 * Concrete binding that keeps the exits-elevator dialog in sync with an `ElevatorSupplementVm`
 * through a dirty-flag bitmask. `setVm`, `invalidateAll` and the observable callbacks only set
 * bits in `mDirtyFlags` and request a rebind. `executeBindings` later takes and clears the bits
 * under the lock, reads only the parts of the model whose bits are set, and pushes them to the
 * views. The item list feeds the `RecyclerView`, while the `canCommit` boolean drives the commit
 * view's enabled state and tint. Each rebind re-registers observation of the list and the boolean,
 * so later changes set bits 0x1 and 0x2.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;

public class DialogStationSupplementExitsElevatorBindingImpl extends DialogStationSupplementExitsElevatorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // `ivClose` is found by ID into index 3. `rv` and `tvCommit` (indices 1 and 2) carry
        // bindings, are located by tag, and have that tag cleared in the constructor.
        sViewsWithIds.put(R.id.ivClose, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogStationSupplementExitsElevatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: root at 0, `rv` at 1, `tvCommit` at 2, `ivClose` at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogStationSupplementExitsElevatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for the item list and slot 1 for `canCommit`, matching
        // `onFieldChange`.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to locate these views once they are mapped.
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        this.tvCommit.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty so the first pass binds from the current, possibly null, model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both the 0xd and 0xe masks, so a full invalidate refreshes both
                // the list and the commit view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 8 is routed to `setVm`; any other ID returns false and changes nothing.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, because the list, the item binding, the adapter
            // and `canCommit` all come from the model.
            mDirtyFlags |= 0x4L;
        }
        // Informs property listeners of this binding, then schedules the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item list and slot 1 is `canCommit`, as registered in `executeBindings`;
        // unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmExitElevatorItems((androidx.databinding.ObservableArrayList<cn.zaltador.metro.main.model.ElevatorInfo>) object, fieldId);
            case 1 :
                return onChangeVmCanCommit((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmExitElevatorItems(androidx.databinding.ObservableArrayList<cn.zaltador.metro.main.model.ElevatorInfo> VmExitElevatorItems, int fieldId) {
        // `fieldId` 0 is the whole-object change signal; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanCommit(androidx.databinding.ObservableBoolean VmCanCommit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving mid-bind sets fresh bits and
        // triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm vm = mVm;
        int vmCanCommitColorResourceEnabledColorRedEnabled79779689 = 0;
        androidx.databinding.ObservableArrayList<cn.zaltador.metro.main.model.ElevatorInfo> vmExitElevatorItems = null;
        androidx.databinding.ObservableBoolean vmCanCommit = null;
        boolean vmCanCommitEnabled = false;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> bindingCollectionAdapterItemLayout = null;
        int vmCanCommitEnabled79779689 = 0;
        cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm.ElevatorAdapter bindingRecyclerViewAdapterAdapter = null;

        // 0xf covers the list, `canCommit`, vm and invalidate bits; with none set, no model value
        // is read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd means the list changed, the vm was replaced, or everything was invalidated.
                // A null vm leaves the list, item binding and adapter null.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.exitElevatorItems
                            vmExitElevatorItems = vm.getExitElevatorItems();
                            // read vm.exitElevatorItemBinding
                            bindingCollectionAdapterItemLayout = vm.getExitElevatorItemBinding();
                            // read vm.exitElevatorAdapter
                            bindingRecyclerViewAdapterAdapter = vm.getExitElevatorAdapter();
                        }
                        // Moves slot 0 to the current list, or drops it when null, so later
                        // mutations of that list set bit 0x1.
                        updateRegistration(0, vmExitElevatorItems);
                }
                // 0xe means `canCommit` changed, the vm was replaced, or everything was
                // invalidated.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.canCommit
                            vmCanCommit = vm.getCanCommit();
                        }
                        // Re-registers slot 1 on the current `ObservableBoolean`, so toggling it
                        // sets bit 0x2.
                        updateRegistration(1, vmCanCommit);


                        // A null vm or null `canCommit` leaves the flag false, so the commit view
                        // ends up disabled with the `color_ff999999` tint.
                        if (vmCanCommit != null) {
                            // read vm.canCommit.get()
                            vmCanCommitEnabled = vmCanCommit.get();
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(vmCanCommitEnabled) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.getColorFromResource(tvCommit, vm.canCommit.get() ? R.color.red : R.color.color_ff999999)
                        vmCanCommitColorResourceEnabledColorRedEnabled79779689 = getColorFromResource(tvCommit, vmCanCommitEnabled ? R.color.red : R.color.color_ff999999);
                    if ((dirtyFlags & 0xeL) != 0) {

                        // Stored as 1 or 0 and compared with 0 below. For example, `canCommit`
                        // true gives a red tint and an enabled view; false gives the grey tint and
                        // a disabled view.
                        vmCanCommitEnabled79779689 = ((vmCanCommitEnabled) ? (1) : (0));
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // `toItemBinding` wraps the model's `OnItemBindClass`, which picks an item layout by
            // each item's class. The adapter, item binding and list are set together here.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(bindingCollectionAdapterItemLayout), vmExitElevatorItems, bindingRecyclerViewAdapterAdapter, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // `setBackgroundTintList` needs API 21, so older builds only get the enabled state.
            if (getBuildSdkInt() >= 21) {
                this.tvCommit.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmCanCommitColorResourceEnabledColorRedEnabled79779689));
            }
            this.tvCommit.setEnabled(vmCanCommitEnabled79779689 != 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.exitElevatorItems
        flag 1 (0x2L): vm.canCommit
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.canCommit.get() ? R.color.red : R.color.color_ff999999
        flag 5 (0x20L): vm.canCommit.get() ? R.color.red : R.color.color_ff999999
    flag mapping end*/
}
