/*
 * Opens the sample city's map screen, taps two stations and drives the popup each one shows: its
 * name, the four facility icons loaded from the server, and its set-start and set-end actions.
 * Setting the start hides the popup and fills both the start field and the map view's start
 * station. Setting the end as well makes the view model plan routes and show the transfer panel,
 * whose start field repeats the chosen start.
 */
package cn.zaltador.metro.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Tapping stations on the sample city's map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationPopupTest {
    @Before
    fun server() {
        useThisTestsApplication()
        // Reading the lazy server starts it on first use; that start also sets the metro.server
        // property that the app's client reads for its address.
        TestServer.server
    }

    @Test
    fun aTappedStationShowsItsPopupWhichSetsStartAndEnd() {
        val main = SampleMap.open().get()
        val popup = main.stationInfoView!!

        SampleMap.tap(main, "中心广场")
        // the popup of the station, with the icons of its facilities from the server (four kinds)
        waitFor { popup.isShowing() && popup.findViewById<ViewGroup>(R.id.facilityLayout)!!.childCount == 4 }
        assertEquals("中心广场", popup.findViewById<TextView>(R.id.tvStationName)!!.text.toString())
        popup.findViewById<View>(R.id.setStartLayout)!!.performClick()
        // The popup closes as soon as a start is picked, so the second tap below has to wait for
        // it to show again.
        assertFalse(popup.isShowing())
        assertEquals("中心广场", main.mBinding.tvStart.text.toString())
        assertEquals("中心广场", main.metroMap.metroMapView.startStation?.cName)

        SampleMap.tap(main, "大学城")
        waitFor { popup.isShowing() }
        assertEquals("大学城", popup.findViewById<TextView>(R.id.tvStationName)!!.text.toString())
        popup.findViewById<View>(R.id.setEndLayout)!!.performClick()
        assertEquals("大学城", main.mBinding.tvEnd.text.toString())
        // both ends set: the route is planned
        waitFor { main.vm.plans.isNotEmpty() }
        assertEquals(View.VISIBLE, main.mBinding.vgTransfer.visibility)
        assertEquals("中心广场", main.mBinding.tvPlanStart.text.toString())
    }
}
