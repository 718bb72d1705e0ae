/*
 * Mosaic editor. The path in the Picture extra is loaded and shown both fitted on screen and in
 * the MosaicView, and the seek bar sets the brush width. The confirm button saves only if the view
 * reports a change, and only after the full-screen ad flow finishes. Saving draws the mosaic onto
 * the full-size bitmap on a worker thread and writes it to the app's save directory. The new path
 * then goes back through deliverPicture before the screen closes.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.SeekBar
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.view.MosaicView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

/**
 * 马赛克界面：手指涂抹处变为方块
 */
class PsMosaicActivity : BasePictureActivity() {

    /**
     * Set by showPicture; saveMosaic draws onto it, so a save must not start before the picture
     * has loaded.
     */
    private lateinit var picture: Bitmap

    companion object {
        fun start(context: Context?, picture: String) {
            // With a null context nothing starts.
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsMosaicActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_mosaic
    }

    override fun initViews() {
        // Stops all setup when loadPictureExtra returns true, so no buttons or listeners are
        // attached in that case.
        if (loadPictureExtra()) return

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("马赛克")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                if (findViewById<MosaicView>(R.id.mosaic_view).isModified()) {
                    checkAndShowFullScreenAd()
                } else {
                    finish()
                }
            }
        loadPicture({ showPicture(it) }, { showErrorTip(topBar, "图片错误") })
        findViewById<SeekBar>(R.id.sb_size).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress 0 gives 5dp; on a density-2 screen, progress 20 gives 50px.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 画笔宽度比进度大 5dp
                findViewById<MosaicView>(R.id.mosaic_view).brushWidth =
                    QMUIDisplayHelper.dp2px(context, progress + 5).toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun showPicture(b: Bitmap) {
        picture = b
        val mosaic = findViewById<MosaicView>(R.id.mosaic_view)
        showFittedPicture(b, mosaic)
        mosaic.setPicture(b)
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        findViewById<QMUITopBarLayout>(R.id.topBar).post { saveMosaic() }
    }

    private fun saveMosaic() {
        showNonCancelableLoading()
        // Drawing and file writing run off the main thread; the loading dialog shown first cannot
        // be dismissed meanwhile.
        thread {
            val bitmap = findViewById<MosaicView>(R.id.mosaic_view).drawTo(picture)
            val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
            // Back on the main thread, the path is delivered before finish.
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(path)
                finish()
            }
        }
    }
}
