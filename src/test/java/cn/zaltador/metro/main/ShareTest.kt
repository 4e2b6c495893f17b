package cn.zaltador.metro.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.ui.activity.ImageActivity
import cn.zaltador.metro.main.ui.dialog.PlanningMapShareDialog
import cn.zaltador.metro.main.ui.dialog.TransferShareDialog
import com.blankj.utilcode.util.ImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The city's planning map and a plan, shared as images carrying the QR code of the app's link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // the QR codes in the shared pictures are drawn at 192 px and more, not 64 px
class ShareTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): View {
        waitFor { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<T>().last().requireView()
    }

    /** The app's start (it fetches the online config holding the share links), then the sample city's map. */
    private fun startAndOpenMap() = run {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        waitFor { OnlineConfigUtil.hasOnlineConfig(app) }
        Robolectric.buildActivity(MainActivity::class.java, downloadSampleCity()).setup().visible()
            .also { c -> waitFor { c.get().metroMap.metroMapView.stationList?.isNotEmpty() == true } }
    }

    @Test
    fun thePlanningMapIsSharedWithTheQrCodeOfTheDownloadLink() {
        val main = startAndOpenMap().get()
        main.mBinding.tvPlanningMap.performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val image = Robolectric.buildActivity(ImageActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        assertEquals("示例市规划图", image.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        image.findViewById<View>(R.id.ivShare)!!.performClick()

        val dialog = image.dialog<PlanningMapShareDialog>()
        assertEquals("示例市地铁规划图", dialog.findViewById<TextView>(R.id.tvName)!!.text.toString())
        // the picture that is shared: the container drawn as the buttons draw it
        assertEquals(TestServer.server.url() + "/pages/download.html", qrText(ImageUtils.view2Bitmap(dialog.findViewById(R.id.vgImageContainer))))
        dialog.findViewById<View>(R.id.vgWx)!!.performClick()
        assertEquals("未安装微信客户端", latestToastText())
    }

    @Test
    fun aPlanIsSharedAsAnImageOfThePlanWithTheQrCode() {
        val controller = startAndOpenMap()
        val main = controller.get()
        for ((type, name) in listOf(1 to "枫林路", 2 to "大学城")) {
            val station = main.metroMap.metroMapView.stationList!!.first { it.cName == name }
            controller.newIntent(Intent(main, MainActivity::class.java).putExtra("intentExtraType", type).putExtra("intentExtraInfo", station))
        }
        waitFor(20_000) { main.vm.pages.firstOrNull()?.view != null }
        main.mBinding.tvShare.performClick()

        val dialog = main.dialog<TransferShareDialog>()
        val plan = dialog.findViewById<View>(R.id.vTransferPlan)!!
        val texts = views(plan).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("示例市", "枫林路", "大学城", "中心广场", "17")))
        waitFor { plan.width > 0 }
        assertEquals(TestServer.server.url() + "/pages/download.html", qrText(ImageUtils.view2Bitmap(plan)))
        dialog.findViewById<View>(R.id.vgQq)!!.performClick()
        assertEquals("未安装QQ客户端", latestToastText())
    }
}
