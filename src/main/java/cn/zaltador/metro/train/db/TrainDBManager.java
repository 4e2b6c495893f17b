/*
 * Maps rows from the metro database into station, line, exit and fare beans, and plans routes
 * between two stations. One shared instance wraps a TrainDBHelper. Each query method gets a cursor
 * from the helper, copies columns by the name constants below into new beans, closes the cursor
 * and returns the result. queryTransferInfos builds direct plans when both stations share a line
 * and otherwise searches outward through transfer stations. handleTransfer prices and times every
 * candidate, and the list is then ordered two ways into "FASTER" and "LESS". The search shares
 * isStop, isExit and changeStation with its helpers, so those fields change between calls.
 */
package cn.zaltador.metro.train.db;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.PinYinUtils;
import cn.zaltador.metro.map.bean.CommonStation;
import cn.zaltador.metro.train.bean.ExitInfo;
import cn.zaltador.metro.train.bean.StationNameBean;
import cn.zaltador.metro.train.bean.SubPlan;
import cn.zaltador.metro.train.bean.TempPlanRecord;
import cn.zaltador.metro.train.bean.TrainLine;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.bean.TrainTransfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainDBManager {
	/**
	 * Prefix of line names that mark walking links. queryAllLineInfos hides these lines, and
	 * handleTransfer does not count them as transfers.
	 */
	public static final String LINE_TYPE_WALK = "步行线";
	/**
	 * Table and column names. Every cursor read looks columns up by these names rather than by
	 * position, so a renamed database column must be renamed here as well.
	 */
	public static final String T_EXITINFO = "exitinfo";
	public static final String EXITINFO_FIELD_CNAME = "cname";
	public static final String EXITINFO_FIELD_EXITNAME = "exitname";
	public static final String EXITINFO_FIELD_ADDR = "addr";
	public static final String T_INFO = "info";
	public static final String INFO_FIELD_LASTDATE = "lastdate";
	public static final String T_LINE = "line";
	public static final String LINE_FIELD_LINEID = "lineid";
	public static final String LINE_FIELD_LINENAME = "linename";
	public static final String LINE_FIELD_LINEINFO = "lineinfo";
	public static final String T_STATION = "station";
	public static final String STATION_FIELD_CNAME = "cname";
	public static final String STATION_FIELD_LINEID = "lineid";
	public static final String STATION_FIELD_PNAME = "pname";
	public static final String STATION_FIELD_ANAME = "aname";
	public static final String STATION_FIELD_EXITINFO = "exitinfo";
	public static final String STATION_FIELD_LAT = "lat";
	public static final String STATION_FIELD_LOT = "lot";
	public static final String STATION_FIELD_X = "x";
	public static final String STATION_FIELD_Y = "y";
	public static final String STATION_FIELD_NEXTTIME = "nexttime";
	public static final String STATION_FIELD_PRETIME = "pretime";
	public static final String STATION_FIELD_NEXTLEN = "nextlength";
	public static final String STATION_FIELD_PRELEN = "prelength";
	public static final String STATION_FIELD_PM = "pm";
	public static final String STATION_FIELD_STATIONINFO = "stationinfo";
	public static final String STATION_FIELD_TRANSFER = "transfer";
	public static final String STATION_FIELD_KIND = "kind";
	public static final String STATION_FIELD_BEGIN_X = "begin_x";
	public static final String STATION_FIELD_BEGIN_Y = "begin_y";
	public static final String STATION_FIELD_END_X = "end_x";
	public static final String STATION_FIELD_END_Y = "end_y";
	public static final String STATION_FIELD_M_X = "m_x";
	public static final String STATION_FIELD_M_Y = "m_y";
	public static final String T_FARE = "fare";
	public static final String FARE_FIELD_FARE = "fare";
	/**
	 * The source of every cursor read in this class. The constructor creates it once.
	 */
	private TrainDBHelper dbHelper;
	/**
	 * Lazily created shared instance that getInstance returns.
	 */
	private static TrainDBManager instance;
	private Common comm;
	/**
	 * Cancel flag read by the planning loops. queryTransferInfos resets it to false on entry. Once
	 * it is set to true, getDirectPlans returns null and getTransferPlans returns the plans it has
	 * found so far.
	 */
	public boolean isStop = false;
	/**
	 * Count of airport-link segments that changeTime found during one handleTransfer call. It is
	 * reset at the start of each call and subtracted from the station count before the time
	 * estimate.
	 */
	private int changeStation = 0;

	/**
	 * The same Common object builds the helper and is kept for the city configuration reads in
	 * planning and fares.
	 */
	private TrainDBManager(Common comm) {
		if (dbHelper == null)
			dbHelper = new TrainDBHelper(comm);
		this.comm = comm;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The comm argument only
	 * matters on the first call; later calls return the existing instance whatever they pass.
	 */
	public static synchronized TrainDBManager getInstance(Common comm) {
		if (instance == null) {
			instance = new TrainDBManager(comm);
		}
		return instance;
	}

	/**
	 * Returns the integer in the first column of the helper's first row, or 0 when the cursor is
	 * empty.
	 */
	public int isOpenMap() {
		Cursor c = dbHelper.isOpenMap();
		int result = 0;
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}

	/**
	 * Delegates to the helper and returns false only when there is no helper.
	 */
	public boolean openDatabase(String path) {
		if (dbHelper == null)
			return false;
		else
			return dbHelper.openDatabase(path);
	}

	public void closeDatabase() {
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	/**
	 * Reads the dbname column of the first row the helper returns.
	 */
	public String getDBName() {
		Cursor c = dbHelper.queryDBName();
		c.moveToNext();
		String name = c.getString(c.getColumnIndex("dbname"));
		c.close();
		return name;
	}

	/**
	 * True when the per-name station query that queryStationInfos also uses yields at least one
	 * row.
	 */
	public boolean isStationExists(String stationName) {
		Cursor c = dbHelper.queryStationInfos(stationName);
		boolean result = false;
		if (c.moveToNext()) {
			result = true;
		}
		c.close();
		return result;
	}

	/**
	 * Copies every station row, including the begin, end and m drawing coordinates. lineId is left
	 * unset because this query is not tied to a line.
	 */
	public List<TrainStation> queryAllStation() {
		List<TrainStation> ls = new ArrayList<TrainStation>();
		Cursor c = dbHelper.queryAllStations();
		TrainStation t;
		while (c.moveToNext()) {
			t = new TrainStation();
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			t.setBegin_x(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_X)));
			t.setBegin_y(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_Y)));
			t.setEnd_x(c.getFloat(c.getColumnIndex(STATION_FIELD_END_X)));
			t.setEnd_y(c.getFloat(c.getColumnIndex(STATION_FIELD_END_Y)));
			t.setM_x(c.getFloat(c.getColumnIndex(STATION_FIELD_M_X)));
			t.setM_y(c.getFloat(c.getColumnIndex(STATION_FIELD_M_Y)));
			ls.add(t);
		}
		c.close();
		return ls;
	}

	/**
	 * Builds name beans with pName and aName upper-cased. When the cursor has no aname column,
	 * getColumnIndex returns -1 and the abbreviation falls back to the upper-cased first letters
	 * of cname from PinYinUtils. The same code therefore serves databases with and without that
	 * column.
	 */
	public ArrayList<StationNameBean> queryAllStationCPName() {
		ArrayList<StationNameBean> ls = new ArrayList<StationNameBean>();
		Cursor c = dbHelper.queryAllStationCPName();
		StationNameBean t;
		while (c.moveToNext()) {
			t = new StationNameBean();
			String cName = c.getString(c.getColumnIndex(STATION_FIELD_CNAME));
			t.setcName(cName);
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)).toUpperCase());
			String aname = c.getColumnIndex(STATION_FIELD_ANAME) == -1 ? PinYinUtils.getFirstLetter(cName).toUpperCase() : c.getString(c.getColumnIndex(STATION_FIELD_ANAME)).toUpperCase();
			
			t.setaName(aname);
			ls.add(t);
		}
		c.close();
		return ls;
	}

	/**
	 * Same name mapping as queryAllStationCPName plus an address. Unlike the other queries here,
	 * it accepts a null cursor and then returns an empty list.
	 */
	public ArrayList<StationNameBean> queryStationByExit(String exit) {
		ArrayList<StationNameBean> ls = new ArrayList<StationNameBean>();
		Cursor c = dbHelper.queryStationByExit(exit);
		if (c != null) {
			StationNameBean t;
			while (c.moveToNext()) {
				t = new StationNameBean();
				String cName = c.getString(c.getColumnIndex(STATION_FIELD_CNAME));
				t.setcName(cName);
				t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)).toUpperCase());
				String aname = c.getColumnIndex(STATION_FIELD_ANAME) == -1 ? PinYinUtils.getFirstLetter(cName).toUpperCase() : c.getString(c.getColumnIndex(STATION_FIELD_ANAME)).toUpperCase();
				t.setaName(aname);
				// The bean's exit info is filled from the exitinfo table's addr column, not from
				// the station's exitinfo column.
				t.setExitInfo(c.getString(c.getColumnIndex(EXITINFO_FIELD_ADDR)));
				ls.add(t);
			}
			c.close();
		}
		return ls;
	}

	/**
	 * Chinese names in cursor order. Duplicate names are kept if the helper's query returns them.
	 */
	public ArrayList<String> queryAllStationName() {
		ArrayList<String> ls = new ArrayList<String>();
		Cursor c = dbHelper.queryAllStationName();
		while (c.moveToNext()) {
			ls.add(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
		}
		c.close();
		return ls;
	}

	/**
	 * Full station beans for one line, each tagged with the given LineID. handleTransfer uses each
	 * bean's pm to cut out via stations, and uses the first and last list elements as direction
	 * ends.
	 */
	public ArrayList<TrainStation> queryAllStationsByLine(String LineID) {
		ArrayList<TrainStation> ls = new ArrayList<TrainStation>();
		Cursor c = dbHelper.queryAllStationsByLine(LineID);
		TrainStation t;
		while (c.moveToNext()) {
			t = new TrainStation();
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLineId(LineID);
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			t.setBegin_x(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_X)));
			t.setBegin_y(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_Y)));
			t.setEnd_x(c.getFloat(c.getColumnIndex(STATION_FIELD_END_X)));
			t.setEnd_y(c.getFloat(c.getColumnIndex(STATION_FIELD_END_Y)));
			t.setM_x(c.getFloat(c.getColumnIndex(STATION_FIELD_M_X)));
			t.setM_y(c.getFloat(c.getColumnIndex(STATION_FIELD_M_Y)));	
			ls.add(t);
		}
		c.close();
		return ls;
	}
	/**
	 * Only the cname column for the line's stations, in cursor order.
	 */
	public ArrayList<String> queryAllStationsNameByLine(String LineID) {
		ArrayList<String> ls = new ArrayList<String>();
		Cursor c = dbHelper.queryAllStationsNameByLine(LineID);
		while (c.moveToNext()) {
			ls.add(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
		}
		c.close();
		return ls;
	}
	/**
	 * Keyed by cname, so a name that appears in several rows keeps only the last row read. lineId
	 * comes from each row, and the drawing coordinates are not copied. getTransferPlans uses this
	 * map as its pool of candidate transfer stations.
	 */
	public HashMap<String, TrainStation> queryAllTransferStation() {
		HashMap<String, TrainStation> hsc = new HashMap<String, TrainStation>();
		Cursor c = dbHelper.queryAllTransferStation();
		TrainStation t;
		while (c.moveToNext()) {
			t = new TrainStation();
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLineId(c.getString(c.getColumnIndex(LINE_FIELD_LINEID)));
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			hsc.put(t.getcName(), t);
		}
		c.close();
		return hsc;
	}

	/**
	 * Transfer stations on one line, keyed by name, each tagged with the given lineId.
	 * getTransferPlans calls this once per line per expanded record.
	 */
	public HashMap<String, TrainStation> queryTransferStation(String lineId) {
		HashMap<String, TrainStation> hsc = new HashMap<String, TrainStation>();
		Cursor c = dbHelper.queryTransferStation(lineId);
		TrainStation t;
		while (c.moveToNext()) {
			t = new TrainStation();
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLineId(lineId);
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			hsc.put(t.getcName(), t);
		}
		c.close();
		return hsc;
	}

	/**
	 * One bean per matching row, each with its own lineid, without drawing coordinates.
	 */
	public ArrayList<TrainStation> queryStationInfos(String cname) {
		ArrayList<TrainStation> ls = new ArrayList<TrainStation>();
		Cursor c = dbHelper.queryStationInfos(cname);
		TrainStation t;
		while (c.moveToNext()) {
			t = new TrainStation();
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLineId(c.getString(c.getColumnIndex(LINE_FIELD_LINEID)));
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			ls.add(t);
		}
		c.close();
		return ls;
	}

	/**
	 * Returns an empty TrainLine rather than null when no row matches. When several rows match,
	 * the first one wins.
	 */
	public TrainLine queryLineByName(String lineName) {
		TrainLine l = new TrainLine();
		Cursor c = dbHelper.queryLineByName(lineName);
		if (c.moveToNext()) {
			l.setLineId(c.getString(c.getColumnIndex(LINE_FIELD_LINEID)));
			l.setLineName(c.getString(c.getColumnIndex(LINE_FIELD_LINENAME)));
			l.setLineInfo(c.getString(c.getColumnIndex(LINE_FIELD_LINEINFO)));
		}
		c.close();
		return l;
	}

	/**
	 * Empty string when no line has that name.
	 */
	public String queryLineId(String lineName) {
		String lid = "";
		Cursor c = dbHelper.queryLineId(lineName);
		if (c.moveToNext()) {
			lid = c.getString(c.getColumnIndex(LINE_FIELD_LINEID));
		}
		c.close();
		return lid;
	}

	/**
	 * Empty string when no line has that id.
	 */
	public String queryLineName(String lineId) {
		String lname = "";
		Cursor c = dbHelper.queryLineName(lineId);
		if (c.moveToNext()) {
			lname = c.getString(c.getColumnIndex(LINE_FIELD_LINENAME));
		}
		c.close();
		return lname;
	}

	/**
	 * The lines that stop at a station. The planner uses this for the start, the end and every
	 * transfer station it reaches.
	 */
	public ArrayList<TrainLine> queryLinesByStation(String sname) {
		ArrayList<TrainLine> ls = new ArrayList<TrainLine>();
		Cursor c = dbHelper.queryLinesByStation(sname);
		TrainLine l;
		while (c.moveToNext()) {
			l = new TrainLine();
			l.setLineId(c.getString(c.getColumnIndex(LINE_FIELD_LINEID)));
			l.setLineName(c.getString(c.getColumnIndex(LINE_FIELD_LINENAME)));
			l.setLineInfo(c.getString(c.getColumnIndex(LINE_FIELD_LINEINFO)));
			ls.add(l);
		}
		c.close();
		return ls;
	}

	/**
	 * Rows with a null line name are dropped along with the walking links.
	 */
	public ArrayList<TrainLine> queryAllLineInfos() {
		ArrayList<TrainLine> ls = new ArrayList<TrainLine>();
		Cursor c = dbHelper.queryAllLineInfos();
		TrainLine l;
		while (c.moveToNext()) {
			//移除步行线
			String lineName = c.getString(c.getColumnIndex(LINE_FIELD_LINENAME));
			if(lineName != null && !lineName.startsWith(LINE_TYPE_WALK)){
				l = new TrainLine();
				l.setLineId(c.getString(c.getColumnIndex(LINE_FIELD_LINEID)));
				l.setLineName(lineName);
				l.setLineInfo(c.getString(c.getColumnIndex(LINE_FIELD_LINEINFO)));
				ls.add(l);	
			}
		}
		c.close();
		return ls;
	}
	
	/**
	 * Never returns null. When no row matches, the result is a fresh bean whose pm, kind and other
	 * fields keep their default values, and handleTransfer then slices the line using those
	 * defaults.
	 */
	public TrainStation queryStationByLine(String sname, String lineId) {
		TrainStation t = new TrainStation();
		Cursor c = dbHelper.queryStationsByLine(sname, lineId);
		if (c.moveToNext()) {
			t.setcName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			t.setExitInfo(c.getString(c.getColumnIndex(STATION_FIELD_EXITINFO)));
			t.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			t.setLineId(lineId);
			t.setLot(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			t.setNextTime(c.getInt(c.getColumnIndex(STATION_FIELD_NEXTTIME)));
			t.setPm(c.getInt(c.getColumnIndex(STATION_FIELD_PM)));
			t.setpName(c.getString(c.getColumnIndex(STATION_FIELD_PNAME)));
			t.setPreTime(c.getInt(c.getColumnIndex(STATION_FIELD_PRETIME)));
			t.setStationInfo(c.getString(c.getColumnIndex(STATION_FIELD_STATIONINFO)));
			t.setTransfer(c.getInt(c.getColumnIndex(STATION_FIELD_TRANSFER)));
			t.setX(c.getString(c.getColumnIndex(STATION_FIELD_X)));
			t.setY(c.getString(c.getColumnIndex(STATION_FIELD_Y)));
			t.setPreLen(c.getFloat(c.getColumnIndex(STATION_FIELD_PRELEN)));
			t.setNextLen(c.getFloat(c.getColumnIndex(STATION_FIELD_NEXTLEN)));
			t.setKind(c.getInt(c.getColumnIndex(STATION_FIELD_KIND)));
			t.setBegin_x(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_X)));
			t.setBegin_y(c.getFloat(c.getColumnIndex(STATION_FIELD_BEGIN_Y)));
			t.setEnd_x(c.getFloat(c.getColumnIndex(STATION_FIELD_END_X)));
			t.setEnd_y(c.getFloat(c.getColumnIndex(STATION_FIELD_END_Y)));
			t.setM_x(c.getFloat(c.getColumnIndex(STATION_FIELD_M_X)));
			t.setM_y(c.getFloat(c.getColumnIndex(STATION_FIELD_M_Y)));	
		}
		c.close();
		return t;
	}
	
	/**
	 * One ExitInfo per row for the station name, in cursor order.
	 */
	public ArrayList<ExitInfo> queryExitInfo(String cname) {
		ArrayList<ExitInfo> ls = new ArrayList<ExitInfo>();
		Cursor c = dbHelper.queryExitInfo(cname);
		ExitInfo t;
		while (c.moveToNext()) {
			t = new ExitInfo();
			t.setCname(c.getString(c.getColumnIndex(EXITINFO_FIELD_CNAME)));
			t.setExitName(c.getString(c.getColumnIndex(EXITINFO_FIELD_EXITNAME)));
			t.setAddr(c.getString(c.getColumnIndex(EXITINFO_FIELD_ADDR)));
			ls.add(t);
		}
		c.close();
		return ls;
	}

	/**
	 * Returns lastdate from the first info row, or "0" when the table has no row. Any exception
	 * inside the try is swallowed and leaves whatever value was already read.
	 */
	public String queryDBVer() {
		String ver = "0";
		Cursor c = dbHelper.queryDBVer();
		try {
			if (c.moveToNext()) {
				ver = c.getString(c.getColumnIndex(INFO_FIELD_LASTDATE));
			}
			c.close();
		} catch (Exception e) {
		}
		return ver;
	}

	/**
	 * Name and coordinates of every station row. The lot column goes into the bean's lon.
	 */
	public ArrayList<CommonStation> queryStationLatAndLon() {
		ArrayList<CommonStation> csls = new ArrayList<CommonStation>();
		Cursor c = dbHelper.queryStationLatAndLon();
		CommonStation cs;
		while (c.moveToNext()) {
			cs = new CommonStation();
			cs.setName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			cs.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			cs.setLon(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
			csls.add(cs);
		}
		c.close();
		return csls;
	}

	/**
	 * The first matching row, or an empty bean when the name is absent.
	 */
	public CommonStation queryCurStationLatAndLon(String stationName) {
		CommonStation cs = new CommonStation();
		Cursor c = dbHelper.queryCurStationLatAndLon(stationName);
		if (c.moveToNext()) {
			cs.setName(c.getString(c.getColumnIndex(STATION_FIELD_CNAME)));
			cs.setLat(c.getString(c.getColumnIndex(STATION_FIELD_LAT)));
			cs.setLon(c.getString(c.getColumnIndex(STATION_FIELD_LOT)));
		}
		c.close();
		return cs;
	}
	
	/**
	 * Delay in milliseconds before exitTask sets isExit, which caps the transfer search once it
	 * has been posted.
	 */
	int exitTime = 30000;//30秒
	boolean isExit = false;
	/**
	 * Posts exitTask on the main thread's looper.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Only sets isExit. getTransferPlans checks that flag after adding each partial plan.
	 */
	Runnable exitTask = new Runnable() {

		@Override
		public void run() {
			isExit = true;
		}
	};

	/**
	 * Returns null when no plan is found or planning was stopped. Otherwise "FASTER" and "LESS"
	 * hold the same TrainTransfer objects in two orders, each trimmed to three when more exist.
	 */
	public HashMap<String, ArrayList<TrainTransfer>> queryTransferInfos(String startStation, String endStation) {
		isStop = false;
		ArrayList<TrainLine> startLines = queryLinesByStation(startStation);
		ArrayList<TrainLine> endLines = queryLinesByStation(endStation);
		// A non-empty result means at least one line serves both stations, so no transfer search
		// is run.
		ArrayList<TrainLine> sameLines = compareLines(startLines, endLines);
		ArrayList<TrainTransfer> result = new ArrayList<TrainTransfer>();
		if (sameLines.size() > 0)
			result = getDirectPlans(sameLines, startStation, endStation);
		else
			result = getTransferPlans(startLines, endLines, startStation, endStation);
		// Either sub-planner returns null both for no plans and for a stop, so both cases end
		// here.
		if (result == null || result.size() == 0)
			return null;
		ArrayList<TrainTransfer> rf = getFasterPlans(result);
		ArrayList<TrainTransfer> la = getLessTransferPlans(result);
		HashMap<String, ArrayList<TrainTransfer>> hs = new HashMap<String, ArrayList<TrainTransfer>>();
		hs.put("FASTER", rf);
		hs.put("LESS", la);
		return hs;
	}

	/**
	 * Builds one single-segment plan per shared line, from the start and end beans on that line.
	 * Returns null when no plan is built.
	 */
	private ArrayList<TrainTransfer> getDirectPlans(ArrayList<TrainLine> sameLines, String start, String end) {
		ArrayList<TrainTransfer> result = new ArrayList<TrainTransfer>();
		for (TrainLine tl : sameLines) {
			TrainStation s = queryStationByLine(start, tl.getLineId());
			TrainStation e = queryStationByLine(end, tl.getLineId());
			if (s != null && e != null) {
				ArrayList<TrainStation> ss = new ArrayList<TrainStation>();
				ss.add(s);
				ss.add(e);
				ArrayList<TrainLine> sl = new ArrayList<TrainLine>();
				sl.add(tl);
				TrainTransfer tf = handleTransfer(ss, sl);
				result.add(tf);
			}
			// Checked after each line. A stop discards the direct plans already built, unlike
			// getTransferPlans, which keeps its partial results.
			if(isStop)
				return null;
		}
		if (result.size() > 0)
			return result;
		else
			return null;
	}

	/**
	 * Breadth-first search over transfer stations. Each TempPlanRecord holds the lines that can be
	 * ridden next (mixLinesSet), the lines taken so far and the transfer stations so far. Each
	 * round expands every record: for each ridable line and each transfer station on it, a child
	 * record appends that line and station. When the station's other lines include an end line,
	 * complete plans are built. The search stops when the pool empties, a round ends with at least
	 * mostPlan plans, four rounds have run, or no records remain.
	 */
	private ArrayList<TrainTransfer> getTransferPlans(ArrayList<TrainLine> startLines, ArrayList<TrainLine> endLines, String start, String end) {
		ArrayList<TrainTransfer> result = new ArrayList<TrainTransfer>();
		// Works as a shrinking pool. The start and end are removed because they are never transfer
		// points, and each station whose lines miss the end is removed below. The outer loop ends
		// once the pool is empty.
		HashMap<String, TrainStation> transferSet = queryAllTransferStation();
		transferSet.remove(start);
		transferSet.remove(end);
		ArrayList<TempPlanRecord> tempPlan = new ArrayList<TempPlanRecord>();
		TempPlanRecord r;
		// The seed record has no lines or stations taken yet, and the start station's lines are
		// the ones it can ride.
		r = new TempPlanRecord();
		r.setMixLinesSet(startLines);
		tempPlan.add(r);
		int count = 0;
		// The plan count that stops further rounds: 3 when the configured city is shanghai, 6
		// otherwise.
		int mostPlan = "shanghai".equals(comm.getConfigParams("comm", "eCurrentCity", "city")) ? 3 : 6; // 最多期望方案
		isExit = false;	
		// Armed before the loop and removed on both the early return and the normal return.
		handler.postDelayed(exitTask, exitTime);
		while (transferSet.size() > 0) {
			// The clone is this round's frontier, and tempPlan is cleared to collect the next
			// round's records.
			ArrayList<TempPlanRecord> tempRecord = (ArrayList<TempPlanRecord>) tempPlan.clone();
			tempPlan.clear();
			count++;
			int tempSize = tempRecord.size();
			for (int i = 0; i < tempSize; i++) {
				TempPlanRecord temp = tempRecord.get(i);
				TempPlanRecord temp2;
				ArrayList<TrainLine> mixLinesSet = temp.getMixLinesSet();
				int mixSize = mixLinesSet.size();
				for (int j = 0; j < mixSize; j++) {
					TrainLine line = mixLinesSet.get(j);
					// Queries the database once per ridable line of each record per round, so the
					// work grows with the frontier.
					HashMap<String, TrainStation> lineTransfers = queryTransferStation(line.getLineId());
					Object[] keys = lineTransfers.keySet().toArray();
					for (int k = 0; k < keys.length; k++) {
						TrainStation transfer = lineTransfers.get(keys[k]);
						int tcount = temp.getTransferStations().size();
						String sname = transfer.getcName();
						if (!start.equals(sname) && !end.equals(sname)) {//排除起点终点与换成站相同
							// Skips a station equal to the last transfer station taken, which
							// would only give a zero-length segment.
							if(tcount > 0 && sname.equals(temp.getTransferStations().get(tcount -1).getcName()))
								continue;
							temp2 = new TempPlanRecord();
							ArrayList<TrainLine> t1 = temp.getTransferLines();
							// ArrayList.clone copies the list but not its elements, so each child
							// gets its own lists while sharing the station and line beans.
							t1 = (ArrayList<TrainLine>) t1.clone();
							t1.add(line);
							temp2.setTransferLines(t1); // 过渡线路
							ArrayList<TrainStation> t2 = temp.getTransferStations();
							t2 = (ArrayList<TrainStation>) t2.clone();
							t2.add(transfer);
							temp2.setTransferStations(t2); // 过渡站(产生方案站+该站)
							ArrayList<TrainLine> ls = queryLinesByStation(transfer.getcName());
							int lineSize = ls.size();
							// Removes the line just ridden from the station's lines so the child
							// does not ride straight back on it. The break stops after the first
							// match, which also keeps the index loop valid after the removal.
							for (int n = 0; n < lineSize; n++) {
								TrainLine l = ls.get(n);
								if (line.getLineId().equals(l.getLineId())) {
									ls.remove(n);
									break;
								}
							}
							// The lines at this transfer station that also serve the end station.
							ArrayList<TrainLine> tempm = compareLines(ls, endLines);
							if (tempm.size() > 0) {
								// 目标已达成
								int mSize = tempm.size();
								// One complete plan per such line. Example: start on line A,
								// transfer at X onto B, end on B. tl becomes [A, B] and ts becomes
								// [start on A, X, end on B].
								for (int x = 0; x < mSize; x++) {
									ArrayList<TrainStation> ts = (ArrayList<TrainStation>) temp2.getTransferStations().clone();
									ArrayList<TrainLine> tl = (ArrayList<TrainLine>) temp2.getTransferLines().clone();
									// The first line taken is where the start bean is looked up,
									// and the finishing line is where the end bean is looked up.
									TrainLine tls = tl.get(0);
									TrainLine tle = tempm.get(x);
									tl.add(tle);
									TrainStation s = queryStationByLine(start, tls.getLineId());
									TrainStation e = queryStationByLine(end, tle.getLineId());
									if (s == null || e == null) {
										continue;
									}
									ts.add(0, s);
									ts.add(e);
									TrainTransfer plan = handleTransfer(ts, tl);
									result.add(plan);
								}
							} else {
								// A station that cannot reach the end leaves the pool. Its record
								// is still queued below, so later rounds can pass through it.
								transferSet.remove(transfer.getcName());// 排除此站
							}
							temp2.setMixLinesSet(ls);
							tempPlan.add(temp2);
							// Checked after each new record. An early return keeps the plans found
							// so far.
							if(isExit || isStop){
								handler.removeCallbacks(exitTask);
								return result.size() > 0 ? result : null;
							}
						}
					}

				}
			}
			// Example: in shanghai (mostPlan 3), 2 plans after round 1 with records queued starts
			// round 2, while 3 plans stops the search.
			if (result.size() < mostPlan && count < 4 && tempPlan.size() > 0)
				continue;
			else
				break;
		}
		handler.removeCallbacks(exitTask);
		return result.size() > 0 ? result:null;
	}

	/**
	 * Returns the lines of l1 whose id appears in l2, in l1 order. An l1 line is added once per
	 * matching l2 entry, and the result is empty when either list is empty.
	 */
	public ArrayList<TrainLine> compareLines(ArrayList<TrainLine> l1, ArrayList<TrainLine> l2) {
		ArrayList<TrainLine> result = new ArrayList<TrainLine>();
		int length = l1.size();
		for (int i = 0; i < length; i++) {
			int ln2 = l2.size();
			for (int j = 0; j < ln2; j++) {
				if (l1.get(i).getLineId().equals(l2.get(j).getLineId())) {
					result.add(l1.get(i));
				} 
			}
		}
		return result;
	}

	/**
	 * One pairwise pass over a copy, so the input list keeps its order. Later plan j moves ahead
	 * of plan i in four cases: it has 1–2 more transfers but at least 5 fewer stations; it has
	 * equal transfers and fewer stations, or equal stations and a lower price; it has 1–2 fewer
	 * transfers and fewer than 5 extra stations; or it has 3 or more fewer transfers. Example: i
	 * with 1 transfer and 20 stations, j with 2 transfers and 14 stations gives diffT 1 and diffS
	 * -6, so they swap.
	 */
	private ArrayList<TrainTransfer> getFasterPlans(ArrayList<TrainTransfer> plans) {
		if (plans == null)
			return null;
		int length = plans.size();
		ArrayList<TrainTransfer> temp = (ArrayList<TrainTransfer>) plans.clone();
		for (int i = 0; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				int diffT = temp.get(j).getTransferTimes() - temp.get(i).getTransferTimes();
				int diffS = temp.get(j).getTotalStation() - temp.get(i).getTotalStation();
				if (diffT > 0 && diffT <= 2) {
					if (diffS <= -5) {
						TrainTransfer tf_i = temp.get(i);
						TrainTransfer tf_j = temp.get(j);
						// Removing and re-adding at the same indexes swaps positions i and j.
						// Later comparisons for this i then use the plan that was just moved into
						// position i.
						temp.remove(i);
						temp.add(i, tf_j);
						temp.remove(j);
						temp.add(j, tf_i);
					}
				} else if (diffT == 0) {
					if (diffS < 0) {
						TrainTransfer tf_i = temp.get(i);
						TrainTransfer tf_j = temp.get(j);
						temp.remove(i);
						temp.add(i, tf_j);
						temp.remove(j);
						temp.add(j, tf_i);
					} else if (diffS == 0 && temp.get(j).gettPrice() < temp.get(i).gettPrice()) {
						TrainTransfer tf_i = temp.get(i);
						TrainTransfer tf_j = temp.get(j);
						temp.remove(i);
						temp.add(i, tf_j);
						temp.remove(j);
						temp.add(j, tf_i);
					}
				} else if (diffT < 0) {
					if (diffT >= -2) {
						if (diffS < 5) {
							TrainTransfer tf_i = temp.get(i);
							TrainTransfer tf_j = temp.get(j);
							temp.remove(i);
							temp.add(i, tf_j);
							temp.remove(j);
							temp.add(j, tf_i);
						}
					} else {
						TrainTransfer tf_i = temp.get(i);
						TrainTransfer tf_j = temp.get(j);
						temp.remove(i);
						temp.add(i, tf_j);
						temp.remove(j);
						temp.add(j, tf_i);
					}
				}
			}
		}
		// Trims to the first three plans when there are more than three.
		if (temp != null && temp.size() > 3) {
			temp = getBestPlans(temp);
		}
		return temp;
	}

	/**
	 * Same pairwise swap scheme on a copy, ordering by transfer count, then total stations, then
	 * price, all ascending. The list is trimmed to three when longer.
	 */
	private ArrayList<TrainTransfer> getLessTransferPlans(ArrayList<TrainTransfer> plans) {
		if (plans == null)
			return null;
		int length = plans.size();
		ArrayList<TrainTransfer> temp = (ArrayList<TrainTransfer>) plans.clone();
		for (int i = 0; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				if (temp.get(i).getTransferTimes() > temp.get(j).getTransferTimes()) {
					TrainTransfer tf_i = temp.get(i);
					TrainTransfer tf_j = temp.get(j);
					temp.remove(i);
					temp.add(i, tf_j);
					temp.remove(j);
					temp.add(j, tf_i);
				} else if (temp.get(i).getTransferTimes() == temp.get(j).getTransferTimes()) {
					if (temp.get(i).getTotalStation() > temp.get(j).getTotalStation()) {
						TrainTransfer tf_i = temp.get(i);
						TrainTransfer tf_j = temp.get(j);
						temp.remove(i);
						temp.add(i, tf_j);
						temp.remove(j);
						temp.add(j, tf_i);
					} else if (temp.get(i).getTotalStation() == temp.get(j).getTotalStation()) {
						if (temp.get(i).gettPrice() > temp.get(j).gettPrice()) {
							TrainTransfer tf_i = temp.get(i);
							TrainTransfer tf_j = temp.get(j);
							temp.remove(i);
							temp.add(i, tf_j);
							temp.remove(j);
							temp.add(j, tf_i);
						}
					}
				}
			}
		}
		if (temp != null && temp.size() > 3) {
			temp = getBestPlans(temp);
		}
		return temp;
	}

	/**
	 * Takes the first three plans in order. Both callers use it only when there are more than
	 * three.
	 */
	private ArrayList<TrainTransfer> getBestPlans(ArrayList<TrainTransfer> plans) {
		ArrayList<TrainTransfer> temp = new ArrayList<TrainTransfer>();
		for (int i = 0; i < 3; i++) {
			TrainTransfer tf = plans.get(i);
			temp.add(tf);
		}
		return temp;
	}
	
	/**
	 * forTrans holds one more station than forTrainLines: segment j runs from forTrans[j] to
	 * forTrans[j+1] on line j. Each segment reloads the line's stations and its two endpoint
	 * beans, picks via stations by pm, and records the direction. From the segments it derives
	 * total stations, estimated time, transfer count and fare.
	 */
	public TrainTransfer handleTransfer(ArrayList<TrainStation> forTrans, ArrayList<TrainLine> forTrainLines) {
		TrainTransfer result = new TrainTransfer();
		ArrayList<SubPlan> spl = new ArrayList<SubPlan>();
		SubPlan sp;
		ArrayList<TrainStation> stationSet;
		int walkLineCount = 0;
		int extraTime = 0;
		int city = isChange();
		// Reset per plan because changeTime increments it once for each airport-link segment it
		// finds.
		changeStation = 0;
		int lineNum = forTrainLines.size();
		for (int j = 0; j < lineNum; j++) {
			TrainStation startStation = null;
			TrainStation endStation = null;
			TrainStation directionStation;
			int startNum = 0;
			int endNum = 0;
			TrainLine l = forTrainLines.get(j);
			ArrayList<TrainStation> ts = queryAllStationsByLine(l.getLineId());
			startStation = queryStationByLine(forTrans.get(j).getcName(), l.getLineId());
			endStation = queryStationByLine(forTrans.get(j + 1).getcName(), l.getLineId());
			// pm is the station's position on its line, and every slice below compares pm values.
			startNum = startStation.getPm();
			endNum = endStation.getPm();
			if(l.getLineName().startsWith(LINE_TYPE_WALK))
				walkLineCount++;
			// Both endpoints with kind 1 are treated as a loop. When the direct gap is longer than
			// the rest of the loop, the route goes the other way. Example: 20 stations, pm 2 to
			// 18: the gap of 16 exceeds 20 - 16 = 4, so the via list is pm 1, 20, 19 and the
			// direction is the first station.
			if(startStation.getKind() == 1 && endStation.getKind() == 1 
					&& Math.abs(endNum - startNum) > (ts.size() - Math.abs(endNum - startNum))) {
				// 环线：绕另一侧更近
				if (endNum > startNum) {
					stationSet = getOtherStations(ts, startNum, endNum);
					directionStation = ts.get(0);
				} else {
					stationSet = getOtherStations(ts, endNum, startNum);
					directionStation = ts.get(ts.size() - 1);
				}
			} else {
				// Straight run: the via stations are those strictly between the endpoints. The
				// direction is the last station when travelling toward higher pm and the first
				// station otherwise.
				if (endNum > startNum) {
					stationSet = getSubStations(ts, startNum, endNum);
					directionStation = ts.get(ts.size() - 1);
				} else {
					stationSet = getSubStations(ts, endNum, startNum);
					directionStation = ts.get(0);
				}
			}
			sp = new SubPlan();
			sp.setStartStation(startStation);
			sp.setEndStation(endStation);
			sp.setLine(l);
			sp.setDirection(directionStation.getcName());
			// Both slicers return the list in rising-pm order, so it is reversed when travelling
			// toward lower pm to keep the via list in travel order.
			sp.setViaStations(endNum > startNum ? stationSet : reverseArray(stationSet));
			spl.add(sp);
			// Added up over the segments, as changeStation counts over all of them.
			extraTime = city != 0 ? extraTime + changeTime(city, stationSet, startStation, endStation) : extraTime;
		}
		result.setSubPlanSet(spl);// 子方案
		// Each segment counts its via stations plus its arrival station.
		int total = 0;
		for (SubPlan sps : spl) {// 总共站数
			total += (sps.getViaStations().size() + 1);
		}
		result.setTotalStation(total);
		// Example: two segments with 5 and 3 via stations give total 10. With no airport link this
		// is round(10 × 2.3) = 23 plus extraTime. Each airport segment removes one station from
		// the product and adds its fixed time instead.
		int totalTime = Long.valueOf(Math.round((total - changeStation) * 2.3)).intValue() + extraTime;
		result.setTotalTime(totalTime);
		// Stations minus the two ends minus walking segments, floored at 0. Example: three
		// stations and no walks give 1 transfer, and a direct plan gives 0.
		int transferTimes = (forTrans.size() - 2 - walkLineCount) >= 0 ? forTrans.size() - 2 - walkLineCount : 0;
		result.setTransferTimes(transferTimes);
		result.settPrice(getFare(forTrans.get(0), forTrans.get(forTrans.size() - 1), forTrainLines));
		return result;
	}
	
	/**
	 * For beijing, a flat price chosen by where any airport line sits among the segments. For
	 * other cities, a fare table lookup by start and end names, which gives 0 when there is no
	 * cursor or no row.
	 */
	private float getFare(TrainStation s, TrainStation e, ArrayList<TrainLine> forTrainLines) {
		float f = 0;
		String _cityName = comm.getConfigParams("comm", "eCurrentCity", "city");
		if ("beijing".equals(_cityName)) {
			int tag = hasAirportLine(forTrainLines);
			switch (tag) {
			case 0:
				f = 2.0f;
				break;
			case 1:// 仅乘机场专线
				f = 25.0f;
				break;
			case 2:// 机场专线在首段或末段
				f = 27.0f;
				break;
			case 3:// 机场专线在中间段
				f = 29.0f;
				break;
			default:
				break;
			}
		} else {
			float fare = 0f;
			Cursor c = dbHelper.queryFare(s.getcName(), e.getcName());
			if (c != null) {
				if (c.moveToFirst()) {
					fare = c.getFloat(c.getColumnIndex(FARE_FIELD_FARE));
				}
				c.close();
			}
			f = fare;
		}
		return f;
	}

	/**
	 * Stations with pm below pm1 in list order, then stations with pm above pm2 in reverse list
	 * order. This is the loop's path around the far side starting from pm1's side.
	 */
	private ArrayList<TrainStation> getOtherStations(ArrayList<TrainStation> ts, int pm1, int pm2) {
		ArrayList<TrainStation> result = new ArrayList<TrainStation>();
		ArrayList<TrainStation> temp2 = new ArrayList<TrainStation>();
		int size = ts.size();
		for (int i = 0; i < size; i++) {
			TrainStation station = ts.get(i);
			int pm = station.getPm();
			if (pm < pm1) {
				result.add(ts.get(i));
			} else if (pm > pm2) {
				temp2.add(ts.get(i));
			}
		}
		for (int j = temp2.size() - 1; j >= 0; j--) {
			result.add(temp2.get(j));
		}
		return result;
	}

	/**
	 * Stations with pm strictly between pm1 and pm2, in list order. The result is empty for
	 * adjacent stations.
	 */
	private ArrayList<TrainStation> getSubStations(ArrayList<TrainStation> ts, int pm1, int pm2) {
		ArrayList<TrainStation> result = new ArrayList<TrainStation>();
		int arrayLength = ts.size();
		for (int i = 0; i < arrayLength; i++) {
			TrainStation station = ts.get(i);
			int temPm = station.getPm();
			if (temPm > pm1 && temPm < pm2) {
				result.add(ts.get(i));
			}
		}
		return result;
	}

	/**
	 * Returns a new reversed list and leaves the input untouched.
	 */
	private ArrayList<TrainStation> reverseArray(ArrayList<TrainStation> arrays) {
		ArrayList<TrainStation> result = new ArrayList<TrainStation>();
		for (int i = arrays.size() - 1; i >= 0; i--) {
			result.add(arrays.get(i));
		}
		return result;
	}

	/**
	 * Maps the configured city to the code 1–7 that changeTime branches on. Any other city gives
	 * 0, and then handleTransfer adds no extra time.
	 */
	public int isChange() {
		String city = comm.getConfigParams("comm", "eCurrentCity", "city");
		int isChange = 0;
		if ("kunming".equals(city)) {
			isChange = 1;
		} else if ("beijing".equals(city)) {
			isChange = 2;
		} else if ("shanghai".equals(city)) {
			isChange = 3;
		}else if ("guangzhou".equals(city)) {
			isChange = 4;
		}else if ("shenzhen".equals(city)) {
			isChange = 5;
		}else if ("hongkong".equals(city)) {
			isChange = 6;
		}else if ("chongqing".equals(city)) {
			isChange = 7;
		}
		return isChange;
	}

	/**
	 * Returns a fixed extra time for a segment using the city's airport link, and bumps
	 * changeStation so that segment's station is dropped from the per-station estimate. Codes 2
	 * and 6 match two named stations in any of three ways: as both endpoints, as one endpoint with
	 * the other at the adjacent end of the via list, or as a neighbouring pair inside the via
	 * list. Codes 4, 5 and 7 match when either endpoint is the named station. Code 3 matches only
	 * a direct hop between its two named stations.
	 */
	public int changeTime(int city, ArrayList<TrainStation> allStation, TrainStation forTrans1, TrainStation forTrans2) {
		int result = 0;
		if (city == 1) {// 昆明东部汽车站与机场中心站
			if (forTrans1.getcName().equals("东部汽车站") && forTrans2.getcName().equals("机场中心") || forTrans1.getcName().equals("机场中心")
					&& forTrans2.getcName().equals("东部汽车站")) {
				result = 25;
				changeStation++;
			}
		} else if (city == 2) {// 北京三元桥与3号航站楼
			if (forTrans1.getcName().equals("三元桥") && forTrans2.getcName().equals("3号航站楼") || forTrans1.getcName().equals("3号航站楼")
					&& forTrans2.getcName().equals("三元桥")) {
				result = 25;
				changeStation++;
			} else if (forTrans1.getcName().equals("三元桥")) {
				if (allStation.size() > 0 && allStation.get(0).getcName().equals("3号航站楼")) {
					result = 25;
					changeStation++;
				}
			} else if (forTrans2.getcName().equals("三元桥")) {
				if (allStation.size() > 0 && allStation.get(allStation.size() - 1).getcName().equals("3号航站楼")) {
					result = 25;
					changeStation++;
				}
			} else if (forTrans1.getcName().equals("3号航站楼")) {
				if (allStation.size() > 0 && allStation.get(0).getcName().equals("三元桥")) {
					result = 25;
					changeStation++;
				}
			} else if (forTrans2.getcName().equals("3号航站楼")) {
				if (allStation.size() > 0 && allStation.get(allStation.size() - 1).getcName().equals("三元桥")) {
					result = 25;
					changeStation++;
				}
			} else {
				// When neither endpoint is a named station, the loop looks for the two named
				// stations side by side in the via list. The first hit counts once.
				for (int i = 0; i < allStation.size(); i++) {
					if (allStation.get(i).getcName().equals("三元桥")) {
						if (i < allStation.size() - 1 && allStation.get(i + 1).getcName().equals("3号航站楼")) {
							result = 25;
							changeStation++;
							break;
						}
					} else if (allStation.get(i).getcName().equals("3号航站楼")) {
						if (i < allStation.size() - 1 && allStation.get(i + 1).getcName().equals("三元桥")) {
							result = 25;
							changeStation++;
							break;
						}
					}
				}
			}
		} else if (city == 3) {// 上海浦东国际机场与龙阳路
			if ((forTrans1.getcName().equals("龙阳路") && forTrans2.getcName().equals("浦东国际机场")) || (forTrans1.getcName().equals("浦东国际机场") && forTrans2.getcName().equals("龙阳路"))) {
				// Counts only when there are no via stations, so a longer segment between these
				// two stations adds nothing.
				if(allStation.size() == 0){
					result = 90;
					changeStation++;
				}
			}
		}else if (city == 4) {// 广州机场南
			if (forTrans1.getcName().equals("机场南") || forTrans2.getcName().equals("机场南")) {
				result = 10;
				changeStation++;
			}
		}else if(city == 5){
			if ( forTrans1.getcName().equals("机场东") || forTrans2.getcName().equals("机场东")) {
				result = 10;
				changeStation++;
			}
		}else if(city == 6) {//香港机场
			if (forTrans1.getcName().equals("青衣") && forTrans2.getcName().equals("机场") ||
					forTrans1.getcName().equals("机场") && forTrans2.getcName().equals("青衣")) {
				result = 70;
				changeStation++;
			}else if (forTrans1.getcName().equals("青衣")) {
				if (allStation.size() > 0 && allStation.get(0).getcName().equals("机场")) {
					result = 70;
					changeStation++;
				}
			} else if (forTrans2.getcName().equals("青衣")) {
				if (allStation.size() > 0 && allStation.get(allStation.size() - 1).getcName().equals("机场")) {
					result = 70;
					changeStation++;
				}
			} else if (forTrans1.getcName().equals("机场")) {
				if (allStation.size() > 0 && allStation.get(0).getcName().equals("青衣")) {
					result = 70;
					changeStation++;
				}
			} else if (forTrans2.getcName().equals("机场")) {
				if (allStation.size() > 0 && allStation.get(allStation.size() - 1).getcName().equals("青衣")) {
					result = 70;
					changeStation++;
				}
			} else {
				// Same neighbour scan as code 2, applied to this city's pair.
				for (int i = 0; i < allStation.size(); i++) {
					if (allStation.get(i).getcName().equals("青衣")) {
						if (i < allStation.size() - 1 && allStation.get(i + 1).getcName().equals("机场")) {
							result = 70;
							changeStation++;
							break;
						}
					} else if (allStation.get(i).getcName().equals("机场")) {
						if (i < allStation.size() - 1 && allStation.get(i + 1).getcName().equals("青衣")) {
							result = 70;
							changeStation++;
							break;
						}
					}
				}
			}
		}else if(city == 7){//重庆江北机场
			if ( forTrans1.getcName().equals("江北机场") || forTrans2.getcName().equals("江北机场")) {
				result = 10;
				changeStation++;
			}
		}
		return result;
	}

	/**
	 * Returns 0 when no segment is the airport line, 1 when it is the only segment, 2 when it is
	 * the first or last, and 3 when it is in the middle. The first match wins. Example: three
	 * lines with the match at index 1 give 3.
	 */
	private int hasAirportLine(ArrayList<TrainLine> tls) {
		int type = 0;
		int temp = 0;
		int size = tls.size();
		for (int i = 0; i < size; i++) {
			TrainLine l = tls.get(i);
			if ("机场专线".equals(l.getLineName())) {
				temp = i;
				if (size == 1) {
					type = 1;
				} else {
					if (temp == 0 || temp == size - 1) {
						type = 2;
					} else {
						type = 3;
					}
				}
				break;
			}
		}
		return type;
	}
}
