/*
 * Room data-access interface for the SyncData table: it looks rows up by serviceId or lists them
 * all, inserts that overwrite on conflict, and deletes single rows, all synchronously.
 */
package com.allato.voar.cache.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.allato.voar.model.SyncData

@Dao
interface SyncDataDao {
    /**
     * Returns null when no row has this serviceId.
     */
    @Query("SELECT * FROM SyncData where serviceId = :serviceId")
    fun getSyncEntity(serviceId: String): SyncData?

    @Query("SELECT * FROM SyncData")
    fun getAll(): MutableList<SyncData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(syncData: SyncData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(datasToSync: List<SyncData>)

    @Delete
    fun delete(syncData: SyncData)
}
