/*
 * Binds a PlaceHolder to the city placeholder row. It switches between a loading group and a
 * content group, and shows or hides the icon, the prompt texts and two clickable texts. Setters
 * record a dirty bit under a lock and request a rebind. executeBindings later takes and clears the
 * bits, derives every value from one snapshot of mInfo, and writes text and visibility to the
 * views. Two click callbacks, attached on the full rebind, route through _internalCallbackOnClick
 * to the current listener.
 */
package cn.zaltador.metro.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zaltador.metro.main.R;

public class ListItemCityPlaceholderBindingImpl extends ListItemCityPlaceholderBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the loading animation has an id; mapBindings puts it at index 8, after the eight
        // expression-bound views at indices 0 to 7.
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
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;

    public ListItemCityPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a nine-slot array, which the
        // private constructor casts into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemCityPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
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
        // Each looked-up view's tag is cleared to null, and setRootTag then records this binding
        // on the root view.
        setRootTag(root);
        // listeners
        mCallback29 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
        mCallback30 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flag value with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: a full rebind already covers info and listener, so
                // their separate bits are not needed.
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
        // Ids 3 and 4 match the ones the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller this layout has no such variable.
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

    public void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info) {
        this.mInfo = Info;
        // The bit is set under the same lock that executeBindings uses to take and clear the
        // flags. A change made during a bind therefore stays set for the pass that requestRebind
        // schedules.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemPlaceHolderClickListener Listener) {
        this.mListener = Listener;
        // Bit 0x2 alone changes no view in executeBindings; the new listener is seen because
        // _internalCallbackOnClick reads mListener on each click.
        synchronized(this) {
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
        // Taking and clearing the flags in one locked step means bits set after this point start a
        // fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int infoIcon = 0;
        java.lang.String infoPrompt = null;
        boolean infoShowLoading = false;
        boolean infoShowReload = false;
        // Read into a local once, so the whole pass uses a single PlaceHolder even if setInfo runs
        // meanwhile.
        cn.zaltador.metro.main.model.PlaceHolder info = mInfo;
        boolean infoShowSupplement = false;
        java.lang.String infoClickText = null;
        boolean infoIconInt0 = false;
        boolean infoPromptEmpty = false;
        int infoShowLoadingViewGONEViewVISIBLE = 0;
        int infoShowLoadingViewVISIBLEViewGONE = 0;
        int infoShowReloadViewVISIBLEViewGONE = 0;
        int infoShowSupplementViewVISIBLEViewGONE = 0;
        int infoIconInt0ViewGONEViewVISIBLE = 0;
        int infoPromptEmptyViewGONEViewVISIBLE = 0;

        // 0x5 means info changed (0x1) or a full rebind was requested (0x4); a listener-only
        // change skips every view update.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null info every value keeps its default: icon 0, prompt and click text
                // null, and all show flags false. In that case the loading group, icon, both
                // prompts, reload text and supplement text are GONE, and only mboundView3 shows.
                if (info != null) {
                    // read info.icon
                    infoIcon = info.getIcon();
                    // read info.prompt
                    infoPrompt = info.getPrompt();
                    // read info.showLoading
                    infoShowLoading = info.showLoading();
                    // read info.showReload
                    infoShowReload = info.showReload();
                    // read info.clickText
                    infoClickText = info.getClickText();
                    // read info.showSupplement
                    infoShowSupplement = info.showSupplement();
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    if(infoShowLoading) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoShowReload) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoShowSupplement) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read info.icon == 0
                infoIconInt0 = (infoIcon) == (0);
                // read TextUtils.isEmpty(info.prompt)
                infoPromptEmpty = TextUtils.isEmpty(infoPrompt);
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoIconInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(infoPromptEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read info.showLoading ? View.GONE : View.VISIBLE
                infoShowLoadingViewGONEViewVISIBLE = (infoShowLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read info.showLoading ? View.VISIBLE : View.GONE
                infoShowLoadingViewVISIBLEViewGONE = (infoShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read info.showReload ? View.VISIBLE : View.GONE
                infoShowReloadViewVISIBLEViewGONE = (infoShowReload) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read info.showSupplement ? View.VISIBLE : View.GONE
                infoShowSupplementViewVISIBLEViewGONE = (infoShowSupplement) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // An icon id of 0 hides the image view. TextUtils.isEmpty is true for a null or
            // zero-length prompt, and either case hides both prompt texts.
            infoIconInt0ViewGONEViewVISIBLE = ((infoIconInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            infoPromptEmptyViewGONEViewVISIBLE = ((infoPromptEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // mboundView1 and mboundView3 take opposite visibility from showLoading. With
            // showLoading true the first is VISIBLE and the second GONE, and the reverse when it
            // is false, so exactly one of the two shows.
            this.mboundView1.setVisibility(infoShowLoadingViewVISIBLEViewGONE);
            // The prompt goes to both mboundView2 and mboundView5, and clickText to both
            // mboundView6 and mboundView7. The two click-text views differ only in the show flag
            // that controls them and the callback they carry.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoPrompt);
            this.mboundView2.setVisibility(infoPromptEmptyViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(infoShowLoadingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(infoIconInt0ViewGONEViewVISIBLE);
            // The icon id is handed to the image adapter even when it is 0; in that case the view
            // has just been set GONE.
            cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.image(this.mboundView4, infoIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoPrompt);
            this.mboundView5.setVisibility(infoPromptEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, infoClickText);
            this.mboundView6.setVisibility(infoShowReloadViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, infoClickText);
            this.mboundView7.setVisibility(infoShowSupplementViewVISIBLEViewGONE);
        }
        // Click listeners are attached only on a full rebind and are never replaced afterwards.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView6.setOnClickListener(mCallback29);
            this.mboundView7.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        cn.zaltador.metro.main.OnItemPlaceHolderClickListener listener = mListener;
        // The listener is copied to a local once, so the null check and the call below both use
        // the same reference even if setListener changes the field meanwhile.
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);




        // Source id 1, on mboundView6, calls onReloadClick, and id 2, on mboundView7, calls
        // onOtherClick. A null listener or any other id does nothing.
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
    // dirty flag: 0x1 info, 0x2 listener, 0x4 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
