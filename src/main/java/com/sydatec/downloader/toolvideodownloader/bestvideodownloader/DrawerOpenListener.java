/*
 * Opens the main activity's navigation drawer from the start edge, which is the left in
 * left-to-right layouts and the right in right-to-left ones, when the attached view is clicked.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.Gravity;
import android.view.View;

class DrawerOpenListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerOpenListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
