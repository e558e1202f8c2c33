/*
 * Binds a paged stream of PandaAudioProgram items to AudioProgramViewHolder rows. Items are diffed
 * with the shared program comparator given to the paging base class. Each bound row receives its
 * program, the showIndex flag, the click listener and its adapter position. There is no
 * getItemViewType override here, so every row has the default view type.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;

import app.audio.program.adapter.AudioProgramViewHolder;

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgramKt;
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AudioProgramListAdapter extends PagingDataAdapter<PandaAudioProgram, AudioProgramViewHolder> {
    public final boolean showIndex;
    public final @NotNull OnAudioProgramClickListener listener;

    public AudioProgramListAdapter(boolean showIndex, @NotNull OnAudioProgramClickListener audioProgramClickListener) {
        super(PandaAudioProgramKt.getPANDA_AUDIO_PROGRAM_COMPARATOR());
        Intrinsics.checkNotNullParameter(audioProgramClickListener, "audioProgramClickListener");
        this.showIndex = showIndex;
        listener = audioProgramClickListener;
    }

    public final boolean getShowIndex() {
        return this.showIndex;
    }

    public final @NotNull OnAudioProgramClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(@NotNull AudioProgramViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Null marks a placeholder that has not loaded yet; the holder is skipped on this pass.
        PandaAudioProgram audioProgram = getItem(position);
        if (audioProgram != null) {
            holder.bind(audioProgram, showIndex, this.listener, position);
        }
    }

    @Override
    public @NotNull AudioProgramViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view type is not passed on, so the factory builds one kind of row for all positions.
        return AudioProgramViewHolder.FACTORY.create(parent);
    }
}
