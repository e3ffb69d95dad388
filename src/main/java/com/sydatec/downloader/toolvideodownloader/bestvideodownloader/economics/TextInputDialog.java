/*
 * Abstract dialog that asks for one line of text. Constructing a subclass immediately builds and
 * shows an AlertDialog with an EditText, and the subclass receives the entry through
 * onTextConfirmed.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

public abstract class TextInputDialog implements DialogInterface.OnClickListener {

    private Context context;
    private EditText input;

    /**
     * The context must be an Activity, because onClick casts it for hideKeyboard, and it must be
     * able to show a dialog.
     */
    protected TextInputDialog(Context context, String hint) {
        this.context = context;

        // editText input for any hint
        input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        input.setHint(hint);

        // setting an alert dialog with ok to do onTextConfirmed() and cancel to
        // hide keyboard and come back
        new AlertDialog.Builder(context)
                .setView(input)
                .setMessage("Type new name:")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", this)
                .create().show();
    }

    public abstract void onTextConfirmed(String text);

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The keyboard is hidden for both buttons before anything else; only OK passes the text
        // on, and that text may be empty.
        AppUtils.hideKeyboard((Activity)(context), input.getWindowToken());

        if(which == DialogInterface.BUTTON_POSITIVE)
            onTextConfirmed(input.getText().toString());
    }
}
