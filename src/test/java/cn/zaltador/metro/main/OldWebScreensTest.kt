package cn.zaltador.metro.main

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import cn.zaltador.metro.R
import cn.zaltador.metro.ad.AdActivity
import cn.zaltador.metro.correction.CorrectionActivity
import cn.zaltador.metro.news.NewsActivity
import cn.zaltador.metro.online.OnlineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The web page screens of the older modules: correction, news, online apps, ad page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OldWebScreensTest {
    @Before
    fun server() {
        useThisTestsApplication()
        resetOldModuleStatics()
        TestServer.server
    }

    @Test
    fun correctionPageSubmitsThroughItsBridgeAndCloses() {
        val url = "http://correction.metro.example/wap.php?act=p_jiucuo&ecity=sample&p=3.0&sid=s1"
        val correction = startOld(CorrectionActivity::class.java) { putExtra(CorrectionActivity.KEY_CORRECTION_URL, url) }
        val web = correction.findViewById<WebView>(R.id.webView1)!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("metrocorrection")
        bridge.javaClass.getMethod("goSubmit").apply { isAccessible = true }.invoke(bridge) // the page's submit
        assertEquals("提交成功，感谢你的反馈！", latestToastText())
        assertTrue(correction.isFinishing)
    }

    @Test
    fun newsListOfTheCityThenSharesAnArticleTitle() {
        val news = startOld(NewsActivity::class.java)
        val web = news.findViewById<WebView>(R.id.wvNewsView)!!
        assertEquals("http://m.transit.example/sample_dt_news", shadowOf(web).lastLoadedUrl)
        // the reader opens an article of the list
        val article = "http://m.transit.example/list_content.php?act=content&newsid=12&city=sample"
        web.loadUrl(article)
        shadowOf(web).webViewClient.onPageFinished(web, article)
        val share = news.findViewById<Button>(R.id.btn_right)!!
        assertEquals("分享", share.text.toString())
        share.performClick()
        waitFor { shadowOf(news).peekNextStartedActivity() != null }
        val chooser = shadowOf(news).nextStartedActivity
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("示例市地铁3号线环线开通运营${TestServer.server.url()}/pages/guide.html。", text)
        // the title was asked for in the news' city, 示例市 in GBK
        assertTrue(ShadowLog.getLogsForTag("URL").last().msg.endsWith("act=title&city=%CA%BE%C0%FD%CA%D0&newsid=12"))
    }

    @Test
    fun onlineAppsDownloadTheAppThePageOffersAndInstallIt() {
        val online = startOld(OnlineActivity::class.java)
        val web = online.findViewById<WebView>(R.id.metro_online_webView)!!
        assertEquals(OnlineActivity.KEY_METRO_ONLINE_URL, shadowOf(web).lastLoadedUrl)
        // a link of the page to an app file
        shadowOf(web).downloadListener.onDownloadStart(TestServer.server.url() + "/app/metro-6.5.0.apk",
            "", "", "application/vnd.android.package-archive", 0)
        waitFor { shadowOf(online).peekNextStartedActivity() != null }
        val install = shadowOf(online).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // from the app's own folder, as a content URI (a file URI throws from Android 7)
        assertTrue(install.data.toString(), install.data.toString().startsWith("content://cn.zaltador.metro.main.fileprovider/files/update/"))
        assertTrue(online.contentResolver.openInputStream(install.data!!)!!.readBytes().isNotEmpty())
    }

    @Test
    fun adPageOpensTheAddressItIsGiven() {
        val url = "http://m.transit.example/qu/d_101?&from=androidbus"
        val ad = startOld(AdActivity::class.java) { putExtra("url", url) }
        val web = oldAllViews(ad.findViewById<FrameLayout>(R.id.base_content)!!).filterIsInstance<WebView>().single()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
