/*
 * Wraps the history table in a process-wide singleton that lists, inserts and deletes History
 * rows. Each read, insert and delete reopens the database if the handle is closed, does its work
 * and then closes the helper, so the connection is held only for the length of a call; getInstance
 * also reopens it on every fetch. Listing returns rows with the highest _id first and fills only
 * the fields that belong to each row's kind. Inserting first looks for an existing row with the
 * same key for that kind. If exactly one is found, it is moved to the front by giving it the
 * next-highest _id and the new date, rather than adding a duplicate.
 */
package cn.zaltador.metro.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.history.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据库管理类
 *
 */
public class HistoryDBManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static HistoryDBManager instance;
    private static String LOG = "HistoryDBManager";
    private static String TB_NAME = "tb_history";// 历史表名
    private static String KEY_ROWID = "_id";// _id列表示标识
    private SQLiteDatabase mHistoryDatabase; // 历史数据库
    private HistoryDBHelper mHistoryDBHelper; //历史数据库辅助类
    private Context mContext;

    /**
     * Opens the database right away, so mHistoryDatabase is set before any operation checks
     * isOpen.
     */
    public HistoryDBManager(Context context, Common global) {
        mContext = context;
        if (mHistoryDBHelper == null) {
            mHistoryDBHelper = new HistoryDBHelper(mContext);
        }
        openDB();
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance. openDB runs
     * on every call, because each operation closes the helper when it finishes.
     */
    public synchronized static HistoryDBManager getInstance(Context context, Common global) {
        if (instance == null) {
            Log.w(LOG, "get instance !!!!!!");
            instance = new HistoryDBManager(context, global);
        }
        instance.openDB();
        return instance;
    }

    /**
     * 关闭历史数据库
     */
    public void closeDB() {
        // Closing the helper closes the database it handed out, so the next operation sees isOpen
        // false and reopens.
        mHistoryDBHelper.close();
        Log.w(LOG, "History databases is closed...");
    }

    /**
     * 删除表数据
     */
    public void deleteAllHistories() {
        // The previous operation closed the helper, so the handle is usually closed here and gets
        // reopened.
        if (!mHistoryDatabase.isOpen()) {
            openDB();
        }
        // A null where clause deletes every row, but the table itself remains.
        mHistoryDatabase.delete(TB_NAME, null, null);
        mHistoryDBHelper.close();
    }
    
    /**
     * 删除表数据 By ID
     */
    public void deleteHistoriesById(int id) {
        if (!mHistoryDatabase.isOpen()) {
            openDB();
        }
        // The id is an int, so the clause is always numeric: id 7 gives "_id=7".
        mHistoryDatabase.delete(TB_NAME, KEY_ROWID + "=" + id, null);
        mHistoryDBHelper.close();
    }

    /**
     * 拿到全部历史记录
     * 
     * @return
     */
    public List<History> getAllHistories() {
        if (!mHistoryDatabase.isOpen()) {
            openDB();
        }
        Cursor mHistoryCursor = null;
        String allStrSql = "select * from "
                + TB_NAME + " order by " + KEY_ROWID + " desc";
        mHistoryCursor = mHistoryDatabase.rawQuery(allStrSql,
                null);
        List<History> mLstHistories = new ArrayList<History>();
        while (mHistoryCursor.moveToNext()) {
            History mHistory = new History();
            mHistory.set_id(mHistoryCursor.getInt(mHistoryCursor
                    .getColumnIndex("_id")));
            mHistory.setmCity(mHistoryCursor.getString(mHistoryCursor
                    .getColumnIndex("mCity")));
            mHistory.seteCity(mHistoryCursor.getString(mHistoryCursor
                    .getColumnIndex("eCity")));
            // The table has no update column, so every record read here starts unflagged.
            mHistory.setHasUpdate(false);
            mHistory.setKind(mHistoryCursor.getString(mHistoryCursor
                    .getColumnIndex("kind")));
            // Fields outside the row's kind stay null; for example a TRANSFER record has a null
            // busLine. STATION also reads busLine, because its duplicate check keys on the line as
            // well as the station.
            if (mHistoryCursor.getString(mHistoryCursor
                    .getColumnIndex("kind"))
                    .equals("LINE")) {
                mHistory.setBusLine(mHistoryCursor.getString(mHistoryCursor
                        .getColumnIndex("busLine")));
            } else if (mHistoryCursor.getString(
                    mHistoryCursor.getColumnIndex("kind"))
                    .equals("TRANSFER")) {
                mHistory.setStartStation(mHistoryCursor.getString(mHistoryCursor
                        .getColumnIndex("startStation")));
                mHistory.setEndStation(mHistoryCursor.getString(mHistoryCursor
                        .getColumnIndex("endStation")));
            } else if (mHistoryCursor.getString(
                    mHistoryCursor.getColumnIndex("kind"))
                    .equals("STATION")) {
                mHistory.setBusLine(mHistoryCursor.getString(mHistoryCursor
                        .getColumnIndex("busLine")));
                mHistory.setBusStation(mHistoryCursor.getString(mHistoryCursor
                        .getColumnIndex("busStation")));
            }
            mLstHistories.add(mHistory);   
        }
        mHistoryCursor.close();
        // The list is fully built by now, so it no longer needs the connection.
        mHistoryDBHelper.close();
        return mLstHistories;
    }

    public void insert(History mHistory) {
        if (!mHistoryDatabase.isOpen()) {
            openDB();
        }
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("mCity",mHistory.getmCity());
        mContentValues.put("eCity",mHistory.geteCity());
        mContentValues.put("kind",mHistory.getKind().toString());
        mContentValues.put("busLine",mHistory.getBusLine());
        mContentValues.put("startStation",mHistory.getStartStation());
        mContentValues.put("endStation",mHistory.getEndStation());
        mContentValues.put("busStation", mHistory.getBusStation());
        mContentValues.put("historydate", mHistory.getHistorydate());
        Cursor mHistoryCursor = null;
        // 判断是否已有相同记录
        if (History.HISTORY_LINE.equals(mHistory.getKind())) {
            // LINE records match on the city pair plus the line; TRANSFER records on the cities
            // plus both stations; STATION records on the cities plus station and line.
            String sql = "select _id from "
                    + TB_NAME + " where mCity = ? and eCity = ? and busLine = ?";
            mHistoryCursor = mHistoryDatabase.rawQuery(sql, new String[] {
                    mHistory.getmCity(), mHistory.geteCity(),
                    mHistory.getBusLine() });
        } else if (History.HISTORY_TRANSFER.equals(mHistory.getKind())) {
            String sql = "select _id from "
                    + TB_NAME + " where mCity = ? and eCity = ? and "
                    + "startStation = ? and endStation = ?";
            mHistoryCursor = mHistoryDatabase.rawQuery(sql, new String[] {
                    mHistory.getmCity(), mHistory.geteCity(),
                    mHistory.getStartStation(), mHistory.getEndStation() });
        } else if (History.HISTORY_STATION.equals(mHistory.getKind())) {
            String sql = "select _id from "
                    + TB_NAME + " where mCity = ? and eCity = ? and "
                    + "busStation = ? and busLine = ?";
            mHistoryCursor = mHistoryDatabase.rawQuery(sql, new String[] {
                    mHistory.getmCity(), mHistory.geteCity(),
                    mHistory.getBusStation(), mHistory.getBusLine() });
        }
        // Only zero or exactly one match leads to a write. If the kind is not one of the three
        // constants, the cursor stays null and nothing is written; two or more matches also change
        // nothing.
        if (null != mHistoryCursor && mHistoryCursor.getCount() == 0) {

            mHistoryDatabase.insert(TB_NAME, null, mContentValues);
        } else if (null != mHistoryCursor && mHistoryCursor.getCount() == 1) {
            
            // Moves onto the single result row before column 0 is read.
            mHistoryCursor.moveToNext();
            // Example: with ids 1 to 5 and a match at 3, the update gives that row id 6 and the
            // new date, so getAllHistories lists it first.
            String historyId = mHistoryCursor.getString(0);// 数据库中已有记录的ID
            // 把已有记录移到最前并更新时间
            mHistoryDatabase.execSQL(
                    "UPDATE tb_history SET _id = (SELECT MAX(_id) FROM tb_history) + 1 , "
                            + "historydate = ? WHERE _id = ?", new String[] {
                            mHistory.getHistorydate(), historyId });
        }
        if (mHistoryCursor != null) {
            mHistoryCursor.close();
        }
        // Closes the connection after every insert, whether a row was added, moved or left alone.
        mHistoryDBHelper.close();
    }
    

    /**
     * 打开历史数据库
     */
    public void openDB() {
        // getReadableDatabase normally returns the same writable handle as getWritableDatabase and
        // falls back to read-only only when the database cannot be opened for writing, such as
        // when the disk is full. The inserts, updates and deletes here depend on that writable
        // handle.
        mHistoryDatabase = mHistoryDBHelper.getReadableDatabase();
        Log.w(LOG, "History databases is open...");
    }


}
