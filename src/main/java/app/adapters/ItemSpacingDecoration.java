/*
 * Sets per-item gaps for a RecyclerView laid out in rows of five. Every item gets zero top and
 * left offsets. It gets a bottom gap except at adapter positions 25 to 29, and a right gap except
 * on the last item of each row of five.
 */
package app.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int rightSpacing;

    public final int bottomSpacing;

    public ItemSpacingDecoration(int rightSpacing, int bottomSpacing) {
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
            @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // Positions 25 to 29 form the sixth row of five and get no bottom gap, while positions 24
        // and 30 still get bottomSpacing.
        if (position >= 25 && position < 30) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = this.bottomSpacing;
        }

        // Positions 4, 9, 14 and so on (counting from 0) end each row of five and get no right gap.
        if (++position % 5 == 0) {
            outRect.right = 0;
        } else {
            outRect.right = this.rightSpacing;
        }

        outRect.left = 0;
    }

    public final int getRightSpacing() {
        return this.rightSpacing;
    }

    public final int getBottomSpacing() {
        return this.bottomSpacing;
    }
}
