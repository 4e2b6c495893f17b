/*
 * Implements the history-station row binding, whose layout holds a single text view as its root.
 * setInfo and setListener store the value, set bit 0x1 or 0x2 in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the flags, writes the station's getcName() text when the
 * station or everything is dirty, and attaches the click listener only on a full invalidation. A
 * click on the text view reaches _internalCallbackOnClick, which hands the current station and the
 * clicked view to the listener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemHistoryStationBindingImpl extends ListItemHistoryStationBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.AppCompatTextView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback22;

    public ListItemHistoryStationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped; slot 0 is the root text view, kept privately as mboundView0
        // because the base class declares no view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemHistoryStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Leaves just 0x4 set, replacing the all-ones start value, so the first pass attaches the
        // click listener and sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes both the 0x4 and the 0x5 tests in
                // executeBindings.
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
        // 3 and 4 match the ids setInfo and setListener pass to notifyPropertyChanged; any other
        // id returns false and changes nothing.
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

    @Override
    public void setInfo(@Nullable cn.zaltador.metro.metroview.model.Station Info) {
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
        // A listener change alone triggers a binding pass that updates no view, since no branch
        // tests 0x2 by itself.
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
            // Copy then clear under the lock, so bits set by a setter during this pass stay for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCName = null;
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        // info != null
        boolean infoJavaLangObjectNull = false;

        // Example: a station whose getcName() returns a name sets that text; a null station sets
        // null text.
        if((dirtyFlags & 0x5L) != 0) {
            // info != null
            infoJavaLangObjectNull = (info) != (null);
            if (infoJavaLangObjectNull) {


                // read info.getcName()
                infoCName = info.getcName();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation, so the same callback object is reused for
            // every later station.
            this.mboundView0.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, infoCName);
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



        // The listener is read at click time, so one set after the last binding pass is still
        // used; with no listener the click is dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
