/*
 * Lets the user draw or erase over a loaded picture, then merges the strokes into the picture and
 * saves the result. initViews loads the picture and wires the top bar. Once the frame has been
 * laid out, showPicture sizes the ImageView and the GraffitiView overlay to the same fitted size.
 * setupListeners connects the colour pickers, size bar, undo button and mode group to the
 * GraffitiView. Confirming after a change runs the full-screen ad flow, and onAdFlowFinished then
 * calls saveGraffiti, which composites on a background thread, delivers the saved path and
 * finishes.
 */
package com.image.edit.mten.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.view.ColorPickerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.widget.GraffitiView
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

/**
 * 涂鸦 界面
 */
class PsGraffitiActivity : BasePictureActivity() {

    /**
     * Cyan. It is both the starting brush colour given in showPicture and the middle entry of the
     * colour list in setupListeners, so the two agree at start.
     */
    private val defaultColor = Color.rgb(0, 255, 255)

    override fun initViews() {
        // When loadPictureExtra returns true, the top bar, picture loading, listeners and banner
        // ads are all skipped.
        if (loadPictureExtra()) return

        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("涂鸦")
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                // Only a modified canvas goes through the ad and save path. An unmodified one just
                // closes. If the image has no drawable yet, tapping confirm does nothing and the
                // screen stays open.
                if (findViewById<GraffitiView>(ViewIds.graffiti)
                        .isModified()
                ) {
                    // 有修改
                    if (findViewById<ImageView>(ViewIds.image).drawable != null) checkAndShowFullScreenAd()
                } else {
                    finish()
                }
            }
        // On success the decoded bitmap goes to showPicture. On failure an error tip is anchored
        // to the top bar.
        loadPicture({ showPicture(it) }, { showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "图片错误") })
        setupListeners()
        // 初始化广告
        showBannerAds(findViewById<FrameLayout>(ViewIds.firstBannerContainer), findViewById(ViewIds.secondBannerContainer))

    }

    private fun showPicture(b: Bitmap) {
        // Posted so flPicture already has its measured width and height. Before layout both are
        // zero, and the ratio comparison below would be meaningless.
        findViewById<FrameLayout>(ViewIds.flPicture).post {
            // 重新设置 ImageView 的大小
            val pictureImage = findViewById<ImageView>(ViewIds.image)
            val params = pictureImage.layoutParams
            val pictureRatio = b.width.toFloat() / b.height
            val pictureFrame = findViewById<FrameLayout>(ViewIds.flPicture)
            // Fits the picture inside the frame while keeping its aspect ratio. Example: bitmap
            // 2000x1000 (ratio 2.0) in a 1000x1500 frame (ratio 0.67) fills the width, giving
            // 1000x500. A 1000x2000 bitmap (ratio 0.5) fills the height, giving 750x1500.
            if (pictureRatio > pictureFrame.width.toFloat() / pictureFrame.height) {
                params.width = findViewById<FrameLayout>(ViewIds.flPicture).width
                params.height =
                    (findViewById<FrameLayout>(ViewIds.flPicture).width / pictureRatio).toInt()
            } else {
                params.width = (findViewById<FrameLayout>(ViewIds.flPicture).height * pictureRatio).toInt()
                params.height = findViewById<FrameLayout>(ViewIds.flPicture).height
            }
            findViewById<ImageView>(ViewIds.image).layoutParams = params
            // 加载图片
            findViewById<ImageView>(ViewIds.image).setImageBitmap(b)
            // 设置涂鸦视图的宽高。
            findViewById<GraffitiView>(ViewIds.graffiti).layoutParams = findViewById<GraffitiView>(ViewIds.graffiti)
                .layoutParams
                .apply {
                    width = params.width
                    height = params.height
                }
            // 显示涂鸦容器
            findViewById<GraffitiView>(ViewIds.graffiti).visibility = View.VISIBLE
            findViewById<GraffitiView>(ViewIds.graffiti).setColor(defaultColor)

        }
    }

    private fun setupListeners() {
        // 初始化颜色
        findViewById<ColorPickerView>(ViewIds.colorPicker)
            .setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
                // The list is rebuilt as black, the picked colour, and white. The brush then takes
                // whatever colour colorList reports after setColors, not the picked value
                // directly.
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    // 颜色列表：黑色、所选颜色、白色
                    findViewById<ColorPickerView>(ViewIds.colorList).setColors(
                        Color.BLACK, color, Color.WHITE
                    )
                    findViewById<GraffitiView>(ViewIds.graffiti).setColor(findViewById<ColorPickerView>(ViewIds.colorList).color)
                }

                override fun onStartTrackingTouch(picker: ColorPickerView) {
                }

                override fun onStopTrackingTouch(picker: ColorPickerView) {
                }
            })
        // 设置颜色列表
        findViewById<ColorPickerView>(ViewIds.colorList).setColors(Color.BLACK, defaultColor, Color.WHITE)
        // 颜色列表的改变
        findViewById<ColorPickerView>(ViewIds.colorList)
            .setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    findViewById<GraffitiView>(ViewIds.graffiti).setColor(color)
                }

                override fun onStartTrackingTouch(picker: ColorPickerView) {
                }

                override fun onStopTrackingTouch(picker: ColorPickerView) {
                }

            })
        // 设置画笔宽度
        findViewById<SeekBar>(ViewIds.sbSize).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Dragging only updates the label, shown as progress plus 5; progress 10 shows "15".
            // The actual width is applied in onStopTrackingTouch when the drag ends.
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 显示的大小比进度大 5
                findViewById<TextView>(ViewIds.tvSize).text = (progress + 5).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Applies the same progress + 5 value to the eraser or the brush, whichever mode is
            // active, so each mode keeps its own width.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 设置画笔宽度
                if (findViewById<GraffitiView>(ViewIds.graffiti).isEraser()) {
                    // 是橡皮擦
                    findViewById<GraffitiView>(ViewIds.graffiti).setEraserWidth((findViewById<SeekBar>(ViewIds.sbSize).progress + 5).toFloat())
                } else {
                    findViewById<GraffitiView>(ViewIds.graffiti).setGraffitiWidth((findViewById<SeekBar>(ViewIds.sbSize).progress + 5).toFloat())
                }
            }
        })
        // Steps back the most recent stroke on the GraffitiView.
        findViewById<QMUIAlphaImageButton>(ViewIds.graffitiButton).setOnClickListener {
            findViewById<GraffitiView>(ViewIds.graffiti).undo()
        }
        findViewById<RadioGroup>(ViewIds.graffitiModeGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_graffiti1 -> {
                    // 画笔
                    findViewById<ColorPickerView>(ViewIds.colorPicker).visibility = View.VISIBLE
                    findViewById<ColorPickerView>(ViewIds.colorList).visibility = View.VISIBLE
                    findViewById<GraffitiView>(ViewIds.graffiti).setEraser(false)
                    // Inverse of the +5 mapping, so the bar shows this mode's stored width; brush
                    // width 20 sets progress 15. Setting progress refreshes the label through
                    // onProgressChanged but does not change any width.
                    findViewById<SeekBar>(ViewIds.sbSize).progress =
                        findViewById<GraffitiView>(ViewIds.graffiti).graffitiWidth.toInt() - 5
                }
                R.id.rb_graffiti2 -> {
                    // 橡皮擦
                    findViewById<ColorPickerView>(ViewIds.colorPicker).visibility = View.INVISIBLE
                    findViewById<ColorPickerView>(ViewIds.colorList).visibility = View.INVISIBLE
                    findViewById<GraffitiView>(ViewIds.graffiti).setEraser(true)
                    findViewById<SeekBar>(ViewIds.sbSize).progress =
                        findViewById<GraffitiView>(ViewIds.graffiti).eraserWidth.toInt() - 5
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_graffiti
    }

    private fun saveGraffiti() {
        showNonCancelableLoading()
        // Runs on a worker thread: reads the displayed bitmap, overlays the graffiti's paintBit on
        // it, and writes the result to the app's save directory. Only the dialog dismissal,
        // delivery and finish run back on the UI thread. The drawable cast assumes showPicture has
        // already set a bitmap.
        thread {
            val sourceBitmap = (findViewById<ImageView>(ViewIds.image).drawable as BitmapDrawable).bitmap
            val resultBitmap = BitmapUtils.overlayBitmap(
                sourceBitmap,
                findViewById<GraffitiView>(ViewIds.graffiti).paintBit
            )
            val savePath = BitmapUtils.saveBitmapToDir(
                context,
                resultBitmap, App.getContext().saveDir
            )
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(savePath)
                finish()
            }
        }
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Posting defers saveGraffiti to a later UI loop pass, after the base class's ad-flow
        // handling has run.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            saveGraffiti()
        }
    }

    companion object Launcher {
        /**
         * A null context starts nothing. The picture travels under the "Picture" extra key.
         */
        fun start(ctx: Context?, picture: String) {
            ctx?.startActivity<PsGraffitiActivity>("Picture" to picture)
        }

        /**
         * Builds the same "Picture" extra as start, but returns the Intent for the caller to
         * launch.
         */
        fun newIntent(ctx: Context?, picture: String): Intent {
            val intent = Intent(ctx, PsGraffitiActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }
}
