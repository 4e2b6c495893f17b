/*
 * Binds the city list layout to a CityListVm, keeping two RecyclerViews in step with the view
 * model's items and searchItems lists and padding the title bar for the status bar. Bits in
 * mDirtyFlags record what changed: list callbacks routed through onFieldChange set 0x1 or 0x2,
 * setVm sets 0x4 and invalidateAll sets 0x8. The requested rebind runs executeBindings. It takes
 * and clears the bits under the lock, re-reads only the view model members those bits touch, moves
 * list listeners with updateRegistration, and pushes adapters, lists and the search list's
 * visibility to the views.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.adapter.CityAdapter;
import cn.zaltador.metro.main.adapter.SearchCityAdapter;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class ActivityCityListBindingImpl extends ActivityCityListBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no expressions to slots 4 to 6 of the bindings array; slots 0 to
     * 3 are the expression views, found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.etSearch, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    /**
     * 7 is the size of the bindings array, one entry for each slot 0 to 6 used below.
     */
    public ActivityCityListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCityListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots this class registers: 0 for vm.items and 1 for
        // vm.searchItems, the ids onFieldChange switches on. Each cast must agree with its slot
        // number, or construction fails with ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag that was used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        this.rvSearch.setTag(null);
        // Stores this binding on the root view so later lookups on the same view return it.
        setRootTag(root);
        // Schedules the first full bind; no view shows view model data until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 falls inside every mask in executeBindings
                // (0xd, 0xe, 0xf), so both lists and the status bar padding are all rebound.
                mDirtyFlags = 0x8L;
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

    /**
     * Only variable id 8 is accepted and routed to setVm; any other id returns false. A value of
     * another type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.CityListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4, which masks 0xd and 0xe both contain, so a new view model rebinds both lists but
     * not the status bar padding, which needs 0x8.
     */
    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.CityListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((androidx.databinding.ObservableArrayList<Object>) object, fieldId);
            case 1 :
                return onChangeVmSearchItems((androidx.databinding.ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the list dirty; any other id returns false and leaves the flags alone.
     */
    private boolean onChangeVmItems(androidx.databinding.ObservableArrayList<Object> VmItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchItems(androidx.databinding.ObservableArrayList<Object> VmSearchItems, int fieldId) {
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
        // Taking and clearing the bits under the lock means a change that arrives while binding
        // runs sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmSearchItemsEmpty = false;
        int vmSearchItemsVisibility = 0;
        CityAdapter vmAdapter = null;
        ObservableArrayList vmItems = null;
        OnItemBindClass<Object> vmItemBinding = null;
        SearchCityAdapter vmSearchAdapter = null;
        ObservableArrayList vmSearchItems = null;
        OnItemBindClass<Object> vmSearchItemBinding = null;
        cn.zaltador.metro.main.ui.activity.CityListVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xe covers searchItems, vm and full invalidate. Example: a change to vm.items alone
            // gives 0x1, so 0x1 & 0xe is 0 and this block is skipped, while 0x1 & 0xd runs the
            // items block.
            if ((dirtyFlags & 0xeL) != 0) {

                // With a null vm all three search values stay null, so rvSearch gets a null list
                // and is hidden as empty.
                if (vm != null) {
                    // read vm.searchAdapter
                    vmSearchAdapter = vm.getSearchAdapter();
                    // read vm.searchItemBinding
                    vmSearchItemBinding = vm.getSearchItemBinding();
                    // read vm.searchItems
                    vmSearchItems = vm.getSearchItems();
                }
                // Moves slot 1's listener to the current searchItems list, so edits to a list the
                // view model no longer returns stop causing rebinds; a null list leaves the slot
                // without a listener.
                updateRegistration(1, vmSearchItems);

                // read vm.searchItems.size() == 0
                vmSearchItemsEmpty = (vmSearchItems != null ? vmSearchItems.size() : 0) == 0;
                if((dirtyFlags & 0xeL) != 0) {
                    if(vmSearchItemsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Example: 3 search results give VISIBLE; 0 results or a null list give GONE.
                vmSearchItemsVisibility = vmSearchItemsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                    // read vm.items
                    vmItems = vm.getItems();
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                }
                // Slot 0 follows vm.items the same way slot 1 follows vm.searchItems.
                updateRegistration(0, vmItems);
            }
        }
        // Only invalidateAll sets 0x8, so the status bar height is added once per full invalidate,
        // not on each view model or list change.
        if ((dirtyFlags & 0x8L) != 0) {
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.mboundView1, true);
        }
        // The three trailing nulls leave the library's optional adapter settings unset.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(vmItemBinding), vmItems, vmAdapter, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.rvSearch.setVisibility(vmSearchItemsVisibility);
            BindingRecyclerViewAdapters.setAdapter(this.rvSearch, BindingCollectionAdapters.toItemBinding(vmSearchItemBinding), vmSearchItems, vmSearchAdapter, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.items
        flag 1 (0x2L): vm.searchItems
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.searchItems.size() == 0 ? View.GONE : View.VISIBLE
        flag 5 (0x20L): vm.searchItems.size() == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
