/*
 * Keeps the list of collected stations for a screen and handles adding or removing a station from
 * the collection. getCollectionList reads the saved names on the IO dispatcher and looks each one
 * up in MetroDB. It then fills items on the main thread, or adds a single empty-state PlaceHolder
 * when nothing is saved. itemBinding gives each element type in items its row layout and listener,
 * so a row tap goes to psItemClick and a child tap toggles the collection. collectStation and
 * cancelCollectStation write to the database, update the row when given a position, and report
 * success or failure on their own SharedFlow.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.OnItemPlaceHolderClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.adapter.StationAdapter
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.main.model.StationCollection
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Station

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class StationCollectionVm(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Emits the Station of each tapped row so that an observer can react to it.
     */
    val psItemClick = PublishSubject.create<Station>()

    /**
     * The same PlaceHolder instance is reused each time the list is empty.
     */
    internal val mPlaceHolder = PlaceHolder()
    val stationAdapter = StationAdapter()
    val items = ObservableArrayList<Any>()
    // Binding variable 3 holds the item, variable 4 its click listener
    val itemBinding = OnItemBindClass<Any>().apply {
        map(Station::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_station_collection).bindExtra(
                4,
                object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psItemClick.onNext(item)
                    }

                    // The current isCollect flag picks the action, so a collected station is
                    // removed and any other station is added.
                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                        if (!item.isCollect) {
                            collectStation(item, position)
                        } else {
                            cancelCollectStation(item, position)
                        }
                    }
                })
        }
        // Both placeholder handlers only call the interface defaults.
        map(PlaceHolder::class.java) { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_collection_empty)
                .bindExtra(4, object : OnItemPlaceHolderClickListener {
                    override fun onReloadClick() {
                        super.onReloadClick()
                    }

                    override fun onOtherClick() {
                        super.onOtherClick()
                    }
                })
        }
    }

    /**
     * Each time this runs, the contents of items are replaced, not added to.
     */
    fun getCollectionList() {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val dao = MetroRecordDB.getInstance(getApplication()).stationCollectionDao()
                val list = dao.getAll()
                val loaded = ArrayList<Any>()
                if (list.isNotEmpty()) {
                    list.forEach {
                        // A single saved name can resolve to several Station objects, and each one
                        // is marked as collected.
                        loaded.addAll(MetroDB.sInstance.getStationDetails(arrayListOf(it.stationName)).map { station ->
                            station.isCollect = true
                            station
                        })
                    }
                } else {
                    with(mPlaceHolder) {
                        state = PlaceHolder.State.EMPTY
                        prompt = "收藏的站点将会展示在这里"
                        icon = R.mipmap.img_station_not_opened
                    }
                    loaded.add(mPlaceHolder)
                }
                // Changes to the ObservableArrayList reach the bound views, so the swap runs on
                // the main thread.
                withContext(Dispatchers.Main) {
                    items.clear()
                    items.addAll(loaded)
                }
            }
        }
    }

    /**
     * With no replay, a result emitted while nothing is collecting is dropped.
     */
    private val _collectStationFlow = MutableSharedFlow<Boolean>()
    val collectStationFlow: SharedFlow<Boolean> = _collectStationFlow
    /**
     * With the default position of -1, only the database is written, and items and the adapter
     * stay untouched.
     */
    fun collectStation(station: Station, position: Int = -1) {
        viewModelScope.launch {
            try {
                val dao = MetroRecordDB.getInstance(getApplication()).stationCollectionDao()
                // The current time is used as the first argument. A null cName is stored as an
                // empty name.
                dao.insert(StationCollection(System.currentTimeMillis(), stationName = station.cName.orEmpty()))
                if (position != -1) {
                    station.isCollect = true
                    items[position] = station
                    stationAdapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                // Any exception from the insert or the row update is reported as false, and the
                // early return skips the true result.
                _collectStationFlow.emit(false)
                return@launch
            }
            _collectStationFlow.emit(true)
        }
    }

    private val _cancelCollectStationFlow = MutableSharedFlow<Boolean>()
    val cancelCollectStationFlow: SharedFlow<Boolean> = _cancelCollectStationFlow
    /**
     * Works like collectStation, but deletes the record by station name and clears isCollect.
     */
    fun cancelCollectStation(station: Station, position: Int = -1) {
        viewModelScope.launch {
            try {
                val dao = MetroRecordDB.getInstance(getApplication()).stationCollectionDao()
                dao.delete(station.cName.orEmpty())
                if (position != -1) {
                    station.isCollect = false
                    items[position] = station
                    stationAdapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                _cancelCollectStationFlow.emit(false)
                return@launch
            }
            _cancelCollectStationFlow.emit(true)
        }
    }
}
