package cn.zaltador.metro.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.zaltador.api.activity.UpdateStatusActivity
import cn.zaltador.api.sns.CBSnsService
import com.zaltador.oauth.activity.OAuthActivity
import com.zaltador.oauth.activity.SignInActivity
import com.zaltador.oauth.activity.editUserinfo.UserFaceActivity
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

/** The account screens (com.zaltador.oauth) and the share screen (cn.zaltador.api) on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountShareScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()

    /** The view of the layout id looked up by name, as the screens do (Util.getIdByReflection). */
    private fun <T : View> Activity.byName(name: String): T =
        findViewById(resources.getIdentifier(name, "id", packageName))!!

    @Test
    fun signUpStoresTheAccountThenSignsInAndAsksForTheProfile() {
        val email = "new-${System.nanoTime()}@example.com"
        val screen = start(SignInActivity::class.java) { putExtra("extra", "square_auth_api") }
        screen.byName<EditText>("et_account").setText(email)
        screen.byName<EditText>("et_pwd").setText("secret1")
        screen.byName<EditText>("et_nick_name").setText("小明")
        screen.byName<View>("btn_next").performClick()
        waitFor { shadowOf(screen).nextStartedActivity?.component?.className == UserFaceActivity::class.java.name }
        assertEquals("小明", TestServer.server.accounts()[email]!!["username"])
        assertEquals("小明", com.zaltador.oauth.util.SharePrefHelper.getInstance(app).readData("nickName", null))
    }

    @Test
    fun signInWithAWrongPasswordShowsTheServersMessage() {
        TestServer.server.accounts()["known@example.com"] = java.util.concurrent.ConcurrentHashMap(
            mapOf("password" to "right-password", "username" to "known", "userid" to "7"))
        val screen = start(OAuthActivity::class.java) { putExtra("extra", "square_auth_api") }
        screen.byName<EditText>("et_account").setText("known@example.com")
        screen.byName<EditText>("et_pwd").setText("wrong-password")
        screen.byName<View>("btn_login").performClick()
        waitFor { latestToastText() == "密码错误" }
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun updateStatusSendsThePostToTheBoundQZone() {
        // bound: the token QZoneTokenStore keeps after the authorisation
        app.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE).edit().putString("access_token", "tok")
            .putString("open_id", "oid").putString("app_id", "1").commit()
        CBSnsService.to = CBSnsService.SHARE_TO.QZONE
        val screen = start(UpdateStatusActivity::class.java) {
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_TITLE, "地铁图")
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_URL, "http://example.com")
            putExtra(CBSnsService.QZONE_SHARE_EXTRA_COMMENT, "好用")
        }
        screen.byName<EditText>("edit").setText("示例市地铁很好用")
        screen.byName<View>("btnSend").performClick()
        waitFor { screen.isFinishing }
        assertTrue(TestServer.server.snsPosts().contains("qzone: 示例市地铁很好用"))
    }
}
