/*
 * Shows a list of found videos in a RecyclerView and turns each row's buttons into rename,
 * download and delete actions. The adapter and its row holders read and change the outer list of
 * VideoInfo objects directly, and so do the listeners and dialogs each holder creates. A download
 * checks the storage permission on newer Android and picks a file name under external storage. It
 * then starts DownloadFileService with the video as an extra and calls onItemRemoved, which
 * subclasses implement.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.OnItemClickListener;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.AppUtils;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadFileService;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class VideoListView {

    private VideoAdapter adapter = null;
    /**
     * Read and changed in place by the adapter, its row holders, the rename dialog and the delete
     * listener, all through the adapter position, so row indexes and list indexes must match.
     */
    List<VideoInfo> videos;
    private RecyclerView recyclerView;
    private Activity activity;

    /**
     * Attaches a new adapter, a vertical linear layout and a divider line to the given
     * RecyclerView; setHasFixedSize tells it that item changes do not change its own size.
     */
    VideoListView(Activity activity, RecyclerView recyclerView, List<VideoInfo> videos){
        this.activity = activity;
        this.recyclerView = recyclerView;
        adapter  = new VideoAdapter();
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.addItemDecoration(AppUtils.createViewLineDecoration(activity));
        this.recyclerView.setHasFixedSize(true);
        this.videos = videos;
    }

    /**
     * Called with the row index after a confirmed delete, once the item is already gone from the
     * list. It is also called after a download starts, where the list is left as is.
     */
    abstract void onItemRemoved(int index);

    /**
     * Because the constructor already created the adapter, this swaps in the new list and redraws
     * every row; the passed RecyclerView is only stored.
     */
    void setData(RecyclerView recyclerView, List<VideoInfo> videos){
        this.videos = videos;
        this.recyclerView = recyclerView;
        if (this.adapter == null) {
            this.adapter = new VideoAdapter();
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            this.recyclerView.addItemDecoration(AppUtils.createViewLineDecoration(activity));
            this.recyclerView.setHasFixedSize(true);
        }else {
            this.adapter.notifyDataSetChanged();
        }
    }


    /**
     * The listener hears about save clicks, with the row position, right after the download or
     * permission request is started.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.adapter.setItemClickListener(itemClickListener);
    }



    /**
     * Binds each VideoInfo to a row inflated from choose_options. The count is read live from the
     * outer list, so any change to that list needs a notify call before it shows.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        private OnItemClickListener itemClickListener = null;
        final VideoListView listView = VideoListView.this;


        @Override
        public int getItemCount() {
            return videos.size();
        }


        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
            videoViewHolder.bind(videos.get(i));
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.choose_options, viewGroup, false);
            return new VideoViewHolder(view);
        }

        /**
         * One row: shows the name with its extension and the size, and handles the rename, save
         * and remove buttons.
         */
        class VideoViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

            TextView nameText;
            ImageView saveButton;
            TextView sizeText;
            ImageView removeButton;
            ImageView changeButton;
            final VideoAdapter adapter = VideoAdapter.this;

            /**
             * Cleared by the rename dialog when a new name is confirmed.
             */
            boolean renamePending = false;

            VideoViewHolder(View itemView) {
                super(itemView);
                sizeText =  (TextView) itemView.findViewById(R.id.itemSearchMeasure);
                nameText =  (TextView) itemView.findViewById(R.id.itemSearchName);
                saveButton = (ImageView) itemView.findViewById(R.id.itemSearchSave);
                removeButton = (ImageView) itemView.findViewById(R.id.itemSearchRemove);
                changeButton = (ImageView) itemView.findViewById(R.id.itemSearchChange);
                // Taps on the whole row also reach onClick, but only a view id that matches one of
                // the three buttons leads to an action.
                itemView.setOnClickListener(this);
            }
            /**
             * Must run while the row is bound, since it reads the video by adapter position. The
             * target is name.extension in the external storage root. A name that resolves outside
             * that folder, or that cannot be created, falls back to a timestamp name; otherwise
             * the service starts under the chosen name.
             */
            void download(){
                String name;
                String extension;
                VideoInfo video = videos.get(getAdapterPosition());

                int index = getAdapterPosition();
                name = video.getName();
                extension = video.getExtension();
                File storageDir = Environment.getExternalStorageDirectory();
                File file = new File(storageDir.getAbsolutePath(), name +"."+extension);
                // Example: with a root of /storage/emulated/0, name ../x and extension mp4 resolve
                // to /storage/emulated/x.mp4, which is outside the root, so the timestamp name is
                // used.
                if (!isInsideFolder(storageDir, file)) {
                    downloadUnderTimestampName(name, extension, video);
                } else if (!file.exists()) {
                    // Creating the file checks the name is usable; otherwise a timestamp name is used
                    try {
                        file.createNewFile();
                        // Handler() posts to the calling thread's looper, so the cleanup runs on
                        // that thread one second later, while the service is started at once.
                        new Handler().postDelayed(new NewFileCleaner(this, file), 1000);
                        Intent downloadIntent = new Intent(activity, DownloadFileService.class);
                        downloadIntent.putExtra("video", video);
                        activity.startService(downloadIntent);
                        Toast.makeText(activity, name+"."+extension + " start downloading..", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Any failure to create the file, such as an IOException or
                        // SecurityException, switches to the timestamp name, and the download
                        // starts under that name.
                        downloadUnderTimestampName(name, extension, video);
                    }
                }else {
                    // A file already at this path is set to be deleted one second later, and the
                    // download starts under the same name.
                    new Handler().postDelayed(new ExistingFileCleaner(this, file), 1000);
                    Intent downloadIntent = new Intent(activity, DownloadFileService.class);
                    downloadIntent.putExtra("video", video);
                    activity.startService(downloadIntent);
                    Toast.makeText(activity, name + "."+extension + " start downloading..", Toast.LENGTH_SHORT).show();
                }
                // Runs on every branch after the service has been started, with the position read
                // at the top of the method.
                onItemRemoved(index);
            }
            /**
             * Compares canonical paths, so ".." segments and symbolic links are resolved first.
             * The separator is added to the folder path so that /a/b does not count /a/bc/x as
             * inside it. Any IOException counts as outside.
             */
            private boolean isInsideFolder(File folder, File file) {
                try {
                    String folderPath = folder.getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
                } catch (IOException e) {
                    return false;
                }
            }
            /**
             * Ignores the passed name and uses the current time in milliseconds as a decimal
             * string. It writes that into the VideoInfo, which is the list's own object, so the
             * row shows the new name once it is redrawn. No file is created or checked here.
             */
            void downloadUnderTimestampName(String name, String extension, VideoInfo videoInfo){
                name = System.currentTimeMillis()+"";
                videoInfo.setName(name);
                Intent downloadIntent = new Intent(activity, DownloadFileService.class);
                downloadIntent.putExtra("video", videoInfo);
                activity.startService(downloadIntent);
                Toast.makeText(activity, name +"."+extension+" start downloading..", Toast.LENGTH_SHORT).show();
            }
            /**
             * A null videoInfo leaves the row's views as they were. When size is present it is
             * parsed as bytes; for example "1048576" is shown by Formatter.formatShortFileSize as
             * about 1 MB, followed by five spaces and the quality unless that is "N/A". A null
             * size shows a single space.
             */
            void bind(VideoInfo videoInfo) {
                if (videoInfo != null) {
                    if (videoInfo.size != null){
                        String    size= Formatter.formatShortFileSize(activity, Long.parseLong(videoInfo.size));
                        if(videoInfo.getQuality().equals("N/A"))
                            sizeText.setText(size);
                        else
                            sizeText.setText(size + "     "+ videoInfo.getQuality());
                    }else
                        sizeText.setText(" ");


                    String ext = "."+videoInfo.extension;
                    nameText.setText(videoInfo.name+ ext);

                    // findViewById on changeButton returns the button itself, since it carries
                    // that id. The listeners are set again on each bind, which just replaces the
                    // earlier ones.
                    changeButton.findViewById(R.id.itemSearchChange).setOnClickListener(this);
                    saveButton.setOnClickListener(this);
                    removeButton.setOnClickListener(this);

                }


            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
            @Override
            public void onClick(View v) {
                // The dialog gets the shown text including the extension, and RenameDialog keeps
                // only the part before the first dot.
                if (v.getId() == R.id.itemSearchChange){
                    new RenameDialog(this, activity, nameText.getText().toString());
                }else if (v.getId() == R.id.itemSearchSave){
                    // From Android 6.0 on, WRITE_EXTERNAL_STORAGE must be granted at run time, so
                    // download waits for DownloadPermissionTask.onPermissionGranted there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new DownloadPermissionTask(this, activity).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
                    }else{
                        download();
                    }
                    // The listener is called right after the request or download call, whether or
                    // not the permission ends up granted.
                    if (this.adapter.itemClickListener != null){
                        this.adapter.itemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }else if (v.getId() == R.id.itemSearchRemove){
                    // Nothing is removed until YES is pressed; DeleteConfirmListener then removes
                    // the row and reports its index.
                    new AlertDialog.Builder(activity)
                            .setMessage("Delete this item from the list?")
                            .setPositiveButton("YES", new DeleteConfirmListener(this))
                            .setNegativeButton("NO", new CancelDialogListener(this))
                            .create().show();
                }
            }

            @Override
            public void onGlobalLayout() {
            }
        }
    }
}
