/*
 * Stores route searches per city in the history table of the shared DBHelper database: a start and
 * an end station, each with line, colour, coordinate and position fields. add is the upsert entry
 * point: it calls exists, then update or insert, matching rows by city, start station name and end
 * station name. selectAll lists one city's routes newest first, and delete clears a city. Each
 * method opens the database itself, closes it in finally, and prints and swallows its exceptions,
 * so a failed write leaves the table unchanged.
 */
package cn.telrinex.libs.metro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.telrinex.libs.metro.bean.SearchRouteHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 搜索路线历史
 */
public class SearchRouteHistoryTable {
  private DBHelper mDBHelper;
  /**
   * Holds the instance built by getInstance; the constructor is public as well, so further
   * instances can exist, all backed by the same DBHelper.
   */
  public static SearchRouteHistoryTable instance;

  public static final String TABLE_NAME = "history";
  /**
   * Mirrors the history schema that DBHelper.createTable executes; no method in this class runs
   * this string.
   */
  public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME + "(" + "city text(50)," + "update_time text(20)," + "s_station_id text(50)," + "s_station_name text(50)," + "s_line_id text(10)," + "s_line_name text(50)," + "s_line_color text(50)," + "s_begin_x FLOAT(10)," + "s_begin_y FLOAT(10)," + "s_end_x FLOAT(10)," + "s_end_y FLOAT(10)," + "s_m_x FLOAT(10)," + "s_m_y FLOAT(10)," + "s_lon VARCHAR(5)," + "s_lat VARCHAR(5)," + "e_station_id text(10)," + "e_station_name text(50)," + "e_line_id text(10)," + "e_line_name text(50)," + "e_line_color text(50)," + "e_begin_x FLOAT(10)," + "e_begin_y FLOAT(10)," + "e_end_x FLOAT(10)," + "e_end_y FLOAT(10)," + "e_m_x FLOAT(10)," + "e_m_y FLOAT(10)," + "e_lon VARCHAR(5)," + "e_lat VARCHAR(5)," + "s_station_p_name text(50)," + "e_station_p_name text(50)" + ")";

  public SearchRouteHistoryTable(Context context) {
    mDBHelper = DBHelper.getInstance(context);
  }

  /**
   * Passes the context on to DBHelper.getInstance, which keeps only the first context it was ever
   * given.
   */
  public static SearchRouteHistoryTable getInstance(Context context) {
    if (instance == null) {
      instance = new SearchRouteHistoryTable(context);
    }
    return instance;
  }

