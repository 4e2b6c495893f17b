/*
 * Answers metro map queries from one SQLite file: stations, lines, each line's station order in
 * lineinfo, exits, fares and transfer times. It also builds ranked journey plans between two
 * stations. init stores the path, and getDataBase opens one shared connection on demand, reopening
 * it when the read-only mode changes. Many lookups come from in-memory caches that the *All
 * methods fill on first use and cleanCache empties. queryStationByLineId reads only the cache
 * built by queryStationByLineIdAll, so that must run before route planning. queryTransfer returns
 * direct-line plans when any exist. Otherwise it searches outward through transfer stations, turns
 * each path into a Transfer with handleTransferPlan and ranks the plans with filtePlanNew.
 */
package cn.telrinex.libs.metro.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.bean.ExitInfo;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.LineOperatingInfo;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.zaltador.metro.metroview.model.LineStation2;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.telrinex.libs.metro.bean.TransferPart;
import cn.telrinex.libs.metro.bean.TransferRecord;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Only getInstance is synchronized. The connection and every cache below are plain fields shared
 * by all callers of the one instance, so concurrent queries share them without locking.
 */
public class MetroDB {
    private static MetroDB instance;
    /**
     * Set by init and checked on every open. Until init has been called, every query method fails
     * with FileNotFoundException.
     */
    private String dbPath;
    /**
     * The single connection handed out by getDataBase. It is kept open between calls and reused
     * while its read-only mode matches the request.
     */
    private SQLiteDatabase database;
    private MetroDB() {
    }
    /**
     * Lazily creates the one instance on the first call. Every later call returns that same
     * object, so the caches persist for the life of the process.
     */
    public static synchronized MetroDB getInstance() {
        if (instance == null) {
            instance = new MetroDB();
        }
        
        return instance;
    }

    /**
     * Every opened lineinfo row joined with its station, filled once by getAllLineStation.
     * queryViaStationByLineId reads it to list the stations between two points on a line.
     */
    private ArrayList<LineStation> allLineStation = new ArrayList<>();

