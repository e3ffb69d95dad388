/*
 * Plays videos from the public Downloads folder full-screen, starting at the file index and
 * position passed in by the caller or restored after recreation. onCreate lists the folder, wires
 * the controls to listener classes and calls playCurrentVideo, which loads the file, sets the
 * previous and next buttons and starts a PlaybackTicker. The ticker runs on the main-thread
 * handler every 50 ms, updating the elapsed time and seek bar and hiding the controls while
 * playing. fileIndex, currentPosition and screenOrientation are saved so they survive recreation.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity {
    VideoView videoView;
    RelativeLayout controlPanel;
    private ImageView nextButton;
    ImageView screenOrientationButton;
    private ImageView previousButton;
    ImageView pausePlayButton;
    private TextView currentTime;
    TextView totalDuration;
    private SeekBar seekBar;
    LinearLayout progressPanel;
    /**
     * Starts as landscape; onCreate requests it on a fresh start, and it is saved across
     * recreation.
     */
    int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * -1 means there is no position to seek to; otherwise milliseconds, kept current by the
     * ticker.
     */
    int currentPosition = -1;
    /**
     * Index into files; -1 means none was given, and the activity then finishes.
     */
    int fileIndex = -1;

    /**
     * When the controls were last shown, in epoch milliseconds; the ticker hides them more than
     * 2000 ms later if the video is playing.
     */
    long controlsShownAt;
    List<File> files = new ArrayList<>();
    /**
     * Length in milliseconds; while it stays 0 the ticker leaves the seek bar alone.
     */
    int duration = 0;

    int savedCurrentPosition = 0;

    /**
     * Created on the main thread, so the ticker's posts run there and may touch views.
     */
    Handler handler = new Handler();
    PlaybackTicker ticker = null;

    /**
     * Keeps direct children whose names end in .mp4, .AVI or .WMV, matched case-sensitively, so
     * clip.avi is left out. listFiles gives null when the folder is missing or unreadable, and the
     * list is then empty. The contains check skips duplicates, and VideoFileComparator sets the
     * order that fileIndex refers to.
     */
    private ArrayList<File> listVideos(final File src){
        final ArrayList<File> videos = new ArrayList<>();

        final File[] children = src.listFiles();
        if(children != null) {
            for (final File file : children) {
                if((file.getName().endsWith(".mp4") || file.getName().endsWith(".AVI") || file.getName().endsWith(".WMV")) && !videos.contains(file))
                    videos.add(file);
            }
        }

        Collections.sort(videos, new VideoFileComparator(this));

        return videos;
    }

    /**
     * Requires fileIndex to be a valid index into files, or get throws.
     */
    final void playCurrentVideo() {
        // Previous is enabled for any index above 0 and next for any index below the last; with 3
        // files and index 2, previous is on and next is off.
        if (fileIndex > 0) {
            previousButton.setClickable(true);
            previousButton.setEnabled(true);
            previousButton.setImageResource(R.drawable.back_player);
        } else {
            previousButton.setClickable(false);
            previousButton.setEnabled(false);
            previousButton.setImageResource(R.drawable.dis_back_player);
        }
        if (fileIndex > -1 && fileIndex < (files.size() - 1)) {
            nextButton.setClickable(true);
            nextButton.setEnabled(true);
            nextButton.setImageResource(R.drawable.forward_player);
        } else {
            nextButton.setClickable(false);
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.drawable.dis_forward_player);
        }

        // The authority must match a FileProvider declared for this package, which gives the
        // VideoView a content URI instead of a raw file path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",files.get(fileIndex));

        videoView.setVideoURI(uri);
        videoView.requestFocus();

        // Seeking before start lets playback resume at the passed-in position rather than at the
        // beginning.
        if (currentPosition > -1) {
            videoView.seekTo(currentPosition);
        }

        videoView.start();

        // Removing the old ticker first keeps a single one running when this method is called
        // again.
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }

        ticker = new PlaybackTicker();
        handler.postDelayed(ticker, 50);

        // Shows the controls and stamps the time so the ticker hides them again two seconds later.
        controlPanel.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.VISIBLE);
        screenOrientationButton.setVisibility(View.VISIBLE);
        pausePlayButton.setImageResource(R.drawable.paused_player);
        controlsShownAt = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for full-screen playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);
        // A saved state wins over the intent, so a recreated activity resumes where the ticker
        // last stored the position, not where the caller started it.
        if (savedInstanceState != null) {
            screenOrientation = savedInstanceState.getInt("screen_orientation");
            fileIndex = savedInstanceState.getInt("fileIndex");
            currentPosition = savedInstanceState.getInt("currentPosition");
        } else {
            setRequestedOrientation(screenOrientation);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Missing extras default to -1: no file and no seek.
                fileIndex = getIntent().getExtras().getInt("fileIndex", -1);
                currentPosition = getIntent().getExtras().getInt("currentPosition", -1);
            }
        }
        // Without a file index there is nothing to play, so the activity closes without looking up
        // its views.
        if (fileIndex > -1) {
            previousButton = (ImageView) findViewById(R.id.previousVideo);
            nextButton = (ImageView) findViewById(R.id.nexVideo);
            pausePlayButton = (ImageView) findViewById(R.id.pausePlayBtn);
            videoView = (VideoView) findViewById(R.id.videoView);
            controlPanel = (RelativeLayout) findViewById(R.id.videoControlPanel);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            progressPanel = (LinearLayout) findViewById(R.id.videoProgressPanel);
            screenOrientationButton = (ImageView) findViewById(R.id.screenOrientation);
            currentTime = (TextView) findViewById(R.id.currentTime);
            totalDuration = (TextView) findViewById(R.id.totalDuration);

            videoView.setOnTouchListener(new VideoPlayerTouchListener(this));
            pausePlayButton.setOnClickListener(new PlayerPlayPauseClickListener(this));
            videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            seekBar.setOnSeekBarChangeListener( new VideoSeekBarListener(this));
            previousButton.setOnClickListener(new PlayerPreviousClickListener(this));
            nextButton.setOnClickListener(new PlayerNextClickListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            screenOrientationButton.setOnClickListener(new OrientationToggleListener(this));

            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            // fileIndex is a position in this sorted listing.
            files = listVideos(new File(downloadDir));
            playCurrentVideo();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentPosition is the last value stored by the ticker, at most about 50 ms old.
        outState.putInt("screen_orientation", screenOrientation);
        outState.putInt("fileIndex", fileIndex);
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting ticker so it no longer touches views or keeps this activity
        // reachable through the handler.
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    // Refreshes the elapsed time and seek bar every 50 ms and hides the controls after two seconds of playback.
    class PlaybackTicker implements Runnable {

        @Override
        public void run() {
            // Stored in the field so onSaveInstanceState and a later playCurrentVideo resume from
            // here.
            currentPosition = videoView.getCurrentPosition();
            long now = System.currentTimeMillis();
            long delta = now - controlsShownAt;

            // Splits the time into hours, minutes and seconds. For example, 3725000 ms gives
            // hours=1, minutes=2 and seconds=5, shown as "01:02:05".
            int totalSeconds = currentPosition / 1000;
            int hours = totalSeconds / 3600;
            int hourSeconds = hours * 3600;
            int minutes = (totalSeconds - hourSeconds) / 60;
            int minuteSeconds = (minutes * 60);
            int elapsedSeconds = hourSeconds + minuteSeconds;
            int seconds = totalSeconds - elapsedSeconds;
            String text = String.format("%02d:%02d:%02d", hours, minutes, seconds);

            currentTime.setText(text);
            // Controls hide only during playback, so a paused video keeps them on screen.
            if (videoView.isPlaying() && delta > 2000) {
                progressPanel.setVisibility(View.GONE);
                controlPanel.setVisibility(View.GONE);
                screenOrientationButton.setVisibility(View.GONE);
            }

            if (duration > 0) {
                // Progress is a percentage: 30000 ms into a 120000 ms video gives 30000 * 100 /
                // 120000 = 25.
                seekBar.setProgress((currentPosition * 100) / duration);
            }
            // The ticker reposts itself and keeps running until removeCallbacks is given this
            // instance, at the latest in onDestroy.
            handler.postDelayed(this, 50);
        }
    }
}
