/*
 * Sets item offsets for a RecyclerView from an edge spacing and a general spacing. Adapter
 * positions 0 and 1 get the full edge spacing on the left and every later position half of it. All
 * items get the general spacing on the right, top and bottom.
 */
package app.audio.program.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int edgeSpacing;

    public final int spacing;

    public SpacingItemDecoration(int edgeSpacing, int spacing){
        super();
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state){
        int adapterPosition = parent.getChildAdapterPosition(view);
        // With edge 30 and spacing 10, positions 0 and 1 get left 30 and position 4 gets left 15;
        // an odd edge of 25 halves to 12 by integer division, and NO_POSITION (-1) takes the
        // default half.
        switch (adapterPosition){
            case 0:
                outRect.left = this.edgeSpacing;
                break;
            case 1:
                outRect.left = this.edgeSpacing;
                break;
            default:
                outRect.left = this.edgeSpacing / 2;
                break;
        }
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        outRect.top = this.spacing;
    }

    public final int getEdgeSpacing() {
        return this.edgeSpacing;
    }

    public final int getSpacing() {
        return this.spacing;
    }
}
