/*
 * Shows active downloads from DownloadFileService and passes the service's events to the UI.
 * Binding starts in onViewCreated; DownloadServiceConnection then fills downloadService,
 * videoInfos, itemIds and adapter, and onDestroyView unbinds. Service callbacks may arrive on
 * download threads, so each one posts a task through runOnUiThread. A finished download goes to
 * finishedListener, which DownloadsFragment points at the finished list. The row buttons use
 * listener classes that reach back into this fragment's package-private fields.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.ActivityFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.AppUtils;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadFileService;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.ServiceUiListener;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.VideoDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing downloads in progress. It binds to DownloadFileService and keeps items in
 * videoInfos, keyed by id, while itemIds gives the row order.
 */
public class InProgressFragment extends ActivityFragment implements ServiceUiListener {
    /**
     * Inflated again on every onCreateView, unlike FinishedFragment, which keeps its root view.
     */
    private View rootView;
    RecyclerView recyclerView;
    /**
     * Pause-all toggle; onViewCreated resets it to unchecked and gives it a PauseAllClickListener.
     */
    ToggleButton playPauseButton;
    /**
     * Null until the connection supplies the service, and null again after onDestroyView. Callers
     * check it before use.
     */
    DownloadFileService downloadService = null;
    /**
     * One connection instance per fragment, so unbindService gets the same object that bindService
     * was given.
     */
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    /**
     * Row data keyed by download id. It starts empty in onViewCreated and is replaced by the
     * service's map on connect.
     */
    HashMap<Long, VideoInfo> videoInfos;
    /**
     * Rebuilt from videoInfos' keys on every list change. HashMap key order is unspecified, so row
     * order may differ between rebuilds.
     */
    List<Long> itemIds;
    /**
     * When set, it receives each finished download's details from DownloadFinishedTask.
     */
    ActiveDownloads activeDownloads;
    /**
     * Null until the service connects; onResume checks it before notifying.
     */
    DownloadsAdapter adapter = null;
    /**
     * Receives the name and extension of each finished download; DownloadsFragment sets it to the
     * finished list.
     */
    DownloadFinishedListener finishedListener;
    /**
     * Told when the row count may have changed; DownloadsFragment registers itself here.
     */
    CountListener countListener;
    /**
     * True from connect until onDestroyView unbinds; it guards the unbindService call.
     */
    boolean isBound = false;
    InProgressFragment currentFragment = null;

    /**
     * Receives the same details that DownloadFinishedTask passes to the finished list.
     */
    public interface ActiveDownloads {
        void onEvent(VideoDetails details);
    }

    public interface DownloadFinishedListener {
        void onDownloadFinished(String name, String extension);
    }

    public interface CountListener {
        void onCountChanged();
    }

    /**
     * Each row maps position to an id in itemIds and then to an entry in videoInfos. The two
     * collections must stay in step for rows to resolve.
     */
    public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder> {
        // Outer fragment, reached by the item click listeners
        final InProgressFragment fragment = InProgressFragment.this;

        /**
         * Caches the row's views; click listeners are attached on each bind, not here.
         */
        public class DownloadViewHolder extends RecyclerView.ViewHolder {
            private TextView fileNameView;
            private TextView statusView;
            private TextView percentView;
            private ImageView renameButton;
            private ImageView statusButton;
            private ImageView removeButton;
            private ProgressBar progressBar;

            DownloadViewHolder(View v) {
                super(v);
                this.fileNameView = (TextView) v.findViewById(R.id.fileName);
                this.statusView = (TextView) v.findViewById(R.id.downloadStatus);
                this.renameButton = (ImageView) v.findViewById(R.id.renameDownloadVideo);
                this.removeButton = (ImageView) v.findViewById(R.id.removeSaveList);
                this.progressBar = (ProgressBar) v.findViewById(R.id.downloadProgressBar);
                this.percentView = (TextView) v.findViewById(R.id.downloadPercent);
                this.statusButton = (ImageView) v.findViewById(R.id.downloadingStatus);
            }
        }

        @Override
        public int getItemCount() {
            // The connection builds itemIds before it creates the adapter, so the list exists when
            // the count is first read.
            return InProgressFragment.this.itemIds.size();
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            // Position maps to an id through itemIds, then the id to an entry through videoInfos;
            // a new VideoInfo is built from that entry for this bind.
            VideoInfo videoInfo = new VideoInfo(InProgressFragment.this.videoInfos.get(InProgressFragment.this.itemIds.get(position)));
            // Listeners capture the position at bind time. They point at the right row only until
            // the list changes and rows are rebound.
            holder.removeButton.setOnClickListener(new CancelClickListener(this, position));
            holder.renameButton.setOnClickListener(new RenameClickListener(this, videoInfo, position));
            holder.progressBar.setProgress(videoInfo.getProgress());
            // For example, name "clip" with extension "mp4" shows "clip.mp4".
            holder.fileNameView.setText(videoInfo.getName() + "." + videoInfo.getExtension());
            holder.statusView.setText(videoInfo.getFolder());
            // The icon matches what the status button will do: the pause icon for items that
            // PlayPauseClickListener will pause.
            if (videoInfo.isDownloaded()) {
                holder.statusButton.setImageResource(R.drawable.pause_download);
            } else {
                holder.statusButton.setImageResource(R.drawable.play_icon);
            }
            // The listener gets the same position and item that chose the icon above.
            holder.statusButton.setOnClickListener(new PlayPauseClickListener(this, position, videoInfo));
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup container, int index) {
            View itemView = LayoutInflater.from(InProgressFragment.this.getActivity()).inflate(R.layout.save_continues_item, container, false);
            return new DownloadViewHolder(itemView);
        }
    }

