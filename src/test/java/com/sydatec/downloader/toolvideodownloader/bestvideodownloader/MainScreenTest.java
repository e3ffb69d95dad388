/*
 * Robolectric tests of the main screen: the address box, the side menu's panels, history,
 * bookmarks, the filter switch and back handling. Each test gets a fresh MainActivity from the
 * field initializer. The helpers type into the box, click menu rows by position, and drain the
 * main looper before checking fragments or the last URL the browser WebView loaded. Panel changes
 * and page loads are posted rather than run inline, so checks made without draining would see
 * stale state.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadFileService;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Built through setup, so the activity is resumed before any test step runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The address the browser window's WebView was last asked to load, or null without one. */
    public static String loaded(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View web = activity.findViewById(R.id.browserView);
        return web == null ? null : shadowOf((WebView) web).getLastLoadedUrl();
    }

    /**
     * Focuses the address box, sets the text and presses forward, which is the path a user takes.
     */
    private void go(String text) {
        EditText box = (EditText) activity.findViewById(R.id.chromes);
        shadowOf(activity).setCurrentFocus(box);
        box.setText(text);
        activity.findViewById(R.id.forward).performClick();
    }

    /**
     * Returns true when a fragment with this tag is attached once pending work has run.
     */
    private boolean shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Clicks a menu row with a null view and with position and id both equal to the row.
     */
    private void menu(int row) {
        ((ListView) activity.findViewById(R.id.menu)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the history list in the fragment tagged Records; every other id is looked up in the
     * MyBooks fragment.
     */
    private static ListView list(Activity activity, int id) {
        return (ListView) activity.getFragmentManager().findFragmentByTag(id == R.id.historyList ? "Records" : "MyBooks").getView().findViewById(id);
    }

    @Test
    public void navigatesAddressesSearchesAndRefusesYoutube() {
        // A YouTube address without a scheme opens the refusal dialog. The full address sent
        // through the keyboard's Go action opens it again, and no page ever loads.
        go("youtube.com/watch?v=1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.gotIt).performClick();
        assertFalse(dialog.isShowing());
        EditText box = (EditText) activity.findViewById(R.id.chromes);
        box.setText("https://www.youtube.com/watch?v=1");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(loaded(activity));

        go("example.com");
        assertEquals("http://example.com", loaded(activity));
        go("funny cats");
        assertEquals("https://google.com/search?q=funny%20cats", loaded(activity));
    }

    @Test
    public void shortcutTapLoadsSiteOverOpenPanel() {
        // Row 4 opens the Records panel first. The shortcut tap must still load its site, keep the
        // player hidden, and leave one visible child in home, the browser window.
        menu(4);
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.tryPages);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.shortcutSites.get(1).getUrl(), loaded(activity));
        assertEquals(View.GONE, activity.playerLayout.getVisibility());
        ViewGroup home = (ViewGroup) activity.findViewById(R.id.home);
        assertEquals(1, home.getChildCount());
        assertNotNull(home.getChildAt(0).findViewById(R.id.browserView));
        assertEquals(View.VISIBLE, home.getChildAt(0).getVisibility());
    }

    @Test
    public void menuRowsShowOnePanelEach() {
        // Binds DownloadFileService to a real binder from a created service, for panels that bind
        // to it.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, DownloadFileService.class),
                Robolectric.buildService(DownloadFileService.class).create().get().onBind(null));
        String[] tags = {"Downloads", "MyBooks", "Records"};
        // Rows 2 to 4 map in order to Downloads, MyBooks and Records. Each row must show only its
        // own panel; for example, row 3 shows MyBooks alone.
        for (int row = 2; row <= 4; row++) {
            menu(row);
            for (int t = 0; t < 3; t++) {
                assertEquals(row + tags[t], t == row - 2, shown(tags[t]));
            }
        }
        // Row 0 must close every panel.
        menu(0);
        for (String tag : tags) {
            assertFalse(tag, shown(tag));
        }
        // Row 5 starts AppIntroActivity, and that activity's done button finishes it.
        menu(5);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), help.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(AppIntroActivity.class, help).setup().get();
        intro.findViewById(R.id.introDone).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void historyAndBookmarksReloadOnTap() {
        // History lists the latest address first. Tapping a row reloads that address and closes
        // the Records panel.
        go("a.com");
        go("b.com");
        menu(4);
        ListView history = list(activity, R.id.historyList);
        assertEquals("http://b.com", history.getItemAtPosition(0));
        assertEquals("http://a.com", history.getItemAtPosition(1));
        history.performItemClick(null, 1, 1);
        assertEquals("http://a.com", loaded(activity));
        assertFalse(shown("Records"));

        // The bookmark is added while a.com is loaded. Going to c.com closes MyBooks, and the
        // saved bookmark later loads a.com, not the current page.
        menu(3);
        activity.findViewById(R.id.addBookmark).performClick();
        go("c.com");
        assertFalse(shown("MyBooks"));
        menu(3);
        ListView books = list(activity, R.id.bookmarkList);
        assertEquals(1, books.getCount());
        books.performItemClick(null, 0, 0);
        assertEquals("http://a.com", loaded(activity));
    }

    @Test
    public void filterSwitchStoresState() {
        // The filter starts on. After a toggle and a second of looper time, false must be stored
        // under filter_on; true is read as the default, so a missing write fails.
        SwitchButton filter = (SwitchButton) activity.findViewById(R.id.filterButton);
        assertTrue(filter.isChecked());
        filter.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getSharedPreferences("settings", 0).getBoolean(activity.getString(R.string.filter_on), true));
    }

    @Test
    public void backClosesDrawerThenRatingLaterFinishes() {
        // The first back closes the open drawer without finishing. The closing slide needs a
        // second of looper time plus a computeScroll before isDrawerOpen turns false.
        go("a.com");
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back shows a dialog of type b.b.a.i, and its Later button
        // finishes the activity.
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof b.b.a.i);
        find((ViewGroup) rating.getWindow().getDecorView(), "Later").performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for a Button whose text equals the given text. A match inside a child
     * group is searched a second time to return it, and null means no match.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }
}
