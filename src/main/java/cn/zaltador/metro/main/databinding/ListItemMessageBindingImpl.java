/*
 * Binds one message row: the title, intro and time go into text views, and three visibility rules
 * follow the message's read flag, showDate flag and cover string. Each setter stores a value, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings copies and clears those bits under
 * the lock, reads each field of the message once, works out the visibilities and applies them
 * together with the texts. The container's click listener is attached only on a full invalidation,
 * and the current message and listener are read when a click arrives.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ListItemMessageBindingImpl extends ListItemMessageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // vgContent and line have ids but no binding expressions, so mapBindings puts them in
        // fixed slots 6 and 7; with the root at 0 and five tagged views at 1 to 5, the array needs
        // eight slots.
        sViewsWithIds.put(R.id.vgContent, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public ListItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order maps the array onto the base constructor: 0 is the root container, 1 the
        // time, 2 the dot, 3 the title, 4 the content and 5 the image.
        super(bindingComponent, root, 0
              , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
              , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
              , (android.view.View) bindings[7]
              , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
              , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
              , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
              , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Only views located by tag have their tags cleared; vgContent and line were located by
        // id.
        this.IvDot.setTag(null);
        this.containerLayout.setTag(null);
        this.sdv.setTag(null);
        this.tvContent.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new OnClickListener(this, 1);
        // This narrows the all-ones initial value to 0x4, which passes both the 0x5 and 0x4 tests
        // on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.Message) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.main.model.Message Info) {
        this.mInfo = Info;
        synchronized(this) {
            // 0x1 joins 0x4 in the 0x5 mask that refreshes every message view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 is in no test in executeBindings, because the listener is read at click time.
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
            // The flags are copied and cleared under the lock, so a bit set by a setter during
            // this pass stays pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoTime = null;
        java.lang.String infoIntro = null;
        boolean infoRead = false;
        boolean androidTextEmptyInfoCover = false;
        boolean infoShowDate = false;
        cn.zaltador.metro.main.model.Message info = mInfo;
        int infoShowDateViewVISIBLEViewGONE = 0;
        int androidTextEmptyInfoCoverViewGONEViewVISIBLE = 0;
        java.lang.String infoTitle = null;
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        java.lang.String infoCover = null;
        int infoReadViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null message leaves every value at its default: texts null, read and showDate
                // false and cover null. That shows the dot, hides the time and hides the image.
                if (info != null) {
                    // read info.time
                    infoTime = info.getTime();
                    // read info.cover
                    infoCover = info.getCover();
                    // read info.intro
                    infoIntro = info.getIntro();
                    // read info.read
                    infoRead = info.getRead();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.showDate
                    infoShowDate = info.getShowDate();
                }
            // These bits, like the others from 0x8 to 0x100 in the flag mapping below, record in
            // the local copy which side each condition took; they are not written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoRead) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoShowDate) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read android.text.TextUtils.isEmpty(info.cover)
                androidTextEmptyInfoCover = android.text.TextUtils.isEmpty(infoCover);
            // read info.read ? View.GONE : View.VISIBLE
            infoReadViewGONEViewVISIBLE = ((infoRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read info.showDate ? View.VISIBLE : View.GONE
            infoShowDateViewVISIBLEViewGONE = ((infoShowDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // TextUtils.isEmpty is true for both null and an empty string: for example, cover ""
            // sets 0x10 and hides sdv, while a non-empty cover sets 0x8 and shows it.
            if((dirtyFlags & 0x5L) != 0) {
                if(androidTextEmptyInfoCover) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read android.text.TextUtils.isEmpty(info.cover) ? View.GONE : View.VISIBLE
                androidTextEmptyInfoCoverViewGONEViewVISIBLE = ((androidTextEmptyInfoCover) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The dot's visibility is inverted, so a read message hides it and an unread one shows
            // it; the time is shown only when showDate is true.
            this.IvDot.setVisibility(infoReadViewGONEViewVISIBLE);
            this.sdv.setVisibility(androidTextEmptyInfoCoverViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, infoIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, infoTime);
            this.tvTime.setVisibility(infoShowDateViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, infoTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This is attached once; changing the listener later needs no rebind because
            // _internalCallbackOnClick reads mListener on every click.
            this.containerLayout.setOnClickListener(mCallback34);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // info
        cn.zaltador.metro.main.model.Message info = mInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;


        // With no listener the click is ignored; the message is passed even when null, and
        // sourceId is not checked since only callback id 1 exists.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(info, callbackArg_0);
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(info.cover) is false
        flag 4 (0x10L): TextUtils.isEmpty(info.cover) is true
        flag 5 (0x20L): info.showDate is false
        flag 6 (0x40L): info.showDate is true
        flag 7 (0x80L): info.read is false
        flag 8 (0x100L): info.read is true
    flag mapping end*/
}
