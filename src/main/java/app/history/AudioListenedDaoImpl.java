/*
 * Implements AudioListenedDao's suspend functions over one RoomDatabase. Each method hands a
 * Callable and the caller's Continuation to CoroutinesRoom.execute and returns whatever that call
 * returns. The three write statements are built once in the constructor: an INSERT OR REPLACE
 * adapter, a delete-by-key adapter and a shared delete-by-program statement. Every write runs
 * inside a transaction that commits only if the statement returned normally. Reads build a fresh
 * RoomSQLiteQuery on each call, find cursor columns by name and rebuild the embedded Audio row by
 * row. The insert SQL's column order must match the bind indexes, and the column names read back
 * must match the entity's columns.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavel.pandatv.history.AudioListenedDao;
import com.lansavel.playback.model.Audio;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AudioListenedDaoImpl implements AudioListenedDao {
    /**
     * Every callable below runs its transactions and queries against this one database.
     */
    public final RoomDatabase database;

    /**
     * Turns an entity into the sixteen parameters of the insert SQL. Room prepares the statement
     * from createQuery and reuses it across inserts.
     */
    public final EntityInsertionAdapter<AudioListened> insertionAdapter;

    /**
     * Binds only the primary key, so deleting needs nothing from the item but its audioIdKey.
     */
    public final EntityDeletionOrUpdateAdapter<AudioListened> deletionAdapter;

    /**
     * A single delete statement shared by every deleteByProgramId call. Each use acquires it first
     * and releases it afterwards.
     */
    public final SharedSQLiteStatement deleteByProgramIdStatement;

    public AudioListenedDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AudioListened>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row with an existing audioId_Key replace the stored
                // one, so saving a history entry again updates its listened_pos instead of failing
                // on the primary key. The sixteen columns are listed in the order bind numbers
                // them.
                return "INSERT OR REPLACE INTO `AudioListened` (`audioId_Key`,`listened_pos`,`compere`,`createTime`,`description`,`duration`,`id`,`img640_640`,`listenManuscript`,`programId`,`programName`,`sourceSort`,`tags`,`title`,`updateTime`,`pos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                     AudioListened value) {
                // Indexes 1 and 2 hold the entity's own columns. Indexes 3 to 16 hold the embedded
                // Audio, in the order of the column list.
                stmt.bindLong(1, (long)value.getAudioIdKey());
                stmt.bindLong(2, (long)value.getListenedPos());
                Audio _tmpAudio = value.getAudio();
                // Each nullable Audio string is bound as SQL NULL when null, because SQLite's
                // bindString does not accept a null value.
                if (_tmpAudio != null) {
                    String _tmpCompere = _tmpAudio.getCompere();
                    if (_tmpCompere == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmpCompere);
                    }
                    String _tmpCreateTime = _tmpAudio.getCreateTime();
                    if (_tmpCreateTime == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmpCreateTime);
                    }
                    String _tmpDescription = _tmpAudio.getDescription();
                    if (_tmpDescription == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpDescription);
                    }
                    String _tmpDuration = _tmpAudio.getDuration();
                    if (_tmpDuration == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpDuration);
                    }
                    String _tmpId = _tmpAudio.getId();
                    if (_tmpId == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpId);
                    }
                    String _tmpImg640_640 = _tmpAudio.getImg640_640();
                    if (_tmpImg640_640 == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpImg640_640);
                    }
                    String _tmpListenManuscript = _tmpAudio.getListenManuscript();
                    if (_tmpListenManuscript == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpListenManuscript);
                    }
                    String _tmpProgramId = _tmpAudio.getProgramId();
                    if (_tmpProgramId == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpProgramId);
                    }
                    String _tmpProgramName = _tmpAudio.getProgramName();
                    if (_tmpProgramName == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpProgramName);
                    }
                    String _tmpSourceSort = _tmpAudio.getSourceSort();
                    if (_tmpSourceSort == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpSourceSort);
                    }
                    String _tmpTags = _tmpAudio.getTags();
                    if (_tmpTags == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpTags);
                    }
                    String _tmpTitle = _tmpAudio.getTitle();
                    if (_tmpTitle == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpTitle);
                    }
                    String _tmpUpdateTime = _tmpAudio.getUpdateTime();
                    if (_tmpUpdateTime == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpUpdateTime);
                    }
                    // pos is an int, so whenever an Audio is present it is always written as a
                    // number, never NULL.
                    stmt.bindLong(16, (long)_tmpAudio.getPos());
                } else {
                    // Without an Audio, all fourteen embedded columns, pos included, are written
                    // as NULL. That all-NULL pattern is what the read methods take to mean no
                    // Audio.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AudioListened>(__db) {
            @Override
            public String createQuery() {
                // Matches on the primary key alone. The item's listened_pos and Audio fields play
                // no part in which row is removed.
                return "DELETE FROM `AudioListened` WHERE `audioId_Key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                     AudioListened value) {
                stmt.bindLong(1, (long)value.getAudioIdKey());
            }
        };
        this.deleteByProgramIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite compares column names without regard to case, so programID here names the
                // programId column.
                final String _query = "DELETE FROM AudioListened where programID = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final AudioListened[]  items,
                                      Continuation<? super Unit> $completion) {
        // The true flag marks this work as transactional for CoroutinesRoom. The Callable still
        // opens and ends the transaction itself.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if every insert returned normally. The
                // finally block ends the transaction on every path.
                AudioListenedDaoImpl.this.database.beginTransaction();
                try {
                    // All items go in one transaction, so an exception on any item rolls back the
                    // ones already inserted. An empty array runs no insert, and the transaction
                    // commits with nothing changed.
                    insertionAdapter.insert(items);
                    AudioListenedDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final AudioListened  item,
                                   Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // As in insertAll, setTransactionSuccessful follows only a delete that did not
                // throw, and endTransaction always runs.
                database.beginTransaction();
                try {
                    // Removes at most one row, found by its key. A key with no row deletes nothing
                    // and does not throw.
                    deletionAdapter.handle(item);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(final String id,
                                    Continuation<? super AudioListened> $completion) {
        // Looks up rows by the Audio's id column and keeps only the first in ascending pos order.
        // The ORDER BY decides which row is returned when several share that id.
        final String _sql = "SELECT * FROM AudioListened where id = ? ORDER BY pos";
        // The query is acquired with one bind slot. It is released in the finally block after the
        // cursor is closed, on every path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Since `id = NULL` is never true in SQL, no row matches
        // and the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Links the query to coroutine cancellation, so cancelling the caller can stop a running
        // query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a plain read, run without an enclosing transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<AudioListened>() {
            @Override
            public AudioListened call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are found by column name, so the column order of SELECT * does not
                    // matter. A missing column throws instead of returning -1.
                    final int _cursorIndexOfAudioIdKey = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId_Key");
                    final int _cursorIndexOfListenedPos = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_pos");
                    final int _cursorIndexOfCompere = CursorUtil.getColumnIndexOrThrow(_cursor, "compere");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImg640640 = CursorUtil.getColumnIndexOrThrow(_cursor, "img640_640");
                    final int _cursorIndexOfListenManuscript = CursorUtil.getColumnIndexOrThrow(_cursor, "listenManuscript");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
                    final int _cursorIndexOfSourceSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSort");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                    final AudioListened _result;
                    // Only the first row is mapped. An empty result returns null rather than
                    // throwing.
                    if(_cursor.moveToFirst()) {
                        final int _tmpAudioIdKey;
                        _tmpAudioIdKey = _cursor.getInt(_cursorIndexOfAudioIdKey);
                        final int _tmpListenedPos;
                        _tmpListenedPos = _cursor.getInt(_cursorIndexOfListenedPos);
                        final Audio _tmpAudio;
                        // The Audio is rebuilt unless all fourteen embedded columns are NULL, the
                        // state the insert adapter writes when there is no Audio. A single
                        // non-NULL column is enough to build one, with the other strings left
                        // null.
                        if (! (_cursor.isNull(_cursorIndexOfCompere) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImg640640) && _cursor.isNull(_cursorIndexOfListenManuscript) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfProgramName) && _cursor.isNull(_cursorIndexOfSourceSort) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfPos))) {
                            final String _tmpCompere;
                            _tmpCompere = _cursor.getString(_cursorIndexOfCompere);
                            final String _tmpCreateTime;
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                            final String _tmpDescription;
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            final String _tmpDuration;
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final String _tmpImg640_640;
                            _tmpImg640_640 = _cursor.getString(_cursorIndexOfImg640640);
                            final String _tmpListenManuscript;
                            _tmpListenManuscript = _cursor.getString(_cursorIndexOfListenManuscript);
                            final String _tmpProgramId;
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                            final String _tmpProgramName;
                            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                            final String _tmpSourceSort;
                            _tmpSourceSort = _cursor.getString(_cursorIndexOfSourceSort);
                            final String _tmpTags;
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final String _tmpUpdateTime;
                            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                            final int _tmpPos;
                            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
                            _tmpAudio = new Audio(_tmpCompere,_tmpCreateTime,_tmpDescription,_tmpDuration,_tmpId,_tmpImg640_640,_tmpListenManuscript,_tmpProgramId,_tmpProgramName,_tmpSourceSort,_tmpTags,_tmpTitle,_tmpUpdateTime,_tmpPos);
                        }  else  {
                            _tmpAudio = null;
                        }
                        _result = new AudioListened(_tmpAudioIdKey,_tmpListenedPos,_tmpAudio);
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and then releasing the query returns the query to
                    // RoomSQLiteQuery's shared pool. Both steps run on success and on exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByProgramId(final String  programId,
                                           Continuation<? super  List<AudioListened>> $completion) {
        // Returns one program's rows in ascending pos order. When nothing matches, including a
        // null programId bound as NULL, the result is an empty list, never null.
        final String _sql = "SELECT * FROM AudioListened where programId = ? ORDER BY pos";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (programId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, programId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: like findById, this read runs without an enclosing transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<AudioListened>>() {
            @Override
            public List<AudioListened> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAudioIdKey = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId_Key");
                    final int _cursorIndexOfListenedPos = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_pos");
                    final int _cursorIndexOfCompere = CursorUtil.getColumnIndexOrThrow(_cursor, "compere");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImg640640 = CursorUtil.getColumnIndexOrThrow(_cursor, "img640_640");
                    final int _cursorIndexOfListenManuscript = CursorUtil.getColumnIndexOrThrow(_cursor, "listenManuscript");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
                    final int _cursorIndexOfSourceSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSort");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                    // The list is sized to the cursor's row count, so adding every row needs no
                    // regrowth. For example, 12 matching rows give capacity 12.
                    final List<AudioListened> _result = new ArrayList<AudioListened>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, in the query's pos order.
                    while(_cursor.moveToNext()) {
                        final AudioListened _item;
                        final int _tmpAudioIdKey;
                        _tmpAudioIdKey = _cursor.getInt(_cursorIndexOfAudioIdKey);
                        final int _tmpListenedPos;
                        _tmpListenedPos = _cursor.getInt(_cursorIndexOfListenedPos);
                        final Audio _tmpAudio;
                        // Same rule as in findById: an Audio is built unless every embedded column
                        // in this row is NULL.
                        if (! (_cursor.isNull(_cursorIndexOfCompere) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImg640640) && _cursor.isNull(_cursorIndexOfListenManuscript) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfProgramName) && _cursor.isNull(_cursorIndexOfSourceSort) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfPos))) {
                            final String _tmpCompere;
                            _tmpCompere = _cursor.getString(_cursorIndexOfCompere);
                            final String _tmpCreateTime;
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                            final String _tmpDescription;
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            final String _tmpDuration;
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final String _tmpImg640_640;
                            _tmpImg640_640 = _cursor.getString(_cursorIndexOfImg640640);
                            final String _tmpListenManuscript;
                            _tmpListenManuscript = _cursor.getString(_cursorIndexOfListenManuscript);
                            final String _tmpProgramId;
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                            final String _tmpProgramName;
                            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
                            final String _tmpSourceSort;
                            _tmpSourceSort = _cursor.getString(_cursorIndexOfSourceSort);
                            final String _tmpTags;
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final String _tmpUpdateTime;
                            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                            final int _tmpPos;
                            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
                            _tmpAudio = new Audio(_tmpCompere,_tmpCreateTime,_tmpDescription,_tmpDuration,_tmpId,_tmpImg640_640,_tmpListenManuscript,_tmpProgramId,_tmpProgramName,_tmpSourceSort,_tmpTags,_tmpTitle,_tmpUpdateTime,_tmpPos);
                        }  else  {
                            _tmpAudio = null;
                        }
                        _item = new AudioListened(_tmpAudioIdKey,_tmpListenedPos,_tmpAudio);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on every path, so neither the cursor nor the pooled query is left open
                    // after an exception while mapping.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByProgramId(final String  programId,
                                             Continuation<? super Unit> $completion) {
        // Binding happens before the transaction opens, and only the delete itself runs inside it.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared statement, and the release in the finally block
                // below returns it.
                final SupportSQLiteStatement _stmt = deleteByProgramIdStatement.acquire();
                int _argIndex = 1;
                // A null programId is bound as NULL, which matches no row, so the call deletes
                // nothing.
                if (programId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, programId);
                }
                // A failed delete leaves setTransactionSuccessful unreached, so endTransaction
                // rolls the transaction back and the exception reaches the caller.
                database.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only if the update did not throw.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Runs after endTransaction on every path, including a failed update, so the
                    // statement is handed back each time.
                    deleteByProgramIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
