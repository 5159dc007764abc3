/*
 * Gives every RecyclerView cell the same inset on all four sides, half the requested spacing, so
 * the insets of two neighbouring cells add up to the full gap; outer edges of the grid get only
 * the half.
 */
package com.sytatia.alkitabkidung.components;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: half of the given pixels on every side of each cell, so neighbouring
 * cells are the full amount apart.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public GridItemDecoration(int space) {
        // Integer halving drops an odd remainder: space 9 gives 4 per side, so neighbours end up 8
        // px apart, not 9.
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
