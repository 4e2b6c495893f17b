/*
 * Builds the concrete binding for the main activity layout and keeps it current. Two static tables
 * tell mapBindings where each view belongs in a 54-slot array: one include entry and a map from
 * view id to slot, with the low slots found by tag. The constructor casts the slots into
 * ActivityMainBinding's fields, registers the included city prompt binding as its one observed
 * field, and triggers a full invalidation. Dirty bits then drive executeBindings: 0x4 applies the
 * status bar adapters, 0x1 records a change reported by the included binding, and each pass ends
 * with the included binding's own pending work.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 54 is the total slot count and must equal the count passed to mapBindings in the public
        // constructor; every index below is under 54.
        sIncludes = new ViewDataBinding.IncludedLayouts(54);
        // The view at slot 1 (vgWidget) contains one include of view_switch_city_prompt, whose
        // binding goes to slot 5; the three arrays are parallel, one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"view_switch_city_prompt"},
            new int[] {5},
            new int[] {R.layout.view_switch_city_prompt});
        // Slots 6 to 53 are found by view id; slots 0 to 4 are reached by tag and slot 5 is the
        // include. Example: R.id.ivArrowLong maps to 30, so bindings[30] is the first view passed
        // to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vgMetroMap, 6);
        sViewsWithIds.put(R.id.ivMore, 7);
        sViewsWithIds.put(R.id.vgChooseCity, 8);
        sViewsWithIds.put(R.id.sdvCityIcon, 9);
        sViewsWithIds.put(R.id.tvCityName, 10);
        sViewsWithIds.put(R.id.tv_updatePrompts, 11);
        sViewsWithIds.put(R.id.vgMsg, 12);
        sViewsWithIds.put(R.id.ivMsg, 13);
        sViewsWithIds.put(R.id.ivMsgPrompt, 14);
        sViewsWithIds.put(R.id.vMessage, 15);
        sViewsWithIds.put(R.id.ivFacilityPattern, 16);
        sViewsWithIds.put(R.id.ivLocation, 17);
        sViewsWithIds.put(R.id.vgBottomContainer, 18);
        sViewsWithIds.put(R.id.vgBottomSheetBehavior, 19);
        sViewsWithIds.put(R.id.vgLineAndStation, 20);
        sViewsWithIds.put(R.id.vgInputStartAndEnd, 21);
        sViewsWithIds.put(R.id.tvSelectTimeOnMain, 22);
        sViewsWithIds.put(R.id.ivExchange, 23);
        sViewsWithIds.put(R.id.tvStart, 24);
        sViewsWithIds.put(R.id.tvEnd, 25);
        sViewsWithIds.put(R.id.vgTransferRecord, 26);
        sViewsWithIds.put(R.id.ivTransferRecord, 27);
        sViewsWithIds.put(R.id.ivShowMoreRecords, 28);
        sViewsWithIds.put(R.id.tvTransferStart, 29);
        sViewsWithIds.put(R.id.ivArrowLong, 30);
        sViewsWithIds.put(R.id.tv_transferEnd, 31);
        sViewsWithIds.put(R.id.vgAd, 32);
        sViewsWithIds.put(R.id.iv_closeTopTitle, 33);
        sViewsWithIds.put(R.id.tv_planningMap, 34);
        sViewsWithIds.put(R.id.vgSelectStartOrEndBSB, 35);
        sViewsWithIds.put(R.id.vgSelectStartOrEnd, 36);
        sViewsWithIds.put(R.id.vgTransferFacilityBtn, 37);
        sViewsWithIds.put(R.id.ivTransferFacilityPattern, 38);
        sViewsWithIds.put(R.id.tvTransferRemoveFacility, 39);
        sViewsWithIds.put(R.id.vgFacilityStatus, 40);
        sViewsWithIds.put(R.id.tvDefaultPage, 41);
        sViewsWithIds.put(R.id.vgTransferBSB, 42);
        sViewsWithIds.put(R.id.tvSelectTimeOnTransfer, 43);
        sViewsWithIds.put(R.id.tvPlanStart, 44);
        sViewsWithIds.put(R.id.tvPlanEnd, 45);
        sViewsWithIds.put(R.id.ivClosePlan, 46);
        sViewsWithIds.put(R.id.pbSearchPlan, 47);
        sViewsWithIds.put(R.id.layoutNotPlan, 48);
        sViewsWithIds.put(R.id.ivOpenMiniProgram, 49);
        sViewsWithIds.put(R.id.vp, 50);
        sViewsWithIds.put(R.id.vgTabContainer, 51);
        sViewsWithIds.put(R.id.vgTab, 52);
        sViewsWithIds.put(R.id.tvShare, 53);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the filled 54-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is vgCurrentLocationCity,
        // matching case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[48]
            , (android.widget.ProgressBar) bindings[47]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (cn.zaltador.metro.main.ui.widget.MessageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (cn.zaltador.metro.main.databinding.ViewSwitchCityPromptBinding) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[50]
            );
        // Registers the included binding as local field 0, so change notifications it sends come
        // back through onFieldChange.
        setContainedBinding(this.vgCurrentLocationCity);
        // These five views (slots 0 to 4 except the include) were located by tag; the tags are
        // cleared once mapping is done.
        this.vgMainContainer.setTag(null);
        this.vgMoreAndCityList.setTag(null);
        this.vgTitle.setTag(null);
        this.vgTransfer.setTag(null);
        this.vgWidget.setTag(null);
        // Stores this binding on the root view so it can later be fetched from the view, for
        // example by DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs last, once every field is set, because the rebind it schedules touches those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 by itself makes executeBindings do all its work, so
                // older bits add nothing; it also replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its bindings run again when
        // executeBindingsOn reaches it.
        vgCurrentLocationCity.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or the included binding reports its own;
            // flags are read under the same lock writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vgCurrentLocationCity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the vm variable returns false, so a caller can tell the variable was
        // ignored.
        boolean variableSet = true;
        // 8 is the generated id of the "vm" variable
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.MainVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.MainVm Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so anything it observes follows the same
        // lifecycle.
        vgCurrentLocationCity.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is registered; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVgCurrentLocationCity((cn.zaltador.metro.main.databinding.ViewSwitchCityPromptBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVgCurrentLocationCity(cn.zaltador.metro.main.databinding.ViewSwitchCityPromptBinding VgCurrentLocationCity, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true, which asks the base class for a rebind; other
        // field ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock before any view is touched, so a change
        // reported during this pass sets fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x4 and the adapters run; after a child
        // change they are 0x1, 0x1 & 0x4 is 0, and the adapters are skipped.
        if ((dirtyFlags & 0x4L) != 0) {
                        DataBindingAdapterKt.addStatusBarHeight(this.vgMoreAndCityList, true);
                        DataBindingAdapterKt.paddingStatusBarHeight(this.vgTitle, true);
                        DataBindingAdapterKt.addStatusBarHeight(this.vgTransfer, true);
        }
        // Runs the included binding's pending bindings after this binding's own, whatever the
        // dirty bits were.
        executeBindingsOn(vgCurrentLocationCity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
