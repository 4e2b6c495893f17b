/*
 * Keeps a per-city history of selected stations in the selectRecord SQLite table, storing each
 * station's line data, map coordinates and position. add first calls exists to look for a row with
 * the same city and station name, then calls update on a match or insert otherwise, so one station
 * name is normally held once per city and its update_time is refreshed on every add. selectAll
 * reads a city's rows newest first as Station objects, and delete clears a city. Every method gets
 * its own database handle from DBHelper and closes it before returning.
 */
package cn.telrinex.libs.metro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.telrinex.libs.metro.bean.SearchRouteHistory;
import cn.zaltador.metro.metroview.model.Station;

import java.util.ArrayList;
import java.util.List;

public class SelectRecordTable
{
    /**
     * Filled lazily by getInstance; the public constructor still allows separate instances.
     */
    public static SelectRecordTable instance;
    private DBHelper mDBHelper;
    private final static String TABLE_NAME = "selectRecord";
    /**
     * Public so the statement can be run from outside this class; "if not exists" makes running it
     * again harmless once the table is there.
     */
    public static final String CREATE_SQL = "create table if not exists selectRecord(city text(50)," +
            "update_time text(20),s_station_id text(50)," +
            "s_station_name text(50), s_line_id text(10)," +
            "s_line_name text(50),s_line_color text(50)," +
            "s_begin_x FLOAT(10),s_begin_y FLOAT(10),s_end_x FLOAT(10), s_end_y FLOAT(10)," +
            "s_m_x FLOAT(10),s_m_y FLOAT(10),s_lon VARCHAR(5),s_lat VARCHAR(5)" +
            ",s_station_p_name text(50)" +
            ")";

    public SelectRecordTable(Context context)
    {
        mDBHelper = DBHelper.getInstance(context);
    }

    /**
     * The first call creates the instance from the context it is given; later calls return that
     * same instance whatever context they pass.
     */
    public static SelectRecordTable getInstance(Context context) {
        if (instance == null) {
            instance = new SelectRecordTable(context);
        }
        return instance;
    }

    /**
     * Writes a new row with every column filled, without checking for an existing one; add is the
     * path that avoids duplicates. Failures are printed and swallowed, so the caller gets no
     * result either way.
     */
    public void insert(SearchRouteHistory searchRouteHistory) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("city", searchRouteHistory.getCity());
            // The current epoch milliseconds become the sort key that selectAll orders by, newest
            // first.
            values.put("update_time", System.currentTimeMillis());

            values.put("s_station_id", searchRouteHistory.getsStationId());
            values.put("s_station_name", searchRouteHistory.getsStationName());
            values.put("s_line_color", searchRouteHistory.getsLineColor());
            values.put("s_line_id", searchRouteHistory.getsLineId());
            values.put("s_line_name", searchRouteHistory.getsLineName());
            values.put("s_station_p_name", searchRouteHistory.getsStationPName());

