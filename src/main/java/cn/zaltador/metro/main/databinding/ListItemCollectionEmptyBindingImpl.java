/*
 * Binds a PlaceHolder to the empty-collection row, which has an image and one prompt text inside a
 * root layout. setInfo sets a dirty bit under a lock and requests a rebind. executeBindings takes
 * and clears the bits, reads the icon and prompt from one snapshot of mInfo, and hides each view
 * whose value is absent. No click handling is wired, so the stored listener is not used when the
 * views are bound.
 */
package cn.zaltador.metro.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemCollectionEmptyBindingImpl extends ListItemCollectionEmptyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views with ids, so
        // mapBindings fills only the expression-bound slots.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public ListItemCollectionEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the image at 1 and the prompt text at 2, as the
        // constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemCollectionEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Assigned rather than ORed, because a full rebind supersedes the per-variable
                // bits.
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
        // Ids 3 and 4 match the ids the setters notify with; any other id returns false.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.PlaceHolder) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemPlaceHolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info) {
        this.mInfo = Info;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a change made mid-bind
            // survives for the rebind requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemPlaceHolderClickListener Listener) {
        this.mListener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps bits set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int infoIcon = 0;
        java.lang.String infoPrompt = null;
        cn.zaltador.metro.main.model.PlaceHolder info = mInfo;
        boolean infoIconInt0 = false;
        boolean infoPromptEmpty = false;
        int infoIconInt0ViewGONEViewVISIBLE = 0;
        int infoPromptEmptyViewGONEViewVISIBLE = 0;

        // 0x5 means info changed or a full rebind was requested.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null info the icon stays 0 and the prompt null, so both the image and the
                // text end up GONE.
                if (info != null) {
                    // read info.icon
                    infoIcon = info.getIcon();
                    // read info.prompt
                    infoPrompt = info.getPrompt();
                }


                // read info.icon == 0
                infoIconInt0 = (infoIcon) == (0);
                // read TextUtils.isEmpty(info.prompt)
                infoPromptEmpty = TextUtils.isEmpty(infoPrompt);
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoIconInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoPromptEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // Example: an icon of 0 gives GONE and any other id gives VISIBLE. A null or
            // zero-length prompt hides the text.
            infoIconInt0ViewGONEViewVISIBLE = ((infoIconInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            infoPromptEmptyViewGONEViewVISIBLE = ((infoPromptEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(infoIconInt0ViewGONEViewVISIBLE);
            // The icon id is passed to the image adapter even when it is 0; the view is hidden in
            // that case.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.mboundView1, infoIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoPrompt);
            this.mboundView2.setVisibility(infoPromptEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag: 0x1 info, 0x2 listener, 0x4 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
