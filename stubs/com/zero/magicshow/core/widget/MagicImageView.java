/*
 * Stand-in for magicshow's MagicImageView (com.zero.magicshow, not served): shows a picture through a filter.
 * IMAGE_ADJUST is done for real on the CPU (brightness, contrast, exposure, hue, saturation with a ColorMatrix,
 * sharpen with a 3x3 kernel). The 40 named looks (SUNRISE … XPROII) are GPU shader work of magicshow's renderer,
 * which is not rebuilt: for them this stand-in keeps the picture unchanged.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import camera.filter.FilterType;

public class MagicImageView extends ImageView {
    private Bitmap source;
    private Bitmap committed;
    private FilterType filterType = FilterType.NONE;
    private float brightness, contrast = 1f, exposure, hue, saturation = 1f, sharpen;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
        // Stands in by raising the view's Z; SurfaceView.setZOrderOnTop, which a GLSurfaceView
        // inherits, places the surface over the window instead.
        setZ(onTop ? 1f : 0f);
    }

    @Override
    public synchronized void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        committed = null;
        super.setImageBitmap(bitmap);
    }

    public synchronized FilterType getFilterType() {
        return filterType;
    }

    public synchronized void setFilter(FilterType type) {
        filterType = type;
        brightness = exposure = hue = sharpen = 0f;
        contrast = saturation = 1f;
        committed = null;
        super.setImageBitmap(source);
    }

    public synchronized void adjustFilter(float range, FilterType type) {
        if (filterType != FilterType.IMAGE_ADJUST || source == null) return;
        switch (type) {
            case BRIGHTNESS: brightness = range; break;
            case CONTRAST: contrast = range; break;
            case EXPOSURE: exposure = range; break;
            case HUE: hue = range; break;
            case SATURATION: saturation = range; break;
            case SHARPEN: sharpen = range; break;
            default: return;
        }
        committed = null;
        super.setImageBitmap(render());
    }

    public synchronized void commit() {
        committed = filterType == FilterType.IMAGE_ADJUST ? render() : source;
    }

    public synchronized Bitmap getBitmap() {
        return committed != null ? committed : source;
    }

    private Bitmap render() {
        Bitmap in = sharpen == 0f ? source : sharpened(source, sharpen);
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        m.postConcat(hueMatrix(hue));
        float e = (float) Math.pow(2, exposure);
        m.postConcat(new ColorMatrix(new float[]{e, 0, 0, 0, 0, 0, e, 0, 0, 0, 0, 0, e, 0, 0, 0, 0, 0, 1, 0}));
        float t = 127.5f * (1 - contrast) + brightness * 255f;
        m.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, t, 0, contrast, 0, 0, t, 0, 0, contrast, 0, t, 0, 0, 0, 1, 0}));
        Bitmap out = Bitmap.createBitmap(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(in, 0, 0, paint);
        return out;
    }

    private static ColorMatrix hueMatrix(float degrees) {
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static Bitmap sharpened(Bitmap src, float k) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in[y * w + x], up = in[Math.max(y - 1, 0) * w + x], down = in[Math.min(y + 1, h - 1) * w + x];
                int left = in[y * w + Math.max(x - 1, 0)], right = in[y * w + Math.min(x + 1, w - 1)];
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    float v = (1 + 4 * k) * (p >> shift & 255) - k * ((up >> shift & 255) + (down >> shift & 255)
                            + (left >> shift & 255) + (right >> shift & 255));
                    rgb |= Math.max(0, Math.min(255, Math.round(v))) << shift;
                }
                out[y * w + x] = (p & 0xFF000000) | rgb;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
