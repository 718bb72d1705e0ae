/*
 * Lets the user lay a vignette over a loaded picture, size it with a seek bar and save the
 * combined image. initViews loads the picture. layoutPicture fits it inside fl_picture and gives
 * fl_vignette the same size. resizeVignette then scales iv_vignette relative to that frame. The
 * right top-bar button starts the full-screen ad check. onAdFlowFinished then calls
 * exportVignette, which blends the captured vignette frame onto the photo off the main thread,
 * saves it and finishes with the result.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

class PsVignetteActivity : BasePictureActivity() {

    companion object {
        /**
         * 跳转暗角界面
         */
        fun newIntent(
            context: Context?,
            picture: String
        ): Intent {
            val intent = Intent(context, PsVignetteActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_vignette
    }

    override fun initViews() {
        // When loadPictureExtra returns true, setup stops here and no views are wired.
        if (loadPictureExtra()) {
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("暗角")
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener {
                finish()
            }
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                // Export is reached only through the ad flow, and only after an image has been
                // set, so the drawable cast in exportVignette has something to read.
                if (findViewById<ImageView>(ViewIds.image).drawable != null) checkAndShowFullScreenAd()
            }
        loadPicture({
            layoutPicture(it)
        }, {
            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "图片错误")
        })

        findViewById<SeekBar>(ViewIds.sb_size).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // do nothing
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Applied only when the drag ends: progress 0 gives 1.0, 30 gives 0.7 and 100
                // gives 0.0, so more progress shrinks the overlay.
                resizeVignette(1 - findViewById<SeekBar>(ViewIds.sb_size).progress / 100.0f)
            }
        })
        showBannerAds(findViewById(ViewIds.bannerView), findViewById(ViewIds.bannerView2))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Posting defers the export until the current callback has returned.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            exportVignette()
        }
    }

    /**
     * 重定义晕影大小
     */
    private fun resizeVignette(percent: Float) {
        val ivShadow = findViewById<ImageView>(ViewIds.iv_vignette)
        val layoutParams = ivShadow.layoutParams
        // Overlay size is the frame size times (1 + percent), truncated: a 400-wide frame at 0.7
        // gives 400 + 280 = 680, and 0 gives exactly the frame.
        layoutParams.width = findViewById<FrameLayout>(ViewIds.fl_vignette).width + (findViewById<FrameLayout>(ViewIds.fl_vignette).width * percent).toInt()
        layoutParams.height = findViewById<FrameLayout>(ViewIds.fl_vignette).height + (findViewById<FrameLayout>(ViewIds.fl_vignette).height * percent).toInt()
        ivShadow.layoutParams = layoutParams
    }

    /**
     * 布局图片
     */
    private fun layoutPicture(b: Bitmap) {
        // Waits for fl_picture to be laid out, so its width and height are real when the ratios
        // are computed.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val ivPhoto = findViewById<ImageView>(ViewIds.image)
            val layoutParams = ivPhoto.layoutParams
            val bitmapRatio = b.width / b.height.toFloat()
            val layoutRatio = findViewById<FrameLayout>(ViewIds.fl_picture).width / findViewById<FrameLayout>(ViewIds.fl_picture).height.toFloat()
            // Fits the bitmap inside the frame: 2000x1000 (ratio 2.0) in an 800x800 frame (ratio
            // 1.0) takes this branch, giving 800x400; relatively taller bitmaps fill the height
            // instead.
            if (bitmapRatio > layoutRatio) {
                layoutParams.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                layoutParams.height = (findViewById<FrameLayout>(ViewIds.fl_picture).width / bitmapRatio).toInt()
            } else {
                layoutParams.width = (findViewById<FrameLayout>(ViewIds.fl_picture).height * bitmapRatio).toInt()
                layoutParams.height = findViewById<FrameLayout>(ViewIds.fl_picture).height
            }
            ivPhoto.layoutParams = layoutParams
            ivPhoto.setImageBitmap(b)
            // The vignette frame matches the displayed image bounds, so its capture lines up with
            // the photo.
            val shadowLayoutParams = findViewById<FrameLayout>(ViewIds.fl_vignette).layoutParams
            shadowLayoutParams.width = layoutParams.width
            shadowLayoutParams.height = layoutParams.height
            findViewById<FrameLayout>(ViewIds.fl_vignette).layoutParams = shadowLayoutParams
            // A second post lets fl_vignette take its new size before resizeVignette reads it; 1.0
            // starts the overlay at twice the frame.
            findViewById<FrameLayout>(ViewIds.fl_vignette).post {
                resizeVignette(1.0f)
                findViewById<ImageView>(ViewIds.iv_vignette).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 导出晕影
     */
    private fun exportVignette() {
        showNonCancelableLoading()
        // This is the full bitmap set in layoutPicture, not the scaled on-screen size.
        val photo = (findViewById<ImageView>(ViewIds.image).drawable as BitmapDrawable).bitmap
        // The view is captured here on the UI thread, before the worker thread starts, since views
        // must be accessed on the UI thread.
        val vignette = BitmapUtils.captureView(findViewById(ViewIds.fl_vignette))
        thread {
            val bitmap = BitmapUtils.overlayBitmap(photo, vignette)
            val picture = BitmapUtils.saveBitmapToDir(
                this@PsVignetteActivity.context, bitmap, App.getContext().getSaveDir()
            )
            // Dialog, result and finish go back to the UI thread; the intent carries the saved
            // picture.
            runOnUiThread {
                dismissLoadingDialog()
                setResult(RESULT_OK, buildPictureIntent(picture))
                finish()
            }
        }
    }

}
