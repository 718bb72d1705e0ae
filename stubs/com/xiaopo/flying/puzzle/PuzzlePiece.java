/* Stand-in for PuzzleView's PuzzlePiece (not served): a picture laid into one area, with its rotation and mirroring. */
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class PuzzlePiece {
    Bitmap bitmap;
    float degrees;
    boolean flipHorizontal, flipVertical;

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // centre-crop: the turned and mirrored picture covers the area's bounds
    Matrix matrixFor(RectF bounds) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        RectF turned = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(turned);
        float scale = Math.max(bounds.width() / turned.width(), bounds.height() / turned.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        return matrix;
    }
}
