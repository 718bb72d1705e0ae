/*
 * Lets the user paint a pixelated copy of a picture over it with a round brush. setPicture builds
 * the blocky copy and installs it as a bitmap shader on the stroke paint. updateShader stretches
 * that shader to the view's size whenever the picture or the size changes. Touches record paths
 * with the brush width in effect at the time, onDraw strokes them, and drawTo replays the same
 * strokes onto a copy of a full-size bitmap, scaled from view to bitmap pixels.
 */
package com.image.edit.mten.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.math.max
import kotlin.math.min

/**
 * 马赛克涂抹层：手指划过的地方显示图片的方块化副本
 */
class MosaicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** 画笔宽度（视图像素） */
    var brushWidth = QMUIDisplayHelper.dp2px(context, 20).toFloat()

    /**
     * Each stroke keeps the width it was started with, so changing brushWidth affects only later
     * strokes.
     */
    private val strokes = mutableListOf<Pair<Path, Float>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Null until setPicture; nothing is drawn while it is null.
     */
    private var mosaic: Bitmap? = null

    /** 设置图片（生成方块化副本） */
    fun setPicture(picture: Bitmap) {
        val m = pixelate(picture)
        mosaic = m
        // The stroke paint uses the mosaic as its shader, so each stroke shows the mosaic's pixels
        // at the positions it covers rather than a flat color.
        paint.shader = BitmapShader(m, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Needed here as well as in onSizeChanged, since the picture can arrive before or after
        // layout.
        updateShader()
    }

    fun isModified() = strokes.isNotEmpty()

    /** 把涂抹画到原尺寸图片上，返回新图 */
    fun drawTo(picture: Bitmap): Bitmap {
        // Draws on a mutable ARGB_8888 copy, not on the bitmap passed in.
        val out = picture.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        // Scales view coordinates to bitmap pixels, and the shader's view-sized matrix is scaled
        // with it, so the mosaic still lines up with the picture. Example: a 1000x750 view over a
        // 4000x3000 picture scales by 4, so a 20 px stroke becomes 80 px.
        canvas.scale(out.width / width.toFloat(), out.height / height.toFloat())
        drawStrokes(canvas)
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateShader()
    }

    override fun onDraw(canvas: Canvas) {
        drawStrokes(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // moveTo followed by lineTo to the same point means a tap with no movement still draws
            // a round dot, through the round cap.
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply {
                moveTo(event.x, event.y)
                lineTo(event.x, event.y)
            } to brushWidth)
            // Other actions, such as up, only trigger the redraw below.
            MotionEvent.ACTION_MOVE -> strokes.last().first.lineTo(event.x, event.y)
        }
        invalidate()
        // Returning true claims the gesture, so move events keep arriving.
        return true
    }

    private fun drawStrokes(canvas: Canvas) {
        if (mosaic == null) return
        for ((path, w) in strokes) {
            paint.strokeWidth = w
            canvas.drawPath(path, paint)
        }
    }

    private fun updateShader() {
        val m = mosaic ?: return
        // Before layout the view has no size to scale to; onSizeChanged calls this again later.
        if (width == 0) return
        // Stretches the mosaic bitmap to fill the view, scaling each axis separately.
        paint.shader.setLocalMatrix(Matrix().apply {
            setScale(width / m.width.toFloat(), height / m.height.toFloat())
        })
    }

    /** 方块化：每块（边长为长边的 1/40）填其平均色 */
    private fun pixelate(src: Bitmap): Bitmap {
        val w = src.width
        val h = src.height
        // The block side is a 40th of the longer side, at least 1: a 1000x750 picture gives 25,
        // and a 30x20 picture gives 1.
        val block = max(1, max(w, h) / 40)
        val pixels = IntArray(w * h)
        src.getPixels(pixels, 0, w, 0, 0, w, h)
        for (by in 0 until h step block) {
            for (bx in 0 until w step block) {
                // Edge blocks are cut short at the bitmap border, and n counts only their real
                // pixels. Example: a 1010-wide picture with block 25 has a last column 10 pixels
                // wide, so n = 10 * 25 there.
                val ex = min(bx + block, w)
                val ey = min(by + block, h)
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (y in by until ey) for (x in bx until ex) {
                    val p = pixels[y * w + x]
                    a += Color.alpha(p)
                    r += Color.red(p)
                    g += Color.green(p)
                    b += Color.blue(p)
                }
                val n = (ex - bx) * (ey - by)
                val c = Color.argb(a / n, r / n, g / n, b / n)
                // Fills each row of the block with the averaged color.
                for (y in by until ey) pixels.fill(c, y * w + bx, y * w + ex)
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
