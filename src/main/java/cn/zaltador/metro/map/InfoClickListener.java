/*
 * Click handler for the panel's info button. It hides the panel first, then runs the caller's
 * callback if one was given, so a null listener only closes the panel.
 */
package cn.zaltador.metro.map;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final MapSettingPanel panel;
    private final MapSettingPanel.SettingPanleBtnListener infoListener;

    InfoClickListener(MapSettingPanel panel, MapSettingPanel.SettingPanleBtnListener infoListener) {
        this.panel = panel;
        this.infoListener = infoListener;
    }

    @Override
    public void onClick(View v) {
        this.panel.hide();
        if (this.infoListener != null) {
            this.infoListener.onClick();
        }
    }
}
