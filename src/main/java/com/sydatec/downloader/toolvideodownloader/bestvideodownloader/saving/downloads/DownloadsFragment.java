/*
 * Hosts the two child list fragments and wires them together. The in-progress list passes finished
 * downloads straight to the finished list and reports count changes here, while the finished list
 * reports its own changes here. Each report rewrites one title. The children are looked up by id
 * first, so a recreated view reuses existing ones instead of adding duplicates.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.downloads;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists.FinishedFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists.InProgressFragment;

/**
 * The Downloads panel: the in-progress list above the finished list, each under a title with its
 * count. A finished download moves from the first list to the second.
 */
public class DownloadsFragment extends Fragment implements InProgressFragment.CountListener, FinishedFragment.FinishedChangeListener {
    private InProgressFragment inProgress;
    private FinishedFragment finished;
    private TextView inProgressTitle;
    private TextView finishedTitle;

    public DownloadsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloads_panel, container, false);
        inProgressTitle = (TextView) view.findViewById(R.id.inProgressTitle);
        finishedTitle = (TextView) view.findViewById(R.id.finishedTitle);
        // Found by container id among child fragments when the fragment manager has restored them.
        inProgress = (InProgressFragment) getChildFragmentManager().findFragmentById(R.id.inProgressList);
        finished = (FinishedFragment) getChildFragmentManager().findFragmentById(R.id.finishedList);
        // Null on first creation; both lists are then added in one transaction.
        if (inProgress == null) {
            inProgress = new InProgressFragment();
            finished = new FinishedFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.inProgressList, inProgress)
                    .add(R.id.finishedList, finished)
                    .commit();
        }
        // Listeners are set again on every view creation, so reused children report to this
        // instance.
        inProgress.setFinishedListener(finished);
        inProgress.setCountListener(this);
        finished.setChangeListener(this);
        return view;
    }

    /**
     * The in-progress count changed.
     */
    @Override
    public void onCountChanged() {
        // For example, three active items show "In progress (3)".
        inProgressTitle.setText("In progress (" + inProgress.itemCount() + ")");
    }

    /**
     * The finished count changed.
     */
    @Override
    public void onChanged() {
        finishedTitle.setText("Finished (" + finished.itemCount() + ")");
    }
}
