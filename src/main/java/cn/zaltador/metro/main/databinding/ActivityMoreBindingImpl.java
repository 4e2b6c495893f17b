/*
 * Implements the activity_more binding. It gives eight included item_common rows fixed icons and
 * labels, feeds two RecyclerViews from MoreVm's image-text and text ad lists, and pads a back
 * button by the status bar height. Each observable source owns a bit in mDirtyFlags; setVm, list
 * changes, row changes and invalidateAll set bits and request a rebind. executeBindings takes and
 * clears the bits, recomputes only the list adapters and visibilities whose mask matches, applies
 * the static labels on the initial bind, then runs each row's own bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to all eight rows.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.zaltador.metro.main.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ActivityMoreBindingImpl extends ActivityMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 slots: root 0, back button 1, the two lists 2 and 3, the row container 4, eight rows
        // 5 to 12, and the two ad cards 13 and 14, which are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // All eight includes sit inside slot 4 and take slots 5 to 12 in order, each inflated from
        // item_common.
        sIncludes.setIncludes(4
            , new String[] {"item_common", "item_common", "item_common", "item_common", "item_common", "item_common", "item_common", "item_common"}
            , new int[] {5, 6, 7, 8, 9, 10, 11, 12}
            , new int[] {cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common, cn.zaltador.metro.main.R.layout.item_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vgAd, 13);
        sViewsWithIds.put(R.id.vgBottomAd, 14);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;

    public ActivityMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 15-slot array, creating the child bindings for the included rows
        // as it goes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local field slots, 0 to 9, match the cases in onFieldChange; the arguments map array
        // slots to fields, e.g. slot 12 becomes vgAbout and slot 6 becomes vgSetting.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[11]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[5]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[7]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[9]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[10]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[6]
            );
        // Clears the binding tags mapBindings used to locate these views.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView4 is the container that holds the included rows.
        this.mboundView4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.rvAd.setTag(null);
        this.rvTextAd.setTag(null);
        // Makes this binding the containing binding of each included row.
        setContainedBinding(this.vgAbout);
        setContainedBinding(this.vgAgreement);
        setContainedBinding(this.vgClearCache);
        setContainedBinding(this.vgCollection);
        setContainedBinding(this.vgFeedback);
        setContainedBinding(this.vgPersonalList);
        setContainedBinding(this.vgSDKList);
        setContainedBinding(this.vgSetting);
        setRootTag(root);
        // Triggers the first full bind, setting the initial bit here and each row's own flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x800 alone; that bit selects the one-time setup in executeBindings, and
                // because it lies in both the 0xc08 and 0xd00 masks, both lists are rebound too.
                mDirtyFlags = 0x800L;
        }
        // Each row is also invalidated, so its own bindings rerun when executeBindingsOn reaches
        // it.
        vgCollection.invalidateAll();
        vgSetting.invalidateAll();
        vgFeedback.invalidateAll();
        vgAgreement.invalidateAll();
        vgPersonalList.invalidateAll();
        vgSDKList.invalidateAll();
        vgClearCache.invalidateAll();
        vgAbout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means this binding has a bit set or any of the eight rows reports pending
        // work; the checks stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vgCollection.hasPendingBindings()) {
            return true;
        }
        if (vgSetting.hasPendingBindings()) {
            return true;
        }
        if (vgFeedback.hasPendingBindings()) {
            return true;
        }
        if (vgAgreement.hasPendingBindings()) {
            return true;
        }
        if (vgPersonalList.hasPendingBindings()) {
            return true;
        }
        if (vgSDKList.hasPendingBindings()) {
            return true;
        }
        if (vgClearCache.hasPendingBindings()) {
            return true;
        }
        if (vgAbout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the id setVm notifies; other ids return false and nothing is stored.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.MoreVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.MoreVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x400 is in both list masks, so a new model rebuilds both ad lists.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every row, so each row follows the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        vgCollection.setLifecycleOwner(lifecycleOwner);
        vgSetting.setLifecycleOwner(lifecycleOwner);
        vgFeedback.setLifecycleOwner(lifecycleOwner);
        vgAgreement.setLifecycleOwner(lifecycleOwner);
        vgPersonalList.setLifecycleOwner(lifecycleOwner);
        vgSDKList.setLifecycleOwner(lifecycleOwner);
        vgClearCache.setLifecycleOwner(lifecycleOwner);
        vgAbout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the slot it was registered under: slots 3 and 8 are the two ad lists
        // and the others are the included rows; each handler sets its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeVgClearCache((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 1 :
                return onChangeVgSetting((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 2 :
                return onChangeVgAbout((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 3 :
                return onChangeVmTextAdItems((ObservableArrayList<Object>) object, fieldId);
            case 4 :
                return onChangeVgSDKList((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 5 :
                return onChangeVgCollection((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 6 :
                return onChangeVgFeedback((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 7 :
                return onChangeVgAgreement((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 8 :
                return onChangeVmImageTextItems((ObservableArrayList<Object>) object, fieldId);
            case 9 :
                return onChangeVgPersonalList((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVgClearCache(cn.zaltador.metro.main.databinding.ItemCommonBinding VgClearCache, int fieldId) {
        // Only field id 0 sets a bit; other ids are ignored and return false, as in every handler
        // below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgSetting(cn.zaltador.metro.main.databinding.ItemCommonBinding VgSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgAbout(cn.zaltador.metro.main.databinding.ItemCommonBinding VgAbout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTextAdItems(ObservableArrayList<Object> VmTextAdItems, int fieldId) {
        // Bit 0x8 appears only in mask 0xc08, so a text ad list change rebinds rvTextAd alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgSDKList(cn.zaltador.metro.main.databinding.ItemCommonBinding VgSDKList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgCollection(cn.zaltador.metro.main.databinding.ItemCommonBinding VgCollection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgFeedback(cn.zaltador.metro.main.databinding.ItemCommonBinding VgFeedback, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgAgreement(cn.zaltador.metro.main.databinding.ItemCommonBinding VgAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImageTextItems(ObservableArrayList<Object> VmImageTextItems, int fieldId) {
        // Bit 0x100 appears only in mask 0xd00, so an image ad list change rebinds rvAd alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgPersonalList(cn.zaltador.metro.main.databinding.ItemCommonBinding VgPersonalList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so changes that arrive mid-bind schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.ui.activity.MoreVm vm = mVm;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmTextAdItemBinding = null;
        ObservableArrayList vmTextAdItems = null;
        // Both visibilities start at 0, which is View.VISIBLE, so a list that is not empty keeps
        // its view shown without an explicit assignment.
        int vmTextAdItemsSizeInt0VISIBLEVISIBLE = 0;
        int vmImageTextItemsSizeInt0VISIBLEVISIBLE = 0;
        cn.zaltador.metro.main.adapter.CommonAdapter vmImageTextAdapter = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmImageTextItemBinding = null;
        ObservableArrayList vmImageTextItems = null;

        // 0xd08 is the union of the two list masks, 0xc08 and 0xd00, so the block is skipped when
        // only a row changed.
        if ((dirtyFlags & 0xd08L) != 0) {

            // 0xc08 combines the initial bind (0x800), the model (0x400) and the text ad list
            // (0x8); e.g. setVm alone gives 0x400, which enters both this block and the image
            // block.
            if ((dirtyFlags & 0xc08L) != 0) {
                if (vm != null) {
                    // read vm.textAdItems
                    vmTextAdItems = vm.getTextAdItems();
                    // read vm.textAdItemBinding
                    vmTextAdItemBinding = vm.getTextAdItemBinding();
                }
                // Moves the slot 3 listener onto the current text ad list, or drops it when the
                // list or model is null.
                updateRegistration(3, vmTextAdItems);

                // read vm.textAdItems.size() == 0
                boolean vmTextAdItemsEmpty = (vmTextAdItems != null ? vmTextAdItems.size() : 0) == 0;
                if((dirtyFlags & 0xc08L) != 0) {
                    dirtyFlags |= vmTextAdItemsEmpty ? 0x8000L : 0x4000L;
                }
                // hide the text ads while there are none
                vmTextAdItemsSizeInt0VISIBLEVISIBLE = vmTextAdItemsEmpty ? View.GONE : View.VISIBLE;
            }

            // 0xd00 combines the initial bind, the model and the image ad list (0x100); a change
            // to only the text list (0x8) does not enter here.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (vm != null) {
                    // read vm.imageTextAdapter
                    vmImageTextAdapter = vm.getImageTextAdapter();
                    // read vm.imageTextItems
                    vmImageTextItems = vm.getImageTextItems();
                    // read vm.imageTextItemBinding
                    vmImageTextItemBinding = vm.getImageTextItemBinding();
                }
                // Slot 8 follows the current image ad list in the same way slot 3 follows the text
                // list.
                updateRegistration(8, vmImageTextItems);

                // read vm.imageTextItems.size() == 0
                boolean vmImageTextItemsEmpty = (vmImageTextItems != null ? vmImageTextItems.size() : 0) == 0;
                if((dirtyFlags & 0xd00L) != 0) {
                    dirtyFlags |= vmImageTextItemsEmpty ? 0x2000L : 0x1000L;
                }
                // hide the image ads while there are none
                if (vmImageTextItemsEmpty) {
                    vmImageTextItemsSizeInt0VISIBLEVISIBLE = View.GONE;
                }
            }
        }

        // Only the initial bind sets 0x800, so the status bar padding and the fixed row icons and
        // labels are applied once, not on later rebinds.
        if ((dirtyFlags & 0x800L) != 0) {
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.ivBack, true);
            this.vgAbout.setIcon(cn.zaltador.metro.main.R.drawable.ic_about_24);
            this.vgAbout.setText("关于我们");
            this.vgAgreement.setIcon(cn.zaltador.metro.main.R.drawable.ic_agreement_24);
            this.vgAgreement.setText("畅行地铁服务条款");
            // Three rows, clear cache, personal list and SDK list, are told to hide their arrow.
            this.vgClearCache.setHideArrow(true);
            this.vgClearCache.setIcon(cn.zaltador.metro.main.R.drawable.ic_clear_cache_24);
            this.vgClearCache.setText("清理缓存");
            this.vgCollection.setIcon(cn.zaltador.metro.main.R.drawable.ic_station_collection_24);
            this.vgCollection.setText("我的收藏");
            this.vgFeedback.setIcon(cn.zaltador.metro.main.R.drawable.ic_feedback_24);
            this.vgFeedback.setText("反馈");
            this.vgPersonalList.setHideArrow(true);
            this.vgPersonalList.setIcon(cn.zaltador.metro.main.R.drawable.ic_agreement_24);
            this.vgPersonalList.setText("已收集个人信息清单");
            this.vgSDKList.setHideArrow(true);
            this.vgSDKList.setIcon(cn.zaltador.metro.main.R.drawable.ic_agreement_24);
            this.vgSDKList.setText("第三方SDK信息共享清单");
            this.vgSetting.setIcon(cn.zaltador.metro.main.R.drawable.ic_setting_24);
            this.vgSetting.setText("设置");
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // Set before the adapter, using the value computed above: GONE for an empty or null
            // list, otherwise 0.
            this.rvAd.setVisibility(vmImageTextItemsSizeInt0VISIBLEVISIBLE);
            // rvAd also receives the model's own image text adapter, while rvTextAd passes null in
            // that position.
            BindingRecyclerViewAdapters.setAdapter(this.rvAd, BindingCollectionAdapters.toItemBinding(vmImageTextItemBinding),
                    vmImageTextItems, vmImageTextAdapter, null, null, null);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.rvTextAd.setVisibility(vmTextAdItemsSizeInt0VISIBLEVISIBLE);
            BindingRecyclerViewAdapters.setAdapter(this.rvTextAd, BindingCollectionAdapters.toItemBinding(vmTextAdItemBinding),
                    vmTextAdItems, null, null, null, null);
        }
        // Each row's pending bindings run after this binding's own, so values set on the rows
        // above show in the same pass.
        executeBindingsOn(vgCollection);
        executeBindingsOn(vgSetting);
        executeBindingsOn(vgFeedback);
        executeBindingsOn(vgAgreement);
        executeBindingsOn(vgPersonalList);
        executeBindingsOn(vgSDKList);
        executeBindingsOn(vgClearCache);
        executeBindingsOn(vgAbout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vgClearCache
        flag 1 (0x2L): vgSetting
        flag 2 (0x4L): vgAbout
        flag 3 (0x8L): vm.textAdItems
        flag 4 (0x10L): vgSDKList
        flag 5 (0x20L): vgCollection
        flag 6 (0x40L): vgFeedback
        flag 7 (0x80L): vgAgreement
        flag 8 (0x100L): vm.imageTextItems
        flag 9 (0x200L): vgPersonalList
        flag 10 (0x400L): vm
        flag 11 (0x800L): null
        flag 12 (0x1000L): vm.imageTextItems is not empty
        flag 13 (0x2000L): vm.imageTextItems is empty
        flag 14 (0x4000L): vm.textAdItems is not empty
        flag 15 (0x8000L): vm.textAdItems is empty
    flag mapping end*/
}
