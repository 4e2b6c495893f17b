/*
 * Decides, from online config, whether a screen shows an ad and from which source, then shows a
 * self-hosted view, a GDT ad or a TT ad in the caller's container. Each public entry first checks
 * the per-channel kill switch, reads a type code through getADType or a JSON/indexed config key,
 * and dispatches to a private helper. Helpers report results through the same OnAdListener
 * callbacks. The interstitial path is separate: it is throttled by a last-display timestamp kept
 * in SPUtils and holds the current GDT interstitial in the object's `ad` field.
 */
package cn.zaltador.metro.main.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ItemMainBannerAdBinding
import cn.zaltador.metro.main.databinding.LayoutSelfSplashAdBinding
import cn.zaltador.metro.main.model.ImageTextAD
import cn.zaltador.metro.main.model.MainAdInfo
import cn.zaltador.metro.main.ui.dialog.SelfInterstitialAdDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A Kotlin object, so its single `ad` field and all helpers are shared by every caller in the
 * process.
 */
object AdUtil {


    /**
     * 是否去除广告
     * @return 如果当前渠道包想去除所有广告，返回true
     */
    fun isRemoveChannelAd(context: Context): Boolean {
        // An empty config string gives an empty channel list, so ads stay enabled unless AdKill is
        // set.
        val strAdKillChannel = OnlineConfigUtil.getOnlineConfig(context, "AdKill", "") as String
        // split leaves a trailing empty item when the string ends with a comma; dropLastWhile
        // removes it so it cannot match anything.
        val listChannel = strAdKillChannel.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The suffix is appended before matching, so AdKill entries must carry it too. Example:
        // channel meta-data "abc" matches only the entry "abc_644", not "abc".
        val channel = MetaDataUtils.getMetaDataInApp("channel") + "_644"
        // Whole-entry comparison: "abc_644" in the list matches, "abc_6440" does not.
        for (iPerChannel in listChannel) {
            if (TextUtils.equals(channel, iPerChannel)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取广告类型，是选择显示自有广告还是第三方广告
     * @param context activity
     * @param key 在线配置中的项目名称
     * @return 空字符串：无需显示广告，其他为广告商的广告类型
     */
    private fun getADType(context: Context, key: String): String {
        // Each entry has the form "min-max_type". Example: config "100-0_2,50-99_4" with version
        // code 120 returns "2", because max 0 means no upper bound; with version code 60 the first
        // entry fails its minimum and the second returns "4".
        val config = OnlineConfigUtil.getOnlineConfig(context, key, "") as String
        if (!TextUtils.isEmpty(config)) {
            val arrayADTypes = config.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (item in arrayADTypes) {
                // Both indexes are the first occurrence, so the version range must come before the
                // first underscore and contain exactly one leading dash.
                var separatorIndex = item.indexOf("-")  //最低版本分隔符
                var underlineIndex = item.indexOf("_")  //版本与广告类型分隔符
                // Entries missing either separator are skipped, not treated as errors.
                if (separatorIndex != -1 && underlineIndex != -1) {
                    // The bounds are parsed with toInt, so a non-numeric bound throws
                    // NumberFormatException out of this method.
                    val minVersion = item.substring(0, separatorIndex).toInt()
                    val maxVersion = item.substring(separatorIndex + 1, underlineIndex).toInt()
                    val adType = item.substring(underlineIndex + 1)
                    val appVersionCode = AppUtils.getAppVersionCode()
                    // Entries are tried in order and the first one whose inclusive range contains
                    // the app version code wins.
                    if (appVersionCode >= minVersion) {
                        if (maxVersion == 0 || appVersionCode <= maxVersion)
                            return adType
                    }
                }
            }
        }
        // Empty means no entry matched or the key is unset; every caller's `else` branch then
        // reports onNoAD or does nothing.
        return ""
    }

    /**
     * 开屏显示广告统一入口
     */
    fun showSplashAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // The kill switch is checked before reading the type, so a killed channel never reaches
        // any SDK.
        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }
        val adType = getADType(activity, SPLASH_AD)
        // Only "3", "2" and "4" are handled for splash; "1" and any other value end in onNoAD.
        when (adType) {
            AD_TYPE_SELF_3 -> showSelfSplashAd(activity, adContainer, adListener)   //自有开屏广告
            AD_TYPE_GDT -> showGDTSplashAD(activity, adContainer, adListener)       //腾讯开屏广告
            AD_TYPE_TT -> showTTSplashAD(activity, adContainer, adListener)         //头条开屏广告
            else -> adListener.onNoAD()
        }
    }

    /**
     * 开屏广告 自有广告3
     */
    private fun showSelfSplashAd(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // The default "-1" and an empty value both mean no self splash promotion is configured.
        val adPromote = OnlineConfigUtil.getOnlineConfig(activity, "splashAdPromote", "-1") as String
        if (adPromote.isNullOrEmpty() || adPromote == "-1") {
            adListener.onNoAD()
            return
        }
        // The list holds indexes used to build the keys splashAdPic<n>, splashAdUrl<n> and
        // splashAdCity<n>.
        val promoteList = adPromote.split(",")
        // An index "0" anywhere in the list overrides city matching and always uses the index-0
        // keys.
        if (promoteList.contains("0")) {      //不区分城市直接显示
            val adImage = OnlineConfigUtil.getOnlineConfig(activity, "splashAdPic${0}", "") as String
            val adImageUrl = OnlineConfigUtil.getOnlineConfig(activity, "splashAdUrl${0}", "") as String
            if (TextUtils.isEmpty(adImage) || TextUtils.isEmpty(adImageUrl)) {
                adListener.onNoAD()
            } else {
                val adBinding = LayoutSelfSplashAdBinding.inflate(activity.layoutInflater)
                adContainer.addView(adBinding.root)
                startSelfSplashAD(activity, adBinding, adImage, adImageUrl, adListener)
            }
        } else {
            // Example: promote "2,5", splashAdCity2 "010", splashAdCity5 "021,020" and current
            // city "020" select index 5 and show splashAdPic5.
            var hasAD = false     //当前城市是否有广告显示
            // The first index whose city list contains the current city wins; later indexes are
            // not read.
            for (iAD in promoteList) {
                val adImage = OnlineConfigUtil.getOnlineConfig(activity, "splashAdPic$iAD", "") as String
                val adImageUrl = OnlineConfigUtil.getOnlineConfig(activity, "splashAdUrl$iAD", "") as String
                // splashAdCity<n> is a comma-separated list of city codes, compared with
                // MetroMapPrefs.eCity.
                val adPerCity = OnlineConfigUtil.getOnlineConfig(activity, "splashAdCity$iAD", "") as String
                val adCityArray = adPerCity.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val currentCityCode = MetroMapPrefs.eCity
                for (iPerCity in adCityArray) {
                    if (currentCityCode == iPerCity) hasAD = true
                }
                // Unlike the index-0 branch, this branch shows the ad without first checking that
                // the picture and url are non-empty.
                if (hasAD) {
                    val adBinding = LayoutSelfSplashAdBinding.inflate(activity.layoutInflater)
                    adContainer.addView(adBinding.root)
                    startSelfSplashAD(activity, adBinding, adImage, adImageUrl, adListener)
                    break
                }
            }
            // Reached with hasAD false only when no index listed the current city.
            if (!hasAD) adListener.onNoAD()
        }

    }

    /**
     * Runs a five-second skip countdown over the inflated self splash layout and wires skip and
     * click handlers. Exactly one of dismissal by timer, dismissal by skip, or click stops the
     * timer.
     */
    private fun startSelfSplashAD(activity: Activity, binding: LayoutSelfSplashAdBinding, imageUrl: String, url: String, adListener: OnAdListener) {
        // Declared before assignment so the subscriber lambda can dispose its own subscription
        // when the countdown ends.
        var timer: Disposable? = null
        // interval emits 0 after one second, then 1, 2 and so on, all observed on the main thread
        // so the TextView can be updated.
        timer = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Tick 0 shows 5; tick 5, six seconds after start, shows 0 and ends the ad.
            binding.tvSkip.text = "跳过 ${5 - it}"
            // Disposing here stops further ticks, so onAdDismiss fires once from the timer.
            if (it == 5L) {
                adListener.onAdDismiss()
                timer?.dispose()
            }
        }
        // Skipping disposes first so no later tick can send a second onAdDismiss.
        binding.tvSkip.setOnClickListener {
            timer?.dispose()
            adListener.onAdDismiss()
        }
        // imageUrl holds the picture address; url is the link opened on click.
        binding.sdv.setImageURI(imageUrl)
        // A click reports onAdClicked and opens the link; it disposes the timer, so the countdown
        // does not then call onAdDismiss.
        binding.root.setOnClickListener {
            adListener.onAdClicked()
            WebManager.openUrl(activity, "", url)
            timer?.dispose()
        }
    }

