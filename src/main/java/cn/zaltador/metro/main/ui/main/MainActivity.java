/*
 * Runs the app's main screen: a metro map with a toolbar, a full-width start drawer holding
 * settings and config-driven promotions, a pop-down message banner, a locate button, a facility
 * (washroom) search and sharing of route results as images. The MetroMap view calls back into the
 * MetroMapListener methods here, and MainActivityP does location, messages, ads and statistics,
 * reporting back through the MainActivityV methods such as onLocateSuccess and showMessage.
 * Location results are steered by shared flags (isFirstInit, isMovedMap, ignoreLocate,
 * isInCurrCity), which decide whether a fix shows the nearest station, re-centres the map or
 * offers to switch city. The banner's drag state lives in countTop and messageTop, which the touch
 * listener, the gesture detector and the show and hide animations all read and write. metroMap is
 * created in init, and most handlers and map callbacks use it without a null check, so they rely
 * on init having run.
 */
package cn.zaltador.metro.main.ui.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.LoadingDialog;
import cn.zaltador.metro.main.common.adapter.LineStationAdapter;
import cn.zaltador.metro.main.common.wight.NoScrollViewPager;
import cn.zaltador.metro.main.ui.about.AboutActivity_;
import cn.zaltador.metro.main.ui.about.PrivacyAgreementActivity_;
import cn.zaltador.metro.main.ui.base.CheckUpdateActivity;
import cn.zaltador.metro.main.ui.feedback.FeedbackActivity_;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.common.permission.PermissionUtils;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.AppAlertDialog;
import cn.telrinex.libs.metro.LibMetroMap;
import cn.telrinex.libs.metro.MetroMap;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.bean.City;
import cn.telrinex.libs.metro.bean.FacilityStationApiResult;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.LineStation2;
import cn.zaltador.metro.main.model.Message;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.zaltador.metro.main.model.Update;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.common.UtilSp;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;
import cn.telrinex.libs.metro.ui.HtmlActivity;
import cn.telrinex.libs.metro.ui.TransferResultShareView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_main_java)
@RuntimePermissions
public class MainActivity extends CheckUpdateActivity implements MainActivityV, MetroMap.MetroMapListener {

    @ViewById
    DrawerLayout drawerLayout;
    @ViewById
    ViewGroup cityAndMoreLayout;
    @ViewById
    NavigationView nv_DrawerStart;
    @ViewById
    ViewGroup vg_DrawerEnd;
    @ViewById
    ViewGroup vg_MetroMap;
    @ViewById
    ViewGroup cityNameLayout;
    @ViewById
    SimpleDraweeView cityIv;
    @ViewById
    TextView cityTv;
    @ViewById
    ImageView iv_Locate;
    @ViewById
    ViewGroup layout_Locate;
    @ViewById
    RelativeLayout mClCurCity;
    @ViewById
    TextView curCityTv;
    @ViewById
    TextView changeCityTv;
    @ViewById
    TextView locateLoadingTv;
    @ViewById
    LinearLayout changeCityLayout;
    @ViewById
    ConstraintLayout msgCentreLayout;
    @ViewById
    ImageButton closeIb;
    @ViewById
    ImageView moreIV;
    @ViewById
    ImageView backIv;
    @ViewById
    FrameLayout backLayout;
    @ViewById
    RelativeLayout functionBtnLayout;
    @ViewById
    View coverView;
    @ViewById
    TextView dataUpdatePromptTv;
    @ViewById
    View datumLine;
    @ViewById
    TextView defaultPageTv;
    @ViewById
    TextView defaultPageTransferTv;
    @ViewById
    ImageView washroomIv;
    @ViewById
    LinearLayout washroomStatusLayout;
    @ViewById
    ImageView washroomTransferIv;
    @ViewById
    LinearLayout washroomTransferLayout;
    @ViewById
    ConstraintLayout messageDetailLayout;
    @ViewById
    TextView messageTitleTv;
    @ViewById
    TextView messageContentTv;
    @ViewById
    TextView messageDateTv;
    @ViewById
    LinearLayout messageLayout;
    @ViewById
    RelativeLayout locateContainerLayout;
    @ViewById
    View msgDot;

