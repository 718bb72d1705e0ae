/* Stand-in for the PuzzleView demo's DegreeSeekBar (not served): a ruler dragged sideways, one degree per 10dp, within a reachable range. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private int minDegrees = -45, maxDegrees = 45, currentDegrees;
    private float lastX;
    private ScrollingListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = 10 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setCurrentDegrees(int degrees) {
        if (degrees < minDegrees || degrees > maxDegrees) return;
        currentDegrees = degrees;
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        if (currentDegrees < min || currentDegrees > max) currentDegrees = (min + max) / 2;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f, bottom = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = centre + (d - currentDegrees) * spacing;
            if (x < 0 || x > getWidth()) continue;
            paint.setAlpha(d == currentDegrees ? 255 : 120);
            canvas.drawLine(x, bottom * (d % 5 == 0 ? 0.5f : 0.7f), x, bottom, paint);
        }
        paint.setAlpha(255);
        canvas.drawText(String.valueOf(currentDegrees), centre, bottom * 0.4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastX - event.getX()) / spacing);
                if (steps != 0) {
                    lastX -= steps * spacing;
                    currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, currentDegrees + steps));
                    if (listener != null) listener.onScroll(currentDegrees);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                break;
        }
        return true;
    }
}