    /**
     * 开屏广告 腾讯
     */
    private fun showGDTSplashAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // Clears the container so the GDT splash is the only child.
        adContainer.removeAllViews()
        // The trailing 5000 is the load timeout in milliseconds. Load, present, dismiss, click and
        // no-ad events are mapped one to one onto OnAdListener.
        val ad = SplashAD(activity, "GDT_SPLASH_POS_ID", object : SplashADListener {
            override fun onADExposure() {}
            override fun onADLoaded(expireTimestamp: Long) {}
            override fun onADDismissed() {
                adListener.onAdDismiss()
            }

            override fun onNoAD(adError: AdError?) {
                adListener.onNoAD()
            }

            override fun onADPresent() {
                adListener.onAdSuccess()
            }

            override fun onADClicked() {
                adListener.onAdClicked()
            }

            override fun onADTick(millisUntilFinished: Long) {}
        }, 5000)

        // Loads and shows in one call; results arrive only through the listener above.
        ad.showFullScreenAd(adContainer)
    }

    /**
     * 开屏广告 头条
     */
    private fun showTTSplashAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // Loads a TT splash with an image size of 1080 by 1578 and a 5000 ms timeout, then shows
        // it only after rendering succeeds.
        val ttAdManager = TTAdSdk.getAdManager()
        val ttAdNative = ttAdManager.createAdNative(activity)
        ttAdNative.loadSplashAd(AdSlot.Builder().setCodeId("TT_SPLASH_CODE_ID").setImageAcceptedSize(1080, 1578).setAdLoadType(TTAdLoadType.LOAD).build(), object : TTAdNative.CSJSplashAdListener {
            // Load and render failures report onAdFail, not onNoAD, so callers can tell an SDK
            // failure from an empty result.
            override fun onSplashLoadFail(error: CSJAdError) {
                adListener.onAdFail()
            }

            // Nothing is done on load; display waits for onSplashRenderSuccess.
            override fun onSplashLoadSuccess(p0: CSJSplashAd?) {

            }

            override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
                adListener.onAdFail()
            }

            // A null ad reports onNoAD; a finishing activity gets no callback at all, so the
            // caller must not wait on one then.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                if (ad != null) {
                    // Avoids attaching a splash view to an activity that is being closed.
                    if (!activity.isFinishing) {
                        adContainer.removeAllViews()
                        adContainer.visibility = View.VISIBLE
                        ad.showSplashView(adContainer)
                        // The close listener is set after showSplashView; a close reports
                        // onAdDismiss whatever the close type.
                        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                            override fun onSplashAdClose(p0: CSJSplashAd?, type: Int) {
                                adListener.onAdDismiss()
                            }

                            override fun onSplashAdClick(p0: CSJSplashAd?) {
                                adListener.onAdClicked()
                            }

                            override fun onSplashAdShow(ad: CSJSplashAd?) {
                            }
                        })
                        // onAdSuccess fires right after the view is attached, not from
                        // onSplashAdShow.
                        adListener.onAdSuccess()
                    }
                } else {
                    adListener.onNoAD()
                }
            }

        }, 5000)
    }

    /**
     * 航线编辑与车站搜索界面 Banner 广告
     */
    fun lineAdnStationPageBannerAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // Same kill-switch check as the splash entry; a killed channel reports onNoAD.
        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }

        // Reads the SearchBannerAd key; only "2" and "4" produce a banner, so self types end in
        // onNoAD.
        when (getADType(activity, LINE_AND_STATION_BANNER)) {
            AD_TYPE_GDT -> showGDTBanner(activity, adContainer, adListener)
            AD_TYPE_TT -> showTTBanner(activity, adContainer, adListener)
            else -> adListener.onNoAD()
        }
    }

    /**
     * 资讯界面等其他界面Banner广告
     */
    fun morePageBannerAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // Same flow as lineAdnStationPageBannerAD but driven by the InfoStreamAD key, which
        // morePageNativeExpressAD also reads.
        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }
        when (getADType(activity, INFO_STREAM_AD)) {
            AD_TYPE_GDT -> showGDTBanner(activity, adContainer, adListener)
            AD_TYPE_TT -> showTTBanner(activity, adContainer, adListener)
            else -> adListener.onNoAD()
        }
    }

    /**
     * 腾讯 Banner
     */
    private fun showGDTBanner(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // Nullable var so the listener created in the same expression can destroy the banner when
        // it closes.
        var banner: UnifiedBannerView? = null
        // The container becomes visible only when an ad is received; a no-ad result leaves its
        // visibility unchanged.
        banner = UnifiedBannerView(activity, "GDT_BANNER_POS_ID", object :
                UnifiedBannerADListener {
            override fun onADReceive() {
                adContainer.visibility = View.VISIBLE
                adListener.onAdSuccess()
            }

            override fun onADExposure() {}
            override fun onADClosed() {
                adListener.onAdDismiss()
                banner?.destroy()
            }

            override fun onADClicked() {
                adListener.onAdClicked()
            }

            override fun onADLeftApplication() {}
            override fun onNoAD(adError: AdError?) {
                adListener.onNoAD()
            }

        })

        // The banner refreshes itself every 30 seconds.
        banner.setRefresh(30)
        // The old content is removed before the banner view is attached, and loading starts only
        // after the view is in the container.
        adContainer.removeAllViews()
        adContainer.addView(banner)
        banner.loadAD()
    }

    /**
     * 头条 Banner
     */
    private fun showTTBanner(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // A finishing activity returns without any listener callback.
        if (activity.isFinishing) return

        // Requests one 300 by 130 express banner.
        val biddingAdSlot = AdSlot.Builder()
                .setCodeId("TT_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(300, 130)
                .setExpressViewAcceptedSize(300f, 130f)
                .build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        ttAdNative.loadBannerExpressAd(biddingAdSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String?) {
                adListener.onAdFail()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // Only the first ad is used; a null or empty list reports onNoAD.
                val ad = ads?.firstOrNull()
                if (ad != null) {
                    // The dislike callback is registered before render so a dismissal can clear
                    // the container.
                    ttAdDislike(activity, ad, adContainer, adListener)
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {
                            adListener.onAdClicked()
                        }

                        override fun onAdShow(p0: View?, p1: Int) {}

                        // onAdSuccess is reported before the old content is replaced with the
                        // rendered view.
                        override fun onRenderSuccess(adView: View?, p1: Float, p2: Float) {
                            adContainer.visibility = View.VISIBLE
                            adListener.onAdSuccess()
                            adContainer.removeAllViews()
                            adContainer.addView(adView)
                        }

                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                            adListener.onAdFail()
                        }

                    })

                    // Rendering is asynchronous; the result arrives in onRenderSuccess or
                    // onRenderFail.
                    ad.render()

                } else {
                    adListener.onNoAD()
                }
            }

        })

    }

    /**
     * 更多界面 穿插广告
     */
    fun morePageNativeExpressAD(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener? = null, width: Float) {
        // Unlike the other public entries there is no kill-switch check here; the TT and GDT
        // helpers do it and return silently when ads are removed. Types other than "1", "2" and
        // "4" give no callback.
        when (getADType(activity, INFO_STREAM_AD)) {
            AD_TYPE_TT -> showTTNativeExpressAD(activity, width, adContainer, adListener)//头条原生模版广告
            AD_TYPE_GDT -> showGDTNativeExpressAD(activity, adContainer, adListener)//腾讯原生模版广告
            // Self type: scans numbered config keys and shows a single image ad in an
            // ItemMainBannerAdBinding.
            AD_TYPE_SELF -> {
                val listAdItem = ArrayList<ImageTextAD>()
                // Keys adPic1..adPic20 and adPic1Url..adPic20Url are read in order.
                for (iAD in 1..20) {
                    val adPic = OnlineConfigUtil.getOnlineConfig(activity, "adPic$iAD", "") as String
                    val adPicUrl = OnlineConfigUtil.getOnlineConfig(activity, "adPic${iAD}Url", "") as String
                    // An entry counts only if its picture is non-empty and not "-1" and its url is
                    // non-empty. Example: adPic1 "-1" and adPic3 with a url select entry 3.
                    if (adPic.isNotEmpty() && adPic != "-1" && adPicUrl.isNotEmpty()) {
                        val item = ImageTextAD(adPic, "", adPicUrl)
                        listAdItem.add(item)
                    }
                }
                // Only the first valid entry is shown; the rest of the list is discarded.
                val adItem = listAdItem.firstOrNull()
                if (adItem != null) {
                    val adBinding = ItemMainBannerAdBinding.inflate(activity.layoutInflater)
                    // The view is appended without clearing the container first.
                    adContainer.addView(adBinding.root)
                    adBinding.ivClose.visibility = View.VISIBLE
                    adBinding.tVAdTag.visibility = View.VISIBLE
                    adBinding.sdv.visibility = View.VISIBLE
                    adBinding.sdv.setImageURI(adItem.iconUrl)
                    adBinding.sdv.setOnClickListener {
                        WebManager.openUrl(activity, "", adItem.url)
                        adListener?.onAdClicked()
                    }
                    adBinding.ivClose.setOnClickListener {
                        adBinding.root.visibility = View.GONE
                        adListener?.onAdDismiss()
                    }
                    // Success is reported right after setup, before the image has loaded.
                    adListener?.onAdSuccess()
                } else {
                    adListener?.onNoAD()
                }
            }
        }
    }


    /**
     * 腾讯信息流广告
     */
    private fun showGDTNativeExpressAD(context: Context, adContainer: ViewGroup, adListener: OnAdListener? = null, adID: String = "") {
        // Ads removed for this channel means an immediate return with no callback.
        if (isRemoveChannelAd(context)) return
        // An empty adID falls back to the default native position id; mainPageBanner and
        // stationBanner pass their own id.
        val itemADID = if (adID.isEmpty()) "GDT_NATIVE_POS_ID" else adID
        val adSize = ADSize(-1, -2)
        // Event mapping: click, render failure, close, no-ad and render success go to the matching
        // OnAdListener calls.
        val nativeExpressAD = NativeExpressAD(context, adSize, itemADID, object : NativeExpressAD.NativeExpressADListener {
            override fun onADClicked(p0: NativeExpressADView?) {
                adListener?.onAdClicked()
            }

            override fun onRenderFail(p0: NativeExpressADView?) {
                adListener?.onAdFail()
            }

            override fun onADExposure(p0: NativeExpressADView?) {}

            // Closing destroys the ad view, then empties and hides the container only if it still
            // has children.
            override fun onADClosed(adView: NativeExpressADView?) {
                adListener?.onAdDismiss()
                adView?.destroy()
                // The guard avoids hiding a container that is already empty.
                if (adContainer.childCount > 0) {
                    adContainer.removeAllViews()
                    adContainer.visibility = View.GONE
                }
            }

            override fun onADLeftApplication(p0: NativeExpressADView?) {}

            // onAdSuccess is reported here on load and again in onRenderSuccess, so the listener
            // can receive it twice for one ad.
            override fun onADLoaded(ads: List<NativeExpressADView>) {
                if (ads.isNotEmpty()) {
                    adListener?.onAdSuccess()
                    val adIndex = 0

                    // Earlier NativeExpressADView children are destroyed before removal, so a
                    // reload frees the previous ad.
                    for (i in 0 until adContainer.childCount) {
                        val view = adContainer.getChildAt(i)
                        if (view is NativeExpressADView) {
                            view.destroy();
                        }
                    }
                    // Only the first loaded view is attached; render is called after it is in the
                    // container.
                    adContainer.removeAllViews()
                    adContainer.visibility = View.VISIBLE
                    adContainer.addView(ads[adIndex])
                    ads[adIndex].render();
                }

            }

            override fun onNoAD(p0: AdError?) {
                adListener?.onNoAD()
            }

            override fun onRenderSuccess(p0: NativeExpressADView?) {
                adListener?.onAdSuccess()
            }
        })
        // Requests one ad; results arrive in the listener.
        nativeExpressAD.loadAD(1)
    }

    /**
     * 头条信息流广告
     *
     * @param activity act
     * @param imageWidth 图片及广告宽度
     * @param adContainer 广告容器vg
     */
    private fun showTTNativeExpressAD(activity: Activity, imageWidth: Float, adContainer: ViewGroup, adListener: OnAdListener? = null, adID: String = "") {
        // Ads removed for this channel means an immediate return with no callback.
        if (isRemoveChannelAd(activity)) return
        val itemADID = if (adID.isEmpty()) "TT_NATIVE_CODE_ID" else adID
        // Asks for up to three ads at the caller's width in dp, though only the first is used.
        val adSlot = AdSlot.Builder()
                .setCodeId(itemADID)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(imageWidth, 0f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

        // Unlike showTTBanner, this path does not check activity.isFinishing.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String?) {
                adListener?.onAdFail()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty list returns without any callback.
                if (ads == null) return
                val ad = ads.firstOrNull()
                if (ad != null) {
                    // The dislike callback lets a dismissal clear adContainer and report
                    // onAdDismiss.
                    ttAdDislike(activity, ad, adContainer, adListener)
                    // AdInteractionListener adds onAdDismiss to the express callbacks, forwarded
                    // to the listener.
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {
                            adListener?.onAdClicked()
                        }

                        override fun onAdShow(p0: View?, p1: Int) {}

                        // The container is shown and refilled before onAdSuccess is reported.
                        override fun onRenderSuccess(adView: View?, width: Float, height: Float) {
                            adContainer.visibility = View.VISIBLE
                            adContainer.removeAllViews()
                            adContainer.addView(adView)
                            adListener?.onAdSuccess()
                        }

                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                            adListener?.onAdFail()
                        }

                        override fun onAdDismiss() {
                            adListener?.onAdDismiss()
                        }
                    })
                    ad.render()
                }
            }

        })

    }

    /**
     * 主界面的广告
     */
    fun mainPageBanner(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        //悬浮广告提前清除
        adContainer.removeAllViews()

        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }

        // The value is a JSON array of MainAdInfo; an empty value gives an empty list and ends in
        // onNoAD.
        val config = OnlineConfigUtil.getOnlineConfig(activity, "Metro_Main_Ads", "") as String
        val list = if (config.isNotEmpty()) {
            GsonUtils.fromJson<List<MainAdInfo>>(config, GsonUtils.getListType(MainAdInfo::class.java))
        } else {
            ArrayList()
        }
        // Only the first configured entry is used.
        val ad = list.firstOrNull()
        if (ad != null) {
            // The item layout is attached before dispatch, so the TT and GDT branches render into
            // its vgThirdAd group, which is already in the container.
            val adBinding = ItemMainBannerAdBinding.inflate(activity.layoutInflater)
            adContainer.addView(adBinding.root)
            //类型 1：自有广告；2：腾讯广告；4：头条广告
            when (ad.channel) {
                AD_TYPE_TT -> {//第三方广告
                    // Width in dp is the screen width minus 24 dp of margins. Example: a 1080 px
                    // screen at density 3 gives 1080 - 72 = 1008 px, about 336 dp.
                    val screenWidth = ScreenUtils.getScreenWidth()
                    val imageWidth = SizeUtils.px2dp(screenWidth.toFloat() - SizeUtils.dp2px(24f)).toFloat()
                    // The main-page code id replaces the helper's default native id.
                    showTTNativeExpressAD(activity, imageWidth, adBinding.vgThirdAd, adListener, "TT_MAIN_CODE_ID")
                }
                AD_TYPE_GDT -> {//第三方广告
                    showGDTNativeExpressAD(activity, adBinding.vgThirdAd, adListener, "GDT_MAIN_POS_ID")
                }
                // Self entry: visibility of the close button and ad tag follows the entry's close
                // and tag values, each shown only when equal to "1".
                AD_TYPE_SELF -> {
                    adContainer.visibility = View.VISIBLE
                    adBinding.ivClose.visibility = if (ad.close == "1") View.VISIBLE else View.GONE
                    adBinding.tVAdTag.visibility = if (ad.tag == "1") View.VISIBLE else View.GONE
                    adBinding.sdv.visibility = View.VISIBLE
                    adBinding.sdv.setImageURI(ad.pic)
                    adBinding.sdv.setOnClickListener {
                        // A null url opens with an empty string.
                        WebManager.openUrl(activity, "", ad.url ?: "")
                        adListener.onAdClicked()
                    }
                    adBinding.ivClose.setOnClickListener {
                        adBinding.root.visibility = View.GONE
                        adListener.onAdDismiss()
                    }
                    adListener.onAdSuccess()
                }
                else -> {
                    adListener.onNoAD()
                }
            }
        } else {
            adListener.onNoAD()
        }
    }

    /**
     * 车站详情的广告
     */
    fun stationBanner(activity: Activity, adContainer: ViewGroup, adListener: OnAdListener) {
        // The container is cleared and the kill switch checked before the type is read; a killed
        // channel reports onNoAD.
        adContainer.removeAllViews()
        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }
        //悬浮广告提前清除
        adContainer.removeAllViews()
        if (isRemoveChannelAd(activity)) {
            adListener.onNoAD()
            return
        }
        // Reads the StationInfoStreamAD key. Both branches use the main-page ad ids; the TT branch
        // uses the same screen-width-minus-24 dp width as mainPageBanner.
        when (getADType(activity, STATION_DETAILS_AD)) {
            AD_TYPE_GDT -> showGDTNativeExpressAD(activity, adContainer, adListener, "GDT_MAIN_POS_ID")
            AD_TYPE_TT -> showTTNativeExpressAD(activity,
                    imageWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat() - SizeUtils.dp2px(24f)).toFloat(),
                    adContainer = adContainer, adListener = adListener,
                    adID = "TT_MAIN_CODE_ID")
            else -> adListener.onNoAD()
        }
    }

    /**
     * 插屏广告
     */
    private var ad: UnifiedInterstitialAD? = null
    /**
     * Shows at most one interstitial per interval. A city listed in adRegional uses its per-city
     * type; otherwise the nationwide config is used when enabled. The codes here ("1" GDT, "2" TT,
     * "5" self) differ from the AD_TYPE constants.
     */
    fun showScreenAd(activity: BaseActivity) {
        // The interval check runs first, so a throttled call returns before any config is read.
        if (!screenADNeedShow(activity)) return
        if (isRemoveChannelAd(activity)) return

        val adNationWide = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_NATIONWIDE, 0) as Int//是否全国统一广告
        //regional_type: 1：腾讯广告；2：头条广告；5:self广告
        val adCurrentCityId = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_REGIONAL, "") as String
        // The city list is split on ',' and matched by whole code, so a city code inside a longer
        // code does not count. Example: current city "11" with adRegional "110,12" goes to the
        // nationwide branch.
        if (MetroMapPrefs.cCity.isNotEmpty() && adCurrentCityId.split(",").contains(MetroMapPrefs.cCity)) {
            // adRegional, adTypeRegional and, for self ads, the '#'-separated picture and url
            // lists are parallel arrays indexed by the city's position.
            val adCurrentCityArray = adCurrentCityId.split(",")
            // Example: adRegional "010,021", adTypeRegional "2,5" and current city "021" give
            // index 1 and type "5".
            val adCurrentCityIndex = adCurrentCityArray.indexOf(MetroMapPrefs.cCity)
            val adType = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_REGIONAL_TYPE, "").toString().split(",")
            if (adType.size != adCurrentCityArray.size) return//配置表此项可能为空也可能长度与城市不匹配
            if (adType[adCurrentCityIndex] == "0") return//配置表此项代表该城市没配置广告
            // A regional type outside "1", "2" and "5" does nothing and does not fall back to the
            // nationwide path.
            when (adType[adCurrentCityIndex]) {
                "2" -> {
                    // The display time is saved before the ad loads, so a failed load still starts
                    // a new interval.
                    SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                    showTTScreenAd(activity)
                }
                "1" -> {
                    SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                    showTencentScreenAd(activity)
                }
                "5" -> {
                    // Pictures and urls use '#' as separator, unlike the ',' city list.
                    val adPics = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_REGIONAL_CHANNEL_PIC, "").toString().split("#")
                    val adUrl = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_REGIONAL_CHANNEL_URL, "").toString().split("#")
                    // On any length mismatch the method returns without saving a display time, so
                    // the next call tries again.
                    if (adPics.size != adUrl.size) return
                    if (adPics.size != adCurrentCityArray.size) return

                    val destPic = adPics[adCurrentCityIndex]
                    val destUrl = adUrl[adCurrentCityIndex]
                    // An empty picture or url for this city also returns without saving a display
                    // time.
                    if (TextUtils.isEmpty(destPic) || TextUtils.isEmpty(destUrl)) return
                    SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                    val selfAdDialog = SelfInterstitialAdDialog()
                    val bundle = Bundle()
                    // The dialog receives the regional type code "5" as its adType.
                    bundle.putString("adType", adType[adCurrentCityIndex])
                    bundle.putString("pic", destPic)
                    bundle.putString("url", destUrl)
                    selfAdDialog.arguments = bundle
                    selfAdDialog.show(activity.supportFragmentManager, "")
                }
                else -> {
                }
            }
        } else {
            // Only the value 1 enables the nationwide ad; any other value returns.
            if (adNationWide == 1) {
                // Uses getADType, so the adType key holds "min-max_type" entries filtered by app
                // version.
                val channelType = getADType(activity, SCREEN_AD_TYPE)
                when (channelType) {
                    "2" -> {
                        SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                        showTTScreenAd(activity)
                    }
                    "1" -> {
                        SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                        showTencentScreenAd(activity)
                    }
                    "5" -> {
                        // Nationwide self ads read single values, not per-city lists.
                        val channelPic = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_CHANNEL_PIC, "") as String
                        val channelUrl = OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_CHANNEL_URL, "") as String
                        // This returns when either the picture or the url is empty.
                        if (TextUtils.isEmpty(channelPic) || TextUtils.isEmpty(channelUrl)) return
                        SPUtils.getInstance().put(SCREEN_AD_DISPLAY_TIME, System.currentTimeMillis())
                        val selfAdDialog = SelfInterstitialAdDialog()
                        val bundle = Bundle()
                        // The nationwide self dialog receives this fixed adType value, not the
                        // configured code.
                        bundle.putString("adType", "16843169")
                        bundle.putString("pic", channelPic)
                        bundle.putString("url", channelUrl)
                        selfAdDialog.arguments = bundle
                        selfAdDialog.show(activity.supportFragmentManager, "")
                    }
                }
            } else {
                return
            }
        }
    }

    /**
     * The config value is multiplied by 60 * 60 * 1000, so it is read as hours. Example: 2 gives
     * 7,200,000 ms; the default 0 gives no wait.
     */
    private fun screenADInterval(activity: Activity): Long {
        val minuteInterval = (OnlineConfigUtil.getOnlineConfig(activity, SCREEN_AD_DISPLAY_PERIOD_INTERVAL, 0L) as Long) * 60 * 60 * 1000
        return minuteInterval
    }

    private fun screenADNeedShow(activity: Activity): Boolean {
        // With no saved time the default 0 makes the difference the current epoch time, so the
        // first call passes.
        val lastDisplayTime = SPUtils.getInstance().getLong(SCREEN_AD_DISPLAY_TIME, 0L)
        val currentCompare = System.currentTimeMillis() - lastDisplayTime
        // Strictly greater, so an interval of 0 passes on any later millisecond.
        return currentCompare > screenADInterval(activity)
    }

    /**
     * 腾讯全屏
     */
    private fun showTencentScreenAd(activity: Activity) {
        // Replaces the shared `ad` field on every call; the listener reads that field, so it shows
        // and destroys the ad current at callback time.
        ad = UnifiedInterstitialAD(activity, "GDT_INTERSTITIAL_POS_ID", object : UnifiedInterstitialADListener {
            override fun onRenderFail() {

            }

            // The ad is shown as soon as it is received; failures and other events are ignored
            // without any callback.
            override fun onADReceive() {
                ad?.show()
            }

            override fun onNoAD(p0: AdError?) {}

            override fun onRenderSuccess() {

            }

            override fun onADOpened() {

            }

            override fun onADExposure() {}

            override fun onADClicked() {

            }

            override fun onADLeftApplication() {

            }

            // Destroying and clearing the field releases the ad after it closes.
            override fun onADClosed() {
                ad?.destroy()
                ad = null
            }

            override fun onVideoCached() {

            }

        })
        // Loading starts only after the field is assigned, so onADReceive can find the ad through
        // it.
        ad?.loadAD()
    }

    /**
     * 头条插屏
     */
    private fun showTTScreenAd(activity: Activity) {
        // Requests a TT full-screen video in PRELOAD mode; nothing is reported to any listener and
        // errors are ignored.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(AdSlot.Builder()
                .setCodeId("TT_FULLSCREEN_CODE_ID")
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, p1: String?) {

            }

            override fun onFullScreenVideoAdLoad(p0: TTFullScreenVideoAd?) {

            }

            override fun onFullScreenVideoCached() {

            }

            // The video is shown only once the cached ad arrives; the no-argument cached callback
            // and the load callback do nothing.
            override fun onFullScreenVideoCached(p0: TTFullScreenVideoAd?) {
                p0?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes")
            }
        })
    }

    /**
     * Dislike弹窗
     */
    internal fun ttAdDislike(activity: Activity, ad: TTNativeExpressAd, vgContainer: ViewGroup, adListener: OnAdListener? = null) {
        // Shared by showTTBanner and showTTNativeExpressAD. Choosing any dislike reason empties
        // the container and reports onAdDismiss; showing or cancelling the dialog does nothing.
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                vgContainer.removeAllViews()
                adListener?.onAdDismiss()
            }

            override fun onCancel() {
            }
        })
    }


    private const val SPLASH_AD = "New_AdDistinguish_Splash"//开屏广告类型
    private const val LINE_AND_STATION_BANNER = "SearchBannerAd"//航线与车站广告类型
    private const val INFO_STREAM_AD = "InfoStreamAD"//更多广告类型
    private const val STATION_DETAILS_AD = "StationInfoStreamAD"//车站详情广告类型
    /**
     * These codes are compared with the part after '_' in a getADType entry and with
     * MainAdInfo.channel; the interstitial path in showScreenAd uses its own codes.
     */
    private const val AD_TYPE_SELF = "1"//自有
    private const val AD_TYPE_GDT = "2"//腾讯
    private const val AD_TYPE_TT = "4"//头条
    private const val AD_TYPE_SELF_3 = "3"//自有3

    private const val SCREEN_AD_NATIONWIDE = "adNationwide"//是否全国统一广告 0：关闭；1：开启
    private const val SCREEN_AD_CHANNEL_PIC = "adChannelPictures"//渠道包广告 图片
    private const val SCREEN_AD_CHANNEL_URL = "adChannelUrl"//渠道包广告 图片需跳转网页
    private const val SCREEN_AD_DISPLAY_PERIOD_INTERVAL = "adDisplayPeriodInterval"//间隔时长结束才展示广告
    private const val SCREEN_AD_DISPLAY_TIME = "adDisplayTime"//最后一次展现时间
    private const val SCREEN_AD_REGIONAL = "adRegional"//区域性城市配置
    private const val SCREEN_AD_REGIONAL_TYPE = "adTypeRegional"//区域性城市配置 广告商
    private const val SCREEN_AD_TYPE = "adType"//渠道包广告 广告商
    private const val SCREEN_AD_REGIONAL_CHANNEL_PIC = "adRegionalChannelPictures"//自有广告图片地址
    private const val SCREEN_AD_REGIONAL_CHANNEL_URL = "adRegionalChannelUrl"//自有广告url
}
