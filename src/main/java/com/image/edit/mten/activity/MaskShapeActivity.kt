/*
 * Shows the picture with a mask-shape picker and returns the chosen shape to the caller as an
 * edited ParamsModel. The caller passes the picture path and a ParamsModel in the intent from
 * createIntent. initViews reads them, wires up the top bar, loads the bitmap and builds the shape
 * list. Each tap in the list updates mModel.mask and mModel.maskPosition and redraws the overlay
 * on the MaskShapeView. Confirming returns the model through setResult, and cancelling finishes
 * with no result.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.MaskShapeAdapter
import com.image.edit.mten.entity.ParamsModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.widget.MaskShapeView

class MaskShapeActivity : BasePictureActivity() {

    companion object {
        /**
         * Builds the launch intent; initViews reads the same "Picture" and "Model" keys back.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel) =
            Intent(context, MaskShapeActivity::class.java).apply {
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
    }

    private lateinit var mAdapter: MaskShapeAdapter
    /**
     * Holds the caller's model; mask is a drawable resource id and maskPosition its list index,
     * and both are -1 when no shape is chosen.
     */
    private lateinit var mModel: ParamsModel

    override fun getLayoutId() = R.layout.activity_mask_shape

    override fun initViews() {
        // When loadPictureExtra returns true, setup stops here and no views are wired.
        if (loadPictureExtra()) {
            return
        }
        val intentModel = intent.getParcelableExtra<ParamsModel>("Model")
        // A missing model closes the screen, because the tap handler and returnResult both need
        // mModel.
        if (intentModel == null) {
            finish()
            return
        }
        mModel = intentModel
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("图形")
        // Cancel finishes without setResult, so the caller's own model stays unchanged.
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { returnResult() }
        loadPicture({ showPicture(it) }, {
            showErrorTip(
                findViewById<QMUITopBarLayout>(
                    ViewIds.top_bar
                ), "图片错误")
        })

        mAdapter = MaskShapeAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (selectedPosition == position) {
                    mModel.mask = -1
                    mModel.maskPosition = -1
                    selectedPosition = -1
                    findViewById<MaskShapeView>(ViewIds.mask_shape)
                        .setMaskShape(null)
                } else {
                    // The item's checkIcon resource id is stored as the mask and also decoded to
                    // the bitmap that the view draws.
                    mModel.mask = getItem(position).checkIcon
                    mModel.maskPosition = position
                    selectedPosition = mModel.maskPosition
                    findViewById<MaskShapeView>(ViewIds.mask_shape)
                        .setMaskShape(
                            BitmapFactory.decodeResource(
                                resources,
                                mModel.mask
                            )
                        )
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_mask_shape).apply {
            layoutManager = LinearLayoutManager(this@MaskShapeActivity, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter
        }
        showBannerAds(findViewById<FrameLayout>(ViewIds.fl_top_container), findViewById<FrameLayout>(ViewIds.fl_bottom_container))
    }

    private fun returnResult() {
        val intent = Intent()
        intent.putExtra("Model", mModel)
        // The caller gets RESULT_FIRST_USER with the updated model under the same "Model" key.
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    private fun showPicture(b: Bitmap) {
        // Runs after layout so that fl_picture has its real size. The view is fitted inside it and
        // keeps the bitmap's aspect ratio.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val imageView = findViewById<MaskShapeView>(ViewIds.mask_shape)
            val params = imageView.layoutParams

            // For a 2000x1000 bitmap (ratio 2) in a 1000x1500 frame (ratio 0.67), the bitmap is
            // wider, so the view becomes 1000 wide and 1000/2 = 500 high.
            if (b.width.toFloat() / b.height > findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(
                    ViewIds.fl_picture
                ).height
            ) {
                params.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                params.height =
                    (findViewById<FrameLayout>(ViewIds.fl_picture).width / (b.width.toFloat() / b.height)).toInt()
            } else {
                // For a 1000x2000 bitmap (ratio 0.5) in a 1000x1000 frame, the height is full at
                // 1000 and the width is 1000*0.5 = 500.
                params.width =
                    (findViewById<FrameLayout>(ViewIds.fl_picture).height * (b.width.toFloat() / b.height)).toInt()
                params.height =
                    findViewById<FrameLayout>(ViewIds.fl_picture).height
            }

            imageView.apply {
                layoutParams = params

                setImageBitmap(b)

                // Posting again restores an earlier choice only after the resized view has its new
                // bitmap, so the mask is applied on top of the image.
                post {
                    if (mModel.maskPosition != -1) {
                        mAdapter.selectedPosition = mModel.maskPosition
                        this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.mask_shape).setMaskShape(
                            BitmapFactory.decodeResource(
                                this@MaskShapeActivity.resources,
                                mModel.mask
                            )
                        )
                    }
                }
            }
        }
    }
}
