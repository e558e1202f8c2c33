package com.lansavel.pandatv.history;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.AudioListenedDaoImpl;
import app.history.AudioProgramDaoImpl;
import e.b0.f_2;
import e.b0.k_2;
import e.b0.w.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * volatile lets the double-checked lazy initialisation below publish a fully built object to
     * other threads.
     */
    public volatile AudioListenedDao _audioListenedDao;
    public volatile PandaAudioProgramDao _pandaAudioProgramDao;

    @Override
    public SupportSQLiteOpenHelper h(e.b0.b configuration) {
        final k_2 _openCallback = new k_2(configuration, new k_2.a_2(1) {
            // Creates both tables and records the schema identity hash.
            @Override
            public void a(final SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a rerun on an existing database leave current tables and
                // rows untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AudioListened` (`audioId_Key` INTEGER NOT NULL, `listened_pos` INTEGER NOT NULL, `compere` TEXT, `createTime` TEXT, `description` TEXT, `duration` TEXT, `id` TEXT NOT NULL, `img640_640` TEXT, `listenManuscript` TEXT, `programId` TEXT, `programName` TEXT, `sourceSort` TEXT, `tags` TEXT, `title` TEXT NOT NULL, `updateTime` TEXT, `pos` INTEGER NOT NULL, PRIMARY KEY(`audioId_Key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PandaAudioProgram` (`count` INTEGER NOT NULL, `id` INTEGER NOT NULL, `programLogo` TEXT NOT NULL, `programName` TEXT NOT NULL, `specialDesc` TEXT NOT NULL, `programDetails` TEXT NOT NULL, `visit_at` INTEGER NOT NULL, `bannerImg` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is fixed, so INSERT OR REPLACE leaves exactly one hash row however
                // often this runs. The hash must equal the first string passed after this
                // callback; a schema change has to update both.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cadcaab1e919336fddc5c58dc7d1a226')");
            }

            @Override
            public void b(final SupportSQLiteDatabase _db) {
                // Both tables are dropped before any h_4 entry receives the database.
                _db.execSQL("DROP TABLE IF EXISTS `AudioListened`");
                _db.execSQL("DROP TABLE IF EXISTS `PandaAudioProgram`");
                // h_4 may be null, in which case no entries are notified.
                if (h_4 != null) {
                    for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
                        h_4.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(final SupportSQLiteDatabase _db) {
                if (h_4 != null) {
                    for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
                        h_4.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(final SupportSQLiteDatabase _db) {
                // The database is stored in the field a before s runs and before any h_4 entry is
                // called.
                HistoryDatabase_Impl.this.a = _db;
                s(_db);
                if (h_4 != null) {
                    for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
                        h_4.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void f(final SupportSQLiteDatabase _db) {
                e.b0.w.c_2.b(_db);
            }

            // Compares the expected table layouts with the ones found in the database.
            @Override
            public k_2.b g(final SupportSQLiteDatabase _db) {
                // Sized for the 16 AudioListened columns put below.
                final HashMap<String, h_2.a_2> _columnsAudioListened = new HashMap<String, h_2.a_2>(16);
                // The third argument is true exactly for the NOT NULL columns of the CREATE
                // statement above, and the fourth is 1 only for the primary key. Keep both in step
                // with that statement.
                _columnsAudioListened.put("audioId_Key", new h_2.a_2("audioId_Key", "INTEGER", true, 1, null, 1));
                _columnsAudioListened.put("listened_pos", new h_2.a_2("listened_pos", "INTEGER", true, 0, null, 1));
                _columnsAudioListened.put("compere", new h_2.a_2("compere", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("createTime", new h_2.a_2("createTime", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("description", new h_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("duration", new h_2.a_2("duration", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("id", new h_2.a_2("id", "TEXT", true, 0, null, 1));
                _columnsAudioListened.put("img640_640", new h_2.a_2("img640_640", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("listenManuscript", new h_2.a_2("listenManuscript", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("programId", new h_2.a_2("programId", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("programName", new h_2.a_2("programName", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("sourceSort", new h_2.a_2("sourceSort", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("tags", new h_2.a_2("tags", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("title", new h_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsAudioListened.put("updateTime", new h_2.a_2("updateTime", "TEXT", false, 0, null, 1));
                _columnsAudioListened.put("pos", new h_2.a_2("pos", "INTEGER", true, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysAudioListened = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesAudioListened = new HashSet<h_2.d_2>(0);
                final h_2 _infoAudioListened = new h_2("AudioListened", _columnsAudioListened, _foreignKeysAudioListened, _indicesAudioListened);
                final h_2 _existingAudioListened = h_2.a(_db, "AudioListened");
                // On any difference the check fails at once, reporting both layouts, and the
                // second table is never compared.
                if (! _infoAudioListened.equals(_existingAudioListened)) {
                    return new k_2.b(false, "AudioListened(com.lansavel.pandatv.history.AudioListened).\n"
                            + " Expected:\n" + _infoAudioListened + "\n"
                            + " Found:\n" + _existingAudioListened);
                }
                // Sized for the 8 PandaAudioProgram columns put below.
                final HashMap<String, h_2.a_2> _columnsPandaAudioProgram = new HashMap<String, h_2.a_2>(8);
                _columnsPandaAudioProgram.put("count", new h_2.a_2("count", "INTEGER", true, 0, null, 1));
                // id is the only primary key column here, matching PRIMARY KEY(`id`) in the CREATE
                // statement.
                _columnsPandaAudioProgram.put("id", new h_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPandaAudioProgram.put("programLogo", new h_2.a_2("programLogo", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("programName", new h_2.a_2("programName", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("specialDesc", new h_2.a_2("specialDesc", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("programDetails", new h_2.a_2("programDetails", "TEXT", true, 0, null, 1));
                _columnsPandaAudioProgram.put("visit_at", new h_2.a_2("visit_at", "INTEGER", true, 0, null, 1));
                _columnsPandaAudioProgram.put("bannerImg", new h_2.a_2("bannerImg", "TEXT", true, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysPandaAudioProgram = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesPandaAudioProgram = new HashSet<h_2.d_2>(0);
                final h_2 _infoPandaAudioProgram = new h_2("PandaAudioProgram", _columnsPandaAudioProgram, _foreignKeysPandaAudioProgram, _indicesPandaAudioProgram);
                final h_2 _existingPandaAudioProgram = h_2.a(_db, "PandaAudioProgram");
                if (! _infoPandaAudioProgram.equals(_existingPandaAudioProgram)) {
                    return new k_2.b(false, "PandaAudioProgram(com.lansavel.pandatv.data.model.entities.PandaAudioProgram).\n"
                            + " Expected:\n" + _infoPandaAudioProgram + "\n"
                            + " Found:\n" + _existingPandaAudioProgram);
                }
                // Reached only when both tables matched their expected layouts.
                return new k_2.b(true, null);
            }
        }, "cadcaab1e919336fddc5c58dc7d1a226", "be9d97b4a17f27399b829b6f327cdd8f");
        final SupportSQLiteOpenHelper.b _sqliteConfig = SupportSQLiteOpenHelper.b.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public f_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the same two tables created above, with no shadow tables or views.
        return new f_2(this, _shadowTablesMap, _viewTables, "AudioListened","PandaAudioProgram");
    }

    @Override
    public void d() {
        super.a();
        final SupportSQLiteDatabase _db = super.m().getWritableDatabase();
        try {
            // Both deletes run between c and A. The finally block runs i even if a delete throws.
            super.c();
            // Neither table declares foreign keys, so the delete order is not constrained.
            _db.execSQL("DELETE FROM `AudioListened`");
            _db.execSQL("DELETE FROM `PandaAudioProgram`");
            super.A();
        } finally {
            super.i();
            _db.Z("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while one is still
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AudioListenedDao audioListenedDao() {
        // Fast path without locking. The second null check inside the lock keeps two racing
        // threads from each building an instance.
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
                    _pandaAudioProgramDao = new AudioProgramDaoImpl(this);
                }
                return _pandaAudioProgramDao;
            }
        }
    }
}
