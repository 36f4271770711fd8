/*
 * Routes a click to the progress screen's cancelCreation, which holds the cancel logic.
 */
package unnamed;

import android.view.View;

import com.valtatro.maker.ui.ProgressActivity;

public class CancelClickListener implements View.OnClickListener {
    public ProgressActivity activity;

    public CancelClickListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelCreation();
    }
}
