/*
 * Draws rounded corners over the visible search rows after they are drawn, grouping consecutive
 * non-header rows between headers into rounded blocks.
 */
package com.samsung.android.samsungpass.main.search;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.util.SeslRoundedCorner;

public class SearchItemDecorator extends RecyclerView.ItemDecoration {
    SeslRoundedCorner mSeslRoundedCorner;

    public SearchItemDecorator(Context context) {
        mSeslRoundedCorner = new SeslRoundedCorner(context);
    }

    /**
     * Adds nothing beyond the default drawing.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // True while the next non-header child starts a group; it begins true so the first visible
        // item row gets top corners even if its group started off screen.
        boolean categoryHasSuitableRadius = true;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int type = 0;
            int position = parent.getChildAdapterPosition(child);
            // 3: top corners, 0xc: bottom corners
            if (parent.getAdapter().getItemViewType(position) != SearchAdapter.SEARCH_ITEM_TYPE_CATEGORY) {
                if (categoryHasSuitableRadius) {
                    type |= 3;
                    categoryHasSuitableRadius = false;
                }

                if (i < count - 1
                        && parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i + 1))) == SearchAdapter.SEARCH_ITEM_TYPE_CATEGORY) {
                    type |= 0xc;
                    categoryHasSuitableRadius = true;
                }

                if (i == count - 1) {
                    type |= 0xc;
                }
            }

            // Header children keep type 0, so no corners are drawn on them. Example with visible
            // rows item, item, header, item: they get 3, 0xc, 0 and 0xf.
            mSeslRoundedCorner.setRoundedCorners(type);
            mSeslRoundedCorner.drawRoundedCorner(child, canvas);
        }
    }

}
