/*
 * Runs a square-padding editing screen that shows a picture inside a frame, keeps a history of
 * edited picture files, and sends the current picture to one of six tool screens picked from a
 * horizontal list. Tool screens report back through turnLauncher with either a new file path,
 * which is added to the history, or a ParamsModel. The changed fields of that model (mask colour,
 * blurred background, frame ratio, padding) are then applied to the views. A seek bar changes the
 * padding directly, and a compare button shows the untouched picture while held. initViews seeds
 * the history and calls setupControls, and saving captures the frame view to a file before opening
 * the save screen.
 */
package com.image.edit.mten.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.PsAdapter
import com.image.edit.mten.entity.ParamsModel
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread
import kotlin.math.min

class SpaceActivity : BasePictureActivity() {

    /**
     * Built in initViews from the six icons of getToolIcons, so an item's position is the index
     * that launchTool switches on.
     */
    private lateinit var adapter: PsAdapter
    /**
     * Index into recordPath of the picture now shown in image_update; it stays between 0 and
     * recordPath.size - 1.
     */
    private var currentPosition: Int = 0
    /**
     * History of picture file paths; entry 0 is the path the screen was opened with, and later
     * entries are tool results in order.
     */
    private val recordPath = ArrayList<String>()

    /**
     * Wires the history buttons, the compare button and the padding seek bar, and registers
     * turnLauncher, which launchTool needs before any tool can open.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupControls() {
        // Both history buttons start disabled because the history holds only the starting picture.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).let {
            it.isEnabled = false
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).let {
            it.isEnabled = false
        }

        // qib_redo steps one entry back in the history and turns itself off on reaching entry 0,
        // while qib_undo becomes usable again.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).setOnClickListener {
            currentPosition--
            if (currentPosition == 0) {
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = false
            }
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = true
            showCurrentPicture()
        }
        // qib_undo steps one entry forward and turns itself off on reaching the last entry, while
        // qib_redo becomes usable again.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).setOnClickListener {
            currentPosition++
            if (currentPosition == recordPath.size - 1) {
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = false
            }
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = true
            showCurrentPicture()
        }
        // While pressed, show the original picture instead of the edited one
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_compare).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.GONE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.VISIBLE
            }
            // Returning false leaves the event unconsumed, so the button's own press handling
            // still runs alongside the swap.
            return@setOnTouchListener false
        }
        findViewById<SeekBar>(ViewIds.seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(ViewIds.tv_position).text = "${progress}"
                // The chosen percentage is kept in params, so it reaches SpaceCanvasActivity and
                // SpaceRatioActivity, which receive params when launched.
                params.paddingPercentage = progress
                // Padding shrinks as the percentage grows, scaled by the shorter side of the frame
                params.paddingV =
                    (min(
                        findViewById<FrameLayout>(ViewIds.fl_picture).width,
                        findViewById<FrameLayout>(ViewIds.fl_picture).height
                    ) / 600F * (100 - params.paddingPercentage)).toInt()
                // Horizontal padding always equals vertical padding here. For example, a 600 by
                // 900 frame at progress 40 gives 600 / 600 × 60 = 60 px on every side, and
                // progress 100 gives 0.
                params.paddingH = params.paddingV
                findViewById<ImageView>(ViewIds.image_update).setPadding(
                    params.paddingH,
                    params.paddingV,
                    params.paddingH,
                    params.paddingV
                )
                // Both image views get the same padding, so the compare view lines up with the
                // edited one.
                findViewById<ImageView>(ViewIds.image_original).setPadding(
                    params.paddingH,
                    params.paddingV,
                    params.paddingH,
                    params.paddingV
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Result codes pick what comes back: RESULT_OK carries a new picture path under "Picture",
        // and RESULT_FIRST_USER carries a ParamsModel under "Model". Any other result, or a
        // missing extra, changes nothing.
        turnLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it: ActivityResult ->
                if (it.resultCode == RESULT_OK) {
                    val path = it.data?.getStringExtra("Picture")
                    recordPicture(path)
                }
                if (it.resultCode == RESULT_FIRST_USER) {
                    val model = it.data?.getParcelableExtra<ParamsModel>("Model")
                    applyParams(model)
                }
            }
    }

    /**
     * Loads the history entry at currentPosition at full size, and keeps the current drawable as
     * the placeholder so the view is not blank while the file decodes.
     */
    private fun showCurrentPicture() {
        Glide.with(context).load(recordPath[currentPosition]).override(
            Target.SIZE_ORIGINAL
        ).placeholder(
            findViewById<ImageView>(ViewIds.image_update).drawable
        ).into(
            findViewById<ImageView>(ViewIds.image_update)
        )
    }

