/*
 * Room DAO for the PandaAudioProgram table. It inserts or replaces a program, deletes by id, and
 * reads all rows with the latest visit first, either as one list in a coroutine or page by page
 * through a PagingSource. Writes run inside a transaction on the database held in __db, and reads
 * map each cursor row to a new PandaAudioProgram by column name. The two statement adapters are
 * built once in the constructor and reused by every insert and delete.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.history.PandaAudioProgramDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AudioProgramDao_Impl implements PandaAudioProgramDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PandaAudioProgram> __insertionAdapterOfPandaAudioProgram;

  public final EntityDeletionOrUpdateAdapter<PandaAudioProgram> __deletionAdapterOfPandaAudioProgram;

  public AudioProgramDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
    this.__insertionAdapterOfPandaAudioProgram = new EntityInsertionAdapter<PandaAudioProgram>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PandaAudioProgram` (`count`,`id`,`programLogo`,`programName`,`specialDesc`,`programDetails`,`visit_at`,`bannerImg`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PandaAudioProgram entity) {
        // Bind positions 1 to 8 follow the column list in the query; changing one without the
        // other stores values in the wrong columns.
        statement.bindLong(1, entity.getCount());
        statement.bindLong(2, entity.getId());
        // Nullable text columns are bound as SQL NULL instead of passing null to bindString.
        if (entity.getProgramLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProgramLogo());
        }
        if (entity.getProgramName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProgramName());
        }
        if (entity.getSpecialDesc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSpecialDesc());
        }
        if (entity.getProgramDetails() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProgramDetails());
        }
        statement.bindLong(7, entity.getVisitTime());
        if (entity.getBannerImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBannerImg());
        }
      }
    };
    // The delete matches on id only, so the other fields of the passed program are ignored.
    this.__deletionAdapterOfPandaAudioProgram = new EntityDeletionOrUpdateAdapter<PandaAudioProgram>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PandaAudioProgram` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PandaAudioProgram entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final PandaAudioProgram audioProgram,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable in a transaction context away from the
    // calling thread. The explicit begin, success and end steps roll the insert back if it throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPandaAudioProgram.insert(audioProgram);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran, so an exception before it
          // rolls the change back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PandaAudioProgram program,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and runs the DELETE; a program with no matching row changes
          // nothing.
          __deletionAdapterOfPandaAudioProgram.handle(program);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllPrograms(final Continuation<? super List<PandaAudioProgram>> $completion) {
    final String _sql = "SELECT * FROM PandaAudioProgram ORDER by visit_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PandaAudioProgram>>() {
      @Override
      public List<PandaAudioProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProgramLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "programLogo");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
          final int _cursorIndexOfSpecialDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDesc");
          final int _cursorIndexOfProgramDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "programDetails");
          final int _cursorIndexOfVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visit_at");
          final int _cursorIndexOfBannerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImg");
          // Sized from the cursor's row count; an empty table gives an empty list, never null.
          final List<PandaAudioProgram> _result = new ArrayList<PandaAudioProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PandaAudioProgram _item;
            _item = new PandaAudioProgram();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProgramLogo;
            // getString returns null for a NULL column, and the setter receives that null as is.
            _tmpProgramLogo = _cursor.getString(_cursorIndexOfProgramLogo);
            _item.setProgramLogo(_tmpProgramLogo);
            final String _tmpProgramName;
            _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
            _item.setProgramName(_tmpProgramName);
            final String _tmpSpecialDesc;
            _tmpSpecialDesc = _cursor.getString(_cursorIndexOfSpecialDesc);
            _item.setSpecialDesc(_tmpSpecialDesc);
            final String _tmpProgramDetails;
            _tmpProgramDetails = _cursor.getString(_cursorIndexOfProgramDetails);
            _item.setProgramDetails(_tmpProgramDetails);
            final long _tmpVisitTime;
            _tmpVisitTime = _cursor.getLong(_cursorIndexOfVisitTime);
            _item.setVisitTime(_tmpVisitTime);
            final String _tmpBannerImg;
            _tmpBannerImg = _cursor.getString(_cursorIndexOfBannerImg);
            _item.setBannerImg(_tmpBannerImg);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally runs even when mapping
          // throws, so the query object goes back to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, PandaAudioProgram> getAllProgramsFactory() {
    final String _sql = "SELECT * FROM PandaAudioProgram ORDER by visit_at DESC";
    // Acquired once here and shared by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PandaAudioProgram>() {
      @Override
      public LimitOffsetDataSource<PandaAudioProgram> create() {
        // Naming the table lets the data source watch it, so any write to PandaAudioProgram
        // invalidates the loaded pages and the pager reloads.
        return new LimitOffsetDataSource<PandaAudioProgram>(__db, _statement, false, "PandaAudioProgram") {
          @Override
          public List<PandaAudioProgram> convertRows(final Cursor cursor) {
            // Same row mapping as getAllPrograms, applied to the cursor of each page.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfProgramLogo = CursorUtil.getColumnIndexOrThrow(cursor, "programLogo");
            final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(cursor, "programName");
            final int _cursorIndexOfSpecialDesc = CursorUtil.getColumnIndexOrThrow(cursor, "specialDesc");
            final int _cursorIndexOfProgramDetails = CursorUtil.getColumnIndexOrThrow(cursor, "programDetails");
            final int _cursorIndexOfVisitTime = CursorUtil.getColumnIndexOrThrow(cursor, "visit_at");
            final int _cursorIndexOfBannerImg = CursorUtil.getColumnIndexOrThrow(cursor, "bannerImg");
            final List<PandaAudioProgram> _result = new ArrayList<PandaAudioProgram>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PandaAudioProgram _item;
              _item = new PandaAudioProgram();
              final int _tmpCount;
              _tmpCount = cursor.getInt(_cursorIndexOfCount);
              _item.setCount(_tmpCount);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpProgramLogo;
              _tmpProgramLogo = cursor.getString(_cursorIndexOfProgramLogo);
              _item.setProgramLogo(_tmpProgramLogo);
              final String _tmpProgramName;
              _tmpProgramName = cursor.getString(_cursorIndexOfProgramName);
              _item.setProgramName(_tmpProgramName);
              final String _tmpSpecialDesc;
              _tmpSpecialDesc = cursor.getString(_cursorIndexOfSpecialDesc);
              _item.setSpecialDesc(_tmpSpecialDesc);
              final String _tmpProgramDetails;
              _tmpProgramDetails = cursor.getString(_cursorIndexOfProgramDetails);
              _item.setProgramDetails(_tmpProgramDetails);
              final long _tmpVisitTime;
              _tmpVisitTime = cursor.getLong(_cursorIndexOfVisitTime);
              _item.setVisitTime(_tmpVisitTime);
              final String _tmpBannerImg;
              _tmpBannerImg = cursor.getString(_cursorIndexOfBannerImg);
              _item.setBannerImg(_tmpBannerImg);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }
}
