/*
 * Fills the off-site facility dialog from an OffsiteFacilityVm: station name, line name and
 * colour, facility name, remark, a guide text, an image URL and a RecyclerView list. Each change
 * is recorded as a bit in mDirtyFlags. A change to the observed vm.items list sets 0x1, setVm sets
 * 0x2 and invalidateAll sets 0x4. requestRebind later runs executeBindings, which reads and clears
 * the flags and updates only the views whose inputs those bits cover. The items list is registered
 * as local field 0, so edits to it come back through onFieldChange into the flags.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class DialogOffSiteFacilityBindingImpl extends DialogOffSiteFacilityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds maps the ids of views that carry no binding expression to fixed slots of
        // the bindings array. For example, ivClose goes to slot 8. sIncludes is null because no
        // included layouts are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 8);
        sViewsWithIds.put(R.id.vgNameAndAddress, 9);
        sViewsWithIds.put(R.id.vgTitle, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The image view at slot 7 has no public field. executeBindings sends it the facility image
     * URL.
     */
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView7;

    public DialogOffSiteFacilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an 11-slot array. Slots 8 to 10 come from
        // sViewsWithIds, and slots 0 to 7 are the views whose tags are cleared below; this matches
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogOffSiteFacilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to track one observable field, the vm.items list that
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.mboundView7.setTag(null);
        this.rv.setTag(null);
        this.tvFacalityAddress.setTag(null);
        this.tvFacilityName.setTag(null);
        this.tvGuide.setTag(null);
        this.tvLineName.setTag(null);
        this.tvStationName.setTag(null);
        // The bound views' tags are cleared once mapping is done. setRootTag then records this
        // binding on the root so the static bind can find it again.
        setRootTag(root);
        // invalidateAll sets 0x4, which falls inside both the 0x7 and 0x6 masks, so the first pass
        // fills every view even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending bits, but 0x4 alone already forces
                // every branch of executeBindings.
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
        // 8 is the binding id of the "vm" variable
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.dialog.OffsiteFacilityVm) variable);
        }
        else {
            // Any other id leaves the binding untouched and returns false, reporting that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.ui.dialog.OffsiteFacilityVm Vm) {
        // mVm is written before the flag is raised and the notification is sent, so the rebind and
        // any listener on property 8 see the new value.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running it now. Several setVm calls
        // made before that pass are handled by one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the vm.items list registered in executeBindings; any other id
                // reports no change.
                return onChangeVmItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.databinding.ObservableArrayList<java.lang.Object> VmItems, int fieldId) {
        // 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting only 0x1 lies inside the 0x7 mask but not the 0x6 mask. The next
                    // pass therefore reapplies the RecyclerView adapter and leaves the text and
                    // image views as they are.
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
            // The flags are copied and cleared under the lock. Flags raised while the pass runs,
            // such as by a concurrent setVm, then survive for the next rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFacilityInfoRemark = null;
        androidx.databinding.ObservableArrayList<java.lang.Object> vmItems = null;
        java.lang.String vmFacilityInfoFacility = null;
        java.lang.String vmFacilityInfoFacilityRemarkVmStationCName = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> vmItemBinding = null;
        java.lang.String vmFacilityInfoImg = null;
        cn.zaltador.metro.metroview.model.Station vmStation = null;
        java.lang.String vmStationLineColor = null;
        cn.zaltador.metro.main.ui.dialog.OffsiteFacilityVm vm = mVm;
        java.lang.String vmStationCName = null;
        java.lang.String vmStationLineName = null;
        cn.zaltador.metro.main.model.FacilityInfo vmFacilityInfo = null;

        // 0x7 covers any change, while 0x6 narrows to setVm or invalidateAll, the only cases that
        // re-read station and facility data. For example, a list-only change (0x1) skips those
        // reads, and the 0x6 view block below is skipped too, so the text views keep their current
        // values.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {

                        if (vm != null) {
                            // read vm.station
                            vmStation = vm.getStation();
                            // read vm.facilityInfo
                            vmFacilityInfo = vm.getFacilityInfo();
                        }

                        if (vmStation != null) {
                            // read vm.station.CName
                            vmStationCName = vmStation.getcName();
                            // read vm.station.LineName
                            vmStationLineName = vmStation.getLineName();
                            // read vm.station.LineColor
                            vmStationLineColor = vmStation.getLineColor();
                        }


                        if (vmFacilityInfo != null) {
                            // read vm.facilityInfo.Facility
                            vmFacilityInfoFacility = vmFacilityInfo.getFacility();
                            // read vm.facilityInfo.Remark
                            vmFacilityInfoRemark = vmFacilityInfo.getRemark();
                            // read vm.facilityInfo.Img
                            vmFacilityInfoImg = vmFacilityInfo.getImg();
                        }


                        // read (vm.facilityInfo.Facility) + ("指引")
                        vmFacilityInfoFacilityRemarkVmStationCName = (vmFacilityInfoFacility) + ("指引");
                }

                if (vm != null) {
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                    // read vm.items
                    vmItems = vm.getItems();
                }
                // updateRegistration moves the observation of field 0 to the current vm.items, or
                // drops it when vm or items is null. Later edits to the list then raise flag 0x1.
                updateRegistration(0, vmItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // These adapters may receive null values when vm, its station or its facilityInfo is
            // null.
            cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(this.mboundView7, vmFacilityInfoImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacalityAddress, vmFacilityInfoRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacilityName, vmFacilityInfoFacility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGuide, vmFacilityInfoFacilityRemarkVmStationCName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLineName, vmStationLineName);
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.backgroundTint(this.tvLineName, vmStationLineColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationName, vmStationCName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter is reapplied for any of the three bits, including a list-only change.
            // The nulls leave the remaining optional arguments to the library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmItemBinding), vmItems, null, null, null, null);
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
