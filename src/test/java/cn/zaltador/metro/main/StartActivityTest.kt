package cn.zaltador.metro.main

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.dialog.AgreementDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartActivityTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun privacyAgreementFirstThenTheCityListWhenNoCityIsChosen() {
        MetroMapPrefs.saveECity("")
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var dialog: AgreementDialog? = null
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().firstOrNull(); dialog?.view != null }
        // the served agreement's pages behind the links (the first is 《隐私政策》)
        val content = dialog!!.requireView().findViewById<TextView>(R.id.tvContent)!!
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).first().onClick(content)
        assertEquals(TestServer.server.url() + "/pages/privacy.html", shadowOf(activity).nextStartedActivity.getStringExtra("intentExtraUrl"))

        dialog!!.requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CityListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the served revision is kept as accepted
        assertEquals("3", SaveObjectUtils.getObjectFromFile(activity, "agreementVersion"))
    }

    @Test
    fun afterARotationTheAgreementIsAskedAgainAndAgreeingGoesOn() {
        MetroMapPrefs.saveECity("")
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is AgreementDialog && it.view != null } }
        controller.recreate()
        val activity = controller.get()
        var dialog: AgreementDialog? = null
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().singleOrNull(); dialog?.view != null }
        dialog!!.requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CityListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
