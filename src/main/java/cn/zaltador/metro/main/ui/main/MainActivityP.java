/*
 * Presenter for the main screen, holding location, ad, metro-data and online-config models that
 * the constructor builds from the activity, with itself registered as the location callback. The
 * message methods fetch lists through metroModel and compare message ids with ones saved to files
 * via SaveObjectUtils, either to pop up one message or to set the message-centre state on the
 * view; both set canReloadMessage when they finish. Location requests go to bdLocationModel, and
 * onReceiveLocation reports to the view and stops locating. The ad methods choose by a type string
 * from adModel and fill containers found in the passed view group. copyTaobaoPromote2Clipboard
 * copies a configured text under interval and expiry limits.
 */
package cn.zaltador.metro.main.ui.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zaltador.metro.main.AppPrefs;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.adapter.AdPicVpAdapter;
import cn.telrinex.libs.app.common.NetworkUtil;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.StringUtils;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivityP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.OnAdListener;
import cn.zaltador.metro.main.model.Message;
import cn.telrinex.libs.metro.bean.MessageListApiResult;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MyLocationData;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivityP extends BaseActivityP<MainActivityV> implements BDLocationModel.LocateCallback{

    /**
     * Becomes true after either message request finishes, on success or failure, since onFinish
     * sets it; nothing in this class sets it back to false.
     */
    public boolean canReloadMessage = false;
    private ADModel<MainActivityP> adModel;
    private BDLocationModel bdLocationModel;
    private MetroModel<MainActivityP> metroModel;
    private OnlineConfigModule onlineConfigModule = new OnlineConfigModule();

    public MainActivityP(Activity activity, MainActivityV mainActivityV) {
        super(activity, mainActivityV);
        bdLocationModel = new BDLocationModel(activity);
        // Registering this presenter routes each location result to onReceiveLocation.
        bdLocationModel.addCallback(this);
        adModel = new ADModel<>(activity, this);
        metroModel = new MetroModel<>(activity, this);
    }

    /**
     * Returns epoch milliseconds, read in the default locale and time zone, or 0 when parsing
     * throws, including for a null string.
     */
    public long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void getMessage() {
        // Pop-up messages are on unless the "HOME_MESSAGE_NOTIFY" preference has been saved as
        // false.
        boolean show = SPUtils.getInstance().getBoolean("HOME_MESSAGE_NOTIFY", true);
        if (!show) {
            return;
        }
        // Requests page 1 with 10 items for the current city.
        metroModel.getMessageList(MetroMapPrefs.getECity(), MetroMapPrefs.getCCity(), 1, 10, new SimpleApiCallback<MessageListApiResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(MessageListApiResult messageListApiResult) {
                // Only the first item of the returned list is considered.
                if (null != messageListApiResult.getList() && messageListApiResult.getList().size() > 0) {
                    Message message = messageListApiResult.getList().get(0);
                    // Two saved ids are checked, one under a key for the current city and one
                    // shared across cities; a missing file is treated as an empty id.
                    String id1 = (String) SaveObjectUtils.getObjectFromFile(activity, "messageClick" + MetroMapPrefs.getECity());
                    String id2 = (String) SaveObjectUtils.getObjectFromFile(activity, "messageClick");
                    if (id1 == null) {
                        id1 = "";
                    }
                    if (id2 == null) {
                        id2 = "";
                    }
                    long s = date2TimeStamp(message.getPublic_start_time(), "yyyy-MM-dd");
                    // The message is shown once its start day has begun and its id differs from at
                    // least one saved id. Both ids are then saved as this id, so a later call with
                    // the same first message shows nothing. A start time that fails to parse gives
                    // 0, which always passes the time test.
                    if (System.currentTimeMillis() > s && (!id1.equals(message.getId()) || !id2.equals(message.getId()))) {
                        SaveObjectUtils.saveObjectToFile(activity, "messageClick", "" + message.getId());
                        SaveObjectUtils.saveObjectToFile(activity, "messageClick" + MetroMapPrefs.getECity(), "" + message.getId());
                        // Records an analytics event each time a message is shown.
                        MobclickAgent.onEvent(activity, "clickv610");
                        view.showMessage(message);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canReloadMessage = true;
            }

            @Override
            public void onFailure(String s, String s1) {
                super.onFailure(s, s1);
            }
        });
    }

    public void getMsgCentreState() {
        metroModel.getMessageListNew(MetroMapPrefs.getECity(), MetroMapPrefs.getCCity(), 1, 10, new SimpleApiCallback<MessageListApiResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(MessageListApiResult messageListApiResult) {
                if (null != messageListApiResult.getList() && messageListApiResult.getList().size() > 0) {
                    // The read list for the current city is one string of ids, each followed by
                    // "_".
                    String id2 = (String) SaveObjectUtils.getObjectFromFile(activity, "messageRead" + MetroMapPrefs.getECity());
                    if (id2 == null) {
                        id2 = "";
                    }
                    // Formatting now as a day and parsing it back gives today's midnight, so end
                    // days are compared by whole days.
                    String nowTime =TimeUtils.millis2String(TimeUtils.getNowMills(),"yyyy-MM-dd");
                    long millis = TimeUtils.string2Millis(nowTime,"yyyy-MM-dd");
                    for (int i = 0; i < messageListApiResult.getList().size(); i++) {
                        Message message = messageListApiResult.getList().get(i);
                        long millis1 = TimeUtils.string2Millis(message.getPublic_end_time(),"yyyy-MM-dd");
                        // Each message whose end day is before today is added to the read list; an
                        // id already there is added again, which only lengthens the string.
                        if (millis1 < millis) {
                            id2 = id2 + message.getId() + "_";
                        }
                    }
                    // An empty string means nothing was saved and nothing has expired, so the view
                    // gets true without saving anything.
                    if (id2.isEmpty()) {
                        view.setMsgCentreState(true);
                    } else {
                        SaveObjectUtils.saveObjectToFile(activity, "messageRead" + MetroMapPrefs.getECity(), id2);
                        int countTime = 0;
                        for (int i = 0; i < messageListApiResult.getList().size(); i++) {
                            Message message = messageListApiResult.getList().get(i);
                            // Wrapping both sides in "_" makes matches whole ids only. For
                            // example, a read list "11_" becomes "_11__", which contains "_11_"
                            // but not "_1_".
                            if(("_" + id2 + "_").contains("_" + message.getId() + "_")){
                                countTime++;
                            }
                        }
                        // The view gets false only when every listed message is in the read list,
                        // otherwise true; an empty or missing list also gives false.
                        if(countTime == messageListApiResult.getList().size()){
                            view.setMsgCentreState(false);
                        }else{
                            view.setMsgCentreState(true);
                        }
                    }
                } else {
                    view.setMsgCentreState(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canReloadMessage = true;
            }

            @Override
            public void onFailure(String s, String s1) {
                super.onFailure(s, s1);
            }
        });
    }

    public void messageStatistics(String message_id) {
        // The statistics call's result is ignored; only the base callback behaviour runs.
        metroModel.messageStatistics(MetroMapPrefs.getECity(), message_id, new SimpleApiCallback<MessageListApiResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(MessageListApiResult messageListApiResult) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(String s, String s1) {
                super.onFailure(s, s1);
            }
        });
    }

    public boolean adIsClose() {
        return ADModel.isRemoveChannelAd(activity);
    }


    public void checkOnlineConfig() {
        onlineConfigModule.checkOnlineConfig(activity);
    }

    /**
     * Copies the "popAdTKL" config text to the clipboard, at most once per "popAdTKLIntervalTime"
     * hours and only until the day given by "popAdTKLExp".
     */
    void copyTaobaoPromote2Clipboard() {
        // 检测是否到剪切版间隔时间
        long lastTBRevealTime = AppPrefs.getLastTBRevealTime();
        // A saved time of 0 means nothing has been copied yet, so the wait is skipped. For
        // example, with an interval of 24 and a last copy at 10:00, calls are ignored until 10:00
        // the next day; an interval of 0 never waits.
        if (lastTBRevealTime != 0) {
            int popAdTKLIntervalTime = (int) OnlineConfigModule.getOnlineConfig(activity, "popAdTKLIntervalTime", 0);
            Calendar lastRevealTime = Calendar.getInstance();
            lastRevealTime.setTime(new Date(lastTBRevealTime));
            lastRevealTime.add(Calendar.HOUR_OF_DAY, popAdTKLIntervalTime);
            if (Calendar.getInstance().before(lastRevealTime)) {
                return;
            }
        }

        String promote = (String) OnlineConfigModule.getOnlineConfig(activity, "popAdTKL", null);
        int popAdExpTime = (int) OnlineConfigModule.getOnlineConfig(activity, "popAdTKLExp", 0);
        // Both a non-empty text and a non-zero expiry day are needed; otherwise nothing is copied.
        if (!TextUtils.isEmpty(promote) && popAdExpTime != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
            Date popAdExpire = null;
            try {
                // The expiry number is taken as a year-month-day with 235959 appended as the time
                // of day, and parsed with the pattern above.
                popAdExpire = sdf.parse(popAdExpTime + "235959");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date now = new Date(System.currentTimeMillis());
            // A failed parse leaves the expiry null, so nothing is copied.
            if (popAdExpire != null && now.before(popAdExpire)) {
                StringUtils.copy2Clipboard(activity, promote);
                // Saving the copy time makes the interval check above apply on the next call.
                AppPrefs.saveLastTBRevealTime(System.currentTimeMillis());
            }
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location, MyLocationData locationData, MapStatusUpdate locationStatusUpdate) {
        // 68: offline location failed because of network, 62: criteria exception
        if (location.getLocType() == 68 || location.getLocType() == 62) {
            // Code 68 gets an empty message, and code 62 gets a prompt to check that location is
            // switched on.
            if (location.getLocType() == 68) {
                view.onLocateFail("");
            } else {
                view.onLocateFail("请检查是否开启定位功能");
            }
        }
        // Only these four fix types reach onLocateSuccess; any other type gets no view call but
        // still stops locating below.
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeCacheLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation) {
            view.onLocateSuccess(location);
        }
        // Locating stops after the first result of any type, so a new fix needs another start or
        // request.
        stopLocate();
    }

    public void startLocate() {
        bdLocationModel.start();
    }

    public void requestLocation(BDLocationModel.RequestLocationType requestLocationType) {
        // An offline-only request goes ahead without a connection; BOTH or ONLINE without one
        // tells the view and returns without asking for a location.
        if (!NetworkUtil.isNetworkConnected(activity) && (requestLocationType == BDLocationModel.RequestLocationType.BOTH
                || requestLocationType == BDLocationModel.RequestLocationType.ONLINE)) {
            view.onNetworkUnavailability();
            return;
        }
        bdLocationModel.requestLocation(requestLocationType);
    }

    public void stopLocate() {
        bdLocationModel.stop();
    }
    /**
     * Chooses by the info-stream ad type: "1" shows configured pictures in a pager, "2" a native
     * express ad, "4" a sized express ad that shows or hides bannerLayout from its callbacks. Any
     * other type changes nothing, and width and height are used only for "4".
     */
    public void showBannerAd(ViewGroup viewContainer,int width,int height) {
        String infoStreamAdType = adModel.getInfoStreamAdType(activity);
        if (TextUtils.equals("1",infoStreamAdType)) {
            List<String> items = new ArrayList<>();
            // Checks keys adPic1 to adPic20 in order, skipping empty values and "-1"; the kept
            // values feed the pager in that order.
            for(int i=1; i<=20; i++ ) {
                String key = "adPic"+i;
                String config = (String) OnlineConfigModule.getOnlineConfig(activity, key, null);
                if (!TextUtils.isEmpty(config) && !TextUtils.equals(config, "-1")) {
                    items.add(config);
                }
            }
            // With no configured pictures, nothing on screen changes.
            if (!items.isEmpty()) {
                LinearLayout adLayout = viewContainer.findViewById(R.id.adLayout);
                ViewPager vpAdPic = viewContainer.findViewById(R.id.vp_AdPic);
                ImageView closeIv = viewContainer.findViewById(R.id.closeIv);
                if(closeIv != null){
                    closeIv.setVisibility(View.VISIBLE);
                }
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button hides the pager and itself but leaves adLayout visible.
                        vpAdPic.setVisibility(View.GONE);
                        closeIv.setVisibility(View.GONE);
                    }
                });
                adLayout.setVisibility(View.VISIBLE);
                vpAdPic.setVisibility(View.VISIBLE);
                vpAdPic.setAdapter(new AdPicVpAdapter(activity, items));
            }
        } else if (TextUtils.equals("2",infoStreamAdType)) {
            LinearLayout adLayout = viewContainer.findViewById(R.id.adLayout);
            adLayout.setVisibility(View.VISIBLE);
            ViewGroup bannerLayout = viewContainer.findViewById(R.id.bannerLayout);
            adModel.showNativeExpressAD(activity, bannerLayout, "", null);
        } else if (TextUtils.equals("4",infoStreamAdType)) {
            LinearLayout adLayout = viewContainer.findViewById(R.id.adLayout);
            adLayout.setVisibility(View.VISIBLE);
            ViewGroup bannerLayout = viewContainer.findViewById(R.id.bannerLayout);
            // bannerLayout becomes visible on success and hidden on close.
            adModel.showTTNativeExpressAd(bannerLayout, width, height, "", new OnAdListener() {
                @Override
                public void onClose() {
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Bottom ad by the same info-stream type: "2" uses showTencentBanner and "4" uses
     * showTTAdBanner. bottomAdLayout is shown only when an ad arrives, and is hidden when the "2"
     * ad is closed. The container's context is cast to Activity, so it must belong to an activity;
     * width and height are not used.
     */
    public void showBannerBottomAd(ViewGroup viewContainer,int width,int height) {
        String badget = adModel.getInfoStreamAdType(activity);
        if (TextUtils.equals("2", badget)) {
            final ViewGroup bottomAdLayout = viewContainer.findViewById(R.id.bottomAdLayout);
            adModel.showTencentBanner((Activity) viewContainer.getContext(), bottomAdLayout, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADReceive() {
                    bottomAdLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    bottomAdLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }
            });
        } else if (TextUtils.equals("4", badget)) {
            final ViewGroup bannerLayout = viewContainer.findViewById(R.id.bottomAdLayout);
            adModel.showTTAdBanner((Activity) viewContainer.getContext(), new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onBannerAdLoad(TTBannerAd bannerAd) {
                    if(bannerAd != null){
                        bannerAd.setSlideIntervalTime(30);
                        if (bannerAd.getBannerView() != null) {
                            bannerLayout.setVisibility(View.VISIBLE);
                            // Old children are removed before adding, so repeated loads leave only
                            // the latest banner view.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(bannerAd.getBannerView());
                        }
                    }
                }
            });
        }
    }
    /**
     * Same as the bottom ad, but chosen by the search-banner ad type, filling bannerLayout and
     * passing the presenter's own activity instead of the container's context.
     */
    public void showSearchBannerAd(ViewGroup viewContainer,int width,int height) {
        String badget = adModel.getSearchBannerAdType(activity);
        if (TextUtils.equals("2", badget)){
            final ViewGroup bannerLayout = viewContainer.findViewById(R.id.bannerLayout);
            adModel.showTencentBanner(activity, bannerLayout, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADReceive() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }
            });
        } else if (TextUtils.equals("4", badget)) {
            final ViewGroup bannerLayout = viewContainer.findViewById(R.id.bannerLayout);
            adModel.showTTAdBanner(activity, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onBannerAdLoad(TTBannerAd bannerAd) {
                    if(bannerAd != null){
                        bannerAd.setSlideIntervalTime(30);
                        if (bannerAd.getBannerView() != null) {
                            bannerLayout.setVisibility(View.VISIBLE);
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(bannerAd.getBannerView());
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the activity passed in, not the presenter's own.
     */
    public void showScreenAd(Activity activity) {
        adModel.showScreenAd(activity);
    }
}
