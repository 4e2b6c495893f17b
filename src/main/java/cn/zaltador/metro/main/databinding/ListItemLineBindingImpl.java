/*
 * Binds one metro line row: a text view shows the line's name joined to its status, a view is
 * tinted with the line's color, and a click on the container goes to an item-click listener
 * together with the bound LineStations. Each setter stores a value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the instance lock and
 * updates only the views whose inputs changed. The click listener is attached once, on the first
 * pass, and the current info and listener are read at click time, so changing the listener needs
 * no view update.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ListItemLineBindingImpl extends ListItemLineBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ListItemLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-slot array with the row's views;
        // there are no included layouts and no views found by id alone, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container and slot 1 the color view; the 0 tells the base class that
        // no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
              , (android.view.View) bindings[1]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clearing the tags removes the markers mapBindings used to find each view, now that the
        // fields hold them.
        this.mboundView2.setTag(null);
        this.vLineColor.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new OnClickListener(this, 1);
        // This runs after the field initializer, so the first pass starts from 0x8 alone; that bit
        // passes both the 0x9 test and the 0x8 test, so the text and tint are filled and the click
        // listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is replaced rather than ORed, because 0x8 alone covers every view in
                // this row.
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
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.metroview.model.LineStations) variable);
        }
        else if (6 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.metroview.model.LineStations Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info dirty; together with 0x8 it forms the 0x9 mask that refreshes the
            // text and tint.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // No view reads the position, so it is only stored: no flag is set and no rebind is
        // requested.
        this.mPosition = Position;
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 appears in no test in executeBindings, because the listener is read only
            // when a click arrives.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a bit that a setter adds during this
        // pass stays pending for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoLineStatus = null;
        java.lang.String infoLineNameInfoLineStatus = null;
        java.lang.String infoLineName = null;
        cn.zaltador.metro.metroview.model.Line infoLine = null;
        java.lang.String infoLineColor = null;
        cn.zaltador.metro.metroview.model.LineStations info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null info or a null line skips the getters and leaves name, status and color
                // null.
                if (info != null) {
                    // read info.line
                    infoLine = info.getLine();
                }


                if (infoLine != null) {
                    // read info.line.lineStatus
                    infoLineStatus = infoLine.getLineStatus();
                    // read info.line.lineColor
                    infoLineColor = infoLine.getLineColor();
                    // read info.line.name
                    infoLineName = infoLine.getName();
                }


                // read (info.line.name) + (info.line.lineStatus)
                infoLineNameInfoLineStatus = (infoLineName) + (infoLineStatus);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoLineNameInfoLineStatus);
            // The color string read from the line is handed as-is to the backgroundTint adapter
            // for the color view.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.backgroundTint(this.vLineColor, infoLineColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This runs only on a full invalidation; the same mCallback31 instance stays on the
            // container for the binding's lifetime.
            this.vgContainer.setOnClickListener(mCallback31);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // info
        cn.zaltador.metro.metroview.model.LineStations info = mInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;


        // With no listener the click does nothing; info is passed as it stands, even when null,
        // and sourceId is not checked because this row has a single callback, created with id 1.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): position
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
