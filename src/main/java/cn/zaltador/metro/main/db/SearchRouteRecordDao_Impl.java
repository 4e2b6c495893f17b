/*
 * Stores and reads route-search history rows in the searchRouteHistory table through Room, keyed
 * by city for both deleting and reading. The constructor builds two reusable statements over the
 * shared RoomDatabase. One is an insertion adapter that maps each SearchRouteHistory's thirty
 * properties onto an INSERT OR REPLACE, and the other is a one-parameter DELETE by city. insert
 * and deleteAll run their writes inside a transaction through CoroutinesRoom.execute. getAll binds
 * its query up front, then walks the cursor inside Room's execute call and rebuilds each entity
 * through setters. Each method returns Object and delivers its result through the given
 * Continuation, as a suspending call.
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

import cn.zaltador.metro.main.model.SearchRouteHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchRouteRecordDao_Impl implements SearchRouteRecordDao {
  // Database handle shared by the adapter, the delete statement and the query; each method opens
  // its transaction or cursor on it.
  private final RoomDatabase __db;

  // Reuses one compiled insert for every row passed to insert; its bind positions must follow the
  // column list in createQuery.
  private final EntityInsertionAdapter<SearchRouteHistory> __insertionAdapterOfSearchRouteHistory;

  // Compiled once and lent out by acquire, so every acquire must be paired with a release, even
  // when the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchRouteRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchRouteHistory = new EntityInsertionAdapter<SearchRouteHistory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key or unique constraint is
        // removed and the new one is written, instead of the insert aborting with a constraint
        // error.
        return "INSERT OR REPLACE INTO `searchRouteHistory` (`updateTime`,`city`,`sStationId`,`sStationName`,`sStationPName`,`sLineId`,`sLineName`,`sLineColor`,`eStationId`,`eStationPName`,`eStationName`,`eLineId`,`eLineName`,`eLineColor`,`slon`,`slat`,`sbeginX`,`sbeginY`,`sendX`,`sendY`,`smX`,`smY`,`elon`,`elat`,`ebeginX`,`ebeginY`,`eendX`,`eendY`,`emX`,`emY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchRouteHistory value) {
        stmt.bindLong(1, value.getUpdateTime());
        // Each String property is checked for null first and bound as SQL NULL, so a missing value
        // is stored as NULL and comes back as null from getAll.
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        // Station and line ids go through bindLong and are read back with getInt in getAll, so
        // they must stay within int range to round-trip.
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
        stmt.bindLong(9, value.getEStationId());
        if (value.getEStationPName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEStationPName());
        }
        if (value.getEStationName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEStationName());
        }
        stmt.bindLong(12, value.getELineId());
        if (value.getELineName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getELineName());
        }
        if (value.getELineColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getELineColor());
        }
        // All sixteen coordinates are written with bindDouble. getAll reads slon, slat, elon and
        // elat back as doubles, but reads the begin, end and m values with getFloat, so anything
        // stored beyond float precision is lost on the way back.
        stmt.bindDouble(15, value.getSlon());
        stmt.bindDouble(16, value.getSlat());
        stmt.bindDouble(17, value.getSbeginX());
        stmt.bindDouble(18, value.getSbeginY());
        stmt.bindDouble(19, value.getSendX());
        stmt.bindDouble(20, value.getSendY());
        stmt.bindDouble(21, value.getSmX());
        stmt.bindDouble(22, value.getSmY());
        stmt.bindDouble(23, value.getElon());
        stmt.bindDouble(24, value.getElat());
        stmt.bindDouble(25, value.getEbeginX());
        stmt.bindDouble(26, value.getEbeginY());
        stmt.bindDouble(27, value.getEendX());
        stmt.bindDouble(28, value.getEendY());
        stmt.bindDouble(29, value.getEmX());
        stmt.bindDouble(30, value.getEmY());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows whose city equals the bound value; with a null city the comparison
        // city = NULL is never true in SQL, so nothing is removed.
        String _query = "DELETE FROM searchRouteHistory WHERE city=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SearchRouteHistory[] info,
      Continuation<? super Unit> continuation) {
    // The true flag tells Room this work writes in a transaction; the Callable also opens its own
    // transaction explicitly, so the whole array is stored as one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every row in info goes through the same compiled statement. If any bind or insert
          // throws, endTransaction in the finally rolls back the rows already written, and an
          // empty array commits nothing.
          __insertionAdapterOfSearchRouteHistory.insert(info);
          // Marking success before returning is what lets endTransaction commit; without it every
          // row would be rolled back.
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
        // The city is bound into the shared statement before the transaction opens. The statement
        // goes back to the pool in the finally, after endTransaction, whether the delete commits
        // or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        if (city == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, city);
        }
        __db.beginTransaction();
        try {
          // The deleted-row count that executeUpdateDelete returns is dropped, so callers only
          // learn that the call finished.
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
  public Object getAll(final String city,
      Continuation<? super List<SearchRouteHistory>> continuation) {
    // Returns every history row for the city, newest updateTime first. Rows with equal updateTime
    // come back in no guaranteed order, and no match or a null city gives an empty list rather
    // than null.
    final String _sql = "SELECT * FROM searchRouteHistory Where city =?  order by updateTime desc ";
    // Acquired and bound on the calling thread before the work is handed to Room, and released
    // only in the Callable's finally, so this statement must not be touched after it is passed to
    // execute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchRouteHistory>>() {
      @Override
      public List<SearchRouteHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, so SELECT * may return them in
          // any order, and a missing column throws instead of yielding misplaced data.
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfSStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "sStationId");
          final int _cursorIndexOfSStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "sStationName");
          final int _cursorIndexOfSStationPName = CursorUtil.getColumnIndexOrThrow(_cursor, "sStationPName");
          final int _cursorIndexOfSLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "sLineId");
          final int _cursorIndexOfSLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "sLineName");
          final int _cursorIndexOfSLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "sLineColor");
          final int _cursorIndexOfEStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "eStationId");
          final int _cursorIndexOfEStationPName = CursorUtil.getColumnIndexOrThrow(_cursor, "eStationPName");
          final int _cursorIndexOfEStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "eStationName");
          final int _cursorIndexOfELineId = CursorUtil.getColumnIndexOrThrow(_cursor, "eLineId");
          final int _cursorIndexOfELineName = CursorUtil.getColumnIndexOrThrow(_cursor, "eLineName");
          final int _cursorIndexOfELineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "eLineColor");
          final int _cursorIndexOfSlon = CursorUtil.getColumnIndexOrThrow(_cursor, "slon");
          final int _cursorIndexOfSlat = CursorUtil.getColumnIndexOrThrow(_cursor, "slat");
          final int _cursorIndexOfSbeginX = CursorUtil.getColumnIndexOrThrow(_cursor, "sbeginX");
          final int _cursorIndexOfSbeginY = CursorUtil.getColumnIndexOrThrow(_cursor, "sbeginY");
          final int _cursorIndexOfSendX = CursorUtil.getColumnIndexOrThrow(_cursor, "sendX");
          final int _cursorIndexOfSendY = CursorUtil.getColumnIndexOrThrow(_cursor, "sendY");
          final int _cursorIndexOfSmX = CursorUtil.getColumnIndexOrThrow(_cursor, "smX");
          final int _cursorIndexOfSmY = CursorUtil.getColumnIndexOrThrow(_cursor, "smY");
          final int _cursorIndexOfElon = CursorUtil.getColumnIndexOrThrow(_cursor, "elon");
          final int _cursorIndexOfElat = CursorUtil.getColumnIndexOrThrow(_cursor, "elat");
          final int _cursorIndexOfEbeginX = CursorUtil.getColumnIndexOrThrow(_cursor, "ebeginX");
          final int _cursorIndexOfEbeginY = CursorUtil.getColumnIndexOrThrow(_cursor, "ebeginY");
          final int _cursorIndexOfEendX = CursorUtil.getColumnIndexOrThrow(_cursor, "eendX");
          final int _cursorIndexOfEendY = CursorUtil.getColumnIndexOrThrow(_cursor, "eendY");
          final int _cursorIndexOfEmX = CursorUtil.getColumnIndexOrThrow(_cursor, "emX");
          final int _cursorIndexOfEmY = CursorUtil.getColumnIndexOrThrow(_cursor, "emY");
          // Sized from getCount so the list does not regrow while filling. moveToNext starts
          // before the first row, so an empty cursor skips the loop and returns an empty list.
          final List<SearchRouteHistory> _result = new ArrayList<SearchRouteHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchRouteHistory _item;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final String _tmpCity;
            // Nullable text columns are tested with isNull before getString, so a NULL written by
            // the insert comes back as null.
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
            final int _tmpEStationId;
            _tmpEStationId = _cursor.getInt(_cursorIndexOfEStationId);
            final String _tmpEStationPName;
            if (_cursor.isNull(_cursorIndexOfEStationPName)) {
              _tmpEStationPName = null;
            } else {
              _tmpEStationPName = _cursor.getString(_cursorIndexOfEStationPName);
            }
            final String _tmpEStationName;
            if (_cursor.isNull(_cursorIndexOfEStationName)) {
              _tmpEStationName = null;
            } else {
              _tmpEStationName = _cursor.getString(_cursorIndexOfEStationName);
            }
            final int _tmpELineId;
            _tmpELineId = _cursor.getInt(_cursorIndexOfELineId);
            final String _tmpELineName;
            if (_cursor.isNull(_cursorIndexOfELineName)) {
              _tmpELineName = null;
            } else {
              _tmpELineName = _cursor.getString(_cursorIndexOfELineName);
            }
            final String _tmpELineColor;
            if (_cursor.isNull(_cursorIndexOfELineColor)) {
              _tmpELineColor = null;
            } else {
              _tmpELineColor = _cursor.getString(_cursorIndexOfELineColor);
            }
            final double _tmpSlon;
            _tmpSlon = _cursor.getDouble(_cursorIndexOfSlon);
            final double _tmpSlat;
            _tmpSlat = _cursor.getDouble(_cursorIndexOfSlat);
            final float _tmpSbeginX;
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
            final double _tmpElon;
            _tmpElon = _cursor.getDouble(_cursorIndexOfElon);
            final double _tmpElat;
            _tmpElat = _cursor.getDouble(_cursorIndexOfElat);
            final float _tmpEbeginX;
            _tmpEbeginX = _cursor.getFloat(_cursorIndexOfEbeginX);
            final float _tmpEbeginY;
            _tmpEbeginY = _cursor.getFloat(_cursorIndexOfEbeginY);
            final float _tmpEendX;
            _tmpEendX = _cursor.getFloat(_cursorIndexOfEendX);
            final float _tmpEendY;
            _tmpEendY = _cursor.getFloat(_cursorIndexOfEendY);
            final float _tmpEmX;
            _tmpEmX = _cursor.getFloat(_cursorIndexOfEmX);
            final float _tmpEmY;
            _tmpEmY = _cursor.getFloat(_cursorIndexOfEmY);
            // The entity is built empty and filled by setters, one for each of the thirty columns;
            // a column added to the table needs a matching read and setter call here, or the
            // property keeps its default.
            _item = new SearchRouteHistory();
            _item.setUpdateTime(_tmpUpdateTime);
            _item.setCity(_tmpCity);
            _item.setSStationId(_tmpSStationId);
            _item.setSStationName(_tmpSStationName);
            _item.setSStationPName(_tmpSStationPName);
            _item.setSLineId(_tmpSLineId);
            _item.setSLineName(_tmpSLineName);
            _item.setSLineColor(_tmpSLineColor);
            _item.setEStationId(_tmpEStationId);
            _item.setEStationPName(_tmpEStationPName);
            _item.setEStationName(_tmpEStationName);
            _item.setELineId(_tmpELineId);
            _item.setELineName(_tmpELineName);
            _item.setELineColor(_tmpELineColor);
            _item.setSlon(_tmpSlon);
            _item.setSlat(_tmpSlat);
            _item.setSbeginX(_tmpSbeginX);
            _item.setSbeginY(_tmpSbeginY);
            _item.setSendX(_tmpSendX);
            _item.setSendY(_tmpSendY);
            _item.setSmX(_tmpSmX);
            _item.setSmY(_tmpSmY);
            _item.setElon(_tmpElon);
            _item.setElat(_tmpElat);
            _item.setEbeginX(_tmpEbeginX);
            _item.setEbeginY(_tmpEbeginY);
            _item.setEendX(_tmpEendX);
            _item.setEendY(_tmpEendY);
            _item.setEmX(_tmpEmX);
            _item.setEmY(_tmpEmY);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run even when mapping throws, which
          // also frees the statement acquired outside the Callable.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no column here goes through a type converter; each value maps
    // straight to a SQLite integer, real or text.
    return Collections.emptyList();
  }
}
