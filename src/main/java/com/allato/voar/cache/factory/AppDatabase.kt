/*
 * Builds the Room database that stores SyncData rows at schema version 2 and supplies its DAO. The
 * migration upgrades a version 1 file in place by adding six nullable text columns, so existing
 * rows keep their data.
 */
package com.allato.voar.cache.factory

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.allato.voar.cache.dao.SyncDataDao
import com.allato.voar.model.SyncData

@Database(entities = [SyncData::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun syncDataDao(): SyncDataDao

    companion object {
        /**
         * Each call builds a new database object, and AppModule keeps a single one by scoping it
         * as a singleton. Queries may run on the main thread. An upgrade with no registered path
         * drops and recreates the tables, which loses the stored rows.
         */
        fun getDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "voar-db")
                    .addMigrations(MIGRATION_1_2)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * Room checks the migrated table against the SyncData entity afterwards, so these columns
         * must match its fields.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE SyncData ADD COLUMN reason TEXT")
                database.execSQL("ALTER TABLE SyncData ADD COLUMN displacement TEXT")
                database.execSQL("ALTER TABLE SyncData ADD COLUMN vehicleModel TEXT")
                database.execSQL("ALTER TABLE SyncData ADD COLUMN causeService TEXT")
                database.execSQL("ALTER TABLE SyncData ADD COLUMN completionService TEXT")
                database.execSQL("ALTER TABLE SyncData ADD COLUMN notesService TEXT")
            }
        }
    }
}
