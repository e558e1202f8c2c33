/*
 * Room data-access interface for listened-audio rows: suspend calls insert or replace rows, delete
 * one, look rows up by id or by program in pos order, and clear a program's rows.
 */
package com.lansavel.pandatv.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.history.AudioListened

@Dao
interface AudioListenedDao {
    /**
     * A row clashing on a unique key overwrites the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg audios: AudioListened)

    @Delete
    suspend fun delete(audio: AudioListened)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM AudioListened where id = :audioId ORDER BY pos")
    suspend fun findById(audioId: String): AudioListened?

    @Query("SELECT * FROM AudioListened where programId = :audioProgramId ORDER BY pos")
    suspend fun findByProgramId(audioProgramId: String): List<AudioListened>

    @Query("DELETE FROM AudioListened where programID = :audioProgramId")
    suspend fun deleteByProgramId(audioProgramId: String)
}
