/*
 * Binds the station collection screen. The constructor captures four views from the inflated tree,
 * and a dirty-flag bitmask records which inputs have changed. setVm sets 0x2, a change to the
 * observed items list sets 0x1 through onFieldChange, and invalidateAll sets 0x4; each of these
 * schedules a rebind. executeBindings reads and clears the flags under the instance lock, then
 * pushes the view model's adapter, item binding and items into the RecyclerView and pads the
 * header for the status bar.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.adapter.StationAdapter;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class ActivityStationCollectionBindingImpl extends ActivityStationCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 3 is the only view located by id; slots 0 to 2 hold the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ActivityStationCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a four-element array whose indices match the slots used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityStationCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 means one observed value: the items list, tracked as local field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starting dirty means the first pass sets up the adapter and applies the status bar
        // padding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 instead of OR-ing it, but the 0x7 test in executeBindings still
                // matches, so a full pass follows.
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
        // 8 is the id this class uses for vm, the same id passed to notifyPropertyChanged; any
        // other id returns false to show it was not handled.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.StationCollectionVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.StationCollectionVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 marks the view model as replaced; the notify and rebind calls follow outside the
            // lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the items list registered by updateRegistration(0, …) in
                // executeBindings.
                return onChangeVmItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.databinding.ObservableArrayList<java.lang.Object> Vmitems, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id returns false and leaves the flags
        // untouched.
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
            // Copying and clearing in one locked step means a change that lands during this pass
            // sets fresh flags for the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationAdapter VmGetStationAdapter = null;
        OnItemBindClass<java.lang.Object> VmGetItemBinding = null;
        androidx.databinding.ObservableArrayList<java.lang.Object> VmItems = null;
        cn.zaltador.metro.main.ui.activity.StationCollectionVm Vm = mVm;

        // 0x7 covers all three flags. For example, an items-only change (0x1) still rereads the
        // adapter and item binding from the view model.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null vm, all three locals stay null, and those nulls are what reach the
                // RecyclerView adapter call.
                if (Vm != null) {
                    // read Vm.getStationAdapter()
                    VmGetStationAdapter = Vm.getStationAdapter();
                    // read Vm.getItemBinding()
                    VmGetItemBinding = Vm.getItemBinding();
                    // read Vm.getItems()
                    VmItems = Vm.getItems();
                }
                // Registration moves the observer to the current list, or drops it when that list
                // is null, so later edits come back through onFieldChange.
                updateRegistration(0, VmItems);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only when 0x4 is set, so setVm and list changes never add the status bar
            // height a second time.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.mboundView1, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.mboundView2, BindingCollectionAdapters.toItemBinding(VmGetItemBinding), VmItems, VmGetStationAdapter, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.items
        flag 1 (0x2L): Vm
        flag 2 (0x4L): null
    flag mapping end*/
}
