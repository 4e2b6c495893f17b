/*
 * Implements the station selection history DAO on Room, keeping one row per station in
 * stationSelectRecord. Writes go through an insert-or-replace adapter and a delete adapter keyed
 * on sStationId, and reads return the rows for one city. Each method passes its work to
 * CoroutinesRoom.execute so callers can suspend until it finishes. Both writes run inside a
 * transaction. The read builds and binds its statement before the callable runs and releases it in
 * the callable's finally block. Both adapters are built once in the constructor and reused by
 * every call on this instance.
 */
package cn.zaltador.metro.main.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zaltador.metro.main.model.StationSelectHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StationSelectRecordDao_Impl implements StationSelectRecordDao {
  // This database is shared by both adapters and by every method, and it supplies the transactions
  // and cursors they use.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StationSelectHistory> __insertionAdapterOfStationSelectHistory;

  private final EntityDeletionOrUpdateAdapter<StationSelectHistory> __deletionAdapterOfStationSelectHistory;

  public StationSelectRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationSelectHistory = new EntityInsertionAdapter<StationSelectHistory>(__db) {
      @Override
      public String createQuery() {
        // The key is sStationId alone, so selecting a station that is already recorded replaces
        // its row (and with it the update_time and city).
        return "INSERT OR REPLACE INTO `stationSelectRecord` (`update_time`,`city`,`sStationId`,`s_station_name`,`s_station_p_name`,`s_line_id`,`s_line_name`,`s_line_color`,`s_lon`,`s_lat`,`s_begin_x`,`s_begin_y`,`s_end_x`,`s_end_y`,`s_m_x`,`s_m_y`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationSelectHistory value) {
        // Bind positions follow the column list in createQuery: update_time is 1, city 2,
        // sStationId 3, and so on up to s_m_y at 16. A shifted position would write a value into
        // the wrong column.
        stmt.bindLong(1, value.getUpdateTime());
        // Each nullable text field binds SQL NULL when it is null; the same pattern is used at
        // positions 4, 5, 7 and 8.
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        // The int sStationId is bound as a long; it is the key that decides which row a repeat
        // selection replaces.
        stmt.bindLong(3, value.getSStationId());
        if (value.getSStationName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSStationName());
        }
        if (value.getSStationPName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSStationPName());
        }
        stmt.bindLong(6, value.getSLineId());
        if (value.getSLineName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSLineName());
        }
        if (value.getSLineColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSLineColor());
        }
        // Positions 9 to 16 are REAL columns. slon and slat are doubles, the other six are floats
        // widened to double for binding.
        stmt.bindDouble(9, value.getSlon());
        stmt.bindDouble(10, value.getSlat());
        stmt.bindDouble(11, value.getSbeginX());
        stmt.bindDouble(12, value.getSbeginY());
        stmt.bindDouble(13, value.getSendX());
        stmt.bindDouble(14, value.getSendY());
        stmt.bindDouble(15, value.getSmX());
        stmt.bindDouble(16, value.getSmY());
      }
    };
    this.__deletionAdapterOfStationSelectHistory = new EntityDeletionOrUpdateAdapter<StationSelectHistory>(__db) {
      @Override
      public String createQuery() {
        // @Delete matches on the primary key only, so every other field of the argument is
        // ignored.
        return "DELETE FROM `stationSelectRecord` WHERE `sStationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationSelectHistory value) {
        // Only the key is bound. For example, an argument with sStationId 12 removes the row whose
        // key is 12, whatever its city.
        stmt.bindLong(1, value.getSStationId());
      }
    };
  }

  @Override
  public Object insert(final StationSelectHistory[] info,
      Continuation<? super Unit> continuation) {
    // true asks CoroutinesRoom to run the callable as a transaction. The begin/end pair below
    // makes the whole array commit or roll back together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows are written in array order. Two elements with the same sStationId leave the later
          // one stored, and an empty array writes nothing but still commits.
          __insertionAdapterOfStationSelectHistory.insert(info);
          // This is reached only when every insert succeeded. If an insert throws, this line is
          // skipped and endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the transaction is always closed.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final StationSelectHistory info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes at most one row. A station that is not recorded deletes nothing and raises no
          // error.
          __deletionAdapterOfStationSelectHistory.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final String city,
      Continuation<? super List<StationSelectHistory>> continuation) {
    // The DAO's @Query names the table StationSelectHistory and orders by date, neither of which
    // exists in the schema. The table is stationSelectRecord and the time column is update_time,
    // so those names are used here. Newest update_time comes first; a null city matches no row.
    final String _sql = "SELECT * FROM stationSelectRecord WHERE city =? ORDER BY update_time Desc";
    // Takes a statement sized for one argument, matching the single placeholder. It is released
    // only in the callable's finally block, so each call uses its own statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StationSelectHistory>>() {
      @Override
      public List<StationSelectHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the column order of
          // SELECT * does not matter. A missing column throws here.
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfSStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "sStationId");
          final int _cursorIndexOfSStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "s_station_name");
          final int _cursorIndexOfSStationPName = CursorUtil.getColumnIndexOrThrow(_cursor, "s_station_p_name");
          final int _cursorIndexOfSLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "s_line_id");
          final int _cursorIndexOfSLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "s_line_name");
          final int _cursorIndexOfSLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "s_line_color");
          final int _cursorIndexOfSlon = CursorUtil.getColumnIndexOrThrow(_cursor, "s_lon");
          final int _cursorIndexOfSlat = CursorUtil.getColumnIndexOrThrow(_cursor, "s_lat");
          final int _cursorIndexOfSbeginX = CursorUtil.getColumnIndexOrThrow(_cursor, "s_begin_x");
          final int _cursorIndexOfSbeginY = CursorUtil.getColumnIndexOrThrow(_cursor, "s_begin_y");
          final int _cursorIndexOfSendX = CursorUtil.getColumnIndexOrThrow(_cursor, "s_end_x");
          final int _cursorIndexOfSendY = CursorUtil.getColumnIndexOrThrow(_cursor, "s_end_y");
          final int _cursorIndexOfSmX = CursorUtil.getColumnIndexOrThrow(_cursor, "s_m_x");
          final int _cursorIndexOfSmY = CursorUtil.getColumnIndexOrThrow(_cursor, "s_m_y");
          // The list is sized from the row count, so a city with no rows yields an empty list,
          // never null.
          final List<StationSelectHistory> _result = new ArrayList<StationSelectHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StationSelectHistory _item;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final String _tmpCity;
            // Nullable text columns are checked with isNull first, so a NULL becomes a null field.
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final int _tmpSStationId;
            _tmpSStationId = _cursor.getInt(_cursorIndexOfSStationId);
            final String _tmpSStationName;
            if (_cursor.isNull(_cursorIndexOfSStationName)) {
              _tmpSStationName = null;
            } else {
              _tmpSStationName = _cursor.getString(_cursorIndexOfSStationName);
            }
            final String _tmpSStationPName;
            if (_cursor.isNull(_cursorIndexOfSStationPName)) {
              _tmpSStationPName = null;
            } else {
              _tmpSStationPName = _cursor.getString(_cursorIndexOfSStationPName);
            }
            final int _tmpSLineId;
            _tmpSLineId = _cursor.getInt(_cursorIndexOfSLineId);
            final String _tmpSLineName;
            if (_cursor.isNull(_cursorIndexOfSLineName)) {
              _tmpSLineName = null;
            } else {
              _tmpSLineName = _cursor.getString(_cursorIndexOfSLineName);
            }
            final String _tmpSLineColor;
            if (_cursor.isNull(_cursorIndexOfSLineColor)) {
              _tmpSLineColor = null;
            } else {
              _tmpSLineColor = _cursor.getString(_cursorIndexOfSLineColor);
            }
            final double _tmpSlon;
            _tmpSlon = _cursor.getDouble(_cursorIndexOfSlon);
            final double _tmpSlat;
            _tmpSlat = _cursor.getDouble(_cursorIndexOfSlat);
            final float _tmpSbeginX;
            // The six screen coordinates are read with getFloat, narrowing the stored REAL back to
            // float; s_lon and s_lat stay double.
            _tmpSbeginX = _cursor.getFloat(_cursorIndexOfSbeginX);
            final float _tmpSbeginY;
            _tmpSbeginY = _cursor.getFloat(_cursorIndexOfSbeginY);
            final float _tmpSendX;
            _tmpSendX = _cursor.getFloat(_cursorIndexOfSendX);
            final float _tmpSendY;
            _tmpSendY = _cursor.getFloat(_cursorIndexOfSendY);
            final float _tmpSmX;
            _tmpSmX = _cursor.getFloat(_cursorIndexOfSmX);
            final float _tmpSmY;
            _tmpSmY = _cursor.getFloat(_cursorIndexOfSmY);
            // StationSelectHistory is a data class whose parameters all have defaults, so it also
            // has a no-arg constructor. The primary constructor is used, with arguments in its
            // declaration order; reordering the entity's parameters must be mirrored here.
            _item = new StationSelectHistory(_tmpUpdateTime,_tmpCity,_tmpSStationId,_tmpSStationName,_tmpSStationPName,_tmpSLineId,_tmpSLineName,_tmpSLineColor,_tmpSlon,_tmpSlat,_tmpSbeginX,_tmpSbeginY,_tmpSendX,_tmpSendY,_tmpSmX,_tmpSmY);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
