/*
 * Drives the Kotlin map screen's facility mode under Robolectric. Switching the mode on marks the
 * stations that have the facility. Tapping a marked station opens OffSiteFacilityDialog, whose
 * view model fills with nearby places, and tapping a place starts WalkingNavigationActivity. The
 * default-page button then turns the mode off. The single test runs these steps in order on one
 * activity, and vmItems reads the dialog's view model list so the test can wait for the place
 * search.
 */
package cn.zaltador.metro.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.ui.activity.WalkingNavigationActivity
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Facility mode of the map screen and the off-site facilities of a station. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacilityModeTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun facilityModeMarksTheStationsWithTheFacilityAndOneOpensItsOffSiteFacilities() {
        val main = SampleMap.open().get()
        val map = main.metroMap.metroMapView
        main.mBinding.ivFacilityPattern.performClick()
        // The banner and marked list checked below are only read once isFacilityView has become
        // true.
        waitFor { map.isFacilityView }
        assertEquals(View.VISIBLE, main.mBinding.vgFacilityStatus.visibility)
        val marked = map.facilityList.map { it.cName }
        // The toast count is taken from the same list, so the five marked stations must show as 5
        // in the toast.
        assertEquals("已为您找到${marked.size}个结果", latestToastText())
        assertEquals(listOf("西门", "中心广场", "东门", "火车北站", "江滩"), marked)

        // a station without the facility opens nothing; one with it opens its facility and the places around
        SampleMap.tap(main, "枫林路")
        // The !! fails if stationInfoView is null; a station without the facility must leave it
        // hidden.
        assertFalse(main.stationInfoView!!.isShowing())
        SampleMap.tap(main, "中心广场")
        lateinit var dialog: OffSiteFacilityDialog
        // Polls the fragment manager until the dialog is attached and has built its view, and
        // keeps that instance in dialog.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<OffSiteFacilityDialog>().firstOrNull()?.also { dialog = it }?.view != null }
        val view = dialog.requireView()
        assertEquals(listOf("中心广场", "卫生间"), listOf(R.id.tvStationName, R.id.tvFacilityName).map { view.findViewById<TextView>(it)!!.text.toString() })
        // the washrooms within 500 m, nearest first; a tapped one opens walking navigation from the station to it
        waitFor { dialog.vmItems().firstOrNull() is PoiInfo }
        assertEquals(listOf("中心广场公共卫生间", "市民公园卫生间"), dialog.vmItems().map { (it as PoiInfo).name })
        // Index 1 is the second, farther washroom, so the walk that starts must lead to it.
        view.findViewById<RecyclerView>(R.id.rv)!!.itemAt(1).findViewById<View>(R.id.tvWalkingNavigation)!!.performClick()
        val walk = Robolectric.buildActivity(WalkingNavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("市民公园卫生间", walk.findViewById<TextView>(R.id.tvStationName)!!.text.toString())
        assertEquals(LatLng(30.5773, 114.3031).toString(), walk.intent.getParcelableExtra<LatLng>("intentExtraEnd").toString())
        view.findViewById<View>(R.id.ivClose)!!.performClick()

        main.mBinding.tvDefaultPage.performClick()
        assertFalse(map.isFacilityView)
        assertEquals(View.GONE, main.mBinding.vgFacilityStatus.visibility)
    }

    /**
     * ViewModelProvider with the dialog as owner returns the instance already stored for that
     * owner and class, so this reads the dialog's own list rather than a fresh model.
     */
    private fun OffSiteFacilityDialog.vmItems(): List<Any> =
        androidx.lifecycle.ViewModelProvider(this)[cn.zaltador.metro.main.ui.dialog.OffsiteFacilityVm::class.java].items
}
