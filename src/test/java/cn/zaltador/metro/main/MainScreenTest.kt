package cn.zaltador.metro.main

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import cn.zaltador.metro.main.ui.dialog.AppAlertDialog
import cn.zaltador.metro.main.wxapi.WXEntryActivity
import com.blankj.utilcode.util.SPUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.channel.a.a as WxChecksum

/** The map screen's start and exit: the notification prompt, the exit dialog, the 86Bus mini-program and WeChat's answer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    /**
     * Switches to this test's application and evaluates TestServer.server before any activity is
     * built.
     */
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /** WeChat's content provider, as the WeChat SDK queries it: remembers the last query. */
    class WeChatProvider : ContentProvider() {
        /**
         * There is no setup to do; returning true reports a successful start.
         */
        override fun onCreate() = true
        /**
         * Records each query's URI and selection args, then returns null, so every query gets no
         * cursor back.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? {
            queries += uri.toString() to args.orEmpty().toList()
            return null
        }
        /**
         * The other operations do nothing: there is no type, no inserted URI, and 0 rows change.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            /**
             * This list lives in the companion, so it outlives provider instances and is never
             * cleared here. The button test's single() holds only while exactly one query has been
             * recorded.
             */
            val queries = mutableListOf<Pair<String, List<String>>>()
        }
    }

    /** WeChat installed: its package with the signature the SDK checks, and its provider. */
    private fun installWeChat() {
        val app = RuntimeEnvironment.getApplication()
        // Installs the package in Robolectric's package manager, so the SDK sees WeChat as
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            // The application info names the same package and is enabled.
            applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName; it.enabled = true }
            // Sets the deprecated signatures field to one Signature built from the hex string
            // WECHAT_CERT.
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(WECHAT_CERT))
        })
        // Registers WeChatProvider under the authority that the URI asserted in the button test
        // uses.
        Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
    }

    @Test
    fun theFirstStartAsksForNotificationsOnceAndBackOffersToExit() {
        // downloadSampleCity supplies the intent that both starts use.
        val intent = downloadSampleCity()
        // Resets the flag, so the first start decides it afresh.
        SPUtils.getInstance().put("notificationsNotAskAgain", false)
        // denied with a rationale still to show: asked again next time
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // First start, where a rationale would still show: the flag stays false.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertFalse(SPUtils.getInstance().getBoolean("notificationsNotAskAgain"))
        // denied for good: not asked again
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        // Second start, where no rationale would show: the flag becomes true.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(SPUtils.getInstance().getBoolean("notificationsNotAskAgain"))

        // Waits up to 60 s for the station list to be filled before back is pressed.
        waitFor(60_000) { main.vm.allStationList.isNotEmpty() }
        // Presses back and returns the exit dialog's view once it exists. single() fails if more
        // than one AppAlertDialog is present.
        fun exitDialog(): View {
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { main.supportFragmentManager.fragments.any { it is AppAlertDialog && it.view != null } }
            return main.supportFragmentManager.fragments.filterIsInstance<AppAlertDialog>().single().requireView()
        }
        // With the left button, the dialog goes away and the activity is not finishing.
        exitDialog().apply {
            assertEquals("退出应用？", findViewById<TextView>(R.id.tvContent)!!.text.toString())
            findViewById<View>(R.id.btnLeft)!!.performClick()
        }
        waitFor { main.supportFragmentManager.fragments.none { it is AppAlertDialog } }
        assertFalse(main.isFinishing)
        // A second back press followed by the right button finishes the activity.
        exitDialog().findViewById<View>(R.id.btnRight)!!.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theExitQuestionRestoredAfterARotationClosesItself() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, downloadSampleCity()).setup()
        waitFor(60_000) { controller.get().vm.allStationList.isNotEmpty() }
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is AppAlertDialog && it.view != null } }
        // recreate destroys and rebuilds the activity as a rotation does. The wait below passes
        // only once the restored fragments hold no AppAlertDialog.
        controller.recreate()
        // no empty question left that no button answers
        waitFor { controller.get().supportFragmentManager.fragments.none { it is AppAlertDialog } }
    }

    @Test
    fun the86BusButtonCallsTheMiniProgramThroughWeChatAndWeChatsAnswerClosesItsEntryActivity() {
        // The activity is only created, not set up through resume, before the button is clicked.
        val map = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val button = map.findViewById<View>(R.id.ivOpenMiniProgram)!!
        // With no WeChat package installed, the click ends in this toast.
        button.performClick()
        assertEquals("请先安装微信", latestToastText())

        ShadowToast.reset()
        installWeChat()
        Thread.sleep(600)   // past the click throttle
        button.performClick()
        // Exactly one provider query must have been made: to launchWXMiniprogram, with the
        // username and page path among its args.
        val (uri, args) = WeChatProvider.queries.single()
        assertEquals("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram", uri)
        assertTrue(args.containsAll(listOf("YOUR_MINI_PROGRAM_USERNAME", "pkg_extend/pages/design/line/line?co=Android客户端")))

        // WeChat answers the launch at the app's entry activity, which the manifest declares
        val app = RuntimeEnvironment.getApplication()
        val entry = ComponentName(app, WXEntryActivity::class.java)
        // The manifest has to export the entry activity so that WeChat's answer can reach it.
        assertTrue(app.packageManager.getActivityInfo(entry, 0).exported)
        // The answer carries the extras the SDK reads. Its checksum is computed by the SDK's own
        // function from the same content, SDK version and package.
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val answer = Intent().setComponent(entry)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
            .putExtra("_wxapi_baseresp_errcode", 0)
        // A launch-mini-program response with errcode 0 makes the entry activity finish itself
        // during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get().isFinishing)
    }

    /**
     * WECHAT_CERT is a certificate as the hex string that android.content.pm.Signature's String
     * constructor takes.
     */
    companion object {
        /** WeChat's signing certificate, as the WeChat SDK (WXApiImplComm) compares it. */
        const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