    private var params = ParamsModel()
    private lateinit var turnLauncher: ActivityResultLauncher<Intent>
    /**
     * Passes the current history entry to the tool at this list position; only the canvas (1) and
     * ratio (5) tools also get params, and any index outside 0 to 5 opens nothing.
     */
    private fun launchTool(index: Int) {
        val picture = recordPath[currentPosition]
        val intent: Intent = when (index) {
            0 -> {
                PsFilterActivity.createIntent(context, picture)
            }

            1 -> {
                SpaceCanvasActivity.createIntent(context, picture, params)
            }

            2 -> {
                PsBlurActivity.createIntent(context, picture)
            }

            3 -> {
                PsTxtActivity.createIntent(context, picture)
            }

            4 -> {
                PsStickerActivity.createIntent(context, picture)
            }

            5 -> {
                SpaceRatioActivity.createIntent(context, picture, params)
            }

            else -> {
                return
            }
        }
        turnLauncher.launch(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_space
    }

    override fun initViews() {
        // Setup stops here when loadPictureExtra returns true, so none of the views or launchers
        // below get set up.
        if (loadPictureExtra()) {
            return
        }
        registerSaveLauncher()
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("方形留白")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener { onBackPressed() }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightImageButton(
            R.mipmap.ic_ps_save,
            R.id.top_bar_right_image
        ).setOnClickListener {
            checkAndShowFullScreenAd()
        }
        // Seeds the history so that currentPosition 0 points at the opened picture.
        recordPath.add(picturePath)

        // Both views start with the same bitmap, so comparing before any edit shows no change.
        loadPicture(object : (Bitmap) -> Unit {
            override fun invoke(bitmap: Bitmap) {
                findViewById<ImageView>(ViewIds.image_original).setImageBitmap(bitmap)
                findViewById<ImageView>(ViewIds.image_update).setImageBitmap(bitmap)
            }
        }, { showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "图片错误") })
        adapter = PsAdapter(getToolIcons())
        adapter.addChildClickViewIds(R.id.qib_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                launchTool(position)
            }

        })
        findViewById<RecyclerView>(ViewIds.recycler_space).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_space).adapter = adapter
        adapter.addItemSpacing(20)
        setupControls()
        showBannerAds(
            findViewById<FrameLayout>(ViewIds.banner_container1),
            findViewById<FrameLayout>(ViewIds.banner_container2)
        )
    }

    /**
     * Applies only the fields of model that differ from params, copying each into params first so
     * later comparisons and tool launches see the new values; a null model is ignored.
     */
    private fun applyParams(model: ParamsModel?) {
        if (model == null) {
            return
        }
        if (params.maskColor != model.maskColor) {
            params.maskColor = model.maskColor
            findViewById<View>(ViewIds.v_mask).setBackgroundColor(params.maskColor)
        }
        if (params.bg != model.bg) {
            params.bg = model.bg
            // Without a background image the mask is fully opaque. With one, the image is blurred
            // and the mask drops to alpha 0.3, so the background shows through it.
            if (params.bg.isNullOrEmpty()) {
                findViewById<ImageView>(ViewIds.iv_bg).visibility = View.GONE
                findViewById<View>(ViewIds.v_mask).alpha = 1F
            } else {
                Glide.with(this).asBitmap().load(params.bg)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            findViewById<ImageView>(ViewIds.iv_bg).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.iv_bg).setImageBitmap(
                                BitmapUtils.blurBitmap(context, resource)
                            )
                            findViewById<View>(ViewIds.v_mask).alpha = 0.3F
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                    })
            }
        }

        if (params.ratio != model.ratio) {
            params.ratio = model.ratio
            // The ratio string becomes the frame's ConstraintLayout dimensionRatio, and the params
            // are assigned back so the frame is laid out again at the new shape.
            val layoutParams: ConstraintLayout.LayoutParams =
                findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = this.params.ratio
            findViewById<FrameLayout>(ViewIds.fl_picture).layoutParams = layoutParams
        }

        if (params.paddingV != model.paddingV || params.paddingH != model.paddingH) {
            params.paddingV = model.paddingV
            params.paddingH = model.paddingH
            findViewById<ImageView>(ViewIds.image_update).setPadding(
                params.paddingH,
                params.paddingV,
                params.paddingH,
                params.paddingV
            )
            findViewById<ImageView>(ViewIds.image_original).setPadding(
                params.paddingH,
                params.paddingV,
                params.paddingH,
                params.paddingV
            )
        }
    }

    /**
     * Adds a tool result as the newest history entry. Any entries after currentPosition are
     * dropped first, so editing after stepping back discards the later steps. The new entry
     * becomes current, which is why qib_redo is enabled and qib_undo disabled.
     */
    private fun recordPicture(path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        if (this.currentPosition < this.recordPath.size - 1) {
            recordPath.removeAll(recordPath.subList(currentPosition + 1, recordPath.size))
        }
        recordPath.add(path)
        currentPosition = recordPath.size - 1
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = true
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = false
        showCurrentPicture()
    }

    private fun getToolIcons() = arrayListOf(
        R.mipmap.ic_space_btn01,
        R.mipmap.ic_space_btn02,
        R.mipmap.ic_space_btn03,
        R.mipmap.ic_space_btn04,
        R.mipmap.ic_space_btn05,
        R.mipmap.ic_space_btn06
    )

    /**
     * Posting to the top bar runs the save on the UI thread after pending work. The frame,
     * including its padding, background and mask, is captured to a bitmap on the UI thread, and
     * only the file write moves to a worker thread.
     */
    override fun onAdFlowFinished() {
        super.onAdFlowFinished()

        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post {
            showNonCancelableLoading()
            val bitmap = BitmapUtils.captureView(findViewById<FrameLayout>(ViewIds.fl_picture))
            thread {
                val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
                // Dismissing the loading dialog and starting the save screen must happen back on
                // the UI thread, once the file path is known.
                runOnUiThread {
                    dismissLoadingDialog()
                    getSaveLauncher().launch(
                        PsSaveActivity.Companion.createIntent(
                            context,
                            path
                        )
                    )
                }
            }
        }
    }
}
