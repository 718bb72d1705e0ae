/*
 * Hub screen that keeps a linear undo history of picture files and sends the current one to one of
 * fourteen tool screens. recordPath holds every version, starting with the opened picture, and
 * currentPosition points at the one shown. Undo and redo only move that index, and
 * showCurrentPicture reloads the image and the button states from it. A tool's result comes back
 * through toolLauncher, and recordPicture drops any redo entries before appending it. The save
 * button goes through checkAndShowFullScreenAd, and onAdFlowFinished opens the save screen with
 * the current version.
 */
package com.image.edit.mten.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.PsAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 图片编辑: the editing hub for one picture; each tool edits the current picture, undo/redo step through the results.
 */
class PsActivity : BasePictureActivity() {

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String) =
            Intent(context, PsActivity::class.java).apply {
                putExtra("Picture", picture)
            }
    }

    /**
     * Version history of file paths: index 0 is the opened picture and later entries come from
     * tool results.
     */
    private val recordPath = ArrayList<String>()
    /**
     * Index into recordPath of the version on screen. Undo and redo are only enabled while a step
     * in their direction exists, which is what keeps this index within recordPath.
     */
    private var currentPosition = 0
    private lateinit var toolLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return R.layout.activity_ps
    }

    override fun initViews() {
        if (loadPictureExtra()) {
            return
        }
        registerSaveLauncher()
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("图片编辑")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener { onBackPressed() }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image)
            .setOnClickListener { checkAndShowFullScreenAd() }
        // Seeds the history with the opened picture so that undo can return to it.
        recordPath.add(picturePath)
        // The original and the edited views both start with the loaded picture; the original view
        // is only shown while compare is held.
        loadPicture({ bitmap ->
            findViewById<ImageView>(ViewIds.image_original).setImageBitmap(bitmap)
            findViewById<ImageView>(ViewIds.image_update).setImageBitmap(bitmap)
        }, { showErrorTip(findViewById(ViewIds.top_bar), "图片错误") })

        val adapter = PsAdapter(toolIcons())
        adapter.addChildClickViewIds(R.id.qib_item)
        // Child clicks on qib_item, registered just above, pick a tool by list position, which
        // matches the icon order in toolIcons and the branches in launchTool.
        adapter.setOnItemChildClickListener { _, _, position -> launchTool(position) }
        findViewById<RecyclerView>(R.id.recycler_ps).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_ps).adapter = adapter
        adapter.addItemSpacing(20)
        setupControls()
        showBannerAds(findViewById<FrameLayout>(ViewIds.banner_container1), findViewById<FrameLayout>(ViewIds.banner_container2))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupControls() {
        // Both buttons start disabled because the history holds only the opened picture.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = false
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = false
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).setOnClickListener {
            currentPosition--
            showCurrentPicture()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).setOnClickListener {
            currentPosition++
            showCurrentPicture()
        }
        // Holding compare swaps in the unedited picture, and releasing or cancelling swaps back.
        // Returning false leaves the touch to the button's own handling.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_compare).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                findViewById<ImageView>(ViewIds.image_original).visibility = View.GONE
                findViewById<ImageView>(ViewIds.image_update).visibility = View.VISIBLE
            }
            return@setOnTouchListener false
        }
        // Registered while initViews runs, before the activity starts, as the result API requires.
        // Only an OK result with a non-empty "Picture" path becomes a new history entry; a
        // cancelled tool leaves the history unchanged.
        toolLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val path = it.data?.getStringExtra("Picture")
            if (it.resultCode == RESULT_OK && !path.isNullOrEmpty()) {
                recordPicture(path)
            }
        }
    }

    /**
     * The icon order defines the tool indices 0 to 13 that launchTool maps to screens.
     */
    private fun toolIcons() = arrayListOf(
        R.mipmap.ic_ps_btn01, R.mipmap.ic_ps_btn02, R.mipmap.ic_ps_btn03, R.mipmap.ic_ps_btn04,
        R.mipmap.ic_ps_btn05, R.mipmap.ic_ps_btn06, R.mipmap.ic_ps_btn07, R.mipmap.ic_ps_btn08,
        R.mipmap.ic_ps_btn09, R.mipmap.ic_ps_btn10, R.mipmap.ic_ps_btn11, R.mipmap.ic_ps_btn12,
        R.mipmap.ic_ps_btn13, R.mipmap.ic_ps_btn14
    )

    private fun launchTool(index: Int) {
        // Tools always start from the shown version, so after an undo the edit branches from that
        // earlier picture.
        val picture = recordPath[currentPosition]
        // Each index maps to a screen in the same order as toolIcons; any other index launches
        // nothing.
        val intent = when (index) {
            0 -> PsAdjustActivity.launcher.createIntent(context, picture)
            1 -> PsFilterActivity.createIntent(context, picture)
            2 -> PsLightActivity.createIntent(context, picture)
            3 -> PsVignetteActivity.newIntent(context, picture)
            4 -> PsGraffitiActivity.newIntent(context, picture)
            5 -> PsStickerActivity.createIntent(context, picture)
            6 -> PsTxtActivity.createIntent(context, picture)
            7 -> PsBlurActivity.createIntent(context, picture)
            8 -> PsMosaicActivity.createIntent(context, picture)
            9 -> PsCropActivity.createIntent(context, picture)
            10 -> PsRotateActivity.createIntent(context, picture)
            11 -> Intent(context, SpaceActivity::class.java).putExtra("Picture", picture)
            12 -> Intent(context, MaskActivity::class.java).putExtra("Picture", picture)
            13 -> Intent(context, FrameActivity::class.java).putExtra("Picture", picture)
            else -> return
        }
        toolLauncher.launch(intent)
    }

    /**
     * Drops every entry after currentPosition, appends the new path and moves to it. Example: with
     * history [A, B, C] and currentPosition 1 after one undo, a new result D gives [A, B, D] and
     * currentPosition 2, so C can no longer be redone.
     */
    private fun recordPicture(path: String) {
        while (recordPath.size > currentPosition + 1) {
            recordPath.removeAt(recordPath.size - 1)
        }
        recordPath.add(path)
        currentPosition = recordPath.size - 1
        showCurrentPicture()
    }

    /**
     * Recomputes both button states from the index, then uses Glide to load the file at full size
     * (SIZE_ORIGINAL) into the edited view.
     */
    private fun showCurrentPicture() {
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_undo).isEnabled = currentPosition > 0
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_redo).isEnabled = currentPosition < recordPath.size - 1
        Glide.with(this).load(recordPath[currentPosition]).override(Target.SIZE_ORIGINAL)
            .into(findViewById<ImageView>(ViewIds.image_update))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Opens the save screen with whichever version is shown when the ad flow ends, which is
        // not necessarily the latest one.
        getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(context, recordPath[currentPosition]))
    }
}
