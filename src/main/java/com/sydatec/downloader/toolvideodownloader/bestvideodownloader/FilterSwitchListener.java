/*
 * Stores the state of the filter switch in shared preferences each time the user flips it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.SharedPreferences;

import com.suke.widget.SwitchButton;

class FilterSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final MainActivity activity;
    final SharedPreferences preferences;

    FilterSwitchListener(final MainActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The key comes from a string resource, so code reading this setting must use the same
        // resource; apply() updates memory at once and writes to disk in the background.
        preferences
                .edit()
                .putBoolean(activity.getString(R.string.filter_on), isChecked)
                .apply();
    }
}
