/*
 * Lets the user lay a chosen light effect over a picture, set its strength with a seek bar and
 * save the merged result. The list's click listener loads the selected item's large image into the
 * effect view, and displayPreview gives the image view and the effect view the same size so the
 * two layers line up. Confirming with an effect chosen and a picture shown calls
 * checkAndShowFullScreenAd, and onAdFlowFinished then starts saveProcessedPicture.
 * saveProcessedPicture merges the two layers, writes the file and returns its path as the activity
 * result.
 */
package com.image.edit.mten.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.LightAdapter
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.widget.SpecialEffectsView
import kotlin.concurrent.thread

class PsLightActivity : BasePictureActivity() {
    private lateinit var lightAdapter: LightAdapter

    override fun getLayoutId() = R.layout.activity_ps_light

    override fun initViews() {
        // Setup stops here whenever loadPictureExtra returns true, so none of the views below get
        // listeners.
        if (loadPictureExtra()) {
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("光效")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftImageButton(
            R.mipmap.ic_ps_cancel, R.id.top_bar_left_image
        ).setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightImageButton(
            R.mipmap.ic_ps_sure, R.id.top_bar_right_image
        ).setOnClickListener {
            // A selectedPosition of -1 means no effect has been picked, so confirming closes
            // without saving; while the image view has no drawable yet, the tap does nothing.
            if (lightAdapter.selectedPosition == -1) {
                finish()
            } else if (findViewById<ImageView>(ViewIds.image).drawable != null) {
                checkAndShowFullScreenAd()
            }

        }
        loadPicture(
            ::displayPreview,
            {
                showErrorTip(findViewById(ViewIds.top_bar), "图片错误")
            },
        )
        lightAdapter = LightAdapter()
        // Only a different item changes the effect, so tapping the selected item again does not
        // restart showEffect.
        lightAdapter.setOnItemClickListener { _, _, position ->
            if (lightAdapter.selectedPosition!=position){
                lightAdapter.selectedPosition=position
                findViewById<SpecialEffectsView>(ViewIds.special_effects).setImageResource(
                    lightAdapter.getItem(position).bigIcon
                )
                findViewById<SpecialEffectsView>(ViewIds.special_effects).showEffect()
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_light).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val itemAnimator =
            findViewById<RecyclerView>(ViewIds.recycler_light).itemAnimator as SimpleItemAnimator
        // Turns off the default change animation that a changed list item would otherwise run when
        // it is rebound.
        itemAnimator.supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.recycler_light).adapter = lightAdapter
        // Sets the starting transparency before the user moves the seek bar.
        findViewById<SpecialEffectsView>(ViewIds.special_effects).setTransparency(215)
        findViewById<SeekBar>(ViewIds.sb_light).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label is refreshed on every progress change, while the effect itself is
                // updated only in onStopTrackingTouch.
                findViewById<TextView>(ViewIds.tv_light).text =
                    findViewById<SeekBar>(ViewIds.sb_light).progress.toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Runs once per drag, when the finger lifts. For example, progress 50 gives 255 - 50 *
            // 2 = 155.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Higher progress lowers the value handed to the effect view
                findViewById<SpecialEffectsView>(ViewIds.special_effects).setTransparency(
                    255 - (findViewById<SeekBar>(
                        ViewIds.sb_light
                    ).progress * 2)
                )
            }
        })
        showBannerAds(findViewById(ViewIds.ad_banner_first), findViewById(ViewIds.ad_banner_second))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Posting to the view's queue starts the save only after this callback and the parent's
        // handling have returned.
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post { saveProcessedPicture() }
    }

    private fun saveProcessedPicture() {
        showNonCancelableLoading()
        // Merges the effect layer onto the picture and saves it off the main thread
        val pictureBitmap =
            (findViewById<ImageView>(ViewIds.image).drawable as BitmapDrawable).bitmap
        val effectBitmap =
            BitmapUtils.captureView(findViewById<View>(ViewIds.special_effects))
        // Only the merge and the file write run on the worker thread.
        thread {
            val finalPicture = BitmapUtils.overlayBitmap(
                pictureBitmap,
                effectBitmap
            )
            val path = BitmapUtils.saveBitmapToDir(
                context,
                finalPicture,
                App.getContext().getSaveDir()
            )
            // Closing the dialog, setting the result and finishing touch views, so they are sent
            // back to the main thread.
            runOnUiThread {
                dismissLoadingDialog()
                setResult(Activity.RESULT_OK, buildPictureIntent(path))
                finish()
            }
        }
    }

    private fun displayPreview(bitmap: Bitmap) {
        // Posted to the frame so that its width and height are read after layout rather than as
        // zero.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val lp = findViewById<ImageView>(ViewIds.image).layoutParams
            val bitmapRatio = (bitmap.width.toFloat() / bitmap.height.toFloat())
            val frameRatio =
                findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(
                    ViewIds.fl_picture
                ).height.toFloat()
            // Fits the picture inside the frame while keeping its aspect ratio. For example, a
            // 2000x1000 bitmap (ratio 2.0) in a 1000x1500 frame (ratio about 0.67) takes the first
            // branch: width 1000 and height 1000 / 2.0 = 500.
            if (bitmapRatio > frameRatio) {
                lp.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                lp.height =
                    (findViewById<FrameLayout>(ViewIds.fl_picture).width / bitmapRatio).toInt()
            } else {
                lp.width =
                    (bitmapRatio * findViewById<FrameLayout>(ViewIds.fl_picture).height).toInt()
                lp.height = findViewById<FrameLayout>(ViewIds.fl_picture).height
            }
            findViewById<ImageView>(ViewIds.image).layoutParams = lp
            findViewById<ImageView>(ViewIds.image).setImageBitmap(bitmap)
            // Giving the effect view the picture's exact size makes the captured effect layer
            // match the bitmap's displayed area when the two are merged.
            val effectParams = findViewById<SpecialEffectsView>(ViewIds.special_effects).layoutParams
            effectParams.width = lp.width
            effectParams.height = lp.height
            findViewById<SpecialEffectsView>(ViewIds.special_effects).layoutParams = effectParams
        }
    }

    companion object {
        /**
         * Builds the intent that opens this screen, with the picture string stored under the
         * "Picture" extra.
         */
        fun createIntent(context: Context?, picture: String) =
            Intent(context, PsLightActivity::class.java).apply {
                putExtra("Picture", picture)
            }
    }
}
