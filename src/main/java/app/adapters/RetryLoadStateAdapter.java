/*
 * Shows the paging load state as a list item backed by AudioLoadStateViewHolder. The retry
 * callback is handed to the holder factory once, when a holder is created. Binding passes only the
 * current LoadState, so a recycled holder keeps the retry action it was built with.
 */
package app.adapters;

import android.view.ViewGroup;

import app.audio.program.adapter.AudioLoadStateViewHolder;

import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class RetryLoadStateAdapter extends LoadStateAdapter<AudioLoadStateViewHolder> {

    /**
     * The same callback is given to every holder this adapter creates; the adapter never invokes
     * it itself.
     */
    public final Function0<Unit> retryAction;

    public RetryLoadStateAdapter(final @NotNull Function0<Unit> retry) {
        super();
        Intrinsics.checkNotNullParameter(retry, "retry");
        this.retryAction = retry;
    }

    @Override
    public void onBindViewHolder(final @NotNull AudioLoadStateViewHolder viewHolder, final @NotNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        viewHolder.bind(loadState);
    }

    @Override
    public @NotNull AudioLoadStateViewHolder onCreateViewHolder(final @NotNull ViewGroup viewGroup, final @NotNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        return AudioLoadStateViewHolder.FACTORY.create(viewGroup, this.retryAction);
    }
}
