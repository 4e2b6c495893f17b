/*
 * Binds the transfer correction layout to a CorrectTransferPositionAndTimeVm, driving six radio
 * buttons from one observable integer, vm.position, and padding the title container for the status
 * bar. Dirty bits record what changed: 0x1 from the position listener, 0x2 from setVm and 0x4 from
 * invalidateAll. executeBindings takes and clears them and re-reads vm.position when any is set.
 * It then re-registers the listener on the current ObservableInt, derives three booleans by
 * comparing the value to 1, 2 and 3, and writes each boolean to a pair of buttons. A null view
 * model or null position reads as 0, leaving every button unchecked.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ActivityCorrectTransferPositionAndTimeBindingImpl extends ActivityCorrectTransferPositionAndTimeBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 22 hold views that carry only ids; slots 0 to 7 are the root, the title
        // container and the six radio buttons, which carry bound expressions and are found by
        // their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.tvCommit, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.tvStartLineName, 11);
        sViewsWithIds.put(R.id.tvStartLineStartStationName, 12);
        sViewsWithIds.put(R.id.tvStartLineEndStation, 13);
        sViewsWithIds.put(R.id.endLayout, 14);
        sViewsWithIds.put(R.id.midLayout, 15);
        sViewsWithIds.put(R.id.frontLayout, 16);
        sViewsWithIds.put(R.id.etTransferWalkTime, 17);
        sViewsWithIds.put(R.id.ivEndLine, 18);
        sViewsWithIds.put(R.id.tvEndLine, 19);
        sViewsWithIds.put(R.id.tvEndLineStartStationName, 20);
        sViewsWithIds.put(R.id.tvEndLineEndStation, 21);
        sViewsWithIds.put(R.id.etContact, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container that receives the status bar height on a full invalidate.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * This and the five radio buttons below take their checked state from vm.position.
     */
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    @NonNull
    private final android.widget.RadioButton mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    @NonNull
    private final android.widget.RadioButton mboundView7;

    public ActivityCorrectTransferPositionAndTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the bindings array size, covering slots 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityCorrectTransferPositionAndTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, slot 0, which follows vm.position. Each cast must agree with its slot
        // number, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RadioButton) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x7, so a full invalidate re-reads position and sets every
                // button, as well as padding the title container.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is routed to setVm; other ids return false.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x2 re-runs the position block but not the status bar padding, which needs 0x4.
     */
    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPosition((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPosition(androidx.databinding.ObservableInt VmPosition, int fieldId) {
        // Only fieldId 0 marks position dirty; other ids return false and request no rebind.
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
        // Taking and clearing the bits under the lock keeps a change that arrives during binding
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when vm or vm.position is null, and 0 matches none of 1, 2 or 3.
        int androidxDatabindingViewDataBindingSafeUnboxVmPosition = 0;
        boolean isRight = false;
        boolean isDown = false;
        boolean isLeft = false;
        boolean androidWidgetRadioButtonZero = false;
        boolean androidWidgetRadioButtonOne = false;
        androidx.databinding.ObservableInt vmPosition = null;
        boolean androidWidgetRadioButtonTwo = false;
        cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeVm vm = mVm;

        // 0x7 is any of the three source bits, so every change re-reads position and rewrites all
        // six buttons.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.position
                    vmPosition = vm.getPosition();
                }
                // Moves slot 0's listener to the current ObservableInt, so only the position
                // object the view model now returns triggers onChangeVmPosition.
                updateRegistration(0, vmPosition);


                if (vmPosition != null) {
                    // read vm.position.get()
                    androidxDatabindingViewDataBindingSafeUnboxVmPosition = vmPosition.get();
                }
            // Example: position 2 gives isLeft true and isRight and isDown false; a value outside
            // 1 to 3 leaves all three false.
            isRight = (androidxDatabindingViewDataBindingSafeUnboxVmPosition) == (0x1);
            isDown = (androidxDatabindingViewDataBindingSafeUnboxVmPosition) == (0x3);
            isLeft = (androidxDatabindingViewDataBindingSafeUnboxVmPosition) == (0x2);
            if((dirtyFlags & 0x7L) != 0) {
                if(isRight) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isDown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isLeft) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read isRight ? true : false
                androidWidgetRadioButtonZero = isRight;
                // read isDown ? true : false
                androidWidgetRadioButtonOne = isDown;
                // read isLeft ? true : false
                androidWidgetRadioButtonTwo = isLeft;
        }
        // Only invalidateAll sets 0x4, so the padding is added once per full invalidate, not on
        // each position or view model change.
        if ((dirtyFlags & 0x4L) != 0) {
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.mboundView1, true);
        }
        // Each boolean goes to two buttons: mboundView2 and 3 take isRight, 4 and 5 take isLeft, 6
        // and 7 take isDown. Example: position 3 checks 6 and 7 and unchecks the other four.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidWidgetRadioButtonZero);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, androidWidgetRadioButtonZero);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidWidgetRadioButtonTwo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, androidWidgetRadioButtonTwo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidWidgetRadioButtonOne);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, androidWidgetRadioButtonOne);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.position
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.position.get() == 2 ? true : false
        flag 4 (0x10L): vm.position.get() == 2 ? true : false
        flag 5 (0x20L): vm.position.get() == 3 ? true : false
        flag 6 (0x40L): vm.position.get() == 3 ? true : false
        flag 7 (0x80L): vm.position.get() == 1 ? true : false
        flag 8 (0x100L): vm.position.get() == 1 ? true : false
    flag mapping end*/
}
