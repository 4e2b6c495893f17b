/*
 * Binds an ElevatorInfo and an OnItemClickListener onto a list row made of an elevator image, a
 * name text, a status image and a clickable container. setInfo and setListener store the value,
 * set a bit in mDirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits under the lock, then pushes only the affected values to the views. A container click goes
 * through a callback object built once in the constructor, which calls _internalCallbackOnClick;
 * that method reads the current info and listener at click time.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemElevatorSupplementBindingImpl extends ListItemElevatorSupplementBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivStatus has no bound value, so it is located by its id and stored at slot 3 of the
        // bindings array.
        sViewsWithIds.put(R.id.ivStatus, 3);
    }
    // click callback for the container
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public ListItemElevatorSupplementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array, which the private constructor casts as: 0 container, 1
        // elevator image, 2 name text, 3 status image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemElevatorSupplementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The bound views are already held in the array, so their tags are cleared after mapping.
        this.ivElevator.setTag(null);
        this.tvElevator.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set mDirtyFlags to all ones, and this call replaces
        // that with 0x4. The first executeBindings then passes the 0x5 mask, so it draws the info
        // views and attaches the click callback. If info is still null, it draws them with resId 0
        // and a null name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any pending 0x1 or 0x2 bits. Info is
                // still redrawn, because 0x4 also passes the 0x5 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 maps to info and id 4 maps to listener; any other id returns false. A value of the
        // wrong type fails at the cast.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.ElevatorInfo) variable);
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
    public void setInfo(@Nullable cn.zaltador.metro.main.model.ElevatorInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info as changed. notifyPropertyChanged uses the same id 3 that
            // setVariable maps to info.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 alone triggers no view update in executeBindings, because the click callback
            // reads mListener only when a click happens.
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
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter that runs during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.ElevatorInfo info = mInfo;
        int infoResId = 0;
        java.lang.String infoName = null;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        // 0x5 combines info changed (0x1) and full invalidation (0x4). For example, after only
        // setListener the flags are 0x2, 0x2 & 0x5 is 0, and no view is touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // When info is null, resId stays 0 and name stays null, and these defaults are
                // still written to the views below.
                if (info != null) {
                    // read info.resId
                    infoResId = info.getResId();
                    // read info.name
                    infoName = info.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.ivElevator, infoResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElevator, infoName);
        }
        // The callback object never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.vgContainer.setOnClickListener(mCallback26);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onItemClick(info, it)
        cn.zaltador.metro.main.model.ElevatorInfo info = mInfo;
        // listener.onItemClick(info, it)
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener.onItemClick(info, it)
        boolean androidDatabindingLibraryInternalViewDataBindingNullListener137 = (listener) != null;
        // With no listener the click is dropped. A null info is passed through as is.
        if (androidDatabindingLibraryInternalViewDataBindingNullListener137) {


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
