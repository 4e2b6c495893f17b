/*
 * Creates Baidu SSP ad views for an activity: a closable banner, an interstitial shown from its
 * load callback, and a splash whose slot id is picked by a remote percentage setting. Each method
 * builds the SDK object, attaches a listener and lets the SDK callbacks decide what appears. The
 * static isLoad flag is shared by every interstitial request, so once one is shown later loads
 * stay hidden while it remains true.
 */
package cn.zaltador.metro.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zaltador.metro.R;
import cn.zaltador.metro.log.LogUtil;

import com.baidu.ssp.mobile.AdBaiduLayout;
import com.baidu.ssp.mobile.AdBaiduListener;
import com.baidu.ssp.mobile.interstitial.AdBaiduInterstitial;
import com.baidu.ssp.mobile.interstitial.AdBaiduInterstitialListener;
import com.baidu.ssp.mobile.splash.AdBaiduSplash;
import com.baidu.ssp.mobile.splash.AdBaiduSplashListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class AdUtil {

    /**
     * Gates only the interstitial callback logs; the banner and splash logs pass true directly.
     */
    private static final boolean DEBUG = true;
    static final String TAG = AdUtil.class.getSimpleName();

    /**
     * Process-wide and public; set after the first interstitial is shown and not reset anywhere in
     * this class.
     */
    public static boolean isLoad = false;

    /**
     * mParentView must contain a ViewGroup with id show_banner; the close icon empties that whole
     * container, removing the ad as well as itself.
     */
    public static void showBaiduBanner(final Activity mActivity, View mParentView) {
        final ViewGroup mRootLayout = (ViewGroup) mParentView.findViewById(R.id.show_banner);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final AdBaiduLayout mAdLayout = new AdBaiduLayout(mActivity, "2381226");
        mAdLayout.setBackgroundColor(mActivity.getResources().getColor(android.R.color.black));

        final ImageView img_ad = new ImageView(mActivity);
        img_ad.setImageResource(R.drawable.icon_close_ad);
        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRootLayout.removeAllViews();
            }
        });

        final FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT;

        // Hidden until the SDK reports an ad, so a failed request leaves an invisible layout that
        // still takes its space in the container.
        mAdLayout.setVisibility(View.INVISIBLE);
        mAdLayout.setAdListener(new AdBaiduListener() {
            @Override
            public void onFailedReceiveAd(String error) {
                LogUtil.e(true, TAG, error);
            }

            @Override
            public void onReceiveAd() {
                mAdLayout.setVisibility(View.VISIBLE);
                img_ad.setLayoutParams(params2);
                // Repeated onReceiveAd calls would otherwise add the same icon again, and addView
                // throws IllegalStateException for a view that already has a parent.
                if (img_ad.getParent() == null) {
                    mRootLayout.addView(img_ad);
                }
            }

            @Override
            public void onClickAd() {

            }
        });
        // The ad is added now and the close icon only later in onReceiveAd, so the icon follows
        // the ad in child order and is drawn on top in a stacking container.
        mRootLayout.addView(mAdLayout, params);
    }

    public static void showBaiduInsert(final Activity mActivity) {
        final AdBaiduInterstitial mAdBaiduInterstitial = new AdBaiduInterstitial(mActivity, "2381228");
        mAdBaiduInterstitial.setAdListener(new AdBaiduInterstitialListener() {
            @Override
            public void onAdClick() {
                LogUtil.d(DEBUG, TAG, "onAdClick");
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(DEBUG, TAG, "onAdClosed");
            }

            @Override
            public void onAdFailed() {
                LogUtil.d(DEBUG, TAG, "onAdFailed");
            }

            @Override
            public void onAdLoaded() {
                LogUtil.d(DEBUG, TAG, "onAdLoaded");
                // Check then set: only the first loaded interstitial in the process is shown, and
                // later ones load without being displayed.
                if (!isLoad) {
                    mAdBaiduInterstitial.showAd(mActivity);
                    isLoad = true;
                }
            }

            @Override
            public void onAdPresent() {
                LogUtil.d(DEBUG, TAG, "onAdPresent");
            }
        });
        mAdBaiduInterstitial.loadAd();
    }

    public interface JumpEvent {
        void onJump();
    }

    /**
     * Needs R.id.guide_ad in the activity's layout as a LinearLayout; splash events go to the
     * caller's listener, and this method only constructs the splash with the chosen id.
     */
    public static void showBaiduSplash(Activity activity, AdBaiduSplashListener listener) {
        String value = MobclickAgent.getConfigParams(activity, "TheOpeningScreen");
        LogUtil.e(true, TAG, "splashValues:" + value);

        // The first config entry is the upper bound (out of 100) for picking the direct splash id
        String splashValues[] = null;
        int a = -1;
        if(!TextUtils.isEmpty(value)) {
            splashValues = value.split(",");
            Random r = new Random();
            // nextInt(100) yields 0 to 99, so abs changes nothing and a never reaches 100. With
            // config "30,..." a of 0 to 30 picks the direct id and 31 to 99 the default; a
            // non-numeric first entry makes parseInt throw NumberFormatException.
            a = Math.abs(r.nextInt(100));
        }
        String id = "";
        // a stays -1 only when the config value is null or empty, which falls back to the default
        // id.
        if(a == -1) {
            LogUtil.e(true, TAG, "默认百度开屏");
            id = "2381227";
        } else if(a >= 0 && a <= Integer.parseInt(splashValues[0])) {
            LogUtil.e(true, TAG, "直投开屏");
            id = "2395172";
        } else if(a > Integer.parseInt(splashValues[0]) && a <= 100) {
            LogUtil.e(true, TAG, "默认百度开屏");
            id = "2381227";
        }
        LinearLayout guideAd = (LinearLayout) activity.findViewById(R.id.guide_ad);
        AdBaiduSplash mAdBaiduSplash = new AdBaiduSplash(activity, id, guideAd);
        mAdBaiduSplash.setAdListener(listener);
    }
}
