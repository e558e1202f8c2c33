/*
 * Defines the Room database holding listened audio and visited programs, gives one DAO for each,
 * and hands out a single lazily built instance.
 */
package com.lansavel.pandatv.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.common.AppConfig
import app.history.AudioListened
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram

@Database(entities = [AudioListened::class, PandaAudioProgram::class], version = 1)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun audioListenedDao(): AudioListenedDao
    abstract fun pandaAudioProgramDao(): PandaAudioProgramDao

    companion object {
        @Volatile
        private var instance: HistoryDatabase? = null

        /**
         * Only the first caller's context builds the database, and later contexts are ignored.
         */
        fun getDatabase(context: Context): HistoryDatabase {
            // The outer check skips the lock once built, and the inner check stops two racing
            // callers from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                HistoryDatabase::class.java, AppConfig.LISTENED_HISTORY_DB
            ).build()
    }
}
