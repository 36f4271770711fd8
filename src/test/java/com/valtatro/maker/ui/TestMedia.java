/*
 * Helpers for media tests: make writes one frame from an FFmpeg lavfi source, seconds reads a
 * file's duration through ffprobe, and waitUntilFinishing pumps the main looper until an activity
 * finishes.
 */
package com.valtatro.maker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.Scanner;

public class TestMedia {

    /** Writes lavfi's source, such as "sine=d=5", into file. */
    public static String make(File file, String source) {
        // -y overwrites an older file; a nonzero exit fails the test at once.
        assertEquals(0, FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i", source, "-frames:v", "1", file.getPath()}));
        return file.getPath();
    }

    public static double seconds(String path) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        return Double.parseDouble(new Scanner(probe.getInputStream()).next());
    }

    public static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Gives up after 1200 rounds of 50 ms, about a minute; idling runs callbacks posted to the
        // main looper.
        for (int i = 0; i < 1200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
