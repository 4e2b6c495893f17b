/*
 * Opens the sample map, grants fine location and taps the location button, which should show the
 * nearest station's popup. The test then follows the popup's distance row into
 * WalkingNavigationActivity, building that activity from the intent the map started. Finally it
 * checks the shown walking time, the view-model's start and end coordinates and the station name.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.view.View
import android.widget.TextView
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.ui.activity.WalkingNavigationVm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Walking navigation as the nearest station's popup starts it: the walking route drawn on the map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalkingNavigationTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun theNearestStationsNavigationDrawsTheWalkingRouteOnTheMap() {
        val main = SampleMap.open().get()
        // The permission is granted before the location click so that the click runs with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.mBinding.ivLocation.performClick()
        val popup = main.stationInfoView!!
        waitFor { popup.isShowing() && popup.findViewById<TextView>(R.id.tv_Distance)!!.text.endsWith("导航去") }
        popup.findViewById<View>(R.id.layout_Distance)!!.performClick()
        // Robolectric records started intents rather than launching them, so the activity is built
        // here from the intent the popup click produced.
        val walk = Robolectric.buildActivity(WalkingNavigationActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        waitFor { walk.findViewById<TextView>(R.id.tvTime)!!.text.toString() == "10分钟" }
        // the route planned from the located position (the location stand-in's default) to 解放路
        val station = SampleMap.station(main, "解放路")
        // This returns the instance held in walk's ViewModelStore, creating one if none is stored
        // there.
        val vm = ViewModelProvider(walk)[WalkingNavigationVm::class.java]
        // The start is compared against fixed coordinates, and the end against 解放路's coordinates
        // on the sample map.
        assertEquals(listOf(30.5928 to 114.3055, station.lat to station.lon), listOf(vm.mStart!!, vm.mEnd!!).map { it.latitude to it.longitude })
        assertEquals("解放路", walk.findViewById<TextView>(R.id.tvStationName)!!.text.toString())
    }
}
