/*
 * Shows finished downloads as rows of name, extension and size, each with rename, delete and start
 * buttons. Their listeners are separate classes that edit this fragment's fileNames,
 * finishedDownloads and recyclerView directly. Every change follows the same order: edit the list,
 * save the store, notify the adapter, then call changeListener. Files that no longer exist are
 * dropped at bind time, one by one through a delayed ItemRemovedRunnable, and in bulk on each
 * resume. New downloads arrive through onDownloadFinished from the in-progress list.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.ActivityFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.AllVideoApp;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.AppUtils;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.store.FinishedDownloads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing finished downloads by file name. The names come from FinishedDownloads and are
 * checked against the public Downloads folder.
 */
public class FinishedFragment extends ActivityFragment implements InProgressFragment.DownloadFinishedListener {
    /**
     * Kept on the retained instance, so the views and the adapter are built only once.
     */
    private View rootView;
    /**
     * Called after every change to the list; DownloadsFragment uses it to update the finished
     * title. May be null.
     */
    FinishedChangeListener changeListener;
    /**
     * Persistent store of names; fileNames is taken from its getFiles.
     */
    FinishedDownloads finishedDownloads;
    /**
     * The adapter's row source. Its order is the row order, and each entry is a full file name
     * with extension.
     */
    List<String> fileNames;
    /**
     * Created once together with rootView; the listener classes notify its adapter after each
     * change.
     */
    RecyclerView recyclerView;

    /**
     * Row holder that also waits for layout to cap the name width, so the extension and buttons
     * fit.
     */
    class FinishedViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The part before the last dot; FileRenameDialog prefills its input with it.
         */
        String fileBaseName;
        /**
         * The part after the last dot; a rename keeps it unchanged.
         */
        String fileExtension;
        /**
         * Set once the name width is capped, so later layout passes skip the work.
         */
        private boolean measured;
        private TextView nameView;
        private TextView extensionView;
        private ImageView changeView;
        private ImageView deleteView;
        private TextView sizeView;
        private TextView startView;

        FinishedViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.saveDones);
            this.extensionView = (TextView) itemView.findViewById(R.id.saveFinished);
            this.deleteView = (ImageView) itemView.findViewById(R.id.deleteFinished);
            this.changeView = (ImageView) itemView.findViewById(R.id.changeItems);
            this.sizeView = (TextView) itemView.findViewById(R.id.saveMeasure);
            this.startView = (TextView) itemView.findViewById(R.id.startItem);
            // Registered on several views so a callback arrives once each one has a width. The
            // measured flag limits the work to one run, which removes them all.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.extensionView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.changeView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.deleteView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.measured = false;
            // Each button gets its own listener holding this holder, so the handlers read the
            // holder's current position and names when clicked.
            this.deleteView.setOnClickListener(new DeleteClickListener(this, FinishedFragment.this));
            this.changeView.setOnClickListener(new ChangeItemListener(this, FinishedFragment.this));
            this.startView.setOnClickListener(new StartItemListener(this, FinishedFragment.this));
        }

        /**
         * The name must contain a dot. Otherwise lastIndexOf returns -1 and substring(0, -1)
         * throws. For example, "clip.final.mp4" gives base "clip.final" and extension "mp4".
         */
        void bind(String name) {
            this.fileBaseName = name.substring(0, name.lastIndexOf("."));
            this.fileExtension = name.substring(name.lastIndexOf(".") + 1, name.length());
            this.nameView.setText(this.fileBaseName);
            this.extensionView.setText("." + this.fileExtension);
            // Only files directly inside the public Downloads directory count as present.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            if (file.exists()) {
                // formatFileSize turns the byte length into a readable size such as "12.34 MB".
                this.sizeView.setText(Formatter.formatFileSize(FinishedFragment.this.getActivity(), file.length()));
                return;
            }
            // The file is gone from the downloads folder, so drop it from the list. That runs
            // 300 ms later, after this bind call has returned: the list must not shrink while it
            // is laid out.
            new Handler().postDelayed(new ItemRemovedRunnable(FinishedFragment.this, name), 300);
        }

        @Override
        public void onGlobalLayout() {
            // Proceeds only once the list and all three side views report a non-zero width,
            // meaning they have been laid out.
            if (!this.measured && FinishedFragment.this.recyclerView.getWidth() != 0 && this.extensionView.getWidth() != 0 && this.changeView.getWidth() != 0 && this.deleteView.getWidth() != 0) {
                this.measured = true;
                // Measured once, so the four registrations end here.
                this.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.extensionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.changeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.deleteView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Limit the name width so the extension and buttons stay visible
                int startPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, FinishedFragment.this.getActivity().getResources().getDisplayMetrics());
                // Example: 1080 list width - 70 padding - 100 extension - 96 change - 96 delete =
                // 718 px for the name.
                int ellipsizedStrWidth = (((FinishedFragment.this.recyclerView.getMeasuredWidth() - startPadding) - this.extensionView.getMeasuredWidth()) - this.changeView.getMeasuredWidth()) - this.deleteView.getMeasuredWidth();
                // startPadding is 35 dp in pixels, so the example's 70 assumes a density of 2. The
                // cap is set once per holder and stays when the holder is recycled for another
                // row.
                this.nameView.setMaxWidth(ellipsizedStrWidth);
            }
        }
    }

    /**
     * A single callback for any change to fileNames. No detail is passed, so the listener reads
     * itemCount itself.
     */
    public interface FinishedChangeListener {
        void onChanged();
    }

    /**
     * Binds rows straight from fileNames by position, so every edit to fileNames must be followed
     * by a matching notify call.
     */
    private class FinishedAdapter extends RecyclerView.Adapter<FinishedViewHolder> {
        @Override
        public FinishedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View savingItem = LayoutInflater.from(FinishedFragment.this.getActivity()).inflate(R.layout.save_finished_list, parent, false);
            return new FinishedViewHolder(savingItem);
        }

        @Override
        public void onBindViewHolder(FinishedViewHolder holder, int position) {
            // Binding may schedule removal of this name when its file is gone.
            holder.bind(FinishedFragment.this.fileNames.get(position));
        }

        @Override
        public int getItemCount() {
            return FinishedFragment.this.fileNames.size();
        }
    }

    public void setChangeListener(FinishedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onDownloadFinished(String name, String extension) {
        // Created on first use if nothing was loaded yet.
        if (this.finishedDownloads == null) {
            this.finishedDownloads = new FinishedDownloads();
        }
        // The stored name is name, a dot, then extension; for example "clip" and "mp4" give
        // "clip.mp4".
        this.finishedDownloads.addFile(getActivity(), name + "." + extension);
        // The list is replaced with the helper's list after the new name is added.
        this.fileNames = this.finishedDownloads.getFiles();
        // Notifies row 0 as inserted, so addFile is expected to put the new name first in the
        // list.
        this.recyclerView.getAdapter().notifyItemInserted(0);

        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }
    }

    public int itemCount() {
        // Depends on onCreateView having set fileNames.
        return this.fileNames.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // rootView survives on a retained fragment, so views are built only once. The file list is
        // still reloaded on every call.
        setRetainInstance(true);
        this.fileNames = new ArrayList();
        // Reloaded on every call, so fileNames matches the stored list even on a retained instance
        // whose views already exist.
        this.finishedDownloads = FinishedDownloads.load(getActivity());
        this.fileNames = this.finishedDownloads.getFiles();
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.save_finished, container, false);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.saveDoneItems);
            TextView clearButton = (TextView) this.rootView.findViewById(R.id.removeAllList);
            this.recyclerView.setAdapter(new FinishedAdapter());
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Tells the RecyclerView that item changes do not change its own size, so it skips
            // relayout of itself.
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.addItemDecoration(AppUtils.createBlackDivider(getActivity()));
            // The clear listener receives this fragment and later reads its fields through it.
            clearButton.setOnClickListener(new ClearListClickListener(this));
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Missing names are collected first and removed afterwards, because removing while
        // iterating fileNames throws ConcurrentModificationException.
        List<String> fileNamesToRemove = new ArrayList();
        for (String fileName : this.fileNames) {
            if (!new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).exists()) {
                fileNamesToRemove.add(fileName);
            }
        }
        for (String fileNameToRemove : fileNamesToRemove) {
            // Removal by value takes out one matching entry per call. A duplicated missing name
            // was collected once per copy, so every copy goes.
            this.fileNames.remove(fileNameToRemove);
        }
        // A full refresh, since any number of rows may have gone.
        this.recyclerView.getAdapter().notifyDataSetChanged();
        // Uses the application context, so saving does not depend on an attached activity.
        this.finishedDownloads.save(AllVideoApp.getInstance().getApplicationContext());
        // The title is updated even when nothing was removed.
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }
    }
}
