/*
 * Shows a picture on a configurable canvas and lets the user change its shape, padding, optional
 * frame, a tinted mask, and an optional blurred background image. The launching screen passes a
 * ParamsModel in the "Model" extra. Initialization applies that model to the views, and the colour
 * pickers, media picker and background menu then edit the same mModel in place. The confirm button
 * sends the edited model back to the caller, while cancel finishes without setting a result.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.entity.ParamsModel
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.view.ColorPickerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class SpaceCanvasActivity : BasePictureActivity() {

    companion object {
        /**
         * Builds the launch intent. initViews reads back the "Model" extra and finishes the
         * activity when it is absent.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            return Intent(context, SpaceCanvasActivity::class.java).apply {
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
        }
    }

    private val cyanColor = Color.rgb(0x00, 0xFF, 0xFF)
    /**
     * Set in initViews before any listener can fire. The pickers and the background menu all
     * change this one instance, which returnModelResult sends back.
     */
    private lateinit var mModel: ParamsModel

    override fun getLayoutId(): Int {
        return R.layout.activity_space_canvas
    }

    override fun initViews() {
        // When loadPictureExtra returns true, initViews stops here, before the model is read or
        // any view is set up.
        if (loadPictureExtra()) {
            return
        }

        (intent.getParcelableExtra<ParamsModel>("Model")
            ?: run {
                // With no model, the activity closes. The return leaves initViews, so nothing
                // below runs against an uninitialised mModel.
                finish()
                return
            }).let { mModel = it }

        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("画布")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar)
            .addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar)
            .addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { returnModelResult() }

        // On success, the bitmap goes through fitCanvasToBitmap. On failure, an error tip is
        // anchored to the top bar.
        loadPicture(
            { fitCanvasToBitmap(it) },
            { showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "图片错误") }
        )

        // Only ratios other than "1:1" are written into the container's ConstraintLayout
        // dimensionRatio.
        if (mModel.ratio != "1:1") {
            findViewById<FrameLayout>(ViewIds.fl_container).apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = mModel.ratio
                }
            }
        }
        // Padding is applied only when at least one value is positive, and the same horizontal and
        // vertical values are used on both sides.
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            findViewById<FrameLayout>(ViewIds.fl_picture).setPadding(
                mModel.paddingH,
                mModel.paddingV,
                mModel.paddingH,
                mModel.paddingV
            )
        }
        if (!mModel.bg.isNullOrEmpty()) {
            loadBackground()
        }
        // A framePosition of -1 leaves the frame view untouched. Any other value makes it visible
        // and shows mModel.frame as a drawable resource.
        if (mModel.framePosition != -1) {
            findViewById<ImageView>(ViewIds.frame).apply {
                visibility = View.VISIBLE
                setImageResource(mModel.frame)
            }
        }

        findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
        findViewById<ColorPickerView>(ViewIds.color_picker).setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                override fun onStartTrackingTouch(colorPicker: ColorPickerView) {}

                // Re-seeds the colour list with black, the picked colour and white. The mask then
                // takes the list's current colour rather than the picked value itself.
                override fun onColorChanged(colorPicker: ColorPickerView, color: Int) {
                    findViewById<ColorPickerView>(ViewIds.color_list).setColors(
                        Color.BLACK, color, Color.WHITE
                    )
                    mModel.maskColor = findViewById<ColorPickerView>(ViewIds.color_list).color
                    findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
                }

                override fun onStopTrackingTouch(colorPicker: ColorPickerView) {}
            }
        )
        findViewById<ColorPickerView>(ViewIds.color_list)
            .setColors(Color.BLACK, cyanColor, Color.WHITE)
        findViewById<ColorPickerView>(ViewIds.color_list).setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                override fun onStartTrackingTouch(colorPicker: ColorPickerView) {}

                // A pick from the list sets the mask colour directly and repaints the mask view.
                override fun onColorChanged(colorPicker: ColorPickerView, color: Int) {
                    mModel.maskColor = color
                    findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
                }

                override fun onStopTrackingTouch(colorPicker: ColorPickerView) {}
            }
        )

        // The launcher is registered during initViews and is only started from the background
        // button. If the picker returns without a selection, the model and views stay unchanged.
        registerForActivityResult(MediaPickerContract(),
            object : ActivityResultCallback<MediaPickerResult> {
                override fun onActivityResult(result: MediaPickerResult) {
                    if (result.isPicker) {
                        mModel.bg = result.firstPath
                        loadBackground()
                    }
                }
            }).let { launcher ->
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_bg).setOnClickListener(
                SpaceCanvasActivity.BgClickListener(this, launcher)
            )
        }

        showBannerAds(
            findViewById<FrameLayout>(ViewIds.banner_view),
            findViewById<FrameLayout>(ViewIds.banner_view2)
        )
    }

    private fun returnModelResult() {
        // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller must test for that
        // code to read the edited model.
        setResult(
            RESULT_FIRST_USER,
            Intent().apply { putExtra("Model", mModel) })
        finish()
    }

    private fun loadBackground() {
        // Loads mModel.bg asynchronously as a bitmap. Nothing changes on screen until the load
        // completes.
        Glide.with(this)
            .asBitmap()
            .load(mModel.bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(ViewIds.iv_bg).apply {
                        visibility = View.VISIBLE
                        // The background view shows a blurred copy of the loaded bitmap, not the
                        // bitmap itself.
                        setImageBitmap(BitmapUtils.blurBitmap(this@SpaceCanvasActivity.context,resource))
                    }
                    // Lowering the mask alpha to 0.3 lets the blurred background show through the
                    // tint. Removing the background sets it back to 1.0.
                    findViewById<View>(ViewIds.v_mask).alpha = 0.3f
                }
            })
    }

    // Sizes the picture container to the bitmap's aspect ratio within the available space
    private fun fitCanvasToBitmap(bitmap: Bitmap) {
        // The work is posted so that it runs after layout, when the container's measured width and
        // height are available to compare against the bitmap.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            findViewById<FrameLayout>(ViewIds.fl_picture).updateLayoutParams {
                val ratio = bitmap.width.toFloat() / bitmap.height
                // Example: a 2000×1000 bitmap (ratio 2) in a 1000×800 container (ratio 1.25) fills
                // the width, giving 1000×500. A 1000×2000 bitmap (ratio 0.5) fills the height
                // instead, giving 400×800.
                if (ratio > findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(
                        ViewIds.fl_picture
                    ).height
                ) {
                    width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                    height = (findViewById<FrameLayout>(ViewIds.fl_picture).width / ratio).toInt()
                } else {
                    width = (findViewById<FrameLayout>(ViewIds.fl_picture).height * ratio).toInt()
                    height = findViewById<FrameLayout>(ViewIds.fl_picture).height
                }
            }
            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(bitmap)
        }
    }

    /**
     * Holds the activity and launcher so that a click can reach mModel and reopen the media
     * picker.
     */
    private class BgClickListener
    internal constructor(
        private val activity: SpaceCanvasActivity,
        private val launcher: ActivityResultLauncher<MediaPickerParameter>
    ) :
        View.OnClickListener {

        // With no background set, a click opens the picker straight away. Otherwise, a menu offers
        // to replace or remove the current background.
        override fun onClick(v: View) {
            activity.mModel.bg.let {
                if (it.isNullOrEmpty()) {
                    launcher.launch(MediaPickerParameter())
                } else {
                    QMUIDialog.MenuDialogBuilder(activity).apply {
                        addItems(
                            arrayOf(
                                "重选画布背景", "移除当前背景"
                            ), BgOptionListener(this@BgClickListener)
                        )
                        show()
                    }
                }
            }
        }

        private class BgOptionListener
        internal constructor(private val clickListener: BgClickListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Item 0 reopens the picker. Every other index removes the background.
                if (which == 0) {
                    clickListener.launcher.launch(MediaPickerParameter())
                } else {
                    // Clearing bg means the next button click goes straight to the picker. Hiding
                    // iv_bg and restoring full mask opacity undoes what loadBackground applied.
                    clickListener.activity.mModel
                        .bg = null
                    clickListener.activity.findViewById<ImageView>(ViewIds.iv_bg).visibility = View.GONE
                    clickListener.activity.findViewById<View>(ViewIds.v_mask).alpha = 1.0f
                }
            }
        }
    }
}
