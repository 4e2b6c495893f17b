package cn.zaltador.metro.main

import android.widget.TextView
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Walking navigation as the station popup starts it: the walking route drawn on the map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalkingNavigationTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun theStationPopupsNavigationDrawsTheWalkingRouteOnTheMap() {
        val main = Robolectric.buildActivity(MainActivity::class.java, downloadSampleCity()).setup().get()
        waitFor { main.metroMap.metroMapView.stationList?.isNotEmpty() == true }
        val station = main.metroMap.metroMapView.stationList!!.first { it.cName == "解放路" }
        // as the popup's navigation does, from the located position (the location stand-in's default)
        WalkingNavigationActivity.start(main, LatLng(30.5928, 114.3055), station.latLng, 0, station, "")
        val walk = Robolectric.buildActivity(WalkingNavigationActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val map = walk.findViewById<MapView>(R.id.vMapView)!!.map
        waitFor { map.overlays.any { it is Polyline } }
        // the first fix (from the same point) may come before the route and search once more
        val markers = map.overlays.filterIsInstance<Marker>().map { it.position.latitude to it.position.longitude }.distinct()
        assertEquals(listOf(30.5928 to 114.3055, station.lat to station.lon), markers)
        assertEquals("解放路", walk.findViewById<TextView>(R.id.tvStationName)!!.text.toString())
        assertEquals("10分钟", walk.findViewById<TextView>(R.id.tvTime)!!.text.toString())
    }
}
