/*
 * Binds one station-head list row to a Line model and an item-click listener. setInfo and
 * setListener store the value, set a bit in mDirtyFlags and request a rebind; executeBindings then
 * copies and clears those bits and updates only the views they cover. The line name goes into the
 * text view at slot 1, and the arrow and the operating-info text are hidden when the line id is -1
 * and visible otherwise. A click on the operating-info text goes through mCallback21 into
 * _internalCallbackOnClick, which hands the current Line and the clicked view to onItemChildClick.
 * mDirtyFlags is shared by the setters and executeBindings and is read and written only under
 * synchronized(this).
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemStationHeadBindingImpl extends ListItemStationHeadBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public ListItemStationHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 4 slots: 0 is the root layout, 1 the name text, 2
        // tvOperatingInfo and 3 ivArrow, which the superclass receives through the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemStationHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivArrow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvOperatingInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // invalidateAll comes last, so the first binding pass runs after every view field and
        // mCallback21 are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough to redo the whole row: it passes the 0x9 test for name and
                // visibility and the 0x8 test for the click listener.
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
        // Variable ids 3, 6 and 4 map to info, position and listener; any other id returns false,
        // telling the caller this binding has no such variable.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.metroview.model.Line) variable);
        }
        else if (6 == variableId) {
            // The cast unboxes an Integer, so a null value here throws NullPointerException.
            setPosition((int) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.metroview.model.Line Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, and executeBindings
     * never reads position.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    /**
     * Sets bit 0x4, which executeBindings never tests; clicks read mListener when they happen, so
     * a new listener works without any view update.
     */
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.metroview.model.Line info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        java.lang.String infoName = null;
        int infoId = 0;
        boolean infoIdUnknown = false;
        int infoIdUnknownInt = 0;

        // 0x9 is the info bit 0x1 or the full-invalidate bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null info the name stays null and infoId stays 0, so 0 is not -1 and both
            // views end up VISIBLE beside an empty name.
            if (info != null) {
                // read info.name
                infoName = info.getName();
                // read info.id
                infoId = info.getId();
            }


            // read info.id == -1
            infoIdUnknown = (infoId) == (-1);
        // Bits 0x20 and 0x10 record which side of the id test was taken; later checks in this
        // method test only 0x9 and 0x8.
        if((dirtyFlags & 0x9L) != 0) {
            if(infoIdUnknown) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

            // read info.id == -1 ? View.GONE : View.VISIBLE
            infoIdUnknownInt = ((infoIdUnknown) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.ivArrow.setVisibility(infoIdUnknownInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoName);
            this.tvOperatingInfo.setVisibility(infoIdUnknownInt);
        }
        // The click listener is attached only on a full invalidate, because mCallback21 never
        // changes and reads the current fields itself.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvOperatingInfo.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.zaltador.metro.metroview.model.Line info = mInfo;
        // Reading each field once into a local keeps the null check and the call working on the
        // same listener even if a setter runs in between.
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener set, the click is ignored.
        if (listenerJavaLangObjectNull) {
            listener.onItemChildClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): position
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
