/*
 * Drives a placeholder row shown when a facility list is empty or fails to load. setInfo and
 * setListener store their variables and set dirty bits 0x1 and 0x2, and invalidateAll sets 0x4.
 * executeBindings copies the PlaceHolder's icon, prompt and click text into four child views and
 * derives each view's visibility. The two text views forward clicks through OnClickListener
 * wrappers with source ids 1 and 2 into _internalCallbackOnClick, which calls the listener current
 * at that moment. Because of this, changing the listener never needs to rewrite any view.
 */
package cn.zaltador.metro.main.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.zaltador.metro.main.OnItemPlaceHolderClickListener;
import cn.zaltador.metro.main.generated.callback.OnClickListener;
import cn.zaltador.metro.main.model.PlaceHolder;
import cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt;

public class ListItemFacilityEmptyOrFailBindingImpl extends ListItemFacilityEmptyOrFailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null: mapBindings fills the five slots from the layout's own binding
        // tags, with no id lookup and no included layouts.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatTextView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback11;

    public ListItemFacilityEmptyOrFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the image and three text views at 1–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemFacilityEmptyOrFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Each bound view's tag is cleared once it has been located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 1);
        // Sets 0x4, which lies inside the 0x5 mask, so the first pass both attaches the callbacks
        // and binds info. With info still null, the icon, prompt and both texts come out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits; after this, only 0x1, 0x2 and 0x4 are ever stored in the
                // field.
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
        // 3 and 4 are this layout's ids for info and listener, the same ids the setters pass to
        // notifyPropertyChanged.
        if (3 == variableId) {
            setInfo((PlaceHolder) variable);
        }
        else if (4 == variableId) {
            setListener((OnItemPlaceHolderClickListener) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable PlaceHolder Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x1 makes the next pass rebind every info-driven view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 3, then schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable OnItemPlaceHolderClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 lies outside both the 0x5 and 0x4 masks, so a new listener alone leaves every
            // view untouched, and the requested pass only clears the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // info.showSupplement()
        boolean infoSupplement = false;
        // info.clickText
        String infoClickText = null;
        // info.prompt
        String infoPrompt = null;
        // info.icon
        int infoIcon = 0;
        // info.showReload()
        boolean infoReload = false;
        int infoIconVisibility = 0;
        int infoPromptVisibility = 0;
        // info
        PlaceHolder info = mInfo;
        int infoReloadVisibility = 0;
        int infoSupplementVisibility = 0;

        // 0x5 means either info changed (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With null info, every value keeps its default: icon 0, null prompt and click
                // text, and both show flags false.
                if (info != null) {
                    infoSupplement = info.showSupplement();
                    infoClickText = info.getClickText();
                    infoPrompt = info.getPrompt();
                    infoIcon = info.getIcon();
                    infoReload = info.showReload();
                }
            // These bits go only into the local copy, so they never persist in mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoSupplement) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoReload) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: icon 0 with prompt "" makes both infoIconMissing and infoPromptEmpty
                // true, so the image and the prompt become GONE.
                boolean infoIconMissing = infoIcon == 0;
                boolean infoPromptEmpty = TextUtils.isEmpty(infoPrompt);
                // Visibility follows the two PlaceHolder flags independently; when both are true,
                // both click texts are visible at once.
                infoSupplementVisibility = infoSupplement ? View.VISIBLE : View.GONE;
                infoReloadVisibility = infoReload ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x5L) != 0) {
                if(infoIconMissing) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoPromptEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // hide the icon when none is set and the prompt when it is empty
                infoIconVisibility = infoIconMissing ? View.GONE : View.VISIBLE;
                infoPromptVisibility = infoPromptEmpty ? View.GONE : View.VISIBLE;
        }

        // The callback objects never change, so they are attached only on a full invalidate, not
        // on every info change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback11);
            this.mboundView4.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(infoIconVisibility);
            // Called even when infoIcon is 0, after the image has been set to GONE.
            DataBindingAdapterKt.image(this.mboundView1, infoIcon);
            TextViewBindingAdapter.setText(this.mboundView2, infoPrompt);
            this.mboundView2.setVisibility(infoPromptVisibility);
            // Both text views show the same clickText; only their visibility and the callback
            // behind them differ.
            TextViewBindingAdapter.setText(this.mboundView3, infoClickText);
            this.mboundView3.setVisibility(infoReloadVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, infoClickText);
            this.mboundView4.setVisibility(infoSupplementVisibility);
        }
    }
    /**
     * sourceId is the id given to the wrapper: 1 arrives from mboundView3 and 2 from mboundView4.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        boolean listenerJavaLangObjectNull = false;
        // listener
        OnItemPlaceHolderClickListener listener = mListener;
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);



        // Any other source id does nothing; a null listener makes both cases no-ops.
        switch(sourceId) {
            case 1: {
                if (listenerJavaLangObjectNull) {


                    listener.onReloadClick();
                }
                break;
            }
            case 2: {
                if (listenerJavaLangObjectNull) {


                    listener.onOtherClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
