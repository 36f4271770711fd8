// Stand-in for the crop view library: crops the largest centred frame of the mode's ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public CropMode cropMode = CropMode.SQUARE;
    public float customRatio = 1;
    public Uri sourceUri;
    public Bitmap bitmap;
    public Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatio = (float) ratioX / ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    @Override
    public void setImageURI(Uri uri) {
        sourceUri = uri;
        bitmap = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        setImageBitmap(bitmap);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /** The crop frame in image pixels. */
    public RectF getActualCropRect() {
        if (bitmap == null) {
            return new RectF();
        }
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        // FREE takes the image's own ratio and the frame is always centred here, whereas the
        // library lets the user move and resize it by touch.
        float[] ratios = {width / height, 1, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f, width / height, customRatio, 1, 1};
        float ratio = ratios[cropMode.ordinal()];
        float cropWidth = Math.min(width, height * ratio), cropHeight = cropWidth / ratio;
        return new RectF((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
    }

    public Bitmap getCroppedBitmap() {
        RectF rect = getActualCropRect();
        // Both circle modes give a plain rectangle here, while the library masks CIRCLE into a
        // round bitmap.
        return Bitmap.createBitmap(bitmap, Math.round(rect.left), Math.round(rect.top), Math.round(rect.width()), Math.round(rect.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = getActualCropRect();
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, paint);
        } else {
            canvas.drawRect(frame, paint);
        }
    }
}
