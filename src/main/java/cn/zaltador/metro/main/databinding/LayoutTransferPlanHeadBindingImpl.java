/*
 * Concrete binding for the transfer plan header: it walks the inflated view tree once, puts each
 * view with an id into a fixed slot of a bindings array, and passes those views to the abstract
 * parent as its fields. The layout declares no variables or observable fields, so the rebinding
 * cycle only tracks a single dirty bit. That bit is set by invalidateAll and cleared by
 * executeBindings, and nothing is written to the views during a rebind.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class LayoutTransferPlanHeadBindingImpl extends LayoutTransferPlanHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array returned by mapBindings; slot 0 is reserved
     * for the root, so the 23 ids take slots 1 to 23 and the array size is 24.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(R.id.vgTransferLines, 2);
        sViewsWithIds.put(R.id.tvTimeTitle, 3);
        sViewsWithIds.put(R.id.vgTime, 4);
        sViewsWithIds.put(R.id.tvHour, 5);
        sViewsWithIds.put(R.id.tvHourUnit, 6);
        sViewsWithIds.put(R.id.tvMinute, 7);
        sViewsWithIds.put(R.id.tvMinuteUnit, 8);
        sViewsWithIds.put(R.id.tvStationCountTitle, 9);
        sViewsWithIds.put(R.id.vgStationCount, 10);
        sViewsWithIds.put(R.id.tvStationCount, 11);
        sViewsWithIds.put(R.id.tvStationCountUnit, 12);
        sViewsWithIds.put(R.id.vPriceLine, 13);
        sViewsWithIds.put(R.id.tvPriceTitle, 14);
        sViewsWithIds.put(R.id.vgPrice, 15);
        sViewsWithIds.put(R.id.tvPrice, 16);
        sViewsWithIds.put(R.id.tvPriceUnit, 17);
        sViewsWithIds.put(R.id.vgCorrect, 18);
        sViewsWithIds.put(R.id.vgFeedback, 19);
        sViewsWithIds.put(R.id.line, 20);
        sViewsWithIds.put(R.id.ivHelpful, 21);
        sViewsWithIds.put(R.id.ivUnhelpful, 22);
        sViewsWithIds.put(R.id.ivOpenMiniProgram, 23);
    }
    /**
     * Root LinearLayoutCompat of the layout, taken from slot 0; it has no id entry in
     * sViewsWithIds.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public LayoutTransferPlanHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the private constructor, because the parent's final fields
        // can only be filled from the finished array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LayoutTransferPlanHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (com.google.android.material.chip.ChipGroup) bindings[2]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag the layout put on the root for mapping, then setRootTag stores this
        // binding on the root so later lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for every variable id and stores nothing, since the layout binds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, but field initializers run after the super call and before the
     * constructor body, so invalidateAll then narrows it to 0x1, the only bit this class uses.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
