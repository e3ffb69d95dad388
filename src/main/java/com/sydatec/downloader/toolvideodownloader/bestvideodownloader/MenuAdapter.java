/*
 * ArrayAdapter for the side menu: the base class fills each row's title, and getView then sets the
 * matching icon from a parallel array.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * The side menu's rows: one icon and one title each, from the two arrays in the same order.
 */
class MenuAdapter extends ArrayAdapter<String> {
    private final int[] icons;

    MenuAdapter(MainActivity activity, String[] titles, int[] icons) {
        // menu_item must contain text1 for the title and android.R.id.icon for the image.
        super(activity, R.layout.menu_item, android.R.id.text1, titles);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row and sets its title. icons must have an entry
        // for every title index.
        View row = super.getView(position, convertView, parent);
        ((ImageView) row.findViewById(android.R.id.icon)).setImageResource(this.icons[position]);
        return row;
    }
}
