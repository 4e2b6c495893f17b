/*
 * Backs a paged message list and home-screen message notices. getMessageList fetches a page
 * through ApiModule, passes it through messageFilter to mark read messages and date headers,
 * appends it to the bound items list, and reports START, SUCCESS or ERROR through
 * getMessageListFlow. Read state is stored per city under "messageRead" plus eCity as
 * underscore-joined ids. messageFilter reads it, readAll extends it, and messageStatus adds
 * expired messages to it. Clicks and check results go out through RxJava PublishSubjects. mPage
 * and timeFlag carry state from one page to the next, so a refresh resets both before loading.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.OnItemPlaceHolderClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.model.ListStatus
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class MessageVm(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Emits the Message whose row was tapped, after the listener's default onItemClick has run.
     */
    val psMessageClick = PublishSubject.create<Message>()
    val items = ObservableArrayList<Any>()
    /**
     * Picks the layout from each item's class. Message rows get a listener that forwards to
     * psMessageClick. PlaceHolder rows get a listener that overrides nothing.
     */
    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(Message::class.java, OnItemBind<Message> { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_message)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psMessageClick.onNext(item)
                }
            })
        })
        .map(PlaceHolder::class.java, OnItemBind<PlaceHolder> { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_message_placeholder)
            itemBinding.bindExtra(4, object : OnItemPlaceHolderClickListener {
            })
        })

    /**
     * The next page to request. It starts at 1 and goes up after every successful response, even
     * one with no messages.
     */
    var mPage = 1
    private val pageSize = 10

    private val _getMessageListFlow = MutableSharedFlow<UIUpdateData<ListStatus>>()
    val getMessageListFlow: SharedFlow<UIUpdateData<ListStatus>> = _getMessageListFlow

    /**
     * With refresh true, the list, the page counter and the date-header marker are cleared
     * synchronously, so the first page is requested and its headers are recomputed from scratch.
     */
    fun getMessageList(refresh: Boolean) {
        if (refresh) {
            timeFlag = ""
            mPage = 1
            items.clear()
        }
        viewModelScope.launch {
            _getMessageListFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            val envelope = ApiModule.get().getMessageList(mPage, pageSize)
            if (envelope.isSuccess) {
                val result = envelope.getData().orEmpty()
                // The counter advances before the empty check. A further load-more after the end
                // therefore asks for the page after that.
                mPage++
                if (result.isNotEmpty()) {
                    val tmp = messageFilter(result)
                    items.addAll(tmp)
                }
                // The end-of-list placeholder is added only when a load-more returns nothing. An
                // empty refresh leaves the list empty, and the UI learns this from ListStatus'
                // second flag.
                if (!refresh && result.isEmpty()) {
                    items.add(
                        PlaceHolder(
                            "- 已经到底啦 -",
                            state = PlaceHolder.State.NO_MORE
                        )
                    )
                }
                // Results are emitted on the main dispatcher, so collectors can touch views
                // directly.
                withContext(Dispatchers.Main) {
                    _getMessageListFlow.emit(
                        UIUpdateData(
                            state = UIUpdate.State.SUCCESS,
                            data = ListStatus(refresh, result.isNotEmpty())
                        )
                    )
                }
            } else if (envelope.isFailure) {
                val error = envelope.exception()
                withContext(Dispatchers.Main) {
                    _getMessageListFlow.emit(
                        UIUpdateData(
                            error.code,
                            error.msg,
                            UIUpdate.State.ERROR,
                            ListStatus(refresh, false)
                        )
                    )
                }
            } else {
                // A response that is neither success nor failure is reported exactly like a
                // failure.
                val error = envelope.exception()
                withContext(Dispatchers.Main) {
                    _getMessageListFlow.emit(
                        UIUpdateData(
                            error.code,
                            error.msg,
                            UIUpdate.State.ERROR,
                            ListStatus(refresh, false)
                        )
                    )
                }
            }
        }
    }

    /**
     * Holds the publicStartTime of the last message that got a date header. Because it survives
     * between pages, a page whose first message shares the previous page's last date shows no new
     * header.
     */
    var timeFlag = ""
    private fun messageFilter(list: List<Message>): List<Message> {
        // Messages with no publicStartTime are dropped before read and date marking.
        val l = list.filter { !it.publicStartTime.isNullOrEmpty() }
        // The stored string looks like "12_15_". Splitting it gives ["12","15",""], so a message
        // with id 15 is marked read.
        val readIds =
            SaveObjectUtils.getObjectFromFile(getApplication<Application>(), "messageRead" + MetroMapPrefs.eCity) as String?
        l.forEach { m ->
            if (readIds != null && readIds.split("_").contains(m.id.toString())) {
                m.read = true
            }
        }
        // Example with start times A, A, B and an empty timeFlag: the first and third messages get
        // showDate, and timeFlag ends as B.
        l.forEachIndexed { i, message ->
            if (i == 0) {
                if (timeFlag.isEmpty() || timeFlag != message.publicStartTime.toString()) {
                    timeFlag = message.publicStartTime.toString()
                    message.showDate = true
                }
            } else {
                if (timeFlag != message.publicStartTime) {
                    timeFlag = message.publicStartTime.toString()
                    message.showDate = true
                }
            }
        }
        return l as MutableList<Message>
    }

    /**
     * Sends the statistics request for the given id and ignores the response.
     */
    fun messageStatistics(id: String) {
        viewModelScope.launch {
            ApiModule.get().messageStatistics(id)
        }
    }

    val psCleanMessageResult = PublishSubject.create<Boolean>()
    /**
     * Appends the id of every unread Message plus "_" to the stored string and flags it read.
     * Reassigning items[i] makes the ObservableArrayList notify the bound row.
     */
    fun readAll() {
        var readIds = SaveObjectUtils.getObjectFromFile(
            getApplication<Application>().baseContext,
            "messageRead" + MetroMapPrefs.eCity
        ) as String? ?: ""
        var hasRead = false
        items.forEachIndexed { i, any ->
            if (any is Message) {
                if (!any.read) {
                    readIds += "${any.id}_"
                    hasRead = true
                    any.read = true
                    items[i] = any
                }
            }
        }
        // True only if at least one message changed. The file is rewritten either way.
        psCleanMessageResult.onNext(hasRead)
        SaveObjectUtils.saveObjectToFile(
            getApplication<Application>().baseContext,
            "messageRead" + MetroMapPrefs.eCity,
            readIds
        )
    }

    val psMessageHasUnread = PublishSubject.create<Boolean>()
    /**
     * Checks only the first page on the IO dispatcher, so the subject emits from a background
     * thread. It stores the expired ids it finds as read.
     */
    fun messageStatus() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val envelope = ApiModule.get().getMessageList(1, pageSize)
                if (envelope.isSuccess) {
                    val result = envelope.getData().orEmpty()
                    var cache = SaveObjectUtils.getObjectFromFile(
                        getApplication<Application>(),
                        "messageRead" + MetroMapPrefs.eCity
                    ) as String? ?: ""

                    // Formatting and then parsing the date drops the time of day, giving midnight
                    // today in milliseconds.
                    val today = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
                    val todayMillis = TimeUtils.string2Millis(today, "yyyy-MM-dd")
                    // Messages whose end date has passed count as read
                    result.forEach { message ->
                        if (TimeUtils.string2Millis(message.publicEndTime, "yyy-MM-dd") < todayMillis)
                            cache += "${message.id}_"
                    }

                    // An empty cache means nothing is stored and no listed message is expired, so
                    // unread is reported without a comparison.
                    if (cache.isEmpty()) {
                        psMessageHasUnread.onNext(true)
                    } else {
                        SaveObjectUtils.saveObjectToFile(
                            getApplication<Application>(),
                            "messageRead" + MetroMapPrefs.eCity,
                            cache
                        )
                        // Unread exists when some fetched message's id is missing from the cache.
                        // Example: 10 messages with 7 ids in the cache reports true.
                        val readList = result.filter { m -> cache.split("_").contains(m.id.toString()) }
                        psMessageHasUnread.onNext(readList.size != result.size)
                    }
                } else if (envelope.isFailure) {
                    envelope.exception()
                    // Failed or unknown responses report no unread messages.
                    psMessageHasUnread.onNext(false)
                } else {
                    envelope.exception()
                    psMessageHasUnread.onNext(false)
                }
            }
        }
    }

    val psNotifyMessage = PublishSubject.create<Message>()
    fun getNotifyMessage() {
        // The notice is on unless the HOME_MESSAGE_NOTIFY preference is explicitly false.
        if (!SPUtils.getInstance().getBoolean("HOME_MESSAGE_NOTIFY", true)) return
        viewModelScope.launch {
            val envelope = ApiModule.get().getHomeMessageList()
            if (envelope.isSuccess) {
                val result = envelope.getData().orEmpty()
                // Only the first home message is considered.
                val data = result.firstOrNull()
                if (data != null) {
                    // The per-city entry collects every notified id. The plain "messageClick"
                    // entry holds only the most recently notified id across all cities.
                    var clicked = SaveObjectUtils.getObjectFromFile(
                        getApplication<Application>().baseContext,
                        "messageClick" + MetroMapPrefs.eCity
                    ) as String?
                    if (clicked == null) clicked = ""

                    var clickId = SaveObjectUtils.getObjectFromFile(
                        getApplication<Application>().baseContext,
                        "messageClick"
                    ) as String? ?: ""

                    val time = TimeUtils.string2Millis(data.publicStartTime, "yyyy-MM-dd")
                    // Messages whose start date has not yet arrived are not shown.
                    if (System.currentTimeMillis() > time) {
                        if (clickId != data.id && !clicked!!.contains(data.id.toString())) {
                            val tmpClicked = clicked + "${data.id}_"
                            // Both entries are saved before emitting, so the same message is not
                            // emitted again on the next call.
                            SaveObjectUtils.saveObjectToFile(
                                getApplication<Application>().baseContext,
                                "messageClick",
                                data.id.toString()
                            )
                            SaveObjectUtils.saveObjectToFile(
                                getApplication<Application>().baseContext,
                                "messageClick" + MetroMapPrefs.eCity,
                                tmpClicked
                            )
                            psNotifyMessage.onNext(data)
                        }
                    }
                }
            } else if (envelope.isFailure) {
                envelope.exception()
            } else {
                envelope.exception()
            }
        }
    }

}
