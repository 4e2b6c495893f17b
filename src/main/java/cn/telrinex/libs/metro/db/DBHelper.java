/*
 * Opens the app's SQLite database named Record at version 1 and creates its three tables, history,
 * selectRecord and TransferFeedbackHistory, when the database file is first created. getInstance
 * hands out a single shared helper.
 */
package cn.telrinex.libs.metro.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {
  private static DBHelper instance;
  private static final String DB_NAME = "Record";
  private static final int VERSION = 1;

  /**
   * Lazily builds one shared helper; the context of the first call is kept and contexts passed
   * later are ignored.
   */
  public static DBHelper getInstance(Context context) {
    if (instance == null) {
      instance = new DBHelper(context, DB_NAME, null, VERSION);
    }
    return instance;
  }

  public DBHelper(@Nullable
      Context context, @Nullable
      String name, @Nullable
      SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  public DBHelper(@Nullable
      Context context, @Nullable
      String name, @Nullable
      SQLiteDatabase.CursorFactory factory, int version, @Nullable
      DatabaseErrorHandler errorHandler) {
    super(context, name, factory, version, errorHandler);

  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTable(db);
  }

  /**
   * Raising VERSION makes SQLiteOpenHelper call this method on existing databases, and this method
   * changes no tables, while onCreate runs only for a new database file.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  private void createTable(SQLiteDatabase db) {
    // The history table that SearchRouteHistoryTable reads and writes is created by this
    // statement, with the same columns as that class's CREATE_SQL string, so a column change has
    // to be made in both places.
    db.execSQL("create table if not exists history(city text(50),update_time text(20),s_station_id text(50),s_station_name text(50),s_line_id text(10),s_line_name text(50),s_line_color text(50),s_begin_x FLOAT(10),s_begin_y FLOAT(10),s_end_x FLOAT(10),s_end_y FLOAT(10),s_m_x FLOAT(10),s_m_y FLOAT(10),s_lon VARCHAR(5),s_lat VARCHAR(5),e_station_id text(10),e_station_name text(50),e_line_id text(10),e_line_name text(50),e_line_color text(50),e_begin_x FLOAT(10),e_begin_y FLOAT(10),e_end_x FLOAT(10),e_end_y FLOAT(10),e_m_x FLOAT(10),e_m_y FLOAT(10),e_lon VARCHAR(5),e_lat VARCHAR(5),s_station_p_name text(50),e_station_p_name text(50))");
    db.execSQL("create table if not exists selectRecord(city text(50),update_time text(20),s_station_id text(50),s_station_name text(50), s_line_id text(10),s_line_name text(50),s_line_color text(50),s_begin_x FLOAT(10),s_begin_y FLOAT(10),s_end_x FLOAT(10), s_end_y FLOAT(10),s_m_x FLOAT(10),s_m_y FLOAT(10),s_lon VARCHAR(5),s_lat VARCHAR(5),s_station_p_name text(50))");
    db.execSQL("create table if not exists TransferFeedbackHistory(city text(50),s_station_name text(50),e_station_name text(50),pass_lines text(50))");
  }
}
