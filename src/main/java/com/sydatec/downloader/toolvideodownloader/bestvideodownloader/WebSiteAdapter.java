/*
 * Shows a list of WebSite entries in a RecyclerView, one icon per item, and keeps an item click
 * listener for taps. Each holder registers an AdapterClickListener with itself and this adapter
 * when it is created, and bind only swaps the icon, so recycled views keep that click handler.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.WebSite;

import java.util.List;

public class WebSiteAdapter extends RecyclerView.Adapter<WebSiteAdapter.WebSiteHolder> {

    private MainActivity activity;
    private List<WebSite> sites;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener = null;

    WebSiteAdapter(MainActivity activity, List<WebSite> sites) {
        this.activity = activity;
        // Holds the caller's list, not a copy, so changes to it show once the adapter is notified.
        this.sites = sites;
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    @Override
    public void onBindViewHolder(WebSiteHolder holder, int position) {
        final WebSite site = sites.get(position);
        holder.bind(site);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public WebSiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, so the activity theme is
        // not applied to items.
        final LayoutInflater inflater = LayoutInflater.from(AllVideoApp.getInstance().getApplicationContext());
        final View itemView = inflater.inflate(R.layout.web_sites, parent, false);
        return new WebSiteHolder(itemView);
    }

    class WebSiteHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        WebSiteHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.webImages);
            view.setOnClickListener(new AdapterClickListener(this, WebSiteAdapter.this));
        }

        void bind(WebSite site) {
            // Looks the drawable up through the application's resources, using the id the site
            // supplies.
            icon.setImageDrawable(AllVideoApp.getInstance().getResources().getDrawable(site.getIconResId()));
        }
    }
}
