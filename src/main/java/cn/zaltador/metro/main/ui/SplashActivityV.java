/*
 * View contract the splash presenter calls to navigate, report ad display and choose between ad
 * and privacy.
 */
package cn.zaltador.metro.main.ui;

import cn.telrinex.libs.app.ui.BaseActivityV;

public interface SplashActivityV extends BaseActivityV {
    void go2Main();
    void onSplashADPresent(boolean skip);
    void onSplashAd3Present(String splashAdPic, String splashAdUrl);
    void showADorPrivacy(Boolean status);
}
