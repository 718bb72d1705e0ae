/*
 * Draws an inflated shape and then a centred label over it, both read from the same XML element.
 * inflate takes textColor and text from the attributes, then lets a GradientDrawable parse the
 * rest of the element. Bounds, alpha and the color filter are passed on to that shape, and draw
 * sizes the text from the current bounds each time. getConstantState lets the drawable be cached
 * and copied with the same shape state, text and color.
 */
package com.image.edit.mten.view;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/* The art of a button that shows by its image alone: the <shape> its XML tag describes, with the tag's android:text in android:textColor on it. */
public class LabelDrawable extends Drawable {
    /**
     * Index 0 is textColor and index 1 is text, matching the reads in inflate.
     */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives the bounds, alpha and color filter of this drawable and supplies its intrinsic
     * size.
     */
    private Drawable shape = new GradientDrawable();
    private String text = "";

    public LabelDrawable() {
        // Centre alignment makes the x passed to drawText the middle of the label.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Copy constructor used by the constant state; it runs the public constructor first so that
     * the alignment is set.
     */
    private LabelDrawable(Drawable shape, String text, int textColor) {
        this();
        this.shape = shape;
        this.text = text;
        paint.setColor(textColor);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        TypedArray a = r.obtainAttributes(attrs, ATTRS);
        // A missing textColor falls back to opaque white.
        paint.setColor(a.getColor(0, 0xFFFFFFFF));
        text = a.getString(1);
        a.recycle();
        // The text attributes are taken first, while attrs still describes this element;
        // shape.inflate then reads the same element and its children.
        shape.inflate(r, parser, attrs, theme);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        shape.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        shape.draw(canvas);
        Rect b = getBounds();
        // Text height starts at 45% of the bounds height, then shrinks in proportion if the label
        // is wider than 80% of the width. Example: 200x100 bounds give size 45; a measured width
        // of 200 exceeds 160, so the size becomes 45 * 160 / 200 = 36.
        paint.setTextSize(b.height() * 0.45f);
        float width = paint.measureText(text);
        if (width > b.width() * 0.8f) {
            paint.setTextSize(paint.getTextSize() * b.width() * 0.8f / width);
        }
        // ascent is negative and descent positive, so subtracting their mean moves the baseline
        // until the glyphs' middle sits on the vertical centre.
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return shape.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return shape.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        shape.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the shape; the text keeps its paint color.
        shape.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the shape or text.
        return PixelFormat.TRANSLUCENT;
    }

    /* Resources cache a drawable by its state and build the next one from it. */
    @Override
    public ConstantState getConstantState() {
        // Text and color are captured now, and each newDrawable builds a fresh shape from
        // shapeState.
        ConstantState shapeState = shape.getConstantState();
        String label = text;
        int textColor = paint.getColor();
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                return new LabelDrawable(shapeState.newDrawable(), label, textColor);
            }

            @Override
            public int getChangingConfigurations() {
                return shapeState.getChangingConfigurations();
            }
        };
    }
}
