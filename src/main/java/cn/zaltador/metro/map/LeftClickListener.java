/*
 * Click handler for the panel's left button. It always hides the panel, then runs the caller's
 * callback only when one was supplied, so a null listener only closes the panel.
 */
package cn.zaltador.metro.map;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final MapSettingPanel panel;
    private final MapSettingPanel.SettingPanleBtnListener leftListener;

    LeftClickListener(MapSettingPanel panel, MapSettingPanel.SettingPanleBtnListener leftListener) {
        this.panel = panel;
        this.leftListener = leftListener;
    }

    @Override
    public void onClick(View v) {
        this.panel.hide();
        if (this.leftListener != null) {
            this.leftListener.onClick();
        }
    }
}
