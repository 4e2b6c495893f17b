/*
 * Saves, removes and reads station entries in the StationCollection table through Room, each
 * scoped to a city held in eCity. The constructor prepares one insert adapter and two shared
 * delete statements on the common RoomDatabase. insert, deleteAll and delete run in write
 * transactions, while getAll and select bind their query before handing the work to Room and close
 * the cursor afterwards. Rows are rebuilt through the three-argument StationCollection constructor
 * in the order updateTime, eCity, stationName.
 */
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

import cn.zaltador.metro.main.model.StationCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StationCollectionDao_Impl implements StationCollectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StationCollection> __insertionAdapterOfStationCollection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public StationCollectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationCollection = new EntityInsertionAdapter<StationCollection>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that conflicts with an existing key or unique constraint
        // and writes the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `StationCollection` (`updateTime`,`eCity`,`stationName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationCollection value) {
        // Placeholders 1 to 3 follow the column list updateTime, eCity, stationName; a null city
        // or name is stored as SQL NULL.
        stmt.bindLong(1, value.getUpdateTime());
        if (value.getECity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getECity());
        }
        if (value.getStationName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStationName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so stationCollection here names the
        // same table as StationCollection in the insert. A null city matches no rows, because city
        // = NULL is never true.
        String _query = "DELETE FROM stationCollection WHERE eCity=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both eCity and stationName must match, and a null in either compares as unknown in SQL,
        // so no row is deleted in that case.
        String _query = "DELETE FROM stationCollection WHERE eCity=? and stationName=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final StationCollection[] info, Continuation<? super Unit> continuation) {
    // All entries in info share one transaction, so a failure partway rolls back the whole array.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStationCollection.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final String city, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every entry for one city. The shared statement is released in the finally, after
        // the transaction ends, on success or failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        if (city == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, city);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String name, final String city, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (city == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, city);
        }
        _argIndex = 2;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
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
  public Object getAll(final String city,
      Continuation<? super List<StationCollection>> continuation) {
    // Newest updateTime first; an unknown or null city yields an empty list.
    final String _sql = "SELECT * FROM stationCollection Where eCity =?  order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StationCollection>>() {
      @Override
      public List<StationCollection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfECity = CursorUtil.getColumnIndexOrThrow(_cursor, "eCity");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final List<StationCollection> _result = new ArrayList<StationCollection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StationCollection _item;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
            // Constructor arguments must stay in the order updateTime, eCity, stationName,
            // matching the values read above.
            _item = new StationCollection(_tmpUpdateTime,_tmpECity,_tmpStationName);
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

  @Override
  public Object select(final String name, final String city,
      Continuation<? super StationCollection> continuation) {
    final String _sql = "SELECT * FROM stationCollection Where eCity =? and stationName=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StationCollection>() {
      @Override
      public StationCollection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfECity = CursorUtil.getColumnIndexOrThrow(_cursor, "eCity");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final StationCollection _result;
          if(_cursor.moveToFirst()) {
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
            _result = new StationCollection(_tmpUpdateTime,_tmpECity,_tmpStationName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed even if reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because all three columns map straight to SQLite integer or text without a converter.
    return Collections.emptyList();
  }
}
