/*
 * Binds a row that shows one string beside an icon: the string goes into a text view, and a click
 * on the container reports that string to an item-click listener. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under
 * the lock and refreshes the text when the string changed or on a full invalidation. The click
 * listener is attached once, and the current string and listener are read when a click happens.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ListItemLineReportNewLineBindingImpl extends ListItemLineReportNewLineBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon has an id but no binding expression, so mapBindings finds it by id and stores
        // it at fixed slot 2; with the root at slot 0 and the text view at slot 1, three slots are
        // needed.
        sViewsWithIds.put(R.id.ivIcon, 2);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ListItemLineReportNewLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemLineReportNewLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Only views located by tag have their tags cleared; the icon was located by id.
        this.mboundView1.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // The field initializer sets every bit, and this narrows the pending set to 0x8, which
        // passes both the 0x9 text test and the 0x8 listener test on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setInfo((java.lang.String) variable);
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

    public void setInfo(@Nullable java.lang.String Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x1 together with 0x8 forms the 0x9 mask that refreshes the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // Nothing in this row reads the position, so it is only stored, with no flag set and no
        // rebind requested.
        this.mPosition = Position;
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No test in executeBindings includes 0x4: the listener is read at click time, so no
            // view needs refreshing.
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
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps any bit that a concurrent setter
            // adds pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        if ((dirtyFlags & 0x9L) != 0) {

            // A null string is passed to the text adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, info);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This runs only after invalidateAll; a later setListener does not reattach anything,
            // because _internalCallbackOnClick reads mListener on each click.
            this.vgContainer.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // info
        java.lang.String info = mInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;


        // With no listener the click is dropped; sourceId is not checked because this row has one
        // callback, created with id 1.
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
