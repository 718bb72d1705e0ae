/*
 * cropRect is the state everything shares, public and in view pixels. Each size change resets it
 * to the whole view, and ACTION_DOWN picks a mode into corner. Each move then drags one corner
 * through resize or shifts the whole rectangle. onDraw shades the area outside it and outlines it
 * with a circle per corner.
 */
package com.image.edit.mten.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.math.hypot

/**
 * 裁剪框：在图片上拖动（框内）和缩放（四角）的矩形，坐标为视图坐标
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    val cropRect = RectF()

    /**
     * Serves as corner hit radius and minimum side length; the drawn circles are a third of it.
     */
    private val handle = QMUIDisplayHelper.dp2px(context, 24).toFloat()
    /**
     * Black at alpha 0x99, about 60% opacity.
     */
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = QMUIDisplayHelper.dp2px(context, 2).toFloat()
    }

    /** 拖动的角：0 左上、1 右上、2 右下、3 左下；-1 移动整个框；-2 无 */
    private var corner = -2
    private var lastX = 0f
    private var lastY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Any size change discards the user's box and selects the whole view again.
        cropRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, cropRect.top, shadePaint)
        canvas.drawRect(0f, cropRect.bottom, w, h, shadePaint)
        // The side strips span only the box's height, so no area is shaded twice.
        canvas.drawRect(0f, cropRect.top, cropRect.left, cropRect.bottom, shadePaint)
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, shadePaint)
        canvas.drawRect(cropRect, borderPaint)
        for (i in 0..3) {
            canvas.drawCircle(cornerX(i), cornerY(i), handle / 3, borderPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tried in order 0 to 3 and the first within handle wins, since hit
                // circles overlap on a small box; otherwise a touch inside moves the box and one
                // outside does nothing.
                corner = (0..3).firstOrNull { hypot(x - cornerX(it), y - cornerY(it)) <= handle }
                    ?: if (cropRect.contains(x, y)) -1 else -2
            }
            MotionEvent.ACTION_MOVE -> {
                if (corner >= 0) {
                    resize(x, y)
                } else if (corner == -1) {
                    // Each delta is clamped so the box stays in the view: with left at 5, a move
                    // of -20 shifts it only 5.
                    cropRect.offset(
                        (x - lastX).coerceIn(-cropRect.left, width - cropRect.right),
                        (y - lastY).coerceIn(-cropRect.top, height - cropRect.bottom)
                    )
                }
                invalidate()
            }
        }
        // Updated on down too, so the first move is measured from the touch point.
        lastX = x
        lastY = y
        return true
    }

    private fun resize(x: Float, y: Float) {
        if (corner == 0 || corner == 3) {
            // Corners 0 and 3 own the left edge, 0 and 1 the top; each edge stays in the view and
            // at least handle away from its opposite edge.
            cropRect.left = x.coerceIn(0f, cropRect.right - handle)
        } else {
            cropRect.right = x.coerceIn(cropRect.left + handle, width.toFloat())
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = y.coerceIn(0f, cropRect.bottom - handle)
        } else {
            cropRect.bottom = y.coerceIn(cropRect.top + handle, height.toFloat())
        }
    }

    private fun cornerX(i: Int) = if (i == 0 || i == 3) cropRect.left else cropRect.right

    private fun cornerY(i: Int) = if (i == 0 || i == 1) cropRect.top else cropRect.bottom
}
