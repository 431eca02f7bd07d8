package com.allato.voar.cache.factory;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.allato.voar.cache.dao.SyncDataDao;
import com.allato.voar.cache.dao.SyncDataDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile SyncDataDao _syncDataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncData` (`id` TEXT NOT NULL, `status` INTEGER, `time` INTEGER, `userLat` TEXT, `userLng` TEXT, `serviceLat` TEXT, `serviceLng` TEXT, `placeDescription` TEXT, `serviceId` TEXT, `reason` TEXT, `displacement` TEXT, `vehicleModel` TEXT, `causeService` TEXT, `completionService` TEXT, `notesService` TEXT, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b005aa25f7bd217e6a84fccdb21de3b9')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SyncData`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSyncData = new HashMap<String, TableInfo.Column>(16);
        _columnsSyncData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("userLat", new TableInfo.Column("userLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("userLng", new TableInfo.Column("userLng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("serviceLat", new TableInfo.Column("serviceLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("serviceLng", new TableInfo.Column("serviceLng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("placeDescription", new TableInfo.Column("placeDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("displacement", new TableInfo.Column("displacement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("vehicleModel", new TableInfo.Column("vehicleModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("causeService", new TableInfo.Column("causeService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("completionService", new TableInfo.Column("completionService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("notesService", new TableInfo.Column("notesService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncData.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncData = new TableInfo("SyncData", _columnsSyncData, _foreignKeysSyncData, _indicesSyncData);
        final TableInfo _existingSyncData = TableInfo.read(db, "SyncData");
        if (!_infoSyncData.equals(_existingSyncData)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncData(com.allato.voar.model.SyncData).\n"
                  + " Expected:\n" + _infoSyncData + "\n"
                  + " Found:\n" + _existingSyncData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b005aa25f7bd217e6a84fccdb21de3b9", "f2ab505ba33be3af7b51bb83a0d5d945");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SyncData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SyncData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncDataDao.class, SyncDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SyncDataDao syncDataDao() {
    if (_syncDataDao != null) {
      return _syncDataDao;
    } else {
      synchronized(this) {
        if(_syncDataDao == null) {
          _syncDataDao = new SyncDataDao_Impl(this);
        }
        return _syncDataDao;
      }
    }
  }
}
