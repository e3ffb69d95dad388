package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class AdapterClickListener implements android.view.View.OnClickListener
{
	final TryPagesAdapter.WebSiteHolder holder;
	final TryPagesAdapter adapter;
    AdapterClickListener(TryPagesAdapter.WebSiteHolder webSiteHolder, TryPagesAdapter tryPagesAdapter) {
        holder = webSiteHolder;
        adapter = tryPagesAdapter;
    }

        /**
         * The click is forwarded only when a listener is registered on the holder's adapter;
         * otherwise it is ignored.
         */
        @Override
        public void onClick(View view) {
        if(holder.adapter.listener != null)
        {
            holder.adapter.listener.onItemClick(holder.f(), view);
        }
    }
}
