/*
 * Binds a recommended-station row to two variables: a Station whose name fills the text in slot 1,
 * and an OnItemClickListener for taps on the root container. Setters store the value, set one bit
 * of mDirtyFlags, notify observers and request a rebind. executeBindings then reads the bits to
 * decide which views to rewrite. Clicks reach _internalCallbackOnClick through mCallback15, which
 * reads both fields at the moment of the click rather than at bind time.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Row of the recommended stations list: shows info.cName, and a tap on the row calls
 * listener.onItemClick(info, view). vgTag and tvDistance are driven by StationAdapter.
 */
public class ListItemCommendStationBindingImpl extends ListItemCommendStationBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only vgTag and tvDistance get ids here. Slot 0 is the root and slot 1 the name text,
        // both located by mapBindings without an id, giving four slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vgTag, 2);
        sViewsWithIds.put(R.id.tvDistance, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public ListItemCommendStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemCommendStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root FrameLayout from slot 0 becomes the superclass's vgContainer, next to
        // tvDistance from slot 3 and vgTag from slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Each view with an expression has its plain tag cleared once mapBindings has read it.
        // setRootTag then links the root back to this binding.
        this.vgContainer.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // mCallback15 already exists at this point, so the first pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the bindings that depend on no variable, here the click listener. It
                // also passes the 0x5 test, so one pass after this writes both the name and the
                // listener.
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
        // Id 3 goes to setInfo and id 4 to setListener. Any other id returns false so the caller
        // knows it was not taken.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.metroview.model.Station) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 is set. For example, flags 0x1 pass the 0x5 test in executeBindings but not the
     * 0x4 test, so the text is rewritten and the click listener is left as it is.
     */
    public void setInfo(@Nullable cn.zaltador.metro.metroview.model.Station Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    // 0x2 is tested nowhere in executeBindings: the click callback reads mListener when the
    // click happens.
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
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
        // The flags are copied and zeroed under the lock, so a setter running during this pass
        // marks new work for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCName = null;
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null info leaves infoCName null, and setText then receives null.
                if (info != null) {
                    // read info.cName
                    infoCName = info.getcName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoCName);
        }
        // 0x4 is set only by invalidateAll and by the field's all-ones start value, so setInfo and
        // setListener never cause the listener to be attached again.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.vgContainer.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // info
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // A missing listener makes the click do nothing, while a null info is passed on to
        // onItemClick as it is.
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
