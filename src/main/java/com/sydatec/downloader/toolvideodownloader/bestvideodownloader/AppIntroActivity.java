/*
 * Shows the help layout and closes when its done button is tapped.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Help: one page of short help on using the app, closed by its button.
 */
public class AppIntroActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        // The activity is the only listener it sets, so onClick does not check which view was
        // tapped.
        findViewById(R.id.introDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // finish returns to the screen that started this one.
        finish();
    }
}
