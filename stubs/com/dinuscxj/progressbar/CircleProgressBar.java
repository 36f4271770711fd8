// Stand-in for the circle progress bar library: draws progress out of max as an arc.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed blue arc, ignoring layout attributes, unlike the library, which takes its styling
 * from them.
 */
public class CircleProgressBar extends View {
    public int max = 100;
    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(0xFF1565C0);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) - 24;
        float left = (getWidth() - side) / 2f, top = (getHeight() - side) / 2f;
        canvas.drawArc(left, top, left + side, top + side, -90, 360f * progress / max, false, paint);
    }
}
