/*
 * Receives callbacks from the WeChat SDK. On creation it builds an IWXAPI and passes it the
 * launching intent, with this activity as the handler. Incoming requests are only logged, while
 * any response is logged and then closes the activity.
 */
package cn.zaltador.metro.main.wxapi

import android.app.Activity
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        try {
            iwxapi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.dTag("kong", "onReq---$baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.dTag("kong", "onResp---$baseResp")
        finish()
    }
}
