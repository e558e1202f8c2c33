/*
 * Variant of AudioProgramViewHolder for a list that mixes wide banner items with regular program
 * tiles. The factory picks the layout from the view type and records whether the holder is a
 * banner. bind sets the image and title widths for that kind of item before handing the rest of
 * the binding to the base class. getImageUrl is overridden to choose the banner image for banners
 * and the program logo otherwise.
 */
package app.audio.program.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansavel.pandatv.R;
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram;
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener;

import org.jetbrains.annotations.NotNull;

public final class BestProgramViewHolder extends AudioProgramViewHolder {
    /**
     * True only for holders created with TYPE_BANNER, and fixed for the holder's life, since the
     * factory also picked the banner layout for it.
     */
    public final boolean banner;

    public static final Factory FACTORY = new Factory();
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ITEM = 1;

    public BestProgramViewHolder(@NotNull View itemView, boolean banner){
        super(itemView);
        this.banner = banner;
    }

    public final boolean isBanner() {
        return this.banner;
    }

    @Override
    public void bind(@NotNull PandaAudioProgram audioProgram, boolean showIndex, @NotNull OnAudioProgramClickListener audioProgramClickListener, int position){
        if (banner){
            Resources resources = itemView.getResources();
            // 396 dp is converted to pixels with the screen density and truncated by the int cast,
            // so a density of 2.0 gives 792 px and 1.5 gives 594 px; image and title share the
            // width so the title lines up under the image.
            int width = (int) (396 * resources.getDisplayMetrics().density);
            ImageView programImageView = itemView.findViewById(R.id.program_image);
            programImageView.getLayoutParams().width = width;
            TextView titleView = itemView.findViewById(R.id.title);
            titleView.getLayoutParams().width = width;
        }else{
            Resources resources = itemView.getResources();
            // Regular tiles use 178 dp, for example 267 px at a density of 1.5.
            int width = (int) (178 * resources.getDisplayMetrics().density);
            ImageView programImageView = itemView.findViewById(R.id.program_image);
            programImageView.getLayoutParams().width = width;
            TextView titleView = itemView.findViewById(R.id.title);
            titleView.getLayoutParams().width = width;
        }
        // The widths are written into the existing layout params before the base binding runs, so
        // both kinds of item reach the shared binding already sized.
        super.bind(audioProgram, showIndex, audioProgramClickListener, position);
    }

    @Override
    @NotNull
    public String getImageUrl(@NotNull PandaAudioProgram audioProgram){
        // Banners take the banner image and every other item the program logo.
        return banner? audioProgram.getBannerImg() : audioProgram.getProgramLogo();
    }

    public static final class Factory{
        public Factory(){
        }

        @NotNull
        public final BestProgramViewHolder create(@NotNull ViewGroup parent, int viewType){
            // Only TYPE_BANNER selects the banner layout; any other view type gets the regular
            // item layout and a holder with banner set to false.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == BestProgramViewHolder.TYPE_BANNER? R.layout.layout_best_program_banner_item : R.layout.layout_best_program_item, parent, false);
            boolean banner = viewType == BestProgramViewHolder.TYPE_BANNER;
            return new BestProgramViewHolder(view, banner);
        }
    }

}
