/*
 * Connects a LineAndStationViewVm to the line, station and search lists by calling
 * bindingcollectionadapter2's setAdapter with each list's items, item binding and adapter. State
 * lives in mDirtyFlags: 0x1, 0x2 and 0x4 mark changes to lineItems, stationItems and
 * searchStationItems; 0x8 marks a new vm; 0x10 marks invalidateAll. setVm and the list-change
 * callbacks set bits and ask for a rebind. executeBindings takes and clears the bits, reads only
 * the vm properties for lists whose mask matched, moves the list observers to the current lists
 * and resets those lists' adapters.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class LayoutLineAndStationBindingImpl extends LayoutLineAndStationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id but no binding expression go to slots 4–7; slots 0–3 come from binding
        // tags: root, rvSearch, rvLine and rvStation.
        sViewsWithIds.put(R.id.etSearch, 4);
        sViewsWithIds.put(R.id.ivClean, 5);
        sViewsWithIds.put(R.id.vgAd, 6);
        sViewsWithIds.put(R.id.vgLineAndStation, 7);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public LayoutLineAndStationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 4 tagged views plus the 4 id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutLineAndStationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields are the three observable lists, registered at indices 0, 1 and 2 in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (cn.zaltador.metro.main.ui.widget.MyRecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views that carry binding expressions have their tags cleared; the id-only views
        // were never tagged.
        this.rvLine.setTag(null);
        this.rvSearch.setTag(null);
        this.rvStation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in all three list masks (0x19, 0x1a, 0x1c), so a full invalidate
                // rebuilds every list adapter.
                mDirtyFlags = 0x10L;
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
        // Only id 8 sets the vm, the same id setVm reports; other ids return false.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.widget.LineAndStationViewVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.zaltador.metro.main.ui.widget.LineAndStationViewVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in all three list masks, so replacing the vm refreshes all three lists even
            // if the new vm has the same items.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 lineItems, 1 stationItems, 2
        // searchStationItems; any other index changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLineItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeVmStationItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 2 :
                return onChangeVmSearchStationItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLineItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmLineItems, int fieldId) {
        // Only fieldId 0 sets the line bit; returning true tells the base class a rebind is
        // needed, and false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStationItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmStationItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is the station-list bit, matched only by mask 0x1a.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchStationItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmSearchStationItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is the search-list bit, matched only by mask 0x1c.
                    mDirtyFlags |= 0x4L;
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
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList vmLineItems = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmStationItemBinding = null;
        cn.zaltador.metro.main.adapter.SearchStationAdapter vmSearchStationAdapter = null;
        androidx.databinding.ObservableArrayList vmSearchStationItems = null;
        androidx.databinding.ObservableArrayList vmStationItems = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmSearchStationItemBinding = null;
        cn.zaltador.metro.main.adapter.LineAdapter vmLineAdapter = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmLineItemBinding = null;
        cn.zaltador.metro.main.adapter.StationAdapter vmStationAdapter = null;
        cn.zaltador.metro.main.ui.widget.LineAndStationViewVm vm = mVm;

        // 0x1f is the union of all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1; a station-list change sets only 0x2, and 0x2 & 0x19 is 0,
            // so the line list is left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.lineItems
                        vmLineItems = vm.getLineItems();
                        // read vm.lineItemBinding
                        vmLineItemBinding = vm.getLineItemBinding();
                        // read vm.lineAdapter
                        vmLineAdapter = vm.getLineAdapter();
                    }
                    // Runs even when vm is null, so field 0 follows whatever list is current, null
                    // included.
                    updateRegistration(0, vmLineItems);
            }
            // 0x1c = 0x10 | 0x8 | 0x4, the search-list bit plus the full-rebind and new-vm bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.searchStationAdapter
                        vmSearchStationAdapter = vm.getSearchStationAdapter();
                        // read vm.searchStationItemBinding
                        vmSearchStationItemBinding = vm.getSearchStationItemBinding();
                        // read vm.searchStationItems
                        vmSearchStationItems = vm.getSearchStationItems();
                    }
                    updateRegistration(2, vmSearchStationItems);
            }
            // 0x1a = 0x10 | 0x8 | 0x2, the station-list bit plus the full-rebind and new-vm bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.stationItems
                        vmStationItems = vm.getStationItems();
                        // read vm.stationAdapter
                        vmStationAdapter = vm.getStationAdapter();
                        // read vm.stationItemBinding
                        vmStationItemBinding = vm.getStationItemBinding();
                    }
                    updateRegistration(1, vmStationItems);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With a null vm, items, item binding and adapter are all null here.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvLine, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmLineItemBinding), vmLineItems, vmLineAdapter, null, null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvSearch, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmSearchStationItemBinding), vmSearchStationItems, vmSearchStationAdapter, null, null, null);
        }
        // The station list is set last, but each list is handled on its own and depends only on
        // its own mask.
        if ((dirtyFlags & 0x1aL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvStation, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmStationItemBinding), vmStationItems, vmStationAdapter, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
