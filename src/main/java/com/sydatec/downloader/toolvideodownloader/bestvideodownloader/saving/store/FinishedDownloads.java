/*
 * Keeps finished-download names newest first in memory and stores them in private preferences as a
 * single JSON array string. Every write replaces the whole stored array with the current list.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.store;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The file names of finished downloads, newest first, kept across restarts in preferences of
 * their own.
 */
public class FinishedDownloads {
    private static final String PREFS = "finished_downloads";
    private static final String KEY = "files";

    /**
     * This is the list getFiles hands out, so outside edits change it directly.
     */
    private List<String> files = new ArrayList<>();

    public FinishedDownloads() {
    }

    public static FinishedDownloads load(Context context) {
        FinishedDownloads helper = new FinishedDownloads();
        try {
            // A missing key parses as an empty array. A stored value that is not a JSON array
            // throws, is swallowed, and gives an empty list.
            JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                helper.files.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        return helper;
    }

    /**
     * The live list: callers change it and then call save.
     */
    public List<String> getFiles() {
        return files;
    }

    public void addFile(Context context, String name) {
        // Index 0 is newest; for example, [b, a] plus c gives [c, b, a]. No duplicate check is
        // made.
        files.add(0, name);
        save(context);
    }

    public void save(Context context) {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new JSONArray(files).toString()).apply();
    }

    /**
     * For the service when no list is showing: adds the name to the stored list.
     */
    public void addToStored(Context context, String name) {
        // Reloads first, so names saved through other instances are kept instead of being
        // overwritten by this object's older copy.
        files = load(context).files;
        addFile(context, name);
    }
}
