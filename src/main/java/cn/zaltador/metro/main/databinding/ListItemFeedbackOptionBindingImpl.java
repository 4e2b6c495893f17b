/*
 * Binds a FeedbackConfigOption and an OnItemClickListener to a list row of three views: a
 * ConstraintLayout container, a status image and a text view. setInfo and setListener store the
 * value, set a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock, then writes the drawable, text, tag and colour only when the option
 * or everything is dirty. Clicks on the container go through mCallback20 to
 * _internalCallbackOnClick, which reads the current option and listener when the click happens.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import cn.zaltador.metro.main.R;

public class ListItemFeedbackOptionBindingImpl extends ListItemFeedbackOptionBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback20;

    public ListItemFeedbackOptionBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from the layout; the slots used below are 0 for the
        // container, 1 for the status image and 2 for the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemFeedbackOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Tags from the layout are cleared on every bound view; mboundView2's tag is later reused
        // to hold the option id.
        this.ivStatus.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.vgContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x4 bit set, replacing the all-ones start value, so the first binding
        // pass attaches the click listener and draws the row with whatever option is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone still passes the 0x5 test in executeBindings,
                // so every view is refreshed.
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
        // 3 is the id setInfo passes to notifyPropertyChanged and 4 the one setListener passes;
        // any other id changes nothing and returns false.
        if (3 == variableId) {
            setInfo((cn.telrinex.libs.metro.bean.FeedbackConfigOption) variable);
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
    public void setInfo(@Nullable cn.telrinex.libs.metro.bean.FeedbackConfigOption Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks the option as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 marks the listener; no branch in executeBindings tests it alone, because the
            // click handler reads mListener at click time.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int infoId = 0;
        java.lang.Object infoOption = null;
        boolean infoSelected = false;
        cn.telrinex.libs.metro.bean.FeedbackConfigOption info = mInfo;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        int infoSelectedColor = 0;
        java.lang.String stringValueOfInfoOption = null;
        android.graphics.drawable.Drawable infoSelectedDrawable = null;
        int mboundView2TextColor = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null option leaves id 0, option null and selected false, so the row gets the
                // normal drawable, the color_525252 text colour and null text.
                if (info != null) {
                    // read info.id
                    infoId = info.getId();
                    // read info.option
                    infoOption = info.getOption();
                    // read info.selected
                    infoSelected = info.getSelected();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read info.selected ? @color/red : @color/color_525252
                infoSelectedColor = ((infoSelected) ? (getColorFromResource(mboundView2, R.color.red)) : (getColorFromResource(mboundView2, R.color.color_525252)));
                // read info.option.toString()
                if (infoOption != null) {
                    // toString is called only on a non-null option; otherwise the text view
                    // receives null.
                    stringValueOfInfoOption = infoOption.toString();
                }
                // read info.selected ? @drawable/ic_facility_selected : @drawable/ic_facility_normal
                infoSelectedDrawable = AppCompatResources.getDrawable(ivStatus.getContext(), infoSelected ? R.drawable.ic_facility_selected : R.drawable.ic_facility_normal);
            // Example: selected true gives R.color.red and ic_facility_selected; selected false
            // gives color_525252 and ic_facility_normal.
            mboundView2TextColor = infoSelectedColor;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The click listener is attached only on a full invalidation, which the constructor
            // performs once.
            this.vgContainer.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivStatus, infoSelectedDrawable);
            // The option id is stored as the text view's tag (boxed to Integer), so code holding
            // the view can read which option it shows.
            this.mboundView2.setTag(infoId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfInfoOption);
            this.mboundView2.setTextColor(mboundView2TextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // info
        cn.telrinex.libs.metro.bean.FeedbackConfigOption info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener the click is dropped; the option passed on may still be null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
