/*
 * Base class for the main screen's fragments that hands them their host activity already cast to
 * MainActivity.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.app.Fragment;

/**
 * A fragment of the main screen that reaches its MainActivity.
 */
public class ActivityFragment extends Fragment {

    /**
     * The MainActivity this fragment is attached to, or null when detached.
     */
    public MainActivity getMainActivity() {
        // The cast throws ClassCastException if the host is any activity other than MainActivity.
        return (MainActivity) getActivity();
    }
}
