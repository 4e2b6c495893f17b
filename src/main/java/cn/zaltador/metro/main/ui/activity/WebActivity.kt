/*
 * Shows the page whose URL and title arrive as intent extras in a WebView, with toolbar back,
 * close and "more" controls and a progress bar. initWebView sets up the WebView: a Chrome client
 * drives the title, progress bar, geolocation prompts and JS alerts, and a view client hands tel:
 * and sms: links to other apps. A download listener either opens the app market for a package name
 * cut from the URL or enqueues the file with DownloadManager. A broadcast receiver, matched
 * against downloadId, then installs the APK through FileProvider. Only one receiver is registered
 * at a time; it is replaced on each download and unregistered in onDestroy.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider

import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.databinding.ActivityWebBinding
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.main.ui.dialog.WebMoreDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

import io.reactivex.rxkotlin.addTo

import java.io.File

class WebActivity : BaseActivity(), View.OnClickListener {

    /**
     * Id of the most recently enqueued download, 0 until the first enqueue; DownloadBroadcast
     * reads it when a completion arrives, so only that latest download triggers an install.
     */
    private var downloadId: Long = 0L

    private val mBinding: ActivityWebBinding by lazy {
        ActivityWebBinding.inflate(layoutInflater)
    }

    /**
     * The receiver currently registered for download events, or null when none is, so download and
     * onDestroy know whether there is one to unregister.
     */
    private var mDownloadBroadcast: DownloadBroadcast? = null
    private var readyToSaveImgUrl: String? = null
    /**
     * Empty until the first market-routed download; once set it is reused for every later download
     * in this activity, even if the URL differs.
     */
    private var mPackageName = ""

    /**
     * Order matters: the content view is set before the views are touched, and initData runs last
     * so loadUrl happens only after the WebView's settings and clients are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initData() {
        // With no extras nothing loads and the title stays blank; missing keys fall back to an
        // empty string.
        intent.extras?.run {
            val title = getString("intentExtraTitle", "")
            mBinding.tvTitle.text = title

            val url = getString("intentExtraUrl", "")
            mBinding.wv.loadUrl(url)

            // 非网页地址不显示更多菜单
            if (!url.contains("http://") && !url.contains("https://")) {
                mBinding.ivMore.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        initWebView()
    }

    override fun setListener() {
        // Always enabled: back first steps through WebView history, and only finishes the activity
        // once there is nothing left to go back to.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mBinding.wv.canGoBack()) {
                    mBinding.wv.goBack()
                } else {
                    finish()
                }
            }
        })

        // Clicks are throttled so a quick double tap acts once; each subscription is added to the
        // composite held by BaseActivity.
        mBinding.ivClose.clicksThrottleFirst().subscribe { finish() }.addTo(mCompositeDisable)

        // Routed through the dispatcher so the toolbar arrow behaves exactly like the system back
        // key.
        mBinding.ivBack.clicksThrottleFirst()
            .subscribe { onBackPressedDispatcher.onBackPressed() }.addTo(mCompositeDisable)

        mBinding.ivMore.clicksThrottleFirst().subscribe {
            WebMoreDialog.newInstance {
                mListener = object : WebMoreDialog.DialogListener {
                    override fun onOpenOtherBrowser() {
                        // If the WebView has no URL yet, only the toast is shown. The first
                        // attempt names the stock browser component; if that throws, the plain
                        // VIEW intent lets the default browser handle it, and that second call is
                        // not caught.
                        mBinding.wv.url?.run {
                            try {
                                openBrowser(this, true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                openBrowser(this, false)
                            }
                        } ?: ToastUtils.showShort("数据缺失，请退出重试")
                    }

                    override fun onRefresh() {
                        mBinding.wv.reload()
                    }

                    override fun onCancel() {

                    }
                }
                // The builder lambda must return the dialog it configured.
                this
            }.show(supportFragmentManager, "")
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only a receiver that was registered, then clears the field.
        mDownloadBroadcast?.run {
            unregisterReceiver(this)
            mDownloadBroadcast = null
        }
    }

    private fun openBrowser(url: String, useNative: Boolean) {
        val uri = Uri.parse(url)
        val intent = Intent("android.intent.action.VIEW", uri)
        if (useNative) {
            //设置打开系统的浏览器
            intent.setClassName(
                "com.android.browser", "com.android.browser.BrowserActivity"
            )
        }
        //打开用户的默认浏览器
        startActivity(intent)
    }

    private fun initWebView() {
        val settings: WebSettings = mBinding.wv.settings
        settings.javaScriptEnabled = true
        // 设置JS可以直接打开窗口，如果要跳转在JS中加入 window.open();
        settings.javaScriptCanOpenWindowsAutomatically = true
        //将图片调整到适合webview的大小
        settings.useWideViewPort = true
        // 缩放至屏幕的大小
        settings.loadWithOverviewMode = true

        settings.setSupportZoom(true)
        settings.builtInZoomControls = true

        settings.setGeolocationEnabled(true)
        settings.domStorageEnabled = true
        // Appends a fixed token to the default user agent, so every request from this WebView
        // carries it.
        settings.userAgentString += " 8684APP"
        mBinding.wv.webChromeClient = MyWebClient(mBinding.tvTitle, mBinding.pb)
        // Page scripts reach WebAppInterface as the global object Android, e.g.
        // Android.commitSystem().
        mBinding.wv.addJavascriptInterface(WebAppInterface(), "Android")
        mBinding.wv.isVerticalScrollBarEnabled = false


        mBinding.wv.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any certificate error cancels the load; there is no path that proceeds.
                handler.cancel()
            }

            // When parseUrl has handed the link to another app it returns true, so the WebView
            // does not navigate; every other URL gets the default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (parseUrl(url))
                    true
                else
                    super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
                val path = request?.url?.path
                if (path != null && parseUrl(path)) {
                    return null
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The close button appears only once there is history, since with none the back
                // arrow already finishes the activity.
                mBinding.ivClose.visibility =
                    if (mBinding.wv.canGoBack()) View.VISIBLE else View.GONE
            }
        }
        mBinding.wv.setDownloadListener { url, _, _, _, _ ->
            val downType = OnlineConfigUtil.getOnlineConfig(this, "BusAppDownLoadFromStore", "0") as String
            if (downType == "1") {
                if (mPackageName.isEmpty()) {
                    // Example: ".../dl/com.example.app.apk" gives the text between the last '/'
                    // and ".apk", "com.example.app". If either marker is missing, nothing happens
                    // and mPackageName stays empty.
                    val start = url.lastIndexOf("/")
                    val end = url.lastIndexOf(".apk")
                    if (start != -1 && end != -1) {
                        mPackageName = url.substring(start + 1, end)
                        openApplicationMarket(mPackageName)
                    }
                } else {
                    openApplicationMarket(mPackageName)
                }
            } else {
                download(url)
            }

        }
        registerForContextMenu(mBinding.wv)
    }

    private fun openApplicationMarket(packageName: String) {
        try {
            // If no app handles the market: link, the exception is only printed.
            val str = "market://details?id=$packageName"
            val localIntent = Intent(Intent.ACTION_VIEW)
            localIntent.data = Uri.parse(str)
            startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun download(downloadUrl: String) {
        // The name is fixed, so every download targets the same file.
        val apkName = "8684公交.apk"
        val mgr = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        //下载中和下载完成后都在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(apkName)
        request.setMimeType("application/vnd.android.package-archive")
        //设置文件存放目录Downloads文件夹下
        val file = File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName)
        // Removes any earlier copy so the file installApk later checks is the one just downloaded.
        if (file.exists()) file.delete()
        request.setDestinationInExternalFilesDir(
            this, Environment.DIRECTORY_DOWNLOADS, apkName
        )
        // enqueue returns the id that the completion broadcast is matched against.
        downloadId = mgr.enqueue(request)
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
        // Drops the previous receiver before registering the new one, so repeated downloads never
        // leave several receivers registered.
        mDownloadBroadcast?.let { unregisterReceiver(it) }
        mDownloadBroadcast = DownloadBroadcast(file)
        registerReceiver(mDownloadBroadcast, filter)
    }

    /**
     * Being an inner class, it reads the activity's current downloadId at receive time rather than
     * the value when it was created.
     */
    inner class DownloadBroadcast(private val file: File) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) { // 下载完成
                // -1 is the fallback when the broadcast carries no id.
                val downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // 安装应用
                if (downId == downloadId) installApk(file)
            } else if (intent.action == DownloadManager.ACTION_NOTIFICATION_CLICKED) {
                val viewDownloadIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                // The new-task flag is added because the downloads screen is started from the
                // receiver's context.
                viewDownloadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(viewDownloadIntent)
            }
        }
    }

    private fun installApk(file: File) {
        // If the file is gone, nothing happens and no message is shown.
        if (file.exists()) {
            val intent = Intent("android.intent.action.VIEW")
            //为了兼容7.0以上，需要使用ContentProvider
            val apkUri: Uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".fileprovider", file)

            //申请临时权限，这样更安全
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            startActivity(intent)
        }
    }

    /**
     * Returns true only after starting an external intent. For example, "tel:123" opens the dialer
     * with the number filled in but does not place a call, and "sms:123" opens a message to it;
     * any other scheme returns false and has no side effect.
     */
    private fun parseUrl(url: String): Boolean {
        if (url.startsWith("tel:")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            startActivity(intent)
            return true
        } else if (url.startsWith("sms:")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            startActivity(intent)
            return true
        }
        return false
    }

    fun setTitle(title: String) {
        // The cast selects Activity.setTitle(CharSequence), so this overload delegates rather than
        // calling itself.
        setTitle(title as CharSequence)
    }

    inner class WebAppInterface {

        @JavascriptInterface
        fun commitSystem(): String {
            return if (SPUtils.getInstance().getBoolean("commitSystemInfo", false))
                "已收集"
            else
                "末收集"
        }

        @JavascriptInterface
        fun commitContact(): String {
            return if (SPUtils.getInstance().getBoolean("commitContactInfo", false))
                "已收集"
            else
                "末收集"
        }
    }

    inner class MyWebClient(private val toolbar: TextView, private val pb: ProgressBar) : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            try {
                // The origin is remembered with retain set to false, so the prompt appears again
                // next time. Cancelling counts as refusal, and if the dialog cannot be shown the
                // request is refused.
                AlertDialog.Builder(this@WebActivity)
                    .setTitle("温馨提示")
                    .setMessage("$origin 请求获取您的位置信息")
                    .setPositiveButton("允许") { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke(origin, false, false)
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Empty titles are ignored, so the toolbar keeps the title passed in the intent.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title)
                toolbar.text = title
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // 0 and 100 hide the bar; a value such as 45 shows it filled to 45.
            if (newProgress == 0 || newProgress == 100) {
                pb.progress = newProgress
                pb.visibility = View.GONE
            } else {
                pb.visibility = View.VISIBLE
                pb.progress = newProgress
            }
        }

        /**
         * Returning true means the app handles the alert itself. The page's script stays blocked
         * until result is confirmed, so confirm is called both on OK and when the dialog fails to
         * show.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            try {
                AppAlertDialog.newInstance {
                    title = "温馨提示"
                    content = message
                    onlyShowBtnLeft()
                    setBtnLeft("Ok") {
                        result.confirm()
                    }
                    this
                }.show(supportFragmentManager, "")
            } catch (e: Exception) {
                e.printStackTrace()
                result.confirm()
            }
            return true
        }
    }
}
