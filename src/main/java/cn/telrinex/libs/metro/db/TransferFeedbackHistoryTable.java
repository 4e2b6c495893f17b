/*
 * Records start station, end station and passed-lines strings per city in the
 * TransferFeedbackHistory table, skipping exact repeats. add calls exists with the same three
 * values and inserts only when no identical row is found. Both take the city from
 * MetroMapPrefs.getCCity() at call time, while delete takes the city as an argument. Each method
 * opens and closes its own handle from DBHelper.
 */
package cn.telrinex.libs.metro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.telrinex.libs.metro.MetroMapPrefs;

public class TransferFeedbackHistoryTable {
    public static TransferFeedbackHistoryTable instance;
    private DBHelper mDBHelper;
    public static final String TABLE_NAME = "TransferFeedbackHistory";
    public static final String CREATE_SQL = "create table if not exists TransferFeedbackHistory(city text(50),s_station_name text(50),e_station_name text(50),pass_lines text(50))";

    public TransferFeedbackHistoryTable(Context context) {
        mDBHelper = DBHelper.getInstance(context);
    }

    public static TransferFeedbackHistoryTable getInstance(Context context) {
        if (instance == null) {
            instance = new TransferFeedbackHistoryTable(context);
        }
        return instance;
    }

    /**
     * Adds a row without checking for an existing one; add is the path that avoids repeats.
     */
    public void insert(String sStationName, String eStationName,String pLines) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("city", MetroMapPrefs.getCCity());
            values.put("s_station_name", sStationName);
            values.put("e_station_name", eStationName);
            values.put("pass_lines", pLines);
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns true only when a row matches all four columns. On no match, or when the query
     * throws, it returns false, so add then inserts.
     */
    public Boolean exists(String sStationName, String eStationName,String pLines) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = null;
        Boolean isExist = false;
        try {
            // pLines is compared as one exact string, so any difference in its text counts as a
            // different row.
            cursor = db.query(TABLE_NAME, null, "city =? and s_station_name=? and e_station_name=? and pass_lines=?", new String[]{MetroMapPrefs.getCCity(), sStationName, eStationName,pLines}, "", "", "");
            if (cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return isExist;
    }

    public void add(String sStationName, String eStationName,String pLines) {
        if (!exists(sStationName, eStationName, pLines)) {
            insert(sStationName, eStationName, pLines);
        }
    }

    /**
     * Removes every row for the given city, which may differ from the city that insert and exists
     * currently use.
     */
    public void delete(String city) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.delete(TABLE_NAME, "city = ?", new String[]{city});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
