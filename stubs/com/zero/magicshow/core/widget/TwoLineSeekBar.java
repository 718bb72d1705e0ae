/*
 * Stand-in for magicshow's TwoLineSeekBar (com.zero.magicshow, not served): a horizontal slider between a start
 * and an end value, with a default value it is drawn from; changes go to an OnSeekChangeListener.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private float start, end = 100f, defaultValue, step = 1f, value;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        start = 0f;
        end = 100f;
        defaultValue = value = 0f;
        step = 1f;
        invalidate();
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = start;
        this.end = end;
        this.defaultValue = this.value = defaultValue;
        this.step = step;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(start, Math.min(end, value));
        invalidate();
        if (listener != null) listener.onSeekChanged(this.value, step);
    }

    private float xOf(float v) {
        float pad = getHeight() / 2f;
        return pad + (getWidth() - 2 * pad) * (v - start) / (end - start);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(start), y, xOf(end), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(defaultValue), y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, y / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 2f;
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - pad) / (getWidth() - 2 * pad)));
        float v = start + Math.round(fraction * (end - start) / step) * step;
        if (v != value) setValue(v);
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onSeekStopped(value, step);
        return true;
    }
}
