/*
 * Ends the progress screen when the video service broadcasts its outcome. On success it returns
 * the video path as the result, and on anything else it shows a toast. It finishes the screen
 * either way.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valtatro.maker.ui.ProgressActivity;

/** Returns the video to the caller, or says it failed; then closes. */
public class CreateVideoReceiver extends BroadcastReceiver {
    public ProgressActivity activity;

    public CreateVideoReceiver(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than Finish_create, such as action_faild_create_video, counts as a
        // failure.
        if ("Finish_create".equals(intent.getAction())) {
            // The path extra is copied unchanged from the service's broadcast into the screen's
            // result.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", intent.getStringExtra("path")));
        } else {
            Toast.makeText(activity, "The video could not be made", Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }
}
