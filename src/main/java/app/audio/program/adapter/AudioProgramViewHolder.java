/*
 * Shows one audio program as a card in a RecyclerView. Factory inflates layout_best_program_item
 * into a holder, and bind fills that holder for a given program and adapter position. bind sets
 * the title, starts a Glide image load and installs click and focus listeners that pass the
 * program, its views or the position to the given listener. Each call replaces the earlier
 * listeners, so a recycled holder reports only its latest binding.
 */
package app.audio.program.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * Program card: the image and the name, with its 1-based position before the name when showIndex
 * is set. A click opens the program; gaining focus reports the position.
 */
public class AudioProgramViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    public AudioProgramViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public void bind(@NotNull final PandaAudioProgram audioProgram, boolean showIndex,
            @NotNull final OnAudioProgramClickListener audioProgramClickListener, final int position) {
        final ImageView imageView = itemView.findViewById(R.id.program_image);
        final TextView titleView = itemView.findViewById(R.id.title);
        // With showIndex and position 0 the title reads "1. " before the name; position 9 gives
        // "10. ".
        titleView.setText(showIndex ? (position + 1) + ". " + audioProgram.getProgramName() : audioProgram.getProgramName());
        // Glide shows ic_menu_gallery until the logo arrives, and loading into this image view
        // replaces any earlier request on it, so a recycled card does not keep the previous
        // program's image.
        Glide.with(itemView).load(getImageUrl(audioProgram)).placeholder(R.drawable.ic_menu_gallery).into(imageView);
        itemView.setOnClickListener(view -> audioProgramClickListener.onProgramClick(audioProgram, imageView, titleView));
        itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // The position captured at bind time is reported; losing focus reports nothing.
                audioProgramClickListener.onItemFocused(position);
            }
        });
    }

    @NotNull
    public String getImageUrl(@NotNull PandaAudioProgram audioProgram) {
        return audioProgram.getProgramLogo();
    }

    public static final class Factory {
        @NotNull
        public final AudioProgramViewHolder create(@NotNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself; parent still
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_best_program_item, parent, false);
            return new AudioProgramViewHolder(view);
        }
    }
}
