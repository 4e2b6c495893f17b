/*
 * Application subclass that sets up process-wide state and third-party SDKs in two phases.
 * onCreate publishes the instance and initialises the metro map library, Fresco and TalkingData.
 * It also resets the stored start time on every launch. initSDK runs separately and starts the map
 * and location SDKs, two ad SDKs, TalkingData tracking and Bugly crash reporting. The stored
 * PERSONALIZED value (default 1) drives both ad SDKs. gdtUpdateData and ttUpdateData re-apply it
 * using the same mapping and JSON builder that initSDK uses.
 */
package cn.zaltador.metro.main

import android.app.Application
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.facebook.drawee.backends.pipeline.Fresco
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig
import org.json.JSONArray
import org.json.JSONObject

class App : Application() {

    companion object {
        const val TENCENT_APP_ID = "YOUR_TENCENT_APP_ID"
        const val TT_APP_ID = "YOUR_TT_APP_ID"
        /**
         * 友盟key
         */
        const val UM_KEY = "YOUR_UM_KEY"
        const val TALKING_DATA_ID = "YOUR_TALKING_DATA_ID"

        const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

        const val WX_APP_ID = "YOUR_WX_APP_ID"
        const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
        const val JD_KEY = "YOUR_JD_KEY"
        const val JD_KEY_SECRET = "YOUR_JD_KEY_SECRET"
        const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        const val QQ_APP_SECRET = "YOUR_QQ_APP_SECRET"

        /**
         * The running application, set in onCreate (the Java screens reach it as App.getInstance()).
         */
        @JvmStatic
        lateinit var instance: App
            private set
    }

    /**
     * The distribution channel: the manifest meta-data named by Constants.CHANNEL.
     */
    val channel: String
        get() = MetaDataUtils.getMetaDataInApp(Constants.CHANNEL)

    /**
     * How many activities stand below the top one: 0 means going back from it leaves the app.
     */
    val activityCount: Int
        get() = ActivityUtils.getActivityList().size - 1

    /**
     * Same object as instance, and both are assigned in onCreate, so neither may be read before
     * onCreate has run.
     */
    lateinit var app: App
    override fun onCreate() {
        super.onCreate()
        app = this
        instance = this
        // The cn.telrinex library keeps its city (MetroMapPrefs) through this context.
        cn.telrinex.libs.metro.LibMetroMap.init(this)
        // Resets the stored start time to 0 each time the process starts.
        SPUtils.getInstance().put(Constants.START_TIME, 0L)
        Fresco.initialize(this)
        LogUtils.getConfig().setLogSwitch(false)
        val config = TalkingDataSDKConfig().apply {
            setIMEIAndMEIDEnabled(true)
            setMACEnabled(true)
            setAppListEnabled(false)
            setLocationEnabled(true)
        }
        // The config is set before initSDK below, so its switches are already in place when
        // tracking starts.
        TalkingDataSDK.setConfig(config)
        // Reads the channel the same way the channel property does.
        TalkingDataSDK.initSDK(this, TALKING_DATA_ID, MetaDataUtils.getMetaDataInApp(Constants.CHANNEL), "")
        TalkingDataSDK.setReportUncaughtExceptions(true)
    }

    @JvmName("initSdk")
    fun initSDK() {
        // Privacy consent is given to the map and location SDKs before SDKInitializer.initialize
        // is called.
        SDKInitializer.setAgreePrivacy(this, true)
        LocationClient.setAgreePrivacy(true)
        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.BD09LL)
        TTAdSdk.init(
            this,
            TTAdConfig.Builder()
                .appId(TT_APP_ID)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .data(ttConfigData())
                .customController(object : TTCustomController() {
                    override fun alist(): Boolean {
                        return false
                    }
                })
                .supportMultiProcess(false).build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        // A stored 1 (also the default when unset) maps to personalized state 0, and any other
        // value maps to 1.
        if (SPUtils.getInstance().getInt(Constants.PERSONALIZED, 1) == 1) {
            GlobalSetting.setPersonalizedState(0)
        } else {
            GlobalSetting.setPersonalizedState(1)
        }
        GDTAdSdk.initWithoutStart(this, TENCENT_APP_ID)
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
            }

            override fun onStartFailed(e: java.lang.Exception) {}
        })
        TalkingDataSDK.startA(this)
        CrashReport.setIsDevelopmentDevice(app, false)
        CrashReport.initCrashReport(
            app,
            BUGLY_APP_ID, false, CrashReport.UserStrategy(app).apply {
                setDeviceModel(DeviceUtils.getModel())
                setAppChannel(MetaDataUtils.getMetaDataInApp(Constants.CHANNEL))
                // The version is reported as name_code, for example 2.4.0_57.
                setAppVersion("${AppUtils.getAppVersionName()}_${AppUtils.getAppVersionCode()}")
                setAppPackageName(AppUtils.getAppPackageName())
            }
        )
    }

    /**
     * The app has no push SDK (the Kotlin app starts none): nothing to start.
     */
    fun pushInit() {
    }

    /**
     * Repeats initSDK's mapping (stored 1 gives state 0, anything else gives 1), so a changed
     * stored value takes effect without re-running initSDK.
     */
    fun gdtUpdateData() {
        if (SPUtils.getInstance().getInt(Constants.PERSONALIZED, 1) == 1) {
            GlobalSetting.setPersonalizedState(0)
        } else {
            GlobalSetting.setPersonalizedState(1)
        }
    }

    /**
     * Sends a freshly built ttConfigData string to the ad SDK, so a changed PERSONALIZED value
     * reaches it; this builder sets only the data field.
     */
    fun ttUpdateData() {
        TTAdSdk.updateAdConfig(TTAdConfig.Builder().data(ttConfigData()).build())
    }

    /**
     * Builds the ad SDK's data string. With PERSONALIZED unset it yields
     * [{"name":"personal_ads_type","value":"1"},{"name":"is_shake_ads","value":"1"}]. If building
     * throws, the stack trace is printed and an empty string is returned.
     */
    private fun ttConfigData(): String {
        return try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            val jsonObject2 = JSONObject()
            jsonObject.put("name", "personal_ads_type")
            jsonObject.put("value", "" + SPUtils.getInstance().getInt(Constants.PERSONALIZED, 1))

            jsonObject2.put("name", "is_shake_ads")
            jsonObject2.put("value", "1")

            jsonArray.put(jsonObject)
            jsonArray.put(jsonObject2)
            jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