    /**
     * Created in init; onDestroy is the only place that checks it for null before use.
     */
    MetroMap metroMap;
    private MainActivityP presenter;
    /**
     * Holds the full "tel:" URL of the last tapped phone promotion so the dial button of its
     * confirm dialog can build the ACTION_DIAL intent.
     */
    private String phoneCallAd;
    /**
     * Latest banner message from showMessage; read on tap and when a drag releases above the
     * resting position, so it stays null until the first message arrives.
     */
    private Message message;
    /**
     * Last fix from onLocateSuccess; onInitDataSuccess clears it so a newly loaded city never
     * reuses an old fix, and the locate button uses it to choose between locating again and
     * offering a city switch.
     */
    private BDLocation mBdLocation;
    /**
     * True once the map has been moved to a station or the user closed station info; while true,
     * onLocateSuccess skips its nearby-station block. requestLocation resets it to false.
     */
    private boolean isMovedMap = false;
    /**
     * Set when a fix's city name contains the current city name; onChangeCity resets it, and the
     * first-fix branch of onLocateSuccess uses it to pick between centring and showing the closest
     * station.
     */
    private boolean isInCurrCity = false;
    /**
     * City name from the last fix taken while the map was unmoved; toggleMenuButton checks it to
     * mark the user as inside the current city.
     */
    private String locationCityName = "";
    /**
     * Set when the user touches the locate container or closes station info, so a late fix does
     * not move the map; cleared again whenever the user explicitly asks to locate.
     */
    private boolean ignoreLocate = false;
    /**
     * Bottom margin of datumLine in dp; hasRecord replaces it, and functionLayout and
     * locateLoading read it for the margin and the hint's vertical position.
     */
    private int minBottomHeight = 232;
    /**
     * Cleared after the first onInitDataSuccess, so the full-screen ad is requested only once per
     * activity instance even when the city changes.
     */
    private boolean showScreenAd = true;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platforms; a static
        // block runs it before any instance inflates its views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each step runs once per creation: transparent light status bar, banner resting margin,
        // presenter and receiver, in that order.
        App.getInstance().pushInit();
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        // Resting top margin of the banner detail, 36 dp in pixels (108 px at density 3); countTop
        // is measured against it.
        messageTop = UnitUtil.dp2px(activity, 36);
        MobclickAgent.onEvent(MainActivity.this, "testEvent");
        presenter = new MainActivityP(activity, this);
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        br = new Br();
        // The four actions registered here are the ones Br.onReceive dispatches on.
        IntentFilter filter = new IntentFilter();
        filter.addAction("setStation");
        filter.addAction("Feedback");
        filter.addAction("actionChangeCity");
        filter.addAction("actionNotifySetting");
        // The receiver is registered as not exported (below API 33 by the app's own signature
        // permission, see the manifest), so only broadcasts from this app reach it. It is
        // unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(br, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity closes map overlays and the start drawer so the
        // plain map is shown again.
        metroMap.closeAllChildView();
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Guards the drawer lock so it is applied only on the first onStart of this instance.
     */
    private boolean isFirst = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (drawerLayout != null) {
            if (isFirst) {
                // With LOCK_MODE_LOCKED_CLOSED the user cannot swipe either drawer open, but
                // openDrawer still works, which is how moreIV opens the start drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
                isFirst = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map, unregisters the receiver registered in onCreate, and closes the shared
        // MetroDB instance.
        super.onDestroy();
        if (metroMap != null)
            metroMap.destory();
        if (br != null)
            this.unregisterReceiver(br);
        MetroDB.getInstance().close();
    }

    /**
     * Transfer that the cached bitmap was rendered for; compared by reference so sharing the same
     * result again does not re-render it.
     */
    private Transfer tempTransfer;

    /**
     * Shows a non-cancellable bottom dialog with a preview of the route result and share, save and
     * cancel actions; only the cancel button dismisses it.
     */
    private void shareImage(final Transfer transfer) {
        final TransferResultShareView viewShare = new TransferResultShareView(MainActivity.this, metroMap.getStartStation(), metroMap.getEndStation());
        final Dialog bottomDialog = new Dialog(MainActivity.this, R.style.BottomDialogSlow);
        View inflate = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_share_transfer_java, null);
        ImageView shareIv = (ImageView) inflate.findViewById(R.id.shareIv);
        bottomDialog.setContentView(inflate);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        bottomDialog.show();
        // The share view must hold this transfer before createBitmap renders it, otherwise the
        // image would show the previous route.
        viewShare.showTransferResult(transfer);
        // Example: share A, then A again, and the bitmap is reused; share B next and it is
        // rendered anew. If rendering returns null, tempTransfer keeps its old value so the next
        // attempt renders again.
        if (tempTransfer != transfer) {
            bitmap = metroMap.createBitmap(viewShare.view);
            if (bitmap != null)
                tempTransfer = transfer;
        }
        shareIv.setImageBitmap(bitmap);
        // The SHARE_MEDIA.QQ target: checks the client is installed, then shares the cached bitmap
        // as a quality-compressed image with a scaled thumbnail made from the same bitmap; the
        // share callbacks ignore every outcome.
        inflate.findViewById(R.id.qqLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "clickv573");
                UMShareAPI shareAPI = UMShareAPI.get(activity);
                if (!shareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    showToast("未安装QQ客户端");
                    return;
                }
                UMImage image = new UMImage(activity, bitmap);
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                UMImage thumb = new UMImage(activity, bitmap);
                thumb.compressStyle = UMImage.CompressStyle.SCALE;
                image.setThumb(thumb);
                new ShareAction(MainActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .share();
            }
        });
        // Same flow as the QQ button but for SHARE_MEDIA.WEIXIN, with its own install check and
        // analytics event.
        inflate.findViewById(R.id.wechatLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "clickv572");
                UMShareAPI shareAPI = UMShareAPI.get(activity);
                if (!shareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    showToast("未安装微信客户端");
                    return;
                }
                UMImage image = new UMImage(activity, bitmap);
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                UMImage thumb = new UMImage(activity, bitmap);
                thumb.compressStyle = UMImage.CompressStyle.SCALE;
                image.setThumb(thumb);
                new ShareAction(MainActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .share();

            }
        });

        // Saving renders a fresh bitmap from the share view instead of the cached field;
        // saveBitmap's boolean chooses the toast, and any exception gives the failure toast too.
        inflate.findViewById(R.id.saveLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bitmap bitmap = metroMap.createBitmap(viewShare.view);
                    if (metroMap.saveBitmap(bitmap)) {
                        showToast("保存成功");
                    } else {
                        showToast("保存失败，请重试");
                    }
                } catch (Exception e) {
                    showToast("保存失败，请重试");
                    e.printStackTrace();
                }
            }
        });

        inflate.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Builds the message entry, toolbar and drawer, then creates metroMap and hooks its share and
     * listener callbacks before any map data is loaded.
     */
    @Override
    protected void init() {
        initMessageUI();
        initToolbar();
        initNav();
        metroMap = new MetroMap(this, vg_MetroMap);
        metroMap.setShareListener(new MetroMap.ShareListener() {
            @Override
            public void share(Transfer transfer) {
                MobclickAgent.onEvent(getBaseContext(), "clickv003");
                shareImage(transfer);
            }
        });
        metroMap.setListener(this);
        // Passes the map a notify height of 120 dp converted to pixels.
        metroMap.setNotifyHeightSize(UnitUtil.dp2px(activity, 120));
        // Online config is fetched only when none is stored yet.
        if (!OnlineConfigModule.hasOnlineConfig(activity)) {
            presenter.checkOnlineConfig();
        }
        // A saved city code means the map can load at once, and the update check follows 3 seconds
        // later; without one the map initialises and no update check is scheduled.
        if (!TextUtils.isEmpty(MetroMapPrefs.getECity())) {
            initMap();
            cityTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            }, 3000);
        } else {
            metroMap.initMetroMap();
        }
        presenter.copyTaobaoPromote2Clipboard();
    }

    /**
     * Back is handled in layers: open drawers close first, then the map may consume it, then an
     * active route result leaves washroom mode, and only after that is exit confirmation offered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && (drawerLayout.isDrawerOpen(Gravity.END) || drawerLayout.isDrawerOpen(Gravity.START))) {
                drawerLayout.closeDrawer(Gravity.END);
                drawerLayout.closeDrawer(Gravity.START);
                hideSoftInput();
                return true;
            }
            // When metroMap.back returns false the key is treated as consumed and nothing else
            // here runs.
            if (!metroMap.back())
                return true;
            // With a route result on screen, back leaves the station-wide washroom view and the
            // transfer washroom markers; both checks can fire on one press, and the key is
            // consumed either way.
            if (metroMap.hasResult()) {
                if (washroomStatusLayout.getVisibility() == View.VISIBLE) {
                    washroomStatusLayout.setVisibility(View.GONE);
                    metroMap.onlyShowMap(false);
                    functionLayout(true, true);
                    metroMap.cleanWashroom();
                    // Re-centring is posted 500 ms later, after the visibility and layout changes
                    // above have been applied.
                    defaultPageTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            metroMap.center();
                        }
                    }, 500);
                }
                if (defaultPageTransferTv.getVisibility() == View.VISIBLE) {
                    defaultPageTransferTv.setVisibility(View.GONE);
                    washroomTransferIv.setVisibility(View.VISIBLE);
                    metroMap.cleanWashroom();
                }
                return true;
            }
            // The confirm dialog's positive button is where finish is called; closing or
            // cancelling leaves the activity open.
            new AppAlertDialog.Builder()
                    .setTitle("退出应用？")
                    .setCancelStr("取消")
                    .setConfirmStr("退出")
                    .setListener(new AppAlertDialog.DialogListener() {
                        @Override
                        public void onClick(Boolean aBoolean) {
                            if (aBoolean) {
                                finish();
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    })
                    .builder()
                    .show(getSupportFragmentManager(), "");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initToolbar() {
        super.initToolbar();
        // Touching the locate area cancels an ongoing locate: it marks later fixes as ignored,
        // hides the hint, drops the timeout and stops the presenter. Returning false lets the
        // touch continue to child views.
        locateContainerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ignoreLocate = true;
                locateLoading(false);
                locateLoadingTv.removeCallbacks(locationTimer);
                presenter.stopLocate();
                return false;
            }
        });
        // Toolbar city icon and name come from MetroMapPrefs; onChangeCity and onInitDataSuccess
        // refresh them the same way.
        cityIv.setImageURI(Uri.parse(MetroMapPrefs.getIconUrl()));
        cityTv.setText(MetroMapPrefs.getCCity());
        // The city picker opens only if needHideView returns false; otherwise the tap just closes
        // whatever the map had open.
        cityNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (metroMap.needHideView()) return;
                showLocation = false;
                metroMap.changeCity();
                MobclickAgent.onEvent(activity, "clickv501");
            }
        });
        VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_menu_black_24dp, activity.getTheme()).setTint(getResources().getColor(R.color.colorAccent));
        // Same needHideView guard as the city button before opening the start drawer.
        moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (metroMap.needHideView()) return;
                drawerLayout.openDrawer(Gravity.START);
                MobclickAgent.onEvent(activity, "clickv502");
            }
        });
        // Taps are ignored while functionLayout has faded the button to alpha 0, and without a
        // network connection.
        layout_Locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layout_Locate.getAlpha() == 0) return;
                if (!NetworkUtils.isConnected()) {
                    showToast("请检查网络再试");
                    return;
                }
                showLocation = true;
                MobclickAgent.onEvent(activity, "clickv546");
                // Called for its side effect of closing map overlays; the result is not used here.
                metroMap.needHideView();
                // With no cached city, a rationale dialog appears first when
                // PermissionUtils.hasPermissions returns non-null, and only its positive button
                // starts locating; otherwise locating starts at once.
                if (mBdLocation == null || TextUtils.isEmpty(mBdLocation.getCity())) {
                    if (PermissionUtils.hasPermissions(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != null) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("允许App获取您的位置信息，用于定位当前城市、搜索最近地铁站点")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ignoreLocate = false;
                                        locateLoading(true);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } else {
                        ignoreLocate = false;
                        locateLoading(true);
                    }
                } else {
                    // With a cached fix, the city test is a substring check: a located name
                    // "Nanjing City" matches the current city "Nanjing" and relocates; any other
                    // city opens the switch prompt instead.
                    if (mBdLocation.getCity().contains(MetroMapPrefs.getCCity())) {
                        ignoreLocate = false;
                        locateLoading(true);
                    } else {
                        showCityPrompt(mBdLocation.getCity());
                    }
                }
            }
        });

        washroomIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "clickv564");
                // Station-wide search: an empty transfer list asks for facilities across the whole
                // city.
                getFacility(false, "");
            }
        });

        // Leaves the station-wide washroom view: hides its status bar, restores the full UI,
        // removes markers and re-centres the map after 500 ms, matching the back-key path.
        defaultPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "clickv565");
                washroomStatusLayout.setVisibility(View.GONE);
                metroMap.onlyShowMap(false);
                functionLayout(true, true);
                metroMap.cleanWashroom();
                defaultPageTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        metroMap.center();
                    }
                }, 500);
            }
        });
        // Leaves washroom mode on the route result only, swapping back to the search icon and
        // removing markers.
        defaultPageTransferTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "clickv571");
                defaultPageTransferTv.setVisibility(View.GONE);
                washroomTransferIv.setVisibility(View.VISIBLE);
                metroMap.cleanWashroom();
            }
        });
        washroomTransferIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "clickv570");
                // Searches only the stations of the current route, passed as the map's transfer
                // station list.
                getFacility(true, metroMap.getTransferStationList());
            }
        });

        // The banner starts at its resting margin; the drag logic measures every move against this
        // value.
        countTop = messageTop;

        // Every touch on the banner goes to the gesture detector; on release, if it was dragged
        // above its resting margin, it is dismissed and counted as viewed. Returning true keeps
        // the whole gesture coming here.
        messageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (countTop < messageTop) {
                        showMessageUI(false);
                        presenter.messageStatistics(message.getId());
                    }
                }
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

    }

    private void initMessageUI() {
        // Opens the message centre; the dot on this entry comes from setMsgCentreState.
        msgCentreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "clickv609");
                startActivity(new Intent(activity, MessageCentreActivity_.class));
            }
        });
    }

    /**
     * Both animators are built on first use and reused afterwards, so their listeners are attached
     * only once.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Layout params of messageDetailLayout, first captured by the gesture callbacks; null until
     * the first scroll or fling, so showMessageUI skips the margin reset until then.
     */
    private LinearLayout.LayoutParams lp;

    /**
     * Showing resets the drag margin and slides the banner from 150 dp above to its place over 500
     * ms; hiding slides it back up, then makes it GONE and zeroes countTop.
     */
    private void showMessageUI(boolean isShow) {
        if (isShow) {
            countTop = messageTop;
            if (lp != null) {
                lp.topMargin = countTop;
                messageDetailLayout.setLayoutParams(lp);
            }
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(messageLayout, "translationY", -UnitUtil.dp2px(activity, 150), 0);
                showAnimator.setDuration(500);
                showAnimator.setInterpolator(new LinearInterpolator());
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        messageLayout.setVisibility(View.VISIBLE);
                        // The "message" tag marks the banner as on screen; functionLayout reads it
                        // to bring the banner back after hiding the UI.
                        messageLayout.setTag("message");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            showAnimator.start();
        } else {
            if (hideAnimator == null) {
                // With a single value the animator runs from the current translation, so a hide
                // started mid-show still slides up from wherever the banner is.
                hideAnimator = ObjectAnimator.ofFloat(messageLayout, "translationY", -UnitUtil.dp2px(activity, 150));
                hideAnimator.setDuration(500);
                hideAnimator.setInterpolator(new LinearInterpolator());
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messageLayout.setVisibility(View.GONE);
                        messageLayout.setTag(null);
                        // Zero is the "already hidden" marker that messageTimeCount checks before
                        // hiding again.
                        countTop = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            hideAnimator.start();

        }
    }

    private LoadingDialog loadingDialog;
    private Toast toast;

    /**
     * Cancels the previous toast so only one centred custom toast shows; the field is also what
     * getFacility's delayed runnables cancel 800 ms later.
     */
    private void showNewToast(String content) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_toast, null);
        TextView contentTv = (TextView) toastView.findViewById(R.id.contentTv);
        contentTv.setText(content);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Any open loading dialog is dismissed first so loadingDialog always points at the one on
     * screen.
     */
    private void showLoading(String content, boolean isCanCancel, boolean cancelOutSide, DialogInterface.OnCancelListener onCancelListener) {
        hideLoading();
        loadingDialog = new LoadingDialog(MainActivity.this, content, isCanCancel, cancelOutSide, onCancelListener);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handle of the running facility request, used by the timeout runnable to cancel it.
     */
    private Task taskGetFacility;
    /**
     * Pending 3 second timeout posted on curCityTv; removed when the request finishes or a new
     * request starts.
     */
    private Runnable timerGetFacility;

    /**
     * Asks the server for facility stations in the current city with type "1" and the given
     * transfer list, guarded by a 3 second timeout that cancels the request with a network toast.
     */
    private void getFacility(final boolean isGetTransferResult, String transferList) {
        if (!NetworkUtils.isConnected()) {
            showToast("请检查网络后再试");
            return;
        }
        // A repeated call first drops the previous timeout so an older timer cannot cancel the new
        // request.
        if (timerGetFacility != null)
            curCityTv.removeCallbacks(timerGetFacility);
        taskGetFacility = metroModel.getFacilityStation(MetroMapPrefs.getECity(), "1", transferList
                , new SimpleApiCallback<FacilityStationApiResult>() {
                    @Override
                    public void onStart() {
                        showLoading("数据查询中...", false, false, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                getTask().cancel(true);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        if (timerGetFacility != null)
                            curCityTv.removeCallbacks(timerGetFacility);
                    }

                    @Override
                    public void onSuccess(FacilityStationApiResult response) {
                        // An absent or empty station list counts as no data; otherwise, for
                        // example, three stations give a toast with the count 3 and three markers
                        // on the map.
                        if (response.getList() == null || response.getList().getZhan() == null || response.getList().getZhan().size() <= 0) {
                            showNewToast("查找不到相关数据");
                            washroomTransferIv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (toast != null)
                                        toast.cancel();
                                }
                            }, 800);
                        } else {
                            showNewToast("已为您找到" + response.getList().getZhan().size() + "结果");
                            metroMap.searchWashroom(response.getList().getZhan());
                            // A route-based search swaps the washroom icon for the back-to-route
                            // label; a station-wide search hides the toolbar UI and shows only the
                            // map with the status bar.
                            if (isGetTransferResult) {
                                washroomTransferIv.setVisibility(View.GONE);
                                defaultPageTransferTv.setVisibility(View.VISIBLE);
                            } else {
                                coverView.setVisibility(View.GONE);
                                metroMap.onlyShowMap(true);
                                functionLayout(false, false);
                                washroomStatusLayout.setVisibility(View.VISIBLE);
                            }
                            washroomTransferIv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (toast != null)
                                        toast.cancel();
                                }
                            }, 800);
                        }
                    }

                    @Override
                    public boolean onApiFailure(String errorCode, String errorMsg) {
                        showNewToast("查找不到相关数据");
                        return true;
                    }
                });
        // Assigned after the request starts; onFinish removes it so the timeout only fires for a
        // request still running after 3 seconds.
        timerGetFacility = new Runnable() {
            @Override
            public void run() {
                showToast("请检查网络后再试");
                taskGetFacility.cancel(true);
            }
        };
        curCityTv.postDelayed(timerGetFacility, 3000);

    }


    /**
     * City matched by the latest prompt; the click handler in setCityInfo reads this field when
     * tapped, not a captured copy.
     */
    private City mCity;
    /**
     * City list fetched once from the server and reused; while it is non-empty no further fetch
     * happens.
     */
    private List<City> cityList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Recent city history is kept as JSON under the "CITY" preference key.
     */
    private MetroModel<BaseP> metroModel = new MetroModel<>(this, null);

    /**
     * 当前所在城市与APP所在城市不同时调用，提示用户是否切换城市
     */
    public void showCityPrompt(String city) {
        // Matching is by substring, and the first listed city whose name the located name contains
        // wins. With no match mCity stays null and no prompt appears.
        final String mCity = city;
        // Cleared first so a match from an earlier prompt is never shown for a new location.
        this.mCity = null;
        if (cityList.size() > 0) {
            for (City city1 : cityList) {
                if (mCity.contains(city1.getCity())) {
                    this.mCity = city1;
                    setCityInfo();
                    break;
                }
            }
        } else {
            // First use fetches the list, caches it, then runs the same match; a null result
            // leaves the cache and the prompt untouched.
            metroModel.listCitys(new SimpleApiCallback<ArrayList<City>>() {

                @Override
                public void onSuccess(ArrayList<City> result) {
                    if (result == null)
                        return;
                    cityList.clear();
                    cityList.addAll(result);
                    if (result != null) {
                        for (City city1 : result) {
                            if (mCity.contains(city1.getCity())) {
                                MainActivity.this.mCity = city1;
                                setCityInfo();
                                break;
                            }

                        }
                    }
                }

                @Override
                public boolean onApiFailure(String errorCode, String errorMsg) {
                    return super.onApiFailure(errorCode, errorMsg);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    private void setCityInfo() {
        // An already visible prompt is left alone so its pop-in animation does not restart.
        if (mClCurCity.getVisibility() == View.VISIBLE) {
            return;
        }
        mClCurCity.setVisibility(View.VISIBLE);
        mClCurCity.setAlpha(0);
        // Alpha and both scales run 0 to 1 together over 300 ms, pivoted at the right screen edge
        // near the top so the card grows out of that corner.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mClCurCity, "alpha", 0, 1);
        alpha.setDuration(300);
        alpha.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mClCurCity, "scaleY", 0, 1);
        mClCurCity.setPivotX(getResources().getDisplayMetrics().widthPixels);
        mClCurCity.setPivotY(UnitUtil.dp2px(this, 45));
        scaleY.setDuration(300);
        scaleY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mClCurCity, "scaleX", 0, 1);
        mClCurCity.setPivotX(getResources().getDisplayMetrics().widthPixels);
        mClCurCity.setPivotY(UnitUtil.dp2px(this, 46));
        scaleX.setDuration(300);
        scaleX.setInterpolator(new DecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scaleY, scaleX);
        set.start();
        curCityTv.setText("定位显示你在「" + mCity.getCity() + "」");
        changeCityTv.setText("切换到" + mCity.getCity());
        changeCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is accepted only after the pop-in has finished (alpha exactly 1) and
                // the card is still visible, so taps during the animation do nothing.
                if (mClCurCity.getAlpha() == 1 && mClCurCity.getVisibility() != View.GONE)
                    changeCity(mCity);
            }
        });
        closeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClCurCity.setVisibility(View.GONE);
            }
        });
    }

    public void hideCityPrompt() {
        mClCurCity.setVisibility(View.GONE);
    }

    /**
     * Switches city: hides the prompt, sets the city in the library, refreshes the header, records
     * the city in the recent history and reloads the map. A null city does nothing.
     */
    public void changeCity(City city) {
        if (city == null) {
            return;
        }
        mClCurCity.setVisibility(View.GONE);
        LibMetroMap.setCity(city);
        onChangeCity();
        String loadJson = UtilSp.getData(this, "CITY");
        List<City> cityList = new ArrayList<>();
        if (!TextUtils.isEmpty(loadJson)) {
            cityList = gson.fromJson(loadJson, new TypeToken<List<City>>() {
            }.getType());
            // An existing entry with the same city code is removed before appending; the break
            // ends the loop right after the removal, while the iterator is still valid.
            for (City c : cityList) {
                if (c.getEcity().equals(city.getEcity())) {
                    cityList.remove(c);
                    break;
                }
            }
        }
        // The new entry gets the current time and goes at the end, so history [A, B] becomes [B,
        // A] when switching to A.
        city.setServiceTime(System.currentTimeMillis());
        cityList.add(city);
        UtilSp.save(this, "CITY", gson.toJson(cityList));
        metroMap.initMetroMap();
    }

    /**
     * Arms the 3 second locate timeout; onLocateSuccess, onLocateFail and the locate-area touch
     * remove it.
     */
    private void locationTimer() {
        locateLoadingTv.postDelayed(locationTimer, 3000);
    }

    /**
     * The timeout always toasts, but it hides the hint and stops locating only if the hint is
     * fully shown at that moment.
     */
    private Runnable locationTimer = new Runnable() {
        @Override
        public void run() {
            showToast("未找到附近地铁站点");
            if (locateLoadingTv.getVisibility() == View.VISIBLE && locateLoadingTv.getAlpha() == 1) {
                locateLoading(false);
                presenter.stopLocate();
            }
        }
    };


    /**
     * When the hint appeared; onLocateSuccess uses it to keep the hint up for at least 1 second.
     */
    private long locateLoadingSTartTime;

    private void locateLoading(Boolean isLoading) {
        // Hint position is half the space above the bottom panel. Example: 1920 px tall, 232 dp at
        // density 3 is 696 px, so (1920 − 696) / 2 = 612.
        int main_bottom = (getResources().getDisplayMetrics().heightPixels - UnitUtil.dp2px(activity, minBottomHeight)) / 2;
        // Showing arms the timeout, records the start time and fades the hint in while it slides
        // down 38 dp onto main_bottom (498 to 612 px in the example above).
        if (isLoading) {
            locationTimer();
            locateLoadingSTartTime = System.currentTimeMillis();
            locateLoadingTv.setVisibility(View.VISIBLE);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(locateLoadingTv, "alpha", 0, 1).setDuration(300);
            alphaAnimator.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(locateLoadingTv, "translationY", main_bottom - UnitUtil.dp2px(activity, 38), main_bottom).setDuration(300);
            translationYAnimator.setInterpolator(new DecelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, translationYAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {

                }

                // The location request starts only after the hint has finished sliding in, once
                // the permission is granted.
                @Override
                public void onAnimationEnd(Animator animation) {
                    MainActivityPermissionsDispatcher.requestLocationWithPermissionCheck(MainActivity.this);
                }
            });
            set.start();
        } else {
            // Hiding an already GONE hint is skipped; otherwise it fades out while sliding 38 dp
            // further down and becomes GONE at the end.
            if (locateLoadingTv.getVisibility() == View.GONE) return;
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(locateLoadingTv, "alpha", 1, 0).setDuration(300);
            alphaAnimator.setInterpolator(new DecelerateInterpolator());
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    locateLoadingTv.setVisibility(View.GONE);
                }
            });
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(locateLoadingTv, "translationY", main_bottom, main_bottom + UnitUtil.dp2px(activity, 38)).setDuration(300);
            translationYAnimator.setInterpolator(new DecelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, translationYAnimator);
            set.start();
        }
    }

    /**
     * Stretches both drawers to the full screen width and hooks the drawer events and the start
     * drawer contents.
     */
    private void initNav() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams vg_DrawerEnd_Params = vg_DrawerEnd.getLayoutParams();
        vg_DrawerEnd_Params.width = width;
        vg_DrawerEnd.setLayoutParams(vg_DrawerEnd_Params);
        ViewGroup.LayoutParams nv_DrawerStart_Params = nv_DrawerStart.getLayoutParams();
        nv_DrawerStart_Params.width = width;
        nv_DrawerStart.setLayoutParams(nv_DrawerStart_Params);

        //抽屉菜单返回按钮
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // While a drawer is open the window pans for the keyboard instead of resizing;
                // closing restores resizing.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (drawerView == nv_DrawerStart) {
                    View headerView = nv_DrawerStart.getHeaderView(0);
                    NoScrollViewPager vpAdPic = (NoScrollViewPager) headerView.findViewById(R.id.vp_AdPic);
                    // The pending roll is cleared before starting a new loop so repeated openings do
                    // not stack several loops.
                    vpAdPic.removeCallbacks(rollAdRunnable);
                    rollAdPic(vpAdPic);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });

        initNavAd();

    }

    /**
     * Most recently posted carousel step, kept so the next drawer opening can remove it.
     */
    private Runnable rollAdRunnable;

    /**
     * Shows the next promotion picture after 2 seconds; a null adapter also resets to page 0. The
     * step posts itself again only while the start drawer is open, so the loop ends once the
     * drawer closes.
     */
    private void rollAdPic(final ViewPager vpAdPic) {
        vpAdPic.postDelayed(rollAdRunnable = new Runnable() {
            @Override
            public void run() {
                // Advances every 2 seconds and wraps to the first page once the current index
                // equals the adapter's page count minus one.
                vpAdPic.setCurrentItem(vpAdPic.getAdapter() == null || vpAdPic.getCurrentItem() == vpAdPic.getAdapter().getCount() - 1 ? 0 : vpAdPic.getCurrentItem() + 1, true);
                if (drawerLayout.isDrawerOpen(nv_DrawerStart)) {
                    rollAdPic(vpAdPic);
                }
            }
        }, 2000);
    }

    /**
     * Shows the cache size read in initNavAd; CleaCacheTask resets it after clearing.
     */
    TextView cacheTv;

    private void initNavAd() {
        final View headerView = nv_DrawerStart.getHeaderView(0);
        LinearLayout container = (LinearLayout) headerView.findViewById(R.id.container);
        // From API 23 the cover also spans the status bar, which onCreate made transparent, so its
        // height is 56 dp plus the status bar height.
        if (Build.VERSION.SDK_INT >= 23) {
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dp2px(activity, 56) + AppUtils.getStatusBarHeight(this)));
        } else {
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dp2px(activity, 56)));
        }
        setTopPadding(backLayout);
        setTopPadding(functionBtnLayout);
        setTopPadding(container);

        LinearLayout textAdLayout = (LinearLayout) headerView.findViewById(R.id.textAdLayout);
        final GridLayout gridLayout = (GridLayout) headerView.findViewById(R.id.gl_Command);
        // presenter.adIsClose decides both the promotion grid's visibility here and whether text
        // promotions are built below.
        if (presenter.adIsClose()) {
            gridLayout.setVisibility(View.GONE);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Promotion entries are read from online config keys commend1 to commend10 (Icon, Content,
        // Url); the loop stops at the first incomplete entry, so if entry 3 is incomplete then 4
        // to 10 are never shown.
        for (int i = 1; i <= 10; i++) {
            String imageUrl = (String) OnlineConfigModule.getOnlineConfig(activity, "commend" + i + "Icon", null);
            final String content = (String) OnlineConfigModule.getOnlineConfig(activity, "commend" + i + "Content", null);
            final String url = (String) OnlineConfigModule.getOnlineConfig(activity, "commend" + i + "Url", null);
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
                break;
            }
            View view = inflater.inflate(R.layout.grid_nav_ad_item, gridLayout, false);
            SimpleDraweeView sdv_Commend = (SimpleDraweeView) view.findViewById(R.id.sdv_Commend);
            sdv_Commend.setImageURI(imageUrl);
            final View viewAdPoint = view.findViewWithTag("ad_point");
            TextView tv_Commend = (TextView) view.findViewById(R.id.tv_Commend);
            tv_Commend.setText(content);
            if (!TextUtils.isEmpty(url)) {
                view.setTag(url);
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strUrl = "";
                        if (v.getTag() == null) {
                            strUrl = "";
                        } else {
                            strUrl = (String) v.getTag();
                        }
                        // The URL is taken from the view tag at click time; an empty tag does
                        // nothing, and the red dot is hidden as soon as the entry is used.
                        if (TextUtils.isEmpty(strUrl)) return;
                        viewAdPoint.setVisibility(View.GONE);
                        // Phone entries open a confirm dialog: substring(4) removes the "tel:"
                        // prefix for display, so "tel:12345" shows 12345, while the dial intent
                        // gets the full URL.
                        if (strUrl.contains("tel:")) {
                            phoneCallAd = strUrl;
                            String phone = strUrl.substring(4);
                            new MaterialDialog.Builder(activity)
                                    .title(content)
                                    .content(phone)
                                    .positiveText("拨打")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Uri uri = Uri.parse(phoneCallAd);
                                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            WebManager.openUrl(activity, null, strUrl);
                        }
                        // Only the first six entries send an analytics event.
                        switch (index) {
                            case 1:
                                MobclickAgent.onEvent(activity, "clickv508");
                                break;
                            case 2:
                                MobclickAgent.onEvent(activity, "clickv509");
                                break;
                            case 3:
                                MobclickAgent.onEvent(activity, "clickv510");
                                break;
                            case 4:
                                MobclickAgent.onEvent(activity, "clickv511");
                                break;
                            case 5:
                                MobclickAgent.onEvent(activity, "clickv512");
                                break;
                            case 6:
                                MobclickAgent.onEvent(activity, "clickv513");
                                break;
                        }
                    }
                });
            }
            // The red dot shows when online config marks this entry's URL as new.
            if (OnlineConfigModule.isReddotAd(activity, "commend" + i + "Url")) {
                viewAdPoint.setVisibility(View.VISIBLE);
            }
            gridLayout.addView(view);
        }
        if (headerView != null) {
            // Banner ads are the screen width in dp minus 36, with 38% of that as height: a 360 dp
            // screen gives 324 by 123.
            int adWidth = UnitUtil.px2dp(this, getResources().getDisplayMetrics().widthPixels) - 36;
            presenter.showBannerAd((ViewGroup) headerView, adWidth, (int) (adWidth * 0.38));
            presenter.showBannerBottomAd((ViewGroup) headerView, adWidth, (int) (adWidth * 0.38));
        }


        if (!presenter.adIsClose()) {
            // Text promotions use keys ad1Content to ad20Content; empty or "-1" values are skipped
            // with continue, so gaps are allowed, and each URL is read again from config when
            // tapped.
            for (int i = 1; i <= 20; i++) {
                final String ad = (String) OnlineConfigModule.getOnlineConfig(activity, "ad" + i + "Content", null);
                if (TextUtils.isEmpty(ad) || TextUtils.equals(ad, "-1")) {
                    continue;
                }
                textAdLayout.setVisibility(View.VISIBLE);
                View adChild = inflater.inflate(R.layout.item_text_ad, textAdLayout, false);
                TextView textView = (TextView) adChild.findViewById(R.id.textView);
                textView.setText(ad);
                final int index = i;
                adChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = "ad" + index + "Url";
                        String url = (String) OnlineConfigModule.getOnlineConfig(activity, key, null);
                        WebManager.openUrl(activity, null, url);
                        switch (index) {
                            case 1:
                                MobclickAgent.onEvent(activity, "clickv515");
                                break;
                            case 2:
                                MobclickAgent.onEvent(activity, "clickv516");
                                break;
                            case 3:
                                MobclickAgent.onEvent(activity, "clickv517");
                                break;
                        }
                    }
                });
                textAdLayout.addView(adChild);
            }
            // Hides the divider under the last text promotion; when none were added,
            // getChildAt(-1) returns null and the exception is caught.
            try {
                textAdLayout.getChildAt(textAdLayout.getChildCount() - 1).findViewById(R.id.line).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The size string carries a two-character unit: the number before it is formatted to one
        // decimal and the B is removed, so "12.345MB" shows as "12.3 M"; a string that cannot be
        // parsed leaves the text unchanged.
        String cacheSize = FileUtils.getSize(getCacheDir().getPath());
        cacheTv = (TextView) headerView.findViewById(R.id.tvCache);
        try {
            String str1 = NumberUtils.format(Double.parseDouble(cacheSize.substring(0, cacheSize.length() - 2)), 1);
            String unit = cacheSize.substring(cacheSize.length() - 2).replace("B", "");
            cacheTv.setText(str1 + " " + unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //网页版
        headerView.findViewById(R.id.webLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //建议反馈
        headerView.findViewById(R.id.feedbackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FeedbackActivity_.class));
            }
        });
        // Each remaining entry opens its own screen; cleaning the cache runs CleaCacheTask off the
        // main thread.
        headerView.findViewById(R.id.privacyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PrivacyAgreementActivity_.class));
            }
        });
        headerView.findViewById(R.id.cleanCacheLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CleaCacheTask().execute();
            }
        });
        //关于
        headerView.findViewById(R.id.aboutLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AboutActivity_.class));
            }
        });
        //通知
        headerView.findViewById(R.id.notifySettingLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, NotifySettingActivity_.class));
            }
        });
    }

    /**
     * Last rendered share image, tied to tempTransfer and used by both share buttons.
     */
    private Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results go to the share SDK first so its callbacks fire whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10, presenter.canReloadMessage is cleared so the onResume that follows does
        // not refetch the banner; a true intent_data_reset extra reloads the map, and otherwise
        // the result is passed to the map.
        if (requestCode == 10) {
            presenter.canReloadMessage = false;
            if (data != null && data.hasExtra("intent_data_reset")) {
                boolean isCityUpdate = data.getBooleanExtra("intent_data_reset", false);
                if (isCityUpdate) {
                    metroMap.initMetroMap();
                }
            } else {
                if (metroMap != null)
                    metroMap.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 3249) {
            initMap();
        }
    }

    void initMap() {
        metroMap.initMetroMap();
    }


    /**
     * Clears the cache directory behind a cancellable loading dialog and shows "0.0 K" afterwards.
     */
    private class CleaCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("清理缓存中...", true, true, null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                long s = System.currentTimeMillis();
                FileUtils.deleteAllInDir(getCacheDir());
                long interval = System.currentTimeMillis() - s;
                // The task takes at least 1 second so the dialog does not just flash: a 300 ms
                // deletion sleeps another 700 ms. Errors are only printed, and onPostExecute still
                // reports success.
                if (interval < 1000) {
                    Thread.sleep(1000 - interval);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            cacheTv.setText("0.0 K");
            showToast("清理成功");
            hideLoading();
        }
    }

    /**
     * Groups the database's line-station rows into one station list per line, leaving out lines
     * whose name contains the text checked below.
     */
    private class InitLineStationTask extends AsyncTask<Void, Void, List<LineStationAdapter.LineStation>> {

        @Override
        protected List<LineStationAdapter.LineStation> doInBackground(Void... params) {
            List<LineStationAdapter.LineStation> lineStations = new ArrayList<>();
            try {
                List<LineStation2> queryAll = MetroDB.getInstance().queryAllLineStation();
                Line line = null;
                List<Station> stations = null;
                for (LineStation2 l : queryAll) {
                    if (l.getLine().getName().contains("步行")) {
                        continue;
                    }

                    // A new group starts whenever the line id differs from the previous row's, so
                    // rows are expected in line order; a line whose rows are split would get two
                    // groups.
                    if (line == null || line.getId() != l.getLine().getId()) {
                        stations = new ArrayList<>();
                        line = l.getLine();
                        LineStationAdapter.LineStation lineStation = new LineStationAdapter.LineStation(line, stations);
                        lineStations.add(lineStation);
                    }

                    // A station equal to the group's first station is not added again, so
                    // loop-line rows A, B, C, A give [A, B, C]; only the first station is
                    // compared.
                    if (stations.size() > 0) {
                        if (l.getStation().getId() != stations.get(0).getId()) {
                            stations.add(l.getStation());
                        }
                    } else {
                        stations.add(l.getStation());
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return lineStations;
        }

        @Override
        protected void onPostExecute(List<LineStationAdapter.LineStation> stations) {
            super.onPostExecute(stations);
        }
    }

    /*检查更新回调*/
    @Override
    protected void downloadNeverAskPermission() {
        super.downloadNeverAskPermission();
    }

    @Override
    protected void downloadDenied() {
        super.downloadDenied();
    }

    @Override
    public void download() {
        super.download();
    }

    @Override
    public void checkUpdateStart() {
    }

    @Override
    public void checkUpdateFailure() {
    }

    @Override
    public void checkUpdateFinish() {
    }

    @Override
    public void checkUpdateSuccess() {
        // For the channel checked here, the JosApps update client looks for an update and shows
        // its own dialog when the result carries ApkUpgradeInfo; other channels use updateInfo
        // from the base class.
        if (App.getInstance().getChannel().equals("huawei")) {
            try {
                JosApps.getAppUpdateClient(this).checkAppUpdate(this, new CheckUpdateCallBack() {
                    @Override
                    public void onUpdateInfo(Intent intent) {
                        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                        if (info instanceof ApkUpgradeInfo) {
                            JosApps.getAppUpdateClient(MainActivity.this).showUpdateDialog(MainActivity.this, (ApkUpgradeInfo) info, true);
                        }
                    }

                    @Override
                    public void onMarketInstallInfo(Intent intent) {

                    }

                    @Override
                    public void onMarketStoreError(int i) {

                    }

                    @Override
                    public void onUpdateStoreError(int i) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (updateInfo.isUpdate())
                showDownloadDialog(updateInfo);
        }
    }

    @Override
    public void onClickSearchTransfer() {
        hideSoftInput();
    }

    @Override
    public void onClickSetStart(Station station) {
        // Picking a new start or end invalidates the route's facility markers, so the route
        // washroom view is reset.
        defaultPageTransferTv.setVisibility(View.GONE);
        washroomTransferIv.setVisibility(View.VISIBLE);
        metroMap.cleanWashroom();
    }

    @Override
    public void onClickSetEnd(Station station) {
        defaultPageTransferTv.setVisibility(View.GONE);
        washroomTransferIv.setVisibility(View.VISIBLE);
        metroMap.cleanWashroom();
    }

    @Override
    public void onSelectStart(Station station) {
        MobclickAgent.onEvent(activity, "clickv506");
    }

    @Override
    public void onSelectEnd(Station station) {
        MobclickAgent.onEvent(activity, "clickv529");
    }

    @Override
    public void onClickInfo(Station station) {

    }

    @Override
    public void onClickStart(Station station) {
        MobclickAgent.onEvent(activity, "clickv506");
    }

    @Override
    public void onClickEnd(Station station) {
        MobclickAgent.onEvent(activity, "clickv529");
    }

    /**
     * Resets the header for the newly chosen city and hides the prompt, the washroom status and
     * the data update prompt; isInCurrCity stays false until a new fix confirms it.
     */
    @Override
    public void onChangeCity() {
        mClCurCity.setVisibility(View.GONE);
        washroomStatusLayout.setVisibility(View.GONE);
        dataUpdatePromptTv.setVisibility(View.GONE);
        cityIv.setImageURI(Uri.parse(MetroMapPrefs.getIconUrl()));
        cityTv.setText(MetroMapPrefs.getCCity());
        isInCurrCity = false;
    }

    /**
     * Runs after a city's map data loads: drops the cached fix, stops locating, shows the screen
     * ad once, hides the banner and overlays, and refreshes the header.
     */
    @Override
    public void onInitDataSuccess() {
        mBdLocation = null;
        presenter.stopLocate();
        if (showScreenAd) {
            presenter.showScreenAd(activity);
            showScreenAd = false;
        }
        showMessageUI(false);
        metroMap.closeAllChildView();
        drawerLayout.closeDrawer(Gravity.START);
        cityIv.setImageURI(Uri.parse(MetroMapPrefs.getIconUrl()));
        cityTv.setText(MetroMapPrefs.getCCity());
        // One second later the next fix is marked as first, the banner and message centre state
        // are fetched, and, if location permission is already granted, the nearest-station locate
        // starts without asking.
        cityTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstInit = true;
                presenter.getMessage();
                presenter.getMsgCentreState();
                if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationForClosest();
                }
            }
        }, 1000);
        // The line-station grouping runs on a background thread each time city data loads.
        new InitLineStationTask().execute();
    }

    @Override
    public void closeCityChange() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onNoTransferResult() {

    }

    @Override
    public void toggleMenuButton(boolean isShow, boolean isWashShow) {
        functionLayout(isShow, isWashShow);
        // Also marks the user as inside the current city when the last fix's city name contains
        // the current city name.
        if (!TextUtils.isEmpty(locationCityName) && locationCityName.contains(MetroMapPrefs.getCCity())) {
            isInCurrCity = true;
        }
    }

    @Override
    public void hasRecord(boolean b, int size) {
        // The size reported by the map becomes the bottom offset in dp used later by
        // functionLayout and locateLoading.
        minBottomHeight = size;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) datumLine.getLayoutParams();
        lp.setMargins(UnitUtil.dp2px(this, 12), 0, UnitUtil.dp2px(this, 12), UnitUtil.dp2px(this, size));
        datumLine.setLayoutParams(lp);
    }

    @Override
    public void onChangeTransferPlan() {
        // Only a route washroom view already on screen is refreshed for the new plan.
        if (defaultPageTransferTv.getVisibility() == View.VISIBLE) {
            getFacility(true, metroMap.getTransferStationList());
        }
    }

    @Override
    public void toggleWashDefaultUI(boolean isShow) {
        washroomStatusLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Because super is not called, back presses reaching here do not finish the activity; exit
     * goes through the confirm dialog in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows or hides the toolbar UI around the map. Some views are faded to alpha 0 instead of
     * GONE, keeping their space, and their click guards then ignore taps.
     */
    private void functionLayout(boolean isShow, boolean isWashShow) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) datumLine.getLayoutParams();
        lp.setMargins(UnitUtil.dp2px(this, 12), 0, UnitUtil.dp2px(this, 12), UnitUtil.dp2px(this, minBottomHeight));
        datumLine.setLayoutParams(lp);
        washroomTransferLayout.setVisibility(View.GONE);
        if (isShow) {
            // The cover strip under the toolbar shows only when no route result is on screen.
            if (metroMap.hasResult()) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
            }
            msgCentreLayout.setVisibility(View.VISIBLE);
            cityAndMoreLayout.setVisibility(View.VISIBLE);
            washroomIv.setVisibility(View.VISIBLE);
            washroomStatusLayout.setAlpha(1);
            dataUpdatePromptTv.setAlpha(1);
            changeCityLayout.setAlpha(1);
            layout_Locate.setAlpha(1);
            // A banner that was on screen when the UI was hidden is animated back in.
            if (messageLayout.getTag() != null) {
                showMessageUI(true);
            }
        } else {
            messageLayout.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            msgCentreLayout.setVisibility(View.GONE);
            cityAndMoreLayout.setVisibility(View.GONE);
            washroomStatusLayout.setAlpha(0);
            dataUpdatePromptTv.setAlpha(0);
            changeCityLayout.setAlpha(0);
            layout_Locate.setAlpha(0);
            washroomIv.setVisibility(View.GONE);
            // isWashShow keeps the washroom status bar visible while the rest of the UI is hidden.
            if (isWashShow) {
                washroomStatusLayout.setAlpha(1);
            }
        }
    }

    @Override
    public void onCloseAd() {
        MobclickAgent.onEvent(activity, "clickv505");
    }

    @Override
    public void onHideStationInfo() {
        // Closing station info counts as the user taking over the map: later fixes are ignored,
        // the first-fix path is skipped and locating stops.
        ignoreLocate = true;
        isMovedMap = true;
        isFirstInit = false;
        presenter.stopLocate();
    }

    @Override
    public void onCityDataUpdate(Update update, boolean isCityUpdate) {
        // Tapping the prompt opens the city picker, through which the new data can be loaded.
        showCityDataUpdata();
        dataUpdatePromptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                metroMap.changeCity();
            }
        });
    }

    @Override
    public void onCityDataUpdateSuccess() {
        dataUpdatePromptTv.setVisibility(View.GONE);
    }

    @Override
    public void onClickAppUpdate() {
        showDownloadDialog(updateInfo);
    }

    @Override
    public void cleanWashroom() {
        washroomStatusLayout.setVisibility(View.GONE);
        washroomTransferLayout.setVisibility(View.GONE);
        washroomTransferIv.setVisibility(View.VISIBLE);
        defaultPageTransferTv.setVisibility(View.GONE);
    }

    @Override
    public void toggleWashroomButton(boolean hasTransferData) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) datumLine.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Uses a fixed 232 dp bottom margin rather than minBottomHeight and hides the cover strip.
        lp.setMargins(UnitUtil.dp2px(this, 12), 0, UnitUtil.dp2px(this, 12), UnitUtil.dp2px(this, 232));
        datumLine.setLayoutParams(lp);
        coverView.setVisibility(View.GONE);
        if (hasTransferData) {
            washroomTransferLayout.setVisibility(View.VISIBLE);
        } else {
            washroomTransferLayout.setVisibility(View.GONE);
        }
    }

    private void showCityDataUpdata() {
        dataUpdatePromptTv.setVisibility(View.VISIBLE);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocation() { //重新定位
        // Runs via the permission dispatcher when the hint's animation ends; resetting isMovedMap
        // lets the result show nearby stations.
        isMovedMap = false;
        presenter.requestLocation(BDLocationModel.RequestLocationType.ONLINE);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocationForClosest() { //定位显示周围地铁站
        // Without a network nothing happens. locateLoading(true) also ends by requesting location
        // through the dispatcher, so this path asks the presenter here and again after the 300 ms
        // animation.
        if (NetworkUtils.isConnected()) {
            locateLoading(true);
            presenter.requestLocation(BDLocationModel.RequestLocationType.ONLINE);
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocationDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocationNeverAskPermission() {
        // When the user chose never to be asked again, the base class handles the permanently
        // denied permission.
        askPermanentlyDeniedPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the generated dispatcher is what runs the @NeedsPermission methods
        // after a grant.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * When true, the next fix takes the first-fix path; onInitDataSuccess sets it again 1 second
     * after loading, and that path or onHideStationInfo clears it.
     */
    private boolean isFirstInit = true;
    private boolean showLocation = true;

    @Override
    public void onLocateSuccess(final BDLocation bdLocation) {
        // Any fix cancels the timeout first so its "no station" toast cannot follow a success.
        locateLoadingTv.removeCallbacks(locationTimer);
        try {
            mBdLocation = bdLocation;
            metroMap.isInCurrentCity(bdLocation.getCity().contains(MetroMapPrefs.getCCity()));
            // First fix in a city: the hint hides after 500 ms. Inside the city, the closest
            // station within 1000 is shown and isMovedMap becomes true, so the block below is
            // skipped; elsewhere the map is centred and isMovedMap stays false, so the block below
            // opens the city prompt.
            if (isFirstInit) {
                layout_Locate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locateLoading(false);
                    }
                }, 500);
                if (bdLocation.getCity().contains(MetroMapPrefs.getCCity())) {
                    isInCurrCity = true;
                }
                if (!isInCurrCity) {
                    metroMap.center(); //不在当前城市时居中地图
                    isMovedMap = false;
                } else {
                    if (mBdLocation != null) {
                        if (mBdLocation.getCity().contains(MetroMapPrefs.getCCity())) {
                            isMovedMap = true;
                            if (!metroMap.showClosestStation(1000, mBdLocation.getLatitude(), mBdLocation.getLongitude())) {
                                showToast("未找到附近地铁站点");
                            }
                        }
                    }
                }
                isFirstInit = false;
            }

            // Later fixes act only while the map is unmoved: inside the city and not ignored they
            // show nearby stations; outside it they offer the city switch.
            if (bdLocation != null && !isMovedMap) {  //地图未移动
                locationCityName = bdLocation.getCity();
                if (bdLocation.getCity().contains(MetroMapPrefs.getCCity())) {  //在当前城市
                    isInCurrCity = true;
                    if (!ignoreLocate) {
                        // The hint stays up at least 1 second: a fix after 400 ms waits another
                        // 600 ms before hiding the hint and showing stations. Exceptions such as a
                        // null city name are caught and printed.
                        if (System.currentTimeMillis() - locateLoadingSTartTime >= 1000) {
                            locateLoading(false);
                            if (!metroMap.showLocateNearStation(1000, bdLocation.getLatitude(), bdLocation.getLongitude())) {
                                showToast("未找到附近地铁站点");
                            }
                        } else {
                            // 加载提示至少显示1秒
                            locateLoadingTv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    locateLoading(false);
                                    if (!metroMap.showLocateNearStation(1000, bdLocation.getLatitude(), bdLocation.getLongitude())) {
                                        showToast("未找到附近地铁站点");
                                    }
                                }
                            }, 1000 - (System.currentTimeMillis() - locateLoadingSTartTime));
                        }
                    }
                } else {  //不在当前城市
                    showCityPrompt(bdLocation.getCity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocateFail(String msg) {
        // A failure removes the timeout, tells the map the user is not in the city and hides the
        // hint; an empty message shows no toast.
        locateLoadingTv.removeCallbacks(locationTimer);
        metroMap.isInCurrentCity(false);
        locateLoading(false);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canReloadMessage lets onActivityResult suppress one refetch of the banner; the message
        // centre dot is refreshed on every resume.
        if (presenter.canReloadMessage) {
            presenter.getMessage();
        }
        presenter.getMsgCentreState();
    }

    @Override
    public void showMessage(Message message) {
        messageTitleTv.setText(message.getTitle());
        messageContentTv.setText(message.getIntro());
        // Dashes in the publish date become slashes, so YYYY-MM-DD shows as YYYY/MM/DD.
        messageDateTv.setText(message.getPublic_start_time().replace("-", "/"));
        this.message = message;
        showMessageUI(true);
        messageTimeCount();
    }

    private void messageTimeCount() {
        // Auto-hides the banner 3 seconds after it is shown, unless a hide already ended and set
        // countTop to zero.
        messageTitleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countTop != 0) {
                    showMessageUI(false);
                }
            }
        }, 3000);
    }

    @Override
    public void setMsgCentreState(Boolean b) {
        if (b) {
            msgDot.setVisibility(View.VISIBLE);
        } else {
            msgDot.setVisibility(View.GONE);
        }
    }

    /**
     * Current top margin of the banner detail while dragging, in pixels; zero means the banner is
     * hidden.
     */
    private int countTop = 0;
    private int messageTop = 0;

    /**
     * Turns banner touches into drag, fling and tap handling; it is fed from the touch listener on
     * messageLayout.
     */
    private GestureDetector mGestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lp = (LinearLayout.LayoutParams) messageDetailLayout.getLayoutParams();
            // A fling never leaves the detail below its resting margin.
            if (lp.topMargin > messageTop) {
                lp.topMargin = messageTop;
                messageDetailLayout.setLayoutParams(lp);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            MobclickAgent.onEvent(activity, "clickv611");
            if (message != null) {
                showMessageUI(false);
                presenter.messageStatistics(message.getId());
                // Read ids are stored per city as underscore-terminated text such as "12_34_";
                // checking "_12_34_" for "_4_" keeps id 4 from matching 34, and new ids are
                // appended only once.
                String hasReadIds = (String) SaveObjectUtils.getObjectFromFile(activity, "messageRead" + MetroMapPrefs.getECity());
                hasReadIds = hasReadIds == null ? "" : hasReadIds;
                if (!("_" + hasReadIds).contains("_" + message.getId() + "_")) {
                    hasReadIds = hasReadIds + message.getId() + "_";
                    SaveObjectUtils.saveObjectToFile(activity, "messageRead" + MetroMapPrefs.getECity(), hasReadIds);
                }

                // Content type 1 opens in HtmlActivity with the message as an extra; other types
                // open their URL when present.
                if (message.getContent_type() == 1) {
                    Intent intent = new Intent(activity, HtmlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Message.class.getSimpleName(), message);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(message.getUrl())) {
                        WebManager.openUrl(activity, "", message.getUrl());
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            lp = (LinearLayout.LayoutParams) messageDetailLayout.getLayoutParams();
            // distanceY is positive when the finger moves up. At or above the resting margin the
            // detail follows the finger freely: from 108 px, moving up 40 gives 68, and releasing
            // there hides the banner. Once pulled below the resting margin, only upward moves
            // count, clamped back at messageTop.
            if (countTop <= messageTop) {
                countTop = (int) (countTop - distanceY);
                lp.topMargin = countTop;
                messageDetailLayout.setLayoutParams(lp);
            } else if (distanceY > 0) {
                countTop = (int) (countTop - distanceY);
                if (countTop > messageTop) {
                    countTop = messageTop;
                }
                lp.topMargin = countTop;
                messageDetailLayout.setLayoutParams(lp);
            }
            return true;
        }
    });

    private Br br;

    /**
     * Handles the four in-app broadcasts registered in onCreate, choosing by action.
     */
    private class Br extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the end drawer and puts the station, stored under Station's simple class
            // name, as start or end according to IS_START_STATION.
            if (intent.getAction().equals("setStation")) {
                drawerLayout.closeDrawer(Gravity.END);
                Station station = (Station) intent.getExtras().getSerializable(Station.class.getSimpleName());
                if (intent.getExtras().getBoolean("IS_START_STATION")) {
                    metroMap.setStartStation(station);
                } else {
                    metroMap.setEndStation(station);
                }
            } else if (intent.getAction().equals("Feedback")) {
                // Forwards the type and name extras, with empty strings as defaults, to the
                // feedback screen.
                Intent mIntent = new Intent(activity, FeedbackActivity_.class);
                mIntent.putExtra("type", intent.getExtras().getString("type", ""));
                mIntent.putExtra("name", intent.getExtras().getString("name", ""));
                startActivity(mIntent);
            } else if (intent.getAction().equals("actionChangeCity")) {
                // A missing City extra gives null, which changeCity ignores.
                City city = (City) intent.getSerializableExtra(City.class.getSimpleName());
                changeCity(city);

            } else if (intent.getAction().equals("actionNotifySetting")) {
                startActivity(new Intent(activity, NotifySettingActivity_.class));
            }
        }
    }

}
