package app.adapters;

import android.view.ViewGroup;

import app.audio.program.adapter.LoadStateViewHolder;

import e.y.o;
import e.y.p;

import h.d1.b.c0;
import h.s0;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * A load-state adapter whose view holders get the retry action.
 */
public final class RetryLoadStateFooterAdapter extends p<LoadStateViewHolder> {
    /**
     * The retry action is stored once and handed to every view holder this adapter creates.
     */
    public RetryLoadStateFooterAdapter(@NotNull Function0<s0> retry) {
        c0.q(retry, "retry");
        this.retryAction = retry;
    }

    @Override
    public void N(@NotNull LoadStateViewHolder holder, @NotNull o loadState) {
        c0.q(holder, "holder");
        c0.q(loadState, "loadState");
        holder.bind(loadState);
    }

    @Override
    public @NotNull LoadStateViewHolder O(@NotNull ViewGroup parent, @NotNull o loadState) {
        c0.q(parent, "parent");
        c0.q(loadState, "loadState");
        // loadState is not passed on here. The holder receives it later through bind.
        return LoadStateViewHolder.FACTORY.create(parent, this.retryAction);
    }

    public final Function0<s0> retryAction;
}
