/*
 * Shows the paging load state as a list item backed by LoadStateViewHolder, in the same way as
 * RetryLoadStateAdapter. The retry callback goes to the holder factory when a holder is created,
 * and each bind passes only the current LoadState.
 */
package app.adapters;

import android.view.ViewGroup;

import app.audio.program.adapter.LoadStateViewHolder;

import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * A load-state adapter whose view holders get the retry action.
 */
public final class RetryLoadStateFooterAdapter extends LoadStateAdapter<LoadStateViewHolder> {
    public RetryLoadStateFooterAdapter(@NotNull Function0<Unit> retry) {
        Intrinsics.checkNotNullParameter(retry, "retry");
        this.retryAction = retry;
    }

    @Override
    public void onBindViewHolder(@NotNull LoadStateViewHolder holder, @NotNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        holder.bind(loadState);
    }

    @Override
    public @NotNull LoadStateViewHolder onCreateViewHolder(@NotNull ViewGroup parent, @NotNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        return LoadStateViewHolder.FACTORY.create(parent, this.retryAction);
    }

    /**
     * Assigned once in the constructor and shared by every holder the factory creates; it is
     * declared last but is set before any holder can be created.
     */
    public final Function0<Unit> retryAction;
}
