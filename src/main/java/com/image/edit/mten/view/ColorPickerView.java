/*
 * fraction, kept between 0 and 1, is the one piece of state: touches set it from the finger's x,
 * onDraw places the indicator there, and getColor interpolates between the two neighbouring colors
 * entries at that point. The gradient spaces colors evenly and getColor uses equal segments over
 * the same track, so the drawn colour matches the reported one.
 */
package com.image.edit.mten.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/* Horizontal colour bar: a gradient of the current colours with a round indicator; the colour under it is the picked one. */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Six equal segments, red round the hue circle back to red; at the initial fraction 0.5,
     * getColor gives exactly cyan.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private float fraction = 0.5f;
    private OnColorPickerChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Needs at least one colour: getColor and onDraw index the array directly.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Example with the default colours and fraction 0.6: position is 3.6, so i is 3 (cyan) and t
     * is 0.6 toward blue. Green becomes round(255 - 255 * 0.6) = 102, giving 0,102,255. At
     * fraction 1 the clamp keeps i at 5 with t of 1, so the last colour is returned.
     */
    public int getColor() {
        if (colors.length == 1) return colors[0];
        float position = fraction * (colors.length - 1);
        int i = Math.min((int) position, colors.length - 2);
        float t = position - i;
        int a = colors[i], b = colors[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        // Insetting by r keeps the indicator circle inside the view at both ends; vertically the
        // bar fills the middle half of the height, ends rounded by half its height.
        bar.set(r, r / 2, getWidth() - r, getHeight() - r / 2);
        if (colors.length > 1) {
            barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(colors[0]);
        }
        canvas.drawRoundRect(bar, r / 2, r / 2, barPaint);
        float x = bar.left + fraction * bar.width();
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getColor());
        canvas.drawCircle(x, r, r * 0.8f, indicatorPaint);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r * 0.8f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        float width = getWidth() - 2 * r;
        // Uses the bar's own track, width minus 2r: with width 300 and height 40, x of 150 gives
        // (150 - 20) / 260 = 0.5. Positions off the track clamp to 0 or 1, and a track with no
        // width keeps the old fraction.
        if (width > 0) fraction = Math.max(0f, Math.min(1f, (event.getX() - r) / width));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        // Sent for down, move and up but not cancel; on up it arrives after onStopTrackingTouch.
        if (listener != null && event.getActionMasked() != MotionEvent.ACTION_CANCEL) listener.onColorChanged(this, getColor());
        invalidate();
        return true;
    }
}
