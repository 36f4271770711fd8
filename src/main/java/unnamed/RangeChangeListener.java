/*
 * Moves the music preview to the new start, in milliseconds, when a range drag ends. It does
 * nothing when the screen has no player. The new end is ignored here.
 */
package unnamed;

import com.valtatro.maker.ui.MusicActivity;
import com.valtatro.maker.view.RangeSeekBar;

/** Moves the preview to the start of a new range. */
public class RangeChangeListener implements RangeSeekBar.OnRangeChangeListener {
    public MusicActivity activity;

    public RangeChangeListener(MusicActivity activity, MusicActivity screen) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, int minValue, int maxValue) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.seekTo(minValue);
        }
    }
}
