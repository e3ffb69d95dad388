/*
 * Attaches the main activity's video list to its playlist view, building the adapter on the first
 * run and afterwards only swapping in the files.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class AdapterSetupTask implements Runnable {

    final MainActivity activity;

    AdapterSetupTask(final MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // A null adapter means this is the first run, so it is created and attached to the view
        // here.
        if (activity.playlistAdapter == null ) {
            activity.playlistAdapter = new FileGridAdapter(activity.videoFiles, MainActivity.instance);
            activity.playlistView.setAdapter(activity.playlistAdapter);

        } else {
            activity.playlistAdapter.setFiles(activity.videoFiles);
        }
        // Runs on both paths, so each run replaces the click listener with a fresh one.
        activity.playlistAdapter.setOnItemClickListener(new AdapterItemClickListener(this));
    }
}
