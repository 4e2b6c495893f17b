/*
 * Backs a city picker screen. It loads the city list from the API, or from a file cache when
 * offline, and marks cities whose data folders exist on disk. It then orders the cities and fills
 * an observable list that the binding adapter renders with section headers. The same ordered
 * cities feed a prefix search into a second observable list. For downloaded cities it checks the
 * server for newer data in the background, and downCityData fetches such an update while pushing
 * progress into both lists. Results reach the screen through SharedFlows and PublishSubjects;
 * getCityList must run before searchCity, since search reads the cityList that initCityData fills.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.OnItemPlaceHolderClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.adapter.CityAdapter
import cn.zaltador.metro.main.adapter.SearchCityAdapter
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getOriginalData
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import com.blankj.utilcode.util.NetworkUtils
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class CityListVm(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Emits when the placeholder's action text is tapped, so the screen can call getCityList
     * again.
     */
    val psReload: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Emits the tapped City from either the main list or the search results.
     */
    val psCityClick = PublishSubject.create<City>()
    /**
     * Holds the city from the last successful getCityDBUpdate; it is set to null at the start of
     * each call, so it stays null while a check runs or after it fails.
     */
    var cityUpdate: City? = null
    val adapter = CityAdapter()
    /**
     * Mixed rows: String headers, City rows and at most one PlaceHolder; itemBinding picks a
     * layout from each element's class.
     */
    val items = ObservableArrayList<Any>()
    val itemBinding = OnItemBindClass<Any>().apply {
        map(City::class.java, OnItemBind<City> { itemBinding, _, item ->
            itemBinding.set(3, R.layout.list_item_city)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psCityClick.onNext(item)
                    }
                })
        })
        map(PlaceHolder::class.java, OnItemBind<PlaceHolder> { itemBinding, _, item ->
            itemBinding.set(3, R.layout.list_item_placeholder)
                .bindExtra(4, object : OnItemPlaceHolderClickListener {
                    override fun onOtherClick() {
                        super.onOtherClick()
                        psReload.onNext(Unit)
                    }
                })
        })
        map(String::class.java, OnItemBind<String> { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_city_head)

        })
    }
    /**
     * No replay, so a SUCCESS or ERROR emitted before the screen starts collecting is lost.
     */
    private val _getCityListFlow = MutableSharedFlow<UIUpdate>()
    val getCityListFlow: SharedFlow<UIUpdate> = _getCityListFlow
    /**
     * One PlaceHolder instance, reconfigured here as the offline row with no cached data.
     */
    private val itemPlaceHolder = PlaceHolder()
    /**
     * Ordered cities without header strings, kept as the source for searchCity.
     */
    private val cityList = ArrayList<City>()
    /**
     * Offline, it falls back to the list cached by initCityData; with no cache it shows a single
     * retry placeholder and still emits SUCCESS, so the screen can leave its loading state and
     * show that row. Online, it fetches from the API and emits ERROR on failure without touching
     * items.
     */
    fun getCityList() {
        if (!NetworkUtils.isConnected()) {
            val context = getApplication<Application>().baseContext
            val list =
                SaveObjectUtils.getObjectFromFile(context, "cityList") as MutableList<City>?
                    ?: arrayListOf()
            if (list.isNotEmpty()) {
                initCityData(list)
                viewModelScope.launch { _getCityListFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS)) }
            } else {
                items.clear()
                itemPlaceHolder.icon = R.mipmap.img_network_bad
                itemPlaceHolder.prompt = "啊哦,当前信号不佳"
                itemPlaceHolder.clickText = " 刷新 "
                itemPlaceHolder.state = PlaceHolder.State.SUPPLEMENT
                items.add(itemPlaceHolder)
                viewModelScope.launch { _getCityListFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS)) }
            }
            return
        }
        viewModelScope.launch {
            val result = ApiModule.get().getCityList()
            when {
                result.isSuccess -> {
                    // A null payload becomes an empty list, which initCityData still turns into
                    // the two headers plus the prompt entry.
                    val list = result.getOriginalData().orEmpty().toMutableList()
                    initCityData(list)
                    _getCityListFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                }
                result.isFailure -> {
                    result.exception()
                    _getCityListFlow.emit(UIUpdate(state = UIUpdate.State.ERROR))
                }
                else -> {
                    result.exception()
                    _getCityListFlow.emit(UIUpdate(state = UIUpdate.State.ERROR))
                }
            }
        }
    }

    /**
     * Only refreshes the file cache from the server; items are not changed and nothing is emitted.
     */
    fun getCityListData() {
        viewModelScope.launch {
            val result = ApiModule.get().getCityList()
            when {
                result.isSuccess -> {
                    val list = result.value
                    val context = getApplication<Application>().baseContext
                    SaveObjectUtils.saveObjectToFile(context, "cityList", list)//缓存城市列表
                }
                result.isFailure -> {
                    result.exception()
                }
                else -> {
                    result.exception()
                }
            }
        }
    }

    /**
     * Works in place on the caller's list: it caches it, flags downloaded cities, takes out the
     * city matching MetroMapPrefs.eCity, sorts the rest, puts that city or a prompt entry first,
     * then publishes to cityList and items.
     */
    private fun initCityData(list: MutableList<City>) {
        val context = getApplication<Application>().baseContext
        SaveObjectUtils.saveObjectToFile(context, "cityList", list)//缓存城市列表
        val downloadedList = getDownloadedList()
        // A downloaded entry whose first part equals a city's ecity marks that city downloaded and
        // copies the folder time and folder-name suffix into serviceTime and dbVer.
        downloadedList.forEach { item ->
            val def = item.first
            list.forEach { city ->
                if (city.ecity == def) {
                    city.isDownload = true
                    city.serviceTime = item.second
                    city.dbVer = item.third
                }
            }
        }
        // indexOfLast takes the last match if several cities share the ecity; -1 means there is no
        // current city and nowCity stays null.
        val nowCityIndex = list.indexOfLast { it.ecity == MetroMapPrefs.eCity }
        val nowCity = if (nowCityIndex != -1)
            list.removeAt(nowCityIndex)
        else null
        // An exception thrown while sorting is printed and the list is used in whatever order it
        // then has.
        try {
            //已下载的城市在前,其余按排序值、首字母、id排序
            list.sortWith { city1, city2 ->
                if (city1.isDownload && city2.isDownload) {
                    if (city1.update == null && city2.update == null) {
                        0
                    } else if (city1.update != null && city2.update == null) {
                        -Int.MAX_VALUE
                    } else if (city1.update != null) {
                        if (city1.order != city2.order) {
                            city2.order - city1.order
                        } else {
                            // The hashCode of a one-character String is that character's code, so
                            // this compares first letters: "b" and "s" become "B" (66) and "S"
                            // (83), giving -17, so "b…" sorts first.
                            val pin1 =
                                city1.ecity[0].toString().uppercase(Locale.getDefault()).hashCode()
                            val pin2 =
                                city2.ecity[0].toString().uppercase(Locale.getDefault()).hashCode()
                            if (pin1 != pin2) {
                                pin1 - pin2
                            } else {
                                city1.id - city2.id
                            }
                        }
                    } else {
                        1
                    }
                } else if (city1.isDownload) {
                    -1
                } else if (city2.isDownload) {
                    1
                } else {
                    if (city1.order != city2.order) {
                        city2.order - city1.order
                    } else {
                        val pin1 = city1.ecity[0].toString().uppercase(Locale.getDefault()).hashCode()
                        val pin2 = city2.ecity[0].toString().uppercase(Locale.getDefault()).hashCode()
                        if (pin1 != pin2) {
                            pin1 - pin2
                        } else {
                            city1.id - city2.id
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (nowCity != null) {
            list.add(0, nowCity)
        } else {
            // Without a current city, a prompt entry takes index 0, so the header positions below
            // stay the same.
            list.add(0, City("请选择所在城市", "", "", false, 0L, 0, 1, 0, null))
        }
        cityList.clear()
        cityList.addAll(list)
        // Final layout: header, current city, second header, then the other cities. Example:
        // sorted [A, C] with current B gives [header, B, header, A, C].
        items.clear()
        items.addAll(list)
        items.add(0, "当前城市")
        items.add(2, "更多城市")
        // Passes a copy, so a later initCityData that clears cityList does not change the list
        // being checked in the background.
        getDBUpdate(ArrayList(cityList))
    }

    /**
     * Checks each downloaded city in turn on the IO dispatcher, then finds its row by identity,
     * since the City objects in items are the same instances that were passed in.
     */
    private fun getDBUpdate(list: List<City>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                list.forEach { city ->
                    if (city.isDownload) {
                        val result =
                            ApiModule.get().checkDBUpdate(city.ecity, city.dbVer)
                        when {
                            result.isSuccess -> {
                                val update = result.getOriginalData()!!
                                // A city whose dbVer is "0" is never flagged here, even when the
                                // server reports an update.
                                if (update.update && city.dbVer != "0") {
                                    // Switches to Main because items and the adapter are UI-bound.
                                    withContext(Dispatchers.Main) {
                                        items.forEachIndexed { index, item ->
                                            if (item is City && item === city) {
                                                item.update = update
                                                items[index] = item
                                                adapter.notifyItemChanged(index)
                                            }
                                        }
                                    }
                                }
                            }
                            result.isFailure -> {
                                result.exception()
                            }
                            else -> {
                                result.exception()
                            }
                        }
                    }
                }
            }
        }
    }

    private val _getCityDBUpdateFlow = MutableSharedFlow<UIUpdateData<City>>()
    val getCityDBUpdateFlow: SharedFlow<UIUpdateData<City>> = _getCityDBUpdateFlow
    /**
     * Checks one city on demand and sends an empty dbVer as "0". On success it stores the result
     * on city.update and emits the city; on failure it emits ERROR with the exception message.
     * Both outcomes carry the same City in data.
     */
    fun getCityDBUpdate(city: City, dbVer: String = "") {
        cityUpdate = null
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = ApiModule.get().checkDBUpdate(city.ecity, dbVer.ifEmpty { "0" })
                when {
                    result.isSuccess -> {
                        city.update = result.getOriginalData()
                        cityUpdate = city
                        withContext(Dispatchers.Main) {
                            _getCityDBUpdateFlow.emit(UIUpdateData(state = UIUpdate.State.SUCCESS, data = city))
                        }
                    }
                    result.isFailure -> {
                        val e = result.exception()
                        withContext(Dispatchers.Main) {
                            _getCityDBUpdateFlow.emit(UIUpdateData(message = e.msg, state = UIUpdate.State.ERROR, data = city))
                        }
                    }
                    else -> {
                        val e = result.exception()
                        withContext(Dispatchers.Main) {
                            _getCityDBUpdateFlow.emit(UIUpdateData(message = e.msg, state = UIUpdate.State.ERROR, data = city))
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans appDataPath + "data" for non-empty subfolders whose name contains "_", split at the
     * first "_". For example, "abc_12" gives ("abc", time, "12"). The Long is the data folder's
     * own lastModified, so it is the same for every entry. The first folder listed wins for a
     * repeated prefix. A missing folder or a null listing gives an empty list.
     */
    private fun getDownloadedList(): ArrayList<Triple<String, Long, String>> {
        val list = ArrayList<Triple<String, Long, String>>()
        val path = UtilCommon.appDataPath + "data"
        val dir = File(path)
        if (dir.exists()) {
            dir.listFiles()?.forEach {
                val name = it.name
                if (name.contains("_")) {
                    val list2 = it.listFiles()
                    if (list2 != null && list2.isNotEmpty()) {
                        val def = name.substring(0, name.indexOf("_"))
                        val city = name.substring(name.indexOf("_") + 1)
                        if (list.none { item -> item.first == def }) {
                            list.add(Triple(def, dir.lastModified(), city))
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * An empty keyword clears results with no header. Otherwise the keyword is lowercased and
     * quoted so regex characters match literally, and a city is kept when its ecity or city starts
     * with it and has no whitespace after the prefix. Example: "sh" matches "shanghai" but not
     * "Shanghai", since only the keyword is lowercased, nor "sh x".
     */
    fun searchCity(keyword: String) {
        if (keyword.isEmpty()) {
            searchItems.clear()
        } else {
            var key = keyword
            key = key.lowercase(Locale.ROOT)
            val regex = "^(${Pattern.quote(key)})\\S*"
            val pattern = Pattern.compile(regex)
            val list = ArrayList<City>()
            cityList.forEach {
                val ecity = it.ecity
                val city = it.city
                val matchEn = pattern.matcher(ecity).matches()
                val matchCn = pattern.matcher(city).matches()
                if (matchEn || matchCn) {
                    list.add(it)
                }
            }
            searchItems.clear()
            // The header always comes first; with no matches the shared empty-result placeholder
            // follows it.
            searchItems.add("搜索结果")
            if (list.isEmpty()) {
                searchItems.add(searchItemPlaceHolder)
            } else {
                searchItems.addAll(list)
            }
        }
    }

    //搜索适配器
    val searchAdapter = SearchCityAdapter()
    val searchItems = ObservableArrayList<Any>()
    val searchItemBinding = OnItemBindClass<Any>().apply {
        map(City::class.java, OnItemBind<City> { itemBinding, _, item ->
            itemBinding.set(3, R.layout.list_item_search_city)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psCityClick.onNext(item)
                    }
                })
        })
        // This listener overrides nothing, so tapping the search placeholder runs only the
        // interface's own defaults.
        map(PlaceHolder::class.java, OnItemBind<PlaceHolder> { itemBinding, _, item ->
            itemBinding.set(3, R.layout.list_item_placeholder)
                .bindExtra(4, object : OnItemPlaceHolderClickListener {

                })
        })
        map(String::class.java, OnItemBind<String> { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_city_head)

        })
    }
    private val searchItemPlaceHolder = PlaceHolder("暂无搜索结果", R.mipmap.img_search_empty)
    // The last state is kept for a listener that comes late, such as a progress dialog whose view is made after a quick download's end.
    private val _downCityDataFlow = MutableSharedFlow<UIUpdateData<City>>(replay = 1)
    val downCityDataFlow: SharedFlow<UIUpdateData<City>> = _downCityDataFlow
    /**
     * No replay: progress values emitted before the screen collects are dropped.
     */
    private val _downCityProgressFlow = MutableSharedFlow<Int>()
    val downCityProgressFlow: SharedFlow<Int> = _downCityProgressFlow
    private var downloadJob: Job? = null
    /**
     * Non-null only while a download runs, and isDownloading reports it. The callbacks read this
     * field rather than the city parameter, so once cancelDownload clears it, late callbacks touch
     * no row.
     */
    private var downloadingCity: City? = null
    var bundle = Bundle()
    /**
     * Does nothing unless the city has a pending update. Row progress starts at 1, and a reported
     * 0 is raised to 1, so progress stays nonzero while the download runs; 0 is the value written
     * on error, completion and cancel.
     */
    fun downCityData(city: City) {
        val update = city.update
        if (update != null) {
            downloadingCity = city
            downloadJob = viewModelScope.launch {
                downloadingCity?.let {
                    it.downloadProgress = 1
                    updateDownloadProgress(items, it, adapter)
                    updateDownloadProgress(searchItems, it, searchAdapter)
                }
                _downCityDataFlow.emit(UIUpdateData(state = UIUpdate.State.START))
                // The three lambdas handle failure, progress and completion in that order; success
                // marks the city downloaded and clears its update.
                ApiModule.get().download(update.url, {
                    downloadingCity?.let {
                        it.downloadProgress = 0
                        updateDownloadProgress(items, it, adapter)
                        updateDownloadProgress(searchItems, it, searchAdapter)
                    }
                    _downCityDataFlow.emit(UIUpdateData(message = it.msg, state = UIUpdate.State.ERROR))
                    downloadingCity = null
                }, { _, _, progress ->
                    _downCityProgressFlow.emit(progress)
                    downloadingCity?.let {
                        it.downloadProgress = if (progress == 0) 1 else progress
                        updateDownloadProgress(items, it, adapter)
                        updateDownloadProgress(searchItems, it, searchAdapter)
                    }
                }, {
                    downloadingCity?.let {
                        it.downloadProgress = 0
                        it.isDownload = true
                        it.update = null
                        updateDownloadProgress(items, it, adapter)
                        updateDownloadProgress(searchItems, it, searchAdapter)
                    }
                    // The data value is read before downloadingCity is cleared on the next line,
                    // so the finished city is the one sent.
                    _downCityDataFlow.emit(UIUpdateData(state = UIUpdate.State.SUCCESS, data = downloadingCity))
                    downloadingCity = null
                })
            }
        }
    }

    /**
     * Setting the same object at its index fires the ObservableArrayList change callback, and
     * notifyItemChanged rebinds the row. indexOf returns -1 when the list does not currently
     * contain the city, for example search results that don't show it, and then nothing happens.
     */
    private fun updateDownloadProgress(
        list: ObservableArrayList<Any>,
        city: City,
        adapter: BindingRecyclerViewAdapter<Any>
    ) {
        val index = list.indexOf(city)
        if (index != -1) {
            list[index] = city
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Cancels the job and resets the progress of the city's row in items only; search rows keep
     * their last progress.
     */
    fun cancelDownload() {
        downloadJob?.cancel()
        downloadingCity?.apply {
            val index = items.indexOf(this)
            val item = items[index] as City
            item.downloadProgress = 0
            items[index] = item
            adapter.notifyItemChanged(index)
        }
        downloadingCity = null
    }

    /**
     * True from the start of downCityData until its error or completion callback runs, or until
     * cancelDownload.
     */
    fun isDownloading() = downloadingCity != null
}
