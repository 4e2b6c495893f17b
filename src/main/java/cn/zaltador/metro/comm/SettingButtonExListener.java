/*
 * Callback for SettingButtonEx, given the clicked view and its state after the toggle.
 */
package cn.zaltador.metro.comm;

import android.view.View;

public interface SettingButtonExListener {

	public void onClick(View v, boolean newVlaue);

}
