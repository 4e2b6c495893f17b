/*
 * Checks how a city is chosen. downloadSampleCity goes through the city list and leaves the saved
 * city names, one data folder holding a file of the same name, and an intent for MainActivity. The
 * map is then opened from that intent and polled until it has stations. A second test taps a
 * listed city that has no data and reads the toast.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Choosing a city: the list comes from the server, the sample city's data downloads and its map opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityDownloadTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun pickingTheSampleCityDownloadsItsDataAndOpensItsMap() {
        val intent = downloadSampleCity()

        assertEquals("sample", MetroMapPrefs.eCity)
        assertEquals("示例市", MetroMapPrefs.cCity)
        // single() fails if the download left more or fewer than one folder.
        val dir = File(UtilCommon.appDataPath + "data").listFiles()!!.single()
        assertTrue(File(dir, dir.name).isFile)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // stationList is null until the map has loaded, hence the == true comparison.
        waitFor { main.metroMap.metroMapView.stationList?.isNotEmpty() == true }
        assertEquals("示例市", main.mBinding.tvCityName.text.toString())
    }

    @Test
    fun aCityWithoutDataShowsTheCodesMessage() {
        val (activity, vm) = cityList()
        clickCity(activity, vm, "linjiang")
        assertEquals("该城市即将开通地铁，敬请期待", latestToastText())
    }
}
