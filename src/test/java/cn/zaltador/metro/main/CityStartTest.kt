/*
 * Covers the starts that come after the first one. firstStart accepts the agreement and downloads
 * the sample city. startWith launches StartActivity with an optional intent and returns the intent
 * of the activity it starts next. drainStarted empties the application's record of started intents
 * before each launch, so the returned intent belongs to that launch. The other tests turn the
 * installed data into an older version on a mobile network to get the update dialog, and search
 * the city list by name.
 */
package cn.zaltador.metro.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.dialog.AgreementDialog
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import cn.zaltador.metro.metroview.model.Station
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** Later starts: straight to the saved city's map, a station deep link, a newer city data set. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityStartTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /** First start: privacy accepted, the sample city downloaded. */
    private fun firstStart() {
        MetroMapPrefs.saveECity("")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitFor { start.supportFragmentManager.fragments.any { it is AgreementDialog && it.view != null } }
        start.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
            .requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        // The screen started after the agreement is not followed; drainStarted throws its intents
        // away before the download adds its own.
        waitFor { shadowOf(start).peekNextStartedActivity() != null }
        drainStarted()
        downloadSampleCity()
    }

    /** Forgets the activities started so far (a screen may ask for the next one more than once). */
    private fun drainStarted() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each call to nextStartedActivity removes one intent, and the loop stops at the first
        // null.
        while (app.nextStartedActivity != null) Unit
    }

    private fun startWith(intent: Intent?): Intent {
        drainStarted()
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // peekNextStartedActivity waits without consuming the intent, so it is still there for the
        // return line.
        waitFor { shadowOf(start).peekNextStartedActivity() != null }
        return shadowOf(start).nextStartedActivity
    }

    @Test
    fun theNextStartOpensTheSavedCitysMapAndADeepLinkOpensTheStation() {
        firstStart()
        // With a saved city, StartActivity goes straight to MainActivity.
        assertEquals(MainActivity::class.java.name, startWith(null).component!!.className)

        // The deep link gives the page type, and names the city and the station in Chinese.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("chinametro://param?page=station&city=示例市&station=中心广场"))
        val mainIntent = startWith(link)
        drainStarted()
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        // MainActivity is expected to open the station named in the link by starting
        // StationDetailsActivity with that Station as intentExtraInfo.
        waitFor(15_000) { shadowOf(main).peekNextStartedActivity() != null }
        val details = shadowOf(main).nextStartedActivity
        assertEquals(StationDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("中心广场", (details.getSerializableExtra("intentExtraInfo") as Station).cName)
    }

    @Test
    fun aNewerCityDataSetIsOfferedOnMobileNetworkAndReplacesTheOldOne() {
        val intent = downloadSampleCity()
        // the installed data becomes an older version
        val data = File(UtilCommon.appDataPath + "data")
        val dir = data.listFiles()!!.single()
        // The file is renamed before its folder because both share the folder's name, which gives
        // the same older-version layout as sample_1000.
        File(dir, dir.name).renameTo(File(dir, "sample_1000"))
        dir.renameTo(File(data, "sample_1000"))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is mobile this time, where the test expects DBUpdateDialog to ask before
        // updating.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor(15_000) { main.supportFragmentManager.fragments.any { it is DBUpdateDialog && it.view != null } }
        main.supportFragmentManager.fragments.filterIsInstance<DBUpdateDialog>().single()
            .requireView().findViewById<TextView>(R.id.confirmTv)!!.performClick()
        // The confirm button starts the download, and dbVersion changes once the newer set is
        // installed.
        waitFor(30_000) { MetroMapPrefs.dbVersion == "1733011200" }
        assertEquals(listOf("sample_1733011200"), data.list()!!.toList())
    }

    @Test
    fun theCitySearchFindsByNameAndShowsTheCodesPlaceholderForNoMatch() {
        val (activity, vm) = cityList()
        activity.findViewById<EditText>(R.id.etSearch)!!.setText("xyz")
        // The placeholder is expected at index 1 of the search items when nothing matches.
        assertEquals("暂无搜索结果", (vm.searchItems[1] as PlaceHolder).prompt)
        activity.findViewById<EditText>(R.id.etSearch)!!.setText("sam")
        // Part of the English name is enough to match, and only the sample city's entry comes
        // back.
        assertEquals(listOf("sample"), vm.searchItems.filterIsInstance<City>().map { it.ecity })
    }
}
