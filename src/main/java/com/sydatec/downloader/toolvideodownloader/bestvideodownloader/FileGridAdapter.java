/*
 * RecyclerView adapter over a list of File objects that shows each file's name and paints the row
 * at selectedIndex grey and every other row white. The list is replaced through setFiles. The
 * selection is set by a tap or by selectItem and cleared by deselectItem. Each change redraws
 * every row through notifyDataSetChanged. A row tap first selects its own position and only then
 * reports it to the OnItemClickListener, if one is set.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos of the Downloads folder by name and marks the selected one. A tap marks the
 * row, then calls listener.onItemClick(position, view).
 */
public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.FileHolder> {

    private ArrayList<File> files;
    private OnItemClickListener listener = null;
    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int selectedIndex = -1;

    FileGridAdapter(ArrayList<File> files, MainActivity activity) {
        this.files = files;
    }

    /**
     * The adapter keeps the list it is given, and selectedIndex is not reset, so the grey row
     * stays at the same position number.
     */
    void setFiles(ArrayList<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void selectItem(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    void deselectItem(int index) {
        // Only a matching index clears the selection: deselectItem(3) while 5 is selected keeps 5.
        if (selectedIndex == index) {
            selectedIndex = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        holder.name.setText(files.get(position).getName());
        // Views are recycled, so every bind must set one colour or the other.
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.grey_500 : R.color.white);
    }

    class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        FileHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.fileName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the list is being changed, and the tap
            // is ignored in that case.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Selecting comes before the callback, so the listener sees the row already marked.
            selectItem(position);
            if (listener != null) {
                listener.onItemClick(position, view);
            }
        }
    }
}
