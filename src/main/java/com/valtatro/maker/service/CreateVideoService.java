/*
 * Waits for the frames that ImageCreatorService writes to the temp folder as frame_0.jpg,
 * frame_1.jpg and on, then encodes them into an mp4 and broadcasts the outcome. It polls for each
 * frame in turn and reports up to 90 percent while waiting. It reports 100 only after FFmpeg
 * succeeds. Each report updates a notification and posts this service as a Runnable to the main
 * looper, where run() hands the shared static progress to the app's listener. A STOP value of 1 in
 * PrefsManager ends the wait early, with no broadcast.
 */
package com.valtatro.maker.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.music.videosmaker.editor.photos.R;
import com.valtatro.maker.MyApplication;

import java.io.File;

import unnamed.PrefsManager;
import unnamed.StorageUtils;

/** Waits for the frames, encodes them into an mp4 and broadcasts the result. */
public class CreateVideoService extends IntentService implements Runnable {
    /**
     * The last reported percent; static so that run() on the main thread reads what report()
     * stored on the worker thread.
     */
    public static int progress;
    public NotificationManager manager;
    public Notification.Builder notification;

    public CreateVideoService() {
        super("CreateVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.instance;
        int count = app.videoImages.size();
        File dir = new File(StorageUtils.getTempDirectory(this));
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("video", getString(R.string.title_progress), NotificationManager.IMPORTANCE_LOW));
        notification = new Notification.Builder(this, "video")
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(getString(R.string.title_progress));
        // Frames are written in order; a cancel stores STOP=1.
        for (int done = 0; done < count; ) {
            // Checked before every poll, so a cancel ends the wait within about 100 ms; the frames
            // already written stay on disk.
            if (PrefsManager.getInstance(this).getInt("STOP") == 1) {
                return;
            }
            if (new File(dir, "frame_" + done + ".jpg").exists()) {
                done++;
                // Waiting covers 0 to 90 percent: with 2 images, frame 0 gives 1*90/2 = 45 and
                // frame 1 gives 90.
                report(done * 90 / count);
            } else {
                // A missing frame is polled again every 100 ms until it appears or STOP is set.
                SystemClock.sleep(100);
            }
        }
        String title = intent.getStringExtra(Intent.EXTRA_TEXT);
        // With no title the name is video_ plus the current millis; a title containing a slash
        // names a subfolder of Movies that this code does not create.
        File video = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), (title == null ? "video_" + System.currentTimeMillis() : title) + ".mp4");
        // -framerate 1/imageDuration makes each input image last imageDuration seconds, so 2
        // images at 3.0 give a 6 second video; -r 25 sets the output rate, and -y overwrites an
        // existing file.
        int returnCode = FFmpeg.execute(new String[]{"-y", "-framerate", "1/" + app.imageDuration, "-i", dir + "/frame_%d.jpg",
                "-r", "25", "-pix_fmt", "yuv420p", video.getAbsolutePath()});
        // The frames are deleted whether or not the encode succeeded.
        for (int i = 0; i < count; i++) {
            new File(dir, "frame_" + i + ".jpg").delete();
        }
        if (returnCode == 0) {
            report(100);
            sendBroadcast(new Intent("Finish_create").putExtra("path", video.getAbsolutePath()));
        } else {
            sendBroadcast(new Intent("action_faild_create_video"));
        }
    }

    public void report(int percent) {
        progress = percent;
        manager.notify(1001, notification.setProgress(100, percent, false).build());
        // A new Handler on the main looper runs run() there, so the listener is only called on the
        // UI thread.
        new Handler(getMainLooper()).post(this);
    }

    /** Hands the progress to the listener on the main thread. */
    @Override
    public void run() {
        if (MyApplication.instance.progressListener != null) {
            MyApplication.instance.progressListener.onProgress(progress);
        }
    }
}
