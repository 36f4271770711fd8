/*
 * Shows the progress of video creation and lets the user cancel it. onCreate registers a receiver
 * for the finish and failure broadcasts, clears the stop flags and starts ImageCreatorService and
 * then CreateVideoService. While the screen is resumed, it installs itself as the application's
 * progress listener, so onProgress moves the circular bar on a scale of 0 to 100. cancelCreation
 * resets the shared application state, raises the stop flags, broadcasts cancel_video, removes
 * notification 1001, deletes temp files and closes the screen.
 */
package com.valtatro.maker.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.music.videosmaker.editor.photos.R;
import com.valtatro.maker.MyApplication;
import com.valtatro.maker.service.CreateVideoService;
import com.valtatro.maker.service.ImageCreatorService;

import java.io.File;

import unnamed.StorageUtils;
import unnamed.PrefsManager;
import unnamed.BaseCompatActivity;
import unnamed.CancelClickListener;
import unnamed.AdViewListener;
import unnamed.CreateVideoReceiver;
import unnamed.FileDeleteThread;
import unnamed.AdSettings;
import unnamed.ProgressListener;
import unnamed.ThemeType;

public class ProgressActivity extends BaseCompatActivity implements ProgressListener {
    public MyApplication app;
    public CircleProgressBar progressBar;
    public AdView adView;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws.
     */
    public CreateVideoReceiver finishReceiver = new CreateVideoReceiver(this);

    public final void cancelCreation() {
        // Both the static flag and the STOP preference are raised, and onCreate lowers both again
        // for the next run.
        MyApplication.isStopped = true;
        app.selectedTheme = ThemeType.Random1;
        app.setImageDuration(3.0f);
        app.videoImages.clear();
        app.isCreating = false;
        PrefsManager.getInstance(this).putInt("STOP", 1);
        sendBroadcast(new Intent("cancel_video"));
        ((NotificationManager) getSystemService("notification")).cancel(1001);
        File cacheDir = new File(StorageUtils.getTempDirectory(this));
        // Creates the temp directory if absent so that listFiles has a directory to list.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Delete the leftover files in the background
        for (File file : cacheDir.listFiles()) {
            new FileDeleteThread(file).start();
        }
        finish();
    }

    /**
     * Left empty so back does nothing; the cancel button is the way out.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onProgress(int percent) {
        // percent is taken against the maximum of 100 set in onCreate.
        progressBar.setProgress(percent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Installed on every resume and cleared only in onDestroy, so progress still reaches this
        // activity while it is paused.
        app.progressListener = this;
    }

    @Override
    public final void onDestroy() {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        notificationManager.cancel(1001);
        unregisterReceiver(finishReceiver);
        app.progressListener = null;
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        adView = findViewById(R.id.adView);
        new AdSettings();

        AdView banner = adView;
        banner.setVisibility(View.GONE);
        banner.loadAd(new AdRequest.Builder().build());
        // The banner starts hidden, and the ad request is issued before the listener is attached.
        banner.setAdListener(new AdViewListener(banner));
        app = MyApplication.instance;
        // Keeps the screen on while creation runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        String stringExtra = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // An optional EXTRA_TEXT becomes the toolbar title and is also forwarded to
            // CreateVideoService below.
            stringExtra = getIntent().getStringExtra("android.intent.extra.TEXT");
        }
        if (stringExtra != null) {
            toolbar.setTitle(stringExtra);
        }
        CircleProgressBar circleProgressBar = findViewById(R.id.iv_progress);
        progressBar = circleProgressBar;
        circleProgressBar.setMax(100);
        circleProgressBar.invalidate();
        findViewById(R.id.iv_cancel).setOnClickListener(new CancelClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Finish_create");
        intentFilter.addAction("action_faild_create_video");
        registerReceiver(finishReceiver, intentFilter);
        // Stop flags are cleared before the services start so that they do not see the previous
        // cancel.
        MyApplication.isStopped = false;

        Intent creatorIntent = new Intent(this, ImageCreatorService.class);
        creatorIntent.putExtra("selected_theme", app.getSelectedThemeName());
        startService(creatorIntent);

        PrefsManager.getInstance(this).putInt("STOP", 0);
        Intent videoIntent = new Intent(this, CreateVideoService.class);
        videoIntent.putExtra("android.intent.extra.TEXT", getIntent().getStringExtra("android.intent.extra.TEXT"));
        startService(videoIntent);
    }
}
