/*
 * Lists songs, lets the user filter them by title, preview a chosen time range and cut that range
 * into a temporary MP3 with FFmpeg. onCreate wires the views, loads a banner and starts a
 * LoadMusicTask. Next, previous and play clicks all go through selectSong, which either rebuilds
 * the seek bar range and player for a song (restart) or toggles play and pause on the current one.
 * Add music calls trimSong, which turns the seek bar's millisecond range into FFmpeg arguments and
 * runs them asynchronously. songs, currentIndex, currentSong, mediaPlayer, isPlaying and
 * pausedOnLeave are shared by all these paths, so selectSong must run before play or trim touch a
 * song.
 */
package com.valtatro.maker.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.music.videosmaker.editor.photos.R;
import com.valtatro.maker.view.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import unnamed.Song;
import unnamed.FfmpegCallback;
import unnamed.StorageUtils;
import unnamed.BannerAdLoader;
import unnamed.FileUtils;
import unnamed.PickFileMenuListener;
import unnamed.MusicPreparedListener;
import unnamed.PlaybackPreparedListener;
import unnamed.MediaUtils;
import unnamed.RangeChangeListener;
import unnamed.BaseCompatActivity;
import unnamed.LoadMusicTask;
import unnamed.MusicAdapter;
import unnamed.DelayedRunnable;

public class MusicActivity extends BaseCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener, View.OnFocusChangeListener {
    public ArrayList<Song> songs;
    public RangeSeekBar rangeSeekBar;
    public ImageView playButton;
    public TextView songNameView;
    public boolean isPlaying = false;
    public Toolbar toolbar;
    public FrameLayout bannerLayout;
    public RecyclerView songList;
    public SearchView searchView;
    public boolean pausedOnLeave = false;
    public MusicAdapter adapter;
    public View bottomView;
    /**
     * Length of the range to cut in whole seconds, set by trimSong just before FFmpeg runs.
     */
    public int durationSeconds;
    /**
     * Index into songs of the shown song; selectSong keeps it no higher than the last index.
     */
    public int currentIndex;
    public Song currentSong;
    public String outputPath = null;
    /**
     * Replaced by the selected song's path on every selectSong call.
     */
    public String songPath = "record";
    public MediaPlayer mediaPlayer = null;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * While false, MP3 sources are cut by stream copy; while true, every source takes the
     * re-encoding argument list.
     */
    public boolean reencodeAllowed = false;

