/*
 * Binds a collected-station row: it shows the station's name, picks one of two collect-icon
 * drawables from the station's collect state, and sends taps to an OnItemClickListener. A tap on
 * the icon arrives as a child click and a tap on the rest of the row as an item click. Setters
 * record dirty bits 0x1 (info) and 0x2 (listener) and request a rebind, while invalidateAll uses
 * 0x4 for a full refresh. executeBindings takes and clears the bits under the lock, updates the
 * icon and name on 0x1 or 0x4, and attaches both click handlers only on 0x4.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemStationCollectionBindingImpl extends ListItemStationCollectionBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only vgTransferLines is found by id, in slot 3. Slots 0 to 2 hold the root, the name
        // view and the icon, which carry bound values, so mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.vgTransferLines, 3);
    }
    // dirty flag, everything starts dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Handler for the icon; source id 2 is dispatched to onItemChildClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Handler for the whole row; source id 1 is dispatched to onItemClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListItemStationCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemStationCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            );
        // The icon holds a bound value, so its binding tag is cleared just like the name view's.
        this.ivCollect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvStationName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        mCallback2 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the full-refresh bit is 0x4, because the two variables use 0x1 and 0x2. It
                // passes both the 0x5 test and the 0x4 test, so every bound view is set.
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
        // variable ids: 3 = info, 4 = listener
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.metroview.model.Station) variable);
        }
        else if (4 == variableId) {
            // Id 4 maps to the listener. There is no position id here, so setting id 6 returns
            // false.
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.metroview.model.Station Info) {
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
            // 0x2 is in no mask tested by executeBindings, so a new listener updates no view. Taps
            // still reach it because both callbacks read mListener when they run.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock. For example, setInfo on a station
            // whose collect state is false leaves 0x1: it passes 0x5, so the name and the plain
            // icon are set, but fails 0x4, so the handlers are not reattached.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        boolean collectionBoolean = false;
        java.lang.String infoCName = null;
        int collectionIvCollectAndroidAttrSrcIvCollectJavaLangIntegerIvCollectAndroidAttrSrcJavaLangObjectNullAndroidDrawableIcStationCollection24 = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // With null info, infoCName stays null and collectionBoolean stays false, so the
                // name gets null text and the icon falls back to ic_station_collection_24.
                if (info != null) {
                    // read info.CName
                    infoCName = info.getcName();
                    // read info.isCollect
                    collectionBoolean = info.isCollect();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(collectionBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // collected stations get the yellow icon
                collectionIvCollectAndroidAttrSrcIvCollectJavaLangIntegerIvCollectAndroidAttrSrcJavaLangObjectNullAndroidDrawableIcStationCollection24 = ((collectionBoolean) ? (R.drawable.ic_station_collection_yellow_24) : (R.drawable.ic_station_collection_24));
        }
        // The chosen drawable resource id goes to the image adapter in DataBindingAdapterKt. A
        // station whose collect state flips shows the other icon only after setInfo is called
        // again, since that is what sets bit 0x1.
        if ((dirtyFlags & 0x5L) != 0) {

            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.ivCollect, collectionIvCollectAndroidAttrSrcIvCollectJavaLangIntegerIvCollectAndroidAttrSrcJavaLangObjectNullAndroidDrawableIcStationCollection24);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationName, infoCName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Both handlers are attached only on a full refresh. Because they read the listener at
            // tap time, they need no reattaching when it changes.
            this.ivCollect.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId tells the two handlers apart: 2 is the icon and 1 is the row.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // info
                cn.zaltador.metro.metroview.model.Station info = mInfo;
                // listener
                cn.zaltador.metro.main.OnItemClickListener listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                // A tap on the icon with no listener set is ignored; info may be null.
                if (listenerJavaLangObjectNull) {

                    listener.onItemChildClick(info, callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // info
                cn.zaltador.metro.metroview.model.Station info = mInfo;
                // listener
                cn.zaltador.metro.main.OnItemClickListener listener = mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                // A tap on the row with no listener set is ignored; info may be null.
                if (listenerJavaLangObjectNull) {

                    listener.onItemClick(info, callbackArg_0);
                }
                break;
            }
        }
    }
}
