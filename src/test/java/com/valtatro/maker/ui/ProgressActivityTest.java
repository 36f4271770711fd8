/*
 * Robolectric tests of the video progress screen. makeVideo adds a 320x240 and a 200x400 image,
 * opens the screen with a title, then creates and starts the two services the screen asked for, in
 * the order it started them. It waits for the screen to finish. The tests check a successful 6
 * second video, an encode that fails and cancelling.
 */
package com.valtatro.maker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.music.videosmaker.editor.photos.R;
import com.valtatro.maker.MyApplication;
import com.valtatro.maker.service.CreateVideoService;
import com.valtatro.maker.service.ImageCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.PrefsManager;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    /** Opens the screen on two images and runs the services that it starts. */
    public ProgressActivity makeVideo(String title) throws Exception {
        File cache = MyApplication.instance.getCacheDir();
        // One landscape and one portrait image, so both fit directions in ImageCreatorService are
        // used.
        MyApplication.instance.videoImages.add(TestMedia.make(new File(cache, "a.jpg"), "color=red:s=320x240"));
        MyApplication.instance.videoImages.add(TestMedia.make(new File(cache, "b.png"), "color=blue:s=200x400"));
        // EXTRA_TEXT is the title that CreateVideoService uses as the video's file name.
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, title)).setup().get();
        ShadowApplication host = shadowOf(activity.getApplication());
        // The first started service must be ImageCreatorService and the second CreateVideoService;
        // the ids 1 and 2 are the start ids.
        Robolectric.buildService(ImageCreatorService.class, host.getNextStartedService()).create().startCommand(0, 1);
        Robolectric.buildService(CreateVideoService.class, host.getNextStartedService()).create().startCommand(0, 2);
        TestMedia.waitUntilFinishing(activity);
        return activity;
    }

    @Test
    public void twoImagesBecomeAVideoOfTwoImageDurations() throws Exception {
        ProgressActivity activity = makeVideo("trip");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 2 images at the default 3.0 seconds each give 6 seconds, within 0.3.
        assertEquals(6.0, TestMedia.seconds(shadowOf(activity).getResultIntent().getStringExtra("path")), 0.3);
        // 100 comes from the service's report(100), which runs only after a successful encode.
        assertEquals(100, activity.progressBar.progress);
        // The banner becomes visible only once its ad has loaded.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void failedEncodeSaysSo() throws Exception {
        // The slash puts the output in a Movies subfolder that nothing creates, so FFmpeg fails
        // and the failure broadcast follows.
        ProgressActivity activity = makeVideo("missing/trip");
        assertTrue(activity.isFinishing());
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelDeletesTempFilesAndStops() throws Exception {
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        File temp = new File(StorageUtils.getTempDirectory(activity));
        // A stray frame, so the test can tell that cancelling empties the temp folder.
        new File(temp, "frame_0.jpg").createNewFile();
        activity.findViewById(R.id.iv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // STOP set to 1 is what makes CreateVideoService stop waiting.
        assertEquals(1, PrefsManager.getInstance(activity).getInt("STOP"));
        // Deleting runs off the main thread, so the test polls for up to 100 times 50 ms, 5
        // seconds.
        for (int i = 0; i < 100 && temp.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, temp.list().length);
        // Destroying the screen must clear the app's listener, so the shared app holds no finished
        // screen.
        assertNull(Robolectric.buildActivity(ProgressActivity.class).setup().destroy().get().app.progressListener);
    }
}
