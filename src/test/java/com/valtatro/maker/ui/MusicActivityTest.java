/*
 * Robolectric tests of the music screen. Before each test, three 5 second songs go into the shadow
 * MediaStore, each with a file at its stored path and entries in the shadow player and metadata
 * reader. AsyncTasks run on a direct executor, so the song list is ready after one short idle of
 * the main looper. The helpers tap rows, drag the range bar and advance the main looper. The tests
 * cover searching, playback controls, the range bounding the preview, cutting, refused input and a
 * file from the picker.
 */
package com.valtatro.maker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.common.util.concurrent.MoreExecutors;
import com.music.videosmaker.editor.photos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    public MusicActivity activity;

    /** Puts a real song in the media store, known to the player and the metadata reader. */
    public Uri song(String name, String title, int seconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000L);
        Application host = RuntimeEnvironment.getApplication();
        Uri uri = host.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The store's _data column names where the file must be, so the helper reads it back with
        // FileUtils.getPathFromUri.
        File file = new File(FileUtils.getPathFromUri(host, uri));
        // The folder in that path may not exist yet.
        file.getParentFile().mkdirs();
        TestMedia.make(file, "sine=d=" + seconds);
        // The shadow player only prepares sources it has media info for; the 0 makes preparing
        // finish at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // MediaUtils.getDuration reads this value for the path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        return uri;
    }

    @Before
    public void openWithThreeSongs() {
        // The extensions differ so that tests can pick the mp3, the wav or the flac by list
        // position 0, 1 or 2.
        song("alpha.mp3", "Alpha", 5);
        song("beta.wav", "Beta", 5);
        song("gamma.flac", "Gamma", 5);
        // The background part runs at once on this thread, and the post-execute step waits for the
        // main looper, which idle below runs.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idle(20);
    }

    /** Runs the main thread for that long; one frame lays out new rows. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void tap(int index) {
        // Finding the holder needs the rows to be laid out already, which the idle in setup does.
        activity.songList.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The idle lets the player's prepared callback run, which starts playback.
        idle(20);
    }

    public void drag(float fromX, float toX) {
        // A down at fromX picks the nearer thumb, and the up at toX moves it and fires the
        // listener; there are no move events in between.
        activity.rangeSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        activity.rangeSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void listsSearchesAndLoadsTheBanner() {
        assertEquals(3, activity.songList.getAdapter().getItemCount());
        // ET matches only Beta, so the test expects the search to ignore case.
        activity.searchView.setQuery("ET", false);
        assertEquals(1, activity.adapter.items.size());
        assertEquals("Beta", activity.adapter.items.get(0).title);
        activity.searchView.setQuery("", false);
        assertEquals(3, activity.adapter.items.size());
        // The banner is the first child of the banner layout, and its unit id must be the app's
        // string.
        assertEquals(activity.getString(R.string.admob_banner_id), ((AdView) activity.bannerLayout.getChildAt(0)).adUnitId);
    }

    @Test
    public void playsPausesAndClampsNext() {
        // Gamma is the last song, so next has nowhere to go and must stay on it.
        tap(2);
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals("Gamma", activity.currentSong.title);
    }

    @Test
    public void rangeBoundsThePreview() {
        tap(0);
        // Down at toX(5000) is 0 from the max thumb and not nearer the min one, so max is dragged
        // from 5000 to 2000.
        drag(activity.rangeSeekBar.toX(5000), activity.rangeSeekBar.toX(2000));
        assertEquals(2000, (int) activity.rangeSeekBar.getSelectedMaxValue());
        // Over 3.5 seconds the once-a-second check in DelayedRunnable sends the player back to the
        // start whenever it reaches 2000, so it ends below that.
        idle(3500);
        assertTrue(activity.mediaPlayer.getCurrentPosition() < 2000);
        // Down at toX(0) sits exactly on the min thumb, so min moves. Its target of 4000 is
        // clamped to max, 2000.
        drag(activity.rangeSeekBar.toX(0), activity.rangeSeekBar.toX(4000));
        assertEquals(2000, (int) activity.rangeSeekBar.getSelectedMinValue());
        idle(20);
        // On the up, RangeChangeListener seeks to the new min of 2000; 20 ms allows for the idle.
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition(), 20);
    }

    @Test
    public void addMusicReturnsTheCutRange() throws Exception {
        // Indexes 0 and 1 are the mp3 and the wav, each cut on a new screen.
        for (int index = 0; index < 2; index++) {
            activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
            idle(20);
            tap(index);
            // A 1000 to 3000 ms range should give a 2 second file, within 0.15 s.
            activity.rangeSeekBar.setSelectedMinValue(1000);
            activity.rangeSeekBar.setSelectedMaxValue(3000);
            activity.findViewById(R.id.tv_add_music).performClick();
            // The cut runs in the background, so the test waits for the screen to finish.
            TestMedia.waitUntilFinishing(activity);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String cut = shadowOf(activity).getResultIntent().getStringExtra("path");
            // Both the mp3 and the wav give an output named temp1.mp3.
            assertTrue(cut.endsWith("temp1.mp3"));
            assertEquals(2.0, TestMedia.seconds(cut), 0.15);
        }
    }

    @Test
    public void addMusicRefusesFlacAndShortRanges() {
        // Index 2 is the flac, which must be refused with the not_support_this_file toast.
        tap(2);
        activity.findViewById(R.id.tv_add_music).performClick();
        assertEquals(activity.getString(R.string.not_support_this_file), ShadowToast.getTextOfLatestToast());
        tap(0);
        // With min still 0, a 0 to 900 ms range must end in the failed toast.
        activity.rangeSeekBar.setSelectedMaxValue(900);
        activity.findViewById(R.id.tv_add_music).performClick();
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // Backing out sets no result, so the code is 0, RESULT_CANCELED.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void pickedFileBecomesTheCutSong() throws Exception {
        // A 3 second song with an empty title, so its shown title must come from the file name.
        Uri picked = song("picked.wav", "", 3);
        activity.toolbar.getMenu().performIdentifierAction(R.id.item_pick_file, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 213 is the request code of PickFileMenuListener.
        assertEquals(213, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(activity.songs.get(0).title.startsWith("picked"));
        idle(20);
        assertTrue(activity.mediaPlayer.isPlaying());
        // With the range untouched, the cut should keep the whole 3 seconds.
        activity.findViewById(R.id.tv_add_music).performClick();
        TestMedia.waitUntilFinishing(activity);
        assertEquals(3.0, TestMedia.seconds(activity.outputPath), 0.15);

        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // A file Uri whose file does not exist must be refused with the same toast as the flac.
        activity.onActivityResult(213, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///missing.mp3")));
        assertEquals(activity.getString(R.string.not_support_this_file), ShadowToast.getTextOfLatestToast());
    }
}
