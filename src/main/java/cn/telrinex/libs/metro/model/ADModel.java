/*
 * Chooses, loads and places ads from two ad SDKs (the com.qq.e classes and TTAdSdk) and from a
 * custom dialog, all steered by remote keys read through OnlineConfigModule. Every show method
 * first asks isRemoveChannelAd whether this build's channel is on the kill list, and returns
 * without any callback if it is. The get*Type methods parse versioned rules of the form
 * "start-end_type" so a caller can pick an SDK per app version, and getBannerList decodes a JSON
 * list of MainAdInfo. showScreenAd limits a full-screen ad by a timestamp kept in SPUtils, then
 * picks the SDK or custom dialog from the current city or a nationwide setting. The fields
 * ttNativeExpressAd, ad and mTTAd keep the latest loaded ad so later callbacks can show or destroy
 * it.
 */
package cn.telrinex.libs.metro.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.telrinex.libs.app.model.BaseModel;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.OnAdListener;
import cn.zaltador.metro.main.model.MainAdInfo;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.ui.SelfInterstitialAdDialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instance fields keep the last loaded ads, so the destroy-before-replace steps below only reach
 * ads loaded through this same instance.
 */
public class ADModel<P extends BaseP> extends BaseModel<P> {
  public ADModel(Context context, P presenter) {
    super(context, presenter);
  }

  /**
   * Returns true when the channel name with "_632" appended equals any comma-separated entry of
   * "AdKill"; channel "store" with AdKill "x_632,store_632" gives true. With the default "" the
   * split yields one empty entry, which never matches.
   */
  public static boolean isRemoveChannelAd(Context con) {
    String ad_kill = (String) OnlineConfigModule.getOnlineConfig(con, "AdKill", "");
    String[] kills = ad_kill.split(",");

    // getChannel returns null when the manifest lacks the key, and concatenation then gives
    // "null_632", so such builds match only an entry spelled that way.
    String channel_632 = getChannel(con) + "_632";

    for (String ad_drop : kills) {
      if (TextUtils.equals(channel_632, ad_drop)) return true;
    }

    return false;
  }