    @Override
    public final void onDestroy() {
        // Only a playing player is stopped. Any player is released and the reference cleared.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Swallow the space key
        if (i != KeyEvent.KEYCODE_SPACE) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
            playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
            // onClick reads this flag for the play button: while it is set, play rebuilds the song
            // with selectSong(…, true) instead of toggling.
            pausedOnLeave = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the flag set in onPause, so a play click after coming back toggles the existing
        // paused player rather than rebuilding it.
        pausedOnLeave = false;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                if (hasSongs()) {
                    // Stops at the last song; at the end, next restarts the same song instead of
                    // wrapping around.
                    if (currentIndex < songs.size() - 1) {
                        currentIndex += 1;
                    }
                    selectSong(currentIndex, true);

                    return;
                }
                break;
            case R.id.iv_play:
                if (!hasSongs()) {
                    return;
                }
                // Restart rebuilds the range and player; the false branch only toggles play and
                // pause on the current player.
                if (pausedOnLeave) {
                    selectSong(currentIndex, true);
                } else {
                    selectSong(currentIndex, false);
                }
                return;
            // Stops at index 0; at the start, previous restarts the first song.
            case R.id.iv_previous:
                if (hasSongs()) {

                    if (currentIndex > 0) {
                        currentIndex -= 1;
                    }
                    selectSong(currentIndex, true);
                    return;
                }
                break;
            case R.id.tv_add_music:
                if (!hasSongs()) {
                    // With nothing to cut, Add music just closes the screen without setting a
                    // result.
                    finish();
                    return;
                }
                // Any path that contains ".flac", even in a folder name, is refused before
                // trimming.
                if (songs.get(currentIndex).path.contains(".flac")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.not_support_this_file), Toast.LENGTH_LONG).show();
                    return;
                }
                // Pauses the preview so it is not left playing while FFmpeg works on the same
                // file.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                trimSong();
                break;
            default:
        }

    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        MusicAdapter musicAdapter = adapter;

        if (musicAdapter != null) {
            // Query and titles are both lower-cased with the default locale, so matching is a
            // case-insensitive substring test: "lo" matches "Hello World".
            String query = str.toLowerCase(Locale.getDefault());

            // items is rebuilt from allItems on every change, so each query filters the full list
            // rather than the previous result; an empty query restores everything.
            musicAdapter.items.clear();

            if (query.length() == 0) {
                musicAdapter.items.addAll(musicAdapter.allItems);
            } else {
                Iterator<Song> it = musicAdapter.allItems.iterator();
                while (it.hasNext()) {
                    Song song = it.next();

                    if (song.title.toLowerCase(Locale.getDefault()).contains(query)) {
                        musicAdapter.items.add(song);
                    }
                }

            }

            musicAdapter.notifyDataSetChanged();
        }
        View view = bottomView;
        if (view != null) {
            // The player bar is hidden while the user types.
            view.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Acts only on request 213 with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 213) {
            if (intent == null || intent.getData() == null) {
                Toast.makeText(this, getString(R.string.not_support_this_file), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Uri data = intent.getData();
                String path;
                // The path derived from the Uri's path string is tried first; an empty result
                // falls back to resolving the whole Uri with this activity.
                if (!FileUtils.getPathFromUriPath(data.getPath()).equals("")) {
                    path = FileUtils.getPathFromUriPath(data.getPath());
                } else {
                    path = FileUtils.getPathFromUri(this, data);
                }
                if (path == null) {
                    Toast.makeText(this, getString(R.string.not_support_this_file), Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(path);
                long duration = MediaUtils.getDuration(path);
                // Rejects a missing file and any clip whose reported duration is 1000 or less.
                if (!file.exists() || duration <= 1000) {
                    Toast.makeText(this, getString(R.string.not_support_this_file), Toast.LENGTH_SHORT).show();
                    return;
                }

                Song song = new Song();
                song.path = path;
                song.title = file.getName();
                song.duration = duration;
                // Set before the insert so that index 0 is the new song when selectSong reads it.
                currentIndex = 0;
                View view = bottomView;
                view.setVisibility(View.VISIBLE);

                // The picked song goes first in songs, so selectSong plays it and Add music cuts it.
                songs.add(0, song);
                selectSong(currentIndex, true);

                currentSong = song;
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.not_support_this_file), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * False for a null or empty list; onClick checks it before indexing songs.
     */
    public final boolean hasSongs() {
        ArrayList<Song> list = songs;
        return list != null && list.size() > 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mediaPlayer = null;
        handler = new Handler();
        setContentView(R.layout.activity_music);

        bannerLayout = findViewById(R.id.admob_banner);

        // The banner unit id comes from string resources and is set before load is called.
        BannerAdLoader bannerAds = new BannerAdLoader(this, bannerLayout);
        String admobBannerId = getString(R.string.admob_banner_id);
        bannerAds.bannerView.setAdUnitId(admobBannerId);
        bannerAds.load();

        songList = findViewById(R.id.rvMusicList);


        toolbar = findViewById(R.id.toolbar);

        findViewById(R.id.tv_add_music).setOnClickListener(this);
        rangeSeekBar =  findViewById(R.id.rangeSeekbar);

        playButton = findViewById(R.id.iv_play);

        playButton.setOnClickListener(this);

        songNameView = findViewById(R.id.tv_name_song);

        songNameView.setSelected(true);

        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_previous).setOnClickListener(this);

        bottomView = findViewById(R.id.lnView);
        setSupportActionBar(toolbar);
        // Loading runs as a task with no parameters; until songs is filled, hasSongs keeps the
        // button handlers from indexing it.
        new LoadMusicTask(this).execute(new Void[0]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The built-in title is hidden; the toolbar's own layout supplies the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_song, menu);
        // searchView exists only after the menu is built, so onQueryTextSubmit relies on this
        // having run.
        searchView = (SearchView) menu.findItem(R.id.item_search).getActionView();

        searchView.setOnQueryTextListener(this);
        // Focus changes go to onFocusChange, which shows or hides the player bar.
        searchView.setOnQueryTextFocusChangeListener(this);
        menu.findItem(R.id.item_pick_file).setOnMenuItemClickListener(new PickFileMenuListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Goes through onBackPressed, so Up also returns RESULT_CANCELED.
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Requires a non-empty songs list and index >= 0: only the upper end is clamped, so a negative
     * index would throw.
     */
    public final void selectSong(int index, boolean restart) {
        currentIndex = index;
        if (index > songs.size() - 1) {
            currentIndex = songs.size() - 1;
        }
        Song song = songs.get(currentIndex);
        currentSong = song;
        songPath = song.path;
        songNameView.setText(song.title);
        if (restart) {
            pausedOnLeave = false;
            // The duration is passed through a String to get an int; a duration beyond int range
            // would throw NumberFormatException here.
            rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(currentSong.duration)));
            rangeSeekBar.setSelectedMinValue(0);
            rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(currentSong.duration)));
            rangeSeekBar.onRangeChangeListener = new RangeChangeListener(this, this);
            if (mediaPlayer != null) {
                // The old player is torn down so that the branch below always starts from a new
                // one.
                releasePlayer();
            }
        }
        if (!restart) {
            if (!isPlaying) {
                if (mediaPlayer == null) {
                    int minValue = rangeSeekBar.getSelectedMinValue();
                    int maxValue = rangeSeekBar.getSelectedMaxValue();
                    int i = minValue / 1000;
                    // Needs at least one whole second between the range ends: min 500, max 1400
                    // gives 0 and 1 and plays, while min 1200, max 1900 gives 1 and 1 and shows
                    // the toast.
                    if ((maxValue / 1000) - i > 0) {
                        try {
                            playButton.setImageResource(R.drawable.ic_baseline_pause_24);
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(currentSong.path);
                            // Prepared synchronously, so seekTo below acts on a ready player.
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
                            mediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
                            isPlaying = true;
                        } catch (IOException ignored) {
                            mediaPlayer = null;
                        }
                    } else {
                        Toast.makeText(this, "max > min, can't play", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Resuming always jumps back to the range start, not to where playback was
                    // paused.
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    mediaPlayer.start();
                    mediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
                }
            } else {
                // Already playing, so this click pauses and shows the play icon again.
                isPlaying = false;
                playButton.clearAnimation();
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.pause();
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                }
            }
        } else {
            try {
                MediaPlayer player = new MediaPlayer();
                mediaPlayer = player;
                player.setDataSource(currentSong.path);
                mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this, this, 0));
                // Prepares off the main thread; isPlaying and the pause icon are set before the
                // player is ready, and PlaybackPreparedListener handles what comes next.
                mediaPlayer.prepareAsync();
                playButton.setImageResource(R.drawable.ic_baseline_pause_24);
                isPlaying = true;
            } catch (IOException ignored) {
                mediaPlayer = null;
            }
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Each call posts one more DelayedRunnable to run one second later.
        handler.postDelayed(new DelayedRunnable(this, this, 5), 1000);
    }

    /**
     * Requires a non-null mediaPlayer; clearing the field afterwards lets the null checks
     * elsewhere see that no player exists.
     */
    public final void releasePlayer() {
        isPlaying = false;
        playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public final void trimSong() {
        // Always the same name in the temp directory, so an old result is deleted first and each
        // trim overwrites it.
        File newFile = new File(StorageUtils.getTempDirectory(this), "temp1.mp3");
        if (newFile.exists()) {
            FileUtils.delete(newFile);
        }
        outputPath = newFile.getAbsolutePath();
        int minValue = rangeSeekBar.getSelectedMinValue();
        int maxValue = rangeSeekBar.getSelectedMaxValue();
        // Milliseconds are cut down to whole seconds: min 12500 and max 47300 give start 12 and
        // duration 34800 / 1000 = 34.
        int startSeconds = minValue / 1000;
        durationSeconds = (maxValue - minValue) / 1000;
        String str = songs.get(currentIndex).path;
        if (durationSeconds > 0) {
            String[] strArr;

            // MP3 sources are cut without re-encoding
            if (str.toLowerCase().contains(".mp3") && !reencodeAllowed) {
                strArr = new String[]{"-i", str, "-ss", "" + startSeconds, "-t", String.valueOf(durationSeconds), "-map", "0:a", "-c", "copy", outputPath};
            } else {
                // Other formats are re-encoded; with no codec given, FFmpeg chooses one from the
                // .mp3 extension of outputPath.
                strArr = new String[]{"-i", str, "-ss", null, null, null, null};
                strArr[3] = "" + startSeconds;
                strArr[4] = "-t";
                strArr[5] = String.valueOf(durationSeconds);
                strArr[6] = outputPath;
            }

            // The spinner cannot be dismissed by the user, and it is kept in a field so that it
            // can be reached after FFmpeg finishes.
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(" ");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Returns at once; FfmpegCallback receives the result along with this activity.
            FFmpeg.executeAsync(strArr, new FfmpegCallback(this, 18));
            return;
        }
        // A selection shorter than one whole second is refused.
        Toast.makeText(this, "failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // On losing focus, the bar comes back only if a player exists; on gaining focus, it is
            // hidden only when a player exists.
            bottomView.setVisibility(mediaPlayer != null ? View.VISIBLE : View.GONE);
            return;
        }

        if (mediaPlayer != null) {
            bottomView.setVisibility(View.GONE);

        }
    }
}
