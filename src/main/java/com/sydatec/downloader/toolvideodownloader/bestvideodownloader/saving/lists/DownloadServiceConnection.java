/*
 * Completes the bind started in InProgressFragment.onViewCreated. On connect it takes the service,
 * registers the fragment as its listener, adopts the service's item map, builds row ids and an
 * adapter, and marks the fragment bound.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadFileService;

import java.util.ArrayList;

/**
 * Connection of the in-progress list to DownloadFileService. On connect the list shares the
 * service's download map and gets its adapter.
 */
class DownloadServiceConnection implements ServiceConnection {
    final InProgressFragment fragment;

    DownloadServiceConnection(InProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        fragment.downloadService = ((DownloadFileService.LocalBinder) binder).getService();
        fragment.downloadService.setListener(fragment);
        fragment.videoInfos = fragment.downloadService.getDownloadItems();
        // Row ids are built before the adapter is created, because the adapter reads itemIds for
        // its count.
        fragment.itemIds = new ArrayList<>(fragment.videoInfos.keySet());
        fragment.adapter = fragment.new DownloadsAdapter();
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.isBound = true;
        if (fragment.countListener != null) {
            fragment.countListener.onCountChanged();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The adapter and itemIds keep their values; only the service link and the bound flag
        // reset.
        fragment.downloadService = null;
        fragment.isBound = false;
    }
}
