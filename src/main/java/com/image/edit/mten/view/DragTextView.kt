/*
 * One Paint holds the text's size, typeface and colour, and drawText uses it for both onDraw and
 * drawTo, so the saved image matches the screen. The text centre returns to the middle on each
 * size change and follows drag deltas clamped to the view.
 */
package com.image.edit.mten.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * 文字层：在图片上显示一行文字，手指拖动可移动位置
 */
class DragTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = QMUIDisplayHelper.dp2px(context, 32).toFloat()
    }

    var text = ""
        set(value) {
            field = value
            invalidate()
        }

    var typeface: Typeface?
        get() = paint.typeface
        set(value) {
            paint.typeface = value
            invalidate()
        }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    /** 文字中心（视图坐标） */
    private var textX = 0f
    private var textY = 0f
    private var lastX = 0f
    private var lastY = 0f

    /** 把文字画到原尺寸图片上，返回新图 */
    fun drawTo(picture: Bitmap): Bitmap {
        // Draws on a mutable ARGB_8888 copy, leaving the passed bitmap unchanged.
        val out = picture.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        // Maps view pixels to picture pixels, text size included: a 540 by 720 view over a 1080 by
        // 1440 picture scales by 2, so a centre at 270,360 lands on 540,720.
        canvas.scale(out.width / width.toFloat(), out.height / height.toFloat())
        drawText(canvas)
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        textX = w / 2f
        textY = h / 2f
    }

    override fun onDraw(canvas: Canvas) {
        drawText(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Only the centre is clamped, so part of the text can still run past an edge.
            textX = (textX + event.x - lastX).coerceIn(0f, width.toFloat())
            textY = (textY + event.y - lastY).coerceIn(0f, height.toFloat())
            invalidate()
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    private fun drawText(canvas: Canvas) {
        val fm = paint.fontMetrics
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs on
        // textY: with ascent -30 and descent 8 the baseline is textY + 11.
        canvas.drawText(text, textX, textY - (fm.ascent + fm.descent) / 2, paint)
    }
}
