/*
 * Lets the user preview filters on a picture and saves the filtered result. initViews loads the
 * bitmap into a MagicImageView, with a same-sized ImageView that shows the original. A tap in the
 * filter list records selectedPosition. Positions under 4 apply at once, and later ones pass
 * through checkAndShowFullScreenAd first. onAdFlowFinished is where the filter is actually applied
 * and the row highlighted. Confirming commits the filter on a worker thread, saves the bitmap to
 * the app's save directory, hands the new path on through deliverPicture and finishes.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.FilterAdapter
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.widget.MagicImageView
import camera.filter.FilterType
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class PsFilterActivity : BasePictureActivity() {

    companion object {

        fun startActivity(context: Context?, picture: String) {
            context?.startActivity<PsFilterActivity>("Picture" to picture)
        }

        fun createIntent(context: Context?, picture: String) =
            Intent(context, PsFilterActivity::class.java).apply {
                putExtra("Picture", picture)
            }
    }

    private lateinit var mFilterAdapter: FilterAdapter
    /**
     * The last position the user tapped. It can run ahead of the adapter's highlighted position
     * until onAdFlowFinished copies it across.
     */
    private var selectedPosition = -1

    private fun applyFilterAndSave() {
        // With no filter applied there is nothing to save, so the screen just closes.
        if (findViewById<MagicImageView>(ViewIds.magic_image).filterType == FilterType.NONE) {
            finish()
        } else {
            showNonCancelableLoading()
            // Committing and writing the file happen off the UI thread. The non-cancelable loading
            // dialog blocks more input until runOnUiThread dismisses it.
            thread {
                findViewById<MagicImageView>(ViewIds.magic_image).commit()
                Thread.sleep(1000L)
                val picture = BitmapUtils.saveBitmapToDir(
                    context,
                    findViewById<MagicImageView>(ViewIds.magic_image).bitmap,
                    App.getContext().saveDir
                )
                // The dialog, delivery of the saved path and finish run back on the UI thread, in
                // that order.
                runOnUiThread {
                    dismissLoadingDialog()
                    deliverPicture(picture)
                    finish()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_ps_filter

    override fun initViews() {
        // When loadPictureExtra returns true, setup stops before any view is wired.
        if (loadPictureExtra()) {
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).apply {
            setTitle("滤镜")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
                .setOnClickListener { applyFilterAndSave() }
        }
        loadPicture({ showPicture(it) }, {
            showErrorTip(
                findViewById<QMUITopBarLayout>(
                    ViewIds.top_bar
                ), "图片错误")
        })

        mFilterAdapter = FilterAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (selectedPosition == position) return@setOnItemClickListener
                // This records the tap on the activity field, which onAdFlowFinished reads later.
                this@PsFilterActivity.selectedPosition = position
                // The first four filters skip the full-screen ad check; any later index applies
                // only once onAdFlowFinished runs.
                if (this@PsFilterActivity.selectedPosition < 4) {
                    onAdFlowFinished()
                } else {
                    checkAndShowFullScreenAd()
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_filter).apply {
            layoutManager =
                LinearLayoutManager(this@PsFilterActivity, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mFilterAdapter
        }
        showBannerAds(findViewById<FrameLayout>(ViewIds.fl_top_container), findViewById<FrameLayout>(ViewIds.fl_bottom_container))
    }

    /**
     * Posting defers the highlight and the filter change to the UI queue, whichever thread or
     * callback finished the ad flow.
     */
    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post {
            mFilterAdapter.selectedPosition = selectedPosition
            findViewById<MagicImageView>(ViewIds.magic_image).setFilter(mFilterAdapter.getItem(selectedPosition))
        }
    }

    private fun showPicture(b: Bitmap) {
        // This is set before the frame is measured and the bitmap is loaded.
        findViewById<MagicImageView>(ViewIds.magic_image).setZOrderOnTop(false)
        // After layout, the view is fitted to the frame and keeps the bitmap's ratio. A 2000x1000
        // bitmap in a 1000x1500 frame becomes 1000x500.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val imageView = findViewById<MagicImageView>(ViewIds.magic_image)
            val params = imageView.layoutParams

            if (b.width.toFloat() / b.height > findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(
                    ViewIds.fl_picture
                ).height
            ) {
                params.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                params.height =
                    (findViewById<FrameLayout>(ViewIds.fl_picture).width / (b.width.toFloat() / b.height)).toInt()
            } else {
                params.width =
                    (findViewById<FrameLayout>(ViewIds.fl_picture).height * (b.width.toFloat() / b.height)).toInt()
                params.height =
                    findViewById<FrameLayout>(ViewIds.fl_picture).height
            }
            findViewById<MagicImageView>(ViewIds.magic_image).layoutParams = params
            findViewById<MagicImageView>(ViewIds.magic_image).setImageBitmap(b)
            // The original-image view gets the same size and the unfiltered bitmap, so it lines up
            // exactly with the filtered preview.
            findViewById<ImageView>(ViewIds.image_original).apply {
                val originalParams = layoutParams
                originalParams.width = params.width
                originalParams.height = params.height
                layoutParams = originalParams
                setImageBitmap(b)
            }
        }
    }
}
