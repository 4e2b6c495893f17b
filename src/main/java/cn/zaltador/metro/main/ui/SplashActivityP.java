/*
 * Presenter for the splash screen that chooses which splash advertisement to show and reports each
 * outcome to the view, which can be going to the main screen, an SDK ad appearing, or a fixed
 * picture ad. The ad type string from the ad model picks a branch, and each branch either hands
 * the container to an ad SDK or reads picture and link entries from online config. Click callbacks
 * from the two SDK branches set one shared flag, which isClickAd() exposes. A separate network
 * fetch of the privacy agreement stores its version fields and tells the view whether it
 * succeeded.
 */
package cn.zaltador.metro.main.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.bean.PrivacyAgreement;
import cn.zaltador.metro.main.module.AppModule;
import cn.telrinex.libs.app.common.net.MyAsyncHttpClient;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivityP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Arrays;
import java.util.List;

public class SplashActivityP extends BaseActivityP<SplashActivityV> {
    private ADModel<SplashActivityP> adModel;
    private OnlineConfigModule onlineConfigModule;
    private AppModule<SplashActivityP> appModule;

    /**
     * Set by the Tencent and TT click callbacks and never reset. Once it is true, a Tencent
     * dismissal no longer navigates to the main screen.
     */
    private boolean isClickAd = false;
    /**
     * This field and the two below are filled only by a successful privacy fetch. Otherwise they
     * keep their defaults of 0 and null.
     */
    public int privacyVer;
    public String privacyVersion;
    public PrivacyAgreement privacyAgreement;

    public SplashActivityP(Activity activity, SplashActivityV view) {
        super(activity, view);
        adModel = new ADModel<>(activity, this);
        onlineConfigModule = new OnlineConfigModule();
        appModule = new AppModule<>(activity, this);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Drops pending HTTP requests registered under this activity, after the base teardown has
        // run.
        MyAsyncHttpClient.cancelRequests(activity, true);
    }

    public void showSplashAD(final ViewGroup vg_AD, final Button btn_SkipAd) {
        String splash_type = adModel.getSplashType(activity);
        // Type "1" makes no view call at all, unlike an unrecognised type, which goes straight to
        // main.
        if (TextUtils.equals("1", splash_type)) {
        } else if (TextUtils.equals("2", splash_type)) {
            // 腾讯广告
            btn_SkipAd.setVisibility(View.GONE);
            // The skip button is hidden before the Tencent load starts and is passed to the ad
            // model along with the container.
            adModel.showTencentSplash(activity, vg_AD, btn_SkipAd, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    // 如果用户点击了广告将不会到主页
                    if (!isClickAd)
                        view.go2Main();
                }

                @Override
                public void onNoAD(AdError adError) {
                    // With no ad to show, the splash moves on to main at once.
                    view.go2Main();
                }

                @Override
                public void onADPresent() {
                    view.onSplashADPresent(false);
                }

                @Override
                public void onADClicked() {
                    isClickAd = true;
                }

                @Override
                public void onADTick(long l) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long l) {

                }
            });
        } else if (TextUtils.equals("3", splash_type)) {
            // 固定图片广告
            String splashAdPromote = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdPromote", "-1");
            // The "-1" default stands for a missing key. An empty value is also ignored, and in
            // both cases no view call is made.
            if (!TextUtils.isEmpty(splashAdPromote) && !TextUtils.equals(splashAdPromote, "-1")) {
                // Indexes are comma-separated, e.g. "2,0" gives ["2","0"]. Because "0" appears,
                // index 0 wins over the others and is shown regardless of city.
                List<String> promote_list = Arrays.asList(splashAdPromote.split(","));
                if (promote_list.contains("0")) {
                    String splashAdPic = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdPic" + 0, null);
                    String splashAdUrl = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdUrl" + 0, null);
                    // Both the picture and the link must be present, or nothing is shown.
                    if (!TextUtils.isEmpty(splashAdPic) && !TextUtils.isEmpty(splashAdUrl)) {
                        view.onSplashAd3Present(splashAdPic, splashAdUrl);
                    }
                } else {
                    // Otherwise indexes are tried in list order. The first one whose city
                    // entries include the set e-city is shown, and the return stops the
                    // remaining checks.
                    for (String idx : promote_list) {
                        String splashAdPic = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdPic" + idx, null);
                        String splashAdUrl = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdUrl" + idx, null);
                        // The city default is "", which splits into [""]. That never matches,
                        // because the e-city must be non-empty.
                        String city_idx = (String) OnlineConfigModule.getOnlineConfig(activity, "splashAdCity" + idx, "");
                        String[] city_list = city_idx.split(",");
                        for (String city : city_list) {
                            // An empty e-city matches no city entry, so in that case no indexed ad
                            // is ever shown.
                            if (!TextUtils.isEmpty(MetroMapPrefs.getECity()) && TextUtils.equals(city, MetroMapPrefs.getECity())) {
                                view.onSplashAd3Present(splashAdPic, splashAdUrl);
                                return;
                            }
                        }
                    }
                }
            }
        } else if (TextUtils.equals("4", splash_type)) {
            // 头条广告
            adModel.showTTSplash(activity, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    view.go2Main();
                }

                @Override
                public void onTimeout() {
                    view.go2Main();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    // The view is told the ad is present before the SDK view is attached to the
                    // container.
                    view.onSplashADPresent(false);
                    // 禁止sdk的倒计时
                    ttSplashAd.setNotAllowSdkCountdown();
                    View ad = ttSplashAd.getSplashView();
                    vg_AD.addView(ad);
                    // The ad mark is looked up inside vg_AD and brought to front so it draws over
                    // the ad view that was just added.
                    TextView tv_AdMark = vg_AD.findViewById(R.id.tv_AdMark);
                    tv_AdMark.setVisibility(View.VISIBLE);
                    tv_AdMark.bringToFront();
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            isClickAd = true;
                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            });
        } else {
            // An unknown or null type skips the splash ad entirely.
            view.go2Main();
        }
    }

    public void checkOnlineConfig() {
        // Uses the application instance rather than the activity as the context.
        onlineConfigModule.checkOnlineConfig(App.getInstance());
    }

    public boolean isClickAd() {
        return isClickAd;
    }

    public void getPrivacyAgreement() {
        // When offline, no request is made and the view gets false at once.
        if (NetworkUtils.isConnected()) {
            appModule.getPrivacyAgreement(new SimpleApiCallback<PrivacyAgreement>() {
                @Override
                public void onSuccess(PrivacyAgreement result) {
                    // The revise code and version string come from the response data, and the
                    // whole result is kept for the view.
                    privacyVer = result.getData().getRevise_code();
                    privacyVersion = result.getData().getVersion();
                    privacyAgreement = result;
                    view.showADorPrivacy(true);
                }

                @Override
                public boolean onApiFailure(String code, String desc) {
                    view.showADorPrivacy(false);
                    return true;
                }

                @Override
                public void onFailure(String throwable, String middleInfo) {
                    view.showADorPrivacy(false);
                }
            });
        } else {
            view.showADorPrivacy(false);
        }
    }
}
