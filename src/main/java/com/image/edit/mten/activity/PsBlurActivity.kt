/*
 * Blurs the picture with a radius taken from a seek bar, previewing on a downscaled copy and
 * applying the matching radius to the full-size bitmap when saving. showPicture waits for the
 * preview box's layout, builds preview to fit it and shows the first blur; every seek bar change
 * blurs preview again. Confirm is ignored until preview exists. After the ad flow, saveBlur scales
 * the radius by the width ratio, blurs and saves off the main thread, and passes the path to
 * deliverPicture.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

/**
 * 模糊界面：强度 = 预览上的模糊半径（像素），保存时按原图尺寸换算
 */
class PsBlurActivity : BasePictureActivity() {

    /**
     * Full-size bitmap, used only when saving.
     */
    private lateinit var picture: Bitmap

    /** 预览尺寸的原图 */
    private lateinit var preview: Bitmap

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsBlurActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_blur
    }

    override fun initViews() {
        if (loadPictureExtra()) return

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("模糊")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { if (::preview.isInitialized) checkAndShowFullScreenAd() }
        loadPicture({ showPicture(it) }, { showErrorTip(topBar, "图片错误") })
        findViewById<SeekBar>(R.id.sb_blur).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Blurs again on every change, whether it comes from the user or is set in code.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showPreview()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun showPicture(b: Bitmap) {
        picture = b
        val box = findViewById<FrameLayout>(R.id.fl_picture)
        // post defers the scaling until the box has its laid-out size. The ratio test keeps the
        // aspect and fills the box along its limiting side. Example: a 4000x3000 picture (ratio
        // 1.33) in a 1000x1200 box (ratio 0.83) becomes a 1000x750 preview.
        box.post {
            val ratio = b.width.toFloat() / b.height
            preview = if (ratio > box.width.toFloat() / box.height) {
                Bitmap.createScaledBitmap(b, box.width, (box.width / ratio).toInt(), true)
            } else {
                Bitmap.createScaledBitmap(b, (box.height * ratio).toInt(), box.height, true)
            }
            showPreview()
        }
    }

    private fun showPreview() {
        // Seek bar changes can arrive before preview exists; they are ignored.
        if (!::preview.isInitialized) return
        findViewById<ImageView>(R.id.image).setImageBitmap(
            BitmapUtils.blurBitmap(preview, findViewById<SeekBar>(R.id.sb_blur).progress)
        )
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Runs saveBlur on a later pass of the main thread via post, rather than inside this
        // callback.
        findViewById<QMUITopBarLayout>(R.id.topBar).post { saveBlur() }
    }

    private fun saveBlur() {
        showNonCancelableLoading()
        // Scales the preview radius to the full picture with integer arithmetic. Example: progress
        // 10, picture width 4000 and preview width 1000 give 10 * 4000 / 1000 = 40. Multiplying
        // first keeps the fraction: progress 3 with widths 2500 and 1000 gives 7, not 6.
        val radius = findViewById<SeekBar>(R.id.sb_blur).progress * picture.width / preview.width
        // Blurring and writing the file happen on a worker thread; the path is handed over and the
        // screen closed back on the UI thread.
        thread {
            val bitmap = BitmapUtils.blurBitmap(picture, radius)
            val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(path)
                finish()
            }
        }
    }
}
