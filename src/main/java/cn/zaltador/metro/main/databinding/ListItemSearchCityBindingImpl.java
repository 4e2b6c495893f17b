/*
 * Fills one search-result row from a City: the name text, an image loaded from a URL, a status
 * icon, a progress view, and a tvNotOpen view shown when dt_plan is 1. The setters mark dirty bits
 * and request a rebind. executeBindings takes and clears those bits, reads the City once, and
 * writes every view when info changed or on a full refresh. The click callback is set on the row
 * container once and passes the current City and the clicked view to the listener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemSearchCityBindingImpl extends ListItemSearchCityBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in bindings is reached through a binding tag, and none only by
        // id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback13;

    public ListItemSearchCityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the container, 1 the URL image, 2 the city text, 3 tvNotOpen, 4
        // ivStatus, 5 progressBar, and 6 a plain ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemSearchCityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (cn.zaltador.metro.main.ui.widget.CircleProgressView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears each view's binding tag once mapBindings has used it to find the view.
        this.ivStatus.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.progressBar.setTag(null);
        this.sdv.setTag(null);
        this.tvNotOpen.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Sets only 0x4, so the first pass writes all views and attaches the row click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 3 and 4 match the notifyPropertyChanged calls in the setters. Any other id returns
        // false.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.City) variable);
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
    public void setInfo(@Nullable cn.zaltador.metro.main.model.City Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x1 is inside the 0x5 mask, so a new City rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 causes no view writes, because the click handler reads mListener when the row is
            // clicked.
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
        int infoDt_plan = 0;
        java.lang.String infoCityIco = null;
        java.lang.String infoCityCity = null;
        int infoStatusIcon = 0;
        int infoDownloadProgress = 0;
        java.lang.String infoCityText = null;

        synchronized(this) {
            // Taking and clearing the bits under the lock makes a change that arrives during this
            // pass schedule a new pass rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.City info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        boolean infoDt_planInt1 = false;
        int infoDt_planInt1ViewVISIBLEViewGONE = 0;
        boolean infoDownloadProgressInt0 = false;
        boolean infoDownloadProgressEqualsInt0 = false;
        int infoDownloadProgressInt0ViewGONEViewVISIBLE = 0;
        int infoDownloadProgressEqualsInt0ViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x5L) != 0) {



                // With info null, the values stay at their defaults: dt_plan 0, progress 0, status
                // icon 0, and both the URL and the city null.
                if (info != null) {
                    // read info.dt_plan
                    infoDt_plan = info.getDt_plan();
                    // read info.ico
                    infoCityIco = info.getIco();
                    // read info.city
                    infoCityCity = info.getCity();
                    // read info.downloadProgress
                    infoDownloadProgress = info.getDownloadProgress();
                    // read info.statusIcon()
                    infoStatusIcon = info.statusIcon();
                }


                // read info.city + "地铁"
                infoCityText = infoCityCity + "地铁";
                // read info.dt_plan == 1
                infoDt_planInt1 = (infoDt_plan) == (1);
                // read info.downloadProgress != 0
                infoDownloadProgressInt0 = (infoDownloadProgress) != (0);
                // read info.downloadProgress == 0
                infoDownloadProgressEqualsInt0 = (infoDownloadProgress) == (0);


                // The branch bits set here only record which side was taken. The writes below are
                // decided by the 0x5 and 0x4 tests.
                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoDt_planInt1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoDownloadProgressInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoDownloadProgressEqualsInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read info.dt_plan == 1 ? View.VISIBLE : View.GONE
                infoDt_planInt1ViewVISIBLEViewGONE = ((infoDt_planInt1) ? (View.VISIBLE) : (View.GONE));
                // read info.downloadProgress != 0 ? View.GONE : View.VISIBLE
                infoDownloadProgressInt0ViewGONEViewVISIBLE = ((infoDownloadProgressInt0) ? (View.GONE) : (View.VISIBLE));
                // read info.downloadProgress == 0 ? View.GONE : View.VISIBLE
                infoDownloadProgressEqualsInt0ViewGONEViewVISIBLE = ((infoDownloadProgressEqualsInt0) ? (View.GONE) : (View.VISIBLE));
        }

        // ivStatus is shown opposite to progressBar and view 6. Progress 0 shows the status icon
        // and hides both progress views, while progress 40 hides the status icon and shows both.
        if ((dirtyFlags & 0x5L) != 0) {

            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.ivStatus, infoStatusIcon);
            this.ivStatus.setVisibility(infoDownloadProgressInt0ViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoCityText);
            this.mboundView6.setVisibility(infoDownloadProgressEqualsInt0ViewGONEViewVISIBLE);
            this.progressBar.setVisibility(infoDownloadProgressEqualsInt0ViewGONEViewVISIBLE);
            // The URL is handed to the image adapter even when it is null.
            cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(this.sdv, infoCityIco);
            // tvNotOpen shows only when dt_plan equals 1. Any other value, including the default
            // 0, hides it.
            this.tvNotOpen.setVisibility(infoDt_planInt1ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the container is clickable through this binding. The callback object never
            // changes, so it is set only on a full refresh.
            this.vgContainer.setOnClickListener(mCallback13);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // info
        cn.zaltador.metro.main.model.City info = mInfo;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // mInfo and mListener are read at click time, so the listener receives the City bound at
        // that moment, which may be null. With no listener, the click is dropped.
        if (listenerJavaLangObjectNull) {



            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
