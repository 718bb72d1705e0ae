/*
 * Stand-in for magicshow's SpecialEffectsView (com.zero.magicshow, not served): a light-effect picture laid over
 * the photo, stretched to the view; its transparency (0 = opaque .. 255 = invisible) sets the effect's strength.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SpecialEffectsView extends ImageView {

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void showEffect() {
        setVisibility(VISIBLE);
    }

    public void setTransparency(int transparency) {
        setImageAlpha(255 - transparency);
    }
}
