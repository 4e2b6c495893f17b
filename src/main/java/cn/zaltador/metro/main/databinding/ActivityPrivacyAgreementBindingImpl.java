/*
 * Concrete binding for the privacy screen. The constructor maps the view tree into six slots: the
 * root at 0, the four included rows at 1 to 4 and the back image at 5. It then registers the rows
 * as contained bindings and marks everything dirty. State lives in mDirtyFlags, where bits 0x1 to
 * 0x8 follow changes reported by each row and 0x10 is set only by invalidateAll. executeBindings
 * applies the root padding and the labels when 0x10 is set, then runs every row's own pending
 * bindings in a fixed order.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * The root gets the status bar height as top padding, and the four included item_common rows
 * get their labels. The rows are included bindings: this binding invalidates and runs them.
 */
public class ActivityPrivacyAgreementBindingImpl extends ActivityPrivacyAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all, matching the count of 6 that the public constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // All four includes sit under slot 0 and take slots 1 to 4. The private constructor reads
        // 1 as vgUserAgreement, 2 as vgPrivacyPolicy, 3 as vgPermissionToIllustrate and 4 as
        // vgPersonalAds, so reordering these arrays changes which row gets which label.
        sIncludes.setIncludes(0, 
            new String[] {"item_common", "item_common", "item_common", "item_common"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.item_common, R.layout.item_common, R.layout.item_common, R.layout.item_common});
        sViewsWithIds = new android.util.SparseIntArray();
        // ivBack takes the last slot, 5, after the includes.
        sViewsWithIds.put(R.id.ivBack, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityPrivacyAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example,
        // vgPermissionToIllustrate comes second but is slot 3. The 4 local fields are the rows,
        // seen as localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[3]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[4]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[2]
            , (cn.zaltador.metro.main.databinding.ItemCommonBinding) bindings[1]
            );
        // Each row is registered as contained before invalidateAll, so the first pass already
        // treats the rows as part of this binding.
        setContainedBinding(this.vgUserAgreement);
        setContainedBinding(this.vgPrivacyPolicy);
        setContainedBinding(this.vgPermissionToIllustrate);
        setContainedBinding(this.vgPersonalAds);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x10 bit and schedules the first pass, the one that writes the padding and
        // labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set here. The rows are invalidated on their own below, and
                // executeBindings runs them whatever bits are set.
                mDirtyFlags = 0x10L;
        }
        vgUserAgreement.invalidateAll();
        vgPrivacyPolicy.invalidateAll();
        vgPermissionToIllustrate.invalidateAll();
        vgPersonalAds.invalidateAll();
        // One rebind request covers this binding and all four rows, since all of them were marked
        // first.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first. Any row with work then makes the whole
            // screen report pending, so executePendingBindings flushes the rows too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vgUserAgreement.hasPendingBindings()) {
            return true;
        }
        if (vgPrivacyPolicy.hasPendingBindings()) {
            return true;
        }
        if (vgPermissionToIllustrate.hasPendingBindings()) {
            return true;
        }
        if (vgPersonalAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored; every id and value is accepted and ignored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each row gets the same lifecycle owner as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        vgUserAgreement.setLifecycleOwner(lifecycleOwner);
        vgPrivacyPolicy.setLifecycleOwner(lifecycleOwner);
        vgPermissionToIllustrate.setLifecycleOwner(lifecycleOwner);
        vgPersonalAds.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 follow the row order of the 4 local fields. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVgUserAgreement((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 1 :
                return onChangeVgPrivacyPolicy((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 2 :
                return onChangeVgPermissionToIllustrate((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
            case 3 :
                return onChangeVgPersonalAds((cn.zaltador.metro.main.databinding.ItemCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVgUserAgreement(cn.zaltador.metro.main.databinding.ItemCommonBinding VgUserAgreement, int fieldId) {
        // Only fieldId 0 counts: it sets 0x1 and returns true, so the base class schedules a
        // rebind. Any other fieldId returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgPrivacyPolicy(cn.zaltador.metro.main.databinding.ItemCommonBinding VgPrivacyPolicy, int fieldId) {
        // Same rule as the user agreement row, with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgPermissionToIllustrate(cn.zaltador.metro.main.databinding.ItemCommonBinding VgPermissionToIllustrate, int fieldId) {
        // Same rule, with bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVgPersonalAds(cn.zaltador.metro.main.databinding.ItemCommonBinding VgPersonalAds, int fieldId) {
        // Same rule, with bit 0x8.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x10 has work here; the row bits 0x1 to 0x8 are cleared without effect. On the
        // first pass, invalidateAll has replaced the all-ones start value with 0x10, so this block
        // runs once per invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.paddingStatusBarHeight(this.mboundView0, true);
            // The four fixed labels are handed to the rows, whose own bindings run just after this
            // block.
            this.vgPermissionToIllustrate.setText("功能权限说明");
            this.vgPersonalAds.setText("个性化广告");
            this.vgPrivacyPolicy.setText("隐私政策");
            this.vgUserAgreement.setText("用户协议");
        }
        // These calls run on every pass, even when no bit was set, so each row's own pending work
        // is flushed here in the order user agreement, privacy policy, permission notes,
        // personalised ads.
        executeBindingsOn(vgUserAgreement);
        executeBindingsOn(vgPrivacyPolicy);
        executeBindingsOn(vgPermissionToIllustrate);
        executeBindingsOn(vgPersonalAds);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vgUserAgreement
        flag 1 (0x2L): vgPrivacyPolicy
        flag 2 (0x4L): vgPermissionToIllustrate
        flag 3 (0x8L): vgPersonalAds
        flag 4 (0x10L): null
    flag mapping end*/
}
