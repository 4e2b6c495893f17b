/*
 * Wraps a MetroMapView inflated into a parent view and loads the newest metro data for the current
 * city from app storage. initData resets the view and calls findMapAndDataPath to pick the newest
 * "<city>_<timestamp>" directory, deleting older ones; it returns the map image path, the database
 * path and the version. The database is then loaded on an IO coroutine, which fills the view's
 * station list and reports success with that version. View events, and missing-data cases, are
 * relayed to the listener given by setMetroListener. Set that listener before initData, otherwise
 * every callback is dropped.
 */
package cn.zaltador.metro.metroview

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import cn.zaltador.metro.metroview.databinding.MetroViewMetroMapBinding
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.ui.widget.MetroMapView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MetroMap(activity: Activity, parentView: ViewGroup) : MetroMapView.MetroMapViewListener {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob())
    internal lateinit var mBinding: MetroViewMetroMapBinding

    init {
        val inflate = MetroViewMetroMapBinding.inflate(activity.layoutInflater, parentView, true)
        this.mBinding = inflate
        // The view reports its events to this object, which relays them to mListener.
        mBinding.metroView.setListener(this)
    }

    val metroMapView: MetroMapView
        get() = mBinding.metroView

    /**
     * Calls the init callback and clears the view before searching for data. When no data is
     * found, findMapAndDataPath has already reported onNoData.
     */
    fun initData() {
        init()
        mBinding.metroView.resetStation()
        mBinding.metroView.reset()
        dataPath = findMapAndDataPath(MetroMapPrefs.eCity)
        if (dataPath != null && dataPath!!.size == 3) {
            // Array layout is [0] map image path, [1] database path, [2] version string. The
            // database is loaded asynchronously, while the image is set right away.
            dataPath?.get(1)?.let { initDB(it, dataPath?.get(2) ?: "") }
            dataPath?.get(0)?.let { mBinding.metroView.initMetroMapImg(it) }
        } else if (dataPath != null) {
            noData()
        }
    }

    /* 地铁地图View监听接口 */
    private var mListener: MetroMapView.MetroMapViewListener? = null

    /**
     * 设置地铁地图View监听接口
     *
     * @param listener 地铁地图View监听接口
     */
    fun setMetroListener(listener: MetroMapView.MetroMapViewListener) {
        mListener = listener
    }

    private fun initDB(tempDbPath: String, ver: String) {
        scope.launch {
            // All queries run in sequence on the IO dispatcher after init. The station list is
            // assigned and onInitMetroMapSuccess is invoked from that background thread, not the
            // main thread.
            withContext(Dispatchers.IO) {
                MetroDB.sInstance.cleanCache()
                MetroDB.sInstance.init(tempDbPath)
                val sl = MetroDB.sInstance.queryAllStation()
                mBinding.metroView.stationList = sl
                MetroDB.sInstance.queryTransferStationOnLine()
                MetroDB.sInstance.queryLineByStationAll()
                MetroDB.sInstance.queryStationByLineIdAll()
                MetroDB.sInstance.queryAllLineDirection()
                onInitMetroMapSuccess(ver)
            }
        }
    }

    private var dataPath: Array<String?>? = null//最新数据地址

    /**
     * 获取最新的 metromap 和 db文件地址
     *
     * @return mapImgPath:metroDBFilePath:dbVersion
     */
    private fun findMapAndDataPath(eCity: String?): Array<String?>? {
        // The data root is appDataPath followed by "data". Each city keeps its data in a
        // subdirectory of it.
        val dataPathDir = File(UtilCommon.appDataPath + Constants.DIR_DATA)
        val metroDataDirs = ArrayList<File>()
        //地铁地图图片
        var mapImgPath: String? = null
        //地铁数据库文件
        var metroDBFilePath: String? = null
        //地铁数据库版本
        var dbVersion: Long = 0

        if (!dataPathDir.exists()) {
            noData()
            return null
        }

        dataPathDir.listFiles()?.forEach {
            if (!it.isDirectory) {
                return@forEach
            }
            // The city key is the text before the first "_". For example, "abc_123" gives "abc",
            // and a name with no "_" is compared whole. A null eCity never matches.
            val fileSplit = it.name.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            if (fileSplit.toTypedArray()[0] == eCity) {
                metroDataDirs.add(it)
            }
        }

        if (metroDataDirs.isEmpty()) {
            noData()
            return null
        }

        var finalMetroDataDir: File? = null
        // Keeps only the directory with the largest timestamp and deletes every other match. With
        // abc_5, abc_9 and abc_7: abc_5 is kept, then deleted when abc_9 wins, and abc_7 is
        // deleted, leaving abc_9 with version 9.
        for (metroDataFile in metroDataDirs) {
            //如果文件目录名无法获取到时间戳 则删除
            var curTimeStamp: Long = 0
            val index = metroDataFile.name.indexOf("_")
            if (index != -1) {
                try {
                    // Takes everything after the first "_". If it isn't a number, the directory is
                    // deleted here and the timestamp stays 0, so it also lands in the delete
                    // branch below.
                    curTimeStamp = java.lang.Long.parseLong(metroDataFile.name.substring((index + 1)))
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    FileUtils.delete(metroDataFile)
                }

            }
            if (curTimeStamp > dbVersion) {
                if (finalMetroDataDir != null) {
                    FileUtils.delete(finalMetroDataDir)
                }
                finalMetroDataDir = metroDataFile
                dbVersion = curTimeStamp
            } else {
                FileUtils.delete(metroDataFile)
            }
        }
        // Null when every candidate had a timestamp of 0 or less.
        if (finalMetroDataDir == null) {
            noData()
            return null
        }

        //获取metromap 文件
        val lists = finalMetroDataDir.listFiles()?.toList()
        if (lists == null) {
            noData()
            return null
        }
        // Directories sort before files, and entries of the same kind sort by name.
        val metroLines = lists.sortedWith(java.util.Comparator<File> { o1, o2 ->
            if (o1.isDirectory && o2.isFile) -1
            else if (o1.isFile && o2.isDirectory) 1
            else o1.name.compareTo(o2.name)
        })
        // The key becomes the name of the last sorted entry containing "version", or stays
        // "version2" if there is none.
        var metroMapImgFileNameKey = "version2"
        metroLines.forEach {
            if (it.name.contains("version")) {
                metroMapImgFileNameKey = it.name
            }
        }
        // The map image is any file whose name contains the key, and the database is the file
        // named exactly like its directory, e.g. "abc_9". If several files match, the last one
        // wins.
        metroLines.forEach {
            if (it.isFile) {
                //查找地铁地图
                if (it.name.contains(metroMapImgFileNameKey)) {
                    mapImgPath = it.absolutePath
                }
                //地铁数据库文件
                if (TextUtils.equals(it.name, finalMetroDataDir.name)) {
                    metroDBFilePath = it.absolutePath
                }
            }
        }
        if (TextUtils.isEmpty(mapImgPath) || TextUtils.isEmpty(metroDBFilePath)) {
            noData()
            return null
        }
        // The version is the winning timestamp as a decimal string.
        return arrayOf(mapImgPath, metroDBFilePath, java.lang.Long.toString(dbVersion))
    }

    /**
     * Builds the route in order: each part's start station and via stations, plus the end station
     * of the last part only, since a part's end is the next part's start. For parts A→(B)→C and
     * C→(D)→E this gives A,B,C,D,E. C also goes into stationLineList, with preLineId set to the
     * first part's line. Any null aborts the whole update through the catch.
     */
    fun showTransferPlan(transfer: Transfer) {
        val stationList = ArrayList<Station>()
        val lineMap = LinkedHashMap<Int, Line>()
        val stationLineList = ArrayList<Station>()
        try {
            for ((index, transferPart) in transfer.transferPartList.withIndex()) {
                stationList.add(transferPart.startStation!!.station!!)
                if (transferPart.viaStationList != null) {
                    for (viaStation in transferPart.viaStationList!!) {
                        stationList.add(viaStation.station!!)
                    }
                }
                if (index == transfer.transferPartList.size - 1) {
                    stationList.add(transferPart.endStation!!.station!!)
                }
                //设置当前线路换乘前一站台的所在线路
                if (index > 0) {
                    transferPart.startStation!!.station!!.preLineId = transfer.transferPartList[index - 1].line!!.id
                    stationLineList.add(transferPart.startStation!!.station!!)
                }
                // The map keeps insertion order. A repeated line id keeps its first position but
                // takes the latest Line.
                lineMap[transferPart.line!!.id] = transferPart.line!!
            }
            metroMapView.setTransferStationList(stationList, lineMap, stationLineList)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("换乘数据异常")
        }

    }

    fun closeTransferPlan() {
        metroMapView.resetStation()
    }

    private fun noData() {
        onNoData()
    }

    /**
     * 更新地铁站信息
     */
    fun setFacilityData(list: MutableList<String>) {
        metroMapView?.updateStationFacility(list, false)
    }

    /**
     * 恢复站点设施信息到默认状态
     */
    fun removeFacilityStatus() {
        // Clears facility data and the highlighted station, then redraws. postInvalidate may be
        // called from any thread.
        metroMapView?.let {
            it.facilityList.clear()
            //隐藏设施图标
            it.isFacilityView = false
            it.setShowingStation(null)
            //刷新View
            it.postInvalidate()
        }
    }

    /**
     * 获取当前选择的车站 A车站或B车站 换乘站
     *
     * @return String 格式:A车站,B车站,换乘站1,换乘站2
     */
    fun needSearchFacilityStations(isAllStation: Boolean = true): String {
        val buffer = StringBuffer()

        // With the default true this returns an empty string straight away, so the names are only
        // collected when false is passed.
        if (isAllStation) return buffer.toString()

        // Order is start, end, then via stations. For start X, end Y and via Z the result is
        // "X,Y,Z" once the trailing comma is cut.
        metroMapView?.startStation?.let {
            buffer.append(it.cName)
            buffer.append(",")
        }
        metroMapView?.endStation?.let {
            buffer.append(it.cName)
            buffer.append(",")
        }
        metroMapView?.viaStationList?.forEach {
            buffer.append(it.cName)
            buffer.append(",")
        }
        return if (buffer.isNotEmpty()) buffer.substring(0, buffer.length - 1) else ""
    }

    /**
     * This and the following overrides only relay to mListener. When no listener is set, the event
     * is silently ignored.
     */
    override fun onInitMetroMapSuccess(dbVer: String) {
        if (mListener != null) {
            mListener!!.onInitMetroMapSuccess(dbVer)
        }
    }

    override fun onMoveStationToCenter(station: Station) {
        if (mListener != null) {
            mListener!!.onMoveStationToCenter(station)
        }
    }

    override fun onMetroMapScroll() {
        if (mListener != null) {
            mListener!!.onMetroMapScroll()
        }
    }

    override fun onClickStationInfo(station: Station, isFacility: Boolean) {
        if (mListener != null) {
            mListener!!.onClickStationInfo(station, isFacility)
        }
    }

    override fun onHideStationInfo() {
        if (mListener != null) {
            mListener!!.onHideStationInfo()
        }
    }

    /**
     * Also reached through noData() whenever findMapAndDataPath finds nothing usable.
     */
    override fun onNoData() {
        if (mListener != null) {
            mListener!!.onNoData()
        }
    }

    /**
     * Invoked first in initData, before any view reset or data lookup.
     */
    override fun init() {
        if (mListener != null) {
            mListener!!.init()
        }
    }
}
