/*
 * Separates consecutive RecyclerView items by giving every item except the last a bottom inset.
 * The left, top and right values of outRect are not touched here.
 */
package com.sytatia.alkitabkidung.components;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels below every item except the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views that have no adapter position, such as views being removed.
        // Comparing with itemCount - 1 excludes the last item: with 5 items, positions 0 to 3 get
        // the gap and 4 does not. With no items the bound is -1, so no position matches.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
