/* Stand-in for PuzzleView (com.xiaopo.flying.puzzle, not served): lays pictures centre-cropped into the areas of a layout; lines are gaps of lineSize showing the background, corners rounded by pieceRadian; a tap selects a piece. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout layout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private int lineSize = 4;
    private float pieceRadian;
    private boolean needDrawLine, needDrawOuterLine, touchEnable = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (pieces.size() < layout.getAreaCount()) pieces.add(new PuzzlePiece(bitmap));
        }
        invalidate();
    }

    /**
     * The path is ignored here, while the library keeps it with the piece.
     */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null) return;
        handlingPiece.bitmap = bitmap;
        handlingPiece.degrees = 0;
        handlingPiece.flipHorizontal = handlingPiece.flipVertical = false;
        invalidate();
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    public void rotate(float degrees) {
        if (handlingPiece == null) return;
        handlingPiece.degrees += degrees;
        invalidate();
    }

    public void flipHorizontally() {
        if (handlingPiece == null) return;
        handlingPiece.flipHorizontal = !handlingPiece.flipHorizontal;
        invalidate();
    }

    public void flipVertically() {
        if (handlingPiece == null) return;
        handlingPiece.flipVertical = !handlingPiece.flipVertical;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    // the area in pixels, each edge moved inwards: inner edges by half a line, outer edges by a whole line
    private float[] areaPoints(int index, boolean inset) {
        float[] unit = layout.getArea(index);
        int n = unit.length / 2;
        float[] p = new float[unit.length];
        for (int i = 0; i < n; i++) {
            p[2 * i] = unit[2 * i] * getWidth();
            p[2 * i + 1] = unit[2 * i + 1] * getHeight();
        }
        if (!inset) return p;
        float signedArea = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            signedArea += p[2 * i] * p[2 * j + 1] - p[2 * j] * p[2 * i + 1];
        }
        float turn = signedArea > 0 ? 1 : -1;
        float[] lines = new float[3 * n]; // each edge as a*x + b*y = c, with (a, b) its inward normal
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float dx = p[2 * j] - p[2 * i], dy = p[2 * j + 1] - p[2 * i + 1];
            float length = (float) Math.hypot(dx, dy);
            float a = -dy / length * turn, b = dx / length * turn;
            boolean outer = (unit[2 * i] == unit[2 * j] && (unit[2 * i] == 0 || unit[2 * i] == 1))
                    || (unit[2 * i + 1] == unit[2 * j + 1] && (unit[2 * i + 1] == 0 || unit[2 * i + 1] == 1));
            float move = outer ? (needDrawOuterLine ? lineSize : 0) : (needDrawLine ? lineSize / 2f : 0);
            lines[3 * i] = a;
            lines[3 * i + 1] = b;
            lines[3 * i + 2] = a * p[2 * i] + b * p[2 * i + 1] + move;
        }
        float[] q = new float[p.length];
        for (int i = 0; i < n; i++) {
            int k = (i + n - 1) % n;
            float a1 = lines[3 * k], b1 = lines[3 * k + 1], c1 = lines[3 * k + 2];
            float a2 = lines[3 * i], b2 = lines[3 * i + 1], c2 = lines[3 * i + 2];
            float det = a1 * b2 - a2 * b1;
            q[2 * i] = (c1 * b2 - c2 * b1) / det;
            q[2 * i + 1] = (a1 * c2 - a2 * c1) / det;
        }
        return q;
    }

    private static Path toPath(float[] p) {
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) path.lineTo(p[i], p[i + 1]);
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) return;
        for (int i = 0; i < layout.getAreaCount(); i++) {
            Path path = toPath(areaPoints(i, true));
            paint.reset();
            paint.setAntiAlias(true);
            paint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
            if (i < pieces.size()) {
                PuzzlePiece piece = pieces.get(i);
                RectF bounds = new RectF();
                toPath(areaPoints(i, false)).computeBounds(bounds, true);
                BitmapShader shader = new BitmapShader(piece.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(piece.matrixFor(bounds));
                paint.setShader(shader);
            } else {
                paint.setColor(0xFFEEEEEE);
            }
            canvas.drawPath(path, paint);
            if (i < pieces.size() && pieces.get(i) == handlingPiece) {
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.parseColor("#924EFD"));
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Only a tap selects; the library also drags and pinches pieces, moves the lines between areas
     * and swaps pieces by dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handlingPiece = null;
            for (int i = 0; i < pieces.size(); i++) {
                if (contains(areaPoints(i, false), event.getX(), event.getY())) handlingPiece = pieces.get(i);
            }
            invalidate();
            performClick();
        }
        return true;
    }

    private static boolean contains(float[] p, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
            if ((p[i + 1] > y) != (p[j + 1] > y) && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
