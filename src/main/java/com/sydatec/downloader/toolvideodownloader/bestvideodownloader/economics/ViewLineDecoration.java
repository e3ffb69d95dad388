/*
 * Same spacing rule as BlackDividerDecoration, used by createViewLineDecoration with the viewline
 * drawable: a fixed top and bottom padding per item.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

final class ViewLineDecoration extends DividerItemDecoration {

    final Context context;

    ViewLineDecoration(Context context, int orientation, Context context1) {
        super(context, orientation);
        this.context = context1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounding up means a fractional result such as 5.25 px becomes 6 px, so the gap is never
        // smaller than 4 sp.
        int pixels = (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, context.getResources().getDisplayMetrics())
        );
        outRect.top = outRect.bottom = pixels;
    }
}
