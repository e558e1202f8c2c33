/*
 * Binds one audio row that comes in two layouts, a program listing or a player listing, picked by
 * the view type given to Factory.create, which both inflates the matching layout and stores that
 * value as mode. bind sets the title and routes a row click to the AudioActionHelper with the
 * audio, its position and the title view. It then compares the audio's id with the helper's
 * current audio to choose between a playing look and an idle look. In program mode the idle look
 * also shows a listening-progress label, while in player mode the playing row takes focus.
 */
package app.audio.program.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lansavel.pandatv.ui.adapters.AudioActionHelper;
import com.lansavel.playback.model.Audio;
import com.lansavel.pandatv.R;

import org.jetbrains.annotations.NotNull;

public final class AudioItemViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    public final TextView titleView;


    /**
     * Holds TYPE_PROGRAM or TYPE_PLAYER as passed by the factory; any other value skips both mode
     * branches in bind, so only the icon and mask change.
     */
    public final int mode;

    public static final int TYPE_PROGRAM = 0;

    public static final int TYPE_PLAYER = 1;

    public final Resources resources;

    public AudioItemViewHolder(@NotNull View itemView, int mode){
        super(itemView);
        this.mode = mode;
        titleView = itemView.findViewById(R.id.title);
        resources = itemView.getResources();
    }

    /**
     * Each bind sets the visibility of the icon, the mask and, in program mode, the two labels on
     * both branches, so a recycled holder that showed the playing look drops it when bound to
     * another audio. progress is read only in program mode for a row that is not the current
     * audio.
     */
    public final void bind(final int position, @NotNull final Audio audio, int progress, @NotNull final AudioActionHelper audioActionHelper){
        titleView.setText(audio.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                audioActionHelper.onAudioOptionClick(audio, position, titleView);
            }
        });

        Audio currentAudio = audioActionHelper.getCurrentAudio();
        // With no current audio the id is compared with null, which equals treats as a mismatch,
        // so every row takes the idle look.
        if (audio.getId().equals(currentAudio != null ? currentAudio.getId() : null)){
            ImageView playImageView = itemView.findViewById(com.lansavel.pandatv.R.id.playing_imageview);
            playImageView.setVisibility(View.VISIBLE);
            ImageView maskedImageView = itemView.findViewById(com.lansavel.pandatv.R.id.masked);
            maskedImageView.setVisibility(View.VISIBLE);
            // The playing indicator is loaded into the icon only on this branch; the idle branch
            // hides the icon with GONE rather than clearing the image.
            Glide.with(itemView).load(com.lansavel.pandatv.R.drawable.audio_item_playing).into(playImageView);
            if (mode == AudioItemViewHolder.TYPE_PROGRAM){
                TextView updateView = itemView.findViewById(com.lansavel.pandatv.R.id.update_info);
                // INVISIBLE keeps the space of both labels while the row is playing, so the row
                // keeps its size, whereas the idle branch uses GONE.
                updateView.setVisibility(View.INVISIBLE);
                TextView progressView = itemView.findViewById(com.lansavel.pandatv.R.id.progress);
                progressView.setVisibility(View.INVISIBLE);
            }else if (mode == AudioItemViewHolder.TYPE_PLAYER){
                // Focus moves to the current audio's row each time that row is bound in player
                // mode.
                itemView.requestFocus();
            }
        }else{
            ImageView playImageView = itemView.findViewById(com.lansavel.pandatv.R.id.playing_imageview);
            playImageView.setVisibility(View.GONE);
            ImageView maskedImageView = itemView.findViewById(com.lansavel.pandatv.R.id.masked);
            maskedImageView.setVisibility(View.INVISIBLE);
            if (mode == AudioItemViewHolder.TYPE_PROGRAM){
                TextView updateView = itemView.findViewById(com.lansavel.pandatv.R.id.update_info);
                updateView.setVisibility(View.VISIBLE);
                updateView.setVisibility(View.GONE);
                // A progress of zero or below hides the label entirely.
                if (progress <= 0){
                    TextView progressView = itemView.findViewById(com.lansavel.pandatv.R.id.progress);
                    progressView.setVisibility(View.GONE);
                }else{
                    TextView progressView = itemView.findViewById(com.lansavel.pandatv.R.id.progress);
                    progressView.setVisibility(View.VISIBLE);
                    // At 99 or more the row counts as finished and gets the finished text and
                    // colour; for example progress 40 shows the listened text followed by 40% in
                    // the unfinished colour.
                    if (progress >= 99){
                        progressView.setText("已播完");
                        progressView.setTextColor(resources.getColor(com.lansavel.pandatv.R.color.progress_finished));
                    }else{
                        progressView.setText("已听" + progress + "%");
                        progressView.setTextColor(resources.getColor(com.lansavel.pandatv.R.color.progress_unfinished));
                    }
                }
            }
        }
    }

    public final int getMode() {
        return this.mode;
    }

    public static final class Factory{
        public Factory(){
        }
        @NotNull
        public final AudioItemViewHolder create(@NotNull ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_PROGRAM? com.lansavel.pandatv.R.layout.layout_program_audio_item : com.lansavel.pandatv.R.layout.layout_player_audio_item, parent, false);
            return new AudioItemViewHolder(view, viewType);
        }
    }

}
