/*
 * Serves a metro map from one SQLite file: it answers station, line, direction, exit, fare and
 * operating-hour queries and builds ranked route plans between two stations. Every query goes
 * through one lazily opened connection whose path init sets; with no path or no file each query
 * returns its empty or zero default. Six in-memory caches are filled on first use by their loader
 * methods and emptied only by cleanCache. queryStationByLineId, stationIsOpen and the
 * station-detail lookups read their caches without loading them, so queryStationByLineIdAll and
 * queryLineByStationAll must run before route planning or those lookups. Route planning starts in
 * queryTransfer, which tries shared lines for a direct plan or else expands transfer stations
 * level by level in findTransferPlan; handleTransferPlan turns each station and line sequence into
 * a timed and priced Transfer, and filtePlanNew prunes and ranks the results.
 */
package cn.zaltador.metro.metroview.db

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Pair
import cn.zaltador.metro.metroview.common.UtilCommon
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineOperatingInfo
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.LineStation2
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer
import cn.zaltador.metro.metroview.model.TransferData
import cn.zaltador.metro.metroview.model.TransferPart
import cn.zaltador.metro.metroview.model.TransferRecord
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.Utils
import com.github.promeg.pinyinhelper.Pinyin
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import kotlin.math.roundToInt

/**
 * Instances come only from the internal constructor, and the shared one is sInstance in the
 * companion object. Its state is the connection, its path and the caches below. Every public query
 * reads through database_, so a read-only connection is what stays open between calls.
 */
class MetroDB internal constructor() {

    /**
     * The one connection, reused by getDataBase while it is open and in the requested mode.
     * close() closes it without clearing this field, so getDataBase later sees isOpen false and
     * reopens.
     */
    private var database: SQLiteDatabase? = null
    /**
     * Path of the database file, set only by init. While it is null or empty, getDataBase returns
     * null and every query returns its empty or zero default.
     */
    private var dbPath: String? = null
    /**
     * Cache of every row with lineinfo.iskt = 1 on a line present in the line table, one
     * LineStation per row carrying kind, pm and the cumulative time value. It is loaded by reading
     * allLineStationObj, and only queryViaStationByLineId reads it, sorting its own slice.
     */
    private val allLineStation: ArrayList<LineStation> = arrayListOf()
    /**
     * [queryAllTransferStation]
     */
    private var transferStationMap: HashMap<String, Station> = hashMapOf()

    /**
     * [queryTransferStationOnLine]
     * String:lineId 换乘地铁站信息
     */
    private var allLineTransferStation: HashMap<String/*lineId*/, HashMap<String/*station*/, Station>> =
        hashMapOf()

    /**
     * [queryLineByStationAll]
     * 经过该站的已开通线路
     * String:站点名称
     */
    private val lineByStationAll: HashMap<String/*station*/, ArrayList<Line>> = hashMapOf()

    /**
     * [queryStationByLineIdAll]
     * 所有线路的所有站点信息
     */
    private var lineStationListAll = arrayListOf<LineStation>()

    /**
     * [queryAllLineDirection]
     * 线路方向信息
     * Pair<String, String>: lineId, kind
     * LineStation: 方向站点信息
     */
    private var allLineDirectionMap = hashMapOf<Pair<String, String>, LineStation>()

    /**
     * Read-only handle used by every query here. Reading it after writableDatabase was used closes
     * the read-write connection and opens a new read-only one.
     */
    private val database_: SQLiteDatabase?
        get() = getDataBase(true)

    /**
     * Read-write counterpart of database_. Reading it closes an open read-only connection, so the
     * two modes never stay open together.
     */
    private val writableDatabase: SQLiteDatabase?
        get() = getDataBase(false)

    /**
     * Returns the cached connection when it is open and matches readOnly; otherwise it closes that
     * connection and opens the file at dbPath again. Opening uses NO_LOCALIZED_COLLATORS, so no
     * locale collation is set up. A missing path or missing file gives null and leaves database
     * null. An open failure is not caught here and propagates as the exception thrown by
     * SQLiteDatabase.openDatabase.
     */
    private fun getDataBase(readOnly: Boolean): SQLiteDatabase? {
        if (database != null && database!!.isOpen) {
            // A connection opened in the other mode cannot be reused, so it is closed and dropped
            // before a new one is opened below.
            if (readOnly == database!!.isReadOnly) {
                return database
            } else {
                database!!.close()
                database = null
            }
        }
        // This check comes after the close above, so a request with no path still closes a
        // mismatched connection before returning null.
        if (dbPath == null || dbPath!!.isEmpty())  {
            return null
        }
        val file = File(dbPath)
        // isFile rejects a directory that happens to have this path, so only a regular file is
        // handed to openDatabase.
        return if (file.exists() && file.isFile) {
            database = SQLiteDatabase.openDatabase(
                dbPath!!,
                null,
                if (readOnly) SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READONLY else SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READWRITE
            )
            database
        } else {
            null
        }
    }

    /**
     * Switching to a different path closes the open connection; TextUtils.equals treats null and
     * null as equal. The new file is opened lazily by the next query. The caches are not touched,
     * so after a path change cleanCache must be called, or data from the previous file keeps being
     * returned.
     */
    fun init(dbPath: String?) {
        if (!TextUtils.equals(this.dbPath, dbPath)) {
            if (database != null) {
                database!!.close()
                database = null
            }
        }
        this.dbPath = dbPath
    }

    /**
     * Closes the connection but keeps the field and the caches; the next query finds isOpen false
     * and reopens the same path.
     */
    fun close() {
        if (database != null) {
            database!!.close()
        }
    }

