/*
 * Turns each path in the app's videoImages into a 720 by 720 JPEG frame for CreateVideoService to
 * encode. Each image is scaled to fit inside the square, centered on black, written to
 * frame_N.part and then renamed to frame_N.jpg. The rename means a .jpg that exists is already
 * complete, which is what the encoder's polling relies on. isCreating is true while the loop runs,
 * and the static isStopped flag ends it before the next image.
 */
package com.valtatro.maker.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.valtatro.maker.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.StorageUtils;

/** Writes each of the app's images, fitted onto a square frame, as frame_N.jpg once whole. */
public class ImageCreatorService extends IntentService {
    /** The frame's side in pixels; even, as the video encoder needs. */
    public static final int FRAME_SIZE = 720;

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.instance;
        app.isCreating = true;
        File dir = new File(StorageUtils.getTempDirectory(this));
        // isStopped is read before each image, so a stop leaves the frames already written in
        // place.
        for (int i = 0; i < app.videoImages.size() && !MyApplication.isStopped; i++) {
            Bitmap image = BitmapFactory.decodeFile(app.videoImages.get(i));
            Bitmap frame = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            // The smaller ratio fits the whole image: 320x240 gives min(2.25, 3) = 2.25, so
            // 720x540 drawn from y 90 to 630; 200x400 gives min(3.6, 1.8) = 1.8, so 360x720 drawn
            // from x 180 to 540.
            float scale = Math.min((float) FRAME_SIZE / image.getWidth(), (float) FRAME_SIZE / image.getHeight());
            float width = image.getWidth() * scale, height = image.getHeight() * scale;
            canvas.drawBitmap(image, null, new RectF((FRAME_SIZE - width) / 2, (FRAME_SIZE - height) / 2,
                    (FRAME_SIZE + width) / 2, (FRAME_SIZE + height) / 2), null);
            File part = new File(dir, "frame_" + i + ".part");
            try (FileOutputStream out = new FileOutputStream(part)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The rename comes after the stream closes, so the encoder never sees a half-written
            // frame under the .jpg name.
            part.renameTo(new File(dir, "frame_" + i + ".jpg"));
        }
        app.isCreating = false;
    }
}
