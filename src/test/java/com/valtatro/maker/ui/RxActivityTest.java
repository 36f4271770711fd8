/*
 * Robolectric tests of the crop screen: before each test MediaUtils.cropImagePath points at a
 * fresh 400x300 red image, then the test drives RxActivity through its buttons or a recreate and
 * checks the result it returns or the source it keeps.
 */
package com.valtatro.maker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.music.videosmaker.editor.photos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class RxActivityTest {
    @Before
    public void pictureToCrop() {
        // Runs before every test so each activity finds a real picture; the 400x300 size fixes the
        // expected crop sizes below.
        MediaUtils.cropImagePath = TestMedia.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png"), "color=red:s=400x300");
    }

    @Test
    public void eachShapeSavesAJpegOfThatShape() throws Exception {
        // Each row is a shape button id with the expected width and height: square takes the
        // shorter side (300x300), 16:9 on 400 wide gives 400x225, fit keeps 400x300.
        int[][] cases = {{R.id.button1_1, 300, 300}, {R.id.button16_9, 400, 225}, {R.id.buttonFitImage, 400, 300}};
        for (int[] shape : cases) {
            // A fresh activity per shape, so an earlier choice or finished state does not carry
            // over.
            RxActivity activity = Robolectric.buildActivity(RxActivity.class).setup().get();
            activity.findViewById(shape[0]).performClick();
            activity.findViewById(R.id.buttonDone).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The result intent's data holds the saved crop's file path, read back to measure it.
            BufferedImage crop = ImageIO.read(new File(shadowOf(activity).getResultIntent().getData().getPath()));
            assertEquals(shape[1], crop.getWidth());
            assertEquals(shape[2], crop.getHeight());
        }
    }

    @Test
    public void recreatedScreenKeepsItsSource() {
        ActivityController<RxActivity> controller = Robolectric.buildActivity(RxActivity.class).setup();
        Uri source = controller.get().cropView.getSourceUri();
        // Moving the path before recreating means the assertion passes only if the recreated
        // screen does not take its source from the current path.
        MediaUtils.cropImagePath = "/elsewhere.png";
        assertEquals(source, controller.recreate().get().cropView.getSourceUri());
    }
}
