/*
 * Loads the privacy policy page into a WebView once the privacy agreement call answers. The
 * toolbar's back arrow leaves the screen.
 */
package cn.zaltador.metro.main.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.bean.PrivacyAgreement;
import cn.zaltador.metro.main.module.AppModule;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseP;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The privacy policy (from About): the page whose address the privacy agreement call gives.
 */
@EActivity(R.layout.activity_privacy_policy)
public class PrivacyPolicyActivity extends AppActivity {
    @ViewById
    Toolbar toolbar;

    @Override
    protected void init() {
        // The navigation arrow acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Looked up directly instead of through @ViewById, and final so that the callback below
        // can reach it.
        final WebView webView = findViewById(R.id.wv);
        // The callback is built with this screen. AppModule hands onSuccess an answer already
        // typed as PrivacyAgreement.
        new AppModule<BaseP>(activity, null).getPrivacyAgreement(new SimpleApiCallback<PrivacyAgreement>(this) {
            @Override
            public void onSuccess(PrivacyAgreement privacyAgreement) {
                // Without a data block nothing is loaded and the WebView stays blank.
                if (privacyAgreement.getData() != null) {
                    webView.loadUrl(privacyAgreement.getData().getPrivacy_policy_url());
                }
            }
        });
    }
}
