/*
 * Sets horizontal and vertical offsets for RecyclerView items from two spacings. Adapter positions
 * 0 and 1 get the full edge spacing on the left and half the inner spacing on the right. Every
 * later position gets half the edge spacing on the left and the full inner spacing on the right.
 * Top and bottom always get the inner spacing.
 */
package app.audio.program.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    public final int edgeSpacing;

    public final int innerSpacing;

    public EdgeItemDecoration(int edgeSpacing, int innerSpacing){
        super();
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state){
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Case 2 gives the same offsets as the default, which also catches NO_POSITION (-1) for a
        // view no longer in the adapter; with edge 40 and inner 20, positions 0 and 1 get left 40
        // and right 10, while position 5 gets left 20 and right 20, and odd spacings round down
        // when halved.
        switch (adapterPosition){
            case 0:
                outRect.left = this.edgeSpacing;
                outRect.right = this.innerSpacing / 2;
                break;
            case 1:
                outRect.left = this.edgeSpacing;
                outRect.right = this.innerSpacing / 2;
                break;
            case 2:
                outRect.left = this.edgeSpacing / 2;
                outRect.right = this.innerSpacing;
                break;
            default:
                outRect.left = this.edgeSpacing / 2;
                outRect.right = this.innerSpacing;
                break;
        }
        outRect.top = outRect.bottom = this.innerSpacing;
    }

    public final int getEdgeSpacing() {
        return this.edgeSpacing;
    }

    public final int getInnerSpacing() {
        return this.innerSpacing;
    }
}
