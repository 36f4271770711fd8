package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.valtatro.maker.ui.MusicActivity;

/** Returns the cut song to the caller, or says that the cut failed. */
public class FfmpegCallback implements ExecuteCallback {
    public MusicActivity activity;

    // kind is unused.
    public FfmpegCallback(MusicActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void apply(int returnCode) {
        activity.progressDialog.dismiss();
        if (returnCode == 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", activity.outputPath));
            activity.finish();
        } else {
            Toast.makeText(activity, "failed", Toast.LENGTH_SHORT).show();
        }
    }
}
