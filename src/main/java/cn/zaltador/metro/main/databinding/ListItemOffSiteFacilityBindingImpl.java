/*
 * Implements the off-site facility row: a root ConstraintLayout with three text views, two of
 * which show the PoiInfo name and address. The setters record dirty bits (0x1 for info, 0x2 for
 * listener) under the instance lock, notify property ids 3 and 4, and request a rebind.
 * executeBindings writes the name and address when info or the full-refresh bit has changed, and
 * it installs the click callbacks only on a full refresh. Clicks on the row root (source id 1) and
 * on the walking navigation view (source id 2) both reach _internalCallbackOnClick. That method
 * forwards the current info and the clicked view to the listener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemOffSiteFacilityBindingImpl extends ListItemOffSiteFacilityBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ListItemOffSiteFacilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 views: index 0 is the root, 1 the name, 2 the address and 3 the
        // walking navigation view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemOffSiteFacilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The name and walking navigation views go into the superclass's public fields, while the
        // root and the address view stay private here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvFacilityName.setTag(null);
        this.tvWalkingNavigation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        // Each callback carries a source id that tells _internalCallbackOnClick which view fired:
        // 1 for the row root and 2 for the walking navigation view, as wired in executeBindings.
        mCallback9 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Runs only after both callbacks exist, because the first pass attaches them to their
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh: it falls within the 0x5 mask for the texts and is the
                // only bit that reinstalls the click listeners.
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
        // Id 3 maps to info and id 4 to listener; any other id leaves variableSet false.
        if (3 == variableId) {
            setInfo((com.baidu.mapapi.search.core.PoiInfo) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.baidu.mapapi.search.core.PoiInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so the pass it triggers changes
            // no view; clicks read mListener only when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // Copying and clearing under the lock means a setter called during this pass raises a
            // fresh bit for the next one.
            mDirtyFlags = 0;
        }
        com.baidu.mapapi.search.core.PoiInfo info = mInfo;
        java.lang.String infoName = null;
        java.lang.String infoAddress = null;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null info leaves name and address null, and both text views are then cleared.
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                    // read info.address
                    infoAddress = info.getAddress();
                }
        }
        // Click listeners are set only while 0x4 is present, after construction or invalidateAll;
        // a later setInfo (0x1) leaves them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
            this.tvWalkingNavigation.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacilityName, infoName);
        }
    }
    /**
     * Reads mInfo and mListener at click time, not at bind time, so the values in use are the
     * latest ones set even if no bind has run since.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // only the item (1) and its walking-navigation button (2) report clicks
        if (sourceId != 1 && sourceId != 2) {
            return;
        }
        // localize variables for thread safety
        // info
        com.baidu.mapapi.search.core.PoiInfo info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        // Without a listener the click is ignored. Example: tapping the walking navigation view
        // calls onItemClick(info, that view), while tapping the row passes the root view instead.
        if (listenerJavaLangObjectNull) {




            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
