package cn.zaltador.metro.main

import android.widget.TextView
import cn.zaltador.metro.main.ui.activity.CityListActivity
import cn.zaltador.metro.main.ui.dialog.AgreementDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartActivityTest {

    @Test
    fun privacyAgreementFirstThenTheCityListWhenNoCityIsChosen() {
        MetroMapPrefs.saveECity("")
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var dialog: AgreementDialog? = null
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().firstOrNull(); dialog?.view != null }
        assertTrue(dialog!!.requireView().findViewById<TextView>(R.id.tvContent)!!.text.contains("《隐私政策》"))

        dialog!!.requireView().findViewById<TextView>(R.id.btnRight)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CityListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
