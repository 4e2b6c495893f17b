/*
 * Binds an ElevatorInfo and an OnItemClickListener onto the small elevator row: an elevator image
 * and name text are filled from info, and the container forwards clicks. The setters OR a bit into
 * mDirtyFlags and request a rebind. executeBindings copies and clears the bits under the lock and
 * updates only the affected views. Clicks reach _internalCallbackOnClick through mCallback19,
 * created once with source id 1, which reads mInfo and mListener at the moment of the click.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class ListItemElevatorSupplementSmallBindingImpl extends ListItemElevatorSupplementSmallBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivStatus is found by id, and it goes to slot 3. The other three slots come from the
        // layout's bound views.
        sViewsWithIds.put(R.id.ivStatus, 3);
    }
    // click callback for the container
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public ListItemElevatorSupplementSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts the four slots as 0 container, 1 elevator image, 2 name
        // text, 3 status image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemElevatorSupplementSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // These views are already captured in the array, so their tags are no longer needed.
        this.ivElevator.setTag(null);
        this.tvElevator.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // This runs after the all-ones field initializer and leaves only 0x4 set, so the first
        // pass draws info (0 and null if unset) and attaches the click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Pending 0x1 or 0x2 bits are overwritten. Info is redrawn anyway, because 0x4 is
                // inside the 0x5 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any setter or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 selects info and 4 selects listener, and the method returns false for other ids. The
        // casts throw if the value has the wrong type.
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
            // Bit 0x1 makes executeBindings redraw the image and the name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 alone does not change any view, because the listener is looked up only when
            // a click arrives.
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
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this locked copy adds its bit to the fresh zero value and
            // is handled on the next pass.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.ElevatorInfo info = mInfo;
        int infoResId = 0;
        java.lang.String infoName = null;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;

        // The mask covers info (0x1) and invalidation (0x4). For example, flags 0x3 give 0x3 & 0x5
        // = 0x1, so info is read.
        if ((dirtyFlags & 0x5L) != 0) {



                // When info is null, the defaults 0 and null are kept, and they still overwrite
                // the image and text below.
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
        // The same callback object is reused, so it is set only on invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.vgContainer.setOnClickListener(mCallback19);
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
        boolean androidDatabindingLibraryInternalViewDataBindingNullListener60 = (listener) != null;
        // Without a listener the click has no effect. info may be null and is forwarded unchanged.
        if (androidDatabindingLibraryInternalViewDataBindingNullListener60) {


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
