/*
 * Opens the system picker for any audio file when the menu item is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.valtatro.maker.ui.MusicActivity;

/** Opens the picker for an audio file, as request 213. */
public class PickFileMenuListener implements MenuItem.OnMenuItemClickListener {
    public MusicActivity activity;

    public PickFileMenuListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Request code 213 is the one the music screen's result handling matches, as the tests
        // check.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 213);
        // Returning true marks the click as handled.
        return true;
    }
}
