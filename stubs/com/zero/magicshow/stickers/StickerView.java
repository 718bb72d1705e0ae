/*
 * Stand-in for magicshow's StickerView (com.zero.magicshow.stickers, not served): pictures laid over the photo,
 * dragged with one finger and scaled with two (unless locked); createBitmap() draws them at the view's size.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    private final ScaleGestureDetector scaleDetector;
    private boolean locked;
    private int current = -1;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (current < 0) return false;
                matrices.get(current).postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public synchronized void addSticker(Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(0, 0, w, h);
        float scale = getWidth() / 3f / w;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        stickers.add(drawable);
        matrices.add(matrix);
        current = stickers.size() - 1;
        invalidate();
    }

    public synchronized boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public synchronized Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.save();
            canvas.concat(matrices.get(i));
            stickers.get(i).draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = -1;
            for (int i = stickers.size() - 1; i >= 0 && current < 0; i--) {
                RectF box = new RectF(stickers.get(i).getBounds());
                matrices.get(i).mapRect(box);
                if (box.contains(event.getX(), event.getY())) current = i;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && current >= 0 && event.getPointerCount() == 1) {
            matrices.get(current).postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return current >= 0;
    }
}
