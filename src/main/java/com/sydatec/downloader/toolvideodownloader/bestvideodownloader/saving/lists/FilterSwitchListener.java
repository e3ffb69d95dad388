package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.app.AlertDialog;
import android.view.View;

/**
 * Clear-list button. It asks for confirmation, and only "Yes" changes anything.
 */
class FilterSwitchListener implements View.OnClickListener {

    final ItemPlayListener owner;
    FilterSwitchListener(ItemPlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.getActivity())
                .setMessage("Clear this list?")
                .setPositiveButton("Yes", new OverlayPermissionListener(this))
                .setNegativeButton("No", new DismissDialogListener(this))
                .create()
                .show();

    }
}
