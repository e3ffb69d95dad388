/*
 * Main screen of the app: a URL bar that opens pages in the BrowserManager fragment, a side menu
 * that swaps the Downloads, Bookmarks and History fragments into the home container, a row of
 * shortcut sites, and a small player for videos found in the public Downloads folder. The show and
 * remove methods keep at most one of those three fragments added, and they hide or unhide the
 * browser window to match. Playback state lives in videoFiles and currentIndex, which playVideoAt
 * sets, while ProgressUpdater polls the VideoView through the shared Handler. onCreate must run
 * first: it finds the views, publishes the static instance and wires the listeners before it loads
 * videos.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.bookmarks.BookmarksFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard.ClipBoardMonitorService;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.AppUtils;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.history.HistoryFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.AdFilter;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.BrowserManager;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.WebSite;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.downloads.DownloadsFragment;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Absolute path of the shared Downloads directory, read once when the class loads; scanVideos
     * lists this folder for the player.
     */
    public static final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    /**
     * Set in onCreate and cleared in onStop, so getInstance returns null from onStop until the
     * next onCreate.
     */
    static MainActivity instance = null;
    /**
     * Shortcut sites shown in the tryPages row; onCreate fills this list and then reverses it.
     */
    List<WebSite> shortcutSites;
    EditText urlInput;
    DrawerLayout drawerLayout;
    RecyclerView playlistView;
    InterstitialAd interstitialAd;
    private ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;
    private BrowserManager browserManager;
    private AdFilter adFilter;
    private Uri intentData;
    private ImageView closePlayerButton;
    private ImageView fullViewButton;
    private WebSiteAdapter tryPagesAdapter;
    private SeekBar seekBar;


    VideoView videoView;
    CardView playerLayout;
    ImageView pausePlayButton;
    LinearLayout seekBarPanel;
    private ImageView backButton;
    private ImageView nextButton;
    /**
     * Playback position in milliseconds, saved by onPause when it pauses a playing video.
     */
    int savedPosition = 0;
    /**
     * Index into videoFiles of the video being played; -1 means none has been started, and
     * onResume skips reselection in that case.
     */
    int currentIndex = -1;
    ArrayList<File> videoFiles;
    FileGridAdapter playlistAdapter = null;
    /**
     * Time of the last player interaction; ProgressUpdater hides the seek bar panel once playback
     * has run more than two seconds past it.
     */
    long lastInteractionTime;
    Handler handler = new Handler();
    /**
     * Video length in milliseconds, used to turn positions into percentages; while it is 0, the
     * seek bar is not updated.
     */
    int videoDuration = 0;
    /**
     * Only one progress loop is kept: playVideoAt removes the old updater before it posts a new
     * one.
     */
    ProgressUpdater progressUpdater = null;


    /**
     * Lists only the files directly inside directory whose names end in .mp4, .AVI or .WMV,
     * matched case-sensitively, and sorts them with VideoFileComparator. A missing or unreadable
     * directory makes listFiles return null, which gives an empty list.
     */
    ArrayList<File> scanVideos(File directory) {
        ArrayList<File> result = new ArrayList();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".AVI") || file.getName().endsWith(".WMV")) {
                    if (!result.contains(file)) {
                        result.add(file);
                    }
                }
            }
        }
        Collections.sort(result, new VideoFileComparator(this));
        return result;
    }

    /**
     * Stores the callback that onRequestPermissionsResult forwards each permission result to.
     */
    public void setPermissionCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * Plays videoFiles[index] and sets the arrow buttons: back is disabled at index 0 and next at
     * the last index. With 5 files, index 0 disables only back, index 4 disables only next, and
     * index 2 enables both. The method then restarts the progress loop after 50 ms, shows the
     * player and resets lastInteractionTime, so the controls stay visible for two seconds.
     */
    void playVideoAt(int index) {
        if (index <= -1 || index == 0) {
            this.backButton.setClickable(false);
            this.backButton.setEnabled(false);
            this.backButton.setImageResource(R.drawable.back_disable);
        } else {
            this.backButton.setClickable(true);
            this.backButton.setEnabled(true);
            this.backButton.setImageResource(R.drawable.back);
        }
        if (index <= -1 || index >= this.videoFiles.size() - 1) {
            this.nextButton.setClickable(false);
            this.nextButton.setEnabled(false);
            this.nextButton.setImageResource(R.drawable.forward_disable);
        } else {
            this.nextButton.setClickable(true);
            this.nextButton.setEnabled(true);
            this.nextButton.setImageResource(R.drawable.forward);
        }
        this.currentIndex = index;
        // getUriForFile fails unless a FileProvider with this authority, the package name plus
        // .fileprovider, covers the file's path.
        Uri vUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.videoFiles.get(index));
        this.videoView.setVideoURI(vUri);
        this.videoView.requestFocus();
        this.videoView.start();
        // Removing the pending updater first keeps two loops from running on the handler at the
        // same time.
        if (this.progressUpdater != null) {
            this.handler.removeCallbacks(this.progressUpdater);
        }
        this.progressUpdater = new ProgressUpdater();
        this.handler.postDelayed(this.progressUpdater, 50);
        this.playerLayout.setVisibility(View.VISIBLE);
        this.pausePlayButton.setImageResource(R.drawable.pause);
        this.lastInteractionTime = System.currentTimeMillis();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    private void openAppIntro() {
        startActivity(new Intent(getApplicationContext(), AppIntroActivity.class));
    }

    /**
     * On M and later, shows a non-cancelable dialog asking for the overlay permission when it is
     * not yet granted; below M nothing is shown, because the dialog is only filled in and shown
     * inside the M branch.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            return;
        }
        AlertDialog.Builder builder;
        // The Material alert theme exists only from Lollipop on, so older versions use the default
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setTitle("Permission").setMessage("Enable \"System Overlay\" permission").setPositiveButton(android.R.string.yes, new OverlayPermissionListener(this)).setCancelable(false).show();
        }
    }

    /**
     * Shows Bookmarks under the tag MyBooks after removing the other two fragments; the tag check
     * stops a repeated tap from adding a duplicate or hiding the browser again.
     */
    private void showMyBooks() {
        removeDownloads();
        removeRecords();
        if (getFragmentManager().findFragmentByTag("MyBooks") == null) {
            this.browserManager.hideCurrentWindow();
            getFragmentManager().beginTransaction().add(R.id.home, new BookmarksFragment(), "MyBooks").commit();
        }
    }

    private void removeMyBooks() {
        Fragment mybooks = getFragmentManager().findFragmentByTag("MyBooks");
        if (mybooks != null) {
            getFragmentManager().beginTransaction().remove(mybooks).commit();
        }
    }

    /**
     * The playlist is refreshed before the lookup, so it is rebuilt on every call, including calls
     * from showHome, showBrowser and the other show methods, even when Downloads is not shown.
     */
    private void removeDownloads() {
        refreshPlaylist();
        Fragment downloads = getFragmentManager().findFragmentByTag("Downloads");
        if (downloads != null) {
            getFragmentManager().beginTransaction().remove(downloads).commit();
        }
    }

    private void removeRecords() {
        Fragment records = getFragmentManager().findFragmentByTag("Records");
        if (records != null) {
            getFragmentManager().beginTransaction().remove(records).commit();
        }
    }

    /**
     * On M and later this asks MainFileLoader to request the storage write permission with code
     * 4444 instead of scanning here; older versions scan the Downloads folder right away.
     */
    private void loadVideos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new MainFileLoader(this, this).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
        } else {
            this.videoFiles = scanVideos(new File(downloadDir));
        }
    }

    private void showRecords() {
        removeDownloads();
        removeMyBooks();
        if (getFragmentManager().findFragmentByTag("Records") == null) {
            this.browserManager.hideCurrentWindow();
            getFragmentManager().beginTransaction().add(R.id.home, new HistoryFragment(), "Records").commit();
        }
    }

    /**
     * Returns to the start screen: hides the browser window, removes all three fragments and
     * clears the back callback, so Back falls through to the last branch of onBackPressed.
     */
    private void showHome() {
        this.browserManager.hideCurrentWindow();
        removeDownloads();
        removeMyBooks();
        removeRecords();
        setBackCallback(null);
    }

    /**
     * Builds and shows the rating dialog, handing it the app icon, colors and the Play Store
     * address built from this package name.
     */
    private void showRatingDialog() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.app_icon);
        String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        b.b.a.i.a_2 ratingDialog = new b.b.a.i.a_2(this);
        ratingDialog.a(drawable);
        ratingDialog.d(2);
        ratingDialog.a(3.0f);
        ratingDialog.d("How was your experience with us?");
        ratingDialog.e(R.color.black);
        ratingDialog.c("Rate Us");
        ratingDialog.a("Later");
        ratingDialog.b(R.color.primaryColor);
        ratingDialog.a(R.color.grey_500);
        ratingDialog.c(R.color.color_yellow);
        ratingDialog.b(storeUrl);
        ratingDialog.a(new DismissFinishListenerTwo(this));
        ratingDialog.a(new DismissFinishListener(this));
        ratingDialog.a(new OpenUrlListener(this, storeUrl));
        ratingDialog.a(new UrlOpener(this, storeUrl));
        ratingDialog.a(new FinishListener(this));
        ratingDialog.a(new IntentOpener(this, storeUrl));
        ratingDialog.a().show();
    }

    /**
     * Unhides the browser window and then removes the fragments that were covering it.
     */
    public void showBrowser() {
        this.browserManager.unhideCurrentWindow();
        removeDownloads();
        removeMyBooks();
        removeRecords();
    }

    /**
     * Follows the same pattern as showMyBooks, for the Downloads fragment; onCreate calls it when
     * the launch intent carries is_called_by_download.
     */
    public void showDownloads() {
        removeMyBooks();
        removeRecords();
        if (getFragmentManager().findFragmentByTag("Downloads") == null) {
            this.browserManager.hideCurrentWindow();
            getFragmentManager().beginTransaction().add(R.id.home, new DownloadsFragment(), "Downloads").commit();
        }
    }

    public BrowserManager getBrowserManager() {
        return this.browserManager;
    }

    /**
     * Creates the AdFilter on first use and returns the same instance on later calls.
     */
    public AdFilter getAdFilter() {
        if (this.adFilter == null) {
            this.adFilter = new AdFilter(this);
        }
        return this.adFilter;
    }

    /**
     * The callback is stored in the AllVideoApp singleton, not in this activity; passing null
     * clears it.
     */
    public void setBackCallback(MainActivity.BackCallback callback) {
        AllVideoApp.getInstance().setCallback(callback);
    }

    /**
     * Shown whenever the URL bar text contains youtube.com; the gotIt button and the close button
     * each get a listener bound to this dialog.
     */
    private void showYoutubeProhibited() {
        Dialog prohibitedDialog = new Dialog(this);
        prohibitedDialog.setContentView(R.layout.youtube_prohibited);
        ((Button) prohibitedDialog.findViewById(R.id.gotIt)).setOnClickListener(new CancelDialogListener(this, prohibitedDialog));
        ((ImageView) prohibitedDialog.findViewById(R.id.closeBtn)).setOnClickListener(new DismissDialogListener(this, prohibitedDialog));
        prohibitedDialog.show();
    }

    /**
     * AdapterSetupTask is posted to the UI thread, so this method can be called from any thread.
     */
    public void refreshPlaylist() {
        runOnUiThread(new AdapterSetupTask(this));
    }

    /**
     * Back is handled in priority order: an open update source page is removed first, then an open
     * drawer is closed, then a registered BackCallback runs with any exception ignored, and only
     * when none of these apply do the interstitial calls run and the rating dialog open.
     */
    @Override
    public void onBackPressed() {
        Fragment updatePage = getFragmentManager().findFragmentByTag("updateSourcePage");
        if (updatePage != null) {
            getFragmentManager().beginTransaction().remove(updatePage).commit();
        } else if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (AllVideoApp.getInstance().getCallback() != null) {
            try {
                AllVideoApp.getInstance().getCallback().onAction();
            } catch (Exception e) {
            }
        } else {
            if (this.interstitialAd.a()) {
                this.interstitialAd.b();
            }
            showRatingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this method only on the forward button. It stops and hides the
        // player, then, if some view has focus, hides the keyboard and navigates to the URL bar
        // text unless that text contains youtube.com; with no focused view, nothing is loaded.
        if (v.getId() == R.id.forward) {
            if (this.videoView.isPlaying()) {
                this.videoView.stopPlayback();
                this.pausePlayButton.setImageResource(R.drawable.play);
            }
            if (this.playerLayout.getVisibility() == View.VISIBLE) {
                this.playerLayout.setVisibility(View.GONE);
            }
        }
        if (getCurrentFocus() != null) {
            AppUtils.hideKeyboard(this, getCurrentFocus().getWindowToken());
            if (this.urlInput.getText().toString().contains("youtube.com")) {
                showYoutubeProhibited();
                return;
            }
            new UrlNavigator(this.urlInput, this).navigate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        this.videoFiles = new ArrayList();
        this.shortcutSites = new ArrayList();
        this.shortcutSites.add(new WebSite(R.drawable.vlive, "https://m.vlive.tv/video/88433"));
        this.shortcutSites.add(new WebSite(R.drawable.funnyjunk, "https://funnyjunk.com/Neat/GxaBMTk/"));
        this.shortcutSites.add(new WebSite(R.drawable.bitchute, "https://www.bitchute.com/video/Zh9GBPf7mA7M/"));
        this.shortcutSites.add(new WebSite(R.drawable.flikr, "https://www.flickr.com/search/?text=video&media=videos"));
        this.shortcutSites.add(new WebSite(R.drawable.teacher_tube, "https://www.teachertube.com/video/how-to-hide-formula-in-excel-477546"));
        this.shortcutSites.add(new WebSite(R.drawable.video, "https://www.moviesjoy.net/"));
        this.shortcutSites.add(new WebSite(R.drawable.vimeo, "https://vimeo.com/watch"));
        this.shortcutSites.add(new WebSite(R.drawable.dailymotion, "https://www.dailymotion.com"));
        this.shortcutSites.add(new WebSite(R.drawable.twitter, "https://mobile.twitter.com"));
        this.shortcutSites.add(new WebSite(R.drawable.instagram, "https://www.instagram.com"));
        this.shortcutSites.add(new WebSite(R.drawable.facebook_first, "https://m.facebook.com"));
        // Reversing the list puts the last site added, the Facebook entry, first in the row.
        Collections.reverse(this.shortcutSites);
        this.playlistView = (RecyclerView) findViewById(R.id.webPagesName);
        this.playlistView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Asks the media scanner to scan the Downloads folder, so files saved there appear in the
        // media store.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        sendBroadcast(mediaScanIntent);
        // The interstitial is loaded here, once each time the activity is created, and
        // onBackPressed is its only other user.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.playerLayout = (CardView) findViewById(R.id.playerLayout);
        this.closePlayerButton = (ImageView) findViewById(R.id.closePlayer);
        this.fullViewButton = (ImageView) findViewById(R.id.fullView);
        this.pausePlayButton = (ImageView) findViewById(R.id.seekBarPausePlay);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);       
        this.seekBarPanel = (LinearLayout) findViewById(R.id.seekBarPanel);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.nextButton = (ImageView) findViewById(R.id.next);
        this.urlInput = (EditText) findViewById(R.id.chromes);
        this.urlInput.setOnEditorActionListener(this);
        ((ImageButton) findViewById(R.id.forward)).setOnClickListener(this);
        instance = this;
        // A recreated activity finds the BrowserManager fragment that the FragmentManager restored
        // under the tag BM; a new one is added only when that lookup finds none.
        this.browserManager = (BrowserManager) getFragmentManager().findFragmentByTag("BM");
        if (this.browserManager == null) {
            this.browserManager = new BrowserManager();
            getFragmentManager().beginTransaction().add(this.browserManager, "BM").commit();
        }
        this.intentData = getIntent().getData();
        this.drawerLayout = (DrawerLayout) findViewById(R.id.NavigationMenu);
        ((ImageView) findViewById(R.id.menuBar)).setOnClickListener(new DrawerOpenListener(this));
        ListView listView = (ListView) findViewById(R.id.menu);
        String[] menu_items = new String[]{"Home", "Browser", "Downloads", "Bookmarks", "History", "Help"};
        listView.setAdapter(new MenuAdapter(this, menu_items, new int[]{R.drawable.home, R.drawable.browser, R.drawable.download, R.drawable.bookmark, R.drawable.history, R.drawable.about}));
        listView.setOnItemClickListener(this);
        SwitchButton button = (SwitchButton) findViewById(R.id.filterButton);
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        // The ad filter switch is on by default when the settings preference has never been
        // written.
        button.setChecked(pref.getBoolean(getString(R.string.filter_on), true));
        button.setOnCheckedChangeListener(new FilterSwitchListener(this, pref));
        RecyclerView tryPagesList = (RecyclerView) findViewById(R.id.tryPages);
        this.tryPagesAdapter = new WebSiteAdapter(this, this.shortcutSites);
        tryPagesList.setAdapter(this.tryPagesAdapter);
        tryPagesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tryPagesList.setItemAnimator(new DefaultItemAnimator());
        this.tryPagesAdapter.setOnItemClickListener(new ShortcutSiteClickListener(this));
        if (getIntent().getBooleanExtra("is_called_by_download", false)) {
            showDownloads();
        }
        // When the clipboard service launched the activity, the copied URL is put in the bar and
        // NavigateTask is posted 100 ms later.
        if (getIntent().getBooleanExtra("is_called_by_ClipBoardService", false)) {
            String url = getIntent().getStringExtra("copied_url");
            this.urlInput.setText(url);
            new Handler().postDelayed(new NavigateTask(this), 100);
        }
        this.closePlayerButton.setOnClickListener(new StopPlaybackListener(this));
        this.fullViewButton.setOnClickListener(new OpenPlayerListener(this));
        this.videoView.setOnTouchListener(new ControlsTouchListener(this));
        this.pausePlayButton.setOnClickListener(new PlayPauseClickListener(this));
        this.videoView.setOnCompletionListener(new CompletionListener(this));
        this.videoView.setOnPreparedListener(new MainPreparedListener(this));
        checkOverlayPermission();
        this.seekBar.setOnSeekBarChangeListener(new MainSeekListener(this));       
        this.backButton.setOnClickListener(new PlayerPreviousListener(this));
        this.nextButton.setOnClickListener(new PlayerNextListener(this));
        // Video loading and the clipboard monitor come last, after the views and listeners are set
        // up.
        loadVideos();
        startService(new Intent(this, ClipBoardMonitorService.class));
    }

    /**
     * Returning false leaves the action unconsumed, so the editor's default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The same refusal as the forward button's.
        if (this.urlInput.getText().toString().contains("youtube.com")) {
            showYoutubeProhibited();
            return false;
        }
        new UrlNavigator(this.urlInput, this).navigate();
        return false;
    }

    /**
     * position is the menu row and follows the menu_items order set in onCreate.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The drawer is closed before any menu action, even for an unknown position.
        this.drawerLayout.closeDrawers();
        switch (position) {
            case 0:
                showHome();
                return;
            case 1:
                showBrowser();
                return;
            case 2:
                showDownloads();
                return;
            case 3:
                showMyBooks();
                return;
            case 4:
                showRecords();
                return;
            case 5:
                openAppIntro();
                return;
            default:
                return;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only for a video that is playing and can pause; otherwise
        // savedPosition keeps its previous value.
        if (this.videoView.isPlaying() && this.videoView.canPause()) {
            this.savedPosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
            this.pausePlayButton.setImageResource(R.drawable.play);
        }

    }

    /**
     * Each permission result is passed to the stored permissionCallback, and then loadVideos runs
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the playlist and, if a video was started, reselects its row so the highlight
        // matches currentIndex.
        refreshPlaylist();
        if (this.currentIndex != -1) {
            this.playlistAdapter.selectItem(this.currentIndex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The launch URI is loaded into the browser again on every start, and then the browser
        // windows are refreshed.
        if (this.intentData != null) {
            if (this.intentData.toString().equals("youtube")) {
                finish();
            }
            this.browserManager.loadUrl(this.intentData.toString());
        }
        this.browserManager.refreshWindows();
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress loop reposts itself, so it ends only here.
        if (this.progressUpdater != null) {
            this.handler.removeCallbacks(this.progressUpdater);
        }
    }

    /**
     * Implemented by screens that take over Back; it is registered through setBackCallback and
     * called from onBackPressed.
     */
    public interface BackCallback {
        void onAction();
    }

    /**
     * Updates the seek bar every 50 ms and hides the seek bar panel after two seconds of playback.
     */
    class ProgressUpdater implements Runnable {
        ProgressUpdater() {
        }

        @Override
        public void run() {
            int currentPos = MainActivity.this.videoView.getCurrentPosition();
            // Example: after an interaction at time T, a tick at T+2100 ms during playback hides
            // the panel, while a tick at T+1900 ms leaves it shown.
            long idleTime = System.currentTimeMillis() - MainActivity.this.lastInteractionTime;
            if (MainActivity.this.videoView.isPlaying() && idleTime > 2000) {
                MainActivity.this.seekBarPanel.setVisibility(View.GONE);
            }

            
            if (MainActivity.this.videoDuration > 0) {
                // Example: 30000 ms into a 120000 ms video gives 25.
                int progressPercent = currentPos * 100 / MainActivity.this.videoDuration;
                MainActivity.this.seekBar.setProgress(progressPercent);
            }
            // Reposts itself until onDestroy removes it with handler.removeCallbacks.
            MainActivity.this.handler.postDelayed(this, 50);
        }
    }


}
