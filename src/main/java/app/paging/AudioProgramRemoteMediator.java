/*
 * Holds the state a paging RemoteMediator for PandaAudioProgram items, keyed by Integer pages,
 * works with: the query string, the history database, the PandaApi client and that database's
 * program DAO. The constructor rejects null arguments and fetches the DAO from the database once.
 * As a result, getAudioProgramDao returns the same DAO object every time, and that DAO belongs to
 * the database passed in.
 */
package app.paging;

import androidx.paging.LoadType;
import androidx.paging.RemoteMediator;

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.history.HistoryDatabase;
import com.lansavel.pandatv.history.PandaAudioProgramDao;
import com.lansavel.pandatv.network.PandaApi;

import androidx.paging.PagingState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NotImplementedError;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioProgramRemoteMediator extends RemoteMediator<Integer, PandaAudioProgram> {
    public AudioProgramRemoteMediator(@NotNull final String query, @NotNull final HistoryDatabase historyDatabase,
                                      @NotNull final PandaApi pandaApi) {
        super();
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(historyDatabase, "historyDatabase");
        Intrinsics.checkNotNullParameter(pandaApi, "pandaApi");
        this.query = query;
        this.historyDatabase = historyDatabase;
        this.pandaApi = pandaApi;
        // The DAO is fetched here once, not on each load, so this field stays fixed for the
        // mediator's whole life.
        this.audioProgramDao = historyDatabase.pandaAudioProgramDao();
    }

    @Override
    @Nullable
    public Object load(@NotNull final LoadType loadType, @NotNull final PagingState<Integer, PandaAudioProgram> state,
                       @NotNull final Continuation<? super RemoteMediator.MediatorResult> continuation) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    public final String query;

    public final HistoryDatabase historyDatabase;

    public final PandaApi pandaApi;

    @NotNull
    public final PandaAudioProgramDao audioProgramDao;

    @NotNull
    public final PandaAudioProgramDao getAudioProgramDao() {
        return this.audioProgramDao;
    }
}