    public void setActiveDownloads(ActiveDownloads listener) {
        this.activeDownloads = listener;
    }

    public void setFinishedListener(DownloadFinishedListener listener) {
        this.finishedListener = listener;
    }

    @Override
    public void onItemUpdated(VideoInfo videoInfo) {
        // Posted to the UI thread because views and the adapter are touched there.
        getMainActivity().runOnUiThread(new ItemUpdatedTask(this, videoInfo));
    }

    /**
     * Ignored here; finished items reach the UI through onItemFinished instead.
     */
    @Override
    public void onHelperUpdated(VideoDetails details) {
    }

    @Override
    public void onListChanged() {
        // itemIds is replaced before the UI runnable is posted, so the runnable sees the new
        // order.
        this.itemIds = new ArrayList(this.videoInfos.keySet());
        getMainActivity().runOnUiThread(new ListChangedTask(this));
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onItemFinished(VideoInfo videoInfo) {
        // Copies the fields into a VideoDetails before handing them to the UI thread.
        VideoDetails details = new VideoDetails();
        details.name = videoInfo.getName();
        details.url = videoInfo.getUrl();
        details.thumbnail = videoInfo.getThumbnail();
        details.size = videoInfo.getSize();
        details.extension = videoInfo.getExtension();
        getMainActivity().runOnUiThread(new DownloadFinishedTask(this, details));
    }

    @Override
    public void onRefresh() {
        // Each progress report posts its own RowsRefreshTask.
        getMainActivity().runOnUiThread(new RowsRefreshTask(this));
    }

    public int itemCount() {
        // Creates an empty list on first call, so callers get 0 before the service has reported
        // any items.
        if (this.itemIds == null) {
            this.itemIds = new ArrayList();
        }
        return this.itemIds.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // A retained fragment keeps its fields across configuration changes. The views are still
        // inflated again on each call.
        setRetainInstance(true);
        this.rootView = inflater.inflate(R.layout.save_continues, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.saveItems);
        this.playPauseButton = (ToggleButton) this.rootView.findViewById(R.id.savePlayPauseButton);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinds only if bound. The service listener is cleared first so no callbacks reach this
        // fragment after its views are gone.
        if (this.isBound && this.downloadService != null) {
            this.downloadService.setListener(null);
            // Unbinds through the activity that bound in onViewCreated.
            getMainActivity().unbindService(this.serviceConnection);
            this.isBound = false;
            this.downloadService = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows when the fragment returns; the adapter exists only after the service
        // has connected.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // Updates the parent's title even before the service connects, when itemCount returns 0
        // from its empty list.
        if (this.countListener != null) {
            this.countListener.onCountChanged();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstance) {
        this.currentFragment = this;
        this.playPauseButton.setChecked(false);
        // Tells the RecyclerView that item changes do not change its own size.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(AppUtils.createViewLineDecoration(getMainActivity()));
        // Starts empty each time the view is created.
        this.videoInfos = new HashMap();
        Intent downloadServiceIntent = new Intent(getMainActivity(), DownloadFileService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        getMainActivity().bindService(downloadServiceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        // The layout manager is set after the bind request; the adapter is attached later, from
        // onServiceConnected.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The pause-all listener receives this fragment and acts through its fields.
        this.playPauseButton.setOnClickListener(new PauseAllClickListener(this));
    }
}
