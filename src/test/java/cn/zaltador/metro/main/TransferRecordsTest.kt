/*
 * Plans routes on the sample map and checks the resulting history in three places: the rows the
 * database DAO returns, the card on the home screen and the records dialog. saved() reads the DAO
 * directly, so the assertions check stored rows as well as views. The single test depends on its
 * steps running in order: plan twice, close the plan, open the dialog, parcel its arguments,
 * replay the oldest route, reopen the dialog and delete everything. Before each assertion, waitFor
 * polls the view-model or the views.
 */
package cn.zaltador.metro.main

import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.main.ui.dialog.TransferRecordsDialog
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The recent routes of the map screen: saved in Room, listed, replayed, deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TransferRecordsTest {
    /**
     * Runs before each test, ahead of any screen opening; TestServer.server is evaluated only for
     * its side effect, since the value is discarded.
     */
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    /**
     * runBlocking runs the suspending DAO query on the test thread. Each row becomes a (start,
     * end) pair in the order the DAO returns, so the newest-first expectation below also fixes
     * that order.
     */
    private fun saved() = runBlocking {
        MetroRecordDB.getInstance(RuntimeEnvironment.getApplication()).searchRouteRecordDao().getAll("sample")
            .map { it.sStationName to it.eStationName }
    }

    @Test
    fun plannedRoutesAreSavedListedReplayedAndDeleted() {
        val controller = SampleMap.open()
        val main = controller.get()
        SampleMap.setStartAndEnd(controller, "枫林路", "大学城")
        waitFor { main.vm.transferRecords.size == 1 }
        // a new start is planned at once with the old end, then with the new end
        SampleMap.setStartAndEnd(controller, "西山", "科技城")
        // Three records, because the first plan added one and the second start/end change adds
        // two, as the comment above describes.
        waitFor { main.vm.transferRecords.size == 3 }
        // Newest first: 西山→科技城 was planned last, 西山→大学城 before it, and 枫林路→大学城 first.
        assertEquals(listOf("西山" to "科技城", "西山" to "大学城", "枫林路" to "大学城"), saved())
        main.mBinding.ivClosePlan.performClick()
        // the latest route on the home card
        assertEquals(View.VISIBLE, main.mBinding.vgTransferRecord.visibility)
        assertEquals("西山" to "科技城", main.mBinding.tvTransferStart.text.toString() to main.mBinding.tvTransferEnd.text.toString())

        // The predicate captures the newest TransferRecordsDialog as it checks, and lastOrNull
        // picks the latest instance when the dialog is opened a second time.
        fun dialog(): TransferRecordsDialog {
            main.mBinding.ivShowMoreRecords.performClick()
            lateinit var dialog: TransferRecordsDialog
            waitFor { main.supportFragmentManager.fragments.filterIsInstance<TransferRecordsDialog>().lastOrNull()?.also { dialog = it }?.view != null }
            return dialog
        }
        var records = dialog()
        val list = records.requireView().findViewById<RecyclerView>(R.id.rv)!!
        assertEquals(3, list.adapter!!.itemCount)
        // the records in the dialog's arguments come back whole when the system parcels them (saved state)
        val parcel = Parcel.obtain().apply { writeBundle(records.requireArguments()); setDataPosition(0) }
        // SearchRouteHistory's class loader is passed so the list's elements can be rebuilt from
        // the parcel.
        val restored = parcel.readBundle(SearchRouteHistory::class.java.classLoader)!!.getParcelableArrayList<SearchRouteHistory>("intentExtraList")
        // Comparing the Gson JSON checks field values, without relying on SearchRouteHistory's
        // equals.
        assertEquals(GsonUtils.toJson(records.requireArguments().getParcelableArrayList<SearchRouteHistory>("intentExtraList")), GsonUtils.toJson(restored))
        // replay the oldest route
        list.itemAt(2).performClick()
        waitFor { main.vm.plans.firstOrNull()?.transferPartList?.first()?.startStation?.station?.cName == "枫林路" }
        assertEquals("枫林路" to "大学城", main.mBinding.tvPlanStart.text.toString() to main.mBinding.tvPlanEnd.text.toString())
        // After the replay, that route is expected at the front of the records.
        waitFor { main.vm.transferRecords.firstOrNull()?.sStationName == "枫林路" }

        // records is reassigned to the newly opened dialog, so the delete acts on a freshly listed
        // dialog.
        records = dialog()
        records.requireView().findViewById<View>(R.id.tvDelete)!!.performClick()
        records.requireView().findViewById<View>(R.id.tvDeleteConfirm)!!.performClick()
        // The home card hides once no record is left.
        waitFor { main.mBinding.vgTransferRecord.visibility == View.GONE }
        assertEquals(emptyList<Pair<String, String>>(), saved())
        assertEquals(0, records.requireView().findViewById<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
    }
}
