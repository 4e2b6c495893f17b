package cn.zaltador.metro.main

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.ui.activity.MoreActivity
import cn.zaltador.metro.main.ui.activity.WebActivity
import cn.zaltador.metro.main.ui.dialog.WebMoreDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The in-app browser: WebManager's schemes, the page with its menu, links the page hands on, an app download. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebBrowserTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun pagesOpenWithTheirMenuOtherSchemesGoToTheSystemAndADownloadedAppGoesToTheInstaller() {
        val caller = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        WebManager.openUrl(caller, "", "explore://https://www.example.com/app")
        shadowOf(caller).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://www.example.com/app", it.dataString)
        }
        val url = TestServer.server.url() + "/pages/guide.html"
        WebManager.openUrl(caller, "出行指南", url)
        // WebActivity is built from the intent that openUrl started.
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val wv = web.findViewById<WebView>(R.id.wv)!!
        // lastLoadedUrl confirms that loadUrl was called with the page's URL.
        assertEquals(url, shadowOf(wv).lastLoadedUrl)
        assertEquals("出行指南", web.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        // menu() waits for the dialog to have a view before clicking, then waits for it to be
        // gone, so the next call's single() finds exactly one WebMoreDialog.
        fun menu(item: Int) {
            Thread.sleep(600)   // past the click throttle
            web.findViewById<View>(R.id.ivMore)!!.performClick()
            waitFor { web.supportFragmentManager.fragments.any { it is WebMoreDialog && it.view != null } }
            web.supportFragmentManager.fragments.filterIsInstance<WebMoreDialog>().single().requireView()
                .findViewById<View>(item)!!.performClick()
            waitFor { web.supportFragmentManager.fragments.none { it is WebMoreDialog } }
        }
        menu(R.id.tvOpenWeb)
        shadowOf(web).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(url, it.dataString)
        }
        menu(R.id.tvRefresh)
        // Exactly one reload() call, from the single refresh above.
        assertEquals(1, shadowOf(wv).reloadInvocations)

        // Calling the WebViewClient directly acts as the page following a tel: link; true means
        // the WebView does not load that link itself.
        assertTrue(shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, "tel:10086"))
        shadowOf(web).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:10086", it.dataString)
        }

        // an apk link: DownloadManager fetches it (here the test puts the file in place), its completion opens the installer
        val apk = TestServer.server.url() + "/app/metro-6.5.0.apk"
        // The arguments are URL, user agent, content disposition, MIME type and content length
        // (100).
        shadowOf(wv).downloadListener.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 100)
        val dm = shadowOf(web.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The test does not know the download id, so it scans ids 0 to 3; single() fails unless
        // exactly one request was enqueued.
        val request = (0L..3L).mapNotNull { dm.getRequest(it) }.single()
        assertEquals(apk, shadowOf(request).uri.toString())
        // Puts 100 bytes, matching the declared length, at the request's destination, creating the
        // parent folders first.
        File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(100))
        web.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (0L..3L).single { dm.getRequest(it) != null }))
        // Idling the main looper lets the completion receiver run before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val install = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer is given a content URI, not a file path.
        assertEquals("content", install.data!!.scheme)

        // with the online config "BusAppDownLoadFromStore" 1 the app store opens instead
        TestServer.server.onlineConfig(mapOf("BusAppDownLoadFromStore" to "1"))
        // Triggers a fetch of the online config from the server; the wait below allows a wider
        // limit than the default.
        OnlineConfigUtil.instance.checkOnlineConfig(web)
        // "0" is returned while the key is still absent.
        waitFor(30_000) { OnlineConfigUtil.getOnlineConfig(web, "BusAppDownLoadFromStore", "0") == "1" }
        shadowOf(wv).downloadListener.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 100)
        // The expected store id is the apk's file name without ".apk": metro-6.5.0.apk gives
        // metro-6.5.0.
        assertEquals("market://details?id=metro-6.5.0", shadowOf(web).nextStartedActivity.dataString)
    }

    /**
     * Resets the shared server's online config after each test, so later tests do not see
     * "BusAppDownLoadFromStore" set to 1.
     */
    @After
    fun serverAnswersAsItsData() {
        TestServer.server.onlineConfig(emptyMap())
    }
}
