/*
 * Implements the city-switch prompt binding. The constructor maps the root and three child views,
 * wires two click callbacks and calls invalidateAll. After that, executeBindings writes the city
 * text into both text views and installs click listeners on the image view and the second text
 * view. Changes are tracked in mDirtyFlags under the object's lock: setInfo and setListener each
 * set a bit and request a rebind, and executeBindings takes a snapshot of the bits and clears them
 * before doing work. Clicks arrive through _internalCallbackOnClick, which reads the listener and
 * City current at that moment.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSwitchCityPromptBindingImpl extends ViewSwitchCityPromptBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;

    public ViewSwitchCityPromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root ConstraintLayout, slots 1 and 3
        // the text views and slot 2 the image view; sViewsWithIds is null, so no view is looked up
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSwitchCityPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        mCallback17 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        // Sets the 0x4 bit so the first executeBindings both fills the texts and installs the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending 0x1 or 0x2 bit; 0x4 alone still
                // passes the 0x5 text check and the 0x4 listener check, so no work is skipped.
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
        // Ids 3 and 4 are the same ones the setters pass to notifyPropertyChanged; any other id
        // returns false and the value is ignored.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.City) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.main.model.City Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next executeBindings recomputes both
            // texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so a new listener redraws nothing; it is
            // simply read on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (local field count 0), so no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the copy and the clear happen under one lock, a setter that runs during the
            // binding pass sets its bit again and forces another pass, and its change is not lost.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.City info = mInfo;
        java.lang.String infoCityFormat = null;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        String infoCity = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // If info is null, infoCity stays null and Java string concatenation inserts the
                // text "null" after each prefix.
                if (info != null) {
                    // read info.city
                    infoCity = info.getCity();
                }


                // read ("切换到") + (info.city)
                infoCityFormat = ("切换到") + (infoCity);
                // read ("定位显示你在「") + (info.city)
                java.lang.String infoCityConcatStringLocat = ("定位显示你在「") + (infoCity);

                // read (("定位显示你在「") + (info.city)) + ("」")
                infoCity = (infoCityConcatStringLocat) + ("」");
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // By this point infoCity holds the bracketed sentence for the first text view, while
            // the second view gets the other prefix followed directly by the city name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoCityFormat);
        }
        // Listeners are attached only on a pass carrying 0x4, which means once after construction
        // or after each explicit invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback16);
            this.mboundView3.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // info
        cn.zaltador.metro.main.model.City info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerOnItemClickJavaLangObjectNull = false;
        // listener != null
        boolean listenerOnItemChildClickJavaLangObjectNull = false;



        // Any other sourceId matches neither case and the click is dropped; with a null listener
        // both clicks are ignored, and info is passed as read, which may be null.
        switch(sourceId) {
            case 1: {
                // listener != null
                listenerOnItemChildClickJavaLangObjectNull = (listener) != (null);
                if (listenerOnItemChildClickJavaLangObjectNull) {
                    // listener.onItemChildClick(info, callbackArg_0)
                    listener.onItemChildClick(info, callbackArg_0);
                }
                break;
            }
            case 2: {
                // listener != null
                listenerOnItemClickJavaLangObjectNull = (listener) != (null);
                if (listenerOnItemClickJavaLangObjectNull) {
                    // listener.onItemClick(info, callbackArg_0)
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