    /**
     * Returns the shared connection when it is open in the requested mode. A connection in the
     * other mode is closed and replaced, so alternating read and write callers reopen the file
     * each time.
     */
    private SQLiteDatabase getDataBase(boolean readOnly) throws FileNotFoundException {
        if (database != null && database.isOpen()) {
            if (readOnly == database.isReadOnly()) {
                return database;
            } else {
                // Closing before reopening keeps at most one connection to the file at a time.
                database.close();
                database = null;
            }
        }
        
        // An empty or unset path fails here before any file access. The exception propagates
        // through every public query that declares it.
        if (TextUtils.isEmpty(dbPath)) {
            throw new FileNotFoundException("文件地址不正确");
        }
        
        File file = new File(dbPath);
        
        // A directory or a missing file at the path is rejected as well, so openDatabase is only
        // reached for an existing regular file.
        if (!file.exists() || !file.isFile()) {
            throw new FileNotFoundException("找不到数据文件");
        }
        
        // NO_LOCALIZED_COLLATORS stops Android from setting up its localized collator.
        // OPEN_READONLY is chosen for reads so the file is never modified by query paths.
        database = SQLiteDatabase.openDatabase(dbPath, null, readOnly ?
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                : SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        
        return database;
    }

    private SQLiteDatabase getReadableDatabase() throws FileNotFoundException {
        return getDataBase(true);
    }

    private SQLiteDatabase getWritableDatabase() throws FileNotFoundException {
        return getDataBase(false);
    }

    /**
     * Only records the path; the file is opened lazily by the next query. The caches are left as
     * they are, so after pointing at a different file, call cleanCache or stale stations, lines
     * and directions from the old file are still served.
     */
    public void init(String dbPath) {
        // The old connection is closed only when the path actually changes. Re-calling init with
        // the same path keeps the open connection.
        if (!TextUtils.equals(this.dbPath, dbPath) && database != null) {
            database.close();
            database = null;
        }

        this.dbPath = dbPath;
    }

    /**
     * The field is not cleared. getDataBase sees isOpen() false on the next query and opens a
     * fresh connection, so calling close and then querying again still works.
     */
    public void close() {
        if (null != database) {
            database.close();
        }
    }

    /**
     * Returns one Station per sid, filled from its station row plus the line it belongs to. The
     * query is not ordered, so the list follows SQLite's join order. The whole result is built on
     * every call; nothing is cached.
     */
    public ArrayList<Station> queryAllStation() throws FileNotFoundException {
        ArrayList<Station> allData = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        
        if (db == null) {
            return allData;
        }
        
        // The join yields one row per (station, line) pair from lineinfo. The three iskt columns
        // are aliased because station, line and lineinfo each have a column of that name, and
        // getColumnIndex would otherwise pick only one.
        Cursor query = db.query("station,line,lineinfo", new String[]{"station.*", "line.line_color", "line.linename", "line.shortname", "line.lineid",
                        "station.iskt as stationIsOpened","line.iskt as lineIsOpened","lineinfo.iskt as openedInLine"},
                "station.sid=lineinfo.sid and lineinfo.xid =line.lineid", null, null, null, null);
        
        while (query.moveToNext()) {
            Station station = new Station();
            station.setId(query.getInt(query.getColumnIndex("sid")));
            
            // The opened flag comes from the lineinfo row (opened on this particular line), not
            // from the station table's own iskt.
            station.setOpened(query.getInt(query.getColumnIndex("openedInLine")));
            
            station.setOpenedInLine(query.getInt(query.getColumnIndex("openedInLine"))==1);
            
            station.setcName(query.getString(query.getColumnIndex("zhan")));
            
            station.setpName(query.getString(query.getColumnIndex("ezhan")));
            
            station.setaName(query.getString(query.getColumnIndex("s_ezhan")));
            
            station.setLon(query.getDouble(query.getColumnIndex("xzhanbd")));
            
            station.setLat(query.getDouble(query.getColumnIndex("yzhanbd")));
            
            station.setBeginX(query.getFloat(query.getColumnIndex("begin_x")));
            
            station.setBeginY(query.getFloat(query.getColumnIndex("begin_y")));
            
            station.setEndX(query.getFloat(query.getColumnIndex("end_x")));
            
            station.setEndY(query.getFloat(query.getColumnIndex("end_y")));
            
            station.setmX(query.getFloat(query.getColumnIndex("m_x")));
            
            station.setmY(query.getFloat(query.getColumnIndex("m_y")));
            
            station.setLineColor(query.getString(query.getColumnIndex("line_color")));
            
            station.setLineShortName(query.getString(query.getColumnIndex("shortname")));
            
            station.setLineName(query.getString(query.getColumnIndex("linename")));

            station.setLineOpened(query.getInt(query.getColumnIndex("lineIsOpened")));

            station.setLineId(query.getInt(query.getColumnIndex("lineid")));
            
            // A station on several lines appears once per line in the join. This linear scan keeps
            // the first row per sid, which makes the loop quadratic in the number of stations.
            boolean isRepeat = false;
            
            for (int i = 0; i < allData.size(); i++) {
                Station tempStation = allData.get(i);
                if (tempStation.getId()==station.getId()) {
                    isRepeat = true;
                    if (station.isOpenedInLine()&&!tempStation.isOpenedInLine()) {
                        station.setOpened(1);
                        allData.set(i,station);
                    }
                    break;
                }
            }
            
            if (!isRepeat) allData.add(station);
        }

        query.close();

        return allData;
    }

    /**
     * Searches station names by keyword and returns matches from Chinese-name matching first, then
     * from pinyin matching. Both groups are then stably sorted so opened stations come before
     * unopened ones. When nothing matches, a list of replaceable words from online config is
     * stripped from the keyword and the search is repeated on the remainder.
     */
    public ArrayList<Station> queryStation(String keyword) throws FileNotFoundException {

        ArrayList<Station> result = new ArrayList<>();

        ArrayList<Station> chinese = new ArrayList<>();

        ArrayList<Station> pinyin = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return result;
        }
        
        // The Chinese-name pass runs only when RegexUtils.isZh accepts the keyword. The pinyin
        // pass below always runs, even for Chinese keywords.
        if (RegexUtils.isZh(keyword)) {

            LogUtils.d("dbg-----" + keyword.length());

            // 每个字之间都允许有其他字符
            StringBuffer pattern = new StringBuffer();
            // Builds a LIKE pattern that lets any characters sit between the typed characters. For
            // example, a keyword "人民" becomes "%人%民%", so a name with other characters between the
            // two still matches.
            for (int i = 0; i < keyword.length(); i++) {
                if (i == 0) {
                    pattern.append("%");
                }
                pattern.append(keyword.charAt(i));
                pattern.append("%");
            }

            LogUtils.d("dbg 搜索条件====" + pattern.toString());

            // The keyword is spliced into instr() as a SQL literal, so each single quote is
            // doubled to keep the literal valid. Results order opened-on-line rows first, then by
            // how early the keyword appears in the name, then shorter names, then by ezhan.
            Cursor cursor = db.query("station,line,lineinfo",
                    new String[]{"station.*", "line.*", "instr(station.zhan ,'" + keyword.replace("'", "''") + "') as position","station.iskt as stationIsOpened",
                            "line.iskt as lineIsOpened","lineinfo.iskt as openedInLine"},
                    "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and zhan like ? "
                    , new String[]{pattern.toString()}, null, null,
                    "lineinfo.iskt DESC"
                            + ",position" + " ASC" + ", length(station.zhan)" + ", station.ezhan" + " ASC");
            
            while (cursor.moveToNext()) {
                Station station = new Station();
                
                station.setOpened(cursor.getInt(cursor.getColumnIndex("openedInLine")));
                
                station.setOpenedInLine(cursor.getInt(cursor.getColumnIndex("openedInLine"))==1);
                
                station.setLineOpened(cursor.getInt(cursor.getColumnIndex("lineIsOpened")));

                station.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));
                
                station.setLineShortName(cursor.getString(cursor.getColumnIndex("shortname")));
                
                station.setLineName(cursor.getString(cursor.getColumnIndex("linename")));

                station.setLineId(cursor.getInt(cursor.getColumnIndex("lineid")));
                
                station.setId(cursor.getInt(cursor.getColumnIndex("sid")));
                
                station.setcName(cursor.getString(cursor.getColumnIndex("zhan")));
                
                station.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));
                
                station.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));
                
                station.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));
                
                station.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));
                
                station.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));
                
                station.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));
                
                station.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));
                
                station.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));
                
                station.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));
                
                station.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

                // Keeps one entry per sid in the Chinese result. A later row replaces the kept one
                // only when it is opened on its line and the kept one is not, the same rule as
                // queryAllStation.
                boolean isRepeat = false;

                for (int i = 0; i < chinese.size(); i++) {
                    Station tempStation = chinese.get(i);
                    if (tempStation.getId()==station.getId()) {
                        isRepeat = true;
                        if (station.isOpenedInLine()&&!tempStation.isOpenedInLine()) {
                            station.setOpened(1);
                            chinese.set(i,station);
                        }
                        break;
                    }
                }


                // Only a newly added station gets its list of lines passing through it. Lines are
                // looked up by station name, not sid, so every station row sharing the name
                // contributes its lines.
                if (!isRepeat){

                    Cursor cursor1 = null;
                    try {
                        // This lookup has no iskt filter, so lines where the station is not yet
                        // opened are listed as well.
                        cursor1 = db.query(" lineinfo, station,line",
                                new String[]{
                                        "station.zhan","line.*","line.iskt as lineIsOpened","lineinfo.iskt as openedInLine"
                                },
                                "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ?", new String[]{station.getcName()}, null, null,
                                ("station.zhan" ));

                        while (cursor1.moveToNext()) {
                            Line line = new Line();

                            line.setLineColor(cursor1.getString(cursor1.getColumnIndex("line_color")));
                            line.setName(cursor1.getString(cursor1.getColumnIndex("linename")));
                            line.setShortName(cursor1.getString(cursor1.getColumnIndex("shortname")));
                            line.setOpened(cursor1.getInt(cursor1.getColumnIndex("lineIsOpened")));
                            line.setLineType(cursor1.getInt(cursor1.getColumnIndex("lineType")));

                            Boolean isLineOpenedInLine = cursor1.getInt(cursor1.getColumnIndex("openedInLine")) == 1;


                            // A line is skipped when one with the same getRealName is already in
                            // the list. Two line rows sharing a real name therefore show as one
                            // entry.
                            boolean isRepeatLine = false;
                            for (Line line1 : station.getPassLineList()) {
                                if (line1.getRealName().equals(line.getRealName())) {
                                    isRepeatLine = true;
                                }
                            }
                            if (!isRepeatLine) {
                                station.getPassLineList().add(line);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor1!=null) cursor1.close();
                    }

                    chinese.add(station);
                }
            }

            cursor.close();
        }
        // The whole-keyword pinyin is used only for the instr() ordering column. Matching itself
        // uses the per-character pattern built below.
        String pinyinKeyword = Pinyin.toPinyin(keyword, "");

        // 逐字转拼音，每个字之间都允许有其他字符
        StringBuffer pinyinPattern = new StringBuffer();
        // Each character is converted to pinyin on its own, with % between and around them. A
        // two-character keyword gives "%", the first character's pinyin, "%", the second's, "%".
        // That pattern is matched against ezhan.
        for (int i = 0; i < keyword.length(); i++) {
            if (i == 0) {
                pinyinPattern.append("%");
            }
            pinyinPattern.append(Pinyin.toPinyin(String.valueOf(keyword.charAt(i)), ""));
            pinyinPattern.append("%");
        }

            // Same shape and ordering as the Chinese query, but it matches ezhan with the pinyin
            // pattern and ranks by where the pinyin keyword appears in ezhan.
            Cursor cursor = db.query("station,line,lineinfo",
                    new String[]{"station.*", "line.*", "instr(station.ezhan ,'" + pinyinKeyword.replace("'", "''") + "') as position","station.iskt as stationIsOpened",
                            "line.iskt as lineIsOpened","lineinfo.iskt as openedInLine"},
                    "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and ezhan like ?"
                    , new String[]{pinyinPattern.toString()}, null, null,
                    " lineinfo.iskt DESC"
                            + ", position" + " ASC" + ", length(station.zhan)" + ", station.ezhan" + " ASC");

            while (cursor.moveToNext()) {
                Station station = new Station();

                station.setOpened(cursor.getInt(cursor.getColumnIndex("openedInLine")));

                station.setOpenedInLine(cursor.getInt(cursor.getColumnIndex("openedInLine")) == 1);

                station.setLineOpened(cursor.getInt(cursor.getColumnIndex("lineIsOpened")));

                station.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));

                station.setLineShortName(cursor.getString(cursor.getColumnIndex("shortname")));

                station.setLineName(cursor.getString(cursor.getColumnIndex("linename")));

                station.setLineId(cursor.getInt(cursor.getColumnIndex("lineid")));

                station.setId(cursor.getInt(cursor.getColumnIndex("sid")));

                station.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

                station.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

                station.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

                station.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

                station.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

                station.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

                station.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

                station.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

                station.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

                station.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

                station.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

                boolean isRepeat = false;

                for (int i = 0; i < pinyin.size(); i++) {
                    Station tempStation = pinyin.get(i);
                    if (tempStation.getId() == station.getId()) {
                        isRepeat = true;
                        if (station.isOpenedInLine() && !tempStation.isOpenedInLine()) {
                            station.setOpened(1);
                            pinyin.set(i, station);
                        }
                        break;
                    }
                }


                    // A station already present in the Chinese result, as judged by
                    // Station.equals, is not added again, so the combined list does not list it
                    // twice.
                    if (!isRepeat && !chinese.contains(station)) {
                        Cursor cursor1 = null;
                        try {
                            cursor1 = db.query(" lineinfo, station,line",
                                    new String[]{
                                            "station.zhan", "line.*", "line.iskt as lineIsOpened", "lineinfo.iskt as openedInLine"
                                    },
                                    "lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ?", new String[]{station.getcName()}, null, null,
                                    ("station.zhan"));

                            while (cursor1.moveToNext()) {
                                Line line = new Line();

                                line.setLineType(cursor1.getInt(cursor1.getColumnIndex("lineType")));

                            line.setLineColor(cursor1.getString(cursor1.getColumnIndex("line_color")));
                            line.setName(cursor1.getString(cursor1.getColumnIndex("linename")));
                            line.setShortName(cursor1.getString(cursor1.getColumnIndex("shortname")));
                            line.setOpened(cursor1.getInt(cursor1.getColumnIndex("lineIsOpened")));

                            Boolean isLineOpenedInLine = cursor1.getInt(cursor1.getColumnIndex("openedInLine")) == 1;


                            boolean isRepeatLine = false;
                            for (Line line1 : station.getPassLineList()) {
                                if (line1.getRealName().equals(line.getRealName())) {
                                    isRepeatLine = true;
                                }
                            }
                            if (!isRepeatLine) {
                                station.getPassLineList().add(line);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor1 != null) cursor1.close();
                    }
                    pinyin.add(station);
                }
        }

        cursor.close();

        // Chinese matches are placed before pinyin matches. The stable sort below keeps that
        // relative order within stations of equal opened value.
        result.addAll(chinese);
        
        result.addAll(pinyin);
        
        // The fallback runs only when both passes found nothing. The config value is a
        // comma-separated list of words, read with an empty-string default, so with no config the
        // empty result is returned.
        if (result.isEmpty()){
            String onlineConfig = (String) OnlineConfigModule.getOnlineConfig(Utils.getApp(), "ReplaceStationSearchKeyword", "");
            LogUtils.d("dbg ====" + onlineConfig);
            boolean isReplaced = false;
            if (!onlineConfig.isEmpty()){
                // Words are removed one after another from a working copy. For example, with
                // config "站,路" and keyword "中山路站", both words occur, and the search is repeated on
                // "中山". A keyword with none of the words is not searched again, nor is one reduced
                // to nothing.
                List<String> strings = Arrays.asList(onlineConfig.split(","));
                String temp5 = keyword;
                for (int i = 0; i < strings.size(); i++) {
                    if (keyword.contains(strings.get(i))){
                        isReplaced = true;
                    }
                    temp5 = temp5.replace(strings.get(i),"");
                }
                //含可替换关键字且替换之后还有内容才重新查询
                if (isReplaced&&!TextUtils.isEmpty(temp5))result.addAll(queryStation(temp5));
            }
            
        }

        // Collections.sort is stable, so this only moves stations with a higher opened value
        // ahead. It keeps the Chinese-then-pinyin order and the SQL ordering within each group.
        Collections.sort(result, new Comparator<Station>() {
            @Override
            public int compare(Station o1, Station o2) {
                return o2.getOpened() - o1.getOpened();
            }
        });

        return result;
    }

    // 查询所有线路
    public ArrayList<Line> queryAllLine() throws FileNotFoundException {
        // Lists every line row in rank order, regardless of whether the line is opened. Each call
        // queries the database again.
        ArrayList<Line> result = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return result;
        }

        Cursor cursor = db.query("line", null, null, null,
                null, null, "line.rank" + " ASC");

        while (cursor.moveToNext()) {
            Line line = new Line();

            line.setLineType(cursor.getInt(cursor.getColumnIndex("lineType")));

            line.setId(cursor.getInt(cursor.getColumnIndex("lineid")));

            line.setName(cursor.getString(cursor.getColumnIndex("linename")));

            line.setShortName(cursor.getString(cursor.getColumnIndex("shortname")));

            line.setInfo(cursor.getString(cursor.getColumnIndex("lineinfo")));

            line.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));

            result.add(line);
        }

        cursor.close();

        return result;
    }

    // 查询所有线路站点
    public ArrayList<LineStation2> queryAllLineStation() throws FileNotFoundException {
        // Returns one LineStation2 per station on each line, in line rank, line id and pm order.
        // Each entry carries its line, a per-line display index, and the other opened transfer
        // lines at that station.
        ArrayList<LineStation2> result = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return result;
        }

        Cursor cursor = null;
        try {
            // Only lineinfo rows of kind 1 or 3 are read, so any other kind is left out of the map
            // listing. Ordering by line then pm keeps each line's stations contiguous, which the
            // index counter below relies on.
            cursor = db.query("station,line,lineinfo",

                    new String[]{"line.lineid", "line.linename","line.lineType", "line.shortname", " line.lineinfo",
                            "line.line_color", "station.* ","station.iskt as stationIsOpened","line.iskt as lineIsOpened",
                    "lineinfo.iskt as openedInLine"},
                    "lineinfo.xid=line.lineid and lineinfo.sid=station.sid and (lineinfo.kind=1 or lineinfo.kind=3)", null, null,
                    null

                    ,
                    " line.rank" +
                            " ASC" + ", line" +
                            ".lineid" + " ASC" + ", lineinfo" +
                            ".pm" + " ASC");

            String lastLineName = "";
            

            // num is the display index for the next station. It restarts at 0 each time the line
            // name changes between consecutive rows.
            int num  = 0;

            while (cursor.moveToNext()) {

                // A fresh Line object is built for every row, so stations of the same line hold
                // separate but equal Line instances.
                Line line = new Line();
                line.setLineType(cursor.getInt(cursor.getColumnIndex("lineType")));

                line.setId(cursor.getInt(cursor.getColumnIndex("lineid")));

                line.setName(cursor.getString(cursor.getColumnIndex("linename")));

                line.setShortName(cursor.getString(cursor.getColumnIndex("shortname")));

                line.setInfo(cursor.getString(cursor.getColumnIndex("lineinfo")));

                line.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));

                line.setOpened(cursor.getInt(cursor.getColumnIndex("lineIsOpened")));

                // 换到新线路时重新计数
                if (lastLineName.isEmpty() || !lastLineName.equals(line.getName())) {
                    lastLineName = line.getName();
                    num = 0;
                }

                Station station = new Station();
                // The index is assigned before num is advanced, and only opened stations advance
                // it. For example, with A opened, B unopened and C opened, A gets 0, B gets 1 and
                // C also gets 1.
                station.setIndex(num);
                station.setLineId(line.getId());

                station.setOpened(cursor.getInt(cursor.getColumnIndex("stationIsOpened")));

                station.setOpenedInLine(cursor.getInt(cursor.getColumnIndex("openedInLine"))==1);

                station.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));

                station.setLineShortName(cursor.getString(cursor.getColumnIndex("shortname")));

                station.setLineName(cursor.getString(cursor.getColumnIndex("linename")));

                station.setLineId(cursor.getInt(cursor.getColumnIndex("lineid")));
                
                station.setLineOpened(cursor.getInt(cursor.getColumnIndex("lineIsOpened")));

                station.setId(cursor.getInt(cursor.getColumnIndex("sid")));

                station.setcName(cursor.getString(cursor.getColumnIndex("zhan")));



                station.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

                station.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

                station.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

                station.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

                station.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

                station.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

                station.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

                station.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

                station.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

                station.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

                /**
                 * 获取交汇站点的线路
                 */
                Cursor cursor1 = null;
                try {
                    // Looks up other lines through a station of the same name, restricted to rows
                    // marked as transfer stations and to lines of lineType 1.
                    cursor1 = db.query(" lineinfo, station,line",
                            new String[]{
                                    "station.zhan","line.*","line.iskt as lineIsOpened","lineinfo.iskt as openedInLine"
                            },
                            "lineinfo.sid=station.sid and lineinfo.transfer==1 and line.lineid==lineinfo.xid and station.zhan = ? and line.lineType=1", new String[]{station.getcName()}, null, null,
                            ("station.zhan" ));

                    while (cursor1.moveToNext()) {
                        Line tempLine1 = new Line();

                        tempLine1.setLineType(cursor1.getInt(cursor1.getColumnIndex("lineType")));
                        tempLine1.setLineColor(cursor1.getString(cursor1.getColumnIndex("line_color")));
                        tempLine1.setName(cursor1.getString(cursor1.getColumnIndex("linename")));
                        tempLine1.setShortName(cursor1.getString(cursor1.getColumnIndex("shortname")));
                        tempLine1.setOpened(cursor1.getInt(cursor1.getColumnIndex("lineIsOpened")));

                        Boolean isLineOpenedInLine = cursor1.getInt(cursor1.getColumnIndex("openedInLine"))==1;

                        // A line is added only where the station is opened on it. Names already in
                        // the list are skipped, as is any line whose real name equals the row's
                        // own line, so a station does not list its own line.
                        if (isLineOpenedInLine) {
                            boolean isRepeatLine = false;
                            for (Line line1:station.getPassLineList()){
                                if (line1.getName().equals(tempLine1.getName())) isRepeatLine  = true;
                            }
                            if (!isRepeatLine && !tempLine1.getRealName().equals(line.getRealName())) station.getPassLineList().add(tempLine1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor1 != null) cursor1.close();
                }

                LineStation2 lineStation2 = new LineStation2();
                lineStation2.setStation(station);
                lineStation2.setLine(line);
                result.add(lineStation2);

                // Unopened stations keep the index of the next opened one, as traced above.
                if (station.isOpenedInLine()) {
                    num = num+1;
                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    //根据线路 ID 查询站点列表
    public ArrayList<LineStation> queryStationByLineId(int lineId, String station) throws FileNotFoundException {
        // Searches only the in-memory list filled by queryStationByLineIdAll. If that has not run,
        // every call returns an empty list, and handleTransferPlan then cannot find stations and
        // yields no plan. Matching is by line id and exact Chinese name, and entries come in the
        // order they were cached, which is kind ascending per station.
        ArrayList<LineStation> lineStationList = new ArrayList<>();
        for (int i = 0; i < lineStationListAll.size(); i++) {
            LineStation lineStation = lineStationListAll.get(i);
            if (lineStation.getLineId()==lineId&&lineStation.getStation().getcName().equals(station)){
                // Entries the result already contains are skipped, which drops repeats that the
                // cache-building loop appends.
                if (lineStationList.contains(lineStation))continue;
                lineStationList.add(lineStation);
            }
        }
        return lineStationList;
    }

    /**
     * 返回包含未展示的站点
     */
    public ArrayList<LineStation> queryStationByLineIdIncludeNotOpened(int lineId, String station) throws FileNotFoundException {
        // Like queryStationByLineId but read straight from the database without the opened filter.
        // Stations not yet opened on the line are therefore included. Results come in kind order.
        ArrayList<LineStation> result = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return result;
        }

        Cursor cursor = db.query("lineinfo, " + "station"
                ,
                new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime", "lineinfo.etime",
                        "lineinfo.time", "station.*", "lineinfo.iskt as openedInLine"},
                "lineinfo.xid" + "=? AND lineinfo.sid" + "=station.sid AND station.zhan" + "=?",
                new String[]{String.valueOf(lineId), station},
                null, null
                , "lineinfo.kind" +
                        " ASC");

        while (cursor.moveToNext()) {
            Station tempStation = new Station();
            tempStation.setOpenedInLine(cursor.getInt(cursor.getColumnIndex("openedInLine"))==1);

            tempStation.setId(cursor.getInt(cursor.getColumnIndex("sid")));

            tempStation.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

            tempStation.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

            tempStation.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

            tempStation.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

            tempStation.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

            tempStation.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

            tempStation.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

            tempStation.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

            tempStation.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

            tempStation.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

            tempStation.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

            LineStation lineStation = new LineStation();

            lineStation.setLineId(cursor.getInt(cursor.getColumnIndex("xid")));

            tempStation.setLineId(lineStation.getLineId());

            lineStation.setStation(tempStation);

            lineStation.setKind(cursor.getInt(cursor.getColumnIndex("kind")));

            lineStation.setPm(cursor.getInt(cursor.getColumnIndex("pm")));

            lineStation.setTransfer(cursor.getInt(cursor.getColumnIndex("transfer")) == 1);

            lineStation.setsTime(cursor.getString(cursor.getColumnIndex("stime")));

            lineStation.seteTime(cursor.getString(cursor.getColumnIndex("etime")));

            lineStation.setTime(cursor.getInt(cursor.getColumnIndex("time")));

            result.add(lineStation);
        }

        cursor.close();

        return result;
    }

    /**
     * Static map from station name to the opened lines through it, filled by
     * queryLineByStationAll. Unlike the other caches it is shared across instances, though only
     * the singleton exists.
     */
    private static final HashMap<String, ArrayList<Line>> lineByStationAll = new HashMap<>();


    // 根据站点名称 查询所有线路 ID
    public ArrayList<Line> queryLineByStation(String station) throws FileNotFoundException {

        // A deep copy is returned because callers change the list. findTransferPlan removes lines
        // from it, and without the copy those removals would corrupt the cache.
        if (lineByStationAll.containsKey(station)){
            return deepCopy(lineByStationAll.get(station));
        }

        // Fills the cache on a miss, then recurses once to return the copy. A name that still has
        // no entry after filling gets an empty list.
        queryLineByStationAll();

        if (!lineByStationAll.containsKey(station)) return new ArrayList<>();

        return queryLineByStation(station);
    }

    /**
     * 查询lineByStation 不区分线路展示状态
     */
    public ArrayList<Line> queryLineByStationAllStatus(String staionName) throws FileNotFoundException {
        // Reads lineType 1 lines through the named station, including unopened lines, grouped so
        // each line id appears once and ordered by rank. For each line it also counts the lineinfo
        // rows with iskt 0 on the whole line, not just at this station.
        ArrayList<Line> lineIdList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return lineIdList;
        }

        Cursor cursor = db.query("station,line,lineinfo", new String[]{"line.*", "line.iskt as lineIsOpened"},
                "zhan=? AND station.sid=lineinfo.sid AND lineinfo.xid=lineid and line.lineType=1", new String[]{staionName}, "lineid", null,
                "line.rank" + " ASC");

        while (cursor.moveToNext()) {
            Line line = new Line();

            line.setLineType(cursor.getInt(cursor.getColumnIndex("lineType")));
            
            line.setOpened(cursor.getInt(cursor.getColumnIndex("lineIsOpened")));

            line.setId(cursor.getInt(cursor.getColumnIndex("lineid")));

            line.setName(cursor.getString(cursor.getColumnIndex("linename")));

            line.setShortName(cursor.getString(cursor.getColumnIndex("shortname")));

            line.setInfo(cursor.getString(cursor.getColumnIndex("lineinfo")));

            line.setLineColor(cursor.getString(cursor.getColumnIndex("line_color")));
            
            // A second query per line. For a station on three lines this runs three extra count
            // queries, and the count is stored only when the aggregate row is present.
            Cursor cursor1 = db.query("lineinfo", new String[]{" count(*) as total"},
                    "iskt =0 and xid=?", new String[]{line.getId() + ""}, null, null, null);
            
            if (cursor1.moveToFirst()){
                line.setStationNotOpenedTotal(cursor1.getInt(cursor1.getColumnIndex("total")));
            }

            cursor1.close();
            lineIdList.add(line);
        }

        cursor.close();

        return lineIdList;
    }

    /**
     * Fills allLineStation once, from opened lineinfo rows whose line still exists in the line
     * table. A non-empty list is never refreshed until cleanCache clears it.
     */
    private void getAllLineStation() throws FileNotFoundException{

        if (allLineStation.isEmpty()) {
            SQLiteDatabase db = getReadableDatabase();

            if (db == null) {
                return;
            }

            // No ORDER BY is given. Callers such as queryViaStationByLineId sort by pm themselves
            // and must not rely on row order.
            Cursor cursor = db.query("lineinfo, " + "station"
                    ,
                    new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime", "lineinfo.etime",
                            "lineinfo.time", "station.*"},
                    "lineinfo.iskt =1 and lineinfo.xid in (select lineid from line) AND lineinfo.sid"
                            + "=station.sid "
                    , null, null, null, null);

            while (cursor.moveToNext()) {

                Station lineStation = new Station();

                lineStation.setId(cursor.getInt(cursor.getColumnIndex("sid")));

                lineStation.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

                lineStation.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

                lineStation.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

                lineStation.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

                lineStation.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

                lineStation.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

                lineStation.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

                lineStation.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

                lineStation.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

                lineStation.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

                lineStation.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

                LineStation station = new LineStation();

                station.setLineId(cursor.getInt(cursor.getColumnIndex("xid")));

                lineStation.setLineId(station.getLineId());

                station.setStation(lineStation);

                station.setKind(cursor.getInt(cursor.getColumnIndex("kind")));

                station.setPm(cursor.getInt(cursor.getColumnIndex("pm")));

                int transfer = cursor.getInt(cursor.getColumnIndex("transfer"));

                station.setTransfer(transfer == 1);

                station.setsTime(cursor.getString(cursor.getColumnIndex("stime")));

                station.seteTime(cursor.getString(cursor.getColumnIndex("etime")));

                station.setTime(cursor.getInt(cursor.getColumnIndex("time")));

                allLineStation.add(station);

            }

            cursor.close();
        }

    }


    //途经站点
    private ArrayList<LineStation> queryViaStationByLineId(int lineId, @NonNull LineStation start, @NonNull LineStation end) throws FileNotFoundException {

        // Fills the cache and retries. After filling, the recursive call goes straight to the
        // filtering below unless no opened rows exist at all.
        if (allLineStation.isEmpty()){
            getAllLineStation();

            return queryViaStationByLineId(lineId,start,end);
        }

        ArrayList<LineStation> result = new ArrayList<>();

        ArrayList<LineStation> temp = new ArrayList<>();

        // Both ends must be kind 3 for the wrap-around handling. Only entries of the start's kind
        // are considered, so start and end are expected to share a kind.
        boolean isRoundLine = start.getKind() == 3 && end.getKind() == 3;

        for (int i = 0; i < allLineStation.size(); i++) {
            LineStation station = allLineStation.get(i);
            if (station.getLineId() == lineId && station.getKind() == start.getKind()) {
                temp.add(station);
            }
        }

        // Sorting by pm puts the candidate stations in travel order, so the result lists
        // intermediate stations from start towards end.
        Collections.sort(temp, new Comparator<LineStation>() {
            @Override
            public int compare(LineStation o1, LineStation o2) {
                return o1.getPm() - o2.getPm();
            }
        });

        if (isRoundLine) {
            // On a round line where the end's pm is lower, the trip wraps past the highest pm. For
            // example, with pm 1 to 10, start pm 8 and end pm 2, the result is the stations at pm
            // 9 and 10 followed by pm 1. Start and end are themselves excluded.
            if (start.getPm() > end.getPm()) {
                ArrayList<LineStation> temp2 = new ArrayList<>();
                ArrayList<LineStation> temp3 = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    LineStation lineStation = temp.get(i);
                    if (lineStation.getPm() > start.getPm()) {
                        temp2.add(lineStation);
                    }
                    if (lineStation.getPm() < end.getPm()) {
                        temp3.add(lineStation);
                    }
                }
                result.addAll(temp2);
                result.addAll(temp3);
            } else {
                for (int i = 0; i < temp.size(); i++) {
                    LineStation lineStation = temp.get(i);
                    if (lineStation.getPm() > start.getPm() && end.getPm() > lineStation.getPm()) {
                        result.add(lineStation);
                    }
                }
            }
        } else {
            // On a non-round line only stations strictly between the two pm values are returned.
            // If start's pm is higher than end's, the result is empty.
            for (int i = 0; i < temp.size(); i++) {
                LineStation lineStation = temp.get(i);
                if (lineStation.getPm() > start.getPm() && end.getPm() > lineStation.getPm()) {
                    result.add(lineStation);
                }
            }
        }

        return result;
    }

    //查询所有交汇站
    public HashMap<String,Station> queryAllTransferStation() throws FileNotFoundException {
        // Returns the cached map itself, not a copy, so anything a caller removes from it is gone
        // for later callers too. The cache is filled once and kept until cleanCache.
        if (!transferStationMap.isEmpty()) return transferStationMap;

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return transferStationMap;
        }

        // Grouping by sid gives one row per transfer station. The map is keyed by Chinese name, so
        // stations sharing a name keep only the last row read.
        Cursor cursor = db.query("station,lineinfo",
                new String[]{"station.*"},
                "lineinfo.sid=station.sid and transfer=1", null, "station.sid", null,
                null);

        while (cursor.moveToNext()) {
            Station station = new Station();

            station.setId(cursor.getInt(cursor.getColumnIndex("sid")));

            station.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

            station.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

            station.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

            station.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

            station.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

            station.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

            station.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

            station.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

            station.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

            station.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

            station.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

            transferStationMap.put(station.getcName(),station);
        }

        cursor.close();

        return transferStationMap;
    }

    //查询某条线路上交汇站
    public HashMap<String, Station> queryTransferStationByLineId(int lineId) throws FileNotFoundException {
        
        // Keys are line ids as decimal strings, matching how queryTransferStationAllLine stores
        // them from the lineid column.
        if (allLineTransferStation.containsKey(String.valueOf(lineId))){
            return allLineTransferStation.get(String.valueOf(lineId));
        }
        
        // Builds the per-line map for every line at once, then repeats the lookup.
        queryTransferStationAllLine();
        
        return queryTransferStationByLineId(lineId);
    }

    //查询交汇站
    public HashMap<String, Station> queryTransferStation(String name) throws FileNotFoundException {
        // Returns the transfer stations on every line that passes through the named station, keyed
        // by name. The result is built on each call and not cached.
        HashMap<String, Station> result = new HashMap<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return result;
        }

        // The subquery picks the line ids through any station with this name. Grouping by sid then
        // gives one row per transfer station on those lines.
        Cursor cursor = db.query("station,lineinfo",
                new String[]{"station.*"},
                "lineinfo.sid=station.sid and transfer=1 and lineinfo.xid in (SELECT line.lineid FROM lineinfo, station,line WHERE "
                        + " lineinfo.sid=station.sid and line.lineid==lineinfo.xid and station.zhan = ? group BY line.lineid)", new String[]{name},
                " station.sid", null,
                null);

        while (cursor.moveToNext()) {
            Station station = new Station();

            station.setId(cursor.getInt(cursor.getColumnIndex("sid")));

            station.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

            station.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

            station.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

            station.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

            station.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

            station.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

            station.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

            station.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

            station.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

            station.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

            station.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

            // The first station read for a name is kept and later ones with the same name are
            // ignored, the opposite of the put-overwrites rule in queryAllTransferStation.
            if (! result.containsKey(station.getcName()))
            result.put(station.getcName(), station);
        }

        cursor.close();

        return result;
    }

    /**
     * Lists a station's exits by Chinese station name, ordered by exit name. A station with no
     * rows yields an empty list.
     */
    public ArrayList<ExitInfo> queryExitInfo(String stationName) throws FileNotFoundException {
        ArrayList<ExitInfo> exitInfoList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return exitInfoList;
        }

        Cursor cursor = db.query("exitinfo", new String[]{"exitinfo.*"},
                "cname=?", new String[]{stationName},
                null, null, "exitname");

        while (cursor.moveToNext()) {
            ExitInfo exitInfo = new ExitInfo();

            exitInfo.setcName(cursor.getString(cursor.getColumnIndex("cname")));

            exitInfo.setExitName(cursor.getString(cursor.getColumnIndex("exitname")));

            exitInfo.setAddr(cursor.getString(cursor.getColumnIndex("addr")));

            exitInfoList.add(exitInfo);
        }

        cursor.close();

        return exitInfoList;
    }

    /**
     * Caches, per (line id, kind), the station with the highest pm in that direction. Keys are
     * pairs of decimal strings, so lookups must build their pair with String.valueOf exactly as
     * queryLineDirection does.
     */
    HashMap<Pair<String, String>,LineStation> allLineDirectionMap = new HashMap<>();

    //查询线路方向
    public LineStation queryLineDirection(int lineId, final int kind) throws FileNotFoundException {
        Pair<String, String> pair = new Pair<>(String.valueOf(lineId),String.valueOf(kind));
        if (allLineDirectionMap.containsKey(pair)){
            return allLineDirectionMap.get(pair);
        }
        
        queryAllLineDirection();
        
        return queryLineDirection(lineId,kind);
    }
    
    //查询线路方向
    public LineStation queryLineDirection(int lineId, final int kind, int maxPm) throws FileNotFoundException {

        // Loads the lineinfo row at an exact pm for a line and kind, with its station. It returns
        // null when the database is unavailable. The MAX column only fills maxPm; with pm fixed by
        // the filter it equals the requested value whenever a row matches.
        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return null;
        }

        boolean isTransfer = false;

        LineStation station = null;

        // An aggregate with no GROUP BY always returns one row, so when nothing matches the row
        // holds NULLs rather than being absent.
        Cursor cursor = db.query("station,lineinfo", new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime",
                        "lineinfo.time", "lineinfo.etime", "station.*", "MAX(lineinfo.pm) as maxpm"},
                "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=? and lineinfo.pm=?", new String[]{String.valueOf(lineId), String.valueOf(kind),String.valueOf(maxPm)}, null, null, null);

        if (cursor.moveToNext()) {

            Station station1 = new Station();

            station1.setId(cursor.getInt(cursor.getColumnIndex("sid")));

            station1.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

            station1.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

            station1.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

            station1.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

            station1.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

            station1.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

            station1.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

            station1.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

            station1.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

            station1.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

            station1.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

            station = new LineStation();

            station.setLineId(cursor.getInt(cursor.getColumnIndex("xid")));

            station1.setLineId(station.getLineId());

            station.setStation(station1);

            station.setKind(cursor.getInt(cursor.getColumnIndex("kind")));

            station.setPm(cursor.getInt(cursor.getColumnIndex("pm")));

            int transfer = cursor.getInt(cursor.getColumnIndex("transfer"));

            // transfer is stored as an integer column and only the value 1 counts as a transfer
            // station.
            if (transfer == 1) isTransfer = true;

            station.setTransfer(isTransfer);

            station.setsTime(cursor.getString(cursor.getColumnIndex("stime")));

            station.seteTime(cursor.getString(cursor.getColumnIndex("etime")));

            station.setTime(cursor.getInt(cursor.getColumnIndex("time")));

            station.setMaxPm(cursor.getInt(cursor.getColumnIndex("maxpm")));
        }

        cursor.close();

        return station;
    }

    //查询某条线路的站点数量
    public int queryLineStationCount(int lineId, final int kind) throws FileNotFoundException {
        // Returns the highest pm for the line and kind, which equals the station count when pm
        // runs from 1 without gaps. With no matching row, MAX is NULL and getInt returns 0.
        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return 0;
        }

        int result = 0;

        Cursor cursor = db.query("station,lineinfo", new String[]{"MAX(lineinfo.pm) as maxpm"},
                "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=?", new String[]{String.valueOf(lineId), String.valueOf(kind)}, null, null, null);

        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("maxpm"));
        }

        cursor.close();

        return result;
    }

    /**
     * Loads the kind 3 row whose pm is one past the given maxPm on a round line. It returns null
     * when nothing is read.
     */
    public LineStation queryLineDirectionRound(int lineId, final int maxPm) throws FileNotFoundException {

        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return null;
        }

        boolean isTransfer = false;

        LineStation station = null;

        Cursor cursor = db.query("station,lineinfo", new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime",
                        "lineinfo.time", "lineinfo.etime", "station.*", "MAX(lineinfo.pm) as maxpm"},
                "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=3 and lineinfo.pm=?", new String[]{String.valueOf(lineId),String.valueOf(maxPm+1)}, null, null, null);

        if (cursor.moveToNext()) {

            Station station1 = new Station();

            station1.setId(cursor.getInt(cursor.getColumnIndex("sid")));

            station1.setcName(cursor.getString(cursor.getColumnIndex("zhan")));

            station1.setpName(cursor.getString(cursor.getColumnIndex("ezhan")));

            station1.setaName(cursor.getString(cursor.getColumnIndex("s_ezhan")));

            station1.setLon(cursor.getDouble(cursor.getColumnIndex("xzhanbd")));

            station1.setLat(cursor.getDouble(cursor.getColumnIndex("yzhanbd")));

            station1.setBeginX(cursor.getFloat(cursor.getColumnIndex("begin_x")));

            station1.setBeginY(cursor.getFloat(cursor.getColumnIndex("begin_y")));

            station1.setEndX(cursor.getFloat(cursor.getColumnIndex("end_x")));

            station1.setEndY(cursor.getFloat(cursor.getColumnIndex("end_y")));

            station1.setmX(cursor.getFloat(cursor.getColumnIndex("m_x")));

            station1.setmY(cursor.getFloat(cursor.getColumnIndex("m_y")));

            station = new LineStation();

            station.setLineId(cursor.getInt(cursor.getColumnIndex("xid")));

            station1.setLineId(station.getLineId());

            station.setStation(station1);

            station.setKind(cursor.getInt(cursor.getColumnIndex("kind")));

            station.setPm(cursor.getInt(cursor.getColumnIndex("pm")));

            int transfer = cursor.getInt(cursor.getColumnIndex("transfer"));

            if (transfer == 1) isTransfer = true;

            station.setTransfer(isTransfer);

            station.setsTime(cursor.getString(cursor.getColumnIndex("stime")));

            station.seteTime(cursor.getString(cursor.getColumnIndex("etime")));

            station.setTime(cursor.getInt(cursor.getColumnIndex("time")));

            station.setMaxPm(cursor.getInt(cursor.getColumnIndex("maxpm")));
        }

        cursor.close();

        return station;
    }




    //查询票价
    public float queryFare(String startName, String endName) throws FileNotFoundException {

        // Looks up the fare by exact start and end names in that order, so a missing reverse row
        // is not used. It returns 0 when no row matches.
        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return 0;
        }

        float fare = 0;

        Cursor cursor = db.query("fare", new String[]{"fare.*"},
                "sstation=? and estation=?", new String[]{startName, endName}, null, null, null);

        if (cursor.moveToNext()) {
            fare = cursor.getFloat(cursor.getColumnIndex("fare"));
        }

        cursor.close();

        return fare;
    }

    //查询交汇等待时间
    private TransferData queryTransferData(Station transferStation, Line startLine, Line endLine, LineStation preStation, LineStation nextStation) throws FileNotFoundException {
        // Finds the transfer walking time at a station between two lines, first for the exact
        // previous and next stations, then from the row stored with both neighbour ids 0. It
        // returns null when neither exists, and handleTransferPlan then uses its default.
        SQLiteDatabase db = getReadableDatabase();

        if (db == null) {
            return null;
        }

        TransferData result = null;

        Cursor cursor = null;

        try {
            // The neighbour ids let the same pair of lines have different times depending on which
            // way the traveller arrives and leaves.
            cursor = db.query("transfer", null,
                    "stationid=? AND lineid1=? AND lineid2=? AND preStationId=? AND nextStationId=?",
                    new String[]{String.valueOf(transferStation.getId()), String.valueOf(startLine.getId()),
                            String.valueOf(endLine.getId()), String.valueOf(preStation.getStation().getId()),
                            String.valueOf(nextStation.getStation().getId())}, null, null, null);
            if (cursor.moveToNext()) {
                result = new TransferData();

                result.setTransferStation(transferStation);

                result.setStartLine(startLine);

                result.setEndLine(endLine);

                result.setTransferTime(cursor.getInt(cursor.getColumnIndex("time")));

                result.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
            return result;
        }

        // 没有指定前后站的换乘数据时，查询通用的换乘数据
        if (result == null) {
            // The first cursor is closed before the variable is reused, otherwise it would never
            // be closed.
            if (cursor != null) cursor.close();
            try {
                // Zero neighbour ids mark the direction-independent row for this station and line
                // pair.
                cursor = db.rawQuery("SELECT * FROM transfer WHERE stationid=? AND lineid1=? AND lineid2=? AND preStationId=0 AND nextStationId=0",
                        new String[]{String.valueOf(transferStation.getId()), String.valueOf(startLine.getId()), String.valueOf(endLine.getId())});
                if (cursor.moveToNext()) {
                    result = new TransferData();

                    result.setTransferStation(transferStation);

                    result.setStartLine(startLine);

                    result.setEndLine(endLine);

                    result.setTransferTime(cursor.getInt(cursor.getColumnIndex("time")));

                    result.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                }
            } catch (SQLException e) {
                e.printStackTrace();

            }
        }

        if (cursor != null) cursor.close();

        return result;
    }

    /**
     * Plans are found from the lines through each end station, looked up by Chinese name. Lines
     * shared by both ends give direct plans, and those are returned alone when any succeed. Only
     * otherwise does the search with transfers run, and its results go through filtePlanNew, which
     * caps them at five.
     */
    public List<Transfer> queryTransfer(Station startStation, Station endStation) throws FileNotFoundException {
        ArrayList<Line> lineByStartName = queryLineByStation(startStation.getcName());

        ArrayList<Line> lineByEndName = queryLineByStation(endStation.getcName());

        //过滤具有相同路径的线路，即不需要换乘也可到达的线路
        //找到两个站点共有的线路
        ArrayList<Line> throughLines = filtThroughLine(lineByStartName, lineByEndName);

        //直通线路的换乘方案
        ArrayList<Transfer> throughPlanList = null;

        // throughPlanList stays null when the ends share no line. It is non-null, though possibly
        // empty, when they do, and that difference is passed on as isThrough.
        if (throughLines.size() > 0) {

            throughPlanList = filtThroughPlan(startStation.getcName(), endStation.getcName(), throughLines);

        }
        ArrayList<Transfer> transfers = new ArrayList<>();

        if (throughPlanList != null) {
            transfers.addAll(throughPlanList);
        }

        // When shared lines existed but none gave a plan, isThrough is true and findTransferPlan
        // stops after its first round.
        if (transfers.isEmpty()) {
            transfers.addAll(filtePlanNew(findTransferPlan(startStation, endStation, lineByStartName, lineByEndName, throughPlanList != null), startStation, endStation));
        }

        return transfers;
    }

    /**
     * Reads a text file from the app's external files directory and logs each line that follows a
     * line equal to "512,1" for as long as those lines contain "|". It then logs the elapsed read
     * time. A missing file does nothing.
     */
    private void offlineTransfer() {
        String path = Utils.getApp().getExternalFilesDir(null) + "/512_B.txt";
        File file = new File(path);
        try {
            if (file.isFile() && file.exists()) { //判断文件是否存在
                InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(isr);
                String lineTxt = null;
                long time = System.currentTimeMillis();
                boolean lock = false;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // The marker line turns logging on. The first line without "|" turns it off
                    // again until the next marker.
                    if ("512,1".equals(lineTxt)) {
                        lock = true;
                        continue;
                    }
                    if (lock && lineTxt.contains("|")) {

                        LogUtils.d("方案----" + lineTxt);
                    } else {
                        lock = false;
                    }
                }
                LogUtils.d("读取时间----" + (System.currentTimeMillis() - time));
                isr.close();
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 筛选直通线路
    private ArrayList<Line> filtThroughLine(ArrayList<Line> lineByStartName, ArrayList<Line> lineByEndName) {
        // Keeps each start line whose id also appears in the end list, in start-list order. A line
        // repeated in either list is added once per matching pair.
        ArrayList<Line> temp = new ArrayList<>();
        int i = 0;
        while (i < lineByStartName.size()) {
            int j = 0;

            while (j < lineByEndName.size()) {
                if (lineByStartName.get(i).getId() == lineByEndName.get(j).getId()) {
                    temp.add(lineByStartName.get(i));
                }
                j++;
            }

            i++;
        }

        return temp;
    }

    // 过滤直通线路方案
    private ArrayList<Transfer> filtThroughPlan(String startStationName,
                                                String endStationName, ArrayList<Line> throughLines) throws FileNotFoundException {


        // Builds a one-leg plan for each shared line, prices it with the fare between the two end
        // stations, and keeps one plan per real line name. The plans are sorted by total time.
        ArrayList<Transfer> throughPlanList = new ArrayList<>();
        for (Line throughLine : throughLines) {

            ArrayList<LineStation> lineStationsStart = queryStationByLineId(throughLine.getId(), startStationName);

            ArrayList<LineStation> lineStationsEnd = queryStationByLineId(throughLine.getId(), endStationName);

            // Takes the first cached entry for each station on the line, which is the lowest kind
            // because the cache is built kind-ascending.
            Station startTransferStation = lineStationsStart.get(0).getStation();

            Station endTransferStation = lineStationsEnd.get(0).getStation();

            if (startTransferStation == null || endTransferStation == null) continue;

            ArrayList<Station> transferStations = new ArrayList<>();

            transferStations.add(startTransferStation);

            transferStations.add(endTransferStation);

            ArrayList<Line> lines = new ArrayList<>();

            lines.add(throughLine);

            // handleTransferPlan returns null when it cannot place both stations on the line in
            // travel order, and such lines are skipped.
            Transfer transferPlan = handleTransferPlan(transferStations, lines);

            if (transferPlan!=null) {
                try {
                    // A failed fare lookup is only printed; the plan keeps the price
                    // handleTransferPlan gave it.
                    float price = getFare(transferStations.get(0), transferStations.get(transferStations.size() - 1), null);
                    transferPlan.setPrice(price);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                throughPlanList.add(transferPlan);
            }
        }

        ArrayList<Transfer> filterThroughPlanList = new ArrayList<>();

        //过滤重复直通方案
        for (int i = 0; i < throughPlanList.size(); i++) {
            // Among plans whose first leg has the same real line name, any plan strictly slower
            // than another is removed. For example, 20 and 25 minutes on two rows of one real line
            // leave only the 20-minute plan, while two equal times both remain.
            Transfer throughPlan1 = throughPlanList.get(i);
            for (int j = 0; j < throughPlanList.size(); j++) {
                Transfer throughPlan2 = throughPlanList.get(j);
                if (throughPlan1 != throughPlan2) {
                    String name1 = throughPlan1.getTransferPartList().get(0).getLine().getRealName();
                    String name2 = throughPlan2.getTransferPartList().get(0).getLine().getRealName();
                    if (name1.equals(name2)) {
                        if (throughPlan1.getTotalTime() > throughPlan2.getTotalTime()) {
                            if (!filterThroughPlanList.contains(throughPlan1)) {
                                filterThroughPlanList.add(throughPlan1);
                            }
                        }
                    }
                }
            }
        }
        throughPlanList.removeAll(filterThroughPlanList);

        //按用时排序
        for (int i = 0; i < throughPlanList.size()-1; i++) {
            // Bubble sort by total time, ascending. Equal times keep their order because swaps
            // happen only on a strict greater-than.
            for (int j = 0; j < throughPlanList.size()-1-i; j++) {
                Transfer tempTransfer = throughPlanList.get(j);

                Transfer tempTransfer2 = throughPlanList.get(j + 1);

                if (tempTransfer.getTotalTime()>tempTransfer2.getTotalTime()){
                    throughPlanList.set(j, tempTransfer2);

                    throughPlanList.set(j + 1, tempTransfer);
                }
            }
        }

        return throughPlanList;
    }

    /**
     * Searches outward through transfer stations, one more transfer per round. Each record holds
     * the lines and transfer stations taken so far plus the lines to try next. A record whose next
     * station has a line that also reaches the end becomes a complete plan; the rest are carried
     * to the next round.
     */
    private ArrayList<Transfer> findTransferPlan(Station startStation, Station endStation, ArrayList<Line> startLineList, ArrayList<Line> endLineList, boolean isThrough) throws FileNotFoundException {
        ArrayList<Transfer> result = new ArrayList<>();

        HashMap<String, Station> stationMap = queryAllTransferStation();

        // Start and end are not visited because of the name checks inside the loop, which skip
        // them by Chinese name.
        stationMap.remove(startStation);

        stationMap.remove(endStation);

        ArrayList<TransferRecord> halfList = new ArrayList<>();

        // The seed record has no stations or lines yet, and its lines to try are all the lines
        // through the start station.
        TransferRecord transferRecord = new TransferRecord();

        transferRecord.setMixLine(startLineList);

        halfList.add(transferRecord);

        int time = 0;

        // time counts rounds. A round beyond the third begins only if no plan exists yet, and the
        // loop ends after the sixth round, when the frontier empties, or after the first round
        // when direct lines existed.
        while (stationMap.size()>0){
            ArrayList<TransferRecord> tempList = new ArrayList<>(halfList);
            halfList.clear();
            time++;
            // With plans found by round three, round four is skipped, so searching for longer
            // paths stops once shorter ones exist.
            if (time>3&&!result.isEmpty())break;
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                TransferRecord temp = tempList.get(i);
                List<Line> startTransferLineList = temp.getMixLine();

                //上一个换乘站，避免再次换乘回该站
                Station preStation = null;

                // The last transfer station of the record is remembered so the search does not
                // step straight back to it.
                if (temp.getTransferStationList().size()>0) {
                    preStation = temp.getTransferStationList().get(temp.getTransferStationList().size() - 1);
                }

                // Reused for each candidate station to collect lines to drop from that station's
                // line list.
                ArrayList<Line> repeatFilter = new ArrayList<>();

                int num = startTransferLineList.size();
                for (int j = 0; j < num; j++) {

                    Line s = startTransferLineList.get(j);

                    //查找当前线路的交汇站点
                    HashMap<String, Station> allTransferStation = queryTransferStationByLineId(s.getId());

                    // Transfer stations come from the per-line cache and are keyed by name, so
                    // each name is tried once per line.
                    for (Station t : allTransferStation.values()) {
                        String stationName = t.getcName();
                        if (TextUtils.equals(startStation.getcName(), stationName))
                            continue;


                        if (TextUtils.equals(endStation.getcName(), stationName))
                            continue;

                        if (preStation != null && TextUtils.equals(stationName, preStation.getcName()))
                            continue;

                        // Each branch gets its own copies of the line and station lists so sibling
                        // branches do not share and modify the same list.
                        TransferRecord newTransferRecord = new TransferRecord();

                        ArrayList<Line> preTransLine = new ArrayList<>(temp.getTransferLineList());

                        preTransLine.add(s);

                        newTransferRecord.setTransferLineList(preTransLine);

                        ArrayList<Station> preStationList = new ArrayList<>(temp.getTransferStationList());

                        preStationList.add(t);

                        newTransferRecord.setTransferStationList(preStationList);

                        //查找所有经过交汇站的线路
                        ArrayList<Line> lineByStationId = queryLineByStation(stationName);

                        // Drops the line just ridden and its other ring direction. Lines whose
                        // names match once the inner or outer ring marker is stripped count as the
                        // same line, so changing between a ring's two directions at a station is
                        // not proposed.
                        repeatFilter.clear();
                        for (int k = 0; k < lineByStationId.size(); k++) {
                            Line compareLine = lineByStationId.get(k);

                            String currentShortName = subLineRoundName(s.getName());
                            String compareShorName = subLineRoundName(compareLine.getName());

                            //过滤前一条线路的环线
                            if (s.getId() == compareLine.getId() || currentShortName.equals(compareShorName)) {
                                repeatFilter.add(lineByStationId.get(k));
                            }
                        }

                        lineByStationId.removeAll(repeatFilter);

                        // Remaining lines at this station that also serve the end station each
                        // give a finished plan, one per such line.
                        ArrayList<Line> intersectionLines = intersectionLines(lineByStationId, endLineList);
                        //查找所有经过交汇站所有线路中存在 终点站线路的线路
                        if (intersectionLines.size() > 0) {

                            for (int k = 0; k < intersectionLines.size(); k++) {
                                ArrayList<Station> transferStations = new ArrayList<>(newTransferRecord.getTransferStationList());
                                ArrayList<Line> transferLines = new ArrayList<>(newTransferRecord.getTransferLineList());
                                // The first line of the record is the one boarded at the start.
                                // Its start-station entry is looked up on that line, and the end
                                // station's on the final line.
                                Line startLine = transferLines.get(0);
                                Line endLine = intersectionLines.get(k);
                                transferLines.add(endLine);
                                ArrayList<LineStation> startLineStation = queryStationByLineId(startLine.getId(), startStation.getcName());
                                ArrayList<LineStation> endLineStation = queryStationByLineId(endLine.getId(), endStation.getcName());
                                Station firstStation = null;
                                if (startLineStation.size()>0){
                                   firstStation = startLineStation.get(0).getStation();
                                }
                                Station  endTransferStation = null;
                                if (endLineStation.size()>0){
                                    endTransferStation = endLineStation.get(0).getStation();
                                }
                                if (firstStation==null||endTransferStation==null) continue;
                                // The station list becomes start, the transfer stations in order,
                                // then end, which is one more station than there are lines, as
                                // handleTransferPlan requires.
                                transferStations.add(0, firstStation);
                                transferStations.add(endTransferStation);
                                Transfer transferPlan = handleTransferPlan(transferStations, transferLines);
                                if (transferPlan!=null) {
                                    transferPlan.setStartName(startStation.getcName());
                                    transferPlan.setEndName(endStation.getcName());
                                    result.add(transferPlan);
                                }
                            }
                        } else {
                            //不存在直达方案
                            //继续向下查找
                            newTransferRecord.setMixLine(lineByStationId);
                            // The record continues next round with the lines that remain at this
                            // station as its next lines to try.
                            halfList.add(newTransferRecord);
                        }
                    }
                }
            }

            //存在直通线路、剩余待查找的方案为0或查找超过5轮时跳出循环
            if (isThrough || halfList.size()==0 || time>5) break;

        }
        return result;
    }

    /**
     * Strips the first ring marker found, checking inner ring, outer ring, inner loop, then outer
     * loop in that order. For example, "2号线内环" becomes "2号线". Names with none of them are returned
     * unchanged.
     */
    private String subLineRoundName(String lineName) {
        if (lineName.contains("内环")) {
            lineName = lineName.replace("内环", "");
        } else if (lineName.contains("外环")) {
            lineName = lineName.replace("外环", "");
        } else if (lineName.contains("内圈")) {
            lineName = lineName.replace("内圈", "");
        } else if (lineName.contains("外圈")) {
            lineName = lineName.replace("外圈", "");
        }
        return lineName;
    }


    /**
     * Returns the plan with the least total time, or null for an empty list. Because the
     * comparison uses <=, a tie goes to the later plan.
     */
    private Transfer filteLessTimePlan(ArrayList<Transfer> transferPlanList) {
        Transfer transferPlan = null;
        for (Transfer transfer : transferPlanList) {
            if (transferPlan == null) {
                transferPlan = transfer;
                continue;
            }

            if (transfer.getTotalTime() <= transferPlan.getTotalTime()) {
                transferPlan = transfer;
            }
        }

        return transferPlan;
    }

    /**
     * Returns the plan with the fewest transfer records, or null for an empty list. As above, ties
     * go to the later plan.
     */
    private Transfer filteLessTransferPlan(ArrayList<Transfer> transferPlanList) {
        Transfer transferPlan = null;
        for (Transfer transfer : transferPlanList) {
            if (transferPlan == null) {
                transferPlan = transfer;
                continue;
            }

            if (transfer.getTransferDataList().size() <= transferPlan.getTransferDataList().size()) {
                transferPlan = transfer;
            }
        }

        return transferPlan;
    }

    /**
     * Reorders the given list in place and returns the fastest plan, plus the plan with the fewest
     * transfers when it differs and takes at most 15 minutes longer. Lists of fewer than two plans
     * are returned unchanged.
     */
    private ArrayList<Transfer> filtePlan(ArrayList<Transfer> allPlan) {
        ArrayList<Transfer> result = new ArrayList<>();
        if (allPlan != null && !allPlan.isEmpty()) {
            if (allPlan.size() < 2) return allPlan;
            //按用时排序
            for (int i = 0; i < allPlan.size() - 1; i++) {
                for (int j = 0; j < allPlan.size() - 1 - i; j++) {
                    Transfer tempTransfer = allPlan.get(j);

                    Transfer tempTransfer2 = allPlan.get(j + 1);

                    if (tempTransfer.getTotalTime() > tempTransfer2.getTotalTime()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    } else if (tempTransfer.getTotalTime() == tempTransfer2.getTotalTime() && tempTransfer.getTotalStation() > tempTransfer2.getTotalStation()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    }
                }
            }

            ArrayList<Transfer> lastPlan = new ArrayList<>();

            Transfer tempPlan = null;
            for (Transfer transfer : allPlan) {
                if (tempPlan == null) {
                    lastPlan.add(transfer);
                } else if ((!lastPlan.isEmpty())) {
                    if (transfer.getTotalTime() - tempPlan.getTotalTime() > 10) {
                        break;
                    } else lastPlan.add(transfer);
                }
                tempPlan = transfer;
            }

            // After the time sort, the first element is the fastest plan, with the fewer-stations
            // plan first on equal times.
            result.add(allPlan.get(0));

            //按换乘多少排序
            for (int i = 0; i < allPlan.size() - 1; i++) {
                for (int j = 0; j < allPlan.size() - 1 - i; j++) {
                    Transfer tempTransfer = allPlan.get(j);

                    Transfer tempTransfer2 = allPlan.get(j + 1);

                    if (tempTransfer.getTransferDataList().size() > tempTransfer2.getTransferDataList().size()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    } else if (tempTransfer.getTransferDataList().size() == tempTransfer2.getTransferDataList().size() && tempTransfer.getTotalTime() > tempTransfer2.getTotalTime()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    }
                }
            }

            //低于15分钟的方案，表示时间接近
            if (result.get(0) != allPlan.get(0) && allPlan.get(0).getTotalTime() - result.get(0).getTotalTime() <= 15) {

                // For example, a fastest plan of 40 minutes and a fewest-transfer plan of 52
                // minutes gives both; at 56 minutes only the fastest is returned.
                result.add(allPlan.get(0));
            }
        }

        return result;
    }

    /**
     * Ranks candidate plans and returns at most five. Plans passing through the start or end get
     * the maximum time, and only the ten fastest are kept. Plans over the same stations are
     * reduced to the best one, and only plans within 30% of the fastest survive. The rest are
     * ordered by time plus a per-transfer penalty. A single plan is returned as it is.
     */
    private ArrayList<Transfer> filtePlanNew(ArrayList<Transfer> allPlan, Station startStation, Station endStation) {
        ArrayList<Transfer> result = new ArrayList<>();
        if (allPlan != null && !allPlan.isEmpty()) {
            if (allPlan.size() < 2) return allPlan;

            for (int k = 0; k < allPlan.size(); k++) {
                Transfer transfer = allPlan.get(k);
                // Passing through either end station as an intermediate stop makes a plan
                // Integer.MAX_VALUE minutes long. It sorts last and is normally cut off by the 30%
                // rule below.
                if (transfer.getViaStationList().contains(startStation.getcName()) || transfer.getViaStationList().contains(endStation.getcName())) {
                    transfer.setTotalTime(Integer.MAX_VALUE);
                    allPlan.set(k, transfer);
                }
            }

            //按用时排序
            for (int i = 0; i < allPlan.size() - 1; i++) {
                for (int j = 0; j < allPlan.size() - 1 - i; j++) {
                    Transfer tempTransfer = allPlan.get(j);

                    Transfer tempTransfer2 = allPlan.get(j + 1);

                    if (tempTransfer.getTotalTime() > tempTransfer2.getTotalTime()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    } else if (tempTransfer.getTotalTime() == tempTransfer2.getTotalTime() && tempTransfer.getTotalStation() > tempTransfer2.getTotalStation()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    }
                }
            }

            // Only the first ten after sorting take part in the rest of the ranking.
            if (allPlan.size() > 10) {
                result.addAll(allPlan.subList(0, 10));
            } else result.addAll(allPlan);

            //过滤重复的交汇站点方案，满足条件：交汇站相同，时间越短越合理，交汇次数越少越合理；换乘次数越少，越合理；同一路线下，站点越少越合理；
            ArrayList<Transfer> repeatList = new ArrayList<>();

            // Pairs that AppUtils.repetitive reports as covering the same stations are compared,
            // and plan1 is dropped when it is slower. On equal time, the plan with more transfers
            // goes, then the one with more stations, then the one whose first leg has more
            // intermediate stops.
            for (int i = 0; i < result.size(); i++) {
                Transfer plan1 = result.get(i);
                for (int j = 0; j < result.size(); j++) {
                    Transfer plan2 = result.get(j);
                    if (plan1 != plan2 && AppUtils.repetitive(plan1.getStationList(), plan2.getStationList())) {
                        if (plan1.getTotalTime() > plan2.getTotalTime()) {
                            if (!repeatList.contains(plan1)) {
                                repeatList.add(plan1);
                            }

                        }
                        if (plan2.getTotalTime() == plan1.getTotalTime()) {
                            if (plan2.getTransferDataList().size() != plan1.getTransferDataList().size()) {
                                if (plan1.getTransferDataList().size() > plan2.getTransferDataList().size()) {
                                    if (!repeatList.contains(plan1)) {
                                        repeatList.add(plan1);
                                    }
                                }
                            } else if (plan2.getTotalStation() != plan1.getTotalStation()) {
                                if (plan1.getTotalStation() > plan2.getTotalStation()) {
                                    if (!repeatList.contains(plan1)) {
                                        repeatList.add(plan1);
                                    }
                                }
                            } else {
                                try {
                                    if (plan1.getTransferPartList().get(0).getViaStationList().size() > plan2.getTransferPartList().get(0).getViaStationList().size()) {
                                        if (!repeatList.contains(plan1)) {
                                            repeatList.add(plan1);
                                        }
                                    }

                                    // When everything ties, plan1 is dropped only if plan2 is not
                                    // already dropped. Of two identical-looking plans, the one
                                    // reached first as plan1 goes and the other stays.
                                    if (plan1.getTransferPartList().get(0).getViaStationList().size() == plan2.getTransferPartList().get(0).getViaStationList().size()) {
                                        if (!repeatList.contains(plan1)) {
                                            if (!repeatList.contains(plan2))
                                                repeatList.add(plan1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Removing after the scan, not during it, keeps the indexes of the nested loops
            // stable.
            result.removeAll(repeatList);

            if (result.size() > 1) {
                //首选方案
                ArrayList<Transfer> preferList = new ArrayList<>();
                //备选方案
                ArrayList<Transfer> compareList = new ArrayList<>();

                // The fastest remaining plan is the preferred one. Others stay only if they take
                // at most 30% longer, rounded. For example, 40 minutes gives a margin of 12, so
                // plans up to 52 minutes remain and slower ones are dropped.
                Transfer start = result.get(0);
                //与首选方案用时差不超过30%的方案作为备选
                int range2 = (int) Math.round(start.getTotalTime() * 0.3);
                for (Transfer transfer : result) {
                    if (preferList.isEmpty()) {
                        preferList.add(transfer);
                        continue;
                    }
                    if (preferList.get(0) != transfer) {
                        if (transfer.getTotalTime() - preferList.get(0).getTotalTime() <= range2) {
                            compareList.add(transfer);
                        }
                    }
                }
                // The list is rebuilt from the preferred plan, then the kept plan with the fewest
                // legs, then the other kept plans.
                result.clear();
                //将备选方案中换乘次数最少的方案提取出来
                Transfer minListPlan = null;
                for (Transfer plan : compareList) {
                    if (minListPlan == null) {
                        minListPlan = plan;
                    } else if (plan.getTransferPartList().size() < minListPlan.getTransferPartList().size()) {
                        minListPlan = plan;
                    }
                }

                if (minListPlan != null) {
                    preferList.add(minListPlan);
                    compareList.remove(minListPlan);
                    preferList.addAll(compareList);
                }

                result.addAll(preferList);

                //将换乘的惩罚时间加入到总体时间中排序
                for (int i = 0; i < result.size(); i++) {
                    Transfer transfer = result.get(i);
                    // Each transfer adds 3 minutes to a temporary sort key so fewer changes win
                    // close races. For example, 40 minutes with two transfers scores 46 and beats
                    // 44 minutes with one transfer, which scores 47. The real total time is left
                    // unchanged.
                    transfer.setTotalTimeTemp(transfer.getTotalTime() + transfer.getTransferDataList().size() * 3);
                    result.set(i, transfer);
                }

                // Ties on the penalised time go to fewer transfers, then to fewer stations.
                for (int i = 0; i < result.size() - 1; i++) {
                    for (int j = 0; j < result.size() - 1 - i; j++) {
                        Transfer tempTransfer = result.get(j);

                        Transfer tempTransfer2 = result.get(j + 1);

                        if (tempTransfer.getTotalTimeTemp() > tempTransfer2.getTotalTimeTemp()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        } else if (tempTransfer.getTotalTimeTemp() == tempTransfer2.getTotalTimeTemp() && tempTransfer.getTransferDataList().size() > tempTransfer2.getTransferDataList().size()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        } else if (tempTransfer.getTotalTimeTemp() == tempTransfer2.getTotalTimeTemp() && tempTransfer.getTransferDataList().size() == tempTransfer2.getTransferDataList().size() && tempTransfer.getTotalStation() > tempTransfer2.getTotalStation()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        }
                    }
                }
            }
        }

        // At most five plans are returned, as a new list rather than a view of the working list.
        if (result.size() > 5) {
            ArrayList<Transfer> result2 = new ArrayList<>();
            result2.addAll(result.subList(0, 5));
            return result2;
        } else {
            return result;
        }
    }

    /**
     * Variant of filtePlanNew that keeps more plans and flags rather than drops them. It also
     * penalises plans with a repeated intermediate station, keeps up to 15, and appends duplicates
     * marked as repeated. Plans beyond 25% of the fastest are marked as filtered, the transfer
     * penalty is 2 minutes, and every plan gets the start-to-end fare.
     */
    private ArrayList<Transfer> filtePlanTest(ArrayList<Transfer> allPlan, Station startStation, Station endStation) {
        ArrayList<Transfer> result = new ArrayList<>();
        if (allPlan != null && !allPlan.isEmpty()) {
            if (allPlan.size() < 2) return allPlan;

            //判断方案是否经过起点站或终点站，若经过，则该方案不合理，剔除
            for (int k = 0; k < allPlan.size(); k++) {
                Transfer transfer = allPlan.get(k);
                if (transfer.getViaStationList().contains(startStation.getcName()) || transfer.getViaStationList().contains(endStation.getcName())) {
                    transfer.setTotalTime(Integer.MAX_VALUE);
                    allPlan.set(k, transfer);
                }
            }

            //判断方案是否经过重复的站点
            for (int j = 0; j < allPlan.size(); j++) {
                // A plan whose intermediate station names repeat is given Integer.MAX_VALUE
                // minutes, just like a plan through the start or end.
                Transfer transfer = allPlan.get(j);
                HashMap<String,Integer> stationMap = new HashMap<>();
                for (int i = 0; i < transfer.getViaStationList().size(); i++) {
                    String station = transfer.getViaStationList().get(i);
                    if (stationMap.containsKey(station)){
                        transfer.setTotalTime(Integer.MAX_VALUE);
                        stationMap.clear();
                        break;
                    }else stationMap.put(station,1);
                }
            }

            //按用时排序
            for (int i = 0; i < allPlan.size() - 1; i++) {
                for (int j = 0; j < allPlan.size() - 1 - i; j++) {
                    Transfer tempTransfer = allPlan.get(j);

                    Transfer tempTransfer2 = allPlan.get(j + 1);

                    if (tempTransfer.getTotalTime() > tempTransfer2.getTotalTime()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    } else if (tempTransfer.getTotalTime() == tempTransfer2.getTotalTime() && tempTransfer.getTotalStation() > tempTransfer2.getTotalStation()) {
                        allPlan.set(j, tempTransfer2);

                        allPlan.set(j + 1, tempTransfer);
                    }
                }
            }

            // Up to fifteen plans take part instead of ten.
            if (allPlan.size() > 15) {
                result.addAll(allPlan.subList(0, 15));
            } else result.addAll(allPlan);

            //过滤重复的交汇站点方案，满足条件：交汇站相同，时间越短越合理，交汇次数越少越合理；换乘次数越少，越合理；同一路线下，站点越少越合理；
            ArrayList<Transfer> repeatList = new ArrayList<>();

            for (int i = 0; i < result.size(); i++) {
                Transfer plan1 = result.get(i);
                for (int j = 0; j < result.size(); j++) {
                    Transfer plan2 = result.get(j);

                    if (plan1 != plan2 && AppUtils.repetitive(plan1.getStationList(), plan2.getStationList())) {
                        if (plan1.getTotalTime() > plan2.getTotalTime()) {
                            if (!repeatList.contains(plan1)) {
                                repeatList.add(plan1);
                            }

                        }
                        if (plan2.getTotalTime() == plan1.getTotalTime()) {
                            if (plan2.getTransferDataList().size() != plan1.getTransferDataList().size()) {
                                if (plan1.getTransferDataList().size() > plan2.getTransferDataList().size()) {
                                    if (!repeatList.contains(plan1)) {
                                        repeatList.add(plan1);
                                    }
                                }
                            } else if (plan2.getTotalStation() != plan1.getTotalStation()) {
                                if (plan1.getTotalStation() > plan2.getTotalStation()) {
                                    if (!repeatList.contains(plan1)) {
                                        repeatList.add(plan1);
                                    }
                                }
                            } else {
                                try {
                                    if (plan1.getTransferPartList().get(0).getViaStationList().size() > plan2.getTransferPartList().get(0).getViaStationList().size()) {
                                        if (!repeatList.contains(plan1)) {
                                            repeatList.add(plan1);
                                        }
                                    }

                                    if (plan1.getTransferPartList().get(0).getViaStationList().size() == plan2.getTransferPartList().get(0).getViaStationList().size()) {
                                        if (!repeatList.contains(plan1)) {
                                            if (!repeatList.contains(plan2))
                                                repeatList.add(plan1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Duplicates are moved to the end and marked with setRepeated(true) instead of being
            // discarded.
            result.removeAll(repeatList);
            for (int i = 0; i < repeatList.size(); i++) {
                repeatList.get(i).setRepeated(true);
            }
            result.addAll(repeatList);
            repeatList.clear();

            if (result.size() > 1) {
                //首选方案
                ArrayList<Transfer> preferList = new ArrayList<>();
                //备选方案
                ArrayList<Transfer> compareList = new ArrayList<>();

                Transfer start = result.get(0);
                //与首选方案用时差超过25%的方案标记为已过滤
                int range2 = (int) Math.round(start.getTotalTime() * 0.25);
                // With a 40-minute fastest plan, the 25% margin is 10 minutes. Slower plans are
                // kept but marked with setFiltered(true).
                for (Transfer transfer : result) {
                    if (preferList.isEmpty()) {
                        preferList.add(transfer);
                        continue;
                    }
                    if (preferList.get(0) != transfer) {
                        if (transfer.getTotalTime() - preferList.get(0).getTotalTime() <= range2) {
                            compareList.add(transfer);
                        } else {
                            transfer.setFiltered(true);
                            compareList.add(transfer);
                        }
                    }
                }
                result.clear();
                //将备选方案中换乘次数最少的方案提取出来
                Transfer minListPlan = null;
                for (Transfer plan : compareList) {
                    if (minListPlan == null) {
                        minListPlan = plan;
                    } else if (plan.getTransferPartList().size() < minListPlan.getTransferPartList().size()) {
                        minListPlan = plan;
                    }
                }

                if (minListPlan != null) {
                    preferList.add(minListPlan);
                    compareList.remove(minListPlan);
                    preferList.addAll(compareList);
                }

                result.addAll(preferList);

                //将换乘的惩罚时间加入到总体时间中排序
                for (int i = 0; i < result.size(); i++) {
                    Transfer transfer = result.get(i);
                    // Here each transfer adds 2 minutes to the sort key instead of 3.
                    transfer.setTotalTimeTemp(transfer.getTotalTime() + transfer.getTransferDataList().size() * 2);
                    result.set(i, transfer);
                }

                for (int i = 0; i < result.size() - 1; i++) {
                    for (int j = 0; j < result.size() - 1 - i; j++) {
                        Transfer tempTransfer = result.get(j);

                        Transfer tempTransfer2 = result.get(j + 1);

                        if (tempTransfer.getTotalTimeTemp() > tempTransfer2.getTotalTimeTemp()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        } else if (tempTransfer.getTotalTimeTemp() == tempTransfer2.getTotalTimeTemp() && tempTransfer.getTransferDataList().size() > tempTransfer2.getTransferDataList().size()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        } else if (tempTransfer.getTotalTimeTemp() == tempTransfer2.getTotalTimeTemp() && tempTransfer.getTransferDataList().size() == tempTransfer2.getTransferDataList().size() && tempTransfer.getTotalStation() > tempTransfer2.getTotalStation()) {
                            result.set(j, tempTransfer2);

                            result.set(j + 1, tempTransfer);
                        }
                    }
                }

                // Every plan gets the same fare, looked up from the start to the end station by
                // name. Any price from handleTransferPlan is overwritten.
                for (Transfer transfer : result) {
                    try {
                        float price = getFare(startStation, endStation, null);
                        transfer.setPrice(price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // At most fifteen plans are returned.
        if (result.size() > 15) {
            ArrayList<Transfer> result2 = new ArrayList<>();
            result2.addAll(result.subList(0, 15));
            return result2;
        } else {
            return result;
        }
    }

    // 筛选交汇线路
    private ArrayList<Line> intersectionLines(ArrayList<Line> lineByStationName, ArrayList<Line> lineByWishStationId) {
        // Returns the lines of the first list whose id also appears in the second, in first-list
        // order. Duplicates arise when either list repeats an id.
        ArrayList<Line> temp;

        temp = new ArrayList<>();
        int i = 0;
        while (i < lineByStationName.size()) {
            int j = 0;
            int size = lineByWishStationId.size();
            while (j < size) {
                if (lineByStationName.get(i).getId() == lineByWishStationId.get(j).getId()) {
                    temp.add(lineByStationName.get(i));
                }
                j++;
            }

            i++;
        }

        return temp;
    }

    /**
     * Turns an ordered path into a Transfer. transferStations holds start, each transfer station
     * and end, one more than mixTransferLines. Each leg is placed on its line's station order, and
     * its intermediate stops, ride time and direction station are found. Transfer times come from
     * the database or default to 4 minutes, and the fare is computed. It returns null when a leg
     * cannot be placed, when a leg passes through one of the plan's own transfer stations, or when
     * a transfer time is -1.
     */
    private Transfer handleTransferPlan(ArrayList<Station> transferStations, ArrayList<Line> mixTransferLines) throws FileNotFoundException {
        List<String> preferTransferList = new ArrayList<>();
        // With only two stations there is no intermediate transfer station, so the list stays
        // empty.
        if (transferStations != null && transferStations.size() > 2) {
            int size = transferStations.size();
            for (int i = 0; i < size; i++) {
                Station station = transferStations.get(i);
                if (i == 0) {
                    continue;
                }
                if (i >= size - 1) {
                    continue;
                }
                preferTransferList.add(station.getcName());
            }
        }
        Transfer transferPlan = new Transfer();

        ArrayList<TransferPart> transferParts = new ArrayList<>();

        ArrayList<TransferData> transferDataList = new ArrayList<>();

        // Running totals: station counts stops, stationTime sums ride minutes, and lineTime sums
        // transfer minutes.
        int partLineSize = mixTransferLines.size();

        int station = 0;

        int stationTime = 0;

        int lineTime = 0;

        for (int i = 0; i < partLineSize; i++) {

            Line startLine = mixTransferLines.get(i);

            // Line i runs from station i to station i+1. Each lookup yields the station's entries
            // on that line, one per direction kind it is opened in.
            ArrayList<LineStation> startLineStationList = queryStationByLineId(startLine.getId(), transferStations.get(i).getcName());

            ArrayList<LineStation> endLineStationList = queryStationByLineId(startLine.getId(), transferStations.get(i + 1).getcName());

            LineStation startStation = null;

            LineStation endStation = null;

            // When one end has a single entry, the other end's entry is chosen so pm increases
            // from start to end. For example, start at pm 4 and end entries at pm 7 and 2 selects
            // pm 7. With several qualifying entries the last one read wins.
            if (startLineStationList.size() == 1 || endLineStationList.size() == 1) {
                if (startLineStationList.size() == 1) {
                    startStation = startLineStationList.get(0);
                    for (LineStation endStation1 :
                            endLineStationList) {
                        if (endStation1.getPm() > startStation.getPm()) {
                            endStation = endStation1;
                        }
                    }
                }

                // If the end has one entry, the start is chosen as the last entry with lower pm.
                // This can replace a start picked by the block above.
                if (endLineStationList.size() == 1) {
                    endStation = endLineStationList.get(0);
                    for (LineStation startStation1 :
                            startLineStationList) {
                        if (endStation.getPm() > startStation1.getPm()) {
                            startStation = startStation1;
                        }
                    }
                }
            } else {
                //当两个站点都有两个方向时，取站序号递增的一组
                if (startLineStationList.get(0).getPm() < endLineStationList.get(0).getPm()) {
                    // This branch assumes both lists hold at least two entries. If the first pair
                    // runs forward in pm it is used; otherwise the second pair is taken as the
                    // opposite direction.
                    startStation = startLineStationList.get(0);
                    endStation = endLineStationList.get(0);
                } else {
                    startStation = startLineStationList.get(1);
                    endStation = endLineStationList.get(1);
                }
            }
            // No entry ordering fits, for example when the station is not opened on that line, so
            // the whole plan is abandoned.
            if (startStation == null || endStation == null) {
                System.out.println("出错了");
                return null;
            }
            // Wrap-around handling applies only when both chosen entries are kind 3 and the
            // start's pm exceeds the end's.
            boolean isRound = startStation.getKind() == 3 && endStation.getKind() == 3;
            //获取中间站
            long time = System.currentTimeMillis();
            ArrayList<LineStation> viaStationList = queryViaStationByLineId(startLine.getId(), startStation, endStation);
            LineStation lineStationDirection = null;
            if (isRound && startStation.getPm() > endStation.getPm()) {
                ArrayList<LineStation> viaStationTemp = new ArrayList<>();
                viaStationTemp.add(startStation);
                viaStationTemp.addAll(viaStationList);
                viaStationTemp.add(endStation);

                // The ride time across the wrap is summed in segments by calRoundLineViaTime,
                // because the stored time values restart after the highest pm.
                int roundTime = calRoundLineViaTime(viaStationTemp);
                stationTime += roundTime;
                // The direction shown for a wrapping ring leg is the first remaining intermediate
                // stop, or the end itself when there is none.
                removeRoundLastStation(viaStationList);

                if (viaStationList.size() > 0) {
                    lineStationDirection = viaStationList.get(0);
                } else {
                    lineStationDirection = endStation;
                }

            } else {
                // Otherwise ride minutes are the difference of the stored times. For example,
                // start time 5 and end time 17 adds 12. The direction is the terminus cached for
                // that line and kind.
                int endTime = endStation.getTime();
                int startTime = startStation.getTime();


                stationTime += (endTime - startTime);

                lineStationDirection = queryLineDirection(startLine.getId(), startStation.getKind());
            }

            //途经站点包含中间换乘站时，该方案不合理
            for (LineStation viaStation : viaStationList) {
                // A leg that rides through one of the plan's own intermediate transfer stations
                // would pass the place where the traveller should change, so the plan is rejected.
                if (preferTransferList.contains(viaStation.getStation().getcName())) {
                    return null;
                }
            }


            TransferPart transferPart = new TransferPart();

            transferPart.setStartStation(startStation);

            transferPart.setEndStation(endStation);

            transferPart.setDirectionStation(lineStationDirection);

            transferPart.setLine(startLine);

            transferPart.setViaStationList(viaStationList);

            transferParts.add(transferPart);

            // Each leg counts its intermediate stops plus one for arriving at its end. For
            // example, three intermediate stops count 4.
            station += viaStationList.size();

            station += 1;

            // Transfers exist between legs, so the first leg adds none. The transfer at the start
            // of leg i links line i-1 to line i at this leg's start station.
            if (i > 0 && i < transferParts.size()) {
                Line preLine = mixTransferLines.get(i - 1);
                Line nextLine = mixTransferLines.get(i);
                List<LineStation> preStationList = transferParts.get(i - 1).getViaStationList();
                // The previous station is the last stop before the transfer on the earlier leg, or
                // that leg's start when it had no intermediate stops. The next station is taken
                // the same way from the current leg, and together they form the key for the
                // direction-specific transfer time.
                LineStation preStation = preStationList.isEmpty() ? transferParts.get(i - 1).getStartStation() : preStationList.get(preStationList.size() - 1);
                List<LineStation> nextStationList = transferParts.get(i).getViaStationList();
                LineStation nextStation = nextStationList.isEmpty() ? transferParts.get(i).getEndStation() : nextStationList.get(0);
                TransferData transferData = queryTransferData(startStation.getStation(), preLine, nextLine, preStation, nextStation);
                if (transferData == null) {
                    transferData = new TransferData();

                    transferData.setStartLine(preLine);

                    transferData.setEndLine(nextLine);

                    transferData.setTransferStation(startStation.getStation());

                    // Without any stored row the transfer costs a default 4 minutes.
                    transferData.setTransferTime(4);
                }

                transferData.setPreStation(preStation.getStation());

                transferData.setNextStation(nextStation.getStation());

                // A stored time of -1 marks this transfer as not allowed, and the whole plan is
                // dropped.
                if (transferData.getTransferTime() == -1) return null;

                // Transfers to or from a lineType 2 line are still recorded but add no minutes to
                // the total.
                if (preLine.getLineType() != 2 && nextLine.getLineType() != 2){
                    lineTime += transferData.getTransferTime();
                }

                transferDataList.add(transferData);
            }
        }

        transferPlan.setTransferPartList(transferParts);

        transferPlan.setTotalStation(station);

        // Total time is ride minutes plus transfer minutes. The transfer part is also kept
        // separately as transferTimes.
        transferPlan.setTotalTime(lineTime + stationTime + 0);

        transferPlan.setTransferTimes(lineTime);

        transferPlan.setTransferDataList(transferDataList);

        //计算票价
        //没有类型为2的线路时直接计算全程票价，否则按类型为2的线路分段计算其余部分的票价

        ArrayList<Integer> roundIndex = new ArrayList<>();

        // Fares are split around legs on lineType 2 lines. With no such leg, one fare from start
        // to end applies.
        for (int i = 0; i < transferParts.size(); i++) {
            TransferPart part = transferParts.get(i);
            if (part.getLine().getLineType() == 2) {
                roundIndex.add(i);
            }
        }
        float price = 0;
        if (roundIndex.isEmpty()) {
            price = getFare(transferStations.get(0), transferStations.get(transferStations.size() - 1), mixTransferLines);
        } else {
            // Each lineType 2 leg is excluded from fare segments. For example, with legs 0, 1 and
            // 2 where leg 1 is type 2, the price is the fare from the start to leg 1's start plus
            // the fare from leg 1's end to the final end. With type 2 legs at 1 and 3, the segment
            // between them is priced from leg 1's end to leg 3's start.
            for (int j = 0; j < roundIndex.size(); j++) {
                int index = roundIndex.get(j);
                if (j == 0) {
                    price = price + getFare(transferStations.get(0), transferParts.get(index).getStartStation().getStation(), mixTransferLines);
                    if (roundIndex.size() != 1) continue;
                    price = price + getFare(transferParts.get(index).getEndStation().getStation(), transferStations.get(transferStations.size() - 1), mixTransferLines);
                } else {
                    int lastIndex = roundIndex.get(j - 1);
                    price = price + getFare(transferParts.get(lastIndex).getEndStation().getStation(), transferParts.get(index).getStartStation().getStation(), mixTransferLines);
                    if (j != roundIndex.size() - 1) continue;
                    price = price + getFare(transferParts.get(index).getEndStation().getStation(), transferStations.get(transferStations.size() - 1), mixTransferLines);
                }
            }
        }
        transferPlan.setPrice(price);

        return transferPlan;
    }

    //计算环线跨越首末站时途经站点的用时，PM 值变小时按新的一段累计
    private int calRoundLineViaTime(ArrayList<LineStation> viaStations) {
        // The list runs start, intermediate stops, end. Each time pm drops, the segment ending at
        // the previous station is added. For example, pm 8, 9, 10, 1, 2 with times 40, 44, 48, 0,
        // 4 adds 48-40=8 at the drop and 4-0=4 at the last station, 12 in total.
        LineStation preStation = null;

        LineStation firstStation = null;

        int time = 0;

        int size = viaStations.size();

        for (int i = 0; i < size; i++) {
            LineStation viaStation = viaStations.get(i);

            if (firstStation == null) {
                firstStation = viaStation;
            } else {
                if (viaStation.getPm() < preStation.getPm()) {
                    time += preStation.getTime() - firstStation.getTime();

                    firstStation = viaStation;
                } else if (i == size - 1)
                    time += viaStation.getTime() - firstStation.getTime();

            }

            preStation = viaStation;
        }

        return time;
    }

    /**
     * Collects each entry whose station name equals that of the entry just before it and removes
     * those entries. This removes the repeated name where a ring line lists the same station at
     * both ends of its pm range.
     */
    private void removeRoundLastStation(ArrayList<LineStation> viaStations) {
        ArrayList<LineStation> temp = new ArrayList<>();
        LineStation lineStation = null;
        for (LineStation station :
                viaStations) {
            if (lineStation != null && TextUtils.equals(lineStation.getStation().getcName(), station.getStation().getcName()))
                temp.add(station);
            lineStation = station;
        }

        viaStations.removeAll(temp);
    }

    /**
     * Prices purely by the two station names through queryFare; the lines argument is not
     * consulted.
     */
    private float getFare(Station startStation, Station endStation, ArrayList<Line> lines) throws FileNotFoundException {

        return queryFare(startStation.getcName(), endStation.getcName());
    }

    /**
     * 查询一条线路的运营时间
     */
    public List<LineOperatingInfo> getLineOperatingInfo(int lineId){
        // Returns one entry per lineinfo row at pm 1 of the line, normally one per direction kind,
        // with that first station's name, start and end times, and open state. A database that
        // cannot be opened or a failed query yields the entries collected so far.
        List<LineOperatingInfo> list = new ArrayList<>();
        SQLiteDatabase readableDatabase = null;
        try {
            readableDatabase = getReadableDatabase();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return list;
        }
        if (readableDatabase==null){
            return list;
        }
        Cursor query = null;
        try {
            // No iskt filter on lineinfo, so a first station not yet opened still supplies
            // operating times.
            query = readableDatabase.query("station,line,lineinfo"
                    , new String[]{"line.*","lineinfo.*","station.zhan",
                            "line.iskt as lineIsOpened", "lineinfo.kind"},
                    "line.lineid==lineinfo.xid and station.sid == lineinfo.sid and lineinfo.xid==? and pm==1",
                    new String[]{String.valueOf(lineId)}, null, null, null);
            while (query.moveToNext()){
                LineOperatingInfo lineOperatingInfo = new LineOperatingInfo();
                lineOperatingInfo.setStartStationName(query.getString(query.getColumnIndex("zhan")));
                lineOperatingInfo.setOpenTime(query.getString(query.getColumnIndex("stime")));
                lineOperatingInfo.setCloseTime(query.getString(query.getColumnIndex("etime")));
                lineOperatingInfo.setNote(query.getString(query.getColumnIndex("lineinfo")));
                lineOperatingInfo.setLineOpened(query.getInt(query.getColumnIndex("lineIsOpened")));
                lineOperatingInfo.setKind(query.getString(query.getColumnIndex("kind")));
                list.add(lineOperatingInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if (null != query) query.close();
        }
        return list;
    }

    /**
     * 获取一条线路的首发站
     */
    public LineOperatingInfo getLineFirstStation(int lineId,String kind){
        // Returns the lowest-pm opened station of the line in the given direction kind, limited to
        // one row. On any failure or no match it returns an empty LineOperatingInfo rather than
        // null.
        LineOperatingInfo lineOperatingInfo = new LineOperatingInfo();
        SQLiteDatabase readableDatabase = null;
        try {
            readableDatabase = getReadableDatabase();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return lineOperatingInfo;
        }
        if (readableDatabase==null){
            return lineOperatingInfo;
        }
        Cursor query = null;
        try {
            query = readableDatabase.query("station,line,lineinfo"
                    , new String[]{"line.*","lineinfo.*","station.zhan",
                            "line.iskt as lineIsOpened", "lineinfo.kind"},
                    "line.lineid==lineinfo.xid and station.sid == lineinfo.sid and lineinfo.xid==? and lineinfo.iskt==1 and lineinfo.kind ==?",
                    new String[]{String.valueOf(lineId),kind}, null, null, "pm asc","1");
            if (query.moveToFirst()) {
                lineOperatingInfo.setStartStationName(query.getString(query.getColumnIndex("zhan")));
                lineOperatingInfo.setOpenTime(query.getString(query.getColumnIndex("stime")));
                lineOperatingInfo.setCloseTime(query.getString(query.getColumnIndex("etime")));
                lineOperatingInfo.setNote(query.getString(query.getColumnIndex("lineinfo")));
                lineOperatingInfo.setLineOpened(query.getInt(query.getColumnIndex("lineIsOpened")));
                lineOperatingInfo.setKind(query.getString(query.getColumnIndex("kind")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if (null != query) query.close();
        }
        return lineOperatingInfo;
    }

    /**
     * 查询一条线路所有的站点信息
     */
    public List<Station> queryAllStationByLineId(int lineId,int kind){
        // Lists every station on a line in one direction kind, in pm order, including stations not
        // yet opened there.
        List<Station> list = new ArrayList<>();
        SQLiteDatabase readableDatabase = null;
        try {
            readableDatabase = getReadableDatabase();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return list;
        }
        if (readableDatabase==null){
            return list;
        }
        Cursor query = null;
        try {
            query = readableDatabase.query("station,line,lineinfo"
                    , new String[]{"station.*","lineinfo.pm"},
                    "lineinfo.xid=line.lineid and station.sid=lineinfo.sid and lineinfo.xid =? and lineinfo.kind=?"
                    , new String[]{String.valueOf(lineId),String.valueOf(kind)}, null, null, "lineinfo.pm asc");
            while (query.moveToNext()){
                Station station = new Station();
                station.setId(query.getInt(query.getColumnIndex("sid")));
                station.setcName(query.getString(query.getColumnIndex("zhan")));
                station.setpName(query.getString(query.getColumnIndex("ezhan")));
                station.setaName(query.getString(query.getColumnIndex("s_ezhan")));
                station.setLon(query.getDouble(query.getColumnIndex("xzhanbd")));
                station.setLat(query.getDouble(query.getColumnIndex("yzhanbd")));
                station.setBeginX(query.getFloat(query.getColumnIndex("begin_x")));
                station.setBeginY(query.getFloat(query.getColumnIndex("begin_y")));
                station.setEndX(query.getFloat(query.getColumnIndex("end_x")));
                station.setEndY(query.getFloat(query.getColumnIndex("end_y")));
                station.setmX(query.getFloat(query.getColumnIndex("m_x")));
                station.setmY(query.getFloat(query.getColumnIndex("m_y")));
                list.add(station);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if (null != query) query.close();
        }
        return list;
    }

    
    // 某线路交汇站点
    public void queryTransferStationAllLine(){
        // Fills allLineTransferStation once, for every line including ones with no transfer
        // stations, which get an empty map. Only rows opened on the line and marked as transfer
        // are included, grouped so each sid appears once.
        if (allLineTransferStation.isEmpty()) {
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                // The outer cursor stays open while one inner query per line runs, so the cost
                // grows with the number of lines.
                Cursor cursor = readableDatabase.rawQuery("SELECT line.lineid FROM line",null);
                while (cursor.moveToNext()){
                    Cursor query = readableDatabase.query("station,lineinfo",
                            new String[]{"station.*"},
                            "lineinfo.xid=? and lineinfo.sid=station.sid and transfer=1 and lineinfo.iskt = 1", new String[]{cursor.getString(cursor.getColumnIndex("lineid"))}, " lineinfo.sid", null,
                            null);
                    HashMap<String, Station> stationHashMap = new HashMap<>();
                    while (query.moveToNext()) {
                        Station station = new Station();
                        station.setId(query.getInt(query.getColumnIndex("sid")));
                        station.setcName(query.getString(query.getColumnIndex("zhan")));
                        station.setpName(query.getString(query.getColumnIndex("ezhan")));
                        station.setaName(query.getString(query.getColumnIndex("s_ezhan")));
                        station.setLon(query.getDouble(query.getColumnIndex("xzhanbd")));
                        station.setLat(query.getDouble(query.getColumnIndex("yzhanbd")));
                        station.setBeginX(query.getFloat(query.getColumnIndex("begin_x")));
                        station.setBeginY(query.getFloat(query.getColumnIndex("begin_y")));
                        station.setEndX(query.getFloat(query.getColumnIndex("end_x")));
                        station.setEndY(query.getFloat(query.getColumnIndex("end_y")));
                        station.setmX(query.getFloat(query.getColumnIndex("m_x")));
                        station.setmY(query.getFloat(query.getColumnIndex("m_y")));
                        stationHashMap.put(station.getcName(),station);
                    }
                    query.close();
                    // The key is the lineid column read as a string, which
                    // queryTransferStationByLineId matches with String.valueOf.
                    allLineTransferStation.put(cursor.getString(cursor.getColumnIndex("lineid")),stationHashMap);
                }
                cursor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Fills the static name-to-lines cache once, visiting every station row. Each name maps to the
     * lines where a station of that name is opened, grouped so each line id appears once per
     * query.
     */
    public void queryLineByStationAll(){
        if (lineByStationAll.isEmpty()) {
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                Cursor cursor = readableDatabase.rawQuery("SELECT station.zhan FROM station",null);
                while (cursor.moveToNext()){
                    String zhan = cursor.getString(cursor.getColumnIndex("zhan"));
                    ArrayList<Line> allLine = new ArrayList<>();
                    // Stations sharing a name get the same query result, so the merge below only
                    // adds lines the stored list does not contain by Line.equals.
                    Cursor query = readableDatabase.query("station,line,lineinfo", new String[]{"line.*"},
                            "zhan=? AND station.sid=lineinfo.sid AND lineinfo.xid=lineid and lineinfo.iskt = 1", new String[]{zhan
                            }, "lineid", null,
                            null);
                    while (query.moveToNext()) {
                        Line line = new Line();

                        line.setLineType(query.getInt(query.getColumnIndex("lineType")));

                        line.setId(query.getInt(query.getColumnIndex("lineid")));

                        line.setName(query.getString(query.getColumnIndex("linename")));

                        line.setShortName(query.getString(query.getColumnIndex("shortname")));

                        line.setInfo(query.getString(query.getColumnIndex("lineinfo")));

                        line.setLineColor(query.getString(query.getColumnIndex("line_color")));

                        allLine.add(line);
                    }
                    query.close();
                    if (!lineByStationAll.containsKey(zhan)) {
                        lineByStationAll.put(zhan,allLine);
                    }else {
                        for (int i = 0; i<allLine.size();i++){
                            if (!lineByStationAll.get(zhan).contains(allLine.get(i))) {
                                lineByStationAll.get(zhan).add(allLine.get(i));
                            }
                        }
                    }
                }
                cursor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every opened lineinfo row with its station, filled by queryStationByLineIdAll. It is the
     * only source for queryStationByLineId.
     */
    ArrayList<LineStation> lineStationListAll = new ArrayList<>();

    
    /**
     * Fills lineStationListAll once. It visits every lineinfo row and, for its line and station
     * name, appends the opened rows of that pair in kind order. A pair visited twice, such as a
     * station in both directions, is appended twice. Must run before route planning, since
     * queryStationByLineId reads only this list.
     */
    public void queryStationByLineIdAll() {
        if (lineStationListAll.isEmpty()) {
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                Cursor cursor = readableDatabase.query("station,line,lineinfo",
                        new String[]{"line.lineid", "station.zhan","line.linename"},
                        "lineinfo.xid=line.lineid AND lineinfo.sid=station.sid", null, null, null,
                        null);
                while (cursor.moveToNext()) {
                    String lineid = cursor.getString(cursor.getColumnIndex("lineid"));
                    String zhan = cursor.getString(cursor.getColumnIndex("zhan"));

                    // The kind ordering here is what lets handleTransferPlan treat index 0 and 1
                    // of a station's entries as the two directions.
                    Cursor query = readableDatabase.query("lineinfo, " + "station"
                            ,
                            new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime", "lineinfo.etime",
                                    "lineinfo.time", "station.*"},
                            "lineinfo.xid" + "=? AND lineinfo.sid" + "=station.sid AND station.zhan" + "=? and lineinfo.iskt = 1",
                            new String[]{lineid, zhan},
                            null, null
                            , "lineinfo.kind" +
                                    " ASC");

                    while (query.moveToNext()) {
                        Station station = new Station();

                        station.setId(query.getInt(query.getColumnIndex("sid")));

                        station.setcName(query.getString(query.getColumnIndex("zhan")));

                        station.setpName(query.getString(query.getColumnIndex("ezhan")));

                        station.setaName(query.getString(query.getColumnIndex("s_ezhan")));

                        station.setLon(query.getDouble(query.getColumnIndex("xzhanbd")));

                        station.setLat(query.getDouble(query.getColumnIndex("yzhanbd")));

                        station.setBeginX(query.getFloat(query.getColumnIndex("begin_x")));

                        station.setBeginY(query.getFloat(query.getColumnIndex("begin_y")));

                        station.setEndX(query.getFloat(query.getColumnIndex("end_x")));

                        station.setEndY(query.getFloat(query.getColumnIndex("end_y")));

                        station.setmX(query.getFloat(query.getColumnIndex("m_x")));

                        station.setmY(query.getFloat(query.getColumnIndex("m_y")));

                        LineStation station1 = new LineStation();

                        station1.setLineId(query.getInt(query.getColumnIndex("xid")));

                        station.setLineId(station1.getLineId());

                        station1.setStation(station);

                        station1.setKind(query.getInt(query.getColumnIndex("kind")));

                        station1.setPm(query.getInt(query.getColumnIndex("pm")));

                        int transfer = query.getInt(query.getColumnIndex("transfer"));

                        boolean isTransfer = false;

                        if (transfer == 1) isTransfer = true;

                        station1.setTransfer(isTransfer);

                        station1.setsTime(query.getString(query.getColumnIndex("stime")));

                        station1.seteTime(query.getString(query.getColumnIndex("etime")));

                        station1.setTime(query.getInt(query.getColumnIndex("time")));

                        lineStationListAll.add(station1);
                    }

                    query.close();

                }

                cursor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void queryAllLineDirection(){
        

        // Fills the direction cache once, with one entry per (line id, kind) pair found in
        // lineinfo. A missing pair later makes queryLineDirection fill again and retry.
        if (allLineDirectionMap.isEmpty()) {
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase();
                Cursor cursor = readableDatabase.query("line,lineinfo",
                        new String[]{"line.lineid", "lineinfo.kind"},
                        "line.lineid  = lineinfo.xid", null, "line.lineid,lineinfo.kind", null,
                        null);
                while (cursor.moveToNext()) {
                    String xid = cursor.getString(cursor.getColumnIndex("lineid"));
                    String kind = cursor.getString(cursor.getColumnIndex("kind"));
                    // With MAX and no GROUP BY, SQLite takes the other columns from the row
                    // holding the highest pm. Each entry is therefore the last station of that
                    // direction, and its maxPm equals its own pm.
                    Cursor query = readableDatabase.query("station,lineinfo", new String[]{"lineinfo.xid", "lineinfo.kind", "lineinfo.pm", "lineinfo.transfer", "lineinfo.stime",
                                    "lineinfo.time", "lineinfo.etime", "station.*", "MAX(lineinfo.pm) as maxpm"},
                            "lineinfo.sid=station.sid and lineinfo.xid=? and lineinfo.kind=?", new String[]{xid, kind}, null, null, null);
                    boolean isTransfer = false;
                    if (query.moveToNext()) {

                        Station station1 = new Station();

                        station1.setId(query.getInt(query.getColumnIndex("sid")));

                        station1.setcName(query.getString(query.getColumnIndex("zhan")));

                        station1.setpName(query.getString(query.getColumnIndex("ezhan")));

                        station1.setaName(query.getString(query.getColumnIndex("s_ezhan")));

                        station1.setLon(query.getDouble(query.getColumnIndex("xzhanbd")));

                        station1.setLat(query.getDouble(query.getColumnIndex("yzhanbd")));

                        station1.setBeginX(query.getFloat(query.getColumnIndex("begin_x")));

                        station1.setBeginY(query.getFloat(query.getColumnIndex("begin_y")));

                        station1.setEndX(query.getFloat(query.getColumnIndex("end_x")));

                        station1.setEndY(query.getFloat(query.getColumnIndex("end_y")));

                        station1.setmX(query.getFloat(query.getColumnIndex("m_x")));

                        station1.setmY(query.getFloat(query.getColumnIndex("m_y")));

                        LineStation station = new LineStation();

                        station.setLineId(query.getInt(query.getColumnIndex("xid")));

                        station1.setLineId(station.getLineId());

                        station.setStation(station1);

                        station.setKind(query.getInt(query.getColumnIndex("kind")));

                        station.setPm(query.getInt(query.getColumnIndex("pm")));

                        int transfer = query.getInt(query.getColumnIndex("transfer"));

                        if (transfer == 1) isTransfer = true;

                        station.setTransfer(isTransfer);

                        station.setsTime(query.getString(query.getColumnIndex("stime")));

                        station.seteTime(query.getString(query.getColumnIndex("etime")));

                        station.setTime(query.getInt(query.getColumnIndex("time")));

                        station.setMaxPm(query.getInt(query.getColumnIndex("maxpm")));
                        // The key uses the strings read from the cursor, so queryLineDirection's
                        // String.valueOf pair matches them.
                        allLineDirectionMap.put(new Pair<>(xid,kind),station);
                    }

                    query.close();
                }

                cursor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties all six caches so the next lookups reload from the current file. The open connection
     * is left as it is.
     */
    public void cleanCache(){
        lineStationListAll.clear();
        lineByStationAll.clear();
        allLineTransferStation.clear();
        allLineDirectionMap.clear();
        allLineStation.clear();
        transferStationMap.clear();
    }
    
    /**
     * Transfer stations across all lines keyed by Chinese name, filled by queryAllTransferStation
     * and returned to callers without copying.
     */
    HashMap<String,Station> transferStationMap = new HashMap<>();
    
    /**
     * Copies the list with Java serialization, so every element must be Serializable. Any failure
     * is printed and an empty list is returned, which callers cannot tell apart from a station
     * with no lines.
     */
    private ArrayList deepCopy(ArrayList src) {  
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();  
            ObjectOutputStream out = new ObjectOutputStream(byteOut);  
            out.writeObject (src);  

            ByteArrayInputStream byteIn=new ByteArrayInputStream(byteOut.toByteArray());  
            ObjectInputStream in=new ObjectInputStream(byteIn);  
            return (ArrayList)in.readObject();
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList();
    }  

    /**
     * Per line id string, a map of that line's opened transfer stations keyed by name, filled by
     * queryTransferStationAllLine.
     */
    HashMap<String, HashMap<String, Station>> allLineTransferStation = new HashMap<>();

    /**
     * For every station opened on its line, writes a JSON object of plans to every other opened
     * station with a different name. Each file is named by station id then name, in a folder for
     * the current city. Each pair waits 500 ms, so n stations take roughly n² half-seconds. If a
     * file cannot be created the whole export stops.
     */
    public void allStationTransferPlan() throws IOException, InterruptedException {
        ArrayList<Station> stations = queryAllStation();
        int size = stations.size();
        for (int i = 0; i < size; i++) {
            Station station = stations.get(i);
            if (station.isOpenedInLine()){
                LogUtils.d("dbg 导出"+station.getcName());

                // A station on several lines appears once in queryAllStation's list, so each sid
                // gets one file.
                File file = new File(Constants.getAppDataPath(Utils.getApp()) + MetroMapPrefs.getCCity() +"/"+ station.getId() + station.getcName());
                File file2 = new File(Constants.getAppDataPath(Utils.getApp()) + MetroMapPrefs.getCCity());
                if (!file2.exists())file2.mkdirs();

                // An existing file is written to again, and writeToFile appends, so rerunning the
                // export adds a second object after the first.
                if (file.exists()|| file.createNewFile()) {
                    StringBuffer plans = new StringBuffer();
                    plans.append("{");
                    for (int j = 0; j < size; j++) {
                        Station station2 = stations.get(j);
                        if (!station2.isOpenedInLine()){
                            continue;
                        }
                        // Stations with the same Chinese name are not paired, even with different
                        // ids. The log line below runs for every destination, including skipped
                        // ones.
                        if (!station.getcName().equals(station2.getcName())) {
                            Thread.sleep(500);
                            List<Transfer> transfers = queryTransfer(station, station2);
                            getJson(transfers,station2,plans);
                        }
                        LogUtils.d("dbg" + "  得到方案");
                    }

                    // The closing brace is added only after all destinations, so a file holds one
                    // object whose members are destination ids.
                    Boolean aBoolean = writeToFile(file,  plans.append("}").toString());
                    LogUtils.d("dbg 站点" + station.getcName() + "导出结束" + aBoolean);
                }else break;
            }
        }

        LogUtils.d("dbg 导出结束");
    }

    /**
     * Appends one member per destination, listing its plans. Example: "12":{"plan_list": [{"total_time": "35","plan": [
     * {"start_id": "1","end_id": "5","line_id": "3"}]}]}. Every number is written as a string.
     */
    private void getJson(List<Transfer> transfers, Station station2,StringBuffer plans){
        // Destinations with no plans add nothing. The comma check looks at the last character so
        // the first member after the opening brace gets no leading comma.
        if (transfers.isEmpty()) return;
        if (plans.charAt(plans.length() - 1) != '{') plans.append(",");
        plans.append("\"" + station2.getId() + "\":{\"plan_list\": [");
        for (int k = 0;k<transfers.size();k++){
            Transfer transfer = transfers.get(k);
            if (k > 0) plans.append(",");
            plans.append("{\"total_time\": \"" + transfer.getTotalTime() + "\",\"plan\": [");
            int planSize = transfer.getTransferPartList().size();
            for (int i = 0; i < planSize; i++) {
                TransferPart transferPart = transfer.getTransferPartList().get(i);
                plans.append(" {\"start_id\": \"" + transferPart.getStartStation().getStation().getId() + "\""
                        + ",\"end_id\": \"" + transferPart.getEndStation().getStation().getId() + "\""
                        + ",\"line_id\": \"" + transferPart.getLine().getId() + "\"" + "}");
                if (i<planSize -1) plans.append(",");
            }
            plans.append("]}");

        }
        plans.append("]}");
    }

    /**
     * Appends the text to the file rather than replacing it, and returns true once the write call
     * completes. A failure to open or write returns false, and the writer is closed in every case.
     */
    Boolean writeToFile(File file, String content) {

        Boolean result = false;
        BufferedWriter bufWriter = null;
        try {
            // 创建FileOutputStream对象
            FileOutputStream outputStream = new FileOutputStream(file, true);
            // 创建bufWriter
            bufWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            // 写入相应的字符
            bufWriter.write(content);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    
}
