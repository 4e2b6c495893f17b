/*
 * Follows feedback from the More menu through the Kotlin screens. FeedbackActivity refuses the
 * short text "abc" with a toast. A real entry with a contact number is then posted to the test
 * server, and FeedbackSuccessActivity sends the user back to MainActivity. Each screen is built
 * from the intent the previous one started, so the steps must run in this order.
 */
package cn.zaltador.metro.main

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.EditText
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.main.ui.activity.FeedbackSuccessActivity
import cn.zaltador.metro.main.ui.activity.MoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Feedback from the More menu: the form, the post to the server, the success screen and back to the map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun feedbackIsPostedWithTheDataVersionAndDeviceThenTheSuccessScreenLeadsBackToTheMap() {
        downloadSampleCity()
        // The phone-state permission is granted before the form is built, so submitting runs with
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        more.findViewById<View>(R.id.vgFeedback)!!.performClick()
        val form = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        val text = form.findViewById<EditText>(R.id.etFeedbackContent)!!
        val commit = form.findViewById<View>(R.id.tvCommit)!!
        assertFalse(commit.isEnabled)   // nothing written yet
        text.setText("abc")
        commit.performClick()
        assertEquals("请告诉我们您遇到的问题或建议", latestToastText())
        // Clears the recorded toasts so the toast from the refused entry cannot be read again
        // later.
        ShadowToast.reset()

        // Counts the posts the server already holds, so that only the post sent by this submit is
        // checked.
        val before = TestServer.server.feedbacks().size
        text.setText("换乘站指引不清楚")
        form.findViewById<EditText>(R.id.etContact)!!.setText("13800000000")
        Thread.sleep(600)   // past the click throttle
        commit.performClick()
        // Waits for the success screen's intent under the larger 30_000 limit, since the post
        // reaches the server first.
        waitFor(30_000) { shadowOf(form).peekNextStartedActivity() != null }
        // single() fails if the submit posted no feedback or more than one.
        val post = TestServer.server.feedbacks().drop(before).single()
        // The content puts the number 1733011200 before the text, then joins the contact, "6.4.0"
        // and the device's Android release and model with |.
        assertEquals("1733011200换乘站指引不清楚|13800000000|6.4.0|${Build.VERSION.RELEASE}|${Build.MODEL}", post["content"])
        assertEquals("示例市", post["city1"])
        assertEquals("3", post["action"])

        val success = Robolectric.buildActivity(FeedbackSuccessActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        success.findViewById<View>(R.id.tvGoHome)!!.performClick()
        val home = shadowOf(success).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The default -1 makes a missing extra fail; the home screen must be asked for type 3.
        assertEquals(3, home.getIntExtra("intentExtraType", -1))
    }
}
