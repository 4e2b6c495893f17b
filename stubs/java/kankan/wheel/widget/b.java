/* Stand-in for the android-wheel library (not served by any registry; its one-letter names kept): listener for a change of the current item. */
package kankan.wheel.widget;

public interface b {
  void onChanged(WheelView wheel, int oldValue, int newValue);
}
