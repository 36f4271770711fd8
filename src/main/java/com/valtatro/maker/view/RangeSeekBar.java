/*
 * Draws and edits a range with two thumbs over the values rangeMin to rangeMax. toX maps a value
 * to a horizontal pixel. The touch handler inverts that mapping, picks a thumb on ACTION_DOWN and
 * moves it on every event, never past the other thumb. The listener hears only the final values on
 * ACTION_UP. onDraw joins the two thumbs with a line.
 */
package com.valtatro.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar with two thumbs; a drag moves the nearer one, and its end tells the listener. */
public class RangeSeekBar extends View {

    public interface OnRangeChangeListener {
        void onRangeChanged(RangeSeekBar bar, int minValue, int maxValue);
    }

    public OnRangeChangeListener onRangeChangeListener;
    public int rangeMin = 0;
    public int rangeMax = 100;
    public int selectedMin = 0;
    public int selectedMax = 100;
    public boolean draggingMin;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF1565C0);
    }

    /**
     * The setters store values as given, without clamping them to the range or to each other.
     */
    public void setRangeValues(int min, int max) {
        rangeMin = min;
        rangeMax = max;
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        selectedMin = value;
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = value;
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    /** The x of a value; the thumbs keep half the height from the ends. */
    public float toX(int value) {
        float inset = getHeight() / 2f;
        // With width 300, height 40 and range 0 to 5000, inset is 20 and value 2000 maps to 20 +
        // 260 * 2000 / 5000 = 124. Math.max(1, ...) avoids dividing by zero when rangeMin equals
        // rangeMax.
        return inset + (getWidth() - 2 * inset) * (value - rangeMin) / Math.max(1, rangeMax - rangeMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The min thumb is chosen when the touch is left of it or strictly nearer to it; a tie
            // goes to the max thumb, so a touch on two stacked thumbs, right of them, moves max.
            draggingMin = x < toX(selectedMin) || Math.abs(x - toX(selectedMin)) < Math.abs(x - toX(selectedMax));
        }
        float fraction = (x - toX(rangeMin)) / (toX(rangeMax) - toX(rangeMin));
        // The fraction is clamped to 0..1 before rounding, so a touch beyond either end gives
        // rangeMin or rangeMax.
        int value = rangeMin + Math.round(Math.max(0, Math.min(1, fraction)) * (rangeMax - rangeMin));
        if (draggingMin) {
            // Each thumb stops at the other: dragging min to 4000 while max is 2000 leaves min at
            // 2000.
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        // Move events only redraw; the listener is called once, on the lift.
        if (action == MotionEvent.ACTION_UP && onRangeChangeListener != null) {
            onRangeChangeListener.onRangeChanged(this, selectedMin, selectedMax);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        // The radius is y / 2, a quarter of the view's height.
        canvas.drawCircle(toX(selectedMin), y, y / 2, paint);
        canvas.drawCircle(toX(selectedMax), y, y / 2, paint);
    }
}
