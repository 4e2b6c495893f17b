/*
 * Context helpers that report whether the GPS provider is enabled, log and send a named
 * TalkingData event, and launch a WeChat mini program page, or show a toast asking the user to
 * install WeChat when its package is absent.
 */
package cn.zaltador.metro.main.common.ext

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tendcloud.tenddata.TalkingDataSDK

//判断GPS是否打开

fun Context.isOpenGPS(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

//talking data 埋点
fun Context.onTalkingDataEvent(event: String) {
    LogUtils.dTag("kong", "埋点 $event")
    // Passes null as the parameter map, so only the event name is recorded.
    TalkingDataSDK.onEvent(this, event, null)
}

/**
 * Exposes the extension to Java as a plain static call; the separate JVM name is needed because
 * the extension compiles to the same (Context, String) signature.
 */
@JvmName("onTalkingDataEventOf")
fun onTalkingDataEvent(context: Context, event: String) = context.onTalkingDataEvent(event)

fun Context.open86BusMiniProgram() {
    if (AppUtils.isAppInstalled("com.tencent.mm")) {
        //已安装
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_USERNAME"
        req.path = "pkg_extend/pages/design/line/line?co=Android客户端"
        wxApi.sendReq(req)
    } else {
        ToastUtils.showShort("请先安装微信")
    }

}
