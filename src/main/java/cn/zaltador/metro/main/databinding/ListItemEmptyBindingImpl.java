/*
 * Binds a PlaceHolder onto the empty row: the image shows its icon and the text shows its prompt,
 * and each view is set to View.GONE when its value is 0 or empty. setInfo sets bit 0x1 and
 * invalidateAll sets 0x2; executeBindings copies and clears both under the lock and redraws both
 * views when either bit is present. Bits 0x4 to 0x20 are set only in the local copy, recording
 * which branch each condition took.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemEmptyBindingImpl extends ListItemEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. All three views come from the layout's bound views, in slots
        // 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public ListItemEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 root layout, 1 image, 2 prompt text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first pass runs even without info: icon 0 hides
                // the image and a null prompt hides the text.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted, so a listener or any other variable returns false.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.PlaceHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 alone is enough to redraw both the image and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Clearing inside the lock keeps a concurrent setInfo from being lost.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.PlaceHolder info = mInfo;
        boolean iconIsZero = false;
        int boolean_viewGoneViewGone = 0;
        int textUtilsIsEmptyInfoPromptViewGoneViewVisible = 0;
        // This holds the icon and stays 0 when info is null, which the visibility test treats as
        // no icon.
        int androidxDatabindingViewDataBindingSafeUnboxInfoIcon = 0;
        boolean TextUtilsIsEmptyInfoPrompt = false;
        java.lang.String infoPrompt = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves icon 0 and prompt null, so both views end up hidden.
                if (info != null) {
                    // read info.icon
                    androidxDatabindingViewDataBindingSafeUnboxInfoIcon = info.getIcon();
                    // read info.prompt
                    infoPrompt = info.getPrompt();
                }


                // read info.icon == 0
                iconIsZero = (androidxDatabindingViewDataBindingSafeUnboxInfoIcon) == (0);
                // read TextUtils.isEmpty(info.prompt)
                TextUtilsIsEmptyInfoPrompt = android.text.TextUtils.isEmpty(infoPrompt);
            // Icon 0 adds 0x20 to the local flags and any other icon adds 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(iconIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // A null or "" prompt adds 0x8 and any other prompt adds 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(TextUtilsIsEmptyInfoPrompt) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read info.icon == 0 ? View.GONE : View.VISIBLE
                boolean_viewGoneViewGone = ((androidxDatabindingViewDataBindingSafeUnboxInfoIcon) == (0)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read TextUtils.isEmpty(info.prompt) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyInfoPromptViewGoneViewVisible = TextUtilsIsEmptyInfoPrompt ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: an icon other than 0 with prompt "" makes the image VISIBLE with that icon,
        // while the text is set to "" and made GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(boolean_viewGoneViewGone);
            // The image adapter still receives 0 when the image is hidden.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxInfoIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoPrompt);
            this.mboundView2.setVisibility(textUtilsIsEmptyInfoPromptViewGoneViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(info.prompt) is false
        flag 3 (0x8L): TextUtils.isEmpty(info.prompt) is true
        flag 4 (0x10L): info.icon != 0
        flag 5 (0x20L): info.icon == 0
    flag mapping end*/
}