            values.put("s_begin_x", searchRouteHistory.getSbeginX());
            values.put("s_begin_y", searchRouteHistory.getSbeginY());
            values.put("s_end_x", searchRouteHistory.getSendX());
            values.put("s_end_y", searchRouteHistory.getSendY());
            values.put("s_lat", searchRouteHistory.getSlat());
            values.put("s_lon", searchRouteHistory.getSlon());
            values.put("s_m_x", searchRouteHistory.getSmX());
            values.put("s_m_y", searchRouteHistory.getSmY());

            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Rewrites every column except city on all rows matching the argument's city and station name,
     * so the station name is written back with the value it was matched on. The fresh update_time
     * moves the station to the top of selectAll.
     */
    public void update(SearchRouteHistory searchRouteHistory)
    {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("update_time", System.currentTimeMillis());

            values.put("s_station_id", searchRouteHistory.getsStationId());
            values.put("s_station_name", searchRouteHistory.getsStationName());
            values.put("s_line_color", searchRouteHistory.getsLineColor());
            values.put("s_line_id", searchRouteHistory.getsLineId());
            values.put("s_line_name", searchRouteHistory.getsLineName());


            values.put("s_begin_x", searchRouteHistory.getSbeginX());
            values.put("s_begin_y", searchRouteHistory.getSbeginY());
            values.put("s_end_x", searchRouteHistory.getSendX());
            values.put("s_end_y", searchRouteHistory.getSendY());
            values.put("s_lat", searchRouteHistory.getSlat());
            values.put("s_lon", searchRouteHistory.getSlon());
            values.put("s_m_x", searchRouteHistory.getSmX());
            values.put("s_m_y", searchRouteHistory.getSmY());
            values.put("s_station_p_name", searchRouteHistory.getsStationPName());

            // The where arguments come from the same object as the new values, so a row can only
            // be found by the city and name it already holds.
            db.update(TABLE_NAME, values,"city =? and s_station_name=?",
                    new String[] { searchRouteHistory.getCity(), searchRouteHistory.getsStationName() });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns the city's rows as Station objects. If the query or a mapping step throws, the rows
     * read so far are returned. When nothing matches, the result is an empty list rather than
     * null.
     */
    public List<Station> selectAll(String city){
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        List<Station> searchRouteHistory = new ArrayList<Station>();
        Cursor cursor=null;
        try {
            // The empty group-by and having strings add no clause; the order clause puts the
            // largest update_time first.
            cursor = db.query(TABLE_NAME, null, "city =?", new String[] { city }, "", "", "update_time DESC");
            while (cursor.moveToNext()) {
                Station route_history = new Station();
                // Ids are read with getInt from text-typed columns, so a stored "12" comes back as
                // 12.
                route_history.setId(cursor.getInt(cursor.getColumnIndex("s_station_id")));
                route_history.setLineColor(cursor.getString(cursor.getColumnIndex("s_line_color")));
                route_history.setLineId(cursor.getInt(cursor.getColumnIndex("s_line_id")));
                route_history.setLineName(cursor.getString(cursor.getColumnIndex("s_line_name")));
                route_history.setcName(cursor.getString(cursor.getColumnIndex("s_station_name")));

                route_history.setBeginX(cursor.getFloat(cursor.getColumnIndex("s_begin_x")));
                route_history.setBeginY(cursor.getFloat(cursor.getColumnIndex("s_begin_y")));
                route_history.setEndX(cursor.getFloat(cursor.getColumnIndex("s_end_x")));
                route_history.setEndY(cursor.getFloat(cursor.getColumnIndex("s_end_y")));
                // Latitude and longitude are read back as doubles with getDouble.
                route_history.setLat(cursor.getDouble(cursor.getColumnIndex("s_lat")));
                route_history.setLon(cursor.getDouble(cursor.getColumnIndex("s_lon")));
                route_history.setmX(cursor.getFloat(cursor.getColumnIndex("s_m_x")));
                route_history.setmY(cursor.getFloat(cursor.getColumnIndex("s_m_y")));
                route_history.setpName(cursor.getString(cursor.getColumnIndex("s_station_p_name")));

                searchRouteHistory.add(route_history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the database so no open cursor is left on a closed
            // handle.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return searchRouteHistory;
    }

    /**
     * Looks up rows matching the argument's city and station name and copies the station fields of
     * the first one into a new object. City and update_time are not copied. Returns null when
     * nothing matches or the lookup throws; add only tests the result for null.
     */
    public SearchRouteHistory exists(SearchRouteHistory searchRouteHistory)
    {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor=null;
        SearchRouteHistory rhis = null;
        try {
            cursor = db.query(TABLE_NAME, null, "city =? and s_station_name=?",
                    new String[]{searchRouteHistory.getCity(), searchRouteHistory.getsStationName()}, "", "", "");
            // Only the first matching row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                rhis = new SearchRouteHistory();
                rhis.setsStationId(cursor.getInt(cursor.getColumnIndex("s_station_id")));
                rhis.setsLineColor(cursor.getString(cursor.getColumnIndex("s_line_color")));
                rhis.setsLineId(cursor.getInt(cursor.getColumnIndex("s_line_id")));
                rhis.setsLineName(cursor.getString(cursor.getColumnIndex("s_line_name")));
                rhis.setsStationName(cursor.getString(cursor.getColumnIndex("s_station_name")));

                rhis.setSbeginX(cursor.getFloat(cursor.getColumnIndex("s_begin_x")));
                rhis.setSbeginY(cursor.getFloat(cursor.getColumnIndex("s_begin_y")));
                rhis.setSendX(cursor.getFloat(cursor.getColumnIndex("s_end_x")));
                rhis.setSendY(cursor.getFloat(cursor.getColumnIndex("s_end_y")));
                rhis.setSlat(cursor.getDouble(cursor.getColumnIndex("s_lat")));
                rhis.setSlon(cursor.getDouble(cursor.getColumnIndex("s_lon")));
                rhis.setSmX(cursor.getFloat(cursor.getColumnIndex("s_m_x")));
                rhis.setSmY(cursor.getFloat(cursor.getColumnIndex("s_m_y")));
                rhis.setsStationPName(cursor.getString(cursor.getColumnIndex("s_station_p_name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return rhis;
    }

    /**
     * For example, adding station A in city C twice leaves one row: the first call finds nothing
     * and inserts, and the second finds that row and updates it with a newer update_time. exists
     * and the write each open and close their own handle.
     */
    public void add(SearchRouteHistory searchRouteHistory)
    {
        SearchRouteHistory rhis = exists(searchRouteHistory);
        if(rhis != null)
            update(searchRouteHistory);
        else
            insert(searchRouteHistory);
    }
    /**
     * Removes every stored station for the given city. Only SQLException is caught here, while the
     * other methods catch any Exception.
     */
    public void delete(String city) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.delete(TABLE_NAME, "city =?", new String[] { city });
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
