/*
 * Renders one item_common row from four values: an icon resource, text, a note and a hideArrow
 * flag. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and updates only the views whose inputs changed.
 * Visibility is worked out during that pass. The icon view is gone when icon is 0 and the note is
 * gone when empty. The arrow turns invisible rather than gone when hideArrow is true, so it keeps
 * its space.
 */
package cn.zaltador.metro.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCommonBindingImpl extends ItemCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds views only by their binding tags, which the
        // constructor clears afterwards.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots: none of the variables is observable, so onFieldChange below
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.ivArrow.setTag(null);
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvNote.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x10, which passes every mask in
        // executeBindings, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable ids: 2 icon, 5 note, 1 hideArrow, 7 text
        if (2 == variableId) {
            // The value is cast to Integer and unboxed into setIcon, so a null value for id 2
            // throws a NullPointerException.
            setIcon((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setHideArrow((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            // Unknown ids return false and are left to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(int Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 later selects both the icon image update and its visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNote(@Nullable java.lang.String Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHideArrow(@Nullable java.lang.Boolean HideArrow) {
        this.mHideArrow = HideArrow;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing happen in one locked step, so a setter that runs during the pass
            // sets fresh bits and requests another pass.
            mDirtyFlags = 0;
        }
        int icon = mIcon;
        java.lang.String note = mNote;
        java.lang.Boolean hideArrow = mHideArrow;
        java.lang.String text = mText;
        int iconVisibility = 0;
        int noteVisibility = 0;
        int arrowVisibility = 0;

        // 0x11 matches an icon change or invalidate-all; for example, setIcon(0) leaves dirty 0x1,
        // iconIsZero is true, and the icon view becomes GONE.
        if ((dirtyFlags & 0x11L) != 0) {
                // read icon == 0
                boolean iconIsZero = (icon) == (0);
            if ((dirtyFlags & 0x11L) != 0) {
                if (iconIsZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                iconVisibility = (iconIsZero) ? (View.GONE) : (View.VISIBLE);
        }

        if ((dirtyFlags & 0x12L) != 0) {
                // read android.text.TextUtils.isEmpty(note)
                boolean noteIsEmpty = TextUtils.isEmpty(note);
            if ((dirtyFlags & 0x12L) != 0) {
                if (noteIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                noteVisibility = (noteIsEmpty) ? (View.GONE) : (View.VISIBLE);
        }

        if ((dirtyFlags & 0x14L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(hideArrow)
                boolean hideArrowUnboxed = ViewDataBinding.safeUnbox(hideArrow);
            if ((dirtyFlags & 0x14L) != 0) {
                if (hideArrowUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                arrowVisibility = (hideArrowUnboxed) ? (View.INVISIBLE) : (View.VISIBLE);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.ivArrow.setVisibility(arrowVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // image receives the raw id, including 0, before the visibility is applied.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.ivIcon, icon);
            this.ivIcon.setVisibility(iconVisibility);
        }
        // 0x18 matches a text change or invalidate-all; text has no derived value, so it is set
        // directly.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, text);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, note);
            this.tvNote.setVisibility(noteVisibility);
        }
    }
    // dirty flags: 0x1 icon, 0x2 note, 0x4 hideArrow, 0x8 text, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
