/*
 * A Robolectric smoke test of the launch path. It resolves the launch intent as the system would,
 * confirms the application class, and builds MainActivity through setup. It then checks the
 * address box type, the shortcut strip's count and first URL, and the side menu's row count and
 * first label.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsUrlBoxShortcutsAndMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This confirms that the manifest's application class is the one Robolectric created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AllVideoApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(activity.findViewById(R.id.chromes) instanceof EditText);
        RecyclerView sites = (RecyclerView) activity.findViewById(R.id.tryPages);
        assertEquals(11, sites.getAdapter().getItemCount());
        assertEquals("https://m.facebook.com", activity.shortcutSites.get(0).getUrl());
        ListView menu = (ListView) activity.findViewById(R.id.menu);
        assertEquals(6, menu.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row. If the row has no text1 view,
        // the assert fails on null instead of throwing.
        TextView first = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(android.R.id.text1);
        assertEquals("Home", first == null ? null : first.getText().toString());
    }
}
