/*
 * Provides the SQLite database behind the station, route, feedback, favourite and usage tables,
 * with Room's open helper creating, checking and opening the file. RoomOpenHelper calls the
 * delegate below: createAllTables when the file is new, onValidateSchema to compare each table
 * with its expected layout after creation or migration, and onOpen to keep the connection and
 * start the invalidation tracker. The tracker watches the same five table names, and
 * clearAllTables empties them in one transaction. Each DAO getter builds its DAO once, passes this
 * database to it, and caches it in a volatile field shared across threads.
 */
package cn.zaltador.metro.main.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetroRecordDB_Impl extends MetroRecordDB {
  // Each DAO field starts null and is filled at most once by its getter; volatile lets the
  // unsynchronized first read in the getter see a fully built instance published by another
  // thread.
  private volatile StationSelectRecordDao _stationSelectRecordDao;

  private volatile SearchRouteRecordDao _searchRouteRecordDao;

  private volatile TransferFeedbackHistoryDao _transferFeedbackHistoryDao;

  private volatile StationCollectionDao _stationCollectionDao;

  private volatile StationUsageTimesDao _stationUsageTimesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version; the first hash string after the delegate
    // must equal the value createAllTables writes into room_master_table, or the open helper
    // treats the file as belonging to a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // sStationId is the sole primary key, so a second record for the same station id conflicts
        // with the first instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stationSelectRecord` (`update_time` INTEGER NOT NULL, `city` TEXT, `sStationId` INTEGER NOT NULL, `s_station_name` TEXT, `s_station_p_name` TEXT, `s_line_id` INTEGER NOT NULL, `s_line_name` TEXT, `s_line_color` TEXT, `s_lon` REAL NOT NULL, `s_lat` REAL NOT NULL, `s_begin_x` REAL NOT NULL, `s_begin_y` REAL NOT NULL, `s_end_x` REAL NOT NULL, `s_end_y` REAL NOT NULL, `s_m_x` REAL NOT NULL, `s_m_y` REAL NOT NULL, PRIMARY KEY(`sStationId`))");
        // The key is the pair of start and end station names, not their ids, so the same two names
        // form one row whatever lines or coordinates are stored with them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchRouteHistory` (`updateTime` INTEGER NOT NULL, `city` TEXT, `sStationId` INTEGER NOT NULL, `sStationName` TEXT NOT NULL, `sStationPName` TEXT, `sLineId` INTEGER NOT NULL, `sLineName` TEXT, `sLineColor` TEXT, `eStationId` INTEGER NOT NULL, `eStationPName` TEXT, `eStationName` TEXT NOT NULL, `eLineId` INTEGER NOT NULL, `eLineName` TEXT, `eLineColor` TEXT, `slon` REAL NOT NULL, `slat` REAL NOT NULL, `sbeginX` REAL NOT NULL, `sbeginY` REAL NOT NULL, `sendX` REAL NOT NULL, `sendY` REAL NOT NULL, `smX` REAL NOT NULL, `smY` REAL NOT NULL, `elon` REAL NOT NULL, `elat` REAL NOT NULL, `ebeginX` REAL NOT NULL, `ebeginY` REAL NOT NULL, `eendX` REAL NOT NULL, `eendY` REAL NOT NULL, `emX` REAL NOT NULL, `emY` REAL NOT NULL, PRIMARY KEY(`sStationName`, `eStationName`))");
        // With AUTOINCREMENT, SQLite assigns a new id on each insert and never reuses an id, even
        // after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferFeedbackHistoryTable` (`city` TEXT NOT NULL, `s_station_name` TEXT NOT NULL, `e_station_name` TEXT NOT NULL, `pass_lines` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // A composite key on city and station name lets the same station name appear once per
        // city.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StationCollection` (`updateTime` INTEGER NOT NULL, `eCity` TEXT NOT NULL, `stationName` TEXT NOT NULL, PRIMARY KEY(`eCity`, `stationName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StationUsageTimes` (`sid` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `eCity` TEXT NOT NULL, `stationName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `times` INTEGER NOT NULL)");
        // room_master_table holds the schema identity that the open helper reads back on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the same single row instead of adding
        // another each time tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1254e0166cde8a295ee2c8c95814209')");
      }

      // Drops the five data tables but leaves room_master_table, then tells every registered
      // callback that a destructive migration happened so it can react to the lost data.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `stationSelectRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `searchRouteHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `TransferFeedbackHistoryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `StationCollection`");
        _db.execSQL("DROP TABLE IF EXISTS `StationUsageTimes`");
        // mCallbacks may be null when no callbacks were registered, so each loop below is guarded
        // the same way.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after a new file has had its tables created; it adds nothing of its own and just
      // forwards the event to every registered callback in order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before anything else so later calls on this database, including
        // those made from the callbacks below, find it already set.
        mDatabase = _db;
        // The invalidation tracker is set up on this connection before callbacks run, so change
        // notifications work as soon as onOpen returns.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS synchronisation triggers before any migration step runs, so migration SQL does
      // not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds in
      // the file, checking the tables in the order they are created and returning a failure for
      // the first mismatch; later tables are not checked once one fails.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map's initial capacity equals its column count: 16 here and 30 for
        // searchRouteHistory.
        final HashMap<String, TableInfo.Column> _columnsStationSelectRecord = new HashMap<String, TableInfo.Column>(16);
        _columnsStationSelectRecord.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // means not part of it), default value and origin; sStationId has position 1 because it is
        // the only key column.
        _columnsStationSelectRecord.put("sStationId", new TableInfo.Column("sStationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_station_name", new TableInfo.Column("s_station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_station_p_name", new TableInfo.Column("s_station_p_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_line_id", new TableInfo.Column("s_line_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_line_name", new TableInfo.Column("s_line_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_line_color", new TableInfo.Column("s_line_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_lon", new TableInfo.Column("s_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_lat", new TableInfo.Column("s_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_begin_x", new TableInfo.Column("s_begin_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_begin_y", new TableInfo.Column("s_begin_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_end_x", new TableInfo.Column("s_end_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_end_y", new TableInfo.Column("s_end_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_m_x", new TableInfo.Column("s_m_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSelectRecord.put("s_m_y", new TableInfo.Column("s_m_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationSelectRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationSelectRecord = new HashSet<TableInfo.Index>(0);
        // No foreign keys or indices are declared, so the two empty sets must match an existing
        // table that also has none.
        final TableInfo _infoStationSelectRecord = new TableInfo("stationSelectRecord", _columnsStationSelectRecord, _foreignKeysStationSelectRecord, _indicesStationSelectRecord);
        final TableInfo _existingStationSelectRecord = TableInfo.read(_db, "stationSelectRecord");
        // TableInfo equality covers columns, keys and indices, so any added column, changed type
        // or nullability, or different primary key order in the file makes this check fail.
        if (! _infoStationSelectRecord.equals(_existingStationSelectRecord)) {
          // The message names the table and its entity class and prints both layouts so a failed
          // open shows exactly which part differs.
          return new RoomOpenHelper.ValidationResult(false, "stationSelectRecord(cn.zaltador.metro.main.model.StationSelectHistory).\n"
                  + " Expected:\n" + _infoStationSelectRecord + "\n"
                  + " Found:\n" + _existingStationSelectRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchRouteHistory = new HashMap<String, TableInfo.Column>(30);
        _columnsSearchRouteHistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sStationId", new TableInfo.Column("sStationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sStationName is key position 1 and eStationName position 2, matching PRIMARY
        // KEY(`sStationName`, `eStationName`); swapping the two positions would make validation
        // fail against the created table.
        _columnsSearchRouteHistory.put("sStationName", new TableInfo.Column("sStationName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sStationPName", new TableInfo.Column("sStationPName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sLineId", new TableInfo.Column("sLineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sLineName", new TableInfo.Column("sLineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sLineColor", new TableInfo.Column("sLineColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eStationId", new TableInfo.Column("eStationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eStationPName", new TableInfo.Column("eStationPName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eStationName", new TableInfo.Column("eStationName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eLineId", new TableInfo.Column("eLineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eLineName", new TableInfo.Column("eLineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eLineColor", new TableInfo.Column("eLineColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("slon", new TableInfo.Column("slon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("slat", new TableInfo.Column("slat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sbeginX", new TableInfo.Column("sbeginX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sbeginY", new TableInfo.Column("sbeginY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sendX", new TableInfo.Column("sendX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("sendY", new TableInfo.Column("sendY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("smX", new TableInfo.Column("smX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("smY", new TableInfo.Column("smY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("elon", new TableInfo.Column("elon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("elat", new TableInfo.Column("elat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("ebeginX", new TableInfo.Column("ebeginX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("ebeginY", new TableInfo.Column("ebeginY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eendX", new TableInfo.Column("eendX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("eendY", new TableInfo.Column("eendY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("emX", new TableInfo.Column("emX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRouteHistory.put("emY", new TableInfo.Column("emY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchRouteHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchRouteHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchRouteHistory = new TableInfo("searchRouteHistory", _columnsSearchRouteHistory, _foreignKeysSearchRouteHistory, _indicesSearchRouteHistory);
        final TableInfo _existingSearchRouteHistory = TableInfo.read(_db, "searchRouteHistory");
        if (! _infoSearchRouteHistory.equals(_existingSearchRouteHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "searchRouteHistory(cn.zaltador.metro.main.model.SearchRouteHistory).\n"
                  + " Expected:\n" + _infoSearchRouteHistory + "\n"
                  + " Found:\n" + _existingSearchRouteHistory);
        }
        // Five columns; the autoincrement id is the only key column at position 1, and every other
        // column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTransferFeedbackHistoryTable = new HashMap<String, TableInfo.Column>(5);
        _columnsTransferFeedbackHistoryTable.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferFeedbackHistoryTable.put("s_station_name", new TableInfo.Column("s_station_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferFeedbackHistoryTable.put("e_station_name", new TableInfo.Column("e_station_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferFeedbackHistoryTable.put("pass_lines", new TableInfo.Column("pass_lines", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferFeedbackHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferFeedbackHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferFeedbackHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferFeedbackHistoryTable = new TableInfo("TransferFeedbackHistoryTable", _columnsTransferFeedbackHistoryTable, _foreignKeysTransferFeedbackHistoryTable, _indicesTransferFeedbackHistoryTable);
        final TableInfo _existingTransferFeedbackHistoryTable = TableInfo.read(_db, "TransferFeedbackHistoryTable");
        if (! _infoTransferFeedbackHistoryTable.equals(_existingTransferFeedbackHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TransferFeedbackHistoryTable(cn.zaltador.metro.main.model.TransferFeedbackHistoryTable).\n"
                  + " Expected:\n" + _infoTransferFeedbackHistoryTable + "\n"
                  + " Found:\n" + _existingTransferFeedbackHistoryTable);
        }
        // Three columns, with eCity at key position 1 and stationName at 2 to match the composite
        // key in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsStationCollection = new HashMap<String, TableInfo.Column>(3);
        _columnsStationCollection.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationCollection.put("eCity", new TableInfo.Column("eCity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationCollection.put("stationName", new TableInfo.Column("stationName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStationCollection = new TableInfo("StationCollection", _columnsStationCollection, _foreignKeysStationCollection, _indicesStationCollection);
        final TableInfo _existingStationCollection = TableInfo.read(_db, "StationCollection");
        if (! _infoStationCollection.equals(_existingStationCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "StationCollection(cn.zaltador.metro.main.model.StationCollection).\n"
                  + " Expected:\n" + _infoStationCollection + "\n"
                  + " Found:\n" + _existingStationCollection);
        }
        // Six columns; only the autoincrement id is a key column, so several rows may share the
        // same sid, city and station name.
        final HashMap<String, TableInfo.Column> _columnsStationUsageTimes = new HashMap<String, TableInfo.Column>(6);
        _columnsStationUsageTimes.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationUsageTimes.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationUsageTimes.put("eCity", new TableInfo.Column("eCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationUsageTimes.put("stationName", new TableInfo.Column("stationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationUsageTimes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationUsageTimes.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationUsageTimes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationUsageTimes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStationUsageTimes = new TableInfo("StationUsageTimes", _columnsStationUsageTimes, _foreignKeysStationUsageTimes, _indicesStationUsageTimes);
        final TableInfo _existingStationUsageTimes = TableInfo.read(_db, "StationUsageTimes");
        if (! _infoStationUsageTimes.equals(_existingStationUsageTimes)) {
          return new RoomOpenHelper.ValidationResult(false, "StationUsageTimes(cn.zaltador.metro.main.model.StationUsageTimes).\n"
                  + " Expected:\n" + _infoStationUsageTimes + "\n"
                  + " Found:\n" + _existingStationUsageTimes);
        }
        // Reached only when all five tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d1254e0166cde8a295ee2c8c95814209", "e62e9519f1a140b1b13f955591b752e6");
    // A null configuration.name makes the helper open an in-memory database instead of a file; the
    // callback wraps the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper, so
    // this class does not depend on one.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No FTS shadow tables or views exist, so both maps are empty and only the five plain tables are
  // tracked for change notifications.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly, or writes to that table never notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stationSelectRecord","searchRouteHistory","TransferFeedbackHistoryTable","StationCollection","StationUsageTimes");
  }

  // Deletes every row in all five tables but keeps the tables and room_master_table, so the schema
  // stays valid and no migration is needed afterwards.
  @Override
  public void clearAllTables() {
    // Runs the deletes off the main thread, since the base class rejects this call on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stationSelectRecord`");
      _db.execSQL("DELETE FROM `searchRouteHistory`");
      _db.execSQL("DELETE FROM `TransferFeedbackHistoryTable`");
      _db.execSQL("DELETE FROM `StationCollection`");
      _db.execSQL("DELETE FROM `StationUsageTimes`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the transaction is always closed before
      // the cleanup steps.
      super.endTransaction();
      // The FULL checkpoint writes WAL content back into the main file before the file is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction on
      // this connection is still open, for example when clearAllTables was called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so the base class
  // can supply those converters when it builds the DAOs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StationSelectRecordDao.class, StationSelectRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchRouteRecordDao.class, SearchRouteRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferFeedbackHistoryDao.class, TransferFeedbackHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationCollectionDao.class, StationCollectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationUsageTimesDao.class, StationUsageTimesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so no automatic migrations are added to whatever migrations the
  // configuration already supplies.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked locking: the first unsynchronized check returns the cached DAO without locking,
  // and only the first callers take the lock on this database object.
  @Override
  public StationSelectRecordDao stationSelectDao() {
    if (_stationSelectRecordDao != null) {
      return _stationSelectRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and entering the block; without it two instances could be created.
        if(_stationSelectRecordDao == null) {
          _stationSelectRecordDao = new StationSelectRecordDao_Impl(this);
        }
        return _stationSelectRecordDao;
      }
    }
  }

  // Same lazy, locked creation as stationSelectDao, caching a single SearchRouteRecordDao_Impl for
  // this database.
  @Override
  public SearchRouteRecordDao searchRouteRecordDao() {
    if (_searchRouteRecordDao != null) {
      return _searchRouteRecordDao;
    } else {
      synchronized(this) {
        if(_searchRouteRecordDao == null) {
          _searchRouteRecordDao = new SearchRouteRecordDao_Impl(this);
        }
        return _searchRouteRecordDao;
      }
    }
  }

  // Same lazy, locked creation, caching a single TransferFeedbackHistoryDao_Impl for this
  // database.
  @Override
  public TransferFeedbackHistoryDao transferFeedbackHistoryDao() {
    if (_transferFeedbackHistoryDao != null) {
      return _transferFeedbackHistoryDao;
    } else {
      synchronized(this) {
        if(_transferFeedbackHistoryDao == null) {
          _transferFeedbackHistoryDao = new TransferFeedbackHistoryDao_Impl(this);
        }
        return _transferFeedbackHistoryDao;
      }
    }
  }

  // Same lazy, locked creation, caching a single StationCollectionDao_Impl for this database.
  @Override
  public StationCollectionDao stationCollectionDao() {
    if (_stationCollectionDao != null) {
      return _stationCollectionDao;
    } else {
      synchronized(this) {
        if(_stationCollectionDao == null) {
          _stationCollectionDao = new StationCollectionDao_Impl(this);
        }
        return _stationCollectionDao;
      }
    }
  }

  // Same lazy, locked creation, caching a single StationUsageTimesDao_Impl; all five getters lock
  // on this database object, so creating one DAO briefly blocks another getter's first call.
  @Override
  public StationUsageTimesDao stationUsageTimesDao() {
    if (_stationUsageTimesDao != null) {
      return _stationUsageTimesDao;
    } else {
      synchronized(this) {
        if(_stationUsageTimesDao == null) {
          _stationUsageTimesDao = new StationUsageTimesDao_Impl(this);
        }
        return _stationUsageTimesDao;
      }
    }
  }
}
