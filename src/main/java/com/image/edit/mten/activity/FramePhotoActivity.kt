/*
 * Lets the user pick one frame from a horizontal list and shows it over the picture, then either
 * returns the choice or writes out the framed picture. Picking goes through the adapter's click
 * listener, which updates mModel and calls showFrame. Once the container is laid out, showPicture
 * sizes the picture box. On confirm, an intent carrying "Model" makes the screen hand mModel back
 * as its result; otherwise the frame bitmap is overlaid on the picture off the main thread, saved,
 * and the save screen opens. A framePosition of -1 means no frame, everywhere in this class.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.FrameAdapter
import com.image.edit.mten.entity.ParamsModel
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

/** 边框: frames over the picture; for FrameActivity it answers 1 + "Model", alone it saves the framed picture. */
class FramePhotoActivity : BasePictureActivity() {

    companion object {
        /**
         * Starts the stand-alone mode: there is no "Model" extra, so confirm saves a framed
         * picture.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<FramePhotoActivity>("Picture" to picture)
        }

        /**
         * Builds the intent for the result mode; the presence of the "Model" extra is what later
         * makes confirm return mModel instead of saving.
         */
        fun createIntent(context: Context?, picture: String, model: ParamsModel) =
            Intent(context, FramePhotoActivity::class.java).apply {
                putExtra("Picture", picture)
                putExtra("Model", model)
            }
    }

    private lateinit var mAdapter: FrameAdapter
    private lateinit var mModel: ParamsModel
    private var picture: Bitmap? = null

    override fun getLayoutId() = R.layout.activity_frame_photo

    override fun initViews() {
        if (loadPictureExtra()) {
            return
        }
        // Starts from the caller's model when there is one, so a frame picked earlier is shown
        // selected again; otherwise it starts from a new ParamsModel.
        mModel = intent.getParcelableExtra("Model") ?: ParamsModel()
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("边框")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener { confirm() }
        loadPicture({ showPicture(it) }, { showErrorTip(topBar, "图片错误") })

        mAdapter = FrameAdapter().apply {
            // Tapping the selected item again clears the frame by setting both fields back to -1;
            // tapping another item stores its bigIcon resource and its position. Either way the
            // adapter selection and the overlay are refreshed from mModel, so the three stay in
            // step.
            setOnItemClickListener { _, _, position ->
                if (getSelectedPosition() == position) {
                    mModel.frame = -1
                    mModel.framePosition = -1
                } else {
                    mModel.frame = getItem(position).bigIcon
                    mModel.framePosition = position
                }
                setSelectedPosition(mModel.framePosition)
                showFrame()
            }
            // Restores the selection carried in by the model before the list is shown.
            setSelectedPosition(mModel.framePosition)
        }
        findViewById<RecyclerView>(ViewIds.RECYCLER_FRAME).apply {
            layoutManager = LinearLayoutManager(this@FramePhotoActivity, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter
        }
        // Shows or hides the overlay for the initial model, before any tap.
        showFrame()
        showBannerAds(findViewById<FrameLayout>(ViewIds.banner_view), findViewById<FrameLayout>(ViewIds.banner_view2))
    }

    private fun showFrame() {
        findViewById<ImageView>(ViewIds.frame).apply {
            // While framePosition is -1 the view is hidden and no image is set, since frame then
            // holds no resource to show.
            visibility = if (mModel.framePosition == -1) View.GONE else View.VISIBLE
            if (mModel.framePosition != -1) setImageResource(mModel.frame)
        }
    }

    /**
     * Keeps the bitmap for confirm. After the container has been laid out (post), it sizes the
     * picture box to the largest rectangle with the bitmap's aspect that fits the container.
     * Example: a 2000x1000 bitmap (ratio 2.0) in a 1080x1500 container (ratio 0.72) is the wider
     * of the two, so the box becomes 1080x540. A 1000x2000 bitmap in the same container takes the
     * else branch and becomes 750x1500.
     */
    private fun showPicture(b: Bitmap) {
        picture = b
        val container = findViewById<FrameLayout>(ViewIds.fl_container)
        container.post {
            val frameLayout = findViewById<FrameLayout>(ViewIds.fl_picture)
            val params = frameLayout.layoutParams
            if (b.width.toFloat() / b.height > container.width.toFloat() / container.height) {
                params.width = container.width
                params.height = (container.width * b.height.toFloat() / b.width).toInt()
            } else {
                params.width = (container.height * b.width.toFloat() / b.height).toInt()
                params.height = container.height
            }
            frameLayout.layoutParams = params
            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(b)
        }
    }

    private fun confirm() {
        // Result mode: return the model with RESULT_FIRST_USER and do no image work here.
        if (intent.hasExtra("Model")) {
            setResult(RESULT_FIRST_USER, Intent().putExtra("Model", mModel))
            finish()
            return
        }
        val bitmap = picture
        // There is nothing to save when the picture never loaded or no frame is picked, so the
        // screen just closes.
        if (bitmap == null || mModel.framePosition == -1) {
            finish()
            return
        }
        showNonCancelableLoading()
        // Decoding, overlaying and writing the file run on a worker thread while a loading dialog
        // that cannot be cancelled is shown; the UI steps are posted back with runOnUiThread.
        thread {
            val framed = BitmapUtils.overlayBitmap(bitmap, BitmapFactory.decodeResource(resources, mModel.frame))
            val path = BitmapUtils.saveBitmapToDir(context, framed, App.getContext().saveDir)
            runOnUiThread {
                dismissLoadingDialog()
                // Opens the save screen with the written file, then closes this one.
                PsSaveActivity.Companion.start(this, path)
                finish()
            }
        }
    }
}
