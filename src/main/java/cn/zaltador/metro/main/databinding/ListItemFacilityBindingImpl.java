/*
 * Binds a facility row from a FacilityInfo: an image URL, the title and remark texts, a report
 * link shown only when the remark is empty, and a search button shown only when exit_switch equals
 * 1. Two click callbacks read mInfo and mListener at click time: the button calls onItemClick and
 * the report text calls onItemChildClick. Setters set dirty bits and request a rebind.
 * executeBindings clears the bits under the lock, attaches listeners only on the full 0x4 pass,
 * and recomputes every info-driven view when bit 0x1 or 0x4 is set.
 */
package cn.zaltador.metro.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemFacilityBindingImpl extends ListItemFacilityBinding implements cn.zaltador.metro.main.generated.callback.OnClickListener.Listener {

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

  /**
   * The remark text view; the base class has no public field for it, so only this class sets it.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView3;

  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public ListItemFacilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots, all found through binding tags because no id map is used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListItemFacilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots 5, 1, 4 and 2 become btnSearch, sdv, tvReport and tvTitle; slots 0 and 3 are kept in
    // this class.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.btnSearch.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.sdv.setTag(null);
    this.tvReport.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 2);
    mCallback6 = new cn.zaltador.metro.main.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 passes both the 0x5 and the 0x4 tests, so the first pass attaches the listeners and
      // fills every info-driven view.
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
    // 3 is the id for info and 4 the id for listener. Any other id returns false, and a value of
    // the wrong type throws ClassCastException at the cast.
    if (3 == variableId) {
      setInfo((cn.zaltador.metro.main.model.FacilityInfo) variable);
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
  public void setInfo(@Nullable cn.zaltador.metro.main.model.FacilityInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x2 is in neither mask tested by executeBindings, so a new listener needs no view
      // update; the callbacks pick it up on the next click.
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
      mDirtyFlags = 0;
    }
    java.lang.String infoRemark = null;
    int infoExit_switch = 0;
    java.lang.String infoImg = null;
    cn.zaltador.metro.main.model.FacilityInfo info = mInfo;
    java.lang.String infoFacility = null;
    boolean infoExit_switchEq1 = false;
    int infoExit_switchEq1BtnSearchAndroidViewViewVisibleBtnSearchAndroidViewViewGone = 0;
    int infoRemarkIsEmptyTvReportAndroidViewViewVisibleTvReportAndroidViewViewGone = 0;
    cn.zaltador.metro.main.OnItemClickListener listener = mListener;

    // Example: a remark that is empty with exit_switch 1 makes both tvReport and btnSearch
    // VISIBLE; a remark of "closed" with exit_switch 0 makes both GONE.
    if ((dirtyFlags & 0x5L) != 0) {



        // With null info the strings stay null and exit_switch stays 0. The remark then counts as
        // empty, so the report link shows and the search button is hidden.
        if (info != null) {
          // read info.img
          infoImg = info.getImg();
          // read info.remark
          infoRemark = info.getRemark();
          // read info.exit_switch
          infoExit_switch = info.getExit_switch();
          // read info.facility
          infoFacility = info.getFacility();
        }


        // read TextUtils.isEmpty(info.remark)
        boolean infoRemarkIsEmpty = TextUtils.isEmpty(infoRemark);
        // read info.exit_switch == 1
        infoExit_switchEq1 = (infoExit_switch) == (1);
      if((dirtyFlags & 0x5L) != 0) {
        if(infoRemarkIsEmpty) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      if((dirtyFlags & 0x5L) != 0) {
        if(infoExit_switchEq1) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }


        // read TextUtils.isEmpty(info.remark) ? View.VISIBLE : View.GONE
        infoRemarkIsEmptyTvReportAndroidViewViewVisibleTvReportAndroidViewViewGone = ((infoRemarkIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read info.exit_switch == 1 ? View.VISIBLE : View.GONE
        infoExit_switchEq1BtnSearchAndroidViewViewVisibleBtnSearchAndroidViewViewGone = ((infoExit_switchEq1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Attached only on a full pass; the callback objects never change, so later info or listener
      // updates do not need to reattach them.
      this.btnSearch.setOnClickListener(mCallback7);
      this.tvReport.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.btnSearch.setVisibility(infoExit_switchEq1BtnSearchAndroidViewViewVisibleBtnSearchAndroidViewViewGone);
      // The remark text is set even when it is empty; only the report link's visibility depends on
      // whether it is empty.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoRemark);
      // imageUrl comes from the app's DataBindingAdapterKt and receives the image string as read,
      // null included.
      cn.zaltador.metro.main.common.ext.DataBindingAdapterKt.imageUrl(this.sdv, infoImg);
      this.tvReport.setVisibility(infoRemarkIsEmptyTvReportAndroidViewViewVisibleTvReportAndroidViewViewGone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, infoFacility);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // info
        cn.zaltador.metro.main.model.FacilityInfo info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener the click is ignored.
        if (listenerJavaLangObjectNull) {



          // Search button path: sends the current info, which may be null, and the clicked view to
          // onItemClick.
          listener.onItemClick(info, callbackArg_0);
        }
        break;
      }
      case 1: {
        // info
        cn.zaltador.metro.main.model.FacilityInfo info = mInfo;
        // listener
        cn.zaltador.metro.main.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



          // Report text path: goes to onItemChildClick instead of onItemClick, with the same info
          // and view arguments.
          listener.onItemChildClick(info, callbackArg_0);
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
      flag 3 (0x8L): !TextUtils.isEmpty(info.remark)
      flag 4 (0x10L): TextUtils.isEmpty(info.remark)
      flag 5 (0x20L): info.exit_switch != 1
      flag 6 (0x40L): info.exit_switch == 1
  flag mapping end*/
}
