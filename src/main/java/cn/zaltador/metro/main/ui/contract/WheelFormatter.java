/*
 * Maps an arbitrary item object to a String through formatItem.
 */
package cn.zaltador.metro.main.ui.contract;

public interface WheelFormatter {
    String formatItem(Object obj);
}
