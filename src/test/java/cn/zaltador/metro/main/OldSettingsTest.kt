/*
 * Tests the older settings screens in Robolectric with the test server and fresh module state. The
 * update check must list the server's newer main program, and installing it must be refused. The
 * auto-update switch is stored as a config string. Message push starts a service that posts a
 * notification, and the shortcut is created through a confirm dialog and a launcher broadcast.
 * Robolectric runs neither started services nor dialogs, so the tests create the service and press
 * dialog buttons themselves.
 */
package cn.zaltador.metro.main

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import cn.zaltador.metro.R
import cn.zaltador.metro.service.MessagePushService
import cn.zaltador.metro.setting.SettingActivity
import cn.zaltador.metro.setting.SysSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The settings of the older modules: update check, auto update, message push, the home-screen shortcut. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OldSettingsTest {
    /**
     * A getter, so the current test's application is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        useThisTestsApplication()
        resetOldModuleStatics()
        TestServer.server
    }

    @Test
    fun updateCheckShowsTheNewerAppOfTheServer() {
        val settings = startOld(SysSettingActivity::class.java)
        assertEquals("示例市", settings.findViewById<TextView>(R.id.cityname)!!.text.toString())
        settings.findViewById<View>(R.id.about_button)!!.performClick() // 检查更新 (UpdateManager)
        // as? keeps the wait going while the latest dialog is missing or is not an AlertDialog.
        waitFor { (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("有可用更新", shadowOf(dialog).title.toString())
        val list = dialog.findViewById<ListView>(R.id.lv_update)!!
        val row = oldTexts(list.adapter.getView(0, null, list))
        // The first row must name the main program and carry the server's version.
        assertTrue(row.toString(), row.contains("主程序") && row.any { it.contains("6.5.0") })
        // 更新: the server's package is not signed as this app, so it is refused, not installed
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "更新包校验失败" }
        // Nothing is started: no installer screen opens for the refused package.
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun tappingARowOfTheUpdateDialogTogglesItsBox() {
        startOld(SysSettingActivity::class.java).findViewById<View>(R.id.about_button)!!.performClick()
        waitFor { (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val list = (ShadowAlertDialog.getLatestDialog() as AlertDialog).findViewById<ListView>(R.id.lv_update)!!
        // Lays out the dialog's list, so getChildAt(0) returns a real row.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val box = list.getChildAt(0).findViewById<CheckBox>(R.id.checkBox1)!!
        assertTrue(box.isChecked)
        // Clicking the row flips its check box, from checked to unchecked.
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertFalse(box.isChecked)
    }

    @Test
    fun settingsButtonsAndPushSwitchAreShownWithTheirWords() {
        val settings = startOld(SysSettingActivity::class.java)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        for (id in listOf(R.id.change_city_button, R.id.about_button, R.id.setting_button, R.id.help_button, R.id.msg_push)) {
            val control = settings.findViewById<TextView>(id)!!
            // A non-empty text and a height above zero mean that each control has its words and is
            // laid out.
            assertTrue(control.text.toString(), control.text.isNotEmpty() && control.height > 0)
        }
    }

    @Test
    fun autoUpdateSwitchIsStoredAndHidesTheInterval() {
        val settings = startOld(SettingActivity::class.java)
        settings.findViewById<View>(R.id.setDetectAuto)!!.performClick()
        assertEquals("自动更新已关闭", latestToastText())
        assertEquals(View.GONE, settings.findViewById<View>(R.id.auto_detect_button)!!.visibility)
        // Stored as the string "false". The default of "true" makes sure that a value never
        // written would fail this check.
        assertEquals("false", settings.comm.getConfigParams("cn.zaltador.metro", "DB_AUTO_UPDATE", "true"))
    }

    @Test
    fun pushSettingStartsTheServiceThatNotifiesTheOnlineConfigMessage() {
        val settings = startOld(SysSettingActivity::class.java)
        settings.findViewById<View>(R.id.msg_push)!!.performClick()
        // Robolectric records startService without running it, so the service is built and created
        // by hand below.
        val started = shadowOf(app).nextStartedService
        assertEquals(MessagePushService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(MessagePushService::class.java, started).create()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Waits for the notification with id 812 that the service posts.
        waitFor { notifications.getNotification(812) != null }
        val ad = notifications.getNotification(812)
        assertEquals("示例市地铁3号线环线开通", ad.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        // The notification's intent opens the guide page on the test server.
        assertEquals(TestServer.server.url() + "/pages/guide.html", shadowOf(ad.contentIntent).savedIntent.dataString)
        // Destroys the service so its work ends with the test.
        service.destroy()
    }

    @Test
    fun shortCutAsksThenAsksTheLauncherForTheIcon() {
        val screen = startOld(SettingActivity::class.java)
        ShortCut(screen.comm).creatShortCut()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("是否在桌面创建快捷方式？", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The last broadcast with the launcher's install-shortcut action carries the shortcut's
        // name.
        val install = shadowOf(app).broadcastIntents.last { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" }
        assertEquals("示例出行", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing)
    }
}
