package com.mh.xwordlib.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps padding pixels of space on every side of each item.
 */
public class PaddingDivider extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingDivider(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add padding, so gaps between items are 2 × padding and the list
        // edges get 1 ×.
        outRect.set(padding, padding, padding, padding);
    }
}
