/*
 * Loads the saved addresses from the "bookmarks" preferences, stored as one newline-joined string,
 * shows them in a ListView, and writes the whole list back each time one is added. The ListView's
 * adapter wraps the urls list itself, so adding to urls and calling notifyDataSetChanged is enough
 * to show a new row. Both a list tap and the add button go through MainActivity's BrowserManager,
 * which either loads an address or reports the current one.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.ActivityFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Bookmarks panel: the saved addresses and one button that saves the page the browser shows.
 * A tap shows the browser and loads the address.
 */
public class BookmarksFragment extends ActivityFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String PREFS = "bookmarks";
    private static final String KEY = "urls";

    /**
     * The adapter shows this list directly, so a row position is an index into it.
     */
    private List<String> urls = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmarks, container, false);
        // An empty string means no bookmarks are stored.
        String all = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        // Without this check, "" would split into a single empty entry.
        if (!all.isEmpty()) {
            this.urls.addAll(Arrays.asList(all.split("\n")));
        }
        ListView list = (ListView) view.findViewById(R.id.bookmarkList);
        this.adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, this.urls);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.addBookmark).setOnClickListener(this);
        return view;
    }

    /**
     * Bookmarks the address the browser window shows; nothing happens without one or when it is
     * already saved.
     */
    @Override
    public void onClick(View v) {
        String url = getMainActivity().getBrowserManager().getCurrentUrl();
        // contains keeps the list free of duplicates. It matches exact strings, so "a.com/" and
        // "a.com" count as two entries.
        if (url == null || this.urls.contains(url)) {
            return;
        }
        this.urls.add(url);
        this.adapter.notifyDataSetChanged();
        // The full list is rewritten every time, joined by newlines; apply writes to disk in the
        // background.
        getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, android.text.TextUtils.join("\n", this.urls)).apply();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches urls because the adapter wraps that same list.
        String url = this.urls.get(position);
        getMainActivity().getBrowserManager().loadUrl(url);
    }
}
