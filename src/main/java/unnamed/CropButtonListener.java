/*
 * Handles the crop screen's buttons. Each shape button sets the crop view's mode by its index in
 * SHAPE_BUTTONS, and the custom button also fixes a 7:5 ratio. Done writes the cropped bitmap as a
 * JPEG in the temp folder, returns its file Uri as the result and finishes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.music.videosmaker.editor.photos.R;
import com.valtatro.maker.ui.RxActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Sets the crop shape of each button; Done saves the crop as a JPEG and returns its Uri. */
public class CropButtonListener implements View.OnClickListener {
    /** The shape buttons, in the order of CropImageView.CropMode. */
    public static final int[] SHAPE_BUTTONS = {R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3,
            R.id.button9_16, R.id.button16_9, R.id.buttonFree, R.id.buttonCustom, R.id.buttonCircle, R.id.buttonShowCircleButCropAsSquare};
    public RxActivity activity;

    // kind is unused.
    public CropButtonListener(RxActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CropImageView cropView = activity.cropView;
        // The index into SHAPE_BUTTONS is used as the index into CropMode.values(), so both lists
        // must keep the same order.
        for (int i = 0; i < SHAPE_BUTTONS.length; i++) {
            if (view.getId() == SHAPE_BUTTONS[i]) {
                cropView.setCropMode(CropImageView.CropMode.values()[i]);
            }
        }
        // This runs after setCropMode, so the 7:5 ratio applies on top of the custom mode.
        if (view.getId() == R.id.buttonCustom) {
            cropView.setCustomRatio(7, 5);
        }
        // Every button but Done returns here, after changing the shape.
        if (view.getId() != R.id.buttonDone) {
            return;
        }
        // The millis in the name keep one crop from overwriting another.
        File file = new File(StorageUtils.getTempDirectory(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails the screen sets no result and stays open.
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        activity.finish();
    }
}
