/*
 * Takes the page address from the intent's "url" extra into theURL, then shows a progress dialog
 * and starts the base class load.
 */
package cn.zaltador.metro.ad;

import android.os.Bundle;

import cn.zaltador.metro.comm.baseWebViewActivity;

public class AdActivity extends baseWebViewActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theURL = getIntent().getStringExtra("url");
        showProgressDialog();
        startLoad();
    }
}
