/*
 * Binds a list row made of a container, a prompt text view and two clickable text views. The
 * prompt is the info string followed by a fixed suffix, and clicks on the two other texts go to an
 * OnItemClickListener together with that string. Setters store a variable, set its dirty bit and
 * request a rebind. executeBindings later reads and clears the bits under the lock and updates
 * only the views those bits cover. The click callbacks read mInfo and mListener when the click
 * happens, so a listener set after binding still receives clicks without being reattached.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemEmptyFeedbackAndChangCityBindingImpl extends ListItemEmptyFeedbackAndChangCityBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;

    public ListItemEmptyFeedbackAndChangCityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 4 views of this layout into an array indexed by binding slot, which the
        // private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemEmptyFeedbackAndChangCityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches; there are none, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChangeCity.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvPrompt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        mCallback32 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings both attaches the click listeners and sets the
        // prompt text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone covers every step of executeBindings, because
                // both of its tests, against 0x5 and against 0x4, include that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including a variable that has been set but not
            // yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id for info and 4 the id for listener. Any other id returns false so the caller
        // can tell the variable is not part of this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setInfo((java.lang.String) variable);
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
    public void setInfo(@Nullable java.lang.String Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 makes the next pass rebuild only the prompt text; the click listeners are
            // not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Neither mask tested in executeBindings contains bit 0x2, so a new listener causes no
            // view work; the callbacks pick it up on the next click.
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
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        java.lang.String infoSearch = null;

        // Example: after setInfo("X") the flags are 0x1; 0x1 & 0x5 is nonzero, so the prompt
        // becomes X followed by the suffix. A null info is concatenated as the text null.
        if ((dirtyFlags & 0x5L) != 0) {



                // read info + "地铁搜索不到该站点"
                infoSearch = (info) + ("地铁搜索不到该站点");
        }
        // Only a full invalidateAll pass attaches the listeners; the callback objects are final,
        // so attaching them once is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvChangeCity.setOnClickListener(mCallback33);
            this.tvFeedback.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrompt, infoSearch);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // info
                java.lang.String info = mInfo;
                // listener
                cn.zaltador.metro.main.OnItemClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // When no listener has been set the click does nothing.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // Passes the current mInfo and the clicked view, which is the change-city
                    // text.
                    listener.onItemChildClick(info, callbackArg_0);
                }
                break;
            }
            case 1: {
                // info
                java.lang.String info = mInfo;
                // listener
                cn.zaltador.metro.main.OnItemClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onItemClick(info, callbackArg_0);
                }
                break;
            }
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
