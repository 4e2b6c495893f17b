/*
 * Fills a transfer-record row from a SearchRouteHistory and routes taps on its container to an
 * OnItemClickListener. Each setter stores its value, sets a bit in mDirtyFlags under the instance
 * lock and requests a rebind. executeBindings later takes and clears the flags, then refreshes
 * only the views whose bits are set. The bits are 0x1 for info, 0x4 for listener and 0x8 for a
 * full refresh from invalidateAll. The click callback is attached on a full refresh and reads
 * mListener and mInfo afresh at each click.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the shared click callback can call back into
 * _internalCallbackOnClick with its source id.
 */
public class ListItemTransferRecordBindingImpl extends ListItemTransferRecordBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Null because each bound view is found through its binding tag, not by view id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Start line name, start station, end line name and end station texts, held at mapped indices 1
   * to 4.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView3;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView4;

  /**
   * Created once in the constructor with source id 1 and reused, so each click on the container
   * reaches _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback14;

  /**
   * Starts with all bits set, so hasPendingBindings reports work even before the constructor's
   * invalidateAll narrows the value to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ListItemTransferRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns an array of 5 views indexed 0 to 4, with the container at 0 and the
    // texts at 1 to 4; the private constructor casts them by position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemTransferRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        );
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    // Once a view is mapped its binding tag is no longer needed, so it is cleared.
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.vgContainer.setTag(null);
    // Marks the root so DataBindingUtil can find this binding again from the view.
    setRootTag(root);
    mCallback14 = new OnClickListener(this, 1);
    // Schedules the first executeBindings with only the full-refresh bit, which also attaches the
    // click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 covers every view and any pending partial bits
        // become redundant.
        mDirtyFlags = 0x8L;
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

  // Variable ids: 3 = info, 6 = position, 4 = listener
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id that matches none of the three returns false, so a caller can tell the variable does
    // not belong to this layout.
    if (3 == variableId) {
      setInfo((cn.zaltador.metro.main.model.SearchRouteHistory) variable);
    }
    else if (6 == variableId) {
      // Unboxes the Object, so a null or non-Integer value throws here.
      setPosition((int) variable);
    }
    else if (4 == variableId) {
      setListener((cn.zaltador.metro.main.OnItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable cn.zaltador.metro.main.model.SearchRouteHistory Info) {
    this.mInfo = Info;
    synchronized(this) {
      // Bit 0x1 falls inside the 0x9 mask in executeBindings, so the four texts and two tints are
      // refreshed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setPosition(int Position) {
    // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
    // never reads it.
    this.mPosition = Position;
  }

  public void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x4 is in no executeBindings mask; it only keeps hasPendingBindings true until the
      // next pass, since the new listener is picked up at click time.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so there is never a field change to
    // handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter running during this pass sets fresh
      // bits for a following pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String infoEStationName = null;
    java.lang.String infoSLineColor = null;
    java.lang.String infoSLineName = null;
    java.lang.String infoELineName = null;
    java.lang.String infoELineColor = null;
    java.lang.String infoSStationName = null;
    cn.zaltador.metro.main.model.SearchRouteHistory info = mInfo;
    cn.zaltador.metro.main.OnItemClickListener listener = mListener;

    // 0x9 is info (0x1) or full refresh (0x8). Example: setInfo after the first pass leaves 0x1;
    // 0x1 & 0x9 is nonzero, so the texts update, while 0x1 & 0x8 is 0, so the click listener is
    // not set again.
    if ((dirtyFlags & 0x9L) != 0) {



            // With a null info all six strings stay null, and the texts and tints are bound with
            // null.
            if (info != null) {
                // read info.EStationName
                infoEStationName = info.getEStationName();
                // read info.SLineColor
                infoSLineColor = info.getSLineColor();
                // read info.SLineName
                infoSLineName = info.getSLineName();
                // read info.ELineName
                infoELineName = info.getELineName();
                // read info.ELineColor
                infoELineColor = info.getELineColor();
                // read info.SStationName
                infoSStationName = info.getSStationName();
            }
    }
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoSLineName);
        // Passes the start line's color string to the backgroundTint adapter for the start line
        // name view; the end line gets the same treatment below.
        cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.backgroundTint(this.mboundView1, infoSLineColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoSStationName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoELineName);
        cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.backgroundTint(this.mboundView3, infoELineColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoEStationName);
    }
    // Only a full refresh attaches the callback, and it is the same object each time, so one
    // attachment is enough.
    if ((dirtyFlags & 0x8L) != 0) {

        this.vgContainer.setOnClickListener(mCallback14);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // listener
    cn.zaltador.metro.main.OnItemClickListener listener = mListener;
    // info
    cn.zaltador.metro.main.model.SearchRouteHistory info = mInfo;
    // listener != null
    boolean listenerJavaLangObjectNull = false;



    // A null listener makes the click do nothing.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {




        // Passes the record current at click time, possibly null, and the clicked container view;
        // the position is not passed.
        listener.onItemClick(info, callbackArg_0);
    }
  }
}
