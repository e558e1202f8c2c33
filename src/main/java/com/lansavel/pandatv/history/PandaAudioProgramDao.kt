/*
 * Room DAO for visited programs: suspend calls list all, delete one or insert-or-replace one, and
 * a paged query serves the same order to the Paging library.
 */
package com.lansavel.pandatv.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import androidx.paging.PagingSource

@Dao
interface PandaAudioProgramDao {
    /**
     * Rows come back in descending visit_at order.
     */
    @Query("SELECT * FROM PandaAudioProgram ORDER by visit_at DESC")
    suspend fun getAllPrograms(): List<PandaAudioProgram>

    @Delete
    suspend fun delete(pandaAudioProgram: PandaAudioProgram)

    /**
     * Inserting a program whose key already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(pandaProgram: PandaAudioProgram)

    /**
     * Same ordering as getAllPrograms, returned as a PagingSource rather than a list.
     */
    @Query("SELECT * FROM PandaAudioProgram ORDER by visit_at DESC")
    fun getAllProgramsFactory(): PagingSource<Int, PandaAudioProgram>
}
