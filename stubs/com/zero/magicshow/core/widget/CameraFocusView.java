/*
 * Stand-in for magicshow's CameraFocusView (com.zero.magicshow, not served): draws a focus square where the
 * preview was touched and hides it when focusing has completed (which may be reported off the UI thread).
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float half;
    private float focusX;
    private float focusY;
    private boolean focusing;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        half = 36 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        focusing = true;
        invalidate();
    }

    public void focusComplete() {
        post(() -> {
            focusing = false;
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusing) {
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }
}
