/*
 * Binds a search-result row: it puts a Station's name into the name view and forwards taps on the
 * root layout to an OnItemClickListener, along with that station. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the object lock and updates only the views whose bits are set. The click callback
 * reads the current info and listener when the row is tapped, so it always uses the values set
 * last.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemSearchStationBindingImpl extends ListItemSearchStationBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the vgTransferLines id to slot 2 of the bindings array. Slot 0 is the root and slot 1
     * is the name view, so the constructor asks mapBindings for 3 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vgTransferLines, 2);
    }
    // dirty flag, everything starts dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This is the only click handler, for the root layout. Its source id 1 comes back as sourceId
     * in _internalCallbackOnClick, which ignores it because there is only one clickable target.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ListItemSearchStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSearchStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the name view hold bound values, so their binding tags are cleared after
        // mapping; setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.tvStationName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first executeBindings attaches the click handler and
        // sets the name even if info is never given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 for info, 0x4 for listener and 0x8 for a full refresh. This
                // assignment replaces any pending bits, which is enough because 0x8 alone passes
                // both masks in executeBindings.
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
            // Id 6 is cast to Integer and unboxed into setPosition's int parameter, so a null
            // value here throws a NullPointerException.
            setPosition((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            // Unknown ids return false, which tells the caller that the variable is not part of
            // this layout.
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
     * Stores the position only, with no dirty bit and no rebind, so changing it leaves every view
     * as it is.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 is in neither mask that executeBindings tests, so a new listener changes no
            // view. It still takes effect, because the click callback reads mListener at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is no change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs meanwhile sets
            // bits for the next pass instead of having them lost. For example, setInfo right after
            // construction leaves 0x9, so both the handler and the name are applied; a later
            // setInfo leaves 0x1, which updates only the name.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.metroview.model.Station info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        java.lang.String infoCName = null;

        if ((dirtyFlags & 0x9L) != 0) {

                // A null info leaves infoCName null, and the name view is then given null text.
                if (info != null) {
                    // read info.CName
                    infoCName = info.getcName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback18);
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

        // A tap with no listener set does nothing. The station passed on is null if info was never
        // set.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onItemClick(info, callbackArg_0);
        }
    }

}
