package unnamed;

import android.media.MediaPlayer;

import com.valtatro.maker.ui.MusicActivity;

/** Once a second while its player plays, sends a preview past the range end back to its start. */
public class DelayedRunnable implements Runnable {
    public MusicActivity activity;
    public MediaPlayer player;

    // Both screens are this one; kind is unused.
    public DelayedRunnable(MusicActivity activity, MusicActivity screen, int kind) {
        this.activity = activity;
        player = activity.mediaPlayer;
    }

    @Override
    public void run() {
        if (player == null || player != activity.mediaPlayer || !player.isPlaying()) {
            return;
        }
        if (player.getCurrentPosition() >= activity.rangeSeekBar.getSelectedMaxValue()) {
            player.seekTo(activity.rangeSeekBar.getSelectedMinValue());
        }
        activity.handler.postDelayed(this, 1000);
    }
}
