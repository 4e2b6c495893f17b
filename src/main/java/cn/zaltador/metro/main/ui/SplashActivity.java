/*
 * Runs the launch screen: it plays a start animation, asks the presenter for online config and the
 * privacy agreement, then either asks for consent or starts the advert before opening
 * MainActivity_. After the GIF's first loop the runnable asks the presenter for the agreement, and
 * showADorPrivacy compares the stored accepted version with presenter.privacyVer to pick a privacy
 * dialog or go straight to the advert. Consent is persisted through SaveObjectUtils under
 * agreementVersion, agreementBigVersion and is_agree_privacy, and initSdk is called right before
 * each showAD in this class. MyHandler runs a four-second fallback to the main screen and a
 * one-second skip countdown, and go2Main does nothing once the activity is finishing.
 */
package cn.zaltador.metro.main.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.GifController;
import cn.zaltador.metro.main.ui.main.MainActivity_;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.zaltador.metro.main.common.WebManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements SplashActivityV {

    private static final int SPLASH_TIME = 0;
    /**
     * Message codes for MyHandler: GO_TO_MAIN_WHATEVER opens the main screen, UPDATE_AD_JUMP_TIME
     * advances the skip countdown by one tick.
     */
    private static final int GO_TO_MAIN_WHATEVER = 2;
    private static final int UPDATE_AD_JUMP_TIME = 3;
    /**
     * The handler reaches the activity only through a weak reference, and onDestroy empties its
     * queue so no countdown tick outlives the screen.
     */
    private MyHandler handler = new MyHandler(this);
    private GifController mGifController;

    @ViewById
    Button btn_Skip;
    @ViewById
    SimpleDraweeView sdv;
    @ViewById
    FrameLayout splashLayout;
    @ViewById
    ViewGroup vg_SplashAD;
    @ViewById
    SimpleDraweeView iv_SplashAD;
    @ViewById
    ViewGroup vg_SplashADPresent;
    @ViewById
    ImageView iv_360Debut;

    private int splashTime;
    /**
     * Seconds shown on the skip button; set to 5 whenever a countdown starts and decremented after
     * each display, so the button reads 5, 4, 3, 2, 1.
     */
    private int skipADTime = 5;
    /**
     * Becomes true once showAD has run, after which any return to this activity goes straight to
     * the main screen instead of replaying the splash.
     */
    private boolean isLoadedAd = false;
    private SplashActivityP presenter;
    /**
     * Posted on sdv with the GIF's loop duration, so it runs after the first loop has played;
     * onDestroy removes it so it cannot run after destruction.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            presenter.getPrivacyAgreement();
            mGifController.getAnimatable().stop();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the fade stops its end listener from touching splashLayout after the activity
        // finishes.
        ViewCompat.animate(splashLayout).cancel();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this,true);
        presenter = new SplashActivityP(activity, this);

        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let content draw under the status and navigation bars, and
            // together with the transparent bar colours set below they give an edge-to-edge splash
            // on API 21 and later.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoadedAd){
            go2Main();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then drops every queued handler message and the pending GIF
        // runnable so none of them fires after destruction.
        presenter.destroy();
        handler.removeCallbacksAndMessages(null);
        sdv.removeCallbacks(runnable);
    }

    @Override
    protected void init() {
        splashTime = 0;

        mGifController = new GifController()
                .setGif(R.raw.start)
                .setListener(new GifController.GifListener() {
                    @Override
                    public void onStart(Animatable animatable) {
                        // The delay equals one loop of the animation; for a 3000 ms GIF the
                        // agreement request starts 3 s after playback begins.
                        long loopDurationMs = mGifController.getAnimatable().getLoopDurationMs();
                        sdv.postDelayed(runnable, loopDurationMs);
                    }

                    @Override
                    public void onStop(Animatable animatable) {

                    }

                })
                .setView(sdv);

        mGifController.showGif(activity);

        // Started right after the GIF so the config request runs while the animation plays.
        presenter.checkOnlineConfig();

        btn_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go2Main checks isFinishing, so a later call from the countdown or fallback after
                // this skip does nothing.
                go2Main();
            }
        });
    }

    /**
     * Static so queued messages hold no strong reference to the activity; messages that arrive
     * after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SplashActivity> activityWR;

        MyHandler(SplashActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case GO_TO_MAIN_WHATEVER: {
                    activity.go2Main();
                    break;
                }
                case UPDATE_AD_JUMP_TIME: {
                    activity.updateSkipADTime();
                    // The countdown reschedules itself every second until it reaches zero.
                    if (activity.skipADTime > 0) {
                        sendEmptyMessageDelayed(UPDATE_AD_JUMP_TIME, 1000);
                    }
                    break;
                }
            }
        }

        /**
         * Returns null once the activity has been collected; updateSkipADTime checks this.
         */
        public SplashActivity getActivity() {
            return activityWR.get();
        }
    }

    private void showAD() {
        vg_SplashAD.setVisibility(View.VISIBLE);
        // Fallback: unless onSplashADPresent or onSplashAd3Present removes this message, the main
        // screen opens 4 s after the advert flow starts.
        handler.sendEmptyMessageDelayed(GO_TO_MAIN_WHATEVER, 1000 * 4);

        presenter.showSplashAD(vg_SplashADPresent, btn_Skip);
        isLoadedAd = true;
    }

    public void updateSkipADTime() {
        btn_Skip.setText(String.format(Locale.getDefault(), "跳过 %d", skipADTime));
        skipADTime--;
        // Trace from 5: the ticks display 5 through 1, and the display of 1 drops the count to 0;
        // the queue is then cleared, including any fallback, and the main screen opens unless the
        // presenter reports the advert was clicked.
        if (skipADTime == 0 || handler.getActivity() == null) {
            handler.removeCallbacksAndMessages(null);
            if (!presenter.isClickAd()) {
                go2Main();
            }
        }
    }

    /**
     * 显示广告的回调接口
     *
     * @param hasAD
     */
    @Override
    public void onSplashADPresent(boolean hasAD) {
        // The presenter has answered, so the 4 s fallback is cancelled; only when hasAD is false
        // does this method start the 5-second countdown.
        handler.removeMessages(GO_TO_MAIN_WHATEVER);
        hideSplashImg();
        if (!hasAD) {
            skipADTime = 5;
            handler.sendEmptyMessage(UPDATE_AD_JUMP_TIME);
        }
    }

    /**
     * 开启应用
     */
    @Override
    public void go2Main() {
        if (!isFinishing()) {
            startActivity(new Intent(activity, MainActivity_.class));
            finish();
        }
    }

    @Override
    public void onSplashAd3Present(String picPath, final String url) {
        hideSplashImg();
        handler.removeMessages(GO_TO_MAIN_WHATEVER);
        skipADTime = 5;
        handler.sendEmptyMessage(UPDATE_AD_JUMP_TIME);
        iv_SplashAD.setVisibility(View.VISIBLE);
        iv_SplashAD.setImageURI(picPath);
        iv_SplashAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (url.startsWith("explore://")) {
                    Intent inn = new Intent("android.intent.action.VIEW", Uri.parse(url.replace("explore://", "")));
                    startActivity(inn);
                } else {
                    Intent in = new Intent(activity, AppWebActivity.class);
                    in.putExtra("title", "");
                    in.putExtra("url", url);
                    startActivity(in);
                }

                // After finish() the countdown's go2Main does nothing because the activity is
                // finishing, and onDestroy then clears the queue.
                finish();
            }
        });
    }

    @Override
    public void showADorPrivacy(Boolean haveNet) {
        String agreementVer = (String) SaveObjectUtils.getObjectFromFile(activity, "agreementVersion");
        String agreementBigVer = (String) SaveObjectUtils.getObjectFromFile(activity, "agreementBigVersion");
        int fragVersion;
        // A missing or empty stored version counts as 0, so a first launch sees any positive
        // server version as newer.
        if (!TextUtils.isEmpty(agreementVer)) {
            fragVersion = Integer.valueOf(agreementVer);
        } else {
            fragVersion = 0;
        }
        // A dialog is shown only when the server version is newer and either no consent is stored
        // or there is network. Example: privacyVer 4, stored 3, consent stored, offline: the
        // condition is false, so the SDK and advert start under the earlier consent. Online with
        // the same values, the update dialog opens; with no consent stored, PrivacyDialog opens
        // online or offline.
        if (presenter.privacyVer > fragVersion
                && (SaveObjectUtils.getObjectFromFile(activity, "is_agree_privacy") == null || haveNet)) {
            if (haveNet) {
                if (SaveObjectUtils.getObjectFromFile(activity, "is_agree_privacy") == null) {
                    MobclickAgent.onEvent(activity, "clickv556");
                    showPrivacyDialog(true);
                } else {
                    showPrivacyUpdateDialog();
                }
            } else {
                showPrivacyDialog(false);
            }
        } else {
            App.getInstance().initSdk();
            showAD();
        }
    }

    /**
     * 隐藏闪屏背景 图片动画
     */
    private void hideSplashImg() {
        // Fades the splash background out over 300 ms and only hides it with GONE once the fade
        // ends.
        ViewCompat.animate(splashLayout).alpha(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                splashLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }).start();
        // This image is hidden at once rather than faded.
        iv_360Debut.setVisibility(View.GONE);
    }

    private void showPrivacyDialog(Boolean haveNet) {
        PrivacyDialog fragmentDialog = new PrivacyDialog();
        fragmentDialog.setCanceledOnTouchOutside(false);
        fragmentDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            fragmentDialog.show(activity, PrivacyDialog.class.getSimpleName());
        }

        fragmentDialog.setCallBack(new PrivacyDialog.CallBack() {
            @Override
            public void agree() {
                MobclickAgent.onEvent(activity, "clickv557");
                // Online, the server versions are saved so the check passes on the next launch.
                // Offline, 0 is saved; because is_agree_privacy is now set, the next online launch
                // with privacyVer above 0 opens the update dialog.
                if (haveNet) {
                    SaveObjectUtils.saveObjectToFile(activity, "agreementVersion", "" + presenter.privacyVer);
                    SaveObjectUtils.saveObjectToFile(activity, "agreementBigVersion", "" + presenter.privacyVersion);
                } else {
                    SaveObjectUtils.saveObjectToFile(activity, "agreementVersion", "" + "0");
                }
                SaveObjectUtils.saveObjectToFile(activity, "is_agree_privacy", true);
                App.getInstance().initSdk();
                showAD();
            }

            @Override
            public void disagree() {
                MobclickAgent.onEvent(activity, "clickv558");
                // Declining the first dialog offers a second chance in the confirm dialog instead
                // of leaving at once.
                showPrivacyConfirmDialog(haveNet, false);
            }

            @Override
            public void onClickPrivacy() {
                go2PrivacyAgreement(0);
            }

            @Override
            public void onClickAgreement() {
                go2PrivacyAgreement(1);
            }
        });
    }

    /**
     * Last step of consent: agreeing stores consent the same way as the first dialog, and
     * declining exits the whole app.
     */
    private void showPrivacyConfirmDialog(Boolean haveNet, boolean isUpdate) {
        PrivacyConfirmDialog fragmentDialog = new PrivacyConfirmDialog();
        fragmentDialog.setCanceledOnTouchOutside(false);
        fragmentDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            fragmentDialog.show(activity, PrivacyConfirmDialog.class.getSimpleName());
        }

        fragmentDialog.setCallBack(new PrivacyConfirmDialog.CallBack() {
            @Override
            public void agree() {
                MobclickAgent.onEvent(activity, "clickv560");
                if (haveNet) {
                    SaveObjectUtils.saveObjectToFile(activity, "agreementVersion", "" + presenter.privacyVer);
                    SaveObjectUtils.saveObjectToFile(activity, "agreementBigVersion", "" + presenter.privacyVersion);
                } else {
                    SaveObjectUtils.saveObjectToFile(activity, "agreementVersion", "" + "0");
                }
                SaveObjectUtils.saveObjectToFile(activity, "is_agree_privacy", true);
                App.getInstance().initSdk();
                showAD();
            }

            @Override
            public void disagree() {
                AppUtils.exitApp();
            }

            @Override
            public void onClickPrivacy() {
                go2PrivacyAgreement(0);
            }

            @Override
            public void onClickAgreement() {
                go2PrivacyAgreement(1);
            }
        });
    }

    private void showPrivacyUpdateDialog() {
        MobclickAgent.onEvent(activity, "clickv561");
        PrivacyUpdateDialog fragmentDialog = new PrivacyUpdateDialog();
        fragmentDialog.setCanceledOnTouchOutside(false);
        fragmentDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            fragmentDialog.show(activity, PrivacyUpdateDialog.class.getSimpleName());
        }

        // Setting the callback after show() still works, because PrivacyUpdateDialog's listeners
        // read their callBack field only when tapped.
        fragmentDialog.setCallBack(new PrivacyUpdateDialog.CallBack() {
            @Override
            public void agree() {
                MobclickAgent.onEvent(activity, "clickv562");
                // This dialog is reached only from the online branch of showADorPrivacy, so the
                // server versions are always saved here.
                SaveObjectUtils.saveObjectToFile(activity, "agreementVersion", "" + presenter.privacyVer);
                SaveObjectUtils.saveObjectToFile(activity, "agreementBigVersion", "" + presenter.privacyVersion);
                SaveObjectUtils.saveObjectToFile(activity, "is_agree_privacy", true);
                App.getInstance().initSdk();
                showAD();
            }

            @Override
            public void disagree() {
                // Declining the update goes to the same confirm dialog as a first-time refusal,
                // with network assumed.
                showPrivacyConfirmDialog(true, true);

            }

            @Override
            public void onClickPrivacy() {
                go2PrivacyAgreement(0);
            }

            @Override
            public void onClickAgreement() {
                go2PrivacyAgreement(1);
            }
        });
    }

    private void go2PrivacyAgreement(int type) {

        // type 0 opens the privacy policy and any other value the user agreement; both addresses
        // come from the agreement the presenter loaded, and a network-error toast is shown while
        // it is null.
        if (presenter.privacyAgreement != null) {
            if (type == 0) {
                WebManager.openUrl(activity, null, presenter.privacyAgreement.getData().getPrivacy_policy_url());
            } else {
                WebManager.openUrl(activity, null, presenter.privacyAgreement.getData().getUser_agent_url());
            }
        } else {
            ToastUtils.showLong("网络连接异常");
        }
    }

    /**
     * Records the screen size and the tall-screen flag; on a tall screen a non-zero global
     * force_fsg_nav_bar setting sets notNavigationBarExist, and a missing setting reads as 0.
     */
    public void isOpenAllScreenModel() {
        screenWidth = this.getRealPXFromScreenW(this);
        screenHeight = this.getRealPXFromScreenH(this);
        mIsAllScreenDevice = isAllScreenDevice(this);
        if (mIsAllScreenDevice) {
            ContentResolver contentResolver = this.getContentResolver();
            int enable = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0);
            notNavigationBarExist = enable != 0;
        }
    }

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Static and volatile, so the values are shared by every instance in the process and are
     * visible across threads.
     */
    private static volatile boolean notNavigationBarExist = false;
    private static volatile boolean mIsAllScreenDevice = false;
    private static volatile boolean mHasCheckAllScreen = false;

    /**
     * Display.getSize reports the area available to the app, which can be smaller than the
     * physical size from getRealSize used in isAllScreenDevice.
     */
    public static int getRealPXFromScreenH(Context pContext) {
        WindowManager mWindowManager = (WindowManager) pContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        Point mPoint = new Point();
        mDisplay.getSize(mPoint);
        int w = mPoint.x;
        int h = mPoint.y;

        return h;
    }

    public static int getRealPXFromScreenW(Context pContext) {
        WindowManager mWindowManager = (WindowManager) pContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        Point mPoint = new Point();
        mDisplay.getSize(mPoint);
        int w = mPoint.x;
        int h = mPoint.y;

        return w;
    }

    /**
     * Computed once per process and then served from the static cache; below API 21 the device is
     * always reported as not tall.
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return mIsAllScreenDevice;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            int width, height;
            display.getRealSize(point);
            width = point.x;
            height = point.y;
            // width becomes the longer side, height the shorter one
            if (width < height) {
                width = point.y;
                height = point.x;
            }
            // Counts as tall when the long side divided by the short side is at least 1.97:
            // 2340x1080 gives 2.17 and is tall, 1920x1080 gives 1.78 and is not.
            if (width / (height * 1.0f) >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

}
