/*
 * Implements the splash ad binding. There are no variables and no observed fields, so its only
 * work is one call made on the tvSkip view. The constructor maps five slots, stores the views and
 * calls invalidateAll, which sets bit 0x1. executeBindings makes its single call only when that
 * bit is set.
 */
package cn.zaltador.metro.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public class LayoutSelfSplashAdBindingImpl extends LayoutSelfSplashAdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Id-only views take slots 2 to 4. The root is at slot 0 and tvSkip at slot 1, as the
    // constructor's casts show.
    sViewsWithIds.put(R.id.vgAdSelf, 2);
    sViewsWithIds.put(R.id.tvAdMark, 3);
    sViewsWithIds.put(R.id.sdv, 4);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutSelfSplashAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutSelfSplashAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 for the field count because there is nothing observable to listen to.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvSkip.setTag(null);
    // Tags the root with this binding so a later bind call on the same view can find it, then
    // schedules the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this class uses, so assigning it fully describes the pending
        // work.
        mDirtyFlags = 0x1L;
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
    // This class holds no variable fields, so nothing is stored, yet true is returned for every
    // id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases, so every field change returns false and never causes a refresh.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only invalidateAll sets bit 0x1, so this call runs on the first pass after construction and
    // again only after another invalidateAll, not after later changes to the views.
    if ((dirtyFlags & 0x1L) != 0) {

        cn.zaltador.metro.metroview.common.ext.DataBindingAdapterKt.addStatusBarHeight(this.tvSkip, true);
    }
  }
}
