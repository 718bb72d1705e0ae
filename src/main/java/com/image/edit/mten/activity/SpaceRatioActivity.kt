/*
 * Lets the user pick a 1:1, 4:3 or 4:5 frame ratio for a picture and returns the edited
 * ParamsModel to the caller. The caller builds the launch intent with createIntent. initViews
 * reads the picture and model extras, draws the picture, applies the stored ratio, padding,
 * blurred background and mask, and wires up the ratio buttons. Each ratio change goes through
 * updateLayoutRatio, which writes the new padding back into mModel. The confirm button starts the
 * full-screen ad step, and onAdFlowFinished then hands mModel back as the result.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.entity.ParamsModel
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.math.min

class SpaceRatioActivity : BasePictureActivity() {

    companion object Launcher {

        /**
         * The "Picture" and "Model" keys must match the keys that loadPictureExtra and initViews
         * read, or the screen closes without a model.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel): Intent {
            return Intent(context, SpaceRatioActivity::class.java).apply {
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
        }

    }

    /**
     * Set only in initViews, after the model extra is checked for null. The radio listener and
     * updateLayoutRatio change it in place, and onAdFlowFinished returns this same object.
     */
    private lateinit var mModel: ParamsModel

    override fun getLayoutId(): Int
        = R.layout.activity_space_ratio

    override fun initViews() {
        // If loadPictureExtra returns true, setup stops here and no views are wired.
        if (loadPictureExtra()) {
            return
        }
        val paramsModel = intent.getParcelableExtra<ParamsModel?>("Model")
        if (paramsModel == null) {
            finish()
            return
        }
        mModel = paramsModel

        val topBarLayout = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBarLayout.setTitle("比例")

        topBarLayout.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBarLayout.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            checkAndShowFullScreenAd()
        }

        loadPicture({ bitmap ->
            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(bitmap)
        }, {
            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "图片错误")
        })

        // For "1:1" the frame keeps the ratio set in the layout file; any other value overrides
        // the ConstraintLayout dimensionRatio.
        val oriRatio = mModel.ratio == "1:1"
        if (!oriRatio) {
            val layoutParam = findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams as ConstraintLayout.LayoutParams
            layoutParam.dimensionRatio = mModel.ratio
            findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams = layoutParam
        }

        // Buttons are checked before the listener below is attached, so the initial selection does
        // not run updateLayoutRatio or reset the saved padding.
        when (mModel.ratio) {
            "4:5" -> {
                findViewById<RadioButton>(ViewIds.rb_ratio3).isChecked = true
            }
            "4:3" -> {
                findViewById<RadioButton>(ViewIds.rb_ratio2).isChecked = true
            }
        }

        findViewById<RadioGroup>(ViewIds.rg_ratio).setOnCheckedChangeListener{_,i->

            run {
                mModel.ratio = when (i) {
                    R.id.rb_ratio1 -> {
                        "1:1"
                    }
                    R.id.rb_ratio2 -> {
                        "4:3"
                    }
                    R.id.rb_ratio3 -> {
                        "4:5"
                    }
                    else -> {
                        // An unknown button id exits the listener and leaves both the ratio and
                        // the padding unchanged.
                        return@setOnCheckedChangeListener
                    }
                }
            }
            updateLayoutRatio()
        }

        // Saved padding is reapplied only when one side is positive, so a model with zero padding
        // keeps the layout's own padding.
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            findViewById<ImageView>(ViewIds.iv_picture).setPadding(mModel.paddingH,mModel.paddingV,mModel.paddingH,mModel.paddingV)
        }

        if (mModel.bg.isNullOrEmpty().not()) {
            Glide.with(this).asBitmap().apply {
                load(mModel.bg)
            }.into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    findViewById<ImageView>(ViewIds.iv_bg).run {
                        visibility = View.VISIBLE
                        // The background bitmap is shown blurred, and the mask laid over it
                        // becomes 30% opaque.
                        setImageBitmap(BitmapUtils.blurBitmap(this@SpaceRatioActivity.context,resource))
                    }
                    findViewById<View>(ViewIds.v_mask).alpha = 0.3F
                }
            })
        }

        // The mask colour is set whether or not a background image loads.
        findViewById<View>(ViewIds.v_mask).setBackgroundColor(mModel.maskColor)
        showBannerAds(findViewById<FrameLayout>(ViewIds.fl_banner_first), findViewById<FrameLayout>(ViewIds.fl_banner_second))
    }

    private fun updateLayoutRatio() {
        val layoutParam = findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams as ConstraintLayout.LayoutParams
        layoutParam.dimensionRatio = mModel.ratio
        findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams = layoutParam

        // Size is read inside post, after the new dimensionRatio has had a chance to lay the frame
        // out again.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val width = findViewById<FrameLayout>(ViewIds.fl_picture).width
            val height = findViewById<FrameLayout>(ViewIds.fl_picture).height
            // Padding scales with the shorter side of the picture frame
            mModel.paddingV = (min(width,height)/600f*(100-mModel.paddingPercentage)).toInt()
            mModel.paddingH = mModel.paddingV

            findViewById<ImageView>(ViewIds.iv_picture).setPadding(mModel.paddingH,mModel.paddingV,mModel.paddingH,mModel.paddingV)
        }
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // The result carries the same mModel under "Model" with RESULT_FIRST_USER, and is posted
        // to the top bar before the activity finishes.
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post {
            setResult(RESULT_FIRST_USER, Intent().apply {
                putExtra("Model",mModel)
            })
            finish()
        }
    }

}
