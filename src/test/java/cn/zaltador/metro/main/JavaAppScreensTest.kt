/*
 * Exercises the Java screens under ui.* one at a time, each built directly with Robolectric after
 * the sample city is saved as the current city. The tests cover the message centre and its
 * clear-unread button, feedback with and without the phone-state permission, the About page's copy
 * and policy links, the update check, the privacy agreement with its personal-ads switch, the
 * notification settings and the in-app web page. Screens reached by a click are built from the
 * intent the previous screen started. Results are read from the test server's feedback records,
 * shared preferences, toasts, the clipboard and WebView shadows.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.content.Intent
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import cn.zaltador.metro.main.ui.AppWebActivity
import cn.zaltador.metro.main.ui.NewVersionDialog
import cn.zaltador.metro.main.ui.about.AboutActivity_
import cn.zaltador.metro.main.ui.about.PersonalAdsActivity_
import cn.zaltador.metro.main.ui.about.PrivacyAgreementActivity_
import cn.zaltador.metro.main.ui.about.PrivacyPolicyActivity_
import cn.zaltador.metro.main.ui.activity.WebActivity
import cn.zaltador.metro.main.ui.feedback.FeedbackActivity_
import cn.zaltador.metro.main.ui.feedback.FeedbackSuccessActivity_
import cn.zaltador.metro.main.ui.main.MainActivity_
import cn.zaltador.metro.main.ui.main.MessageCentreActivity_
import cn.zaltador.metro.main.ui.main.NotifySettingActivity_
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.blankj.utilcode.util.SPUtils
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

/** The Java screens of ui.* reached from the Java main screen: messages, feedback, about, update check, agreement, settings, web page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JavaAppScreensTest {
    @Before
    fun sampleCity() {
        useThisTestsApplication()
        TestServer.server
        // Stores "sample" through saveECity and "示例市" through saveCCity, so each screen starts
        // with the sample city set without downloading its data.
        MetroMapPrefs.saveECity("sample")
        MetroMapPrefs.saveCCity("示例市")
    }

    @Test
    fun theMessageCentreListsTheCitysMessagesAndMarksThemRead() {
        val activity = Robolectric.buildActivity(MessageCentreActivity_::class.java).setup().get()
        val rv = activity.findViewById<android.support.v7.widget.RecyclerView>(R.id.rv)!!
        // Waits for more than one adapter item before the list is laid out.
        waitFor { (rv.adapter?.itemCount ?: 0) > 1 }
        // Measures and lays out the list by hand at 1080 by 4000 pixels, so its rows have real
        // text layouts whose ellipsis count can be checked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        assertEquals(0, javaShownText(rv, "示例市地铁3号线环线开通运营")!!.layout.getEllipsisCount(0)) // the card's title whole, not cut to "…"
        activity.findViewById<View>(R.id.cleanIv)!!.performClick()
        assertEquals("已清理未读消息", latestToastText())
    }

    @Test
    fun aFeedbackIsSentAndItsSuccessPageLeadsToTheMainScreen() {
        // With the permission granted first, the submit click sends at once; the next test covers
        // the case where it must ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The type Station and name 江滩 extras make the form supply its own text, which is why the
        // post checked below starts with "搜索不到江滩站|".
        val intent = Intent().putExtra("type", "Station").putExtra("name", "江滩")
        val feedback = Robolectric.buildActivity(FeedbackActivity_::class.java, intent).setup().get()
        feedback.findViewById<View>(R.id.submitTv)!!.performClick()
        waitFor { shadowOf(feedback).peekNextStartedActivity() != null }
        assertEquals(FeedbackSuccessActivity_::class.java.name, shadowOf(feedback).nextStartedActivity.component!!.className)
        // any is used because the server may also hold posts from other tests.
        assertTrue(TestServer.server.feedbacks().any { it["content"]?.startsWith("搜索不到江滩站|") == true })

        // Built without an intent, since its button needs none to lead to MainActivity_.
        val success = Robolectric.buildActivity(FeedbackSuccessActivity_::class.java).setup().get()
        success.findViewById<View>(R.id.submitTv)!!.performClick()
        assertEquals(MainActivity_::class.java.name, shadowOf(success).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFeedbackAsksForThePhoneStatePermissionFirstAndIsSentOnceItIsGranted() {
        val intent = Intent().putExtra("type", "Station").putExtra("name", "江滩")
        val feedback = Robolectric.buildActivity(FeedbackActivity_::class.java, intent).setup().get()
        feedback.findViewById<View>(R.id.submitTv)!!.performClick()
        // Without the permission, the submit click leaves a recorded request, which must ask only
        // for READ_PHONE_STATE.
        val request = shadowOf(feedback).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // Takes the started prompt off the queue so that the later peek only sees the success
        // screen.
        shadowOf(feedback).nextStartedActivity   // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // from Android 10 on the device id stays closed to the app even so
        shadowOf(feedback.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)
        // Robolectric only records the request, so the test calls the callback itself with a
        // grant; sending must succeed even though the device id stays unreadable.
        feedback.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { shadowOf(feedback).peekNextStartedActivity() != null }
        assertEquals(FeedbackSuccessActivity_::class.java.name, shadowOf(feedback).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutCopiesTheEmailAndOpensThePrivacyPolicyPage() {
        val about = Robolectric.buildActivity(AboutActivity_::class.java).setup().get()
        about.findViewById<View>(R.id.emailLayout)!!.performClick()
        assertEquals("已复制", latestToastText())
        // The clipboard's first item must hold exactly the service address.
        assertEquals("service@example.com", about.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        about.findViewById<View>(R.id.tv_PrivacyPolicy)!!.performClick()
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity_::class.java, shadowOf(about).nextStartedActivity).setup().get()
        val wv = shadowOf(policy.findViewById<WebView>(R.id.wv)!!)
        // Polls until the WebView shadow records a load, then compares that address with the
        // server's privacy page.
        waitFor { wv.lastLoadedUrl != null }
        assertEquals(TestServer.server.url() + "/pages/privacy.html", wv.lastLoadedUrl)
    }

    @Test
    fun theUpdateCheckFindsTheNewerVersionAndItsDownloadIsRefusedForTheWrongSignature() {
        val about = Robolectric.buildActivity(AboutActivity_::class.java).setup().get()
        val newVersion = about.findViewById<TextView>(R.id.tv_NewVersion)!!
        // The label changes with no tap, so the update check runs as the page opens and must
        // report 发现新版本 before the check row is tapped.
        waitFor { newVersion.text.toString() == "发现新版本" }
        about.findViewById<View>(R.id.vg_CheckUpdate)!!.performClick()
        // NewVersionDialog is a platform fragment, tagged with its class's simple name, and is
        // looked up on the activity's fragmentManager.
        waitFor { about.fragmentManager.findFragmentByTag(NewVersionDialog::class.java.simpleName)?.view != null }
        val dialog = about.fragmentManager.findFragmentByTag(NewVersionDialog::class.java.simpleName)!!.view!!
        assertEquals("新版本6.5.0", dialog.findViewById<TextView>(R.id.newVersionTv)!!.text.toString())
        dialog.findViewById<View>(R.id.confirmTv)!!.performClick()
        // Confirming does not install anything: it must end with the toast 更新包校验失败.
        assertEquals("更新包校验失败", latestToastText())
    }

    @Test
    fun theAgreementOpensThePolicyPageAndThePersonalAdsSwitch() {
        val agreement = Robolectric.buildActivity(PrivacyAgreementActivity_::class.java).setup().get()
        agreement.findViewById<View>(R.id.tv_PrivacyPolicy)!!.performClick()
        // From the agreement screen the policy link starts WebActivity and passes the server page
        // in intentExtraUrl, not PrivacyPolicyActivity_ as About does.
        waitFor { shadowOf(agreement).peekNextStartedActivity() != null }
        val page = shadowOf(agreement).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals(TestServer.server.url() + "/pages/privacy.html", page.getStringExtra("intentExtraUrl"))

        agreement.findViewById<View>(R.id.personalAds)!!.performClick()
        val ads = Robolectric.buildActivity(PersonalAdsActivity_::class.java, shadowOf(agreement).nextStartedActivity).setup().get()
        val switch = ads.findViewById<Switch>(R.id.switchView)!!
        // Personalised ads start on; one click turns them off and stores 0 under AD_PERSONALIZED,
        // with a default of 1 so that a missing key fails.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertEquals(0, SPUtils.getInstance().getInt("AD_PERSONALIZED", 1))
    }

    @Test
    fun theNotifySettingsSaveBothChoices() {
        val settings = Robolectric.buildActivity(NotifySettingActivity_::class.java).setup().get()
        // The switch turns notifications off and the radio button picks wifi and mobile; the
        // defaults in the checks are the opposite values, so keys that were never saved fail.
        settings.findViewById<View>(R.id.switchNotify)!!.performClick()
        settings.findViewById<View>(R.id.rb_wifiAndMobile)!!.performClick()
        assertFalse(SPUtils.getInstance().getBoolean("HOME_MESSAGE_NOTIFY", true))
        assertTrue(SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE", false))
        assertEquals("设置成功", latestToastText())
    }

    @Test
    fun theInAppPageShowsTheAddressAndGoesBackToTheMainScreenWhenAlone() {
        val url = TestServer.server.url() + "/pages/notice.html"
        // The intent carries an empty title and the server's notice page, and no other activity of
        // the app is open below it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AppWebActivity::class.java).putExtra("title", "").putExtra("url", url)
        val web = Robolectric.buildActivity(AppWebActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(web.findViewById<android.webkit.WebView>(R.id.wv)).lastLoadedUrl)
        // With no screen below it, back must start MainActivity_ and finish this page.
        web.findViewById<View>(R.id.ivBack)!!.performClick()
        assertEquals(MainActivity_::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
        assertTrue(web.isFinishing)
    }

    @Test
    fun theFeedbackOfTheMenuIsSentOnlyWithText() {
        // Opened without extras, as from the menu, the form has no preset text, so submit stays
        // disabled until text is typed.
        val feedback = Robolectric.buildActivity(FeedbackActivity_::class.java).setup().get()
        val submit = feedback.findViewById<View>(R.id.submitTv)!!
        assertFalse(submit.isEnabled)
        feedback.findViewById<android.widget.EditText>(R.id.et_FeedbackContent)!!.setText("换乘指引很清楚")
        assertTrue(submit.isEnabled)
    }
}
