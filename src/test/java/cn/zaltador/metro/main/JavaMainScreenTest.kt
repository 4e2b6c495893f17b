/*
 * Drives the Java main screen MainActivity_ and the cn.telrinex metro library views it hosts.
 * Coverage runs from the splash privacy dialogs through route search, fare and transfer reports,
 * station facilities, location, the data update, city change and the back-key exit question. Most
 * tests start from mainWithSampleCity. Library views are found by walking the whole tree with
 * javaViews and javaShownText, because the screen and the library can use the same ids. pick fills
 * the start and end fields through the station picker, and results are read back from the test
 * server, shown views and files under the app data path.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.KeyEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.app.FragmentActivity
import cn.telrinex.libs.metro.AppAlertDialog
import cn.telrinex.libs.metro.DataUpdateAlertDialog
import cn.telrinex.libs.metro.ui.ChooseCityActivity
import cn.telrinex.libs.metro.ui.CorrectTransferActivity
import cn.telrinex.libs.metro.ui.NearbyStationWalkMapActivity
import cn.telrinex.libs.metro.ui.StationDetailNewActivity
import cn.zaltador.metro.main.ui.PrivacyConfirmDialog
import cn.zaltador.metro.main.ui.PrivacyDialog
import cn.zaltador.metro.main.ui.SplashActivity_
import cn.zaltador.metro.main.ui.main.MainActivity_
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import cn.telrinex.libs.metro.R as LibR

/** The Java main screen (ui.main.MainActivity on cn.telrinex MetroMap): start, route search, data update, city change. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class JavaMainScreenTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @After
    fun location() {
        // Clears the location city that aLocationInAnotherCityOffersToSwitchToIt sets, so it does
        // not carry into later tests.
        System.clearProperty("metro.location.city")
    }

    private fun mainWithSampleCity(): Activity {
        downloadSampleCity()
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        // A shown 1号线 is taken as the sign that the sample city's lines are on screen, allowing up
        // to 20_000.
        waitFor(20_000) { javaShownText(main.window.decorView, "1号线") != null }
        return main
    }

    @Test
    fun theSplashAsksAgainAfterARefusalAndOpensTheSampleCitysMap() {
        downloadSampleCity()
        val splash = Robolectric.buildActivity(SplashActivity_::class.java).setup().get()
        // Looks up a platform-fragment dialog by its class's simple name as tag and returns its
        // view, or null until that view exists.
        fun dialog(tag: String) = splash.fragmentManager.findFragmentByTag(tag)?.view
        waitFor(15_000) { dialog(PrivacyDialog::class.java.simpleName) != null }
        // Refusing must bring up the confirmation dialog, and agreeing there still leads on to
        // MainActivity_.
        dialog(PrivacyDialog::class.java.simpleName)!!.findViewById<View>(R.id.btn_Disagree)!!.performClick()
        waitFor { dialog(PrivacyConfirmDialog::class.java.simpleName) != null }
        dialog(PrivacyConfirmDialog::class.java.simpleName)!!.findViewById<View>(R.id.btn_Agree)!!.performClick()
        waitFor(15_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity_::class.java.name, next.component!!.className)

        // MainActivity_ is built from the splash's own intent, so whatever extras it carries are
        // kept.
        val main = Robolectric.buildActivity(MainActivity_::class.java, next).setup().get()
        waitFor(20_000) { main.findViewById<TextView>(R.id.cityTv)!!.text.toString() == "示例市" }
        waitFor { main.findViewById<ImageView>(LibR.id.metroMapView)!!.drawable != null }
    }

    @Test
    fun afterARotationTheSplashAsksAgainAndAgreeingGoesOn() {
        val controller = Robolectric.buildActivity(SplashActivity_::class.java).setup()
        // Reads from whichever instance the controller holds now, so it still works after
        // recreate; singleOrNull gives null if the dialog was added twice, and the wait then
        // fails.
        fun dialog() = controller.get().fragmentManager.fragments.filterIsInstance<PrivacyDialog>().singleOrNull()?.view
        waitFor(15_000) { dialog() != null }
        // Rebuilds the activity as a rotation would, and the dialog must show again on the new
        // instance.
        controller.recreate()
        waitFor(15_000) { dialog() != null }
        dialog()!!.findViewById<View>(R.id.btn_Agree)!!.performClick()
        waitFor(15_000) { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity_::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRouteSearchBetweenTwoPickedStationsShowsTheFastestPlan() {
        val main = mainWithSampleCity()
        // Before any search, the start field, end field and transferStarEndIv must all be visible
        // and must not overlap.
        assertApartOnScreen(main, LibR.id.startStationTv, LibR.id.endStationTv, LibR.id.transferStarEndIv)
        pick(main, LibR.id.startStationTv, "你从哪里出发?", "枫林路")
        pick(main, LibR.id.endStationTv, "你想到哪里去?", "大学城")
        // Waits until minTv shows 17, the first plan's minutes, as the sign that the results are
        // in.
        waitFor(15_000) { main.findViewById<TextView>(LibR.id.minTv)?.text?.toString() == "17" }
        assertEquals("枫林路", main.findViewById<TextView>(LibR.id.resultStartStationNameTv)!!.text.toString())
        assertEquals("大学城", main.findViewById<TextView>(LibR.id.resultEndStationNameTv)!!.text.toString())
        assertApartOnScreen(main, LibR.id.closeResultIv, LibR.id.resultStartStationNameTv, LibR.id.resultEndStationNameTv, LibR.id.shareTv)
        // each plan's lines, stations, fare and minutes: 1号线 then 2号线 first, the loop line's plan second
        val heads = listOf(LibR.id.aftv_TransferInfoLine, LibR.id.tv_TotalStation, LibR.id.tv_Price, LibR.id.minTv)
        // Only shown views count, so hidden views with the same ids add no values; the list
        // follows the order of the view tree.
        assertEquals(listOf("1号线", "2号线", "6", "3", "17", "1号线", "3号线内环", "2号线", "4", "3", "20"),
            javaViews(main.window.decorView).filter { it.isShown && it.id in heads }.map { (it as TextView).text.toString() })
    }

    /** Each view is on screen, and none lies over another. */
    private fun assertApartOnScreen(main: Activity, vararg ids: Int) {
        // getGlobalVisibleRect returns false for a view that is not on screen, so each view must
        // pass that check before its rectangle is used.
        val rects = ids.map { id -> Rect().also { assertTrue(main.findViewById<View>(id)!!.getGlobalVisibleRect(it)) } }
        // Checks each pair once, i before j, and prints both rectangles on failure; edges that
        // only touch pass, since Rect.intersects needs a shared area.
        for (i in rects.indices) for (j in i + 1 until rects.size) assertFalse("${rects[i]} ${rects[j]}", Rect.intersects(rects[i], rects[j]))
    }

    /** Taps the start or end field, types the name into the station picker and taps the found station. */
    private fun pick(main: Activity, field: Int, hint: String, name: String) {
        main.findViewById<View>(field)!!.performClick()
        // single fails if none or more than one shown EditText carries this hint.
        val et = javaViews(main.window.decorView).filterIsInstance<EditText>().single { it.isShown && it.hint?.toString() == hint }
        et.setText(name)
        var picker: View = et
        // Climbs from the field until an ancestor holds resultRv, so the list belongs to the same
        // picker as the field; with no such ancestor the parent cast eventually fails.
        while (picker.findViewById<View>(LibR.id.resultRv) == null) picker = picker.parent as View
        val results = picker.findViewById<android.support.v7.widget.RecyclerView>(LibR.id.resultRv)!!
        // the list answers the typed name (the last search's rows may still be there)
        waitFor { results.childCount > 0 && javaViews(results.getChildAt(0)).any { it is TextView && it.text.toString() == name } }
        // Taps the first row, the one just checked to carry the name.
        results.getChildAt(0).performClick()
    }

    @Test
    fun anOlderCityDataSetIsOfferedOnMobileNetworkAndReplacedByTheNewOne() {
        downloadSampleCity()
        // The download leaves one directory under data, holding a file with the directory's own
        // name.
        val data = File(UtilCommon.appDataPath + "data")
        val dir = data.listFiles()!!.single()
        // Renaming the file first keeps its path valid, because renaming the directory afterwards
        // moves it along; both end up as sample_1000.
        File(dir, dir.name).renameTo(File(dir, "sample_1000"))
        dir.renameTo(File(data, "sample_1000"))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports the active network as mobile and connected, the case this test expects the
        // update to be offered in.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get() as FragmentActivity
        // Waits for a DataUpdateAlertDialog whose Dialog exists, not just for the fragment to be
        // added.
        waitFor(20_000) { main.supportFragmentManager.fragments.any { it is DataUpdateAlertDialog && it.dialog != null } }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.dataUpdatePromptTv)!!.visibility)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DataUpdateAlertDialog>().single().dialog!!
        dialog.findViewById<View>(LibR.id.confirmTv)!!.performClick()
        // Once confirmed, the old directory must be gone, leaving only sample_1733011200.
        waitFor(30_000) { data.list()!!.toList() == listOf("sample_1733011200") }
    }

    @Test
    fun aLocationInAnotherCityOffersToSwitchToIt() {
        // Sets metro.location.city to 临江市, a city other than the sample; the @After method clears
        // it.
        System.setProperty("metro.location.city", "临江市")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = mainWithSampleCity()
        // the screen's own card (MetroMap's view has views of the same ids)
        val card = main.findViewById<View>(R.id.changeCityLayout)!!.parent as View
        // The card is only tapped once it is shown at full alpha.
        waitFor(15_000) { card.isShown && card.alpha == 1f }
        val change = card.findViewById<TextView>(R.id.changeCityTv)!!
        assertEquals("切换到临江市", change.text.toString())
        change.performClick()
        // The change must show in the city label and also be saved as cCity in MetroMapPrefs.
        assertEquals("临江市", main.findViewById<TextView>(R.id.cityTv)!!.text.toString())
        assertEquals("临江市", MetroMapPrefs.cCity)
    }

    /** The names of the places a facility list shows (FacilityAdapter's rows), laid out. */
    private fun places(list: android.support.v7.widget.RecyclerView): List<String> {
        // Lays the list out at 1080 by 4000 pixels, so every row within that height has a child
        // view to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // A row without nameTv fails on the !!.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(LibR.id.nameTv)!!.text.toString() }
    }

    @Test
    fun aStationTappedInWashroomModeListsTheWashroomsAroundItAndOneOpensTheWalkToIt() {
        val main = mainWithSampleCity()
        // washroomIv turns on washroom mode, and its status layout must be shown before the
        // station is tapped.
        main.findViewById<View>(R.id.washroomIv)!!.performClick()
        waitFor { main.findViewById<View>(R.id.washroomStatusLayout)!!.isShown }
        tapLibraryStation(main, "中心广场")
        val list = main.findViewById<android.support.v7.widget.RecyclerView>(LibR.id.facilityRv)!!
        waitFor { list.isShown && list.adapter != null }
        assertEquals(listOf("中心广场公共卫生间", "市民公园卫生间"), places(list))
        // Row 1 is the second place, so the walk that opens must lead to 市民公园卫生间.
        list.getChildAt(1).findViewById<View>(LibR.id.navigationTv)!!.performClick()
        val walk = Robolectric.buildActivity(NearbyStationWalkMapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("市民公园卫生间", walk.findViewById<TextView>(LibR.id.stationNameTv)!!.text.toString())
    }

    @Test
    fun aStationsDetailsFromTheMapFindItsWashroomsOutsideTheStation() {
        val main = mainWithSampleCity()
        tapLibraryStation(main, "中心广场")
        // Several views can carry nameLayout, so the first shown one is tapped.
        waitFor { javaViews(main.window.decorView).any { it.id == LibR.id.nameLayout && it.isShown } }
        javaViews(main.window.decorView).first { it.id == LibR.id.nameLayout && it.isShown }.performClick()
        val detail = Robolectric.buildActivity(StationDetailNewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waits for the 站外查找 entry on the detail page, then taps it to list the places outside the
        // station.
        waitFor { javaShownText(detail.window.decorView, "站外查找") != null }
        javaShownText(detail.window.decorView, "站外查找")!!.performClick()
        val list = detail.findViewById<android.support.v7.widget.RecyclerView>(LibR.id.facilityRv)!!
        waitFor { list.isShown && list.adapter != null }
        assertEquals(listOf("中心广场公共卫生间", "市民公园卫生间"), places(list))
    }

    @Test
    fun aRouteFromAStationWithANoticeShowsTheNoticeAtItsStart() {
        val main = mainWithSampleCity()
        pick(main, LibR.id.startStationTv, "你从哪里出发?", "中心广场")
        pick(main, LibR.id.endStationTv, "你想到哪里去?", "动物园")
        waitFor(15_000) { javaShownText(main.window.decorView, "B口因市政施工临时封闭，请从A口、C口进出站") != null }
    }

    @Test
    fun withLocationGrantedTheMapListsTheNearbyStationOfTheLocatedCity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = mainWithSampleCity()
        // Only the permission granted before the screen opens is needed: the nearby station must
        // appear with 783米 without any button being tapped.
        waitFor(15_000) { javaViews(main.window.decorView).any { it.id == LibR.id.distanceTv && (it as TextView).text.toString() == "783米" } }
    }

    @Test
    fun withoutLocationTheLocateButtonAsksForItAfterItsExplanationThenLocates() {
        val main = mainWithSampleCity()
        // The button first opens a dialog whose positive button leads on to the permission
        // request.
        main.findViewById<View>(R.id.layout_Locate)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // 允许
        waitFor { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric only records the request, so the grant is delivered by calling the callback
        // directly.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor(15_000) { javaShownText(main.window.decorView, "步行约783米，导航去") != null } // the nearest station
    }

    @Test
    fun backOnTheMapAsksBeforeLeavingTheApp() {
        val main = mainWithSampleCity() as FragmentActivity
        // Sends back straight to onKeyDown, which must raise an AppAlertDialog instead of closing
        // the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        waitFor { main.supportFragmentManager.fragments.any { it is AppAlertDialog && it.dialog?.isShowing == true } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<AppAlertDialog>().single().dialog!!
        assertEquals("退出应用？", dialog.findViewById<TextView>(LibR.id.messageTv)!!.text.toString())
        dialog.findViewById<View>(LibR.id.confirmTv)!!.performClick()
        // Confirming 退出应用？ must finish the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun theExitQuestionRestoredAfterARotationClosesItself() {
        downloadSampleCity()
        val controller = Robolectric.buildActivity(MainActivity_::class.java).setup()
        waitFor(20_000) { javaShownText(controller.get().window.decorView, "1号线") != null }
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Only the fragment's presence is awaited, so recreate runs while the question is open.
        waitFor { (controller.get() as FragmentActivity).supportFragmentManager.fragments.any { it is AppAlertDialog } }
        // Rebuilds the activity as a rotation would, restoring its fragments on the new instance.
        controller.recreate()
        // no empty question left that no button answers
        waitFor { (controller.get() as FragmentActivity).supportFragmentManager.fragments.none { it is AppAlertDialog } }
    }

    @Test
    fun theTransferReportOfARouteNamesItsLinesDirectionsAndIsSent() {
        val main = mainWithSampleCity()
        pick(main, LibR.id.startStationTv, "你从哪里出发?", "西山")
        pick(main, LibR.id.endStationTv, "你想到哪里去?", "动物园")
        waitFor(15_000) { javaShownText(main.window.decorView, "在哪里上车,换乘最快?") != null }
        // The prompt text itself takes the click, and the intent it starts must resolve to an
        // activity the package manager knows.
        javaShownText(main.window.decorView, "在哪里上车,换乘最快?")!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertNotNull(main.packageManager.resolveActivity(intent, 0))
        val report = Robolectric.buildActivity(CorrectTransferActivity::class.java, intent).setup().get()
        // endsWith leaves any leading text free; the end must name both lines with their
        // directions, joined by 换乘.
        assertTrue(report.findViewById<TextView>(LibR.id.transferInfoTv)!!.text.endsWith("1号线（往科技城） 换乘 3号线外环（往江滩）"))
        val time = report.findViewById<EditText>(LibR.id.timeEt)!!
        // the form is on screen under the title bar
        assertTrue(time.getGlobalVisibleRect(Rect()))
        time.setText("3")
        report.findViewById<View>(LibR.id.submitTv)!!.performClick()
        assertEquals("提交成功,我们将在15个工休息日内进行审核", latestToastText())
    }

    @Test
    fun aTappedStationsPopupSetsItAsTheStart() {
        val main = mainWithSampleCity()
        tapLibraryStation(main, "中心广场")
        // Waits until 设为起点 is shown with a height above zero, so the click lands on a laid-out
        // popup.
        waitFor { javaShownText(main.window.decorView, "设为起点")?.let { it.height > 0 } == true }
        (javaShownText(main.window.decorView, "设为起点")!!.parent as View).performClick()
        // The parent of 设为起点 takes the click, and the start field must then read 中心广场.
        waitFor { main.findViewById<TextView>(LibR.id.startStationTv)!!.text.toString() == "中心广场" }
    }

    @Test
    fun theCityPickerAsksForTheCityOnceWhenNoneIsChosen() {
        // No city is saved in this test before the picker is built, so the prompt must show once
        // the city list has loaded.
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java).setup().get()
        waitFor { javaShownText(picker.window.decorView, "示例市地铁") != null }
        assertNotNull(javaShownText(picker.window.decorView, "请选择所在城市地铁"))
    }

    @Test
    fun theStationPickerShowsItsOwnSearchFieldAndItsResultsOnScreen() {
        val main = mainWithSampleCity()
        main.findViewById<View>(LibR.id.startStationTv)!!.performClick()
        val picker = main.findViewById<View>(LibR.id.lineStationContainerLayout)!!
        // one search field: the one the picker's code wires
        val fields = javaViews(picker).filterIsInstance<EditText>().filter { it.isShown }
        // Exactly one shown EditText may exist in the picker, and it must carry the start hint.
        assertEquals(listOf("你从哪里出发?"), fields.map { it.hint?.toString() })
        fields.single().setText("南")
        val results = picker.findViewById<android.support.v7.widget.RecyclerView>(LibR.id.resultRv)!!
        // Typing 南 must give exactly three rows.
        waitFor { results.childCount == 3 }
        // Names count only when getGlobalVisibleRect is true, so the three must lie on screen and
        // not merely exist in the tree.
        assertEquals(listOf("南湖", "南郊", "南门"), javaViews(results)
            .filter { it.id == LibR.id.stationNameTv && it.getGlobalVisibleRect(android.graphics.Rect()) }.map { (it as TextView).text.toString() })
    }

    @Test
    fun aPlansFareIsCorrectedInTheLibrarysDialog() {
        val main = mainWithSampleCity()
        pick(main, LibR.id.startStationTv, "你从哪里出发?", "枫林路")
        pick(main, LibR.id.endStationTv, "你想到哪里去?", "大学城")
        waitFor(15_000) { main.findViewById<TextView>(LibR.id.minTv)?.text?.toString() == "17" }
        // The first shown priceCorrectTv belongs to the first plan, whose fare of 3 must appear as
        // 3.0 in the dialog.
        javaViews(main.window.decorView).first { it.id == LibR.id.priceCorrectTv && it.isShown }.performClick()
        // The fare dialog is a platform Dialog, taken as the latest one shown.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val view = dialog.window!!.decorView
        // A filled ticketPricePromptTv is taken as the sign that the dialog has set its fields.
        waitFor { view.findViewById<TextView>(LibR.id.ticketPricePromptTv)?.text?.isNotEmpty() == true }
        // one set of fields, the ones the code fills in: the plan's fare, whole
        assertEquals(listOf("3.0", ""), javaViews(view).filterIsInstance<EditText>().filter { it.isShown }.map { it.text.toString() })
        assertEquals("提交", view.findViewById<TextView>(LibR.id.submitTv)!!.text.toString())
        // Replaces the fare with 5.5 and submits, after which the dialog must close.
        view.findViewById<EditText>(LibR.id.tiet_TicketPrice)!!.setText("5.5")
        view.findViewById<View>(LibR.id.submitTv)!!.performClick()
        waitFor { !dialog.isShowing }
        // Takes the last correction with act p_jiucuo_manage and q 枫林路, then checks that p holds
        // the new fare and q1 the end station.
        assertEquals(listOf("5.5", "大学城"), TestServer.server.corrections().last { it["act"] == "p_jiucuo_manage" && it["q"] == "枫林路" }.let { listOf(it["p"], it["q1"]) })
    }
}

/** The views under root, root first. */
fun javaViews(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { javaViews(g.getChildAt(it)) } } ?: emptyList())

/** The shown TextView with exactly this text, if any. */
fun javaShownText(root: View, text: String): TextView? =
    javaViews(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
