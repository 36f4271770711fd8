/*
 * Starts a player as soon as it is prepared, from wherever it stands, with no seek to the range
 * start.
 */
package unnamed;

import android.media.MediaPlayer;

import com.valtatro.maker.ui.MusicActivity;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    public MusicPreparedListener(MusicActivity activity) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
