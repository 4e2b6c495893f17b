/*
 * Shows a bottom-sheet panel for choosing a start or end station, with a search box and
 * search-result, line and station lists. Each list reports touches to the shared bottom-sheet
 * behavior so it can scroll inside the sheet. Scrolling the station list keeps the line list in
 * step. Clicks published by the view model scroll the lists, report a chosen station to the
 * listener and hide the sheet, or open dialogs and the feedback screen. Flows collected in the
 * activity's lifecycle scope refresh nearby-station recommendations and drive the feedback row.
 * setSelectType sets the mode and fills the search box, using supportSearch to skip searching
 * while it does.
 */
package cn.zaltador.metro.main.ui.widget

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zaltador.metro.main.MainVm
import cn.zaltador.metro.main.OnAdListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.common.sticky.StickyHeadersLinearLayoutManager
import cn.zaltador.metro.main.databinding.LayoutSelectStartOrEndBinding
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.main.ui.dialog.LineOperatingDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import cn.zaltador.metro.metroview.common.ext.setDrawable
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Building an instance inflates and attaches the layout at once, so the parent view must already
 * be in place. This class also changes the shared behavior's hideable flag and state.
 */
class SelectStartOrEndView(
    private val activity: BaseActivity,
    private val parentView: ViewGroup,
    private val bsb: CustomBottomSheetBehavior<View>
) {

    /**
     * Passing true attaches the inflated layout to parentView, so it needs no separate addView.
     */
    private val mBinding =
        LayoutSelectStartOrEndBinding.inflate(activity.layoutInflater, parentView, true)
    /**
     * Both view models are scoped to the activity, so other users of the same activity share these
     * instances and their state, such as mSelectStart.
     */
    private val vm = ViewModelProvider(activity).get(SelectStartOrEndViewVm::class.java)
    private val mainVm = ViewModelProvider(activity).get(MainVm::class.java)
    private var mListener: OnStationSelectedListener? = null
    /**
     * Set to false by setSelectType while it writes into the search box, so that text neither runs
     * a search nor changes the search list's visibility.
     */
    private var supportSearch = true

    /**
     * 解决列表滚动冲突
     */
    private val listener = @SuppressLint("ClickableViewAccessibility") object :
        RecyclerView.OnItemTouchListener {
        // Every touch that reaches one of the lists names that list as the sheet's nested
        // scrolling child. Returning false leaves the event to the list itself.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            bsb.setNestedScrollingChildRef(rv)
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }
    }

    /**
     * The binding gets its view model before the listeners and observers are attached, so data
     * binding and the streams they use are already set.
     */
    init {
        mBinding.vm = vm
        initView()
        initData()
        setListener()
        observeData()
    }

    private fun initView() {
        mBinding.rvCommendStation.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvStation.layoutManager = StickyHeadersLinearLayoutManager<Any>(activity)
        mBinding.rvSearch.layoutManager = StickyHeadersLinearLayoutManager<Any>(activity)
        // These three lists are passed to the bottom-sheet behavior. The same three get the touch
        // listener in setListener.
        val list = ArrayList<ViewGroup>()
        list.add(mBinding.rvSearch)
        list.add(mBinding.rvLine)
        list.add(mBinding.rvStation)
        bsb.setViewList(list)
        // 加载广告
        AdUtil.lineAdnStationPageBannerAD(activity, mBinding.vgAd, object : OnAdListener {
            // The ad container is hidden when the ad is dismissed and shown only after it loads.
            override fun onAdDismiss() {
                super.onAdDismiss()
                mBinding.vgAd.visibility = View.GONE
            }

            override fun onAdSuccess() {
                super.onAdSuccess()
                mBinding.vgAd.visibility = View.VISIBLE
            }

        })

    }

    @SuppressLint("SetTextI18n")
    private fun setListener() {
        // One listener instance is shared, because it only needs the RecyclerView argument it is
        // given.
        mBinding.rvSearch.addOnItemTouchListener(listener)
        mBinding.rvLine.addOnItemTouchListener(listener)
        mBinding.rvStation.addOnItemTouchListener(listener)
        // Scrolling the station list moves the line list to the line of the first visible station
        // row.
        mBinding.rvStation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //滚动对应检测线路联动
                val layoutManager = recyclerView.layoutManager
                if (layoutManager == null || layoutManager !is LinearLayoutManager) {
                    return
                }
                val pos = layoutManager.findFirstVisibleItemPosition()
                // The position can be NO_POSITION (-1) while the list is empty, so it is
                // bounds-checked against stationItems.
                if (pos < 0 || pos >= vm.stationItems.size) {
                    return
                }
                // A Line row gives its name, a Station row its lineName, and any other row is cast
                // to String.
                val lineName: String? = vm.stationItems.get(pos).let {
                    if (it is Line) {
                        return@let it.name
                    } else if (it is Station) {
                        return@let it.lineName
                    } else {
                        return@let it as String
                    }
                }
                // getIndex can return a value outside the adapter range, for example -1 when no
                // line matches, and then the line list is left alone.
                val index = vm.lineAdapter.getIndex(lineName)
                if (index < 0 || index >= vm.lineAdapter.itemCount) {
                    return
                }
                mBinding.rvLine.scrollToPosition(index)
                val lm = mBinding.rvLine.layoutManager as LinearLayoutManager
                // The offset puts the row a little above the middle. For example, if rvLine is 600
                // px high and 44 dp is 132 px at density 3, the row starts 300 − 132 = 168 px from
                // the top.
                lm.scrollToPositionWithOffset(index, mBinding.rvLine.height / 2 - SizeUtils.dp2px(44f))
            }
        })
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button follows the text length even when supportSearch is false.
                mBinding.ivClean.visibility = if (s != null && s.length > 0) View.VISIBLE else View.GONE
                // With supportSearch false, rvSearch keeps its current visibility and no search
                // runs.
                if (supportSearch) {
                    mBinding.rvSearch.visibility = if (s != null && s.length > 0) View.VISIBLE else View.GONE
                    s?.let {
                        vm.searchStation(it.toString())
                    }
                }
            }
        })
        // Clicks are throttled, and each subscription goes into the activity's composite
        // disposable so it ends with the activity.
        mBinding.ivClean.clicksThrottleFirst().subscribe {
            mBinding.etSearch.setText("")
        }.addTo(activity.mCompositeDisable)
        mBinding.ivClose.clicksThrottleFirst().subscribe {
            // The hideable flag is set first because BottomSheetBehavior only accepts STATE_HIDDEN
            // when the sheet is hideable.
            bsb.isHideable = true
            bsb.state = BottomSheetBehavior.STATE_HIDDEN
        }.addTo(activity.mCompositeDisable)
    }

    private fun observeData() {
        // Each emission is a pair: the line's position in the line list and its LineStations,
        // which may be null.
        vm.psLineItemClick.subscribe { (position, lineStations) ->
            moveLineItem(position, lineStations)
        }.addTo(activity.mCompositeDisable)
        // The third value, clickPos, picks the analytics event, and values 1 and 3 also depend on
        // the start/end mode. Other values log nothing, but the selection below still runs.
        vm.psStationItemClick.subscribe { (_, item, clickPos) ->
            when (clickPos) {
                1 -> {
                    onTalkingDataEvent(activity, "clickv040")
                    if (vm.mSelectStart) {
                        onTalkingDataEvent(activity, "clickv043")
                    } else {
                        onTalkingDataEvent(activity, "clickv044")
                    }
                }
                2 -> onTalkingDataEvent(activity, "clickv039")
                3 -> {
                    if (vm.mSelectStart) {
                        onTalkingDataEvent(activity, "clickv046")
                    } else {
                        onTalkingDataEvent(activity, "clickv047")
                    }
                }
            }
            // Only stations that are open in their line are reported. The sheet hides and the
            // listener gets the current mode with the station.
            if (item.isOpenedInLine) {
                bsb.isHideable = true
                bsb.state = BottomSheetBehavior.STATE_HIDDEN
                mListener?.onSelected(vm.mSelectStart, item)
            } else {
                ToastUtils.showShort("线路建设中,即将开通")
            }
        }.addTo(activity.mCompositeDisable)
        // Opens the operating-info dialog for the clicked line, shown without a fragment tag.
        vm.psLineOperatingInfoItemClick.subscribe { (_, line) ->
            LineOperatingDialog.newInstance(line) {
                this
            }.show(activity.supportFragmentManager, "")
        }.addTo(activity.mCompositeDisable)
        // Action 0 opens the feedback screen on the top activity with type 1 and the emitted
        // value. Any other action collapses the sheet.
        vm.psSearchEmptyItemClick.subscribe { (action, _, value) ->
            if (action == 0) {
                FeedbackActivity.start(ActivityUtils.getTopActivity(), 1, value)
            } else {
                bsb.state = BottomSheetBehavior.STATE_COLLAPSED
            }

        }.addTo(activity.mCompositeDisable)
        //附近车站
        activity.lifecycleScope.launch {
            // Nearby-station results refresh the recommendations only while the sheet is expanded.
            // resetUI covers the other case.
            mainVm.findNearbyStationFlow.collectLatest {
                if (bsb.state == BottomSheetBehavior.STATE_EXPANDED) {
                    initCommendStation()
                }
            }
        }
        //获取站点反馈配置
        activity.lifecycleScope.launch {
            vm.getFeedbackConfigFlow.collectLatest {
                // The feedback row is shown only when the config has at least two options.
                it.data?.options?.let { list ->
                    if (list.size >= 2) {
                        initFeedUI(list)
                    }
                }
            }
        }
        //提交反馈
        activity.lifecycleScope.launch {
            // START shows a loading dialog, ERROR and SUCCESS hide it, and any other state is
            // ignored.
            vm.commitFeedbackFlow.collectLatest { data ->
                when (data.state) {
                    UIUpdate.State.START -> {
                        activity.showLoading("提交反馈中...")
                    }
                    UIUpdate.State.ERROR -> {
                        activity.hideLoading()
                        ToastUtils.showShort("反馈失败，请重试")
                    }
                    UIUpdate.State.SUCCESS -> {
                        activity.hideLoading()
                        ToastUtils.showShort("反馈成功，感谢你的意见")
                        // The payload is read as a nullable Boolean, and null counts as false,
                        // meaning unhelpful.
                        updateFeedbackUI(data.data as Boolean? ?: false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 初始化站点反馈UI
     */
    private fun initFeedUI(list: List<FeedbackConfigOption>) {
        // Each option whose text matches one of the two labels is stored in the tag of its button,
        // and the click handlers read it back from there.
        mBinding.vgFeedback.visibility = View.VISIBLE
        list.forEach {
            if (it.option == "满意") {
                mBinding.ivHelpful.tag = it
            }
            if (it.option == "不满意") {
                mBinding.ivUnhelpful.tag = it
            }
        }
        mBinding.ivHelpful.setOnClickListener {
            // Connectivity is checked before each submission, and the commit is skipped when
            // offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请重试")
                return@setOnClickListener
            }
            vm.commitFeedback(mBinding.ivHelpful.tag as FeedbackConfigOption, true)
        }
        mBinding.ivUnhelpful.setOnClickListener {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请重试")
                return@setOnClickListener
            }
            vm.commitFeedback(mBinding.ivUnhelpful.tag as FeedbackConfigOption, false)
        }
    }

    /**
     * 反馈UI
     */
    private fun updateFeedbackUI(isHelpful: Boolean) {
        ToastUtils.showShort("反馈成功，感谢你的意见")
        // Both buttons are disabled and the chosen one is tinted. After 1500 ms the row is hidden
        // and both buttons are re-enabled with their plain icons.
        mBinding.ivHelpful.isEnabled = false
        mBinding.ivUnhelpful.isEnabled = false
        if (isHelpful) {
            mBinding.ivHelpful.setDrawable(R.drawable.ic_helpful_red_16, null, Gravity.START)
        } else {
            mBinding.ivUnhelpful.setDrawable(R.drawable.ic_unhelpful_red_16, null, Gravity.START)
        }
        mBinding.vgFeedback.postDelayed({
            mBinding.vgFeedback.visibility = View.GONE
            mBinding.ivHelpful.isEnabled = true
            mBinding.ivUnhelpful.isEnabled = true
            mBinding.ivHelpful.setDrawable(R.drawable.ic_helpful_16, null, Gravity.START)
            mBinding.ivUnhelpful.setDrawable(R.drawable.ic_unhelpful_16, null, Gravity.START)
        }, 1500)
    }

    /**
     * 切换到推荐页面
     */
    fun initCommendStation() {
        // The shared nearby list is copied into this view model, clearing it first so repeat calls
        // don't add duplicates. Then recommendations are requested.
        mBinding.vgNearbyStation.visibility = View.VISIBLE
        vm.nearbyStationList.clear()
        vm.nearbyStationList.addAll(mainVm.mNearbyStationList)
        vm.getRecommendStation()
    }

    /**
     * 移动到line item的位置
     */
    private fun moveLineItem(lineIndex: Int, lineStations: LineStations?) {
        //滚动到对应的线路位置
        val lm = mBinding.rvLine.layoutManager as LinearLayoutManager
        // Centers the clicked line with the same offset the scroll listener uses.
        lm.scrollToPositionWithOffset(
            lineIndex,
            mBinding.rvLine.height / 2 - SizeUtils.dp2px(44f)
        )
        //滚动到最后一条数据
        if (lineStations == null) {
            val mlm = mBinding.rvStation.layoutManager as LinearLayoutManager
            mBinding.rvStation.postDelayed({
                mlm.scrollToPositionWithOffset(mlm.itemCount - 1, 0)
            }, 150)
        } else {
            // Scrolls to the first Station whose lineName matches the clicked line. The break
            // stops at the first match, so later stations of that line are never visited.
            for ((index, item) in vm.stationItems.withIndex()) {
                if (item is Station) {
                    if (item.lineName == lineStations.line.name) {
                        mBinding.rvStation.scrollToPosition(index)
                        val tlm = mBinding.rvStation.layoutManager as LinearLayoutManager
                        tlm.scrollToPositionWithOffset(index, 0)
                        // When the match is the last item, the same scroll is repeated after 150
                        // ms.
                        if (index == vm.stationItems.size - 1) {
                            mBinding.rvStation.postDelayed({
                                tlm.scrollToPositionWithOffset(index, 0)
                            }, 150)
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Reloads the recommendations and clears the search. supportSearch is true here, so the clear
     * also hides the search list.
     */
    fun resetUI() {
        initCommendStation()
        mBinding.etSearch.setText("")
    }

    @SuppressLint("SetTextI18n")
    fun setSelectType(isStart: Boolean, stationName: String = "") {
        // supportSearch is still true at this point, so clearing the text runs a search for an
        // empty string and hides the search list.
        mBinding.etSearch.setText("")
        mBinding.vgFeedback.visibility = View.GONE
        // From here until the end of the method, text written into the box is not searched.
        supportSearch = false//切换时不允许搜索
        vm.mSelectStart = isStart
        if (vm.mSelectStart) {
            mBinding.etSearch.hint = Editable.Factory.getInstance().newEditable("你想从哪里出发？")
            if (stationName.isNotEmpty()) {
                mBinding.etSearch.text = Editable.Factory.getInstance().newEditable(stationName)
            }
        } else {
            mBinding.etSearch.hint = Editable.Factory.getInstance().newEditable("你想到哪里去？")
            if (stationName.isNotEmpty()) {
                mBinding.etSearch.text = Editable.Factory.getInstance().newEditable(stationName)
            }
        }
        // With a preset name, its text is selected and the keyboard hidden, so typing replaces it.
        // With no name, the box is focused and the keyboard shown.
        if (stationName.isNotEmpty()) {
            mBinding.etSearch.isFocusableInTouchMode = true
            mBinding.etSearch.requestFocus()
            mBinding.etSearch.selectAll()
            KeyboardUtils.hideSoftInput(mBinding.etSearch)
        } else {
            mBinding.etSearch.isFocusableInTouchMode = true
            mBinding.etSearch.requestFocus()
            KeyboardUtils.showSoftInput(mBinding.etSearch)
        }
        // Searching is re-enabled, so later typing searches again.
        supportSearch = true
    }

    private fun initData() {

    }

    /**
     * Only one listener is kept, and each call replaces the last.
     */
    fun setOnStationSelectedListener(listener: OnStationSelectedListener) {
        mListener = listener
    }

    /**
     * Called with the mode that was current when the station was picked: true for start, false for
     * end.
     */
    interface OnStationSelectedListener {
        fun onSelected(isStart: Boolean, station: Station)
    }
}
