/*
 * Makes one end-to-end pass through the ad slots that the online config turns on, with no ad
 * coming back for any of them. It checks that each slot takes its no-ad path and the screens stay
 * usable. The config is fed in through TestServer.server.onlineConfig. The test then accepts the
 * start screen's agreement to reach the city list, opens the map on the sample city, taps the
 * app's own interstitial through to WebActivity and counts the recommendations in More. It then
 * adds an AdKill entry naming this build's channel and checks that the interstitial and
 * recommendations are gone. The @After resets the config to empty because the server is shared by
 * the whole run.
 */
package cn.zaltador.metro.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.activity.MoreActivity
import cn.zaltador.metro.main.ui.activity.MoreVm
import cn.zaltador.metro.main.ui.activity.WebActivity
import cn.zaltador.metro.main.ui.dialog.AgreementDialog
import cn.zaltador.metro.main.ui.dialog.SelfInterstitialAdDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Ads as the online config places them, with the GDT and Pangle stand-ins having none; AdKill switches them off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @After
    fun serverAnswersAsItsData() {
        TestServer.server.onlineConfig(emptyMap())
    }

    /**
     * Slot keys map to values in the form the config sends them, and the inline notes say which
     * slot each key drives.
     */
    private val ads = mapOf(
        "New_AdDistinguish_Splash" to "0-0_2",              // GDT splash
        "SearchBannerAd" to "0-0_4",                        // Pangle banner in the lines and pickers
        "InfoStreamAD" to "0-0_2",                          // GDT banner and native ad in More
        "Metro_Main_Ads" to """[{"channel":"4"}]""",        // Pangle native ad on the map
        "adRegional" to "示例市", "adTypeRegional" to "5",   // the app's own interstitial in the sample city
        "adRegionalChannelPictures" to "{server}/img/city/sample.png",
        "adRegionalChannelUrl" to "https://www.example.com/ad")

    @Test
    fun everyAdSlotTakesItsNoAdPathAndTheScreensStayUsableAndAdKillSwitchesTheAdsOff() {
        TestServer.server.onlineConfig(ads)
        // An empty saved city makes StartActivity go through the first-start path, with its
        // agreement dialog.
        MetroMapPrefs.saveECity("")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The wait for the config comes first, so the checks that follow see the ads placed by
        // this config.
        waitFor(30_000) { OnlineConfigUtil.hasOnlineConfig(start) }
        waitFor(30_000) { start.supportFragmentManager.fragments.any { it is AgreementDialog && it.view != null } }
        start.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
            .requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        waitFor(30_000) { shadowOf(start).peekNextStartedActivity() != null }   // no splash ad: on to the city list
        assertEquals(CityListActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)

        val intent = downloadSampleCity()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // vgAd being GONE once the stations have loaded shows that the map's native slot got no ad
        // and hid its container.
        waitFor(60_000) { main.vm.allStationList.isNotEmpty() && main.findViewById<View>(R.id.vgAd)!!.visibility == View.GONE }
        waitFor { main.supportFragmentManager.fragments.any { it is SelfInterstitialAdDialog && it.view != null } }
        main.supportFragmentManager.fragments.filterIsInstance<SelfInterstitialAdDialog>().single()
            .requireView().findViewById<View>(R.id.ivADPic)!!.performClick()
        // Tapping the picture opens the configured link in WebActivity, passed under
        // intentExtraUrl.
        shadowOf(main).nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("https://www.example.com/ad", it.getStringExtra("intentExtraUrl"))
        }
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        assertEquals(1, ViewModelProvider(more)[MoreVm::class.java].imageTextItems.size)   // the recommendation

        // this channel ("official", version 644) listed in AdKill: no interstitial, no recommendations
        TestServer.server.onlineConfig(ads + ("AdKill" to "other_644,official_644"))
        // The config is fetched again explicitly, and the poll below waits until AdKill can be
        // read, because the fetch is asynchronous.
        OnlineConfigUtil.instance.checkOnlineConfig(RuntimeEnvironment.getApplication())
        waitFor(30_000) { OnlineConfigUtil.getOnlineConfig(main, "AdKill", "") != "" }
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor(60_000) { again.vm.allStationList.isNotEmpty() }
        // Pending transactions are run first, so a dialog about to be added would be counted
        // before asserting there is none.
        again.supportFragmentManager.executePendingTransactions()
        assertTrue(again.supportFragmentManager.fragments.none { it is SelfInterstitialAdDialog })
        val moreAgain = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        // With the channel listed in AdKill, More's view model has no image-text items.
        assertEquals(0, ViewModelProvider(moreAgain)[MoreVm::class.java].imageTextItems.size)
    }
}
