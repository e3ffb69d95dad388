/*
 * Keeps a most-recent-first list of addresses in the "history" preferences, stored as one
 * newline-joined string. record is called by BrowserManager.loadUrl on every load: it reads the
 * list, moves or inserts the address at the front, and writes the list back. load and save do the
 * conversion between the string and the list. The panel reads the list once when its view is
 * built, and a tap loads the chosen address through BrowserManager, which records it again.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.history;

import android.content.Context;
import android.content.SharedPreferences;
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
 * The History panel: the addresses the browser was asked to load, newest first. A tap shows the
 * browser and loads the address again.
 */
public class HistoryFragment extends ActivityFragment implements AdapterView.OnItemClickListener {
    private static final String PREFS = "history";
    private static final String KEY = "urls";

    private List<String> urls;

    /**
     * Puts url first in the stored history; an address already there moves to the top.
     */
    public static void record(Context context, String url) {
        List<String> list = load(context);
        // remove drops the first equal entry; since record never stores duplicates, that is the
        // only one. With [b, a, c] and a, the list becomes [a, b, c].
        list.remove(url);
        list.add(0, url);
        save(context, list);
    }

    static List<String> load(Context context) {
        String all = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        List<String> list = new ArrayList<>();
        // Without this check, "" would split into one empty address.
        if (!all.isEmpty()) {
            list.addAll(Arrays.asList(all.split("\n")));
        }
        return list;
    }

    static void save(Context context, List<String> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, android.text.TextUtils.join("\n", list));
        // apply writes in the background, but the in-memory preferences update at once, so an
        // immediate load sees the new list.
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history, container, false);
        // Loaded each time the view is built, so addresses recorded later appear only on the next
        // build.
        this.urls = load(getActivity());
        ListView list = (ListView) view.findViewById(R.id.historyList);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, this.urls));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // That load calls record, which moves the tapped address to the top of the stored history.
        String url = this.urls.get(position);
        getMainActivity().getBrowserManager().loadUrl(url);
    }
}
