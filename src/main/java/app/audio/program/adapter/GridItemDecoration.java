/*
 * Sets offsets for RecyclerView items by adapter position, treating positions in pairs as in a
 * grid of two columns. Even positions get sideSpacing on the left and odd positions none. The
 * first pair gets a doubled top offset. Every item gets spacing on the right and bottom.
 */
package app.audio.program.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int sideSpacing;
    public final int spacing;

    public GridItemDecoration(int sideSpacing, int spacing){
        super();
        this.sideSpacing = sideSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state){
        int adapterPosition = parent.getChildAdapterPosition(view);
        // NO_POSITION is -1, and -1 % 2 is -1 in Java, so a view no longer in the adapter counts
        // as odd and gets no left offset.
        if (adapterPosition % 2 == 0){
            outRect.left = this.sideSpacing;
        }else{
            outRect.left = 0;
        }
        if (adapterPosition == 0 || adapterPosition == 1){
            // With spacing 12, positions 0 and 1 get a top offset of 24 and every later position
            // 12.
            outRect.top = this.spacing * 2;
        }else{
            outRect.top = this.spacing;
        }
        outRect.bottom = outRect.right = this.spacing;
    }

    public final int getSideSpacing() {
        return this.sideSpacing;
    }

    public final int getSpacing() {
        return this.spacing;
    }
}