    /**
     * 获取全部站点
     */
    fun queryAllStation(): ArrayList<Station> {
        // Joins station, lineinfo and line, so each station comes back once per line it lies on.
        // The loop below folds those rows into one Station per sid, keeping the line fields of the
        // row it kept. Scanning datas for every row makes the cost grow with the square of the
        // station count.
        val datas = arrayListOf<Station>()
        // With no connection (no path or no file), the result is an empty list rather than an
        // exception.
        val db = database_ ?: return datas
        val cursor = db.query(
            "station,line,lineinfo",
            arrayOf(
                "station.*",
                "line.line_color",
                "line.linename",
                "line.shortname",
                "line.lineid",
                "station.iskt as stationIsOpened",
                "line.iskt as lineIsOpened",
                "lineinfo.iskt as openedInLine"
            ),
            "station.sid=lineinfo.sid and lineinfo.xid =line.lineid",
            null,
            null, null, null
        )
        while (cursor.moveToNext()) {
            val station = Station()
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            // opened reads the unaliased iskt column, which here can only be the one from
            // station.*. The line and lineinfo flags are projected only under aliases.
            station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("iskt"))
            // openedInLine is lineinfo.iskt, the station's flag on this particular line, as
            // distinct from the station-wide flag above.
            station.isOpenedInLine =
                cursor.getInt(cursor.getColumnIndexOrThrow("openedInLine")) == 1
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
            station.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
            station.lineShortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
            station.lineName = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
            station.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
            station.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))
            // Deduplicates by sid. Example: station 7 is read first on line A with openedInLine 0,
            // then on line B with 1. The B row replaces the A row and is forced to opened = 1, so
            // the kept Station carries line B's name, color and id.
            var isExists = false
            for (i in 0 until datas.size) {
                val staion = datas[i]
                if (staion.id == station.id) {
                    isExists = true
                    // The first row wins unless a later row is opened on its line while the kept
                    // one is not. In that case opened = 1 marks the station usable even if its own
                    // flag said otherwise.
                    if (station.isOpenedInLine && !staion.isOpenedInLine) {
                        station.opened = 1
                        datas[i] = station
                    }
                    break
                }
            }
            if (!isExists) {
                datas.add(station)
            }
        }
        cursor.close()
        return datas
    }

    /**
     * 站点查询
     *
     * @param keyword 拼音或汉字
     * @param filter  逗号分隔的关键字，无结果时去掉这些关键字后重新查询
     * @return 站点信息
     */
    fun queryStation(keyword: String, filter: String): ArrayList<Station> {
        // Chinese-name matches and pinyin matches are collected in separate lists so the Chinese
        // ones can be placed first before the final sort.
        val datas = arrayListOf<Station>()
        val datasZh = arrayListOf<Station>()
        val datasEn = arrayListOf<Station>()
        val db = database_ ?: return datas
        // The Chinese pass runs only when RegexUtils.isZh accepts the keyword. The pinyin pass
        // below always runs, so a Chinese keyword is searched both ways.
        if (RegexUtils.isZh(keyword)) {
            // The keyword is bound twice: first to instr, whose 1-based match position feeds the
            // ORDER BY, then as %keyword% for LIKE. Rows opened on their line come first, then
            // earlier matches, then shorter names, then pinyin order. For example, a name that
            // starts with the keyword has position 1 and sorts ahead of one whose match begins at
            // position 3.
            val cursor = db.query(
                "station,line,lineinfo",
                arrayOf(
                    "station.*",
                    "line.*",
                    "instr(station.zhan ,?) as position",
                    "station.iskt as stationIsOpened",
                    "line.iskt as lineIsOpened",
                    "lineinfo.iskt as openedInLine"
                ),
                "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and zhan like ? ",
                arrayOf(keyword, "%$keyword%"),
                null,
                null,
                "lineinfo.iskt DESC,position ASC, length(station.zhan), station.ezhan ASC"
            )
            while (cursor.moveToNext()) {
                val station = Station()
                station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("iskt"))
                station.isOpenedInLine =
                    cursor.getInt(cursor.getColumnIndexOrThrow("openedInLine")) == 1
                station.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
                station.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
                station.lineShortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
                station.lineName = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
                station.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))

                station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
                station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
                station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
                station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
                station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
                station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
                station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
                station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
                station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
                station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
                station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))

                // Same sid folding as in queryAllStation, applied within the Chinese results only.
                var isExists = false
                for (i in 0 until datasZh.size) {
                    val staion = datasZh[i]
                    if (staion.id == station.id) {
                        isExists = true
                        if (station.isOpenedInLine && !staion.isOpenedInLine) {
                            station.opened = 1
                            datasZh[i] = station
                        }
                        break
                    }
                }
                // Only a station seen for the first time pays for this second query. It lists
                // every line passing any station with the same Chinese name, so stations that
                // share a name on different lines share one passLineList.
                if (!isExists) {
                    var linesCursor: Cursor? = null
                    try {
                        linesCursor = db.query(
                            " lineinfo, station,line",
                            arrayOf(
                                "station.zhan",
                                "line.*",
                                "line.iskt as lineIsOpened",
                                "lineinfo.iskt as openedInLine"
                            ),
                            "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ?",
                            arrayOf(station.cName),
                            null, null, "station.zhan"
                        )


                        while (linesCursor.moveToNext()) {
                            val line = Line()

                            line.lineColor = linesCursor.getString(linesCursor.getColumnIndexOrThrow("line_color"))
                            line.name = linesCursor.getString(linesCursor.getColumnIndexOrThrow("linename"))
                            line.shortName =
                                linesCursor.getString(linesCursor.getColumnIndexOrThrow("shortname"))
                            line.opened = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineIsOpened"))
                            line.lineType = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineType"))

                            val stationIsOpenendInLine =
                                linesCursor.getInt(linesCursor.getColumnIndexOrThrow("openedInLine"))

                            // Lines are deduplicated by realName, so two Line rows with the same
                            // realName appear once in passLineList.
                            if (station.passLineList.none { it.realName == line.realName }) {
                                station.passLineList.add(line)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure in the line lookup is printed and swallowed; the station is
                        // still added below with whatever lines were collected.
                        e.printStackTrace()
                    } finally {
                        // The finally block closes the sub-cursor even when reading it threw.
                        linesCursor?.close()
                    }

                    datasZh.add(station)
                }
            }

            cursor.close()
        }
        // Pinyin.toPinyin converts each Chinese character to its pinyin and joins them with no
        // separator. Characters that are not Chinese pass through unchanged, so a pinyin keyword
        // reaches this query as typed.
        val pinyin = Pinyin.toPinyin(keyword, "")
        // Same query shape as the Chinese pass, but matched against ezhan. SQLite LIKE ignores
        // ASCII letter case, while instr, used only for ordering, does not.
        val cursor = db.query(
            "station,line,lineinfo",
            arrayOf(
                "station.*",
                "line.*",
                "instr(station.ezhan ,?) as position",
                "station.iskt as stationIsOpened",
                "line.iskt as lineIsOpened",
                "lineinfo.iskt as openedInLine"
            ),
            "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and ezhan like ?",
            arrayOf(pinyin, "%$pinyin%"),
            null,
            null,
            " lineinfo.iskt DESC, position ASC, length(station.zhan), station.ezhan ASC"
        )
        while (cursor.moveToNext()) {
            val station = Station()
            station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("iskt"))
            station.isOpenedInLine =
                cursor.getInt(cursor.getColumnIndexOrThrow("openedInLine")) == 1
            station.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
            station.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
            station.lineShortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
            station.lineName = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
            station.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))

            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))

            // Folding by sid within the pinyin results mirrors the Chinese pass.
            var isExists = false
            for (i in 0 until datasEn.size) {
                val staion = datasEn[i]
                if (staion.id == station.id) {
                    isExists = true
                    if (station.isOpenedInLine && !staion.isOpenedInLine) {
                        station.opened = 1
                        datasEn[i] = station
                    }
                    break
                }
            }

            // A station is skipped when the Chinese pass already holds one equal to it by
            // Station.equals, so a keyword matching both ways is listed once.
            if (!isExists && !datasZh.contains(station)) {
                var linesCursor: Cursor? = null
                try {
                    linesCursor = db.query(
                        " lineinfo, station,line",
                        arrayOf(
                            "station.zhan",
                            "line.*",
                            "line.iskt as lineIsOpened",
                            "lineinfo.iskt as openedInLine"
                        ),
                        "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ?",
                        arrayOf(station.cName),
                        null, null, "station.zhan"
                    )
                    while (linesCursor.moveToNext()) {
                        val line = Line()
                        line.lineType = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineType"))
                        line.lineColor = linesCursor.getString(linesCursor.getColumnIndexOrThrow("line_color"))
                        line.name = linesCursor.getString(linesCursor.getColumnIndexOrThrow("linename"))
                        line.shortName = linesCursor.getString(linesCursor.getColumnIndexOrThrow("shortname"))
                        line.opened = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineIsOpened"))
                        val stationIsOpenendInLine =
                            linesCursor.getInt(linesCursor.getColumnIndexOrThrow("openedInLine"))

                        if (station.passLineList.none { it.realName == line.realName }) {
                            station.passLineList.add(line)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    linesCursor?.close()
                }
                datasEn.add(station)
            }
        }
        cursor.close()
        // Chinese matches are placed first. Because sortWith below is stable, they keep that lead
        // among stations the comparator ranks equal.
        datas.addAll(datasZh)
        datas.addAll(datasEn)

        // Fallback when nothing matched: each comma-separated part of filter is removed from the
        // keyword. If at least one part occurred and something remains, the search is repeated on
        // the remainder. Example: with filter "站", the keyword "东站" is retried as "东".
        if (datas.isEmpty()) {
            if (filter.isNotEmpty()) {
                var isContainsNotOpened = false
                var key = keyword
                val parts = filter.split(",")
                parts.forEach { line ->
                    if (keyword.contains(line)) {
                        isContainsNotOpened = true
                    }
                    key = key.replace(line, "")
                }

                // The recursive call applies the same filter. Its results arrive already sorted
                // and are sorted again with the rest below.
                if (isContainsNotOpened && !TextUtils.isEmpty(key)) {
                    val list = queryStation(key, filter)
                    datas.addAll(list)
                }
            }
        }
        // Orders by opened descending, then stations opened on their line first, then lineOpened
        // descending, then lineId ascending; see compareStationsByQuery.
        datas.sortWith(Comparator { o2: Station, o3: Station -> compareStationsByQuery(o2, o3) })
        return datas
    }

    /**
     * 查询所有地铁线路
     *
     * @return 地铁线路
     */
    fun queryAllLine(): ArrayList<Line> {
        // Returns one Line per row of the line table in rank order. opened is not read here, so it
        // keeps whatever value a new Line starts with.
        val datas = arrayListOf<Line>()
        val db = database_ ?: return datas
        val cursor = db.query(
            "line", null, null, null, null, null, "line.rank ASC"
        )
        while (cursor.moveToNext()) {
            val line = Line()
            line.lineType = cursor.getInt(cursor.getColumnIndexOrThrow("lineType"))
            line.id = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))
            line.name = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
            line.shortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
            line.info = cursor.getString(cursor.getColumnIndexOrThrow("lineinfo"))
            line.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
            datas.add(line)
        }
        cursor.close()
        return datas
    }

    /**
     * 查询所有线路及其站点
     *
     * @return 线路与站点的对应列表
     */
    fun queryAllLineStation(): ArrayList<LineStation2> {
        // Builds one LineStation2 per station row of each line. Only kind 1 and kind 3 rows are
        // read, so each line is walked in a single direction, in rank, lineid and pm order.
        val datas = arrayListOf<LineStation2>()
        val db = database_ ?: return datas
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "station,line,lineinfo",
                arrayOf(
                    "line.lineid",
                    "line.linename",
                    "line.lineType",
                    "line.shortname",
                    " line.lineinfo",
                    "line.line_color",
                    "station.* ",
                    "station.iskt as stationIsOpened",
                    "line.iskt as lineIsOpened",
                    "lineinfo.iskt as openedInLine"
                ),
                "lineinfo.xid=line.lineid and lineinfo.sid=station.sid and (lineinfo.kind=1 or lineinfo.kind=3)",
                null, null,
                null,
                " line.rank ASC, line.lineid ASC, lineinfo.pm ASC"
            )
            // ml remembers the current line name and index counts the opened stations already
            // passed on it. Both persist across rows because the rows of one line arrive together.
            var ml = ""
            var index = 0
            while (cursor.moveToNext()) {
                val line = Line()
                line.lineType = cursor.getInt(cursor.getColumnIndexOrThrow("lineType"))
                line.id = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))
                line.name = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
                line.shortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
                line.info = cursor.getString(cursor.getColumnIndexOrThrow("lineinfo"))
                line.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
                line.opened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
                // 换线后序号从0开始，同一线路内只在站点开通时递增
                if (ml.isEmpty() || ml != line.name) {
                    // The reset is keyed on the line name, not the id, so two consecutive lines
                    // with the same name share one counter.
                    line.name?.let { ml = it }
                    index = 0
                }
                val station = Station()
                // Example for one line: stations A (opened), B (not opened) and C (opened) get
                // index 0, 1 and 1, because the counter rises only after an opened station.
                station.index = index
                station.lineId = line.id
                station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("iskt"))
                station.isOpenedInLine =
                    cursor.getInt(cursor.getColumnIndexOrThrow("openedInLine")) == 1
                station.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
                station.lineShortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
                station.lineName = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
                station.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))
                station.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))

                station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
                station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
                station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
                station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
                station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
                station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
                station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
                station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
                station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
                station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
                station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))

                // Per-station query for the other lines to show at a transfer. It reads rows on
                // lineType 1 lines where this station name is flagged as a transfer. A line is
                // kept only when the station is opened on it, it differs from the current line by
                // realName, and it is not already listed by name.
                var linesCursor: Cursor? = null
                try {
                    linesCursor = db.query(
                        " lineinfo, station,line",
                        arrayOf(
                            "station.zhan",
                            "line.*",
                            "line.iskt as lineIsOpened",
                            "lineinfo.iskt as openedInLine"
                        ),
                        "lineinfo.sid=station.sid and lineinfo.transfer==1 and line.lineid==lineinfo.xid and station.zhan = ? and line.lineType=1",
                        arrayOf(station.cName),
                        null, null, "station.zhan"
                    )


                    while (linesCursor.moveToNext()) {
                        val line2 = Line()

                        line2.lineType = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineType"))
                        line2.lineColor = linesCursor.getString(linesCursor.getColumnIndexOrThrow("line_color"))
                        line2.name = linesCursor.getString(linesCursor.getColumnIndexOrThrow("linename"))
                        line2.shortName = linesCursor.getString(linesCursor.getColumnIndexOrThrow("shortname"))
                        line2.opened = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("lineIsOpened"))
                        val isOpend = linesCursor.getInt(linesCursor.getColumnIndexOrThrow("openedInLine"))

                        if (isOpend == 1 && station.passLineList.none { it.name == line2.name }) {
                            if (line2.realName != line.realName)
                                station.passLineList.add(line2)
                        }
                    }
                } catch (e: Exception) {
                    // Errors in the transfer-line lookup are printed, and the station keeps the
                    // lines gathered so far.
                    e.printStackTrace()
                } finally {
                    linesCursor?.close()
                }

                val lineStation2 = LineStation2()
                lineStation2.line = line
                lineStation2.station = station
                datas.add(lineStation2)
                // The counter is incremented after the row is stored, so a station's own index
                // does not count itself.
                if (station.isOpenedInLine) {
                    index += 1
                }
            }
        } catch (exception: SQLException) {
            // An SQL error ends the walk early, and the rows already built are returned.
            exception.printStackTrace()
        } finally {
            cursor?.close()
        }

        return datas
    }

    /**
     * 查询选中的线路和车站所有的站点
     *
     * @param lineId      线路id
     * @param stationName 车站名称
     * @return 线路和车站所有的站点
     */
    fun queryStationByLineId(lineId: Int, stationName: String?): ArrayList<LineStation> {
        // Reads only lineStationListAll and never queries the database, so it returns an empty
        // list until queryStationByLineIdAll has filled that cache. The result holds the entries
        // for every direction (kind) in which the station lies on the line.
        val datas = arrayListOf<LineStation>()
        for (station in lineStationListAll) {
            // station!! relies on every cached entry having its Station set, which
            // queryStationByLineIdAll always does. The cache can list the same entry several
            // times, and contains drops the repeats as judged by LineStation.equals.
            if (station.lineId == lineId && station.station!!.cName == stationName && !datas.contains(
                    station
                )
            ) {
                datas.add(station)
            }
        }
        return datas
    }

    /**
     * 查询选中的线路和车站所有的站点
     *
     * @param lineId      线路id
     * @param stationName 车站名称
     * @return 线路和车站所有的站点 包含未开通的站点
     */
    fun queryStationByLineIdIncludeNotOpened(lineId: Int, stationName: String): ArrayList<LineStation> {
        // Gives the same shape of result as queryStationByLineId, but reads straight from the
        // database with no opened filter: one LineStation per direction, ordered by kind.
        val datas = arrayListOf<LineStation>()
        val db = database_ ?: return datas
        val cursor = db.query(
            "lineinfo, station",
            arrayOf(
                "lineinfo.xid",
                "lineinfo.kind",
                "lineinfo.pm",
                "lineinfo.transfer",
                "lineinfo.stime",
                "lineinfo.etime",
                "lineinfo.time",
                "station.*",
                "lineinfo.iskt as openedInLine"
            ),
            "lineinfo.xid=? AND lineinfo.sid=station.sid AND station.zhan=?",
            arrayOf(lineId.toString(), stationName),
            null,
            null,
            "lineinfo.kind ASC"
        )
        while (cursor.moveToNext()) {
            val station = Station()
            station.isOpenedInLine =
                cursor.getInt(cursor.getColumnIndexOrThrow("openedInLine")) == 1
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))

            val data = LineStation()
            data.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("xid"))
            station.lineId = data.lineId
            data.station = station
            data.kind = cursor.getInt(cursor.getColumnIndexOrThrow("kind"))
            data.pm = cursor.getInt(cursor.getColumnIndexOrThrow("pm"))
            data.isTransfer = cursor.getInt(cursor.getColumnIndexOrThrow("transfer")) == 1
            data.sTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
            data.eTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
            // time is the lineinfo time column. handleTransferPlan subtracts two of these values
            // to get the riding time between stations of one direction.
            data.time = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
            datas.add(data)
        }
        cursor.close()
        return datas
    }


    /**
     * 线路查询
     *
     * @param stationName 站名称
     * @return 经过站名称的线路信息
     */
    fun queryLineByStation(stationName: String?): ArrayList<Line> {
        // Answers from lineByStationAll, which holds only lines on which the station is opened. A
        // hit returns a deep copy, so callers such as findTransferPlan can remove lines without
        // altering the cache. A miss loads the whole cache (the loader does nothing once the map
        // is filled) and retries. A name still absent, including null, yields an empty list.
        val datas: ArrayList<Line>
        if (lineByStationAll.containsKey(stationName)) {
            // deepCopy returns an empty list if serialization fails, so a failed copy reads as a
            // station with no lines.
            datas = deepCopy(lineByStationAll[stationName]!!) as ArrayList<Line>
        } else {
            queryLineByStationAll()
            datas = if (lineByStationAll.containsKey(stationName)) queryLineByStation(stationName) else arrayListOf()
        }
        return datas
    }

    /**
     * 地铁线路查询
     *
     * @param stationName 地铁站名称
     * @return 经过该站的地铁线路信息
     */
    fun queryLineByStationAllStatus(stationName: String): ArrayList<Line> {
        // Unlike queryLineByStation, this lists the lineType 1 lines through the station whatever
        // their opened state, grouped by lineid in rank order.
        val datas = arrayListOf<Line>()
        val db = database_ ?: return datas
        val cursor = db.query(
            "station,line,lineinfo", arrayOf("line.*", "line.iskt as lineIsOpened"),
            "zhan=? AND station.sid=lineinfo.sid AND lineinfo.xid=lineid and line.lineType=1", arrayOf(stationName),
            "lineid", null, "line.rank ASC"
        )
        while (cursor.moveToNext()) {
            val line = Line()
            line.lineType = cursor.getInt(cursor.getColumnIndexOrThrow("lineType"))
            line.opened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
            line.id = cursor.getInt(cursor.getColumnIndexOrThrow("lineid"))
            line.name = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
            line.shortName = cursor.getString(cursor.getColumnIndexOrThrow("shortname"))
            line.info = cursor.getString(cursor.getColumnIndexOrThrow("lineinfo"))
            line.lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
            // stationNotOpenedTotal counts lineinfo rows with iskt 0 across the whole line and all
            // directions, not just this station. A station unopened in both directions of a line
            // therefore counts twice.
            val subCursor = db.query(
                "lineinfo", arrayOf(" count(*) as total"), "iskt =0 and xid=?", arrayOf(
                    "" + line.id
                ), null, null,
                null
            )
            if (subCursor.moveToFirst()) {
                line.stationNotOpenedTotal = subCursor.getInt(subCursor.getColumnIndexOrThrow("total"))
            }
            subCursor.close()
            datas.add(line)
        }
        cursor.close()
        return datas
    }

    /**
     * A Unit property used only for its side effect: reading it fills allLineStation once, and
     * later reads do nothing while the list is non-empty. With no connection, it returns without
     * loading.
     */
    private val allLineStationObj: Unit
        get() {
            if (allLineStation.isEmpty()) {
                val db = database_ ?: return
                // Rows are left unsorted here; queryViaStationByLineId filters by line and kind
                // and sorts by pm itself.
                val cursor = db.query(
                    "lineinfo, station",
                    arrayOf(
                        "lineinfo.xid",
                        "lineinfo.kind",
                        "lineinfo.pm",
                        "lineinfo.transfer",
                        "lineinfo.stime",
                        "lineinfo.etime",
                        "lineinfo.time",
                        "station.*",
                        "station.iskt as stationIsOpened"
                    ),
                    "lineinfo.iskt =1 and lineinfo.xid in (select lineid from line) AND lineinfo.sid=station.sid ",
                    null,
                    null,
                    null,
                    null
                )
                while (cursor.moveToNext()) {
                    val station = Station()
                    station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
                    station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                    station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
                    station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
                    station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
                    station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
                    station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
                    station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
                    station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
                    station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
                    station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
                    station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
                    station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("stationIsOpened"))

                    val data = LineStation()
                    data.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("xid"))
                    station.lineId = data.lineId
                    data.station = station
                    data.kind = cursor.getInt(cursor.getColumnIndexOrThrow("kind"))
                    data.pm = cursor.getInt(cursor.getColumnIndexOrThrow("pm"))
                    data.isTransfer = cursor.getInt(cursor.getColumnIndexOrThrow("transfer")) == 1
                    data.sTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
                    data.eTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
                    data.time = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
                    allLineStation.add(data)
                }
                cursor.close()
            }
        }

    /**
     * Returns the stations strictly between startStation and endStation on lineId, in
     * startStation's direction (kind) and pm order. The endpoints are never included;
     * handleTransferPlan adds them itself where it needs them.
     */
    private fun queryViaStationByLineId(
        lineId: Int,
        startStation: LineStation,
        endStation: LineStation
    ): ArrayList<LineStation> {
        val datas = arrayListOf<LineStation>()
        // Loads the cache on first use, then calls itself again to take the filled branch.
        if (allLineStation.isEmpty()) {
            allLineStationObj
            return queryViaStationByLineId(lineId, startStation, endStation)
        } else {
            val allLineList = arrayListOf<LineStation>()
            val kind = startStation.kind
            // A loop leg needs both ends on kind 3; only then can the range wrap past the highest
            // pm.
            val roundTrip = kind == 3 && endStation.kind == 3
            for (lineStation in allLineStation) {
                if (lineStation.lineId == lineId && lineStation.kind == startStation.kind) {
                    allLineList.add(lineStation)
                }
            }
            // Sorted by ascending pm so the range filters below output stations in travel order.
            allLineList.sortWith(Comparator { o1: LineStation, o2: LineStation -> compareViaStationsByOrder(o1, o2) })
            if (roundTrip) {
                // Wrap case: stations after the start up to the highest pm, then from the lowest
                // pm up to just before the end. Example on a loop numbered 1 to 8, from start pm 6
                // to end pm 2: startList is 7, 8 and endList is 1, giving 7, 8, 1.
                if (startStation.pm > endStation.pm) {
                    val startList = arrayListOf<LineStation>()
                    val endList = arrayListOf<LineStation>()
                    for (lineStation in allLineList) {
                        if (lineStation.pm > startStation.pm) {
                            startList.add(lineStation)
                        }
                        if (lineStation.pm < endStation.pm) {
                            endList.add(lineStation)
                        }
                    }
                    datas.addAll(startList)
                    datas.addAll(endList)
                } else {
                    // A start before the end on the loop needs no wrap; this is the same strict
                    // range as the non-loop case.
                    for (lineStation in allLineList) {
                        if (lineStation.pm > startStation.pm && endStation.pm > lineStation.pm) {
                            datas.add(lineStation)
                        }
                    }
                }
            } else {
                // For a non-loop line, a start pm above the end pm gives an empty list, since no
                // pm can be both above the start and below the end.
                for (lineStation in allLineList) {
                    if (lineStation.pm > startStation.pm && endStation.pm > lineStation.pm) {
                        datas.add(lineStation)
                    }
                }
            }
        }
        return datas
    }

    /**
     * 查询所有换乘车站
     *
     */
    fun queryAllTransferStation(): HashMap<String, Station> {
        // The cached result is returned as is. An empty result (no rows or no connection) is not
        // cached, so the next call queries again.
        if (transferStationMap.isNotEmpty())
            return transferStationMap
        val db = database_ ?: return transferStationMap
        // Selects stations whose sid appears as stationid in the transfer table, grouped by sid so
        // each station row comes back once.
        val cursor = db.query(
            "station",
            arrayOf("station.*"),
            "station.sid in (select stationid from transfer)",
            null,
            "station.sid",
            null,
            null
        )
        while (cursor.moveToNext()) {
            val station = Station()
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
            if (!transferStationMap.containsKey(station.cName))
                transferStationMap[station.cName!!] = station
        }
        cursor.close()
        return transferStationMap
    }

    /**
     * 根据线路查询该线路上的换乘站点
     */
    fun queryTransferStationByLineId(lineId: Int): HashMap<String, Station> {
        // Returns the per-line map from allLineTransferStation, keyed by the line id as text. A
        // miss loads the maps for all lines and calls itself again. The returned map is the cached
        // one, so callers must not modify it.
        val datas: HashMap<String, Station>
        if (allLineTransferStation.containsKey(lineId.toString())) {
            datas = allLineTransferStation[lineId.toString()]!!
        } else {
            queryTransferStationOnLine()
            datas = queryTransferStationByLineId(lineId)
        }
        return datas
    }

    /**
     * 查询换乘车站
     *
     * @param name 车站名称
     */
    fun queryTransferStation(name: String): HashMap<String, Station> {
        // Returns stations flagged as transfer points on any line that passes a station named
        // name, opened or not; the subquery collects those line ids first. One Station is kept per
        // name, the first row read.
        val datas = hashMapOf<String, Station>()
        val db = database_ ?: return datas
        val cursor = db.query(
            "station,lineinfo",
            arrayOf("station.*"),
            "lineinfo.sid=station.sid and transfer=1 and lineinfo.xid in (SELECT line.lineid FROM lineinfo, station,line WHERE  lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ? group BY line.lineid)",
            arrayOf(name),
            " station.sid",
            null,
            null
        )
        while (cursor.moveToNext()) {
            val station = Station()
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
            if (!datas.containsKey(station.cName))
                datas[station.cName!!] = station
        }
        cursor.close()
        return datas
    }

    /**
     * 查询车站出口信息
     *
     * @param stationCName 车站中文名称
     * @return 车站出口信息
     */
    fun queryExitInfo(stationCName: String): ArrayList<ExitInfo> {
        // Returns exit rows matched on the exact Chinese name, ordered by exitname. No match or no
        // connection gives an empty list.
        val datas = arrayListOf<ExitInfo>()
        val db = database_ ?: return datas
        val cursor = db.query(
            "exitinfo", arrayOf(
            "exitinfo.*"
        ), "cname=?", arrayOf(
                stationCName
            ), null, null, "exitname"
        )
        while (cursor.moveToNext()) {
            val info = ExitInfo()
            info.cName = cursor.getString(cursor.getColumnIndexOrThrow("cname"))
            info.exitName = cursor.getString(cursor.getColumnIndexOrThrow("exitname"))
            info.addr = cursor.getString(cursor.getColumnIndexOrThrow("addr"))
            datas.add(info)
        }
        cursor.close()
        return datas
    }

    /**
     * 获取线路两个方向上的终点站
     *
     * @param lineId 线路ID
     * @param kind   方向
     * @return [LineStation]
     */
    fun queryLineDirection(lineId: Int, kind: Int): LineStation? {
        // Looks up the terminal in allLineDirectionMap, keyed by (lineId, kind) as strings.
        // android.util.Pair compares its two parts with equals, so a freshly built key finds the
        // stored one. When the map is empty, it is loaded and the lookup is repeated; a key
        // missing from a filled map returns null.
        val key = Pair(lineId.toString(), kind.toString())
        var lineStation: LineStation? = null
        if (allLineDirectionMap.containsKey(key)) {
            lineStation = allLineDirectionMap[key]
        } else if (allLineDirectionMap.isEmpty()) {
            queryAllLineDirection()
            return queryLineDirection(lineId, kind)
        }
        return lineStation
    }

    /**
     * 根据线路ID,方向,pm编号查询某线路站点
     *
     * @param lineId 线路ID
     * @param kind   线路方向
     * @param pm     站点序号
     */
    fun queryLineDirection(lineId: Int, kind: Int, pm: Int): LineStation? {
        // Looks up the single station at position pm in one direction of a line, reading straight
        // from the database.
        val db = database_ ?: return null
        var lineStation: LineStation? = null
        // MAX in the projection makes this an aggregate query without GROUP BY, so SQLite returns
        // exactly one row. The bare columns come from the matching row, or are NULL (read as 0 or
        // null) when none matches. maxpm here always equals pm because the filter fixes pm.
        val cursor = db.query(
            "station,lineinfo", arrayOf(
                "lineinfo.xid",
                "lineinfo.kind",
                "lineinfo.pm",
                "lineinfo.transfer",
                "lineinfo.stime",
                "lineinfo.time",
                "lineinfo.etime",
                "station.*",
                "MAX(lineinfo.pm) as maxpm"
            ),
            "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=? and lineinfo.pm=?",
            arrayOf(
                lineId.toString(),
                kind.toString(),
                pm.toString()
            ),
            null, null,
            null
        )
        if (cursor.moveToNext()) {
            val station = Station()
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
            lineStation = LineStation()
            lineStation.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("xid"))
            station.lineId = lineStation.lineId
            lineStation.station = station
            lineStation.kind = cursor.getInt(cursor.getColumnIndexOrThrow("kind"))
            lineStation.pm = cursor.getInt(cursor.getColumnIndexOrThrow("pm"))
            lineStation.isTransfer = cursor.getInt(cursor.getColumnIndexOrThrow("transfer")) == 1
            lineStation.sTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
            lineStation.eTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
            lineStation.time = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
            lineStation.maxPm = cursor.getInt(cursor.getColumnIndexOrThrow("maxpm"))
        }
        cursor.close()
        return lineStation
    }

    /**
     * 计算线路站数量
     *
     * @param lineId 线路ID
     * @param kind   线路方向
     */
    fun queryLineStationCount(lineId: Int, kind: Int): Int {
        // Returns the highest pm in the direction, which equals the station count only when pm
        // runs from 1 without gaps. No rows or no connection gives 0, since MAX over no rows is
        // NULL and is read as 0.
        val db = database_ ?: return 0
        var maxpm = 0
        val cursor = db.query(
            "station,lineinfo", arrayOf("MAX(lineinfo.pm) as maxpm"),
            "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=?", arrayOf(
                lineId.toString(), kind.toString()
            ), null, null, null
        )
        if (cursor.moveToNext()) {
            maxpm = cursor.getInt(cursor.getColumnIndexOrThrow("maxpm"))
        }
        cursor.close()
        return maxpm
    }

    /**
     * 查询环线上当前站点的下一站
     *
     * @param lineId    线路ID
     * @param stationPm 当前站点序号
     */
    fun queryLineDirectionRound(lineId: Int, stationPm: Int): LineStation? {
        // The next station on a loop (kind 3) is the entry at stationPm + 1; no wrap from the
        // highest pm back to the lowest is done here. As with the pm lookup above, the aggregate
        // MAX makes SQLite return one row even when that pm does not exist.
        val db = database_ ?: return null
        var lineStation: LineStation? = null
        val cursor = db.query(
            "station,lineinfo",
            arrayOf(
                "lineinfo.xid",
                "lineinfo.kind",
                "lineinfo.pm",
                "lineinfo.transfer",
                "lineinfo.stime",
                "lineinfo.time",
                "lineinfo.etime",
                "station.*",
                "MAX(lineinfo.pm) as maxpm"
            ),
            "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=3 and lineinfo.pm=?",
            arrayOf(
                lineId.toString(),
                (stationPm + 1).toString()
            ),
            null, null,
            null
        )
        if (cursor.moveToNext()) {
            val station = Station()
            station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
            station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
            station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
            station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
            station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
            station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
            station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
            station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
            station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
            station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
            station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
            station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
            lineStation = LineStation()
            lineStation.lineId = cursor.getInt(cursor.getColumnIndexOrThrow("xid"))
            station.lineId = lineStation.lineId
            lineStation.station = station
            lineStation.kind = cursor.getInt(cursor.getColumnIndexOrThrow("kind"))
            lineStation.pm = cursor.getInt(cursor.getColumnIndexOrThrow("pm"))
            lineStation.isTransfer = cursor.getInt(cursor.getColumnIndexOrThrow("transfer")) == 1
            lineStation.sTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
            lineStation.eTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
            lineStation.time = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
            lineStation.maxPm =
                cursor.getInt(cursor.getColumnIndexOrThrow("maxpm"))
        }
        cursor.close()
        return lineStation
    }

    /**
     * 查询票价
     *
     * @param startStationName 开始站名称
     * @param endStationName   终点站名称
     * @return 从开始站到终点的价格
     */
    fun queryFare(startStationName: String?, endStationName: String?): Float {
        // Reads the fare for the ordered name pair sstation, estation, taking the first matching
        // row. No row or no connection gives 0. Swapping the two names looks up a different row.
        val db = database_ ?: return 0f
        var fare = 0f
        val cursor = db.query(
            "fare", arrayOf("fare.*"),
                "sstation=? and estation=?",
                arrayOf(
                startStationName,
                endStationName
            ), null,
                null, null
        )
        if (cursor.moveToNext()) {
            fare = cursor.getFloat(cursor.getColumnIndexOrThrow("fare"))
        }
        cursor.close()
        return fare
    }

    /**
     * Finds the transfer time and remark for changing from startLine to endLine at station. An
     * exact row, matching the stations just before and just after the change, is tried first. If
     * none exists, a general row stored with preStationId and nextStationId 0 is used. Returns
     * null when neither exists, and handleTransferPlan then uses a 4-minute default.
     */
    private fun queryTransferData(
        station: Station?,
        startLine: Line,
        endLine: Line,
        preStation: LineStation?,
        nextStation: LineStation?
    ): TransferData? {
        var data: TransferData? = null
        val db = database_ ?: return null
        var cursor: Cursor? = null
        try {
            // station, preStation and nextStation are dereferenced with !!, so each must be
            // non-null with its Station set. Only SQLException is caught here.
            cursor = db.query(
                "transfer", null, "stationid=? " + "AND lineid1=? " + "AND lineid2=? "
                        + "AND preStationId=? " + "AND nextStationId=?", arrayOf(
                    station!!.id.toString(),
                    startLine.id.toString(),
                    endLine.id.toString(),
                    preStation!!.station!!.id.toString(),
                    nextStation!!.station!!.id.toString()
                ), null, null, null
            )
            if (cursor.moveToNext()) {
                data = TransferData()
                data.transferStation = station
                data.startLine = startLine
                data.endLine = endLine
                data.transferTime = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
                data.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"))
            }
            // The first cursor is closed before the variable is reused for the fallback query; the
            // finally block then closes whichever cursor is current.
            if (data == null) {
                cursor.close()
                cursor = db.rawQuery("SELECT * FROM transfer WHERE stationid=? " + "AND lineid1=? " + "AND lineid2=? "
                        + "AND preStationId=0 " + "AND nextStationId=0", arrayOf(
                    station.id.toString(),
                    startLine.id.toString(),
                    endLine.id.toString()
                ))
                if (cursor.moveToNext()) {
                    data = TransferData()
                    data.transferStation = station
                    data.startLine = startLine
                    data.endLine = endLine
                    data.transferTime = cursor.getInt(cursor.getColumnIndexOrThrow("time"))
                    data.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"))
                }
            }
        } catch (exception: SQLException) {
            exception.printStackTrace()
        } finally {
            cursor?.close()
        }
        return data
    }

    /**
     * 计算换乘方案
     */
    fun queryTransfer(startStationName: Station, endStationName: Station): List<Transfer> {
        // Both lists hold only the lines on which each station is opened, as deep copies from the
        // cache.
        val startLineList = queryLineByStation(startStationName.cName)
        val endLineList = queryLineByStation(endStationName.cName)
        // Lines common to both stations by id allow a direct plan; hasThrough stays null only when
        // there are none.
        val throughLine = findThroughLine(startLineList, endLineList)
        var hasThrough: ArrayList<Transfer>? = null
        if (throughLine.size > 0) {
            hasThrough = findThroughPlan(startStationName.cName!!, endStationName.cName!!, throughLine)
        }
        val transfers = arrayListOf<Transfer>()
        if (hasThrough != null) {
            transfers.addAll(hasThrough)
        }
        // Transfer plans are searched only when no direct plan was produced. The flag passed is
        // hasThrough != null. So when common lines exist but findThroughPlan returned nothing,
        // findTransferPlan stops after its first level.
        if (transfers.isEmpty()) {
            transfers.addAll(
                filtePlanNew(
                    findTransferPlan(startStationName, endStationName, startLineList, endLineList, hasThrough != null),
                    startStationName,
                    endStationName
                )
            )
        }
        return transfers
    }

    /**
     * Reads a text file from the app's external files directory. It logs each line containing "|"
     * that follows a marker line, stops logging at the first line without "|", and then logs the
     * read time. A missing file does nothing; read errors are printed.
     */
    private fun offlineTransfer() {
        val sPath = Utils.getApp().getExternalFilesDir(null).toString() + "/512_B.txt"
        val sxFile = File(sPath)
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            if (sxFile.isFile && sxFile.exists()) {
                inputStreamReader = InputStreamReader(FileInputStream(sxFile))
                reader = BufferedReader(inputStreamReader)
                var line: String? = null
                var isFinded = false
                val time = System.currentTimeMillis()
                // The also-assignment stores each line before the null test, so the loop ends at
                // end of file.
                while (reader.readLine().also { line = it } != null) {
                    if ("512,1" == line) {
                        isFinded = true
                        continue
                    }
                    if (isFinded && line!!.contains("|")) {
                        LogUtils.d("方案----$line")
                    } else {
                        // 非方案行，重新查找标记行
                        isFinded = false
                    }
                }
                LogUtils.d("读取时间----" + (System.currentTimeMillis() - time))
                // Closing the BufferedReader also closes the InputStreamReader it wraps.
                inputStreamReader!!.close()
                reader!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the lines from startLineList whose id also appears in endLineList, in start order. A
     * line repeated in either list is repeated in the result.
     */
    private fun findThroughLine(
        startLineList: ArrayList<Line>,
        endLineList: ArrayList<Line>
    ): ArrayList<Line> {
        val list: ArrayList<Line> = arrayListOf()
        for (i in startLineList.indices) {
            for (i1 in endLineList.indices) {
                if (startLineList[i].id == endLineList[i1].id) {
                    list.add(startLineList[i])
                }
            }
        }
        return list
    }

    /**
     * 直达计算
     */
    private fun findThroughPlan(
        startStationName: String,
        endStationName: String,
        throughLineList: ArrayList<Line>
    ): ArrayList<Transfer> {
        // Builds one two-station plan per common line. Among plans whose first leg has the same
        // realName, only the fastest is kept, and the rest are sorted by totalTime ascending.
        val transferArrayList = arrayListOf<Transfer>()
        for (line in throughLineList) {
            // Entries come from lineStationListAll, so that cache must be loaded. Index 0 takes
            // the first direction listed for each station; handleTransferPlan then chooses the
            // direction itself from the full lists.
            val startList = queryStationByLineId(
                line.id,
                startStationName
            )
            val endList = queryStationByLineId(
                line.id,
                endStationName
            )
            val startStation = startList[0].station
            val endStation = endList[0].station
            if (startStation != null && endStation != null) {
                val stationList = arrayListOf<Station>()
                stationList.add(startStation)
                stationList.add(endStation)
                val lineList = arrayListOf<Line>()
                lineList.add(line)
                val transfer = handleTransferPlan(stationList, lineList)
                if (transfer != null) {
                    // The fare is set again from the two end stations, replacing the price
                    // handleTransferPlan computed. If that lookup throws, the exception is printed
                    // and the earlier price stays.
                    try {
                        // 增加价格的计算
                        val fare = getFare(startStation, endStation, null)
                        transfer.price = fare
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    transferArrayList.add(transfer)
                }
            }
        }
        // Example: two plans on lines with the same realName take 30 and 25 minutes, so the
        // 30-minute plan is removed. Equal times remove neither.
        val removeData = arrayListOf<Transfer>()
        for (i in 0 until transferArrayList.size) {
            val transfer = transferArrayList[i]
            for (j in 0 until transferArrayList.size) {
                val transfer2 = transferArrayList[j]
                if (transfer != transfer2) {
                    if (transfer.transferPartList[0].line!!.realName == transfer2.transferPartList[0].line!!.realName) {
                        if (transfer.totalTime > transfer2.totalTime && !removeData.contains(transfer)) {
                            removeData.add(transfer)
                        }
                    }
                }
            }
        }
        transferArrayList.removeAll(removeData.toSet())
        // Bubble sort by ascending totalTime. Swapping only on strictly greater keeps equal plans
        // in their order.
        val size = transferArrayList.size - 1
        for (i in 0 until size) {
            for (j in 0 until transferArrayList.size - 1 - i) {
                val obj1 = transferArrayList[j]
                val obj2 = transferArrayList[j + 1]
                if (obj1.totalTime > obj2.totalTime) {
                    transferArrayList[j] = obj2
                    transferArrayList[j + 1] = obj1
                }
            }
        }
        return transferArrayList
    }

    /**
     * 换乘方案计算
     *
     * @param startStation       起点站
     * @param endStation         终点站
     * @param startLineList      开始站经过路线
     * @param endLineList        终点站经过路线
     * @param isHasThroughPlan   是否有直达方案
     * @return 换乘方案
     */
    private fun findTransferPlan(
        startStation: Station,
        endStation: Station,
        startLineList: ArrayList<Line>,
        endLineList: ArrayList<Line>,
        isHasThroughPlan: Boolean
    ): ArrayList<Transfer> {
        // Breadth-first search by number of changes. Each TransferRecord holds the lines taken so
        // far, the transfer stations used, and mixLine, the lines that can be ridden next. Each
        // level replaces recordList with the records one change further.
        val transferArrayList = arrayListOf<Transfer>()
        // 获取所有换乘站
        val transferStationList = HashMap(queryAllTransferStation())
        // 去除起点站终点站
        transferStationList.remove(startStation.cName)
        transferStationList.remove(endStation.cName)

        // 从起点站经过的线路开始逐层查找换乘
        val recordList = arrayListOf<TransferRecord>()
        val startRecord = TransferRecord()
        startRecord.mixLine = startLineList
        recordList.add(startRecord)
        var transNum = 0
        // The size of this copy never changes inside the loop. The test therefore only stops the
        // search when no transfer stations exist apart from the two endpoints.
        while (transferStationList.size > 0) {
            val preRecordArrayList: ArrayList<TransferRecord> = arrayListOf()
            preRecordArrayList.addAll(recordList)
            recordList.clear()
            // transNum counts levels, and a plan found at level 1 changes once. At the start of
            // level 4 and later, the search ends if any plan has already been found.
            transNum++
            if (transNum > 3) {
                if (transferArrayList.isNotEmpty()) {
                    break
                }
            }
            for (i1 in 0 until preRecordArrayList.size) {
                val preTransferRecord = preRecordArrayList[i1]
                val mixLineList = preTransferRecord.mixLine
                // preStation is the last transfer station on the record's path. Skipping it stops
                // the search from changing back at the station it just arrived through.
                var preStation: Station? = null
                if (preTransferRecord.transferStationList.size > 0) {
                    preStation = preTransferRecord.transferStationList[preTransferRecord.transferStationList.size - 1]
                }

                val removeLineList = arrayListOf<Line>()
                for (pl in 0 until mixLineList.size) {
                    val line = mixLineList[pl]

                    // Fetches the transfer stations on this line that are opened on it, from the
                    // per-line cache.
                    val transferStationMap = queryTransferStationByLineId(line.id)
                    for (ts in transferStationMap.values) {
                        if (TextUtils.equals(ts.cName, startStation.cName)
                            || TextUtils.equals(
                                ts.cName,
                                endStation.cName
                            )
                            || preStation != null && TextUtils.equals(
                                ts.cName,
                                preStation.cName
                            )
                        ) {
                            continue
                        }

                        val transferRecord = TransferRecord()
                        // Copies are made so that sibling branches from the same record do not
                        // share path lists.
                        val transferLineList = ArrayList(preTransferRecord.transferLineList)
                        transferLineList.add(line)
                        transferRecord.transferLineList = transferLineList

                        val preTransferStationList = ArrayList(preTransferRecord.transferStationList)
                        preTransferStationList.add(ts)
                        transferRecord.transferStationList = preTransferStationList
                        // 判断是否有换乘路线
                        val transferLineList1 = queryLineByStation(ts.cName)
                        // Removes the line just ridden, and any line whose name matches it once
                        // loop suffixes are stripped. A change from one loop direction to the
                        // other is therefore never counted as a transfer. Example: at a station on
                        // lines A and B, after riding A only B remains.
                        removeLineList.clear()
                        for (o in 0 until transferLineList1.size) {
                            val line1 = transferLineList1[o]
                            val line1Name = subLineRoundName(line.name)
                            val line2Name = subLineRoundName(line1.name)
                            if (line.id != line1.id && line1Name != line2Name) {
                                continue
                            }
                            removeLineList.add(transferLineList1[o])
                        }
                        transferLineList1.removeAll(removeLineList.toSet())

                        val inerTransferLineList: ArrayList<Line> = intersectionLines(
                            transferLineList1,
                            endLineList
                        )
                        // If a remaining line also serves the end station, each such line yields a
                        // candidate plan and this record is not extended. Otherwise, the remaining
                        // lines become the next level's mixLine.
                        if (inerTransferLineList.size > 0) {
                            for (z in 0 until inerTransferLineList.size) {
                                val duplicatePreTransferStationList =
                                    ArrayList(transferRecord.transferStationList)
                                val dupTransferLineList = ArrayList(transferRecord.transferLineList)
                                // The first line of the path and the end line select the cached
                                // entries for the two endpoints.
                                val preLineId = dupTransferLineList[0]
                                val endLineId = inerTransferLineList[z]
                                dupTransferLineList.add(endLineId)
                                val startUpInnerList = queryStationByLineId(
                                    preLineId.id,
                                    startStation.cName
                                )
                                val endUpInnerList = queryStationByLineId(
                                    endLineId.id,
                                    endStation.cName
                                )
                                // 开始站，方向站点
                                val startStation = if (startUpInnerList.size > 0) startUpInnerList[0].station else null
                                // 终点站，方向站点
                                val endStation = if (endUpInnerList.size > 0) endUpInnerList[0].station else null

                                // These local startStation and endStation shadow the parameters
                                // for the rest of this block, so startName and endName below come
                                // from the cached line entries. The station list is [start,
                                // transfers..., end] and the line list is one shorter; for
                                // example, start, X, end with lines A, B.
                                if (startStation != null && endStation != null) {
                                    duplicatePreTransferStationList.add(0, startStation)
                                    duplicatePreTransferStationList.add(endStation)
                                    val transfer = handleTransferPlan(
                                        duplicatePreTransferStationList,
                                        dupTransferLineList
                                    )
                                    // handleTransferPlan returns null for plans it rejects, such
                                    // as one whose leg passes back through one of its own transfer
                                    // stations, or one whose transfer time is stored as -1.
                                    if (transfer != null) {
                                        transfer.startName = startStation.cName
                                        transfer.endName = endStation.cName
                                        transferArrayList.add(transfer)
                                    }
                                }
                            }
                        } else {
                            transferRecord.mixLine = transferLineList1
                            recordList.add(transferRecord)
                        }
                    }
                }
            }
            // Stops after one level when a direct plan was possible, when no record is left to
            // extend, or after level 6, so at most six levels are searched.
            if (isHasThroughPlan || recordList.size == 0 || transNum > 5) {
                break
            }
        }
        return transferArrayList
    }

    /**
     * 去掉线路名称中的内环、外环、内圈、外圈
     *
     * @param lineName 线路名称
     * @return 去掉后的线路名称
     */
    private fun subLineRoundName(lineName: String?): String {
        // Only the first suffix found, in the order 内环, 外环, 内圈, 外圈, is removed, with every
        // occurrence of it. A null name throws from the !!.
        var resultName = lineName!!
        if (lineName.contains("内环")) {
            resultName = resultName.replace("内环", "")
        } else if (lineName.contains("外环")) {
            resultName = resultName.replace("外环", "")
        } else if (lineName.contains("内圈")) {
            resultName = resultName.replace("内圈", "")
        } else if (lineName.contains("外圈")) {
            resultName = resultName.replace("外圈", "")
        }
        return resultName
    }

    /**
     * 最短时间方案
     *
     * @param transferList 方案列表
     * @return 耗时最少的方案
     */
    private fun filteLessTimePlan(transferList: ArrayList<Transfer>): Transfer? {
        // On equal totalTime, the later plan wins because of <=. An empty list gives null.
        var transfer: Transfer? = null
        for (traneferItem in transferList) {
            if (transfer == null || traneferItem.totalTime <= transfer.totalTime) {
                transfer = traneferItem
            }
        }
        return transfer
    }

    /**
     * 最少换乘方案
     *
     * @param transferList 方案列表
     * @return 换乘最少的方案
     */
    private fun filteLessTransferPlan(transferList: ArrayList<Transfer>): Transfer? {
        // Same scan, but by the number of transfer records; transferDataList must be non-null for
        // every plan.
        var transfer: Transfer? = null
        for (traneferItem in transferList) {
            if (transfer == null || traneferItem.transferDataList!!.size <= transfer.transferDataList!!.size) {
                transfer = traneferItem
            }
        }
        return transfer
    }

    /**
     * 方案过滤
     *
     * @param transferList 方案列表
     * @return 过滤后的方案
     */
    private fun filtePlan(transferList: ArrayList<Transfer>?): ArrayList<Transfer> {
        // Sorts the given list in place. A list of fewer than two plans is returned as the same
        // object.
        val transfers = arrayListOf<Transfer>()
        if (transferList.isNullOrEmpty()) {
            return transfers
        }
        if (transferList.size < 2) {
            return transferList
        }
        // First in-place bubble sort: by totalTime, with ties broken by fewer stations.
        var size = transferList.size - 1

        // 找到耗时最少的
        for (i in 0 until size) {
            for (j in 0 until transferList.size - 1 - i) {
                val obj1 = transferList[j]
                val obj2 = transferList[j + 1]

                if (obj1.totalTime > obj2.totalTime) {
                    transferList[j] = obj2
                    transferList[j + 1] = obj1
                } else if (obj1.totalTime == obj2.totalTime) {
                    // 如果时间一样，判断站点数
                    if (obj1.totalStation > obj2.totalStation) {
                        transferList[j] = obj2
                        transferList[j + 1] = obj1
                    }
                }

            }
        }
        // 方案耗时差异为10分钟
        val transferTimeList = arrayListOf<Transfer>()
        var preTransfer: Transfer? = null
        for (i in transferList) {
            if (preTransfer != null) {
                // 与上一方案时间差过大，停止
                if (i.totalTime - preTransfer.totalTime > 10) {
                    break
                }
            }
            transferTimeList.add(i)
            preTransfer = i
        }

        // 耗时最少的方案加入
        transfers.add(transferList[0])

        // Second in-place sort, by number of transfers and then time, so index 0 becomes the plan
        // with the fewest changes.
        size = transferList.size - 1
        for (i in 0 until size) {
            for (j in 0 until transferList.size - 1 - i) {
                val obj1 = transferList[j]
                val obj2 = transferList[j + 1]
                if (obj1.transferDataList!!.size > obj2.transferDataList!!.size) {
                    transferList[j] = obj2
                    transferList[j + 1] = obj1
                } else if (obj1.transferDataList!!.size == obj2.transferDataList!!.size) {
                    // 如果换乘数相同，判断时间
                    if (obj1.totalTime > obj2.totalTime) {
                        transferList[j] = obj2
                        transferList[j + 1] = obj1
                    }
                }

            }
        }
        // 换乘最少的方案与耗时最少的方案相差不超过15分钟时加入
        if (transferList[0] != transfers[0]) {
            // Example: the fastest plan takes 40 minutes with two changes, and the fewest-change
            // plan takes 52 minutes with one. The gap of 12 is within 15, so both are returned.
            if (transferList[0].totalTime - transfers[0].totalTime <= 15) {
                transfers.add(transferList[0])
            }
        }
        return transfers
    }

    /**
     * 方案过滤
     *
     * @param transferList 方案列表
     * @return 过滤后的方案
     */
    private fun filtePlanNew(transferList: ArrayList<Transfer>?, startStation: Station, endStation: Station): ArrayList<Transfer> {
        var transfers = arrayListOf<Transfer>()
        if (transferList.isNullOrEmpty()) {
            return transfers
        }
        // Fewer than two plans skip all filtering, including the endpoint penalty, and the input
        // list itself is returned.
        if (transferList.size < 2) {
            return transferList
        }

        // 途经起点站或终点站的方案设为最大耗时
        transferList.forEachIndexed { index, transfer ->
            if (transfer.viaStationList.contains(startStation.cName) || transfer.viaStationList.contains(endStation.cName)) {
                // totalTime is set on the plan object itself, so the change is seen by every
                // holder of that plan; the write back into the list stores the same object.
                transfer.totalTime = Int.MAX_VALUE
                transferList[index] = transfer
            }
        }

        var size = transferList.size - 1
        // 找到耗时最少的
        for (i in 0 until size) {
            // Ties in time are broken by fewer stations, so afterwards the first element is the
            // quickest and, among equals, the shortest.
            for (j in 0 until transferList.size - 1 - i) {
                val obj1 = transferList[j]
                val obj2 = transferList[j + 1]

                if (obj1.totalTime > obj2.totalTime) {
                    transferList[j] = obj2
                    transferList[j + 1] = obj1
                } else if (obj1.totalTime == obj2.totalTime) {
                    // 如果时间一样，判断站点数
                    if (obj1.totalStation > obj2.totalStation) {
                        transferList[j] = obj2
                        transferList[j + 1] = obj1
                    }
                }

            }
        }
        // 最多取前10个方案
        if (transferList.size > 10) {
            // addAll copies the first ten elements, so later changes to transfers leave
            // transferList untouched.
            transfers.addAll(transferList.subList(0, 10))
        } else {
            transfers.addAll(transferList)
        }

        // 两个方案的途经站重合达到80%视为重复方案
        val removeData = arrayListOf<Transfer>()
        // For each ordered pair that repetitive judges repeated, the slower plan is removed. At
        // equal time, the one with more changes is removed, then the one with more stations, then
        // the one whose first leg passes more stations. When even that is equal, the lower-index
        // plan is removed unless its partner is already marked, so one of the two survives. Both
        // orders of each pair are checked because repetitive is not symmetric.
        for (i in 0 until transfers.size) {
            val transfer = transfers[i]
            for (j in 0 until transfers.size) {
                val transfer2 = transfers[j]
                if (transfer != transfer2 && repetitive(
                        transfer.stationList,
                        transfer2.stationList
                    )
                ) {
                    if (transfer.totalTime > transfer2.totalTime && !removeData.contains(transfer)) {
                        removeData.add(transfer)
                    }
                    if (transfer2.totalTime == transfer.totalTime) {
                        if (transfer2.transferDataList!!.size != transfer.transferDataList!!.size) {
                            if (transfer.transferDataList!!.size > transfer2.transferDataList!!.size && !removeData.contains(transfer)) {
                                removeData.add(transfer)
                            }
                        } else {
                            if (transfer2.totalStation != transfer.totalStation) {
                                if (transfer.totalStation > transfer2.totalStation && !removeData.contains(transfer)) {
                                    removeData.add(transfer)
                                }
                            } else {
                                // 比较第一段的途经站数量
                                try {
                                    // transferPartList[0] and its viaStationList are expected to
                                    // be present. A failure here is printed, and the pair stays
                                    // undecided.
                                    if (transfer.transferPartList[0].viaStationList!!.size > transfer2.transferPartList[0].viaStationList!!.size && !removeData.contains(
                                            transfer
                                        )
                                    ) {
                                        removeData.add(transfer)
                                    }
                                    if (transfer.transferPartList[0].viaStationList!!.size == transfer2.transferPartList[0].viaStationList!!.size && !removeData.contains(
                                            transfer
                                        ) && !removeData.contains(transfer2)
                                    ) {
                                        // 相同时删掉其中一个
                                        removeData.add(transfer)
                                    }
                                } catch (exception: java.lang.Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
        // removeAll with a set removes every plan equal to a marked one.
        transfers.removeAll(removeData.toSet())

        if (transfers.size > 1) {
            val timeList = arrayListOf<Transfer>()
            val stationList = arrayListOf<Transfer>()
            // 时间差比例
            val times = (transfers[0].totalTime * 0.30).roundToInt()
            // The margin is 30 percent of the best plan's time. Example: a best plan of 40 minutes
            // gives round(12.0) = 12, so only plans of at most 52 minutes are kept.
            for (i in transfers) {
                if (timeList.isEmpty()) {
                    timeList.add(i)
                } else {
                    // timeList[0] is the best plan after deduplication. Every other plan within
                    // the margin goes to stationList, and the rest are dropped.
                    if (timeList[0] != i) {
                        val dur = i.totalTime - timeList[0].totalTime
                        // 总时间与第一顺序时间差过大，不返回此方案
                        if (dur <= times) {
                            stationList.add(i)
                        }
                    }
                }
            }
            transfers.clear()
            // Among the kept plans, the one with the fewest legs (the first such on ties) is
            // placed second, right after the best plan and before the remaining ones.
            var minStationTrans: Transfer? = null
            for (i in stationList) {
                if (minStationTrans == null || i.transferPartList.size < minStationTrans.transferPartList.size) {
                    minStationTrans = i
                }
            }
            // When stationList is empty, only the best plan remains.
            minStationTrans?.let {
                timeList.add(it)
                stationList.remove(it)
                timeList.addAll(stationList)
            }
            transfers.addAll(timeList)
            // Each change adds three to the ranking score. Example: 40 minutes with two changes
            // scores 46, so a 43-minute plan with no change (score 43) is ranked ahead of it.
            for (i in transfers) {
                i.totalTimeTemp = i.totalTime + i.transferDataList!!.size * 3
            }
            // Bubble sort by score, then fewer changes, then fewer stations. This final order
            // replaces the placement chosen above.
            for (i in 0 until transfers.size - 1) {
                for (j in 0 until transfers.size - 1 - i) {
                    val obj1 = transfers[j]
                    val obj2 = transfers[j + 1]
                    if (obj1.totalTimeTemp > obj2.totalTimeTemp) {
                        transfers[j] = obj2
                        transfers[j + 1] = obj1
                    } else if (obj1.totalTimeTemp == obj2.totalTimeTemp && obj1.transferDataList!!.size > obj2.transferDataList!!.size) {
                        transfers[j] = obj2
                        transfers[j + 1] = obj1
                    } else if (obj1.totalTimeTemp == obj2.totalTimeTemp && obj1.transferDataList!!.size == obj2.transferDataList!!.size) {
                        if (obj1.totalStation > obj2.totalStation) {
                            transfers[j] = obj2
                            transfers[j + 1] = obj1
                        }
                    }
                }
            }
        }
        // At most five plans are returned, copied into a new list.
        if (transfers.size > 5) {
            transfers = arrayListOf<Transfer>().apply {
                addAll(transfers.subList(0, 5))
            }
        }
        return transfers
    }

    /**
     * Variant of filtePlanNew that keeps more plans and marks them instead of dropping them. It
     * keeps up to fifteen plans, flags near-duplicates as repeated and moves them to the end, and
     * flags plans beyond a 25 percent margin as filtered. It adds two points per change to the
     * score and prices every plan with the fare between the two endpoints.
     */
    private fun filtePlanTest(transferList: ArrayList<Transfer>?, startStation: Station, endStation: Station): ArrayList<Transfer> {
        var transfers = arrayListOf<Transfer>()
        if (transferList.isNullOrEmpty()) {
            return transfers
        }
        if (transferList.size < 2) {
            return transferList
        }

        // 途经起点站或终点站的方案设为最大耗时
        transferList.forEachIndexed { index, transfer ->
            if (transfer.viaStationList.contains(startStation.cName) || transfer.viaStationList.contains(endStation.cName)) {
                transfer.totalTime = Int.MAX_VALUE
                transferList[index] = transfer
            }
        }
        // 途经站有重复的方案设为最大耗时
        transferList.forEach {
            // A plan whose via stations repeat a name gets the maximum time. return@forEach leaves
            // the outer forEach lambda for that plan after the first repeat.
            val stationSet = hashMapOf<String?, Int>()
            it.viaStationList.forEachIndexed { index, s ->
                if (stationSet.containsKey(s)) {
                    it.totalTime = Int.MAX_VALUE
                    stationSet.clear()
                    return@forEach
                }
                stationSet[s] = 1
            }
        }

        var size = transferList.size - 1
        // 找到耗时最少的
        for (i in 0 until size) {
            for (j in 0 until transferList.size - 1 - i) {
                val obj1 = transferList[j]
                val obj2 = transferList[j + 1]

                if (obj1.totalTime > obj2.totalTime) {
                    transferList[j] = obj2
                    transferList[j + 1] = obj1
                } else if (obj1.totalTime == obj2.totalTime) {
                    // 如果时间一样，判断站点数
                    if (obj1.totalStation > obj2.totalStation) {
                        transferList[j] = obj2
                        transferList[j + 1] = obj1
                    }
                }

            }
        }
        // 最多取前15个方案
        if (transferList.size > 15) {
            transfers.addAll(transferList.subList(0, 15))
        } else {
            transfers.addAll(transferList)
        }

        // 两个方案的途经站重合达到80%视为重复方案
        val removeData = arrayListOf<Transfer>()
        for (i in 0 until transfers.size) {
            val transfer = transfers[i]
            for (j in 0 until transfers.size) {
                val transfer2 = transfers[j]
                if (transfer != transfer2 && repetitive(
                        transfer.stationList,
                        transfer2.stationList
                    )
                ) {
                    if (transfer.totalTime > transfer2.totalTime && !removeData.contains(transfer)) {
                        removeData.add(transfer)
                    }
                    if (transfer2.totalTime == transfer.totalTime) {
                        if (transfer2.transferDataList!!.size != transfer.transferDataList!!.size) {
                            if (transfer.transferDataList!!.size > transfer2.transferDataList!!.size && !removeData.contains(transfer)) {
                                removeData.add(transfer)
                            }
                        } else {
                            if (transfer2.totalStation != transfer.totalStation) {
                                if (transfer.totalStation > transfer2.totalStation && !removeData.contains(transfer)) {
                                    removeData.add(transfer)
                                }
                            } else {
                                // 比较第一段的途经站数量
                                try {
                                    if (transfer.transferPartList[0].viaStationList!!.size > transfer2.transferPartList[0].viaStationList!!.size && !removeData.contains(
                                            transfer
                                        )
                                    ) {
                                        removeData.add(transfer)
                                    }
                                    if (transfer.transferPartList[0].viaStationList!!.size == transfer2.transferPartList[0].viaStationList!!.size && !removeData.contains(
                                            transfer
                                        ) && !removeData.contains(transfer2)
                                    ) {
                                        // 相同时删掉其中一个
                                        removeData.add(transfer)
                                    }
                                } catch (exception: java.lang.Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
        transfers.removeAll(removeData.toSet())
        // 重复方案不删除，标记后放到列表末尾
        removeData.forEach {
            it.repeated = true
        }
        // Flagged duplicates are appended after the kept plans, so they sit at the end before the
        // scoring below, which may move them again.
        transfers.addAll(removeData)

        removeData.clear()

        if (transfers.size > 1) {
            val timeList = arrayListOf<Transfer>()
            val stationList = arrayListOf<Transfer>()
            // 时间差比例
            val times = (transfers[0].totalTime * 0.25).roundToInt()
            // The margin is 25 percent of the best plan's time. Example: a best plan of 40 minutes
            // gives round(10.0) = 10, so plans slower than 50 minutes are flagged but stay in the
            // list.
            for (i in transfers) {
                if (timeList.isEmpty()) {
                    timeList.add(i)
                } else {
                    if (timeList[0] != i) {
                        val dur = i.totalTime - timeList[0].totalTime
                        // 总时间与第一顺序时间差过大的方案标记为已筛掉
                        if (dur <= times) {
                            stationList.add(i)
                        } else {
                            i.filtered = true
                            stationList.add(i)
                        }
                    }
                }
            }
            transfers.clear()
            var minStationTrans: Transfer? = null
            for (i in stationList) {
                if (minStationTrans == null || i.transferPartList.size < minStationTrans.transferPartList.size) {
                    minStationTrans = i
                }
            }
            minStationTrans?.let {
                timeList.add(it)
                stationList.remove(it)
                timeList.addAll(stationList)
            }
            transfers.addAll(timeList)
            for (i in transfers) {
                // Each change adds two points here, against three in filtePlanNew.
                i.totalTimeTemp = i.totalTime + i.transferDataList!!.size * 2
            }
            for (i in 0 until transfers.size - 1) {
                for (j in 0 until transfers.size - 1 - i) {
                    val obj1 = transfers[j]
                    val obj2 = transfers[j + 1]
                    if (obj1.totalTimeTemp > obj2.totalTimeTemp) {
                        transfers[j] = obj2
                        transfers[j + 1] = obj1
                    } else if (obj1.totalTimeTemp == obj2.totalTimeTemp && obj1.transferDataList!!.size > obj2.transferDataList!!.size) {
                        transfers[j] = obj2
                        transfers[j + 1] = obj1
                    } else if (obj1.totalTimeTemp == obj2.totalTimeTemp && obj1.transferDataList!!.size == obj2.transferDataList!!.size) {
                        if (obj1.totalStation > obj2.totalStation) {
                            transfers[j] = obj2
                            transfers[j + 1] = obj1
                        }
                    }
                }
            }
            // Every plan gets the same fare, the one between the two endpoint names, replacing the
            // price handleTransferPlan set.
            transfers.forEach {
                // 增加价格的计算
                try {
                    val fare = getFare(startStation, endStation, null)
                    it.price = fare
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // At most fifteen plans are returned, copied into a new list.
        if (transfers.size > 15) {
            transfers = arrayListOf<Transfer>().apply {
                addAll(transfers.subList(0, 15))
            }
        }
        return transfers
    }


    /**
     * 取交集
     */
    private fun intersectionLines(
        startLines: ArrayList<Line>,
        endLines: ArrayList<Line>
    ): ArrayList<Line> {
        // Same pairing by id as findThroughLine: the lines of startLines also present in endLines,
        // keeping startLines order and repeats.
        val list: ArrayList<Line> = arrayListOf()
        for (i in startLines.indices) {
            for (i1 in endLines.indices) {
                if (startLines[i].id == endLines[i1].id) {
                    list.add(startLines[i])
                }
            }
        }
        return list
    }

    /**
     * 处理中转方案
     *
     * @param transferStationList 方案经过的站点
     * @param transferLineList   方案经过的线路
     * @return 处理过后方案
     */
    private fun handleTransferPlan(
        transferStationList: ArrayList<Station>?,
        transferLineList: ArrayList<Line>
    ): Transfer? {

        // 将所有中转站存储
        val viaStationNameList: ArrayList<String> = arrayListOf()
        // Only the inner stations are stored, skipping the first and last, so a two-station direct
        // plan has none. These names are later checked against every leg's via stations.
        if (transferStationList != null && transferStationList.size > 2) {
            for (i in 0 until transferStationList.size) {
                val fromStation = transferStationList[i]
                if (i != 0 && i < transferStationList.size - 1) {
                    viaStationNameList.add(fromStation.cName!!)
                }
            }
        }

        // Expects transferStationList to hold one more station than transferLineList has lines,
        // with stations i and i + 1 bounding leg i. It also expects lineStationListAll to be
        // loaded.
        val transfer = Transfer()
        val transferPartLists: ArrayList<TransferPart> = arrayListOf()
        val transferDataLists: ArrayList<TransferData> = arrayListOf()
        var totalStation = 0
        var totalTime = 0
        var totalTransTime = 0

        for (i in transferLineList.indices) {
            val line = transferLineList[i]
            // Each list holds the cached entries of that station on this line, one per direction
            // in which it is served.
            val startStationLines = queryStationByLineId(line.id, transferStationList!![i].cName)
            val endStationLines = queryStationByLineId(line.id, transferStationList[i + 1].cName)
            // 此处有可能会收到两个范围的PM站点，需要先判断方向，只保留一个方向的数据
            var startLineStation: LineStation?
            var endLineStation: LineStation?

            if (startStationLines.size == 1 || endStationLines.size == 1) {
                // With a single start entry, the end entry is the last one, in list order, whose
                // pm is above the start's. With a single end entry, the start entry is the last
                // one whose pm is below it. When both are single, the pair is kept even if the
                // start pm is higher; that backward case on a loop is handled below.
                if (startStationLines.size == 1) {
                    startLineStation = startStationLines[0]
                    endLineStation = null
                    for (lineStation in endStationLines) {
                        if (lineStation.pm > startLineStation.pm) {
                            endLineStation = lineStation
                        }
                    }
                } else {
                    startLineStation = null
                    endLineStation = null
                }
                if (endStationLines.size == 1) {
                    endLineStation = endStationLines[0]
                    for (lineStation in startStationLines) {
                        if (endLineStation.pm > lineStation.pm) {
                            startLineStation = lineStation
                        }
                    }
                }
            } else {
                // Both lists have several entries here. Index 0 is used when that pair already
                // runs from lower to higher pm; otherwise index 1, the other direction's entries.
                // Example: stops at pm 3 and 7 in the first listed direction give the index-0
                // pair, while pm 8 and 4 select the index-1 pair.
                if (startStationLines[0].pm < endStationLines[0].pm) {
                    startLineStation = startStationLines[0]
                    endLineStation = endStationLines[0]
                } else {
                    startLineStation = startStationLines[1]
                    endLineStation = endStationLines[1]
                }
            }
            // No consistent direction was found, so the whole plan is rejected with null.
            if (startLineStation == null || endLineStation == null) {
                println("出错了")
                return null
            }
            // A loop leg has both ends in kind 3, the direction whose pm can wrap.
            val isLoop = startLineStation.kind == 3 && endLineStation.kind == 3
            var kindStation: LineStation? = null
            val time1 = System.currentTimeMillis()
            // 获取该线路上所有经过的站点
            val viaStationList = queryViaStationByLineId(line.id, startLineStation, endLineStation)

            // Backward on a loop, the ride wraps past the highest pm. calRoundLineViaTime sums the
            // time piece by piece over start, via stations and end. The direction shown is the
            // first station ridden after the start, or the end if there is none.
            if (isLoop && startLineStation.pm > endLineStation.pm) {
                // 方向相反计算
                val roundList = arrayListOf<LineStation>()
                roundList.add(startLineStation)
                roundList.addAll(viaStationList)
                roundList.add(endLineStation)
                // 环线上运行时间
                totalTime += calRoundLineViaTime(roundList)
                removeRoundLastStation(viaStationList)
                kindStation = if (viaStationList.size > 0) {
                    viaStationList[0]
                } else {
                    endLineStation
                }
            } else {
                // 运行时间
                totalTime += (endLineStation.time - startLineStation.time)
                // The direction is shown by the terminal of this kind, the highest-pm station
                // cached by queryAllLineDirection. The riding time above is the difference of the
                // cumulative time values; for example, 17 minus 5 gives 12.
                kindStation = queryLineDirection(line.id, startLineStation.kind)
            }

            // 判断当前方案是否有重复的站点
            for (station in viaStationList) {
                // A leg that rides through one of this plan's own transfer stations would revisit
                // it, so the plan is rejected.
                val currentStation = station.station
                if (viaStationNameList.contains(currentStation!!.cName)) {
                    return null
                }
            }

            val transferPart = TransferPart()
            transferPart.startStation = startLineStation
            transferPart.endStation = endLineStation
            transferPart.directionStation = kindStation
            transferPart.line = line
            transferPart.viaStationList = viaStationList
            transferPartLists.add(transferPart)
            // Each leg adds its via stations plus one for its end. Example: legs with 3 and 0 via
            // stations give 4 + 1 = 5.
            totalStation = totalStation + viaStationList.size + 1

            // From the second leg on, a change joins leg i - 1 to leg i at the start of leg i.
            if (i > 0 && i < transferPartLists.size) {
                val preLine = transferLineList[i - 1]
                val curLine = transferLineList[i]
                val tempPreViaStationList = transferPartLists[i - 1].viaStationList
                // preStation is the station ridden just before the change: the previous leg's last
                // via station, or its start when it had none. curStation is the first station
                // after the change, likewise falling back to this leg's end.
                val preStation =
                    if (tempPreViaStationList!!.isEmpty()) transferPartLists[i - 1].startStation else tempPreViaStationList[tempPreViaStationList.size - 1]
                val tempCurViaStationList = transferPartLists[i].viaStationList
                val curStation =
                    if (tempCurViaStationList!!.isEmpty()) transferPartLists[i].endStation else tempCurViaStationList[0]

                // startLineStation.station is the change station as seen on the current line.
                var transferData = queryTransferData(
                    startLineStation.station,
                    preLine,
                    curLine,
                    preStation,
                    curStation
                )
                // With no transfer row, a default of 4 minutes between the two lines is used.
                if (transferData == null) {
                    transferData = TransferData()
                    transferData.startLine = preLine
                    transferData.endLine = curLine
                    transferData.transferStation = startLineStation.station
                    transferData.transferTime = 4
                }
                transferData.preStation = preStation!!.station
                transferData.nextStation = curStation!!.station
                // A stored time of -1 rejects the plan. The check runs after the default, so -1
                // can only come from the transfer table.
                if (transferData.transferTime == -1) {
                    return null
                }
                // Changes to or from a lineType 2 line add no transfer time, though they still
                // count as a change in transferDataList.
                if (preLine.lineType != 2 && curLine.lineType != 2) {
                    // 不涉及机场线时计入换乘时间
                    totalTransTime += transferData.transferTime
                }
                transferDataLists.add(transferData)
            }
        }
        // totalTime is riding plus transfer time, and transferTimes keeps the transfer part on its
        // own.
        transfer.transferPartList = transferPartLists
        transfer.totalStation = totalStation
        transfer.totalTime = totalTime + totalTransTime
        transfer.transferTimes = totalTransTime
        transfer.transferDataList = transferDataLists

        // 查找所有经过的机场轨道线路
        val mirLineList = arrayListOf<Int>()
        transferPartLists.forEachIndexed { index, transferPart ->
            if (transferPart.line!!.lineType == 2) {
                mirLineList.add(index)
            }
        }
        var fare = 0f
        // With lineType 2 legs present, the fare adds only the stretches outside them. These run
        // from the first station to the first such leg's start, between consecutive such legs, and
        // from the last such leg's end to the final station. Example with such legs at indexes 1
        // and 3: fare(first station, leg 1 start) + fare(leg 1 end, leg 3 start) + fare(leg 3 end,
        // last station).
        if (mirLineList.isNotEmpty()) {
            for (i in 0 until mirLineList.size) {
                val index = mirLineList[i]
                if (i == 0) {
                    val startMirFare = getFare(transferStationList!![0], transferPartLists[index].startStation!!.station,
                        transferLineList)
                    fare += startMirFare
                    if (mirLineList.size == 1) {
                        val endMirFare =
                            getFare(transferPartLists[index].endStation!!.station,
                                transferStationList[transferStationList.size - 1], transferLineList)
                        fare += endMirFare
                        continue
                    }
                } else {
                    val featMirFare = getFare(transferPartLists[mirLineList[i - 1]].endStation!!.station,
                        transferPartLists[index].startStation!!.station, transferLineList)
                    fare += featMirFare
                    if (i == mirLineList.size - 1) {
                        val endMirFare = getFare(transferPartLists[index].endStation!!.station,
                            transferStationList!![transferStationList.size - 1],
                            transferLineList)
                        fare += endMirFare
                        continue
                    }
                }
            }
        } else {
            // Without lineType 2 legs, the fare is a single lookup between the first and last
            // stations.
            fare = getFare(transferStationList!![0], transferStationList[transferStationList.size - 1], transferLineList)
        }

        // 增加价格的计算
        transfer.price = fare

        return transfer
    }

    // 环线上运行时间
    private fun calRoundLineViaTime(
        allViaStationList: ArrayList<LineStation>
    ): Int {
        // Sums riding time over a loop ride that wraps. The list is split into runs of
        // non-decreasing pm, and each run contributes its last time minus its first. Example with
        // pm 6, 7, 8, 1, 2: (time at 8 - time at 6) + (time at 2 - time at 1). A list of one
        // station gives 0.
        var time = 0
        var preLine: LineStation? = null
        var preSameLine: LineStation? = null
        for (i in 0 until allViaStationList.size) {
            val station = allViaStationList[i]
            // 第2站开始
            if (preLine != null) {
                // preSameLine is the last station of the current run, and a pm at or above it
                // continues the run.
                if (station.pm >= preSameLine!!.pm) {
                    // 与上一站同一段，最后一站时计算该段时间
                    if (i == allViaStationList.size - 1) {
                        // The final run is closed here, because the loop ends without another wrap
                        // to close it.
                        time += station.time - preLine.time
                    }
                    preSameLine = station
                    continue
                }
                // 序号回绕，计算上一段的时间
                time += preSameLine.time - preLine.time
            }
            // 新一段的起点
            preLine = station
            preSameLine = preLine
        }
        return time
    }

    /**
     * 去掉环线最后一站
     *
     * @param viaStationList 所有经过站点去掉最后一站
     */
    private fun removeRoundLastStation(viaStationList: ArrayList<LineStation>) {
        // Drops every entry whose station name equals that of the entry just before it, so a
        // station listed twice in a row across the pm seam appears once. removeAll matches by
        // LineStation.equals.
        val endStation: ArrayList<LineStation> = arrayListOf()
        var preStation: LineStation? = null

        for (station in viaStationList) {
            if (preStation != null) {
                val cStation = preStation.station
                val currentStation = station.station
                if (TextUtils.equals(cStation!!.cName, currentStation!!.cName)) {
                    endStation.add(station)
                }
            }
            preStation = station
        }
        viaStationList.removeAll(endStation.toSet())
    }

    /**
     * 获取票价
     *
     * @param startStation  开始车站
     * @param endStation    终点站
     * @param transferLineList 所有经过的线路
     * @return 价格
     */
    private fun getFare(
        startStation: Station?,
        endStation: Station?,
        transferLineList: ArrayList<Line>?
    ): Float {
        // The fare depends only on the two station names; the line list takes no part. Both
        // stations must be non-null because of the !!.
        return queryFare(startStation!!.cName, endStation!!.cName)
    }


    /**
     * 查询线路运营信息
     *
     * @param lineId 线路ID
     *
     * @return [LineOperatingInfo]线路运营信息
     */
    fun getLineOperatingInfo(lineId: Int): List<LineOperatingInfo> {
        // Returns one entry per row at pm 1 of the line, so one per direction that has a pm 1 row,
        // whether opened or not. Opening and closing times come from that row's stime and etime.
        val datas = mutableListOf<LineOperatingInfo>()
        var cursor: Cursor? = null
        try {
            val db = database_
            // With no connection, the empty list is returned; the finally block still runs but has
            // no cursor to close.
            if (db == null) {
                return datas
            }

            cursor = db.query(
                "station,line,lineinfo",
                arrayOf("line.*", "lineinfo.*", "station.zhan", "line.iskt as lineIsOpened", "lineinfo.kind"),
                "line.lineid==lineinfo.xid and station.sid == lineinfo.sid and lineinfo.xid==? and pm==1",
                arrayOf(lineId.toString()),
                null, null, null
            )
            while (cursor.moveToNext()) {
                val info = LineOperatingInfo()
                info.startStationName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                info.openTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
                info.closeTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
                info.note = cursor.getString(cursor.getColumnIndexOrThrow("lineinfo"))
                info.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
                info.kind = cursor.getString(cursor.getColumnIndexOrThrow("kind"))
                datas.add(info)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return datas
    }

    /**
     * 查询线路首站运营信息
     *
     * @param lineId 线路ID
     * @param kind 方向
     * @return [LineOperatingInfo]
     */
    fun getLineFirstStation(lineId: Int, kind: String): LineOperatingInfo {
        // Returns the first opened station of one direction, by lowest pm with LIMIT 1. With no
        // match or no connection, the returned object is left as newly built.
        val startInfo = LineOperatingInfo()
        var cursor: Cursor? = null
        try {
            val db = database_
            if (db == null) {
                return startInfo
            }
            cursor = db.query(
                "station,line,lineinfo",
                arrayOf("line.*", "lineinfo.*", "station.zhan", "line.iskt as lineIsOpened", "lineinfo.kind"),
                "line.lineid==lineinfo.xid and station.sid == lineinfo.sid and lineinfo.xid==? and lineinfo.iskt==1 and lineinfo.kind ==?",
                arrayOf(lineId.toString(), kind),
                null, null, "pm asc", "1"
            )
            if (cursor.moveToFirst()) {
                startInfo.startStationName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                startInfo.openTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"))
                startInfo.closeTime = cursor.getString(cursor.getColumnIndexOrThrow("etime"))
                startInfo.note = cursor.getString(cursor.getColumnIndexOrThrow("lineinfo"))
                startInfo.lineOpened = cursor.getInt(cursor.getColumnIndexOrThrow("lineIsOpened"))
                startInfo.kind = cursor.getString(cursor.getColumnIndexOrThrow("kind"))
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return startInfo
    }

    /**
     * 查询线路某方向上的所有站点
     *
     * @param lineId 线路ID
     * @param kind   方向
     * @return 地铁站点
     */
    fun queryAllStationByLineId(lineId: Int, kind: Int): List<Station> {
        // Returns every station of one direction in pm order, opened or not. opened is the station
        // table's own iskt, not the flag on this line.
        val update = arrayListOf<Station>()

        var cursor: Cursor? = null
        try {
            val db = database_
            if (db == null) {
                return update
            }
            cursor = db.query(
                "station,line,lineinfo",
                arrayOf("station.*", "lineinfo.pm", "lineinfo.iskt as isOpen"),
                "lineinfo.xid=line.lineid and station.sid=lineinfo.sid and lineinfo.xid =? and lineinfo.kind=?",
                arrayOf(lineId.toString(), kind.toString()),
                null,
                null,
                "lineinfo.pm asc"
            )

            while (cursor.moveToNext()) {
                val station = Station()
                station.id = cursor.getInt(cursor.getColumnIndexOrThrow("sid"))
                station.cName = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                station.pName = cursor.getString(cursor.getColumnIndexOrThrow("ezhan"))
                station.aName = cursor.getString(cursor.getColumnIndexOrThrow("s_ezhan"))
                station.lon = cursor.getDouble(cursor.getColumnIndexOrThrow("xzhanbd"))
                station.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("yzhanbd"))
                station.beginX = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_x"))
                station.beginY = cursor.getFloat(cursor.getColumnIndexOrThrow("begin_y"))
                station.endX = cursor.getFloat(cursor.getColumnIndexOrThrow("end_x"))
                station.endY = cursor.getFloat(cursor.getColumnIndexOrThrow("end_y"))
                station.mX = cursor.getFloat(cursor.getColumnIndexOrThrow("m_x"))
                station.mY = cursor.getFloat(cursor.getColumnIndexOrThrow("m_y"))
                station.opened = cursor.getInt(cursor.getColumnIndexOrThrow("iskt"))

                update.add(station)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return update
    }

    /**
     * 查询换乘站点
     */
    fun queryTransferStationOnLine() {
        // Fills allLineTransferStation once. For every line id in the line table, it stores a map
        // from station name to the stations flagged as transfer points and opened on that line.
        // Lines with no such station still get an empty map, so queryTransferStationByLineId finds
        // the key and does not load again.
        if (allLineTransferStation.isEmpty()) {
            try {
                val db = database_
                // With no connection, db!! throws NullPointerException, which the
                // FileNotFoundException handler below does not catch.
                val cursor = db!!.rawQuery("SELECT line.lineid FROM line", null)

                while (cursor.moveToNext()) {
                    val lineId = cursor.getString(cursor.getColumnIndexOrThrow("lineid"))
                    val subCursor = db.query(
                        "station,lineinfo",
                        arrayOf("station.*"),
                        "lineinfo.xid=? and lineinfo.sid=station.sid and transfer=1 and lineinfo.iskt = 1",
                        arrayOf(lineId),
                        " lineinfo.sid",
                        null,
                        null
                    )

                    val map = hashMapOf<String, Station>()
                    while (subCursor.moveToNext()) {
                        val station = Station()
                        station.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("sid"))
                        station.cName = subCursor.getString(subCursor.getColumnIndexOrThrow("zhan"))
                        station.pName = subCursor.getString(subCursor.getColumnIndexOrThrow("ezhan"))
                        station.aName = subCursor.getString(subCursor.getColumnIndexOrThrow("s_ezhan"))
                        station.lon = subCursor.getDouble(subCursor.getColumnIndexOrThrow("xzhanbd"))
                        station.lat = subCursor.getDouble(subCursor.getColumnIndexOrThrow("yzhanbd"))
                        station.beginX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_x"))
                        station.beginY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_y"))
                        station.endX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_x"))
                        station.endY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_y"))
                        station.mX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_x"))
                        station.mY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_y"))
                        // Rows are grouped by sid above. If two stations share a name on one line,
                        // only the last one read stays in the map.
                        map[station.cName!!] = station
                    }

                    subCursor.close()

                    allLineTransferStation[lineId] = map
                }
                cursor.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 站点是否开通
     *
     * @return true开通
     */
    fun stationIsOpen(stationName: String): Boolean {
        // Reads only lineByStationAll, which holds the lines on which each station is opened.
        // Before queryLineByStationAll has run, every station reads as not opened.
        return !lineByStationAll[stationName].isNullOrEmpty()
    }

    /**
     * Fills lineByStationAll once: for each station name, the lines on which a station of that
     * name is opened, one per lineid. It issues one query per station row, so loading costs as
     * many queries as the station table has rows.
     */
    fun queryLineByStationAll() {
        if (lineByStationAll.isEmpty()) {
            try {
                val db = database_
                val cursor = db!!.rawQuery("SELECT station.zhan FROM station", null)

                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))
                    val datas: ArrayList<Line> = arrayListOf()

                    // The projection is the single string "line.*, lineinfo.iskt as lineOpen".
                    // lineOpen is the station's flag on that line, which the filter already fixes
                    // at 1.
                    val subCursor = db.query(
                        "station,line,lineinfo",
                        arrayOf("line.*, lineinfo.iskt as lineOpen"),
                        "zhan=? AND station.sid=lineinfo.sid AND lineinfo.xid=lineid and lineinfo.iskt = 1",
                        arrayOf(name),
                        "lineid",
                        null,
                        null
                    )

                    while (subCursor.moveToNext()) {
                        val line = Line()
                        line.lineType = subCursor.getInt(subCursor.getColumnIndexOrThrow("lineType"))
                        line.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("lineid"))
                        line.name = subCursor.getString(subCursor.getColumnIndexOrThrow("linename"))
                        line.shortName = subCursor.getString(subCursor.getColumnIndexOrThrow("shortname"))
                        line.info = subCursor.getString(subCursor.getColumnIndexOrThrow("lineinfo"))
                        line.lineColor = subCursor.getString(subCursor.getColumnIndexOrThrow("line_color"))
                        line.opened = subCursor.getInt(subCursor.getColumnIndexOrThrow("lineOpen"))
                        datas.add(line)
                    }

                    subCursor.close()

                    // Names repeated in the station table merge into one list, and contains relies
                    // on Line.equals to skip lines already present.
                    if (lineByStationAll.containsKey(name)) {
                        for (i in 0 until datas.size) {
                            if (!lineByStationAll[name]!!.contains(datas[i])) {
                                lineByStationAll[name]!!.add(datas[i])
                            }
                        }
                    } else {
                        lineByStationAll[name] = datas
                    }
                }

                cursor.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills lineStationListAll once with LineStation entries for every opened station on every
     * line, each carrying the line's name and color.
     */
    fun queryStationByLineIdAll() {
        if (lineStationListAll.isEmpty()) {
            try {
                val db = database_
                val cursor = db!!.query(
                    "station,line,lineinfo",
                    arrayOf("line.lineid", "station.zhan", "line.linename", "line.line_color"),
                    "lineinfo.xid=line.lineid AND lineinfo.sid=station.sid",
                    null, null, null, null
                )

                while (cursor.moveToNext()) {
                    val lineName = cursor.getString(cursor.getColumnIndexOrThrow("linename"))
                    val lineColor = cursor.getString(cursor.getColumnIndexOrThrow("line_color"))
                    val lineId = cursor.getString(cursor.getColumnIndexOrThrow("lineid"))
                    val station = cursor.getString(cursor.getColumnIndexOrThrow("zhan"))

                    // The outer query yields one row per lineinfo row, opened or not, and this
                    // query returns every opened direction of that station on the line. A station
                    // served in two directions is therefore added 2 x 2 = 4 times, and
                    // queryStationByLineId removes those repeats when reading.
                    val subCursor = db.query(
                        "lineinfo, station",
                        arrayOf(
                            "lineinfo.xid",
                            "lineinfo.kind",
                            "lineinfo.pm",
                            "lineinfo.transfer",
                            "lineinfo.stime",
                            "lineinfo.etime",
                            "lineinfo.time",
                            "station.*",
                            "station.iskt as stationIsOpened"
                        ),
                        "lineinfo.xid=? AND lineinfo.sid=station.sid AND station.zhan=? and lineinfo.iskt = 1",
                        arrayOf(lineId, station),
                        null,
                        null,
                        "lineinfo.kind ASC"
                    )

                    while (subCursor.moveToNext()) {
                        val mStation = Station()
                        mStation.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("sid"))
                        mStation.cName = subCursor.getString(subCursor.getColumnIndexOrThrow("zhan"))
                        mStation.pName = subCursor.getString(subCursor.getColumnIndexOrThrow("ezhan"))
                        mStation.aName = subCursor.getString(subCursor.getColumnIndexOrThrow("s_ezhan"))
                        mStation.lon = subCursor.getDouble(subCursor.getColumnIndexOrThrow("xzhanbd"))
                        mStation.lat = subCursor.getDouble(subCursor.getColumnIndexOrThrow("yzhanbd"))
                        mStation.beginX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_x"))
                        mStation.beginY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_y"))
                        mStation.endX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_x"))
                        mStation.endY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_y"))
                        mStation.mX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_x"))
                        mStation.mY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_y"))
                        mStation.opened = subCursor.getInt(subCursor.getColumnIndexOrThrow("stationIsOpened"))
                        mStation.lineName = lineName
                        mStation.lineColor = lineColor

                        val data = LineStation()
                        data.lineId = subCursor.getInt(subCursor.getColumnIndexOrThrow("xid"))
                        mStation.lineId = data.lineId
                        data.station = mStation
                        data.kind = subCursor.getInt(subCursor.getColumnIndexOrThrow("kind"))
                        data.pm = subCursor.getInt(subCursor.getColumnIndexOrThrow("pm"))
                        data.isTransfer = subCursor.getInt(subCursor.getColumnIndexOrThrow("transfer")) == 1
                        data.sTime = subCursor.getString(subCursor.getColumnIndexOrThrow("stime"))
                        data.eTime = subCursor.getString(subCursor.getColumnIndexOrThrow("etime"))
                        data.time = subCursor.getInt(subCursor.getColumnIndexOrThrow("time"))

                        lineStationListAll.add(data)
                    }

                    subCursor.close()
                }

                cursor.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取线路两个方向上的终点站
     */
    fun queryAllLineDirection() {
        // Fills allLineDirectionMap once with the terminal of each (line, kind) pair present in
        // lineinfo.
        if (allLineDirectionMap.isEmpty()) {
            try {
                val db = database_
                val cursor = db!!.query(
                    "line,lineinfo", arrayOf(
                        "line.lineid",
                        "lineinfo.kind"
                    ), "line.lineid  = lineinfo.xid", null, "line.lineid,lineinfo.kind", null,
                    null
                )
                while (cursor.moveToNext()) {
                    val lineId = cursor.getString(cursor.getColumnIndexOrThrow("lineid"))
                    val kind = cursor.getString(cursor.getColumnIndexOrThrow("kind"))
                    // MAX without GROUP BY is an aggregate over one direction, and SQLite takes
                    // the bare columns from the row holding the maximum pm. The entry is therefore
                    // the last station of that direction, with maxPm equal to its pm.
                    val subCursor = db.query(
                        "station,lineinfo", arrayOf(
                            "lineinfo.xid",
                            "lineinfo.kind",
                            "lineinfo.pm",
                            "lineinfo.transfer",
                            "lineinfo.stime",
                            "lineinfo.time",
                            "lineinfo.etime",
                            "station.*",
                            "MAX(lineinfo.pm) as maxpm"
                        ),
                        "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=?", arrayOf(
                            lineId,
                            kind
                        ), null,
                        null, null
                    )
                    if (subCursor.moveToNext()) {
                        val station = Station()
                        station.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("sid"))
                        station.cName = subCursor.getString(subCursor.getColumnIndexOrThrow("zhan"))
                        station.pName = subCursor.getString(subCursor.getColumnIndexOrThrow("ezhan"))
                        station.aName = subCursor.getString(subCursor.getColumnIndexOrThrow("s_ezhan"))
                        station.lon = subCursor.getDouble(subCursor.getColumnIndexOrThrow("xzhanbd"))
                        station.lat = subCursor.getDouble(subCursor.getColumnIndexOrThrow("yzhanbd"))
                        station.beginX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_x"))
                        station.beginY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_y"))
                        station.endX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_x"))
                        station.endY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_y"))
                        station.mX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_x"))
                        station.mY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_y"))
                        val data = LineStation()
                        data.lineId = subCursor.getInt(subCursor.getColumnIndexOrThrow("xid"))
                        station.lineId = data.lineId
                        data.station = station
                        data.kind = subCursor.getInt(subCursor.getColumnIndexOrThrow("kind"))
                        data.pm = subCursor.getInt(subCursor.getColumnIndexOrThrow("pm"))
                        data.isTransfer = (subCursor.getInt(subCursor.getColumnIndexOrThrow("transfer"))) == 1
                        data.sTime = subCursor.getString(subCursor.getColumnIndexOrThrow("stime"))
                        data.eTime = subCursor.getString(subCursor.getColumnIndexOrThrow("etime"))
                        data.time = subCursor.getInt(subCursor.getColumnIndexOrThrow("time"))
                        data.maxPm = subCursor.getInt(subCursor.getColumnIndexOrThrow("maxpm"))
                        // Keys are built from the text of lineid and kind, matching the keys
                        // queryLineDirection builds with toString.
                        allLineDirectionMap[Pair(lineId, kind)] = data
                    }
                    subCursor.close()
                }
                cursor.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 按名称查询站点详情
     */
    fun getStationDetails(stationNameList: List<String>): List<Station> {
        // Looks up stations by a list of exact Chinese names and decorates them with their opened
        // lines from lineByStationAll, which must already be loaded.
        val update = arrayListOf<Station>()
        val buffer = StringBuffer()
        // Adds one placeholder per name, and the trailing comma is trimmed below; three names give
        // station.zhan in (?,?,?). An empty name list returns before any query.
        repeat(stationNameList.size) {
            buffer.append("?,")
        }
        if (buffer.isEmpty()) {
            return update
        }
        var subCursor: Cursor? = null
        try {
            val db = database_
            subCursor = db!!.query(
                "station",
                arrayOf(
                    "station.*"
                ),
                "station.zhan in (" + buffer.substring(0, buffer.length - 1) + ")",
                stationNameList.toTypedArray(),
                null,
                null,
                null
            )
            while (subCursor.moveToNext()) {
                val mStation = Station()
                mStation.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("sid"))
                mStation.cName = subCursor.getString(subCursor.getColumnIndexOrThrow("zhan"))
                mStation.pName = subCursor.getString(subCursor.getColumnIndexOrThrow("ezhan"))
                mStation.aName = subCursor.getString(subCursor.getColumnIndexOrThrow("s_ezhan"))
                mStation.lon = subCursor.getDouble(subCursor.getColumnIndexOrThrow("xzhanbd"))
                mStation.lat = subCursor.getDouble(subCursor.getColumnIndexOrThrow("yzhanbd"))
                mStation.beginX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_x"))
                mStation.beginY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_y"))
                mStation.endX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_x"))
                mStation.endY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_y"))
                mStation.mX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_x"))
                mStation.mY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_y"))
                // A cached name with at least one lineType 1 line is marked opened on all three
                // flags and takes the first such line's color. A cached name with none keeps the
                // Station defaults, and an uncached name gets lineOpened 0.
                if (lineByStationAll.containsKey(mStation.cName)) {
                    val lineList = lineByStationAll[mStation.cName]?.filter {
                        it.lineType == 1
                    }
                    if (!lineList.isNullOrEmpty()) {
                        mStation.opened = 1
                        mStation.lineOpened = 1
                        mStation.isOpenedInLine = true
                        mStation.passLineList.addAll(lineList)
                        mStation.lineColor = lineList.firstOrNull()?.lineColor
                    }
                } else {
                    mStation.lineOpened = 0
                }
                update.add(mStation)
            }
            subCursor.close()
        } catch (e: java.lang.Exception) {
            // Any failure, including a missing connection, closes the cursor and returns the
            // stations read so far.
            subCursor?.close()
        }
        return update
    }

    /**
     * 查询推荐站点
     */
    fun getCommendStation(): List<Station> {
        // Takes the first five stations by sid that are opened on some line in the line table,
        // grouped by sid so each appears once. They are decorated from lineByStationAll as in
        // getStationDetails.
        val update = arrayListOf<Station>()
        var subCursor: Cursor? = null
        try {
            val db = database_
            subCursor = db!!.query(
                "station,line,lineinfo",
                arrayOf(
                    "station.*",
                ),
                "lineinfo.iskt =1 and station.sid=lineinfo.sid and lineinfo.xid =line.lineid",
                null,
                "station.sid",
                null,
                "station.sid asc",
                "5"
            )
            while (subCursor.moveToNext()) {
                val mStation = Station()
                mStation.id = subCursor.getInt(subCursor.getColumnIndexOrThrow("sid"))
                mStation.cName = subCursor.getString(subCursor.getColumnIndexOrThrow("zhan"))
                mStation.pName = subCursor.getString(subCursor.getColumnIndexOrThrow("ezhan"))
                mStation.aName = subCursor.getString(subCursor.getColumnIndexOrThrow("s_ezhan"))
                mStation.lon = subCursor.getDouble(subCursor.getColumnIndexOrThrow("xzhanbd"))
                mStation.lat = subCursor.getDouble(subCursor.getColumnIndexOrThrow("yzhanbd"))
                mStation.beginX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_x"))
                mStation.beginY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("begin_y"))
                mStation.endX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_x"))
                mStation.endY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("end_y"))
                mStation.mX = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_x"))
                mStation.mY = subCursor.getFloat(subCursor.getColumnIndexOrThrow("m_y"))
                if (lineByStationAll.containsKey(mStation.cName)) {
                    val lineList = lineByStationAll[mStation.cName]?.filter {
                        it.lineType == 1
                    }
                    if (!lineList.isNullOrEmpty()) {
                        mStation.opened = 1
                        mStation.lineOpened = 1
                        mStation.isOpenedInLine = true
                        mStation.passLineList.addAll(lineList)
                        mStation.lineColor = lineList.firstOrNull()?.lineColor
                    }
                } else {
                    mStation.lineOpened = 0
                }
                update.add(mStation)
            }
            subCursor.close()
        } catch (e: java.lang.Exception) {
            subCursor?.close()
        }
        return update
    }

    /**
     * 清除缓存
     */
    fun cleanCache() {
        // Empties all six caches so the next use reloads them from the current file; the
        // connection stays open.
        lineStationListAll.clear()
        lineByStationAll.clear()
        allLineTransferStation.clear()
        allLineDirectionMap.clear()
        allLineStation.clear()
        transferStationMap.clear()
    }

    /**
     * 深层拷贝
     */
    private fun deepCopy(src: ArrayList<*>): ArrayList<*> {
        // Copies the list by Java serialization into memory and back, so every element must be
        // serializable. On any failure, the exception is printed and an empty list is returned.
        var target: ArrayList<*> = arrayListOf<Any>()
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)
            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val oin = ObjectInputStream(byteIn)
            target = oin.readObject() as ArrayList<*>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return target
    }

    /**
     * 导出所有开通站点之间的换乘方案，每个站点写入一个文件
     */
    fun allStationTransferPlan() {
        // For every station opened on its line, writes one file under appDataPath/city, named by
        // its id followed by its name. The file holds the plans to every other such station.
        val stations = queryAllStation()
        for (i in 0 until stations.size) {
            val station = stations[i]
            if (station.isOpenedInLine) {
                LogUtils.d("dev 导出" + station.cName)
                val file = File(UtilCommon.appDataPath + "city/" + station.id + station.cName)
                val cityFile = File(UtilCommon.appDataPath + "city")
                if (!cityFile.exists()) {
                    cityFile.mkdirs()
                }
                if (!file.exists()) {
                    val flag = file.createNewFile()
                    if (!flag) {
                        // A file that cannot be created stops the whole export, not just this
                        // station.
                        break
                    }
                }
                val sb = StringBuffer()
                sb.append("{")
                for (j in 0 until stations.size) {
                    val stat = stations[j]
                    if (stat.isOpenedInLine) {
                        // Pairs are compared by name, so two station rows with the same name never
                        // get plans between them.
                        if (station.cName != stat.cName) {
                            // Sleeps half a second per pair on the calling thread. Example: 100
                            // opened stations mean 9,900 pairs and at least 4,950 seconds.
                            Thread.sleep(500)
                            val result = queryTransfer(station, stat)
                            getJson(
                                result,
                                stat,
                                sb
                            )
                        }
                        LogUtils.d("dev  得到方案")
                    }
                }
                sb.append("}")
                // writeToFile appends, so running the export again adds a second JSON object after
                // the first in the same file.
                val success = writeToFile(file, sb.toString())
                LogUtils.d("dev 站点" + station.cName + "导出结束" + success)
            }
        }
        LogUtils.d("dev 导出结束")
    }

    /**
     * Appends one member per destination, keyed by the destination id, listing its plans with
     * each leg written as its start, end and line ids.
     */
    private fun getJson(result: List<Transfer>, end: Station, sb: StringBuffer) {
        // A destination with no plans writes nothing, so its id is absent from the object.
        if (result.isEmpty()) {
            return
        }
        // Every member except the first needs a leading comma; the first is recognized by the
        // buffer still ending in the opening brace.
        if (sb.last() != '{') {
            sb.append(",")
        }
        sb.append("\"" + end.id + "\":{\"plan_list\": [")
        for (i in 0 until result.size) {
            val transfer = result[i]
            if (i > 0) {
                sb.append(",")
            }
            // Example output for one member: "12":{"plan_list": [{"total_time": "35","plan": [
            // {"start_id": "1","end_id": "5","line_id": "3"}]}]}, with every number written as a
            // string.
            sb.append("{\"total_time\": \"" + transfer.totalTime + "\",\"plan\": [")
            for (j in 0 until transfer.transferPartList.size) {
                val transferPart = transfer.transferPartList[j]
                val startStationId = transferPart.startStation!!.station!!.id
                val endStationId = transferPart.endStation!!.station!!.id
                val lineId = transferPart.line!!.id
                sb.append(" {\"start_id\": \"$startStationId\",\"end_id\": \"$endStationId\",\"line_id\": \"$lineId\"}")
                if (j < transfer.transferPartList.size - 1) {
                    sb.append(",")
                }
            }
            sb.append("]")
            sb.append("}")
        }
        sb.append("]}")
    }

    /**
     * 写入到text文件中
     */
    private fun writeToFile(file: File?, msg: String): Boolean {
        // Opens the file in append mode. Returns true once the text is written and the writer
        // closed, and false after any exception, including a null file.
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(OutputStreamWriter(FileOutputStream(file, true)))
            bw.write(msg)
            try {
                bw.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing an already closed writer has no effect, so on the success path this
                // second close does nothing.
                bw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 判断两套方式是否重复，重复返回true
     */
    private fun repetitive(list1: List<String?>, list2: List<String?>): Boolean {
        // Counts how many entries of list2 occur in list1. That count must reach 80 percent of
        // both sizes, or list2 must be wholly contained in list1. Example: sizes 10 and 8 with 7
        // shared give 87.5 percent of list2 but only 70 percent of list1, so the result is false.
        // An empty list2 divides 0 by 0 into NaN, but containsAll is then true, so the result is
        // true.
        var paralle = 0f
        for (i in list2.indices) {
            if (list1.contains(list2[i])) {
                paralle += 1
            }
        }
        val children = paralle / list2.size * 100f
        val childrenOther =
            paralle / list1.size * 100f
        return children >= 80f && childrenOther >= 80f || list1.containsAll(list2)
    }

    companion object {

        /**
         * Created once, on first access, under a lock; the instance comes from MetroDBFactory().
         */
        val sInstance: MetroDB by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MetroDBFactory()
        }

    }

}

/**
 * Orders by ascending pm; equal pm compares as 0.
 */
private fun compareViaStationsByOrder(o1: LineStation, o2: LineStation): Int {
    if (o1.pm > o2.pm)
        return 1
    else if (o1.pm < o2.pm)
        return -1
    else return 0
}

/**
 * Orders search results: higher opened first; among equal opened, stations opened on their line
 * first; then higher lineOpened; then lower lineId. Example: two stations both opened, and both
 * opened on their line, on lines with lineOpened 1 and 0, put the lineOpened 1 station first.
 */
private fun compareStationsByQuery(o2: Station, o3: Station): Int {
    if (o2.opened > o3.opened)
        return -1
    else if (o2.opened < o3.opened)
        return 1
    else {
        if (o2.isOpenedInLine == o3.isOpenedInLine) {
            if (o2.opened > o3.opened)
                return -1
            else if (o2.opened < o3.opened)
                return 0
            else {
                if (o2.lineOpened > o3.lineOpened)
                    return -1
                else if (o2.lineOpened < o3.lineOpened)
                    return 1
                else {
                    if (o2.lineId > o3.lineId)
                        return 1
                    else if (o2.lineId < o3.lineId)
                        return -1
                    else return 0
                }
            }
        } else {
            return if (o2.isOpenedInLine) -1 else 1
        }
    }
}
