/*
 * Clamps a value into the closed range from low to high, for floats and ints.
 */
package cn.telrinex.libs.metro.common.behavior;

class MathUtils {

  static float constrain(float amount, float low, float high) {
    // For example, 5 with range 0 to 3 gives 3, and -2 gives 0.
    return amount < low ? low : (amount > high ? high : amount);
  }

  static int constrain(int amount, int low, int high) {
    return amount < low ? low : (amount > high ? high : amount);
  }

}
