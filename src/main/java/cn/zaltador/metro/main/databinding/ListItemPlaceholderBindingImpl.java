/*
 * Binds a PlaceHolder model and a click listener to a list item that switches between a loading
 * panel and a message panel with an icon, a prompt and action texts. The setters record each
 * change as a bit in mDirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits under the object lock, reads the model once, and writes text and visibility to every
 * view. Click callbacks are attached to views 6 and 7 only on a full refresh, and they look up the
 * current listener only when a click happens.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;

public class ListItemPlaceholderBindingImpl extends ListItemPlaceholderBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so this stays null. The one view that has an id but no binding
     * expression is found by id and placed at index 8 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_Loading, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Callback ids match the switch in _internalCallbackOnClick: mCallback24 carries id 1 and is
     * set on view 6, and mCallback25 carries id 2 and is set on view 7.
     */
    private final android.view.View.OnClickListener mCallback24;

    public ListItemPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 9-slot array. Slots 0 to 7 hold the tagged views kept
        // below, and slot 8 holds the loading view found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 goes to the superclass as its LottieAnimationView field rather than into a
        // private field here.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view. Each bound view below
        // gets the same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding in the root view's tag, which is where the library looks it up for
        // that view.
        setRootTag(root);
        // listeners
        mCallback25 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        mCallback24 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        // Sets only the full-refresh bit, so the first pass writes every view and attaches both
        // click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 on its own already makes executeBindings do all its
                // work, because both the 0x5 and 0x4 masks include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. executeBindings resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 4 are the info and listener ids also passed to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.PlaceHolder) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemPlaceHolderClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info. It falls inside the 0x5 mask, so the next pass recomputes every
            // text and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemPlaceHolderClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 marks the listener. It lies outside both masks, so no view is rewritten,
            // which works because clicks read mListener when they happen.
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
        int infoIcon = 0;
        java.lang.String infoPrompt = null;
        boolean infoIsLoading = false;
        boolean infoIsReload = false;
        java.lang.String infoReloadText = null;
        boolean infoIsSupplement = false;

        synchronized(this) {
            // Taking and clearing the bits in one locked step matters. A setter that runs during
            // this pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.PlaceHolder info = mInfo;
        cn.zaltador.metro.main.OnItemPlaceHolderClickListener listener = mListener;

        int infoIsLoadingViewVISIBLEViewGONE = 0;
        int infoIsLoadingViewGONEViewVISIBLE = 0;
        int infoIsReloadViewVISIBLEViewGONE = 0;
        int infoIsSupplementViewVISIBLEViewGONE = 0;
        boolean infoIconInt0 = false;
        int infoIconInt0ViewGONEViewVISIBLE = 0;
        boolean textUtilsIsEmptyInfoPrompt = false;
        int textUtilsIsEmptyInfoPromptViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x5L) != 0) {



                // With info null, every value keeps its default: icon 0, prompt null and all three
                // flags false. That hides the icon, both prompt views, the loading panel and both
                // action texts, while the message panel stays visible.
                if (info != null) {
                    // read info.icon
                    infoIcon = info.getIcon();
                    // read info.prompt
                    infoPrompt = info.getPrompt();
                    // read info.showLoading()
                    infoIsLoading = info.showLoading();
                    // read info.showReload()
                    infoIsReload = info.showReload();
                    // read info.clickText
                    infoReloadText = info.getClickText();
                    // read info.showSupplement()
                    infoIsSupplement = info.showSupplement();
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    // These branch bits, 0x8 up to 0x4000, record which side each condition took.
                    // Only the 0x5 and 0x4 tests further down decide what is written.
                    if(infoIsLoading) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoIsReload) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoIsSupplement) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read info.icon == 0
                infoIconInt0 = (infoIcon) == (0);
                // read TextUtils.isEmpty(info.prompt)
                textUtilsIsEmptyInfoPrompt = android.text.TextUtils.isEmpty(infoPrompt);
                // read info.showLoading() ? View.GONE : View.VISIBLE
                infoIsLoadingViewGONEViewVISIBLE = ((infoIsLoading) ? (View.GONE) : (View.VISIBLE));
                // read info.showLoading() ? View.VISIBLE : View.GONE
                infoIsLoadingViewVISIBLEViewGONE = ((infoIsLoading) ? (View.VISIBLE) : (View.GONE));
                // read info.showReload() ? View.VISIBLE : View.GONE
                infoIsReloadViewVISIBLEViewGONE = ((infoIsReload) ? (View.VISIBLE) : (View.GONE));
                // read info.showSupplement() ? View.VISIBLE : View.GONE
                infoIsSupplementViewVISIBLEViewGONE = ((infoIsSupplement) ? (View.VISIBLE) : (View.GONE));

                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoIconInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(textUtilsIsEmptyInfoPrompt) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read info.icon == 0 ? View.GONE : View.VISIBLE
                infoIconInt0ViewGONEViewVISIBLE = ((infoIconInt0) ? (View.GONE) : (View.VISIBLE));
                // read TextUtils.isEmpty(info.prompt) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyInfoPromptViewGONEViewVISIBLE = ((textUtilsIsEmptyInfoPrompt) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // The loading panel (view 1) and the message panel (view 3) are complementary. For
            // example, showLoading() true gives VISIBLE here and GONE for view 3, and false gives
            // the reverse.
            this.mboundView1.setVisibility(infoIsLoadingViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoPrompt);
            // Views 2 and 5 both show the prompt and share one visibility. An empty or null prompt
            // hides both, since TextUtils.isEmpty treats null as empty.
            this.mboundView2.setVisibility(textUtilsIsEmptyInfoPromptViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(infoIsLoadingViewGONEViewVISIBLE);
            // An icon of 0 hides this image view, but the 0 is still passed on to the image
            // adapter.
            this.mboundView4.setVisibility(infoIconInt0ViewGONEViewVISIBLE);
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.mboundView4, infoIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoPrompt);
            this.mboundView5.setVisibility(textUtilsIsEmptyInfoPromptViewGONEViewVISIBLE);
            // Views 6 and 7 show the same click text but have separate switches: showReload()
            // drives view 6 and showSupplement() drives view 7.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, infoReloadText);
            this.mboundView6.setVisibility(infoIsReloadViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, infoReloadText);
            this.mboundView7.setVisibility(infoIsSupplementViewVISIBLEViewGONE);
        }
        // Listeners are set only on a full refresh because the callback objects never change. A
        // new listener is picked up at click time instead.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView6.setOnClickListener(mCallback24);
            this.mboundView7.setOnClickListener(mCallback25);
        }
    }
    /**
     * Routes clicks by callback id: 1 from view 6 calls onReloadClick, and 2 from view 7 calls
     * onOtherClick. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onOtherClick()
        cn.zaltador.metro.main.OnItemPlaceHolderClickListener listener1 = mListener;
        // listener.onReloadClick()
        cn.zaltador.metro.main.OnItemPlaceHolderClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listener1JavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // A click that arrives while no listener is set is ignored.
                if(listenerJavaLangObjectNull) {


                    listener.onReloadClick();
                }
                break;
            }
            case 2: {
                // listener != null
                listener1JavaLangObjectNull = (listener1) != (null);
                if(listener1JavaLangObjectNull) {


                    listener1.onOtherClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
