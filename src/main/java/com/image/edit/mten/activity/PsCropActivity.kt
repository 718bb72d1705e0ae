/*
 * Crops the picture to the rectangle chosen on a CropView and saves the result. The loaded bitmap
 * is kept for saving and shown fitted in the crop view, and confirm waits until it exists.
 * saveCrop maps cropRect from view pixels to bitmap pixels with separate x and y factors and
 * clamps the right and bottom edges. It then cuts, saves and passes the path to deliverPicture,
 * with the bitmap work on a worker thread.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.view.CropView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 图片裁剪界面
 */
class PsCropActivity : BasePictureActivity() {

    private lateinit var picture: Bitmap

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsCropActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_crop
    }

    override fun initViews() {
        if (loadPictureExtra()) return

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("裁剪")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { if (::picture.isInitialized) checkAndShowFullScreenAd() }
        loadPicture({ showPicture(it) }, { showErrorTip(topBar, "图片错误") })
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun showPicture(b: Bitmap) {
        picture = b
        showFittedPicture(b, findViewById<CropView>(R.id.crop_view))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        findViewById<QMUITopBarLayout>(R.id.topBar).post { saveCrop() }
    }

    private fun saveCrop() {
        showNonCancelableLoading()
        val crop = findViewById<CropView>(R.id.crop_view)
        // Per-axis factors from view pixels to bitmap pixels. Example: a 3000x2000 picture in a
        // 900x600 crop view gives sx = sy = 3.33..., so a cropRect left of 90 maps to 300.
        val sx = picture.width / crop.width.toFloat()
        val sy = picture.height / crop.height.toFloat()
        val left = (crop.cropRect.left * sx).roundToInt()
        val top = (crop.cropRect.top * sy).roundToInt()
        // Rounding could carry the far edges past the bitmap, so min keeps right and bottom within
        // it. The width and height passed to createBitmap are then right - left and bottom - top.
        val right = min((crop.cropRect.right * sx).roundToInt(), picture.width)
        val bottom = min((crop.cropRect.bottom * sy).roundToInt(), picture.height)
        thread {
            val bitmap = Bitmap.createBitmap(picture, left, top, right - left, bottom - top)
            val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(path)
                finish()
            }
        }
    }
}
