/*
 * Builds a bottom-sheet panel with three lists (search results, lines, and stations grouped by
 * line) and keeps them in step with each other and with the sheet. The view model holds the list
 * data, adapters and click subjects. This class inflates the layout, wires touch, scroll and text
 * listeners, and reacts to the subjects by scrolling, opening screens or showing a dialog.
 * Scrolling the station list moves the line list to the matching line, and a line click scrolls
 * the station list to that line's first station. Every Rx subscription is added to the activity's
 * composite disposable, so disposing it ends them all.
 */
package cn.zaltador.metro.main.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.sticky.StickyHeadersLinearLayoutManager
import cn.zaltador.metro.main.databinding.LayoutLineAndStationBinding
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.main.ui.activity.StationDetailsActivity
import cn.zaltador.metro.main.ui.dialog.LineOperatingDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxkotlin.addTo

class LineAndStationView(
    private val activity: BaseActivity,
    private val parentView: ViewGroup,
    private val bsb: CustomBottomSheetBehavior<View>
) {

    /**
     * Inflating with attach set to true adds the layout to parentView at once, so creating this
     * object is enough to put it on screen.
     */
    private val mBinding = LayoutLineAndStationBinding.inflate(activity.layoutInflater, parentView, true)
    /**
     * Scoped to the activity, so every caller in the same activity gets this same view model
     * instance and its data.
     */
    private val vm = ViewModelProvider(activity).get(LineAndStationViewVm::class.java)

    /**
     * The view model is bound before listeners and subscriptions are set up, so binding
     * expressions can read it from the start.
     */
    init {
        mBinding.vm = vm
        initView()
        setListener()
        observeData()
    }

    private fun initView() {

        mBinding.rvStation.layoutManager = StickyHeadersLinearLayoutManager(activity)
        mBinding.rvSearch.layoutManager = StickyHeadersLinearLayoutManager(activity)

        val list = ArrayList<ViewGroup>()
        list.add(mBinding.rvSearch)
        list.add(mBinding.rvLine)
        list.add(mBinding.rvStation)
        // Hands the three scrollable lists to the sheet behavior.
        bsb.setViewList(list)

        // The banner container is hidden when the ad is dismissed and shown when it loads.
        AdUtil.lineAdnStationPageBannerAD(activity, mBinding.vgAd, object : OnAdListener {
            override fun onAdDismiss() {
                mBinding.vgAd.visibility = View.GONE
            }

            override fun onAdSuccess() {
                mBinding.vgAd.visibility = View.VISIBLE
            }
        })
    }

    private fun setListener() {

        // Tells the bottom sheet which list is currently being touched so it can scroll nested
        val listener = object : RecyclerView.OnItemTouchListener {
            // Runs before each list handles a touch and records that list as the sheet's nested
            // scrolling child. Returning false never steals the event from the list.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                bsb.setNestedScrollingChildRef(rv)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        mBinding.rvSearch.addOnItemTouchListener(listener)
        mBinding.rvLine.addOnItemTouchListener(listener)
        mBinding.rvStation.addOnItemTouchListener(listener)

        mBinding.rvStation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.layoutManager?.let {
                    if (it is LinearLayoutManager) {
                        // Returns -1 when nothing is visible, which the range check below skips.
                        val index = it.findFirstVisibleItemPosition()
                        if (index >= 0 && index < vm.stationItems.size) {
                            val item = vm.stationItems[index]
                            // Maps the top item to a line name: a Line by its name, a Station by
                            // its lineName, and any other item is cast to String. That cast throws
                            // if the item is neither.
                            val pos = when (item) {
                                is Line -> {
                                    vm.lineAdapter.getIndex(item.name)
                                }
                                is Station -> {
                                    vm.lineAdapter.getIndex(item.lineName)
                                }
                                else -> {
                                    vm.lineAdapter.getIndex(item as String)
                                }
                            }
                            // Skips the line list scroll when getIndex gives a position outside
                            // the adapter.
                            if (pos >= 0 && pos < vm.lineAdapter.itemCount) {
                                mBinding.rvLine.scrollToPosition(pos)
                                val lm = mBinding.rvLine.layoutManager as LinearLayoutManager
                                // With a 600 px tall line list and 44 dp equal to 132 px, the
                                // offset is 300 - 132 = 168. The row top then sits 168 px below
                                // the list top, which is near the middle.
                                lm.scrollToPositionWithOffset(
                                    pos,
                                    (mBinding.rvLine.height / 2 - SizeUtils.dp2px(44F))
                                )
                            }
                        }
                    }
                }
            }
        })

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The search list and the clear icon show only while there is text. Empty text is
                // still passed to searchStation.
                mBinding.rvSearch.isVisible = (s?.length ?: 0) > 0
                mBinding.ivClean.isVisible = (s?.length ?: 0) > 0
                s?.toString()?.let {
                    vm.searchStation(it)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        mBinding.etSearch.clicksThrottleFirst()
            .subscribe {
                onTalkingDataEvent(activity, "clickv041")
            }
            .addTo(activity.mCompositeDisable)

        // Clearing the text fires afterTextChanged, which hides the search list and the icon
        // again.
        mBinding.ivClean.clicksThrottleFirst()
            .subscribe {
                resetUI()
            }
            .addTo(activity.mCompositeDisable)
    }

    private fun observeData() {

        // The pair's first value is the line list position and the second is the line's stations,
        // which may be null.
        vm.psLineItemClick.subscribe { pair ->
            moveLineItem(pair.first, pair.second)
        }.addTo(activity.mCompositeDisable)

        // The event is logged only when the third flag is false. The second value is the station
        // that opens.
        vm.psStationItemClick.subscribe { triple ->
            if (!triple.third) {
                onTalkingDataEvent(activity, "clickv038")
            }
            StationDetailsActivity.start(activity, triple.second)
        }.addTo(activity.mCompositeDisable)

        vm.psLineOperatingInfoItemClick.subscribe { pair ->
            LineOperatingDialog.newInstance(pair.second) {
                this
            }.show(activity.supportFragmentManager, "")

        }.addTo(activity.mCompositeDisable)

        // A first value of 0 opens feedback with the third value. Any other value clears the
        // search and collapses the sheet.
        vm.psSearchEmptyItemClick.subscribe { triple ->
            if (triple.first == 0) {
                FeedbackActivity.start(ActivityUtils.getTopActivity(), 1, triple.third)
            } else {
                mBinding.etSearch.setText("")
                bsb.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }.addTo(activity.mCompositeDisable)
    }

    /**
     * Centres the chosen line row with the same offset as the scroll sync, then moves the station
     * list. A null line scrolls to the last station item after 150 ms.
     */
    private fun moveLineItem(index: Int, line: LineStations?) {
        val lm = mBinding.rvLine.layoutManager as LinearLayoutManager
        lm.scrollToPositionWithOffset(
            index,
            (mBinding.rvLine.height / 2 - SizeUtils.dp2px(44F))
        )
        if (line == null) {
            val manager = mBinding.rvStation.layoutManager as LinearLayoutManager
            mBinding.rvStation.postDelayed({
                manager.scrollToPositionWithOffset(manager.itemCount - 1, 0)
            }, 150)
        } else {
            // Linear search for the first Station of the line. The return stops at that first
            // match, so the list lands on the line's first station. With no match, the station
            // list does not move.
            vm.stationItems.forEachIndexed { i, any ->
                if (any is Station && any.lineName == line.line.name) {
                    mBinding.rvStation.scrollToPosition(i)
                    val manager = mBinding.rvStation.layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(i, 0)
                    // The last item may not be laid out yet, so repeat the scroll after a short delay
                    if (i == vm.stationItems.size - 1) {
                        mBinding.rvStation.postDelayed({
                            manager.scrollToPositionWithOffset(i, 0)
                        }, 150)
                    }
                    return
                }
            }
        }
    }

    /**
     * Clearing the search from outside has the same effect as tapping the clear icon.
     */
    fun resetUI() {
        mBinding.etSearch.setText("")
    }
}
