/*
 * Tests the location button of the map screen in Robolectric on a fixed 360×640 dp screen. With
 * permission granted, the station popup fills in with the nearest station and its distance.
 * Without permission, an explaining dialog leads on to the app's settings page. With permission
 * granted and the system property metro.location.denied set, a toast says that no station is near.
 * The property outlives a single test, so it is cleared after each one.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.provider.Settings
import android.widget.TextView
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The location button of the map screen: the nearest station and its walking distance. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NearestStationTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @After
    fun located() {
        // System properties last for the whole JVM. Without this, a test that runs later would
        // still be refused a position.
        System.clearProperty("metro.location.denied")
    }

    /**
     * Grants both the fine and the coarse permission on the application, so the permission check
     * that runs on the next click passes.
     */
    private fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Test
    fun theLocationButtonShowsTheNearestStationWithItsWalkingDistance() {
        val main = SampleMap.open().get()
        grantLocation()
        main.mBinding.ivLocation.performClick()
        val popup = main.stationInfoView!!
        // "站点" is the popup's text before a station is filled in. Waiting for the name to change
        // makes sure the search has finished.
        waitFor { popup.isShowing() && popup.findViewById<TextView>(R.id.tvStationName)!!.text.toString() != "站点" }
        // the stand-in's default point lies about 783 m from 解放路, the only station within 1 km
        assertEquals(listOf("解放路", "离您最近的站点", "步行约783米，导航去"),
            listOf(R.id.tvStationName, R.id.nearestTv, R.id.tv_Distance).map { popup.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun refusedLocationGivesTheCodesPrompts() {
        val main = SampleMap.open().get()
        // permission not granted: the code explains, then sends the user to the app's settings
        main.mBinding.ivLocation.performClick()
        lateinit var dialog: AppAlertDialog
        // The dialog fragment is captured while waiting, and only once its view exists can its
        // text be read.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<AppAlertDialog>().firstOrNull()?.also { dialog = it }?.view != null }
        assertEquals("允许App获取您的位置信息，用于定位当前城市、搜索最近地铁站点", dialog.requireView().findViewById<TextView>(R.id.tvContent)!!.text.toString())
        dialog.requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        // generateSequence stops at the first null, so this empties the queue of started
        // activities. The last one must be the app-details settings screen that the right-hand
        // button opens.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, generateSequence { shadowOf(main).nextStartedActivity }.last().action)

        // permission granted but no position found
        grantLocation()
        // Set only after permission is granted. This makes the same click go down the branch where
        // no position is found.
        System.setProperty("metro.location.denied", "true")
        main.mBinding.ivLocation.performClick()
        assertEquals("未找到附近地铁站点", latestToastText())
    }
}
