/*
 * Binds a station row in a station list: it puts the station's name into its text view and
 * forwards taps on the root layout to an OnItemClickListener, with the station. The index,
 * not-open and transfer-line views are mapped and exposed, but executeBindings never writes to
 * them. Each setter stores a value, sets a dirty bit and requests a rebind. executeBindings takes
 * and clears the bits under the lock and updates only the matching views, while the click callback
 * reads info and listener at tap time.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemStationBindingImpl extends ListItemStationBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views without bound values go to slots 2 to 5, found by id. Slot 0 is the root and slot 1 is
     * the name view, so mapBindings is asked for 6 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvIndex, 2);
        sViewsWithIds.put(R.id.ivNotOpen, 3);
        sViewsWithIds.put(R.id.tvNotOpen, 4);
        sViewsWithIds.put(R.id.vgTransferLines, 5);
    }
    // dirty flag, everything starts dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A single handler for the whole row, with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ListItemStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order: slot 3
        // becomes ivNotOpen and slot 2 becomes tvIndex. The casts must therefore match the ids put
        // into sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the name view hold bound values, so only their binding tags are
        // cleared before setRootTag links this binding to the root.
        this.tvStationName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass attaches the handler and sets the name even
        // when info stays null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 replaces any pending bits. With the masks in executeBindings it alone
                // refreshes the click handler (0x8) and the name (0x9).
                mDirtyFlags = 0x8L;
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
        // variable ids: 3 = info, 6 = position, 4 = listener
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.metroview.model.Station) variable);
        }
        else if (6 == variableId) {
            // A null value for id 6 throws a NullPointerException when the Integer is unboxed into
            // the int parameter.
            setPosition((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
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
    /**
     * No dirty bit and no rebind, so a new position changes no view.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x4 is in no mask tested by executeBindings, so no view changes. The click callback
            // still uses the new listener because it reads mListener when it runs.
            mDirtyFlags |= 0x4L;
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
            // The bits are copied and cleared under the lock so that concurrent setters land in
            // the next pass. For example, setInfo(null) leaves 0x1, which passes the 0x9 test: the
            // name view gets null text and the handler is not reattached.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        java.lang.String infoCName = null;

        if ((dirtyFlags & 0x9L) != 0) {

                if (info != null) {
                    // read info.CName
                    infoCName = info.getcName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The handler is attached only on a full refresh. Its object never changes, and it
            // reads the listener at tap time, so listener changes need no reattaching.
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationName, infoCName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // info
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        // A tap with no listener is ignored. info may be null if it was never set.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onItemClick(info, callbackArg_0);
        }
    }
}
