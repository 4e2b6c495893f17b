/*
 * Keeps the exit correction views in step with an ExitCorrectionVm through a set of dirty bits.
 * setVm and changes to the vm's canCommit observable set bits and ask for a rebind.
 * executeBindings takes and clears the bits under the lock, then refreshes only the views those
 * bits reach. canCommit sits in observable slot 0 and is registered again on every pass, so a
 * replaced vm or observable stops feeding this binding.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the exit correction screen. The title bar gets the status bar height as top
 * padding, and the commit button follows vm.canCommit: enabled and red while there are
 * changes to send, disabled and grey otherwise. The exit rows are added by
 * ExitCorrectionActivity into vgContainer, below tvAdd.
 */
public class ActivityExitCorrectionBindingImpl extends ActivityExitCorrectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that need only an id take indices 3 to 8 of the bindings array. Index 0 is the
        // root, and 1 and 2 are left for the two views the expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvStationName, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.vgContainer, 6);
        sViewsWithIds.put(R.id.tvAdd, 7);
        sViewsWithIds.put(R.id.etContact, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityExitCorrectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root plus eight views, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityExitCorrectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, used only for vm.canCommit. The casts must
        // match the view types in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The expression views are untagged once they are held. setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        this.vgTitle.setTag(null);
        this.tvCommit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set. executeBindings tests 0x7 for the commit button, so this one
                // bit redoes both the padding and the canCommit reads, and it also replaces the
                // all-ones start value.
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
        // Only id 8 is known, the same id setVm notifies. Any other id changes nothing and returns
        // false.
        if (8 == variableId) {
            setVm((cn.zaltador.metro.main.ui.activity.ExitCorrectionVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cn.zaltador.metro.main.ui.activity.ExitCorrectionVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 redoes the canCommit read and its registration, but not the status bar padding,
            // which only 0x4 triggers.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCanCommit((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCanCommit(androidx.databinding.ObservableBoolean VmCanCommit, int fieldId) {
        // fieldId 0 is what an ObservableBoolean reports when its value is set. Marking 0x1 and
        // returning true makes the base class schedule a rebind.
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
            // Copying and clearing the bits under the lock means a change that arrives during this
            // pass sets new bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.ui.activity.ExitCorrectionVm vm = mVm;
        androidx.databinding.ObservableBoolean vmCanCommit = null;
        boolean vmCanCommitGet = false;
        int vmCanCommitInt0xffeb3f3fInt0xff999999 = 0;

        // With a null vm or a null canCommit the value stays false, so the button ends up
        // disabled.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.canCommit
                    vmCanCommit = vm.getCanCommit();
                }
                // Registering on every pass moves the listener from an old observable to the
                // current one; passing null only drops it.
                updateRegistration(0, vmCanCommit);


                if (vmCanCommit != null) {
                    // read vm.canCommit.get()
                    vmCanCommitGet = vmCanCommit.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmCanCommitGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.canCommit.get() ? 0xFFEB3F3F : 0xFF999999
                vmCanCommitInt0xffeb3f3fInt0xff999999 = ((vmCanCommitGet) ? (0xffeb3f3f) : (0xff999999));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.paddingStatusBarHeight(this.vgTitle, true);
        }
        // Example: setVm with canCommit true leaves only 0x2, so this block enables tvCommit and
        // tints it 0xffeb3f3f, while the padding block above is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 21
            if(getBuildSdkInt() >= 21) {

                // Background tint lists exist from API 21; on older systems only the enabled state
                // changes.
                this.tvCommit.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmCanCommitInt0xffeb3f3fInt0xff999999));
            }
            // api target 1

            this.tvCommit.setEnabled(vmCanCommitGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.canCommit
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.canCommit.get() ? 0xFFEB3F3F : 0xFF999999
        flag 4 (0x10L): vm.canCommit.get() ? 0xFFEB3F3F : 0xFF999999
    flag mapping end*/
}
