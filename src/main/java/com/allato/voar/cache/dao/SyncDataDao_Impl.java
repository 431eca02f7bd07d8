/*
 * Stores SyncData records in a SQLite table through Room's RoomDatabase, mapping sixteen columns
 * to and from the entity's fields. Writes go through two prepared-statement adapters built once in
 * the constructor and shared by every call. The insert-or-replace adapter serves both single and
 * batch saves, and the delete adapter matches rows by id. Each write runs in its own transaction
 * that commits only if the adapter call returns normally. Reads run a SELECT, resolve column
 * positions by name and rebuild SyncData objects through its sixteen-argument constructor, keeping
 * SQL NULL as Java null for every column except synced.
 */
package com.allato.voar.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allato.voar.model.SyncData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state besides the database and the two adapters, all final, so one instance can serve
 * repeated calls without setup between them.
 */
public final class SyncDataDao_Impl implements SyncDataDao {
  private final RoomDatabase db;

  /**
   * Compiles its INSERT statement once and reuses it for every row, so insert and insertAll share
   * the same column binding.
   */
  private final EntityInsertionAdapter<SyncData> __insertionAdapterOfSyncData;

  /**
   * Only the id of the passed entity is read when deleting; every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SyncData> __deletionAdapterOfSyncData;

  public SyncDataDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfSyncData = new EntityInsertionAdapter<SyncData>(db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes below must stay in the same order. For example,
        // placeDescription is the eighth column, so it is bound at index 8. Adding a column means
        // adding a placeholder and a bind at the matching position. OR REPLACE makes a row that
        // clashes with an existing one on a key constraint overwrite it instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `SyncData` (`id`,`status`,`time`,`userLat`,`userLng`,`serviceLat`,`serviceLng`,`placeDescription`,`serviceId`,`reason`,`displacement`,`vehicleModel`,`causeService`,`completionService`,`notesService`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncData value) {
        // Each nullable getter is checked first so a missing value is stored as SQL NULL rather
        // than causing an exception when unboxing or binding.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer status is widened to long for binding, because SQLite statements bind
          // integers only as 64-bit values.
          stmt.bindLong(2, value.getStatus());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTime());
        }
        if (value.getUserLat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserLat());
        }
        if (value.getUserLng() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserLng());
        }
        if (value.getServiceLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getServiceLat());
        }
        if (value.getServiceLng() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServiceLng());
        }
        if (value.getPlaceDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaceDescription());
        }
        if (value.getServiceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServiceId());
        }
        if (value.getReason() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReason());
        }
        if (value.getDisplacement() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplacement());
        }
        if (value.getVehicleModel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVehicleModel());
        }
        if (value.getCauseService() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCauseService());
        }
        if (value.getCompletionService() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompletionService());
        }
        if (value.getNotesService() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNotesService());
        }
        // synced is a primitive boolean and is never null, so it is always written as 1 or 0. For
        // example, true is stored as 1.
        final int _tmp;
        _tmp = value.getSynced() ? 1 : 0;
        stmt.bindLong(16, _tmp);
      }
    };
    this.__deletionAdapterOfSyncData = new EntityDeletionOrUpdateAdapter<SyncData>(db) {
      @Override
      public String createQuery() {
        // With a null id the statement becomes `id` = NULL, which SQL never treats as true, so no
        // row is removed.
        return "DELETE FROM `SyncData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<SyncData> datasToSync) {
    // The whole list is written in one transaction, so if any row fails none of them are kept. An
    // empty list commits an empty transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfSyncData.insert(datasToSync);
      this.db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached because of an exception, endTransaction rolls
      // back all the rows written so far.
      this.db.endTransaction();
    }
  }

  @Override
  public void insert(final SyncData syncData) {
    // Wraps a single row in its own transaction, just as insertAll does for a batch.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfSyncData.insert(syncData);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final SyncData syncData) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The count of affected rows returned by handle is discarded, so deleting an entity that is
      // not in the table is silently a no-op.
      this.__deletionAdapterOfSyncData.handle(syncData);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<SyncData> getAll() {
    // SQLite matches table names without regard to case, so syncdata refers to the SyncData table
    // used by the writes.
    final String _sql = "SELECT * FROM syncdata";
    // The query takes no arguments. The pooled statement is handed back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first and has no cancellation signal, so it reads rows
    // directly until it is closed.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Positions are looked up by name, so the column order of SELECT * does not matter. A
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserLat = CursorUtil.getColumnIndexOrThrow(_cursor, "userLat");
      final int _cursorIndexOfUserLng = CursorUtil.getColumnIndexOrThrow(_cursor, "userLng");
      final int _cursorIndexOfServiceLat = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLat");
      final int _cursorIndexOfServiceLng = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLng");
      final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfDisplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "displacement");
      final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleModel");
      final int _cursorIndexOfCauseService = CursorUtil.getColumnIndexOrThrow(_cursor, "causeService");
      final int _cursorIndexOfCompletionService = CursorUtil.getColumnIndexOrThrow(_cursor, "completionService");
      final int _cursorIndexOfNotesService = CursorUtil.getColumnIndexOrThrow(_cursor, "notesService");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      // The list is sized from the row count up front. An empty table yields an empty list, never
      // null.
      final List<SyncData> _result = new ArrayList<SyncData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncData _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // isNull is checked before getInt so that a stored NULL stays null instead of being read
          // as a number.
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final String _tmpUserLat;
        if (_cursor.isNull(_cursorIndexOfUserLat)) {
          _tmpUserLat = null;
        } else {
          _tmpUserLat = _cursor.getString(_cursorIndexOfUserLat);
        }
        final String _tmpUserLng;
        if (_cursor.isNull(_cursorIndexOfUserLng)) {
          _tmpUserLng = null;
        } else {
          _tmpUserLng = _cursor.getString(_cursorIndexOfUserLng);
        }
        final String _tmpServiceLat;
        if (_cursor.isNull(_cursorIndexOfServiceLat)) {
          _tmpServiceLat = null;
        } else {
          _tmpServiceLat = _cursor.getString(_cursorIndexOfServiceLat);
        }
        final String _tmpServiceLng;
        if (_cursor.isNull(_cursorIndexOfServiceLng)) {
          _tmpServiceLng = null;
        } else {
          _tmpServiceLng = _cursor.getString(_cursorIndexOfServiceLng);
        }
        final String _tmpPlaceDescription;
        if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
          _tmpPlaceDescription = null;
        } else {
          _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
        }
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpDisplacement;
        if (_cursor.isNull(_cursorIndexOfDisplacement)) {
          _tmpDisplacement = null;
        } else {
          _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
        }
        final String _tmpVehicleModel;
        if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
          _tmpVehicleModel = null;
        } else {
          _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
        }
        final String _tmpCauseService;
        if (_cursor.isNull(_cursorIndexOfCauseService)) {
          _tmpCauseService = null;
        } else {
          _tmpCauseService = _cursor.getString(_cursorIndexOfCauseService);
        }
        final String _tmpCompletionService;
        if (_cursor.isNull(_cursorIndexOfCompletionService)) {
          _tmpCompletionService = null;
        } else {
          _tmpCompletionService = _cursor.getString(_cursorIndexOfCompletionService);
        }
        final String _tmpNotesService;
        if (_cursor.isNull(_cursorIndexOfNotesService)) {
          _tmpNotesService = null;
        } else {
          _tmpNotesService = _cursor.getString(_cursorIndexOfNotesService);
        }
        final boolean _tmpSynced;
        final int _tmp;
        // synced has no NULL check; any nonzero value becomes true. For example, 1 gives true and
        // 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        // The arguments must follow the constructor's parameter order, which here matches the
        // column order of the INSERT statement.
        _item = new SyncData(_tmpId,_tmpStatus,_tmpTime,_tmpUserLat,_tmpUserLng,_tmpServiceLat,_tmpServiceLng,_tmpPlaceDescription,_tmpServiceId,_tmpReason,_tmpDisplacement,_tmpVehicleModel,_tmpCauseService,_tmpCompletionService,_tmpNotesService,_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SyncData getSyncEntity(final String serviceId) {
    // In SQLite, == is the same comparison as =. A null serviceId is bound as NULL, which matches
    // no row, so the method then returns null.
    final String _sql = "SELECT * FROM syncdata WHERE serviceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    this.db.assertNotSuspendingTransaction();
    // Same uncopied, non-cancellable cursor as in getAll, read at most one row deep.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserLat = CursorUtil.getColumnIndexOrThrow(_cursor, "userLat");
      final int _cursorIndexOfUserLng = CursorUtil.getColumnIndexOrThrow(_cursor, "userLng");
      final int _cursorIndexOfServiceLat = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLat");
      final int _cursorIndexOfServiceLng = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLng");
      final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfDisplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "displacement");
      final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleModel");
      final int _cursorIndexOfCauseService = CursorUtil.getColumnIndexOrThrow(_cursor, "causeService");
      final int _cursorIndexOfCompletionService = CursorUtil.getColumnIndexOrThrow(_cursor, "completionService");
      final int _cursorIndexOfNotesService = CursorUtil.getColumnIndexOrThrow(_cursor, "notesService");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final SyncData _result;
      // Only the first row is mapped. If several rows share the serviceId, no ORDER BY fixes which
      // one is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final String _tmpUserLat;
        if (_cursor.isNull(_cursorIndexOfUserLat)) {
          _tmpUserLat = null;
        } else {
          _tmpUserLat = _cursor.getString(_cursorIndexOfUserLat);
        }
        final String _tmpUserLng;
        if (_cursor.isNull(_cursorIndexOfUserLng)) {
          _tmpUserLng = null;
        } else {
          _tmpUserLng = _cursor.getString(_cursorIndexOfUserLng);
        }
        final String _tmpServiceLat;
        if (_cursor.isNull(_cursorIndexOfServiceLat)) {
          _tmpServiceLat = null;
        } else {
          _tmpServiceLat = _cursor.getString(_cursorIndexOfServiceLat);
        }
        final String _tmpServiceLng;
        if (_cursor.isNull(_cursorIndexOfServiceLng)) {
          _tmpServiceLng = null;
        } else {
          _tmpServiceLng = _cursor.getString(_cursorIndexOfServiceLng);
        }
        final String _tmpPlaceDescription;
        if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
          _tmpPlaceDescription = null;
        } else {
          _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
        }
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpDisplacement;
        if (_cursor.isNull(_cursorIndexOfDisplacement)) {
          _tmpDisplacement = null;
        } else {
          _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
        }
        final String _tmpVehicleModel;
        if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
          _tmpVehicleModel = null;
        } else {
          _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
        }
        final String _tmpCauseService;
        if (_cursor.isNull(_cursorIndexOfCauseService)) {
          _tmpCauseService = null;
        } else {
          _tmpCauseService = _cursor.getString(_cursorIndexOfCauseService);
        }
        final String _tmpCompletionService;
        if (_cursor.isNull(_cursorIndexOfCompletionService)) {
          _tmpCompletionService = null;
        } else {
          _tmpCompletionService = _cursor.getString(_cursorIndexOfCompletionService);
        }
        final String _tmpNotesService;
        if (_cursor.isNull(_cursorIndexOfNotesService)) {
          _tmpNotesService = null;
        } else {
          _tmpNotesService = _cursor.getString(_cursorIndexOfNotesService);
        }
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _result = new SyncData(_tmpId,_tmpStatus,_tmpTime,_tmpUserLat,_tmpUserLng,_tmpServiceLat,_tmpServiceLng,_tmpPlaceDescription,_tmpServiceId,_tmpReason,_tmpDisplacement,_tmpVehicleModel,_tmpCauseService,_tmpCompletionService,_tmpNotesService,_tmpSynced);
      } else {
        // No matching row yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release runs after close, so the statement goes back to the pool only once the cursor no
      // longer needs it.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String, Integer, Long or boolean
   * and no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
