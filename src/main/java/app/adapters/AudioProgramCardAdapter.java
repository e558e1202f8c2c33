/*
 * Binds a paged stream of PandaAudioProgram items to BestProgramViewHolder cards in a
 * RecyclerView. The paging base class diffs pages with the shared program comparator.
 * onCreateViewHolder asks the holder factory for a holder of the view type chosen by
 * getItemViewType. onBindViewHolder then hands each holder its program, the showIndex flag, the
 * click listener and its adapter position.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;

import app.audio.program.adapter.BestProgramViewHolder;

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgramKt;
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AudioProgramCardAdapter extends PagingDataAdapter<PandaAudioProgram, BestProgramViewHolder> {
    public final boolean showIndex;
    public final @NotNull OnAudioProgramClickListener listener;

    public AudioProgramCardAdapter(boolean showIndex, @NotNull OnAudioProgramClickListener audioProgramClickListener) {
        super(PandaAudioProgramKt.getPANDA_AUDIO_PROGRAM_COMPARATOR());
        Intrinsics.checkNotNullParameter(audioProgramClickListener, "audioProgramClickListener");
        this.showIndex = showIndex;
        this.listener = audioProgramClickListener;
    }

    public final @NotNull OnAudioProgramClickListener getListener() {
        return this.listener;
    }

    public final boolean getShowIndex() {
        return this.showIndex;
    }

    @Override
    public void onBindViewHolder(@NotNull BestProgramViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PandaAudioProgram program = getItem(position);
        // getItem returns null for a placeholder slot that has not loaded yet, so such a holder is
        // not bound on this pass.
        if (program != null) {
            holder.bind(program, this.showIndex, this.listener, position);
        }
    }

    @Override
    public @NotNull BestProgramViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return BestProgramViewHolder.FACTORY.create(parent, viewType);
    }

    // The first item uses its own view type.
    @Override
    public int getItemViewType(int position) {
        // Position 0 yields TYPE_BANNER and every later position yields TYPE_ITEM;
        // onCreateViewHolder forwards that value to the factory, which picks the holder from it.
        return position == 0 ? BestProgramViewHolder.TYPE_BANNER : BestProgramViewHolder.TYPE_ITEM;
    }

}
