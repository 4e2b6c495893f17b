/* Stand-in for the QuickSideBar library (not served by any registry): touches on the letter bar. */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
  /** letter is the one under the finger, position its index, y the touch y in the bar. */
  void onLetterChanged(String letter, int position, float y);

  void onLetterTouching(boolean touching);
}
