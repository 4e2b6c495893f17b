/*
 * Wraps one SQLite metro database and returns raw cursors over its line, station, info, exitinfo
 * and fare tables. The handle is kept in a static field that every instance shares. openDatabase
 * must succeed before most query methods are called, because they call rawQuery on that field
 * without checking it. It closes any earlier handle, opens the named file under common's database
 * path, and reports success only when the four required tables are present. Callers receive open
 * cursors and are responsible for closing them.
 */
package cn.zaltador.metro.train.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltador.metro.comm.Common;

import java.io.File;

public class TrainDBHelper {
	private Common common;
	private String tag = "TrainDatabase";

	public TrainDBHelper(Common common) {
		this.common = common;
	}

	/**
	 * Static, so a database opened through one helper is the one every helper queries; each
	 * successful openDatabase call replaces it.
	 */
	private static SQLiteDatabase database;

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * 删除数据库文件
	 * 
	 * @param fileName
	 *            文件名称
	 * */
	public boolean deleteDatabase(String fileName) {
		// fileName is appended directly to the database directory path with no separator added.
		File file = new File(common.getAppDBPath() + fileName);
		// Starts as true so that a missing file counts as deleted; false is returned only when an
		// existing file could not be removed.
		boolean isDelete = true;
		if (file.exists()) {
			isDelete = file.delete();
		}
		return isDelete;
	}
	
	
	/**
	* 判断是否存在表
	* 
	* @param tableName
	*            表名
	* @return true代表存在（查询出错时也返回true）
	* */
	public boolean isTableExists(String tableName) {
		// A null table name returns false without touching the database.
		boolean isTableExist = false;
		if (tableName != null) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(
						"select count(*) from sqlite_master where type = 'table' and name = ?",
						new String[] { tableName });
				// count(*) yields a single row; any value above zero means a table with that name
				// exists in sqlite_master.
				while (cursor.moveToNext()) {
					if (cursor.getInt(0) > 0) {
						isTableExist = true;
						break;
					}
				}
			} catch (Exception e) {
				common.Log(tag, "地铁数据库判断表时出错啦！");
				isTableExist = true;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return isTableExist;
	}
	

	/**
	 * 打开数据库
	 * 
	 * @param fileName
	 *            文件名
	 * */
	public synchronized boolean openDatabase(String fileName) {
		boolean isOpen = false;
		File file = new File(common.getAppDBPath() + fileName);
		if (file.exists()) {
			try {
				// The previous handle is closed first so that switching to another file does not
				// leave the old connection open.
				closeDatabase();
				database = SQLiteDatabase.openOrCreateDatabase(file, null);
				// The && chain stops at the first missing table; for example, a file with line and
				// station but no info returns false, yet the field still holds the newly opened
				// handle.
				isOpen = isTableExists("line") && isTableExists("station")
						&& isTableExists("info") && isTableExists("exitinfo");
			} catch (Exception localException) {
				// On an exception isOpen stays false; if the failure came after
				// openOrCreateDatabase, the new handle remains in the field.
				common.Log(tag, "数据库打开失败！");
			}
		}
		return isOpen;
	}
	
	public Cursor isOpenMap() {
		// Returns a one-row cursor counting stations whose lot and lat are both non-empty strings.
		return database.rawQuery("select count(cname) from station where lot<>'' and lat<>''", null);
				
	}

	public Cursor queryAllLineInfos() {
		return database.rawQuery("select * from line order by linename", null);
	}

	public Cursor queryAllStationCPName() {
		Cursor cursor;
		try{
			// Tries the three-column form first; if it throws, as SQLite does for an unknown
			// column such as a missing aname, the two-column form is used instead.
			cursor = database.rawQuery(
					"select distinct cname, pname, aname from station order by pname",
					null);
		}catch(Exception e){
			cursor = database.rawQuery(
					"select distinct cname, pname from station order by pname",
					null);
		}
		
		
		return cursor;
	}

	public Cursor queryAllStationName() {
		return database.rawQuery("select distinct cname from station", null);
	}

	public Cursor queryAllStations() {
		return database.rawQuery("select * from station", null);
	}

	public Cursor queryAllStationsByLine(String lineId) {
		return database.rawQuery(
				"select * from station where lineid = ? order by pm",
				new String[] { lineId });
	}

	public Cursor queryAllStationsNameByLine(String lineId) {
		return database.rawQuery(
				"select cname from station where lineid = ? order by pm",
				new String[] { lineId });
	}

	public Cursor queryAllTransferStation() {
		return database.rawQuery("select * from station where transfer = 1",
				null);
	}

	public Cursor queryCurStationLatAndLon(String stationName) {
		return database.rawQuery(
				"select distinct cname,lot,lat from station where cname = ?",
				new String[] { stationName });
	}

	public Cursor queryDBName() {
		return database.rawQuery("select dbname from info", null);
	}

	public Cursor queryDBVer() {
		
		// This is the only query that checks the field, and it returns null before any database
		// has been opened.
		return database != null ? database.rawQuery("select lastdate from info",
				null) : null;
	}

	public Cursor queryExitInfo(String stationName) {
		return database.rawQuery(
				"select * from exitinfo where cname = ? order by exitname",
				new String[] { stationName });
	}

	public Cursor queryFare(String sStation, String eStation) {
		// Stays null when rawQuery throws, for example when there is no fare table, so callers
		// must null-check the result.
		Cursor cursor=null;
		try{
			cursor = database
					.rawQuery(
							"select fare from fare where sstation = ? and estation = ?",
							new String[] { sStation, eStation });
		}catch(Exception e){
			
		}
		return cursor;
	}

	public Cursor queryLineByName(String lineName) {
		return database.rawQuery("select * from line where linename = ?",
				new String[] { lineName });
	}

	public Cursor queryLineId(String lineName) {
		return database.rawQuery(
				"select distinct lineid from line where linename = ?",
				new String[] { lineName });
	}

	public Cursor queryLineName(String lineId) {
		return database.rawQuery(
				"select distinct linename from line where lineid = ?",
				new String[] { lineId });
	}

	public Cursor queryLinesByStation(String stationName) {
		return database
				.rawQuery(
						"select * from line where lineid in (select distinct lineid from station where cname = ?)",
						new String[] { stationName });
	}

	public Cursor queryStationByExit(String station) {
		Cursor cursor=null;
		try{
			// The term is wrapped in % so it matches anywhere in an exit address, and group by
			// cname collapses several matching exits into one row per station.
			String sql="select station.cname, station.pname, station.aname, exitinfo.addr from station, exitinfo where station.cname = exitinfo.cname and exitinfo.addr like ? group by station.cname";
			cursor = database
					.rawQuery(sql, new String[] { "%" + station + "%" });
		}catch(Exception e){
			
		}
		
		return cursor;
	}

	public Cursor queryStationInfos(String stationName) {
		return database.rawQuery("select * from station where cname = ?",
				new String[] { stationName });
	}

	public Cursor queryStationLatAndLon() {
		return database.rawQuery(
				"select distinct cname,lot,lat from station", null);
	}

	public Cursor queryStationsByLine(String stationName, String lineId) {
		return database.rawQuery(
				"select * from station where cname = ? and lineid = ?",
				new String[] { stationName, lineId });
	}

	public Cursor queryTransferStation(String lineId) {
		return database.rawQuery(
				"select * from station where transfer = 1 and lineid = ?",
				new String[] { lineId });
	}

}
