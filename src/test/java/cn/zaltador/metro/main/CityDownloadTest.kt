package cn.zaltador.metro.main

import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.activity.CityListVm
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Choosing a city: the list comes from the server, the sample city's data downloads and its map opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityDownloadTest {
    @Before
    fun server() {
        TestServer.server
    }

    private fun cityList(): Pair<CityListActivity, CityListVm> {
        val activity = Robolectric.buildActivity(CityListActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[CityListVm::class.java]
        waitFor { vm.items.any { it is City } }
        return activity to vm
    }

    private fun click(activity: CityListActivity, vm: CityListVm, ecity: String) {
        val position = vm.items.indexOfFirst { it is City && it.ecity == ecity }
        activity.findViewById<RecyclerView>(R.id.rv)!!.itemAt(position).findViewById<android.view.View>(R.id.vgContainer)!!.performClick()
    }

    @Test
    fun pickingTheSampleCityDownloadsItsDataAndOpensItsMap() {
        val (activity, vm) = cityList()
        click(activity, vm, "sample")
        waitFor(30_000) { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("sample", MetroMapPrefs.eCity)
        assertEquals("示例市", MetroMapPrefs.cCity)
        val dir = File(UtilCommon.appDataPath + "data").listFiles()!!.single()
        assertTrue(File(dir, dir.name).isFile)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { main.metroMap.metroMapView.stationList?.isNotEmpty() == true }
        assertEquals("示例市", main.mBinding.tvCityName.text.toString())
    }

    @Test
    fun aCityWithoutDataShowsTheCodesMessage() {
        val (activity, vm) = cityList()
        click(activity, vm, "linjiang")
        assertEquals("该城市即将开通地铁，敬请期待", latestToastText())
    }
}
