/*
 * Handles the confirm button of the shortcut prompt. It broadcasts a home-screen shortcut request,
 * then saves the answered flag and the current app version to config, as the cancel button does.
 */
package cn.zaltador.metro.main;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ShortCut shortCut;

    ConfirmClickListener(ShortCut shortCut) {
        this.shortCut = shortCut;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shortCut.createShortCut();
        shortCut.comm.setConfigParams("cn.zaltador.mainActivity",
                "shortCut", "true");
        shortCut.comm.setConfigParams("cn.zaltador.mainActivity",
                "appVersion", shortCut.curAppVer);
    }
}
