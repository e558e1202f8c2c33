package app.adapters;

import android.view.ViewGroup;

import app.audio.program.adapter.AudioLoadStateViewHolder;

import e.y.o;
import e.y.p;

import h.d1.b.c0;
import h.s0;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Every view holder this adapter creates shares the single retry action given to the constructor.
 */
public final class RetryLoadStateAdapter extends p<AudioLoadStateViewHolder> {

    public final Function0<s0> retryAction;

    public RetryLoadStateAdapter(final @NotNull Function0<s0> function0) {
        super();
        c0.q(function0, "retry");
        this.retryAction = function0;
    }

    @Override
    public void N(final @NotNull AudioLoadStateViewHolder viewHolder, final @NotNull o loadState) {
        c0.q(viewHolder, "holder");
        c0.q(loadState, "loadState");
        viewHolder.bind(loadState);
    }

    @Override
    public @NotNull AudioLoadStateViewHolder O(final @NotNull ViewGroup viewGroup, final @NotNull o loadState) {
        c0.q(viewGroup, "parent");
        c0.q(loadState, "loadState");
        // loadState is not handed to the factory. The holder only receives it later through bind.
        return AudioLoadStateViewHolder.FACTORY.create(viewGroup, this.retryAction);
    }
}
