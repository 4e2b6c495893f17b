/*
 * Wraps one SQLite file, log.db, opened writable through SQLiteOpenHelper, and runs SQL supplied
 * by callers against it. The constructor runs a create statement passed in by its caller, so table
 * setup belongs to whoever builds the helper rather than to onCreate. Each write or query method
 * first reopens the handle through openDB if it was closed, then runs its SQL. execSql and
 * querySql turn failures into false or a null cursor. The two isTableExists overloads read
 * sqlite_master, and the second calls execSql to build a missing table.
 */
package cn.zaltador.metro.comm.log;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.zaltador.metro.comm.Common;

public class LogDBHelper extends SQLiteOpenHelper {

    /**
     * Schema of the correction log table that insertchangeBusLineLog writes to; that insert leaves
     * _time unset.
     */
    public static final String openCorrectionTabale = "CREATE TABLE if not exists " +
    		"correction (" +
    		"_id integer primary key autoincrement," +
    		"_action int," +
    		"content nvarchar(2000)," +
    		"_time time" +
    		")";
    
	/**
	 * Passed to SQLiteOpenHelper; raising it triggers onUpgrade, which changes nothing.
	 */
	private static final int DB_VERSION = 2;
	private String TAG = "LogDbHelper";
	private SQLiteDatabase mSqLiteDatabase;

	public LogDBHelper(Common comm, String createSql) {
		super(comm.mainForm, "log.db", null, DB_VERSION);
		if (mSqLiteDatabase == null)
			mSqLiteDatabase = getWritableDatabase();
		openDB();
		try {
			// Any failure of createSql is ignored, so construction still succeeds;
			// openCorrectionTabale uses "if not exists" and so does not fail on an existing table.
			mSqLiteDatabase.execSQL(createSql);
		} catch (Exception e) {
		}

	}

	public void close() {
		if (mSqLiteDatabase.isOpen())
			mSqLiteDatabase.close();
	}

	/**
	 * Returns true only when execSQL completes; any exception is swallowed and gives false.
	 */
	public boolean execSql(String sql) {
		boolean res = false;
		if (!mSqLiteDatabase.isOpen()) {
			openDB();
		}
		try {
			mSqLiteDatabase.execSQL(sql);
			res = true;
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Logs content under _action 2, bound as a parameter so quotes in content need no escaping;
	 * unlike execSql, an SQL error here reaches the caller.
	 */
	public void insertchangeBusLineLog(String content){
		if (!mSqLiteDatabase.isOpen()) {
			openDB();
		}
		String logContentSql = "insert into correction(_action,content) values(2,?)";
		
		mSqLiteDatabase.execSQL(logContentSql, new Object[] { content });
	}

	/**
	 * 查询表是否存在
	 * 
	 * @param table
	 *            表名
	 * @return 是否存在
	 */
	public boolean isTableExists(String table) {
		boolean result = false;
		if (table == null) {
			Log.w(TAG, "the table is null");
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) from sqlite_master "
					+ "where type = 'table' and name = ?";
			// count(*) yields exactly one row, so the loop reads it once and result is true when
			// the count is above zero.
			cursor = mSqLiteDatabase.rawQuery(sql, new String[] { table });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		if (cursor != null)
			cursor.close();
		return result;
	}

	/**
	 * 查询表是否存在，不存在时用 createSql 建表
	 * 
	 * @param table
	 *            表名
	 * @param createSql
	 *            建表语句
	 * @return 表是否存在或已建成
	 */

	public boolean isTableExists(String table, String createSql) {
		boolean result = false;
		if (table == null || createSql == null) {
			Log.w(TAG, "the table is null");
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) from sqlite_master "
					+ "where type = 'table' and name = ?";
			cursor = mSqLiteDatabase.rawQuery(sql, new String[] { table });
			while (cursor.moveToNext()) {

				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		if (cursor != null)
			cursor.close();

		// Creation is tried only when the lookup found nothing; a failed lookup also leaves result
		// false and so also leads to a create attempt.
		if (result == false) {
			result = execSql(createSql);
		}
		return result;
	}

	// implements from SQLiteOpenHelper
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No tables are made here; the constructor and isTableExists run the caller's create SQL
		// instead.
		Log.v(TAG, "Create DB");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void openDB() {
		mSqLiteDatabase = getWritableDatabase();

	}

	/**
	 * Returns null when rawQuery throws; a non-null cursor belongs to the caller, who must close
	 * it.
	 */
	public Cursor querySql(String sql, String[] filearray) {
		if (!mSqLiteDatabase.isOpen()) {
			openDB();
		}
		Cursor cursor = null;
		try {
			cursor = mSqLiteDatabase.rawQuery(sql, filearray);
		} catch (Exception ex) {

		}
		return cursor;

	}

}
