/*
 * Tests the More screen and the screens it leads to, each started directly through Robolectric.
 * The private open helper clicks a row and takes the activity start it records, so every row's
 * target can be checked in turn. Several tests start a second instance of a screen to check that a
 * setting was stored. One test builds the network state and the stored city data, then opens the
 * map screen to see how it acts on both settings.
 */
package cn.zaltador.metro.main

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import cn.zaltador.metro.main.ui.activity.AboutUsActivity
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.main.ui.activity.MoreActivity
import cn.zaltador.metro.main.ui.activity.NotifySettingActivity
import cn.zaltador.metro.main.ui.activity.PersonalAdsActivity
import cn.zaltador.metro.main.ui.activity.PrivacyAgreementActivity
import cn.zaltador.metro.main.ui.activity.StationCollectionActivity
import cn.zaltador.metro.main.ui.activity.WebActivity
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog
import cn.zaltador.metro.main.ui.dialog.NewVersionDialog
import cn.zaltador.metro.main.ui.widget.MessageView
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The More menu and the screens it opens: settings, privacy agreement and personalised ads, about. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreMenuTest {
    /**
     * Runs before every test, so each one starts with the test application set and the shared
     * server object in place.
     */
    @Before
    fun server() {
        useThisTestsApplication()
        // The value is thrown away; the line is kept for the side effect of reaching the server
        // object before any screen asks it for data.
        TestServer.server
    }

    /**
     * setup() runs the whole start of the activity's life, through to resumed and visible. A null
     * intent lets Robolectric use its default intent for the class.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** Clicks a view and gives the intent it started. */
    private fun Activity.open(id: Int): Intent {
        // The !! makes a missing view fail the test here, not later with a vague error.
        findViewById<View>(id)!!.performClick()
        // peekNextStartedActivity only looks, so the wait leaves the recorded start in the queue
        // for the next line.
        waitFor(30_000) { shadowOf(this).peekNextStartedActivity() != null }
        // nextStartedActivity takes the start off the queue. Because of this, successive open
        // calls on the same activity each return their own intent and not an earlier one.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachEntryOpensWhatItNamesAndClearCacheShowsTheSizeAndClearsIt() {
        // Writes 3 × 1024 = 3072 bytes under cacheDir/img. The clear-cache note should then read
        // 3072 / 1024 = "3.0 K". mkdirs comes first because writeBytes does not create parent
        // directories.
        File(RuntimeEnvironment.getApplication().cacheDir, "img").apply { mkdirs() }
            .resolve("a.bin").writeBytes(ByteArray(3 * 1024))
        val more = start<MoreActivity>()
        // tvNote is looked up inside the clear-cache row, because other rows can use the same id.
        val note = more.findViewById<View>(R.id.vgClearCache)!!.findViewById<TextView>(R.id.tvNote)!!
        // The size is worked out after the screen starts, so the test waits for the text to change
        // and does not read it at once.
        waitFor(30_000) { note.text == "3.0 K" }

        // The rows are clicked in this order. Since open takes each intent off the queue,
        // opened[i] belongs to the i-th row, and the list of classes below must keep the same
        // order.
        val opened = listOf(R.id.vgCollection, R.id.vgSetting, R.id.vgFeedback, R.id.vgAgreement, R.id.vgAbout)
            .map { more.open(it) }
        assertEquals(listOf(StationCollectionActivity::class.java, NotifySettingActivity::class.java, FeedbackActivity::class.java,
            PrivacyAgreementActivity::class.java, AboutUsActivity::class.java).map { it.name }, opened.map { it.component!!.className })
        // The default of -1 means that a missing extra fails the comparison and is never read as a
        // valid type.
        assertEquals(FeedbackActivity.FEEDBACK_COMMON, opened[2].getIntExtra("intentExtraType", -1))

        // Each row's intent starts a real WebActivity. The test then checks both the URL the
        // WebView loaded and that the named asset exists and holds HTML.
        for ((id, page) in listOf(R.id.vgSDKList to "sdk.html", R.id.vgPersonalList to "personalInformation.html")) {
            val web = start<WebActivity>(more.open(id))
            val url = "file:///android_asset/$page"
            assertEquals(url, shadowOf(web.findViewById<android.webkit.WebView>(R.id.wv)!!).lastLoadedUrl)
            assertTrue(web.assets.open(page).bufferedReader().readText().contains("<html", ignoreCase = true))
        }

        // Clicking the row clears the cache. The note drops to "0.0 K".
        more.findViewById<View>(R.id.vgClearCache)!!.performClick()
        waitFor(30_000) { note.text == "0.0 K" }
        // listFiles also lists directories, so an empty result means the img directory was removed
        // as well as its file.
        assertTrue(RuntimeEnvironment.getApplication().cacheDir.listFiles()!!.isEmpty())
    }

    /**
     * The notify switch and the network choice are changed on one screen, read back on a new one,
     * and then checked for their effect on the map screen.
     */
    @Test
    fun theTwoSettingsPersistAndTheMapHonoursThem() {
        // Downloads the sample city first. The map screen later needs its data and the intent this
        // returns.
        val intent = downloadSampleCity()
        // Fixed starting values: notify on, mobile updates off. That is why the wifi-only radio
        // button must be checked when the screen opens.
        SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY", true)
        SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE", false)
        val settings = start<NotifySettingActivity>()
        assertTrue(settings.findViewById<CompoundButton>(R.id.wifiRb)!!.isChecked)
        // Turns notify off. The toast confirms that the change was saved.
        settings.findViewById<View>(R.id.switchNotify)!!.performClick()
        assertEquals("设置成功", latestToastText())
        settings.findViewById<View>(R.id.wifiAndMobileRb)!!.performClick()
        // A second instance reads the stored values again, which shows that both changes were
        // persisted and not only shown.
        val again = start<NotifySettingActivity>()
        assertFalse(again.findViewById<CompoundButton>(R.id.switchNotify)!!.isChecked)
        assertTrue(again.findViewById<CompoundButton>(R.id.wifiAndMobileRb)!!.isChecked)

        // on a mobile network, an older data set is replaced without asking; no notice strip
        val data = File(UtilCommon.appDataPath + "data")
        // single() fails unless exactly one city directory was downloaded.
        val dir = data.listFiles()!!.single()
        // The entry inside the directory is renamed first. Renaming the directory first would
        // change the path that File(dir, dir.name) points to.
        File(dir, dir.name).renameTo(File(dir, "sample_1000"))
        dir.renameTo(File(data, "sample_1000"))
        // Robolectric's connectivity shadow is set to report a connected mobile network. With the
        // setting just changed, the mobile network is allowed to update.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        val main = start<MainActivity>(intent)
        // The stored data version changes to the server's value only after the renamed data has
        // been replaced.
        waitFor(60_000) { MetroMapPrefs.dbVersion == "1733011200" }
        SampleMap.idle(1500)   // time for the home message fetch (the setting on, the strip shows by now)
        // No update dialog is on screen, so the replacement happened without asking.
        assertFalse(main.supportFragmentManager.fragments.any { it is DBUpdateDialog })
        // The strip stays hidden because notify was switched off above.
        assertEquals(View.GONE, main.findViewById<MessageView>(R.id.vMessage)!!.visibility)
    }

    /**
     * The three agreement rows open web pages on the test server, and the personalised ads switch
     * writes its choice to AD_PERSONALIZED.
     */
    @Test
    fun theAgreementLinksOpenWebPagesAndTheAdsSwitchPersists() {
        val agreement = start<PrivacyAgreementActivity>()
        // Each row must start WebActivity. Only its URL extra is kept, in the same order as the
        // expected page names.
        val pages = listOf(R.id.vgUserAgreement, R.id.vgPrivacyPolicy, R.id.vgPermissionToIllustrate).map {
            agreement.open(it).also { i -> assertEquals(WebActivity::class.java.name, i.component!!.className) }
                .getStringExtra("intentExtraUrl")
        }
        val server = TestServer.server.url()
        assertEquals(listOf("agreement", "privacy", "permissions").map { "$server/pages/$it.html" }, pages)

        // Set to 1 before the screen opens, so the switch starts checked.
        SPUtils.getInstance().put("AD_PERSONALIZED", 1)
        val ads = start<PersonalAdsActivity>(agreement.open(R.id.vgPersonalAds))
        val switch = ads.findViewById<CompoundButton>(R.id.switchView)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        // Clicking stores 0, and a new instance of the screen shows the switch off.
        assertEquals(0, SPUtils.getInstance().getInt("AD_PERSONALIZED"))
        assertFalse(start<PersonalAdsActivity>().findViewById<CompoundButton>(R.id.switchView)!!.isChecked)
    }

    /**
     * Checks the About screen in two parts. First, three rows copy their text and one row opens a
     * web address. Then the update label and dialog are checked against a server version, before
     * and after the installed version is raised to match it.
     */
    @Test
    fun aboutCopiesTheContactsAndItsUpdateCheckOffersTheNewerVersionOrSaysItIsTheLatest() {
        val about = start<AboutUsActivity>()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // ShadowToast.reset after each click stops an earlier toast from satisfying the next row's
        // check. The clip's first item is what was copied.
        val copied = listOf(R.id.vgQQ, R.id.vgJoinUs, R.id.vgWeb).map {
            about.findViewById<View>(it)!!.performClick()
            assertEquals("已复制", latestToastText())
            ShadowToast.reset()
            clipboard.primaryClip!!.getItemAt(0).text.toString()
        }
        assertEquals(listOf(R.string.official_qq, R.string.hr_website, R.string.official_website).map { about.getString(it) }, copied)
        // tvPublishNumber is clicked through open, so this checks the data URI of the intent it
        // starts.
        assertEquals("https://beian.miit.gov.cn", about.open(R.id.tvPublishNumber).data.toString())

        val version = about.findViewById<TextView>(R.id.tvNewVersion)!!
        // The label changes only once the version check against the server has returned.
        waitFor(30_000) { version.text == "发现新版本" }
        about.findViewById<View>(R.id.vgCheckUpdate)!!.performClick()
        // The dialog fragment can be added before its view is inflated. The wait also needs the
        // view, so that requireView below does not throw.
        waitFor(30_000) { about.supportFragmentManager.fragments.any { it is NewVersionDialog && it.view != null } }
        val dialog = about.supportFragmentManager.fragments.filterIsInstance<NewVersionDialog>().single().requireView()
        assertEquals("新版本 6.5.0", dialog.findViewById<TextView>(R.id.tvNewVersion)!!.text.toString())

        // the installed app is already 6.5.0
        shadowOf(about.packageManager).getInternalMutablePackageInfo(about.packageName).apply {
            @Suppress("DEPRECATION")
            versionCode = 650
            longVersionCode = 650
        }
        // A fresh screen is needed, because the first one has already finished its check with the
        // old version.
        val latest = start<AboutUsActivity>()
        waitFor(30_000) { latest.findViewById<TextView>(R.id.tvNewVersion)!!.text == "已是最新版本" }
        // Once the installed version is the latest, the check-update row is turned off.
        assertFalse(latest.findViewById<View>(R.id.vgCheckUpdate)!!.isEnabled)
    }
}
