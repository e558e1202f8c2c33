/*
 * Sets up and opens the SQLite store behind HistoryDatabase, which holds two tables, AudioListened
 * and PandaAudioProgram. createOpenHelper hands a RoomOpenHelper delegate to the configured helper
 * factory. That delegate creates or drops the tables and checks on each open that the stored
 * layout matches the expected columns. On open it also stores the database in mDatabase and starts
 * the invalidation tracker, which watches the same two tables. clearAllTables empties both tables
 * in one transaction and then compacts the file, and the two DAO getters build each DAO once,
 * lazily, and return that same instance afterwards.
 */
package com.lansavel.pandatv.history;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.history.AudioListenedDaoImpl;
import app.history.AudioProgramDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Caches for the DAO getters. They are volatile so that an instance written inside the
     * synchronized block is seen by threads reading on the unlocked fast path.
     */
    public volatile AudioListenedDao _audioListenedDao;
    public volatile PandaAudioProgramDao _pandaAudioProgramDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 is passed to the delegate. The first hash string given after the
        // delegate is the same value createAllTables writes to room_master_table, so
        // RoomOpenHelper can compare it with the stored one when the file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates both tables and records the schema identity hash.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // audioId_Key is the only primary key here. The TEXT column id is NOT NULL but not
                // unique, so two rows may share an id as long as their audioId_Key differs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AudioListened` (`audioId_Key` INTEGER NOT NULL, `listened_pos` INTEGER NOT NULL, `compere` TEXT, `createTime` TEXT, `description` TEXT, `duration` TEXT, `id` TEXT NOT NULL, `img640_640` TEXT, `listenManuscript` TEXT, `programId` TEXT, `programName` TEXT, `sourceSort` TEXT, `tags` TEXT, `title` TEXT NOT NULL, `updateTime` TEXT, `pos` INTEGER NOT NULL, PRIMARY KEY(`audioId_Key`))");
                // Here id is an INTEGER primary key and every column is NOT NULL, matching the
                // validation entries below, where each notNull flag is true.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PandaAudioProgram` (`count` INTEGER NOT NULL, `id` INTEGER NOT NULL, `programLogo` TEXT NOT NULL, `programName` TEXT NOT NULL, `specialDesc` TEXT NOT NULL, `programDetails` TEXT NOT NULL, `visit_at` INTEGER NOT NULL, `bannerImg` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps room_master_table at one row, so running
                // creation again overwrites the hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cadcaab1e919336fddc5c58dc7d1a226')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Both tables are dropped before any callback receives the database.
                _db.execSQL("DROP TABLE IF EXISTS `AudioListened`");
                _db.execSQL("DROP TABLE IF EXISTS `PandaAudioProgram`");
                // mCallbacks may be null, in which case no callbacks are notified.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // RoomOpenHelper calls this after createAllTables, so callbacks receive a
                        // database whose tables already exist.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The database is stored in mDatabase before the invalidation tracker starts and
                // before any callback is called.
                HistoryDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Before migration steps run, any FTS content sync triggers in the file are
                // dropped.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected table layouts with the ones found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Capacity 16 matches the 16 columns listed below. In each Column the third
                // argument is the NOT NULL flag from the CREATE TABLE statement. The fourth is the
                // position in the primary key: 1 for audioId_Key and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsAudioListened = new HashMap<String, TableInfo.Column>(16);
                _columnsAudioListened.put("audioId_Key", new TableInfo.Column("audioId_Key", "INTEGER", true, 1, null, 1));
                _columnsAudioListened.put("listened_pos", new TableInfo.Column("listened_pos", "INTEGER", true, 0, null, 1));
                _columnsAudioListened.put("compere", new TableInfo.Column("compere", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                _columnsAudioListened.put("img640_640", new TableInfo.Column("img640_640", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("listenManuscript", new TableInfo.Column("listenManuscript", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("programName", new TableInfo.Column("programName", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("sourceSort", new TableInfo.Column("sourceSort", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsAudioListened.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAudioListened = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAudioListened = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAudioListened = new TableInfo("AudioListened", _columnsAudioListened, _foreignKeysAudioListened, _indicesAudioListened);
                // TableInfo.read reads the live layout from the file, and equals compares columns,
                // foreign keys and indices; this table is expected to have no foreign keys and no
                // indices.
                final TableInfo _existingAudioListened = TableInfo.read(_db, "AudioListened");
                if (! _infoAudioListened.equals(_existingAudioListened)) {
                    // Returns at the first table that differs, so a mismatch in AudioListened
                    // means PandaAudioProgram is never checked. The message prints both layouts
                    // side by side for comparison.
                    return new RoomOpenHelper.ValidationResult(false, "AudioListened(com.lansavel.pandatv.history.AudioListened).\n"
                            + " Expected:\n" + _infoAudioListened + "\n"
                            + " Found:\n" + _existingAudioListened);
                }
                // Capacity 8 covers the eight columns; only id carries primary key position 1.
                final HashMap<String, TableInfo.Column> _columnsPandaAudioProgram = new HashMap<String, TableInfo.Column>(8);
                _columnsPandaAudioProgram.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                _columnsPandaAudioProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPandaAudioProgram.put("programLogo", new TableInfo.Column("programLogo", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("programName", new TableInfo.Column("programName", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("specialDesc", new TableInfo.Column("specialDesc", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("programDetails", new TableInfo.Column("programDetails", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("visit_at", new TableInfo.Column("visit_at", "INTEGER", true, 0, null, 1));
                _columnsPandaAudioProgram.put("bannerImg", new TableInfo.Column("bannerImg", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPandaAudioProgram = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPandaAudioProgram = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPandaAudioProgram = new TableInfo("PandaAudioProgram", _columnsPandaAudioProgram, _foreignKeysPandaAudioProgram, _indicesPandaAudioProgram);
                final TableInfo _existingPandaAudioProgram = TableInfo.read(_db, "PandaAudioProgram");
                if (! _infoPandaAudioProgram.equals(_existingPandaAudioProgram)) {
                    return new RoomOpenHelper.ValidationResult(false, "PandaAudioProgram(com.lansavel.pandatv.data.model.entities.PandaAudioProgram).\n"
                            + " Expected:\n" + _infoPandaAudioProgram + "\n"
                            + " Found:\n" + _existingPandaAudioProgram);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cadcaab1e919336fddc5c58dc7d1a226", "be9d97b4a17f27399b829b6f327cdd8f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no FTS shadow tables and no views, so both maps stay empty and only the two
        // named tables are watched for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AudioListened","PandaAudioProgram");
    }

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread; the deletes, checkpoint and VACUUM below all do blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run inside one transaction. The finally block ends it even if a delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AudioListened`");
            _db.execSQL("DELETE FROM `PandaAudioProgram`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes logged pages back into the
            // main file. The cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction leaves it active, and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AudioListenedDao audioListenedDao() {
        // Fast path without locking once the DAO exists. The check is repeated under the lock, so
        // two threads racing here still create only one instance.
        if (_audioListenedDao != null) {
            return _audioListenedDao;
        } else {
            synchronized(this) {
                if(_audioListenedDao == null) {
                    _audioListenedDao = new AudioListenedDaoImpl(this);
                }
                return _audioListenedDao;
            }
        }
    }

    @Override
    public PandaAudioProgramDao pandaAudioProgramDao() {
        if (_pandaAudioProgramDao != null) {
            return _pandaAudioProgramDao;
        } else {
            synchronized(this) {
                if(_pandaAudioProgramDao == null) {
                    // The same lazy, locked creation as audioListenedDao; the stored instance is
                    // an AudioProgramDao_Impl built against this database.
                    _pandaAudioProgramDao = new AudioProgramDao_Impl(this);
                }
                return _pandaAudioProgramDao;
            }
        }
    }
}
