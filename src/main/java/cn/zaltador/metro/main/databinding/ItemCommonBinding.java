/*
 * Base binding for the item_common row. It holds an icon view, an arrow view, two text views and
 * four bindable values: text, icon, note and hideArrow. Each value has a getter here that reads
 * its protected field. The concrete subclass implements each abstract setter, which writes the
 * field, marks it dirty and schedules a rebind. Callers inflate or bind through the static
 * factories, then set the values; the views change on the next binding pass, not at once.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ItemCommonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNote;

  @Bindable
  protected String mText;

  /**
   * A drawable resource id; the subclass reads 0 as no icon and hides the icon view.
   */
  @Bindable
  protected int mIcon;

  @Bindable
  protected String mNote;

  /**
   * Boxed so it can be left unset; when bound, a null value counts as false and the arrow stays
   * shown.
   */
  @Bindable
  protected Boolean mHideArrow;

  protected ItemCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivIcon, AppCompatTextView tvContent,
      AppCompatTextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvNote = tvNote;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setIcon(int icon);

  public int getIcon() {
    return mIcon;
  }

  public abstract void setNote(@Nullable String note);

  @Nullable
  public String getNote() {
    return mNote;
  }

  public abstract void setHideArrow(@Nullable Boolean hideArrow);

  @Nullable
  public Boolean getHideArrow() {
    return mHideArrow;
  }

  @NonNull
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommonBinding>inflateInternal(inflater, R.layout.item_common, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommonBinding>inflateInternal(inflater, R.layout.item_common, null, false, component);
  }

  /**
   * The cast requires a view inflated from item_common.
   */
  public static ItemCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCommonBinding)bind(component, view, R.layout.item_common);
  }
}
