/*
 * Callback with a position for the scrollable case and a plain invisibility notice.
 */
package cn.telrinex.libs.metro.common.widget;

public interface OnStickyChangeListener {

  void onScrollable(int position);

  void onInVisible();
}
