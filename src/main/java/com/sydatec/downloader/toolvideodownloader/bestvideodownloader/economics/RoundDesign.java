/*
 * TextView for layout XML that always uses the search_cornor background, white text and a 12 sp
 * size, overriding any of these set as XML attributes.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

public class RoundDesign extends AppCompatTextView {
    public RoundDesign(Context context, AttributeSet attrs){
        super(context, attrs);
        setBackground(getResources().getDrawable(R.drawable.search_cornor));
        setTextColor(Color.WHITE);
        setTextSize(12);
    }
}
