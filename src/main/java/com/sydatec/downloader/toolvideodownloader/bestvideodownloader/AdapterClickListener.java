/*
 * Forwards a click on one website row to the adapter's item listener, passing the row's current
 * adapter position and the clicked view; nothing happens while no listener is set.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class AdapterClickListener implements android.view.View.OnClickListener
{
	final WebSiteAdapter.WebSiteHolder holder;
	final WebSiteAdapter adapter;
    AdapterClickListener(WebSiteAdapter.WebSiteHolder webSiteHolder, WebSiteAdapter tryPagesAdapter) {
        holder = webSiteHolder;
        adapter = tryPagesAdapter;
    }

        @Override
        public void onClick(View view) {
        if(adapter.itemClickListener != null)
        {
            adapter.itemClickListener.onItemClick(holder.getAdapterPosition(), view);
        }
    }
}
