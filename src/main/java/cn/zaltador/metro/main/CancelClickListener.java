/*
 * Handles the cancel button of the shortcut prompt. It creates no shortcut, but it saves
 * "shortCut" as "true" and stores the current app version, so the prompt is not offered again.
 */
package cn.zaltador.metro.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ShortCut shortCut;

    CancelClickListener(ShortCut shortCut) {
        this.shortCut = shortCut;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shortCut.comm.setConfigParams("cn.zaltador.mainActivity",
                "shortCut", "true");
        shortCut.comm.setConfigParams("cn.zaltador.mainActivity",
                "appVersion", shortCut.curAppVer);
    }
}
