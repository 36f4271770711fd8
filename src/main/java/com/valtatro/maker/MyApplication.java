package com.valtatro.maker;

import android.app.Application;

import java.util.ArrayList;

import unnamed.ProgressListener;
import unnamed.ThemeType;

/** The app's shared state for making a video. */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static volatile boolean isStopped;
    public ThemeType selectedTheme = ThemeType.Random1;
    /** Seconds that each image shows. */
    public float imageDuration = 3.0f;
    public ArrayList<String> videoImages = new ArrayList<>();
    /** True while the frames are written. */
    public boolean isCreating;
    public ProgressListener progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setImageDuration(float seconds) {
        imageDuration = seconds;
    }

    public String getSelectedThemeName() {
        return selectedTheme.name();
    }
}
