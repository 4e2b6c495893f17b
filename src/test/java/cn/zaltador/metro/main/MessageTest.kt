/*
 * Follows messages from the map screen's notice strip to the message list, with data from the test
 * server. A tap on the strip opens the first message in HtmlActivity, and the server counts one
 * view of message 1001. The list then shows 1001 as read while the item after it is unread. The
 * list loads 10 items, then 12 after load more, and opens a message with a URL in WebActivity.
 * Read-all clears every unread dot, and pressing it again reports that nothing is left to clear.
 */
package cn.zaltador.metro.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.ui.activity.HtmlActivity
import cn.zaltador.metro.main.ui.activity.MessageActivity
import cn.zaltador.metro.main.ui.activity.MessageVm
import cn.zaltador.metro.main.ui.activity.WebActivity
import cn.zaltador.metro.main.ui.widget.MessageView
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Messages: the home notice strip, the paged message list with unread dots and read-all, opening a message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /**
     * Sends DOWN then UP at (10, 10) in the view's own coordinates, straight to that view. The tap
     * therefore lands near its top-left corner.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun theHomeStripAndTheMessageListOpenEachMessageByItsContentType() {
        val intent = downloadSampleCity()
        // Turns the home notice strip setting on before MainActivity starts.
        SPUtils.getInstance().put("HOME_MESSAGE_NOTIFY", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val strip = main.findViewById<MessageView>(R.id.vMessage)!!
        waitFor(60_000) { strip.visibility == View.VISIBLE && strip.findViewById<TextView>(R.id.tvTitle)!!.text.isNotEmpty() }
        assertEquals("示例市地铁3号线环线开通运营", strip.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        // a tap on the strip opens the rich-text message in HtmlActivity
        tap(strip.findViewById(R.id.vgContainer)!!)
        // Waits until the strip's tap has started an activity before building that activity from
        // its intent.
        waitFor(60_000) { shadowOf(main).peekNextStartedActivity() != null }
        val html = Robolectric.buildActivity(HtmlActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor(60_000) { html.findViewById<TextView>(R.id.tvContent)!!.text.contains("3号线内环") }
        // Opening the message records exactly one view of 1001 on the server.
        assertEquals(1, TestServer.server.messageViews("sample", "1001"))

        main.findViewById<View>(R.id.ivMsg)!!.performClick()
        val list = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(list)[MessageVm::class.java]
        val refresh = list.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)!!
        // The first page is done once it holds 10 items and the refresh layout is back to
        // RefreshState.None.
        waitFor(60_000) { vm.items.size == 10 && refresh.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val rv = list.findViewById<RecyclerView>(R.id.rv)!!
        fun dot(i: Int) = rv.itemAt(i).findViewById<View>(R.id.IvDot)!!.visibility
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(dot(0), dot(1)))   // 1001 read from the strip
        // Loading more brings the list to 12 items.
        refresh.autoLoadMore()
        waitFor(60_000) { vm.items.size == 12 }

        // a message with a URL opens WebActivity
        val urlMessage = vm.items.indexOfFirst { (it as Message).id == "1003" }
        rv.itemAt(urlMessage).performClick()
        val web = shadowOf(list).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The URL handed to WebActivity is the test server's own URL plus the page path.
        assertEquals(TestServer.server.url() + "/pages/notice.html", web.getStringExtra("intentExtraUrl"))

        // Read-all marks every item read, down to the last one at index 11.
        list.findViewById<View>(R.id.ivClean)!!.performClick()
        assertEquals("已清理未读消息", latestToastText())
        assertTrue(vm.items.all { (it as Message).read })
        assertEquals(View.GONE, dot(11))
        ShadowToast.reset()
        Thread.sleep(600)   // past the click throttle
        // With nothing unread, the second press only shows this toast.
        list.findViewById<View>(R.id.ivClean)!!.performClick()
        assertEquals("没有要清理的消息", latestToastText())
    }
}
