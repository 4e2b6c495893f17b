/*
 * Click handler for the panel's right button. It always hides the panel before calling the
 * caller's callback, and it skips the callback when none was supplied.
 */
package cn.zaltador.metro.map;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final MapSettingPanel panel;
    private final MapSettingPanel.SettingPanleBtnListener rightListener;

    RightClickListener(MapSettingPanel panel, MapSettingPanel.SettingPanleBtnListener rightListener) {
        this.panel = panel;
        this.rightListener = rightListener;
    }

    @Override
    public void onClick(View v) {
        this.panel.hide();
        if (this.rightListener != null) {
            this.rightListener.onClick();
        }
    }
}
