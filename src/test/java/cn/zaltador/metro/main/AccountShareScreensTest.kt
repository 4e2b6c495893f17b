/*
 * Drives the account screens and the QZone share screen through Robolectric against TestServer,
 * checking both what the screens show and what the server stored. Each test starts a screen with
 * start or Robolectric.buildActivity, fills fields found by resource name through byName, clicks,
 * and then polls with waitFor until the asynchronous reply has landed: a started activity, a
 * toast, the screen finishing or a stored post. signUp links the sign-up screen to the
 * profile-completion screen by returning the intent the sign-up starts. The web authorisation
 * tests fetch the page the WebView was pointed at themselves and pass its redirect URL to the
 * screen's WebViewClient, because the shadowed WebView only records the URL it is given.
 */
package cn.zaltador.metro.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import cn.zaltador.api.activity.UpdateStatusActivity
import cn.zaltador.api.qzone.QZoneManager
import cn.zaltador.api.qzone.TAuthActivity
import cn.zaltador.api.sns.CBSnsService
import com.zaltador.oauth.activity.OAuthActivity
import com.zaltador.oauth.activity.SignInActivity
import com.zaltador.oauth.activity.ThirdPartyAuthActivity
import com.zaltador.oauth.activity.editUserinfo.UserFaceActivity
import com.zaltador.oauth.activity.userinfo.UserInfoActivity
import com.zaltador.oauth.components.wheelview.WheelView
import com.zaltador.oauth.util.ServerRedirect
import com.zaltador.oauth.util.SharePrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account screens (com.zaltador.oauth) and the share screen (cn.zaltador.api) on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountShareScreensTest {
    /**
     * This is a getter, so it is read again on each access and every test gets the application of
     * its own Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Touching TestServer.server here makes sure the shared server object exists before any screen
     * sends a request.
     */
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
        // the share managers are singletons holding the screen that made them: each test's screen makes its own
        QZoneManager.getInstance(app, null).clearInstance()
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The extras lambda runs
     * with the Intent as its receiver, so callers can write putExtra directly.
     */
    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()

    /** The view of the layout id looked up by name, as the screens do (Util.getIdByReflection). */
    private fun <T : View> Activity.byName(name: String): T =
        findViewById(resources.getIdentifier(name, "id", packageName))!!

    /**
     * This does the same lookup for a dialog, using the resources of the dialog's context. The !!
     * fails the test at once if the id name is not in the dialog's layout.
     */
    private fun <T : View> android.app.Dialog.byName(name: String): T =
        findViewById(context.resources.getIdentifier(name, "id", context.packageName))!!

    /** Signs up on the sign-up screen (which then signs in); gives the profile screen's intent it starts. */
    private fun signUp(email: String, nick: String, password: String = "secret1"): Intent {
        // Every account screen in these tests is opened with this same extra value.
        val screen = start(SignInActivity::class.java) { putExtra("extra", "square_auth_api") }
        screen.byName<EditText>("et_account").setText(email)
        screen.byName<EditText>("et_pwd").setText(password)
        screen.byName<EditText>("et_nick_name").setText(nick)
        screen.byName<View>("btn_next").performClick()
        // nextStartedActivity consumes the intent, so it is captured into next inside the poll
        // instead of being read again afterwards. A null result keeps waitFor polling.
        var next: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The WebView of a screen. */
    private fun Activity.webView(): WebView {
        // This is a depth-first search of the view tree that visits children in index order, and
        // the first WebView it meets wins. The !! below fails if the screen has no WebView.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)!!
    }

    /** Does what the WebView does with the page it loads: the page leads on to a URL, handed to the code's client. */
    private fun WebView.followThePage() {
        // The last URL loaded is passed through ServerRedirect.url, and the address that comes
        // back is fetched and read as text on the test thread.
        val page = java.net.URL(ServerRedirect.url(shadowOf(this).lastLoadedUrl)).readText()
        val next = Regex("url=([^\"]+)\"").find(page)!!.groupValues[1]
        // Only the client's override hook is called, so the screen sees the redirect without the
        // WebView loading it.
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, next)
    }

    /**
     * The cast fails if the newest dialog is not an AlertDialog, for example when another kind of
     * dialog was shown after the one wanted.
     */
    private fun latestAlertDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun signUpStoresTheAccountThenSignsInAndAsksForTheProfile() {
        // nanoTime keeps the address unique, because accounts stay on the server for the rest of
        // the run.
        val email = "new-${System.nanoTime()}@example.com"
        // a password holding '&' and '=' is stored whole, and the sign-in after the sign-up sends it whole
        val next = signUp(email, "小明", "ab&cd=ef")
        // The next three checks look at three places: the screen the sign-up starts next, the
        // account stored on the server, and the nickname kept in SharePrefHelper.
        assertEquals(UserFaceActivity::class.java.name, next.component?.className)
        assertEquals("小明", TestServer.server.accounts()[email]!!["username"])
        assertEquals("ab&cd=ef", TestServer.server.accounts()[email]!!["password"])
        assertEquals("小明", com.zaltador.oauth.util.SharePrefHelper.getInstance(app).readData("nickName", null))
    }

    @Test
    fun signInWithAWrongPasswordShowsTheServersMessage() {
        // The account is put straight into the server's map, so the sign-in meets a known email
        // with a different password.
        TestServer.server.accounts()["known@example.com"] = java.util.concurrent.ConcurrentHashMap(
            mapOf("password" to "right-password", "username" to "known", "userid" to "7"))
        val screen = start(OAuthActivity::class.java) { putExtra("extra", "square_auth_api") }
        screen.byName<EditText>("et_account").setText("known@example.com")
        screen.byName<EditText>("et_pwd").setText("wrong-password")
        screen.byName<View>("btn_login").performClick()
        // The toast text is expected to be the server's reply for the wrong password, and the
        // screen must stay open.
        waitFor { latestToastText() == "密码错误" }
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun updateStatusSendsThePostToTheBoundQZone() {
        // bound: the token QZoneTokenStore keeps after the authorisation
        app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).edit().putString("access_token", "tok")
            .putString("open_id", "oid").putString("app_id", "1").commit()
        // CBSnsService.to is shared static state that picks the share target, so every share test
        // sets it before opening the screen.
        CBSnsService.to = CBSnsService.SHARE_TO.QZONE
        val screen = start(UpdateStatusActivity::class.java) {
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_TITLE, "地铁图")
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_URL, "http://example.com")
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_COMMENT, "好用")
        }
        screen.byName<EditText>("edit").setText("示例市地铁很好用")
        screen.byName<View>("btnSend").performClick()
        // The screen finishing marks the send as done, and the server then holds the post prefixed
        // with the target name, as in "qzone: ...".
        waitFor { screen.isFinishing }
        assertTrue(TestServer.server.snsPosts().contains("qzone: 示例市地铁很好用"))
    }

    @Test
    fun anOverLongPostIsRefusedWithTheCodesMessage() {
        app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).edit().putString("access_token", "tok")
            .putString("open_id", "oid").putString("app_id", "1").commit()
        CBSnsService.to = CBSnsService.SHARE_TO.QZONE
        val screen = start(UpdateStatusActivity::class.java)
        screen.byName<EditText>("edit").setText("长".repeat(41)) // QZone takes 40
        screen.byName<View>("btnSend").performClick()
        // The toast is read with no wait, so the length check and its message have to happen
        // during the click itself.
        assertEquals("输入的内容长度不符合要求。", latestToastText())
        // This checks both that the screen stayed open and that no post holding the text reached
        // the server.
        assertTrue(!screen.isFinishing && TestServer.server.snsPosts().none { it.contains("长".repeat(41)) })
    }

    @Test
    fun qzoneAuthorisationOnTheWebPageTakesTheTokenBackAndSendsTheHeldPost() {
        // Clearing sns_qzone removes the token, so the send has to go through authorisation first.
        app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).edit().clear().commit()
        CBSnsService.to = CBSnsService.SHARE_TO.QZONE
        val share = start(UpdateStatusActivity::class.java) { putExtra(CBSnsService.QZONE_SHARE_EXTRA_TITLE, "地铁图") }
        share.byName<EditText>("edit").setText("授权后发出")
        share.byName<View>("btnSend").performClick()
        // The share screen's next started intent is used unchanged to build the authorisation
        // screen.
        val screen = Robolectric.buildActivity(TAuthActivity::class.java, shadowOf(share).nextStartedActivity).setup().get()
        val web = screen.webView()
        assertEquals("http://share.sns-api.example/share1.0/tencent/authorize.php", shadowOf(web).lastLoadedUrl)
        web.followThePage()
        // Both screens must finish: the authorisation screen after taking the token, and the share
        // screen after sending the post it held back.
        waitFor { screen.isFinishing && share.isFinishing }
        val token = app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).getString("access_token", null)
        // The stored open_id is checked against the token the server issued, in the form openid-
        // followed by the token.
        assertEquals("openid-$token", app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).getString("open_id", null))
        assertTrue(TestServer.server.snsPosts().contains("qzone: 授权后发出"))
    }

    @Test
    fun qqSignInOnThePassportPageStoresTheSessionAndTheNickname() {
        val login = start(OAuthActivity::class.java) { putExtra("extra", "square_auth_api") }
        // The QQ button starts the third-party screen, which is then rebuilt from the intent it
        // launched.
        login.byName<View>("btn_bang_qq").performClick()
        val screen = Robolectric.buildActivity(ThirdPartyAuthActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
        val web = screen.webView()
        assertEquals("http://passport.transit.example/account/login.php?type=qq", shadowOf(web).lastLoadedUrl)
        web.followThePage()
        waitFor { screen.isFinishing }
        // The exact result code is asserted, together with the nickname and account type the
        // screen wrote to SharePrefHelper.
        assertEquals(4, shadowOf(screen).resultCode)
        assertEquals("qq_user", SharePrefHelper.getInstance(app).readData("nickName", null))
        assertEquals("qq", SharePrefHelper.getInstance(app).readData("accountType", null))
    }

    @Test
    fun profileCompletionSavesTheAreaChosenOnTheWheelAndTheAvatar() {
        val email = "face-${System.nanoTime()}@example.com"
        // The profile screen is built from signUp's returned intent, so the account exists on the
        // server before the profile is saved.
        val screen = Robolectric.buildActivity(UserFaceActivity::class.java, signUp(email, "小刚")).setup().get()
        screen.byName<View>("location_setting").performClick()
        val areas = latestAlertDialog()
        // The province at index 2 and the city at index 1 are picked. The test expects this pair
        // to show as 广东-深圳 and to be stored with area id 109.
        areas.byName<WheelView>("wheelViewProvince").currentItem = 2
        areas.byName<WheelView>("wheelViewCity").currentItem = 1
        areas.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work posted by the positive button before the text field
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("广东-深圳", screen.byName<TextView>("location_edit").text.toString())
        screen.byName<View>("face_setting").performClick()
        shadowOf(latestAlertDialog()).clickOnItem(2) // 系统默认
        val grid = latestAlertDialog().byName<GridView>("gridView")
        // Clicking position 0 picks the first default avatar, which the server stores as the
        // account's face.
        grid.performItemClick(grid, 0, 0)
        screen.byName<View>("btn_finish").performClick()
        waitFor { screen.isFinishing }
        // The exact result code and the area id and face stored on the server are checked once the
        // screen finishes.
        assertEquals(10, shadowOf(screen).resultCode)
        val account = TestServer.server.accounts()[email]!!
        assertEquals("109" to "avatar_001.png", account["areaid"] to account["face"])
    }

    @Test
    fun profileScreenShowsTheAccountAndSignOutForgetsTheSession() {
        // Signing up leaves a session, so the profile screen opens signed in.
        signUp("info-${System.nanoTime()}@example.com", "小红")
        val screen = start(UserInfoActivity::class.java)
        // The name is filled in asynchronously, hence the poll.
        waitFor { screen.byName<TextView>("tv_user_name").text.toString() == "小红" }
        screen.byName<View>("cancellation").performClick()
        latestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Signing out clears sessionId but keeps nickName, as the final assert checks.
        waitFor { screen.isFinishing && SharePrefHelper.getInstance(app).readData("sessionId", null) == null }
        assertEquals("小红", SharePrefHelper.getInstance(app).readData("nickName", null))
    }
}
