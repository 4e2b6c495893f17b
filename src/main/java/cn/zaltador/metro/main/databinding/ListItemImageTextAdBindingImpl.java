/*
 * Binds an ImageTextAD and an OnItemClickListener to an ad row of four views: a root
 * ConstraintLayout, a SimpleDraweeView icon, a text view and a dot image. Setters store the value,
 * set a dirty bit and request a rebind. executeBindings takes and clears the bits under the lock,
 * then sets dot visibility, icon URL and text when the ad or everything is dirty. Clicks on the
 * root go through mCallback28 to _internalCallbackOnClick, which passes the current ad and the
 * clicked view to the listener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemImageTextAdBindingImpl extends ListItemImageTextAdBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback28;

    public ListItemImageTextAdBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: slot 0 the root layout, 1 the icon, 2 the text and 3 the dot;
        // these indexes feed the base constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemImageTextAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.IvDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdv.setTag(null);
        this.tv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Leaves only 0x4 set, so the first pass attaches the click listener and draws the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes the 0x5 test, so every view is
                // refreshed.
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
        // 3 and 4 match the ids setInfo and setListener pass to notifyPropertyChanged; other ids
        // return false with no change.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.ImageTextAD) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable cn.zaltador.metro.main.model.ImageTextAD Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        // A listener change alone updates no view, since the click handler reads mListener when
        // the click happens.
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
            // Copy then clear under the lock, so a setter running during this pass schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoText = null;
        boolean infoShowDot = false;
        cn.zaltador.metro.main.model.ImageTextAD info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        int infoShowDotVisibility = 0;
        int ivDotVisibility = 0;
        java.lang.String infoIconUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null ad leaves showDot false and text and URL null: the dot is hidden, the
                // text is cleared and the adapter gets a null URL.
                if (info != null) {
                    // read info.showDot()
                    infoShowDot = info.showDot();
                    // read info.text
                    infoText = info.getText();
                    // read info.iconUrl
                    infoIconUrl = info.getIconUrl();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoShowDot) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read info.showDot() ? View.VISIBLE : View.GONE
                infoShowDotVisibility = ((infoShowDot) ? (View.VISIBLE) : (View.GONE));
            // Example: showDot() true gives View.VISIBLE; false gives View.GONE, so a hidden dot
            // takes no space in the layout.
            ivDotVisibility = infoShowDotVisibility;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation; the same callback then serves every later ad.
            this.mboundView0.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.IvDot.setVisibility(ivDotVisibility);
            // Icon loading is passed to the app's imageUrl adapter with the raw URL, which may be
            // null.
            cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(this.sdv, infoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, infoText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // info
        cn.zaltador.metro.main.model.ImageTextAD info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener the click is dropped; the ad passed on may be null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
