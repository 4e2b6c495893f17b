/*
 * Tests the older station comment screens end to end against the test server. Static state of the
 * older modules is reset before each test. A signed-in account posts a comment from the add
 * screen. Its result is passed back to the station's comment list by hand, as Robolectric does not
 * return results itself. The "my comments" screen must then list the one comment.
 */
package cn.zaltador.metro.main

import android.widget.Button
import android.widget.ListView
import cn.zaltador.metro.R
import cn.zaltador.metro.comm.EditTextEx
import cn.zaltador.metro.comment.AddStationComment
import cn.zaltador.metro.comment.MetroStationComment
import cn.zaltador.metro.comment.MyCommentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The station comments of the square: a signed-in user comments on a station, then finds it under "my comments". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OldCommentScreensTest {
    @Before
    fun server() {
        useThisTestsApplication()
        // Clears the older modules' singletons, so no database helper from an earlier test is
        // reused.
        resetOldModuleStatics()
        TestServer.server
    }

    @Test
    fun stationCommentIsPostedToTheSquareAndListedAsMine() {
        // Signs in before anything is posted. The comment is stored under this account, and its
        // user name is expected as the author in the list.
        signInToTheSquare()
        val comments = startOld(MetroStationComment::class.java) {
            putExtra("StationName", "中心广场")
            putStringArrayListExtra("LineNameList", arrayListOf("1号线"))
        }
        // The adapter is set only once the station's comments have loaded.
        waitFor { comments.findViewById<ListView>(R.id.ask_list)?.adapter != null }
        comments.findViewById<Button>(R.id.btn_right)!!.performClick()
        val intent = shadowOf(comments).nextStartedActivity
        assertEquals(AddStationComment::class.java.name, intent.component!!.className)

        // Built from the intent the comment screen started, so the add screen gets the station and
        // line extras from it.
        val add = org.robolectric.Robolectric.buildActivity(AddStationComment::class.java, intent).setup().get()
        // an '&' in the text stays in the comment the server stores
        add.findViewById<EditTextEx>(R.id.commentContent)!!.setText("换乘&出口很清楚")
        add.findViewById<Button>(R.id.btn_right)!!.performClick()
        waitFor { add.isFinishing }
        assertEquals(100, shadowOf(add).resultCode)
        // The server stores the typed text with a suffix made from the city, station and line, and
        // the '&' is kept.
        assertEquals("换乘&出口很清楚 // 我在示例市中心广场，坐1号线。", TestServer.server.squareComments().last()["content"])
        // back on the station's comments, the new one is listed first with its author's name
        shadowOf(comments).receiveResult(intent, 100, shadowOf(add).resultIntent)
        val asks = comments.findViewById<ListView>(R.id.ask_list)!!
        // Asking for position headerViewsCount skips any header rows, so this is the first real
        // comment.
        assertEquals(listOf("小王", "刚刚", "换乘&出口很清楚 // 我在示例市中心广场，坐1号线。"),
            oldTexts(asks.adapter.getView(asks.headerViewsCount, null, asks)))

        val mine = startOld(MyCommentActivity::class.java)
        val list = mine.findViewById<ListView>(R.id.my_comment_listview)!!
        waitFor { list.adapter != null }
        // Exactly one entry: the comment posted above.
        assertEquals(1, list.adapter.count)
        assertTrue(oldTexts(list.adapter.getView(0, null, list)).any { it.contains("示例市中心广场") })
    }
}
