/*
 * Stores and queries transfer feedback records in TransferFeedbackHistoryTable through Room.
 * insert adds rows through an insert-or-replace adapter, and delete removes one row by id. getAll
 * returns the rows whose city, start station, end station and passed lines all equal its
 * arguments. Each method runs through CoroutinesRoom.execute, and both writes wrap their work in a
 * transaction. getAll binds all four arguments before its callable runs and releases the statement
 * after the cursor has been read.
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

import cn.zaltador.metro.main.model.TransferFeedbackHistoryTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferFeedbackHistoryDao_Impl implements TransferFeedbackHistoryDao {
  // This database is shared by both adapters and by every method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransferFeedbackHistoryTable> __insertionAdapterOfTransferFeedbackHistoryTable;

  private final EntityDeletionOrUpdateAdapter<TransferFeedbackHistoryTable> __deletionAdapterOfTransferFeedbackHistoryTable;

  public TransferFeedbackHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferFeedbackHistoryTable = new EntityInsertionAdapter<TransferFeedbackHistoryTable>(__db) {
      @Override
      public String createQuery() {
        // id is an AUTOINCREMENT key: nullif(?, 0) turns the default id of 0 into NULL, so every
        // insert with id 0 adds a new row, even when the other four values repeat.
        return "INSERT OR REPLACE INTO `TransferFeedbackHistoryTable` (`city`,`s_station_name`,`e_station_name`,`pass_lines`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferFeedbackHistoryTable value) {
        // Bind positions follow the column list: the four text columns take positions 1 to 4, and
        // each binds SQL NULL when its field is null.
        if (value.getCity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCity());
        }
        if (value.getS_station_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getS_station_name());
        }
        if (value.getE_station_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getE_station_name());
        }
        if (value.getPass_lines() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPass_lines());
        }
        // The id goes last to match the nullif placeholder. For example, id 0 becomes NULL and
        // gets a fresh id, while id 7 replaces row 7.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfTransferFeedbackHistoryTable = new EntityDeletionOrUpdateAdapter<TransferFeedbackHistoryTable>(__db) {
      @Override
      public String createQuery() {
        // @Delete matches on the id only; a row built with the default id of 0 deletes nothing.
        return "DELETE FROM `TransferFeedbackHistoryTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferFeedbackHistoryTable value) {
        // Only the id is bound, so the four text fields of the argument play no part in which row
        // is removed.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final TransferFeedbackHistoryTable[] info,
      Continuation<? super Unit> continuation) {
    // true runs the callable as a transaction, so all elements of the array commit or roll back
    // together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element becomes a new row when its id is 0, or replaces an existing row
          // otherwise. An empty array writes nothing and still commits.
          __insertionAdapterOfTransferFeedbackHistoryTable.insert(info);
          // This is skipped if an insert throws, so endTransaction in the finally block rolls
          // back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TransferFeedbackHistoryTable info,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The id is the key, so at most one row is deleted. An id that is not stored removes
          // nothing and raises no error.
          __deletionAdapterOfTransferFeedbackHistoryTable.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final String city, final String sStationName, final String eStationName,
      final String passLines,
      Continuation<? super List<TransferFeedbackHistoryTable>> continuation) {
    // The DAO's @Query uses sStationName, eStationName, passLines and sTime, none of which are
    // columns of this table. The columns are s_station_name, e_station_name and pass_lines, and
    // there is no time column, so the AUTOINCREMENT id (larger means inserted later) gives the
    // newest-first order.
    final String _sql = "SELECT * FROM TransferFeedbackHistoryTable WHERE city=? AND s_station_name=? AND e_station_name=? AND pass_lines=? ORDER By id desc";
    // Four argument slots, one for each placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Arguments are bound in placeholder order: city at 1, start station at 2, end station at 3,
    // passed lines at 4. A null argument binds NULL, and NULL = NULL is not true in SQL, so any
    // null argument yields an empty list.
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    _argIndex = 2;
    if (sStationName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sStationName);
    }
    _argIndex = 3;
    if (eStationName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eStationName);
    }
    _argIndex = 4;
    if (passLines == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passLines);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransferFeedbackHistoryTable>>() {
      @Override
      public List<TransferFeedbackHistoryTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before the loop, so the column order of SELECT
          // * does not matter. A missing column throws here.
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfSStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "s_station_name");
          final int _cursorIndexOfEStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "e_station_name");
          final int _cursorIndexOfPassLines = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_lines");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized from the row count, so a combination with no matching rows gives an
          // empty list, never null.
          final List<TransferFeedbackHistoryTable> _result = new ArrayList<TransferFeedbackHistoryTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferFeedbackHistoryTable _item;
            final String _tmpCity;
            // Every text column is checked with isNull first, so a stored NULL becomes a null
            // field.
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpS_station_name;
            if (_cursor.isNull(_cursorIndexOfSStationName)) {
              _tmpS_station_name = null;
            } else {
              _tmpS_station_name = _cursor.getString(_cursorIndexOfSStationName);
            }
            final String _tmpE_station_name;
            if (_cursor.isNull(_cursorIndexOfEStationName)) {
              _tmpE_station_name = null;
            } else {
              _tmpE_station_name = _cursor.getString(_cursorIndexOfEStationName);
            }
            final String _tmpPass_lines;
            if (_cursor.isNull(_cursorIndexOfPassLines)) {
              _tmpPass_lines = null;
            } else {
              _tmpPass_lines = _cursor.getString(_cursorIndexOfPassLines);
            }
            final int _tmpId;
            // The id is read as an int, the same type the adapters bind as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Arguments follow the constructor order (city, s_station_name, e_station_name,
            // pass_lines, id).
            _item = new TransferFeedbackHistoryTable(_tmpCity,_tmpS_station_name,_tmpE_station_name,_tmpPass_lines,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column is a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