  /**
   * Adds a row without looking for an existing route, so calling it directly can store a second
   * row with the same city, start and end names; add checks first.
   */
  public void insert(SearchRouteHistory entity) {
    SQLiteDatabase db = mDBHelper.getWritableDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put("city", entity.getCity());
      // The time is a millisecond long, but the column is declared text, so SQLite stores it as
      // text; 13-digit strings of equal length still sort newest first in selectAll.
      values.put("update_time", System.currentTimeMillis());
      values.put("s_station_id", entity.getsStationId());
      values.put("s_station_name", entity.getsStationName());
      values.put("s_line_color", entity.getsLineColor());
      values.put("s_line_id", entity.getsLineId());
      values.put("s_line_name", entity.getsLineName());
      values.put("e_station_id", entity.geteStationId());
      values.put("e_station_name", entity.geteStationName());
      values.put("e_line_color", entity.geteLineColor());
      values.put("e_line_id", entity.geteLineId());
      values.put("e_line_name", entity.geteLineName());
      values.put("s_station_p_name", entity.getsStationPName());
      values.put("e_station_p_name", entity.geteStationPName());
      values.put("s_begin_x", entity.getSbeginX());
      values.put("s_begin_y", entity.getSbeginY());
      values.put("s_end_x", entity.getSendX());
      values.put("s_end_y", entity.getSendY());
      values.put("s_lat", entity.getSlat());
      values.put("s_lon", entity.getSlon());
      values.put("s_m_x", entity.getSmX());
      values.put("s_m_y", entity.getSmY());
      values.put("e_begin_x", entity.getEbeginX());
      values.put("e_begin_y", entity.getEbeginY());
      values.put("e_end_x", entity.getEendX());
      values.put("e_end_y", entity.getEendY());
      values.put("e_lat", entity.getElat());
      values.put("e_lon", entity.getElon());
      values.put("e_m_x", entity.getEmX());
      values.put("e_m_y", entity.getEmY());
      // SQLiteDatabase.insert returns -1 on a constraint error instead of throwing, and that
      // result is not checked here.
      db.insert(TABLE_NAME, null, values);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Because the database is closed after every call, the helper reopens it on the next
      // getWritableDatabase or getReadableDatabase.
      db.close();
    }
  }

  /**
   * Rewrites every stored field except city, which is part of the match, and refreshes update_time
   * so the route moves to the top of selectAll.
   */
  public void update(SearchRouteHistory entity) {
    SQLiteDatabase db = mDBHelper.getWritableDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put("update_time", System.currentTimeMillis());
      values.put("s_station_id", entity.getsStationId());
      values.put("s_station_name", entity.getsStationName());
      values.put("s_line_color", entity.getsLineColor());
      values.put("s_line_id", entity.getsLineId());
      values.put("s_line_name", entity.getsLineName());
      values.put("e_station_id", entity.geteStationId());
      values.put("e_station_name", entity.geteStationName());
      values.put("e_line_color", entity.geteLineColor());
      values.put("e_line_id", entity.geteLineId());
      values.put("e_line_name", entity.geteLineName());
      values.put("s_begin_x", entity.getSbeginX());
      values.put("s_begin_y", entity.getSbeginY());
      values.put("s_end_x", entity.getSendX());
      values.put("s_end_y", entity.getSendY());
      values.put("s_lat", entity.getSlat());
      values.put("s_lon", entity.getSlon());
      values.put("s_m_x", entity.getSmX());
      values.put("s_m_y", entity.getSmY());
      values.put("e_begin_x", entity.getEbeginX());
      values.put("e_begin_y", entity.getEbeginY());
      values.put("e_end_x", entity.getEendX());
      values.put("e_end_y", entity.getEendY());
      values.put("e_lat", entity.getElat());
      values.put("e_lon", entity.getElon());
      values.put("e_m_x", entity.getEmX());
      values.put("e_m_y", entity.getEmY());
      values.put("s_station_p_name", entity.getsStationPName());
      values.put("e_station_p_name", entity.geteStationPName());
      // The key is city plus the start and end station names. Ids are not compared, so routes with
      // the same names but different ids count as one, and the stored ids are overwritten.
      String where = "city =? and s_station_name=? and e_station_name=? ";
      db.update(TABLE_NAME, values, where, new String[]{entity.getCity(), entity.getsStationName(), entity.geteStationName()});
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      db.close();
    }
  }

  /**
   * Returns an empty list when the city has no rows or the query throws; if a failure happens
   * partway through the cursor, it returns the rows read so far.
   */
  public List<SearchRouteHistory> selectAll(String city) {
    SQLiteDatabase db = mDBHelper.getReadableDatabase();
    List<SearchRouteHistory> list = new ArrayList<>();
    Cursor cursor = null;
    try {
      // The empty group-by and having strings add no clause, and ordering by update_time DESC puts
      // the newest routes first.
      cursor = db.query(TABLE_NAME, null, "city =?", new String[]{city}, "", "", "update_time DESC");
      while (cursor.moveToNext()) {
        // Neither city nor update_time is copied onto the entity; every other column is.
        SearchRouteHistory entity = new SearchRouteHistory();
        // Station and line ids are read as ints although their columns are declared text; SQLite
        // converts numeric text, so an id stored as digits comes back as that number.
        entity.setsStationId(cursor.getInt(cursor.getColumnIndex("s_station_id")));
        entity.setsLineColor(cursor.getString(cursor.getColumnIndex("s_line_color")));
        entity.setsLineId(cursor.getInt(cursor.getColumnIndex("s_line_id")));
        entity.setsLineName(cursor.getString(cursor.getColumnIndex("s_line_name")));
        entity.setsStationName(cursor.getString(cursor.getColumnIndex("s_station_name")));
        entity.setSbeginX(cursor.getFloat(cursor.getColumnIndex("s_begin_x")));
        entity.setSbeginY(cursor.getFloat(cursor.getColumnIndex("s_begin_y")));
        entity.setSendX(cursor.getFloat(cursor.getColumnIndex("s_end_x")));
        entity.setSendY(cursor.getFloat(cursor.getColumnIndex("s_end_y")));
        // Latitude and longitude are stored in VARCHAR columns and come back as doubles through
        // the same conversion.
        entity.setSlat(cursor.getDouble(cursor.getColumnIndex("s_lat")));
        entity.setSlon(cursor.getDouble(cursor.getColumnIndex("s_lon")));
        entity.setSmX(cursor.getFloat(cursor.getColumnIndex("s_m_x")));
        entity.setSmY(cursor.getFloat(cursor.getColumnIndex("s_m_y")));
        entity.seteLineColor(cursor.getString(cursor.getColumnIndex("e_line_color")));
        entity.seteLineId(cursor.getInt(cursor.getColumnIndex("e_line_id")));
        entity.seteLineName(cursor.getString(cursor.getColumnIndex("e_line_name")));
        entity.seteStationId(cursor.getInt(cursor.getColumnIndex("e_station_id")));
        entity.seteStationName(cursor.getString(cursor.getColumnIndex("e_station_name")));
        entity.setEbeginX(cursor.getFloat(cursor.getColumnIndex("e_begin_x")));
        entity.setEbeginY(cursor.getFloat(cursor.getColumnIndex("e_begin_y")));
        entity.setEendX(cursor.getFloat(cursor.getColumnIndex("e_end_x")));
        entity.setEendY(cursor.getFloat(cursor.getColumnIndex("e_end_y")));
        entity.setElat(cursor.getDouble(cursor.getColumnIndex("e_lat")));
        entity.setElon(cursor.getDouble(cursor.getColumnIndex("e_lon")));
        entity.setEmX(cursor.getFloat(cursor.getColumnIndex("e_m_x")));
        entity.setEmY(cursor.getFloat(cursor.getColumnIndex("e_m_y")));
        entity.setsStationPName(cursor.getString(cursor.getColumnIndex("s_station_p_name")));
        entity.seteStationPName(cursor.getString(cursor.getColumnIndex("e_station_p_name")));
        list.add(entity);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      db.close();
    }
    return list;
  }

  /**
   * Returns a copy of the first row matching the route key, or null when nothing matches or the
   * query throws; add only checks whether the result is null.
   */
  public SearchRouteHistory exists(SearchRouteHistory entity) {
    SQLiteDatabase db = mDBHelper.getReadableDatabase();
    SearchRouteHistory result = null;
    Cursor cursor = null;
    try {
      cursor = db.query(TABLE_NAME, null, "city =? and s_station_name=? and e_station_name=?", new String[]{entity.getCity(), entity.getsStationName(), entity.geteStationName()}, "", "", "");
      // Only the first match is read, so extra rows with the same key, left by direct insert
      // calls, are not seen here.
      if (cursor.moveToFirst()) {
        result = new SearchRouteHistory();
        result.setsStationId(cursor.getInt(cursor.getColumnIndex("s_station_id")));
        result.setsLineColor(cursor.getString(cursor.getColumnIndex("s_line_color")));
        result.setsLineId(cursor.getInt(cursor.getColumnIndex("s_line_id")));
        result.setsLineName(cursor.getString(cursor.getColumnIndex("s_line_name")));
        result.setsStationName(cursor.getString(cursor.getColumnIndex("s_station_name")));
        result.setSbeginX(cursor.getFloat(cursor.getColumnIndex("s_begin_x")));
        result.setSbeginY(cursor.getFloat(cursor.getColumnIndex("s_begin_y")));
        result.setSendX(cursor.getFloat(cursor.getColumnIndex("s_end_x")));
        result.setSendY(cursor.getFloat(cursor.getColumnIndex("s_end_y")));
        result.setSlat(cursor.getDouble(cursor.getColumnIndex("s_lat")));
        result.setSlon(cursor.getDouble(cursor.getColumnIndex("s_lon")));
        result.setSmX(cursor.getFloat(cursor.getColumnIndex("s_m_x")));
        result.setSmY(cursor.getFloat(cursor.getColumnIndex("s_m_y")));
        result.seteLineColor(cursor.getString(cursor.getColumnIndex("e_line_color")));
        result.seteLineId(cursor.getInt(cursor.getColumnIndex("e_line_id")));
        result.seteLineName(cursor.getString(cursor.getColumnIndex("e_line_name")));
        result.seteStationId(cursor.getInt(cursor.getColumnIndex("e_station_id")));
        result.seteStationName(cursor.getString(cursor.getColumnIndex("e_station_name")));
        result.setEbeginX(cursor.getFloat(cursor.getColumnIndex("e_begin_x")));
        result.setEbeginY(cursor.getFloat(cursor.getColumnIndex("e_begin_y")));
        result.setEendX(cursor.getFloat(cursor.getColumnIndex("e_end_x")));
        result.setEendY(cursor.getFloat(cursor.getColumnIndex("e_end_y")));
        result.setElat(cursor.getDouble(cursor.getColumnIndex("e_lat")));
        result.setElon(cursor.getDouble(cursor.getColumnIndex("e_lon")));
        result.setEmX(cursor.getFloat(cursor.getColumnIndex("e_m_x")));
        result.setEmY(cursor.getFloat(cursor.getColumnIndex("e_m_y")));
        result.setsStationPName(cursor.getString(cursor.getColumnIndex("s_station_p_name")));
        result.seteStationPName(cursor.getString(cursor.getColumnIndex("e_station_p_name")));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      db.close();
    }
    return result;
  }

  /**
   * Upsert: an existing route with the same city, start and end names is overwritten and its
   * timestamp refreshed; otherwise a new row is added. exists and the following update or insert
   * each open and close the database on their own.
   */
  public void add(SearchRouteHistory entity) {
    if (exists(entity) != null) {
      update(entity);
    } else {
      insert(entity);
    }
  }

  /**
   * Removes every history route stored for the given city and leaves other cities' rows untouched.
   */
  public void delete(String city) {
    SQLiteDatabase db = mDBHelper.getWritableDatabase();
    try {
      db.delete(TABLE_NAME, "city = ?", new String[]{city});
    } catch (SQLException ex) {
      ex.printStackTrace();
    } finally {
      db.close();
    }
  }
}
