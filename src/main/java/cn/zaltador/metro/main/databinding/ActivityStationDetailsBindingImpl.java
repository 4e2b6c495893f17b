/*
 * Binds a station-details screen's views to a StationDetailsVm. It locates 29 views from the
 * inflated layout and watches four observable members of the view model. On each rebind it feeds
 * those values into two RecyclerView adapters, a facility-map image and its container's
 * visibility, and the top icon of a collect button. Changes reach the views in two steps: setVm,
 * or a change callback from a watched observable, sets a bit in mDirtyFlags and asks for a rebind;
 * then executeBindings takes and clears those bits and updates only the views whose masks they
 * hit. After construction, every read and write of mDirtyFlags happens under the instance lock.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.StationDetailsVm;
import cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class ActivityStationDetailsBindingImpl extends ActivityStationDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id that carries no binding expression to its slot in the array that
        // mapBindings fills. Slots 0 to 6 hold the root and the views with bindings, and slots 7
        // to 28 hold these, which together make the 29 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vMapView, 7);
        sViewsWithIds.put(R.id.ivRelocation, 8);
        sViewsWithIds.put(R.id.vgNotOpened, 9);
        sViewsWithIds.put(R.id.vgFailure, 10);
        sViewsWithIds.put(R.id.tvRefresh, 11);
        sViewsWithIds.put(R.id.vgBottomSheetBehavior, 12);
        sViewsWithIds.put(R.id.tvStationName, 13);
        sViewsWithIds.put(R.id.vgTab, 14);
        sViewsWithIds.put(R.id.nestedScrollView, 15);
        sViewsWithIds.put(R.id.vgOperatingInfo, 16);
        sViewsWithIds.put(R.id.vgOperatingInfoContainer, 17);
        sViewsWithIds.put(R.id.vgAd, 18);
        sViewsWithIds.put(R.id.vgFacility, 19);
        sViewsWithIds.put(R.id.tvFacilityTitle, 20);
        sViewsWithIds.put(R.id.vgExit, 21);
        sViewsWithIds.put(R.id.tvExitTitle, 22);
        sViewsWithIds.put(R.id.vgExitContainer, 23);
        sViewsWithIds.put(R.id.vgBottomContainer, 24);
        sViewsWithIds.put(R.id.tvShare, 25);
        sViewsWithIds.put(R.id.tvMistakeReport, 26);
        sViewsWithIds.put(R.id.tvSetEnd, 27);
        sViewsWithIds.put(R.id.tvSetStart, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, indexes 0 to 28, covering the root, the six bound views and the 22
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityStationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable slots, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange. Each bindings index must line up with the
        // superclass constructor's parameter order; swapping two would cast a view into the wrong
        // field or type.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.baidu.mapapi.map.MapView) bindings[7]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (com.flyco.tablayout.CommonTabLayout) bindings[14]
            );
        // Clears the layout tags on the bound views so that app code reading getTag on them sees
        // null.
        this.btnBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvFacility.setTag(null);
        this.rvNotification.setTag(null);
        this.sdvFacilityMap.setTag(null);
        this.tvCollect.setTag(null);
        this.vgFacilityMap.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Queues a first full bind so every view is filled even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them. Bit 0x20 is part of every mask
                // checked in executeBindings, so it alone forces every block to run, including the
                // status-bar step on btnBack that no other bit triggers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any change bit is waiting for executeBindings, which resets the flags
        // to zero.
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
        // 8 is the id this binding uses for its vm variable; any other id is refused by returning
        // false.
        if (8 == variableId) {
            setVm((StationDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable StationDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in every vm-dependent mask (0x31, 0x32, 0x34, 0x38), so a new vm, or
            // null, reloads and re-registers all four observables. It does not rerun the
            // status-bar step, which only 0x20 guards.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that property 8 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the notification list, 1 the
        // plan URL, 2 the facility list and 3 the collect status. A true result tells the base
        // class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmNotificationItems((ObservableArrayList<Object>) object, fieldId);
            case 1 :
                return onChangeVmOfPlanUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmFacilityItems((ObservableArrayList<Object>) object, fieldId);
            case 3 :
                return onChangeVmCollectStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNotificationItems(ObservableArrayList<Object> VmNotificationItems, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the notification list dirty; any other id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfPlanUrl(androidx.databinding.ObservableField<java.lang.String> VmOfPlanUrl, int fieldId) {
        // Follows the same rule, setting bit 0x2 so the map image and its container's visibility
        // are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFacilityItems(ObservableArrayList<Object> VmFacilityItems, int fieldId) {
        // Bit 0x4 reruns only the facility adapter block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCollectStatus(androidx.databinding.ObservableBoolean VmCollectStatus, int fieldId) {
        // Bit 0x8 reruns only the collect-icon block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes them under the lock, so a change arriving while views
        // are updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once so the whole pass uses one view model even if setVm runs meanwhile.
        StationDetailsVm vm = mVm;
        ObservableArrayList vmNotificationItems = null;
        OnItemBindClass<Object> vmNotificationItemBinding = null;
        java.lang.String vmOfPlanUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfPlanUrl = null;
        ObservableArrayList vmFacilityItems = null;
        OnItemBindClass<Object> vmFacilityItemBinding = null;
        int vgFacilityMapVisibility = 0;
        android.graphics.drawable.Drawable tvCollectAndroidDrawableTopTvCollectMeanTvCollectContextGetDrawableRIdDrawableIcStationCollectionYellow24TvCollectContextGetDrawableRIdDrawableIcStationCollection24 = null;
        boolean vmCollectStatusGet = false;
        androidx.databinding.ObservableBoolean vmCollectStatus = null;

        // Values are read only when some bit from 0 to 5 is set. Each inner block reruns on its
        // own field bit, on the vm bit 0x10 or on the full bit 0x20. For example, setVm alone
        // gives 0x10, which hits 0x31, 0x32, 0x34 and 0x38.
        if ((dirtyFlags & 0x3fL) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {

                        // read vm != null
                        boolean vmNotNull = vm != null;
                    if(vmNotNull) {


                            // read vm.notificationItems
                            vmNotificationItems = vm.getNotificationItems();
                            // read vm.notificationItemBinding
                            vmNotificationItemBinding = vm.getNotificationItemBinding();
                    }
                    // Registers the list under slot 0 so that its changes come back through
                    // onFieldChange; with a null vm, null is passed, which drops the earlier
                    // registration.
                    updateRegistration(0, vmNotificationItems);


                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if(vm != null) {
                            // read vm.ofPlanUrl
                            vmOfPlanUrl = vm.getOfPlanUrl();
                        }
                        // Registers the plan URL field under slot 1.
                        updateRegistration(1, vmOfPlanUrl);


                        if (vmOfPlanUrl != null) {
                            // read vm.ofPlanUrl.get()
                            vmOfPlanUrlGet = vmOfPlanUrl.get();
                        }


                        // read TextUtils.isEmpty(vm.ofPlanUrl.get())
                        boolean vmOfPlanUrlIsEmpty = android.text.TextUtils.isEmpty(vmOfPlanUrlGet);
                        if((dirtyFlags & 0x32L) != 0) {
                            if(vmOfPlanUrlIsEmpty) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read TextUtils.isEmpty(vm.ofPlanUrl.get()) ? View.GONE : View.VISIBLE
                        vgFacilityMapVisibility = ((vmOfPlanUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x34L) != 0) {




                        if(vm != null) {
                            // read vm.facilityItems
                            vmFacilityItems = vm.getFacilityItems();
                            // read vm.facilityItemBinding
                            vmFacilityItemBinding = vm.getFacilityItemBinding();
                        }
                        // Registers the facility list under slot 2, or drops that slot when the vm
                        // is null.
                        updateRegistration(2, vmFacilityItems);


                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if(vm != null) {
                            // read vm.collectStatus
                            vmCollectStatus = vm.getCollectStatus();
                        }
                        // Registers the collect status under slot 3.
                        updateRegistration(3, vmCollectStatus);


                        // With no vm or no observable, vmCollectStatusGet keeps its false default,
                        // so the plain icon is chosen.
                        if (vmCollectStatus != null) {
                            // read vm.collectStatus.get()
                            vmCollectStatusGet = vmCollectStatus.get();
                        }
                        if((dirtyFlags & 0x38L) != 0) {
                            if(vmCollectStatusGet) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // read vm.collectStatus.get() ? AppCompatResources.getDrawable(tvCollect.getContext(), R.drawable.ic_station_collection_yellow_24) : AppCompatResources.getDrawable(tvCollect.getContext(), R.drawable.ic_station_collection_24)
                        tvCollectAndroidDrawableTopTvCollectMeanTvCollectContextGetDrawableRIdDrawableIcStationCollectionYellow24TvCollectContextGetDrawableRIdDrawableIcStationCollection24 = ((vmCollectStatusGet) ? (AppCompatResources.getDrawable(tvCollect.getContext(), R.drawable.ic_station_collection_yellow_24)) : (AppCompatResources.getDrawable(tvCollect.getContext(), R.drawable.ic_station_collection_24)));
                }
        }
        // Only a full rebind applies the status-bar step to btnBack, so it runs after construction
        // and on each invalidateAll, never on a vm change.
        if ((dirtyFlags & 0x20L) != 0) {
            DataBindingAdapterKt.addStatusBarHeight(this.btnBack, true);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Hands the facility list and its item binding to rvFacility; with a null vm, both
            // values are null at this point.
            BindingRecyclerViewAdapters.setAdapter(this.rvFacility, BindingCollectionAdapters.toItemBinding(vmFacilityItemBinding), vmFacilityItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Hands the notification list and its item binding to rvNotification, again null for
            // both when there is no vm.
            BindingRecyclerViewAdapters.setAdapter(this.rvNotification, BindingCollectionAdapters.toItemBinding(vmNotificationItemBinding), vmNotificationItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Loads the plan URL into the image view through the app's imageUrl adapter, then
            // shows or hides its container using the visibility computed above.
            cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(this.sdvFacilityMap, vmOfPlanUrlGet);
            this.vgFacilityMap.setVisibility(vgFacilityMapVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Sets the chosen drawable as tvCollect's top compound drawable.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvCollect, tvCollectAndroidDrawableTopTvCollectMeanTvCollectContextGetDrawableRIdDrawableIcStationCollectionYellow24TvCollectContextGetDrawableRIdDrawableIcStationCollection24);
        }
    }
    // dirty flag: bits 0-3 observed vm fields, bit 4 vm, bit 5 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
