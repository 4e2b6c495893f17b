/*
 * Fills a city row from a City and forwards row clicks to a listener. The setters record a dirty
 * bit: 0x1 for info, 0x2 for listener, and 0x4 for a full refresh from invalidateAll.
 * executeBindings snapshots and clears those bits, then recomputes text, icon and visibilities
 * whenever info changed or a refresh was requested. The click handler is installed once, on the
 * refresh pass. It reads the current listener and city only when a click arrives, so a listener
 * change alone redraws nothing.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemCityBindingImpl extends ListItemCityBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only sdv and vLine need ids. The other views are found through the layout's binding tags
        // and take slots 0 to 5.
        sViewsWithIds.put(R.id.sdv, 6);
        sViewsWithIds.put(R.id.vLine, 7);
    }
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * A single shared click wrapper that reports callback id 1 back to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback5;

    public ListItemCityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root container, six tagged views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemCityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (cn.zaltador.metro.main.ui.widget.CircleProgressView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags used to locate these views during mapping, leaving the views' tags free
        // for other uses.
        this.ivStatus.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.tvNotOpen.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first binding pass can attach it to vgContainer.
        mCallback5 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the refresh bit. Because 0x4 lies within the 0x5 mask,
                // executeBindings recomputes every info-driven view and also reattaches the click
                // handler.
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
        // Variable ids 3 and 4 route to setInfo and setListener. Any other id returns false, so
        // the caller knows it was not consumed.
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
            // The flag is set under the lock so it cannot be lost if executeBindings is
            // snapshotting mDirtyFlags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Flag 0x2 is set, but no view update in executeBindings tests it. The stored listener
            // matters only when a click is handled.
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
        int infoStatusIcon = 0;
        java.lang.String infoCityName = null;
        cn.zaltador.metro.main.model.City info = mInfo;
        int infoDt_plan = 0;
        java.lang.String javaLangStringInfoCityName = null;
        boolean infoDownloadProgressEq0Int0 = false;
        int infoDownloadProgress = 0;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        int ivStatusVisibility = 0;
        int progressVisibility = 0;
        int tvNotOpenVisibility = 0;
        boolean infoDt_planEq1Int1 = false;
        boolean infoDownloadProgressEq0Int1 = false;

        synchronized(this) {
            // The flags are copied and reset together, so a setter that runs during the pass
            // re-flags itself for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x5 covers a new info value or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null info, every value stays at its default: icon 0, null name, plan 0
                // and progress 0.
                if (info != null) {
                    // read info.statusIcon()
                    infoStatusIcon = info.statusIcon();
                    // read info.city
                    infoCityName = info.getCity();
                    // read info.dt_plan
                    infoDt_plan = info.getDt_plan();
                    // read info.downloadProgress
                    infoDownloadProgress = info.getDownloadProgress();
                }


                // Appends a fixed suffix to the city name for the title text.
                javaLangStringInfoCityName = (infoCityName) + "\u5730\u94c1";
                // read info.dt_plan == 1
                infoDt_planEq1Int1 = (infoDt_plan) == (1);
                // read info.downloadProgress == 0
                infoDownloadProgressEq0Int0 = (infoDownloadProgress) == (0);
                // read info.downloadProgress == 0
                infoDownloadProgressEq0Int1 = (infoDownloadProgress) == (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(infoDt_planEq1Int1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(!infoDownloadProgressEq0Int0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoDownloadProgressEq0Int1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read info.dt_plan == 1 ? View.VISIBLE : View.GONE
                tvNotOpenVisibility = ((infoDt_planEq1Int1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read info.downloadProgress == 0 ? View.VISIBLE : View.GONE
                ivStatusVisibility = ((infoDownloadProgressEq0Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read info.downloadProgress == 0 ? View.GONE : View.VISIBLE
                progressVisibility = ((infoDownloadProgressEq0Int1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The image binding adapter receives the raw icon value, which is 0 when info is null.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.ivStatus, infoStatusIcon);
            this.ivStatus.setVisibility(ivStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringInfoCityName);
            this.mboundView5.setVisibility(progressVisibility);
            this.progressBar.setVisibility(progressVisibility);
            this.tvNotOpen.setVisibility(tvNotOpenVisibility);
        }
        // Mask 0x4 is set only by invalidateAll, so the click handler is attached once per refresh
        // and never because info or listener changed.
        if ((dirtyFlags & 0x4L) != 0) {

            this.vgContainer.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener.info
        cn.zaltador.metro.main.model.City info = mInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Both values are read at click time. A null listener drops the click, while a null info
        // is still passed on to the listener.
        listenerJavaLangObjectNull = (listener) != (null);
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