  /**
   * Reads the "UMENG_CHANNEL" string from the application's manifest meta-data; returns "" if the
   * package lookup fails or there is no meta-data bundle, and null if the bundle lacks that key.
   */
  public static String getChannel(Context context) {
    try {
      ApplicationInfo appInfo = context.getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = appInfo.metaData;
      if (bundle != null) {
        return bundle.getString("UMENG_CHANNEL");
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Parses "New_AdDistinguish_Splash" as comma-separated rules "start-end_type" and returns the
   * type of the first rule whose range holds the local version code, or null. Example:
   * "100-0_a,90-99_b" with local version 95: the first rule needs at least 100 and fails; the
   * second gives 90 and 99, so "b" is returned.
   */
  public String getSplashType(Context con) {
    String New_AdDistinguish_Splash = (String) OnlineConfigModule.getOnlineConfig(con, "New_AdDistinguish_Splash", null);
    if (TextUtils.isEmpty(New_AdDistinguish_Splash)) return null;
    String[] ids = New_AdDistinguish_Splash.split(",");

    // A non-empty string made only of commas splits into zero entries, because trailing empty
    // strings are dropped.
    if (ids.length == 0) return null;
    for (String s : ids) {
      int separator = s.indexOf("-");
      int platform = s.indexOf("_");
      // Entries lacking a dash or an underscore are skipped; the dash must come before the first
      // underscore and both bounds must be integers, or substring or Integer.valueOf throws.
      if (separator == -1 || platform == -1) continue;
      String begin = s.substring(0, separator);
      String end = s.substring(separator + 1, platform);
      int s_version = Integer.valueOf(begin);
      int e_version = Integer.valueOf(end);
      int l_version = AppUtils.getLocalVersion(con);
      // Both bounds are inclusive, and an end of 0 means no upper bound, so "100-0_a" matches
      // every version from 100 up.
      if (l_version >= s_version && (e_version == 0 || l_version <= e_version)) {
        String type = s.substring(platform + 1);
        return type;
      }
    }
    return null;
  }

  /**
   * 5000 is the fetch delay in milliseconds; the outcome reaches the caller only through
   * adListener.
   */
  public void showTencentSplash(Activity activity, ViewGroup container, View splashHolder, SplashADListener adListener) {
    if(isRemoveChannelAd(activity.getApplicationContext())) return;
    SplashAD splashAD = new SplashAD(activity, "TENCENT_SPLASH_POS_ID", adListener, 5000);
    splashAD.fetchAndShowIn(container);
  }

  /**
   * Creates a fresh TTAdNative per call and asks for a 1080x1578 px splash; results arrive through
   * listener.
   */
  public void showTTSplash(Context con, TTAdNative.SplashAdListener listener) {
    if(isRemoveChannelAd(con)) return;
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(con);
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId("TT_SPLASH_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1578)
            .build();
    mTTAdNative.loadSplashAd(adSlot, listener);
  }

  /**
   * Same rule format and first-match order as getSplashType, read from "New_AdDistinguish_Banner".
   */
  public String getBannerType(Context con) {
    String New_AdDistinguish_Banner = (String) OnlineConfigModule.getOnlineConfig(con, "New_AdDistinguish_Banner", null);
    if (TextUtils.isEmpty(New_AdDistinguish_Banner)) return null;
    String[] ids = New_AdDistinguish_Banner.split(",");

    if (ids.length == 0) return null;
    for (String s : ids) {
      int separator = s.indexOf("-");
      int platform = s.indexOf("_");
      if (separator == -1 || platform == -1) continue;
      String begin = s.substring(0, separator);
      String end = s.substring(separator + 1, platform);
      int s_version = Integer.valueOf(begin);
      int e_version = Integer.valueOf(end);
      int l_version = AppUtils.getLocalVersion(con);
      if (l_version >= s_version && (e_version == 0 || l_version <= e_version)) {
        String type = s.substring(platform + 1);
        return type;
      }
    }
    return null;
  }

  /**
   * Decodes "Metro_Main_Ads" as a JSON array of MainAdInfo with Gson; an absent or empty value
   * yields an empty ArrayList.
   */
  public List<MainAdInfo> getBannerList(Context con) {
    List<MainAdInfo> list = new ArrayList<>();

    String New_Banner_Config = (String) OnlineConfigModule.getOnlineConfig(con, "Metro_Main_Ads", null);
    if (!TextUtils.isEmpty(New_Banner_Config)) {
      // The TypeToken keeps the generic element type so Gson builds MainAdInfo objects instead of
      // maps.
      Type listType = new TypeToken<List<MainAdInfo>>() {}.getType();
      list = gson.fromJson(New_Banner_Config, listType);
    }
    return list;
  }

  /**
   * One static Gson shared by every getBannerList call.
   */
  private static final Gson gson = new Gson();

  /**
   * Same versioned-rule parsing as getSplashType, applied to the "InfoStreamAD" key.
   */
  public String getInfoStreamAdType(Context con) {//InfoStreamAD
    String adviewtype = (String) OnlineConfigModule.getOnlineConfig(con, "InfoStreamAD", null);
    if (TextUtils.isEmpty(adviewtype)) return null;
    String[] ids = adviewtype.split(",");

    if (ids.length == 0) return null;
    for (String s : ids) {
      int separator = s.indexOf("-");
      int platform = s.indexOf("_");
      if (separator == -1 || platform == -1) continue;
      String begin = s.substring(0, separator);
      String end = s.substring(separator + 1, platform);
      int s_version = Integer.valueOf(begin);
      int e_version = Integer.valueOf(end);
      int l_version = AppUtils.getLocalVersion(con);
      if (l_version >= s_version && (e_version == 0 || l_version <= e_version)) {
        String type = s.substring(platform + 1);
        return type;
      }
    }
    return null;
  }

  /**
   * Same versioned-rule parsing as getSplashType, applied to the "SearchBannerAd" key.
   */
  public String getSearchBannerAdType(Context con) {
    String adviewtype = (String) OnlineConfigModule.getOnlineConfig(con, "SearchBannerAd", null);
    if (TextUtils.isEmpty(adviewtype)) return null;
    String[] ids = adviewtype.split(",");

    if (ids.length == 0) return null;
    for (String s : ids) {
      int separator = s.indexOf("-");
      int platform = s.indexOf("_");
      if (separator == -1 || platform == -1) continue;
      String begin = s.substring(0, separator);
      String end = s.substring(separator + 1, platform);
      int s_version = Integer.valueOf(begin);
      int e_version = Integer.valueOf(end);
      int l_version = AppUtils.getLocalVersion(con);
      if (l_version >= s_version && (e_version == 0 || l_version <= e_version)) {
        String type = s.substring(platform + 1);
        return type;
      }
    }
    return null;
  }

  /**
   * Same versioned-rule parsing as getSplashType, applied to the "StationInfoStreamAD" key.
   */
  public String getStationInfoStreamAdType(Context con) {//StationInfoStreamAD
    String adviewtype = (String) OnlineConfigModule.getOnlineConfig(con, "StationInfoStreamAD", null);
    if (TextUtils.isEmpty(adviewtype)) return null;
    String[] ids = adviewtype.split(",");

    if (ids.length == 0) return null;
    for (String s : ids) {
      int separator = s.indexOf("-");
      int platform = s.indexOf("_");
      if (separator == -1 || platform == -1) continue;
      String begin = s.substring(0, separator);
      String end = s.substring(separator + 1, platform);
      int s_version = Integer.valueOf(begin);
      int e_version = Integer.valueOf(end);
      int l_version = AppUtils.getLocalVersion(con);
      if (l_version >= s_version && (e_version == 0 || l_version <= e_version)) {
        String type = s.substring(platform + 1);
        return type;
      }
    }
    return null;
  }

  public void showTencentBanner(Activity activity, ViewGroup viewGroup, UnifiedBannerADListener listener) {
    if(isRemoveChannelAd(activity.getApplicationContext())) return;
    UnifiedBannerView banner = new UnifiedBannerView(activity, "TENCENT_BANNER_POS_ID", listener);
    //设置广告轮播时间为30秒
    banner.setRefresh(30);
    // Clears the container before adding the new banner, so it holds one banner at a time.
    viewGroup.removeAllViews();
    viewGroup.addView(banner);
    banner.loadAD();
  }

  private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int width, int height) {
    return new FrameLayout.LayoutParams(width, height);
  }

  /**
   * Loads one full-width, auto-height native express ad; an empty nativeExpressAdPos selects the
   * default position id, and a null one throws on isEmpty.
   */
  public void showNativeExpressAD(Activity activity, final ViewGroup adContainer, String nativeExpressAdPos, final OnAdListener onAdListener) {
    if(isRemoveChannelAd(activity.getApplicationContext())) return;
    String pos = nativeExpressAdPos.isEmpty() ? "TENCENT_NATIVE_EXPRESS_POS_ID" : nativeExpressAdPos;
    ADSize ad_size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    NativeExpressAD nativeExpressAd = new NativeExpressAD(activity, ad_size, pos, new NativeExpressAD.NativeExpressADListener() {
      @Override
      public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
          // Earlier NativeExpressADView children are destroyed before removal so their SDK
          // resources are released; only the first returned view is then shown.
          final int childCount = adContainer.getChildCount();
          for (int i = 0; i < childCount; i++) {
            if (adContainer.getChildAt(i) != null
                    && adContainer.getChildAt(i) instanceof NativeExpressADView) {
              ((NativeExpressADView) adContainer.getChildAt(i)).destroy();
            }
          }
          adContainer.removeAllViews();
          adContainer.setVisibility(View.VISIBLE);
          adContainer.addView(nativeExpressADViews.get(0));
          // Rendering starts after the view is attached; success reaches the caller later, from
          // onRenderSuccess.
          nativeExpressADViews.get(0).render();
        }
      }

      @Override
      public void onADExposure(NativeExpressADView nativeExpressADView) {

      }

      @Override
      public void onADClicked(NativeExpressADView nativeExpressADView) {

      }

      @Override
      public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The caller hears onClose first; then the view is destroyed, and the container is emptied
        // and hidden only if it still has children.
        if (onAdListener != null) onAdListener.onClose();
        if (nativeExpressADView != null) {
          nativeExpressADView.destroy();
        }
        if (adContainer != null && adContainer.getChildCount() > 0) {
          adContainer.removeAllViews();
          adContainer.setVisibility(View.GONE);
        }
      }

      @Override
      public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

      }

      @Override
      public void onNoAD(AdError adError) {

      }

      @Override
      public void onRenderFail(NativeExpressADView nativeExpressADView) {

      }

      @Override
      public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (onAdListener != null) onAdListener.onSuccess();
      }

    });
    // Requests exactly one ad, matching the single view used in onADLoaded.
    nativeExpressAd.loadAD(1);
  }

  public void showTTAdBanner(final Context con, TTAdNative.BannerAdListener listener) {
    if(isRemoveChannelAd(con)) return;
    // If hasPermission were false the listener would get onError(-1, ...) and no request would be
    // made; hasPermission returns true, so the load always runs.
    if(!hasPermission()) listener.onError(-1, "没有权限");
    else {
      TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(con);
      AdSlot adSlot = new AdSlot.Builder()
              .setCodeId("TT_BANNER_CODE_ID") //广告位id
              .setSupportDeepLink(true)
              .setImageAcceptedSize(600, 140)
              .build();
      mTTAdNative.loadBannerAd(adSlot, listener);
    }
  }

  public boolean hasPermission() {
    return true;
  }

  /**
   * Asks for up to three ads at expressViewWidth x expressViewHeight but uses only the first; an
   * empty nativeExpressAdPos selects the default code id.
   */
  public void showTTNativeExpressAd(final ViewGroup viewGroup, int expressViewWidth, int expressViewHeight, String nativeExpressAdPos, final OnAdListener onAdListener) {
    if(isRemoveChannelAd(viewGroup.getContext())) return;
    String codeId = nativeExpressAdPos.isEmpty() ? "TT_NATIVE_EXPRESS_CODE_ID" : nativeExpressAdPos;
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(3)
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setImageAcceptedSize(640, 320)
            .build();
    mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        // A load error empties the container so no stale ad stays on screen.
        viewGroup.removeAllViews();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) return;

        // The ad from the previous load is destroyed before being replaced, keeping one live
        // express ad per instance.
        if (ttNativeExpressAd != null) {
          ttNativeExpressAd.destroy();
        }
        ttNativeExpressAd = ads.get(0);
        TTNativeExpressAd ad = ads.get(0);
        bindAdListener(ad, viewGroup, onAdListener);
        // The view is attached only once rendering succeeds, in bindAdListener's onRenderSuccess.
        ad.render();
      }
    });
  }

  /**
   * Latest ad from showTTNativeExpressAd; destroyed when the next load succeeds.
   */
  TTNativeExpressAd ttNativeExpressAd;

  /**
   * Both onAdShow and onRenderSuccess call onSuccess, so a caller can get onSuccess more than once
   * per ad. If the kill check returns early, no listener is set and the rendered view is never
   * attached.
   */
  private void bindAdListener(TTNativeExpressAd ad, final ViewGroup viewGroup, final OnAdListener onAdListener) {
    if(isRemoveChannelAd(viewGroup.getContext())) return;
    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
      }

      @Override
      public void onAdShow(View view, int type) {
        viewGroup.setVisibility(View.VISIBLE);
        if (onAdListener != null) onAdListener.onSuccess();
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        if (onAdListener != null) onAdListener.onSuccess();
        //返回view的宽高 单位 dp
        viewGroup.setVisibility(View.VISIBLE);
        // Clearing before adding makes a re-render replace the view rather than stack a second
        // one.
        viewGroup.removeAllViews();
        viewGroup.addView(view);

      }

      @Override
      public void onAdDismiss() {
        if (onAdListener != null) onAdListener.onClose();
      }
    });
  }

  //------------------------------------------------------------------------------------------------------------------

  private static final String SCREEN_AD_DISPLAY_TIME = "adDisplayTime";

  /**
   * Read as a long count of hours by screenADInterval.
   */
  private static final String SCREEN_AD_DISPLAY_PERIOD_INTERVAL = "adDisplayPeriodInterval";//时间间隔（小时）

  private static final String SCREEN_AD_NATIONWIDE = "adNationwide";//全国广告开关:1-开启

  /**
   * Read as an int by showScreenAd; a value outside 0 to 5 matches no case and shows nothing.
   */
  private static final String SCREEN_AD_TYPE = "adType";//全国广告类型:0-无，1-腾讯，2-TT，3/4/5-自定义

  private static final String SCREEN_AD_REGIONAL = "adRegional";//广告区域

  private static final String SCREEN_AD_REGIONAL_TYPE = "adTypeRegional";//广告区域类型:按区域顺序排列 0-无，1-腾讯，2-TT，3/4/5-自定义

  private static final String SCREEN_AD_CHANNEL_PIC = "adChannelPictures";//全国自定义广告图片

  private static final String SCREEN_AD_CHANNEL_URL = "adChannelUrl";//全国自定义广告地址

  private static final String SCREEN_AD_REGIONAL_CHANNEL_PIC = "adRegionalChannelPictures";//区域自定义广告图片组:按区域顺序，用#分割

  private static final String SCREEN_AD_REGIONAL_CHANNEL_URL = "adRegionalChannelUrl";//区域自定义广告地址组:按区域顺序，用#分割

  /**
   * Converts configured hours to milliseconds: 2 gives 2*60*60*1000 = 7,200,000. With the default
   * 0, any elapsed time passes the check.
   */
  private long screenADInterval() {
    long adDisplayPeriodInterval = (long) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_DISPLAY_PERIOD_INTERVAL, 0L);
    return adDisplayPeriodInterval * 60 * 60 * 1000;
  }

  /**
   * Compares now with the timestamp stored under adDisplayTime; with nothing stored, the default 0
   * lets the first check pass.
   */
  private boolean screenADNeedShow() {
    long time = SPUtils.getInstance().getLong(SCREEN_AD_DISPLAY_TIME, 0L);
    if (System.currentTimeMillis() - time > screenADInterval()) return true;
    return false;
  }

  /**
   * Checks run in order: time gate, channel kill list, then regional rules when the current city
   * is listed in adRegional, else nationwide rules. The timestamp is written only on branches that
   * show or start loading an ad, so a type code matching no case leaves the next call free to
   * retry.
   */
  public void showScreenAd(Activity activity) {
    if (!screenADNeedShow()) return;

    if(isRemoveChannelAd(activity)) return;

    int adNationwide = (int) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_NATIONWIDE, 0);

    String adRegional = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_REGIONAL, "");

    String currentCity = MetroMapPrefs.getCCity();

    //判断是否在区域列表中
    if (!TextUtils.isEmpty(currentCity) && Arrays.asList(adRegional.split(",")).contains(currentCity)) {
      // Region and type lists are parallel: adRegional "A,B" with adTypeRegional "2,3" and city B
      // gives index 1 and type "3"; lists of different length abort.
      List<String> adRegionalList = Arrays.asList(adRegional.split(","));
      int index = adRegionalList.indexOf(currentCity);
      if (index < 0) return;

      String adRegionalTypes = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_REGIONAL_TYPE, "");
      List<String> adRegionalTypesList = Arrays.asList(adRegionalTypes.split(","));
      if (adRegionalTypesList.size() != adRegionalList.size()) return;

      String currentADType = adRegionalTypesList.get(index);

      if (currentADType.equals("0")) return;

      switch (adRegionalTypesList.get(index)) {
        case "1":
          //展示腾讯广告
          showTencentScreenAd(activity);
          // For SDK types the time is stored as soon as loading starts, whether or not an ad
          // arrives.
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());
          break;
        case "2":
          //展示TT广告
          showTTScreenAd(activity);
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());
          break;
        case "3":
        case "4":
        case "5":
          //展示自定义广告
          String channelPictures = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_REGIONAL_CHANNEL_PIC, "");
          String channelUrl = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_REGIONAL_CHANNEL_URL, "");
          // Picture and URL groups are split on '#' in region order and need one slot per region;
          // pictures "p1#p2" and URLs "u1#u2" at index 1 give p2 and u2. An empty slot for this
          // region shows nothing.
          String[] picList = channelPictures.split("#");
          String[] urlList = channelUrl.split("#");
          if (picList.length != urlList.length) return;
          if (picList.length != adRegionalList.size()) return;
          if (TextUtils.isEmpty(picList[index]) || TextUtils.isEmpty(urlList[index])) return;
          // Stored only after every check passes, just before the dialog opens.
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());

          SelfInterstitialAdDialogFragment selfDialog = new SelfInterstitialAdDialogFragment();
          Bundle bundle = new Bundle();
          // The dialog receives the type code, picture and URL as strings under "adType", "pic"
          // and "url".
          bundle.putString("adType", adRegionalTypesList.get(index));
          bundle.putString("pic", picList[index]);
          bundle.putString("url", urlList[index]);
          selfDialog.setArguments(bundle);
          selfDialog.show(activity.getFragmentManager(), "");
          break;

      }
    } else {
      // Outside the listed regions an ad appears only when adNationwide is exactly 1.
      if (adNationwide == 1) {
      } else return;

      int adType = (int) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_TYPE, 0);

      if (adType == 0) return;

      switch (adType) {
        case 1:
          //展示腾讯广告
          showTencentScreenAd(activity);
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());
          break;
        case 2:
          //展示TT广告
          showTTScreenAd(activity);
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());
          break;
        case 3:
        case 4:
        case 5:
          //展示自定义广告
          String channelPictures = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_CHANNEL_PIC, "");
          String channelUrl = (String) OnlineConfigModule.getOnlineConfig(context, SCREEN_AD_CHANNEL_URL, "");
          // Returns only when both picture and URL are empty; if one is set the dialog still
          // opens.
          if (TextUtils.isEmpty(channelPictures) && TextUtils.isEmpty(channelUrl)) return;
          SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis());

          SelfInterstitialAdDialogFragment selfDialog = new SelfInterstitialAdDialogFragment();
          Bundle bundle = new Bundle();
          // adType is an int here, so it is turned into a string to match the argument the
          // regional branch passes.
          bundle.putString("adType", adType + "");
          bundle.putString("pic", channelPictures);
          bundle.putString("url", channelUrl);
          selfDialog.setArguments(bundle);
          selfDialog.show(activity.getFragmentManager(), "");
          break;
      }
    }
  }

  /**
   * Kept as a field so onADReceive can reach the ad built below; each call replaces it.
   */
  private UnifiedInterstitialAD ad;

  private void showTencentScreenAd(Activity activity) {
    ad = new UnifiedInterstitialAD(activity, "TENCENT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
      @Override
      public void onADReceive() {
        // Shows the ad the moment it is received; the other callbacks do nothing.
        if (ad != null) ad.show();
      }

      @Override
      public void onVideoCached() {

      }

      @Override
      public void onNoAD(AdError adError) {

      }

      @Override
      public void onADOpened() {

      }

      @Override
      public void onADExposure() {

      }

      @Override
      public void onADClicked() {

      }

      @Override
      public void onADLeftApplication() {

      }

      @Override
      public void onADClosed() {

      }

      @Override
      public void onRenderSuccess() {

      }

      @Override
      public void onRenderFail() {

      }
    });
    // Loading starts after the field is assigned, so onADReceive sees the new ad.
    ad.loadAD();
  }

  /**
   * Latest interstitial express ad; destroyed when the user dismisses it.
   */
  private TTNativeExpressAd mTTAd;

  private void showTTScreenAd(Activity activity) {
    TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
    // 个性化模板广告需要传入期望广告view的宽、高，单位dp，
    float expressViewWidth = SizeUtils.px2dp(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40));
    // The slot is square, its side the screen width less 40dp, in dp. Example: 1080px at density 3
    // gives (1080-120)/3 = 320, so a 320x320 request.
    float expressViewHeight = expressViewWidth;
    AdSlot slot = new AdSlot.Builder()
            .setCodeId("TT_INTERSTITIAL_CODE_ID")
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build();
    // Load, render and show are chained: the first ad is stored, rendering is requested, and
    // onRenderSuccess shows it over activity.
    ttan.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int i, String s) {

      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad is used, matching setAdCount(1).
        if (!list.isEmpty()) {
          mTTAd = list.get(0);
          mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
              mTTAd.showInteractionExpressAd(activity);
            }

            @Override
            public void onAdDismiss() {
              // Releases the ad once the user dismisses it.
              if (mTTAd != null) mTTAd.destroy();
            }
          });
          mTTAd.render();

        }
      }
    });


  }
}
