package unnamed;

import android.media.MediaPlayer;

import com.valtatro.maker.ui.MusicActivity;

/** Starts a prepared player at the start of the range. */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public MusicActivity activity;

    // Both screens are this one; kind is unused.
    public PlaybackPreparedListener(MusicActivity activity, MusicActivity screen, int kind) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.seekTo(activity.rangeSeekBar.getSelectedMinValue());
        player.start();
    }
}
