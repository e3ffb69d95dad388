/*
 * ListView that grows to the full height of its items, for use inside a scrolling parent where the
 * list itself must not scroll.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NoScrolling extends ListView {
    public NoScrolling(Context context) {
        super(context);
    }

    public NoScrolling(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public NoScrolling(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest size a MeasureSpec can hold (Integer.MAX_VALUE >> 2),
        // so that the list measures all of its items.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height is opened up.
        super.onMeasure(widthMeasureSpec, expandSpec);
        // Set the measured height explicitly so the whole list is shown without scrolling.
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams is null until the view has a parent, so this relies on the list already
        // being placed in a layout. Copying the measured height into the params makes the parent
        // size the list to it on later passes.
        params.height = getMeasuredHeight();
    }
}
