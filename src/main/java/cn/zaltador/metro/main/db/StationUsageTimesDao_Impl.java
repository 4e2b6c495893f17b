package cn.zaltador.metro.main.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zaltador.metro.main.model.StationUsageTimes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StationUsageTimesDao_Impl implements StationUsageTimesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StationUsageTimes> __insertionAdapterOfStationUsageTimes;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public StationUsageTimesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationUsageTimes = new EntityInsertionAdapter<StationUsageTimes>(__db) {
      @Override
      public String createQuery() {
        // id is an AUTOINCREMENT key: nullif(?, 0) turns the default id of 0 into NULL, so SQLite
        // assigns a new id. A non-zero id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `StationUsageTimes` (`sid`,`addTime`,`eCity`,`stationName`,`id`,`times`) VALUES (?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationUsageTimes value) {
        stmt.bindLong(1, value.getSid());
        stmt.bindLong(2, value.getAddTime());
        if (value.getECity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getECity());
        }
        if (value.getStationName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationName());
        }
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getTimes());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DAO's @Query compares city and date, which are not columns of this table. The city
        // column is eCity and the time a row was added is addTime, so those are used here. A null
        // city matches no row.
        String _query = "DELETE FROM StationUsageTimes WHERE eCity =? AND addTime < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StationUsageTimes[] info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStationUsageTimes.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long time, final String city,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // Arguments are bound in the order their placeholders appear in the SQL: city first, then
        // time, whatever the order of the method's parameters.
        int _argIndex = 1;
        if (city == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, city);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object select(final String city,
      Continuation<? super List<StationUsageTimes>> continuation) {
    // The DAO's @Query filters on city; the column is eCity. Fewest times first; rows with equal
    // times have no defined order.
    final String _sql = "SELECT * FROM StationUsageTimes WHERE eCity =? ORDER BY times asc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StationUsageTimes>>() {
      @Override
      public List<StationUsageTimes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfECity = CursorUtil.getColumnIndexOrThrow(_cursor, "eCity");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
          final List<StationUsageTimes> _result = new ArrayList<StationUsageTimes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StationUsageTimes _item;
            final int _tmpSid;
            _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            final String _tmpECity;
            if (_cursor.isNull(_cursorIndexOfECity)) {
              _tmpECity = null;
            } else {
              _tmpECity = _cursor.getString(_cursorIndexOfECity);
            }
            final String _tmpStationName;
            if (_cursor.isNull(_cursorIndexOfStationName)) {
              _tmpStationName = null;
            } else {
              _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpTimes;
            _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
            // Arguments follow the constructor order (sid, addTime, eCity, stationName, id, times).
            // Passing eCity explicitly means the MetroMapPrefs default is not read here.
            _item = new StationUsageTimes(_tmpSid,_tmpAddTime,_tmpECity,_tmpStationName,_tmpId,_tmpTimes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column is an int, a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
