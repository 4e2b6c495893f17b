package cn.zaltador.metro.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.app.FragmentActivity
import cn.telrinex.libs.metro.DataUpdateAlertDialog
import cn.zaltador.metro.main.ui.PrivacyConfirmDialog
import cn.zaltador.metro.main.ui.PrivacyDialog
import cn.zaltador.metro.main.ui.SplashActivity_
import cn.zaltador.metro.main.ui.main.MainActivity_
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
        System.clearProperty("metro.location.city")
    }

    private fun mainWithSampleCity(): Activity {
        downloadSampleCity()
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        waitFor(20_000) { javaShownText(main.window.decorView, "1号线") != null }
        return main
    }

    @Test
    fun theSplashAsksAgainAfterARefusalAndOpensTheSampleCitysMap() {
        downloadSampleCity()
        val splash = Robolectric.buildActivity(SplashActivity_::class.java).setup().get()
        fun dialog(tag: String) = splash.fragmentManager.findFragmentByTag(tag)?.view
        waitFor(15_000) { dialog(PrivacyDialog::class.java.simpleName) != null }
        dialog(PrivacyDialog::class.java.simpleName)!!.findViewById<View>(R.id.btn_Disagree)!!.performClick()
        waitFor { dialog(PrivacyConfirmDialog::class.java.simpleName) != null }
        dialog(PrivacyConfirmDialog::class.java.simpleName)!!.findViewById<View>(R.id.btn_Agree)!!.performClick()
        waitFor(15_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity_::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity_::class.java, next).setup().get()
        waitFor(20_000) { main.findViewById<TextView>(R.id.cityTv)!!.text.toString() == "示例市" }
        waitFor { main.findViewById<ImageView>(LibR.id.metroMapView)!!.drawable != null }
    }

    @Test
    fun aRouteSearchBetweenTwoPickedStationsShowsTheFastestPlan() {
        val main = mainWithSampleCity()
        pick(main, LibR.id.startStationTv, "你从哪里出发?", "枫林路")
        pick(main, LibR.id.endStationTv, "你想到哪里去?", "大学城")
        waitFor(15_000) { main.findViewById<TextView>(LibR.id.minTv)?.text?.toString() == "17" }
        assertEquals("枫林路", main.findViewById<TextView>(LibR.id.resultStartStationNameTv)!!.text.toString())
        assertEquals("大学城", main.findViewById<TextView>(LibR.id.resultEndStationNameTv)!!.text.toString())
        // each plan's lines, stations, fare and minutes: 1号线 then 2号线 first, the loop line's plan second
        val heads = listOf(LibR.id.aftv_TransferInfoLine, LibR.id.tv_TotalStation, LibR.id.tv_Price, LibR.id.minTv)
        assertEquals(listOf("1号线", "2号线", "6", "3", "17", "1号线", "3号线内环", "2号线", "4", "3", "20"),
            javaViews(main.window.decorView).filter { it.isShown && it.id in heads }.map { (it as TextView).text.toString() })
    }

    /** Taps the start or end field, types the name into the station picker and taps the found station. */
    private fun pick(main: Activity, field: Int, hint: String, name: String) {
        main.findViewById<View>(field)!!.performClick()
        val et = javaViews(main.window.decorView).filterIsInstance<EditText>().single { it.isShown && it.hint?.toString() == hint }
        et.setText(name)
        var picker: View = et
        while (picker.findViewById<View>(LibR.id.resultRv) == null) picker = picker.parent as View
        val results = picker.findViewById<android.support.v7.widget.RecyclerView>(LibR.id.resultRv)!!
        // the list answers the typed name (the last search's rows may still be there)
        waitFor { results.childCount > 0 && javaViews(results.getChildAt(0)).any { it is TextView && it.text.toString() == name } }
        results.getChildAt(0).performClick()
    }

    @Test
    fun anOlderCityDataSetIsOfferedOnMobileNetworkAndReplacedByTheNewOne() {
        downloadSampleCity()
        val data = File(UtilCommon.appDataPath + "data")
        val dir = data.listFiles()!!.single()
        File(dir, dir.name).renameTo(File(dir, "sample_1000"))
        dir.renameTo(File(data, "sample_1000"))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get() as FragmentActivity
        waitFor(20_000) { main.supportFragmentManager.fragments.any { it is DataUpdateAlertDialog && it.dialog != null } }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.dataUpdatePromptTv)!!.visibility)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DataUpdateAlertDialog>().single().dialog!!
        dialog.findViewById<View>(LibR.id.confirmTv)!!.performClick()
        waitFor(30_000) { data.list()!!.toList() == listOf("sample_1733011200") }
    }

    @Test
    fun aLocationInAnotherCityOffersToSwitchToIt() {
        System.setProperty("metro.location.city", "临江市")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = mainWithSampleCity()
        // the screen's own card (MetroMap's view has views of the same ids)
        val card = main.findViewById<View>(R.id.changeCityLayout)!!.parent as View
        waitFor(15_000) { card.isShown && card.alpha == 1f }
        val change = card.findViewById<TextView>(R.id.changeCityTv)!!
        assertEquals("切换到临江市", change.text.toString())
        change.performClick()
        assertEquals("临江市", main.findViewById<TextView>(R.id.cityTv)!!.text.toString())
        assertEquals("临江市", MetroMapPrefs.cCity)
    }
}

/** The views under root, root first. */
fun javaViews(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { javaViews(g.getChildAt(it)) } } ?: emptyList())

/** The shown TextView with exactly this text, if any. */
fun javaShownText(root: View, text: String): TextView? =
    javaViews(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
