/*
 * Rotates the picture in quarter turns. The preview only rotates and rescales the ImageView; the
 * bitmap itself is rotated on save. degree holds the net turn, normalised to 0, 90, 180 or 270,
 * and confirm at 0 just closes. After the ad flow, saveRotate rotates the full bitmap by degree
 * off the main thread, saves it and passes the path to deliverPicture.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

/**
 * 旋转界面：每次 90°
 */
class PsRotateActivity : BasePictureActivity() {

    private lateinit var picture: Bitmap

    /** 累计旋转角度 */
    private var degree = 0

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsRotateActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_rotate
    }

    override fun initViews() {
        if (loadPictureExtra()) return

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("旋转")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                // No net rotation means nothing to save, so the screen closes without the ad flow
                // or a new file.
                if (degree % 360 == 0) {
                    finish()
                } else {
                    checkAndShowFullScreenAd()
                }
            }
        loadPicture({
            picture = it
            findViewById<ImageView>(R.id.image).setImageBitmap(it)
        }, { showErrorTip(topBar, "图片错误") })
        findViewById<View>(R.id.btn_rotate_left).setOnClickListener { rotate(-90) }
        findViewById<View>(R.id.btn_rotate_right).setOnClickListener { rotate(90) }
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun rotate(step: Int) {
        // Taps before the picture loads are ignored.
        if (!::picture.isInitialized) return
        // Adding 360 keeps the value non-negative for left turns: from 0, a -90 step gives (0 - 90
        // + 360) % 360 = 270.
        degree = (degree + step + 360) % 360
        val image = findViewById<ImageView>(R.id.image)
        // 预览：旋转视图，并按旋转后的宽高重新适配预览框
        val turned = degree % 180 != 0
        val pw = (if (turned) picture.height else picture.width).toFloat()
        val ph = (if (turned) picture.width else picture.height).toFloat()
        // fit is the scale the picture needs to fit the view with its width and height swapped by
        // the turn; shown is the scale at which it fits unrotated. Their ratio resizes the rotated
        // view. Example: with a 1000x800 view and a 2000x1000 picture, shown = min(0.5, 0.8) =
        // 0.5. After a quarter turn fit = min(1.0, 0.4) = 0.4, so the scale is 0.8.
        val fit = minOf(image.width / pw, image.height / ph)
        val shown = minOf(image.width / picture.width.toFloat(), image.height / picture.height.toFloat())
        // Rotation and scale are set outright each time, so they follow degree rather than piling
        // up.
        image.rotation = degree.toFloat()
        image.scaleX = fit / shown
        image.scaleY = fit / shown
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        findViewById<QMUITopBarLayout>(R.id.topBar).post { saveRotate() }
    }

    private fun saveRotate() {
        showNonCancelableLoading()
        thread {
            // The bitmap is rotated only here, by the net degree.
            val bitmap = BitmapUtils.rotateBitmap(picture, degree)
            val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(path)
                finish()
            }
        }
    }
}
