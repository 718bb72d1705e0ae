/*
 * Runs a filtered camera screen: once permissions are granted, a MagicCameraView2 is built inside
 * the camera frame, and the touch, flash, switch, size, countdown, grid and filter controls drive
 * it. Choices for aspect size, camera facing, countdown and filter are stored through a
 * PreferenceHelper under spName. Size and countdown are read in initViews before the preview
 * exists, so the layout shows them first; facing and filter are applied when the preview is
 * created. A shot goes either straight to takePicture or through the CountdownView, whose finish
 * listener takes it. The bitmap listener saves the image, opens PsActivity with its path, posts
 * RefreshMainEvent and closes the screen, and a gallery pick also opens PsActivity and finishes.
 */
package com.image.edit.mten.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.CameraFilterAdapter
import com.image.edit.mten.ads.AdBaseActivity
import com.image.edit.mten.entity.RefreshMainEvent
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.util.PreferenceHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import callbacks.BitmapListener
import callbacks.DoneListener
import camera.control.CameraController
import camera.filter.FilterType

/**
 * The preview lives in cameraView, which stays null until onPermissionGranted builds it; every use
 * goes through a safe call, so controls touched before then change only the layout or do nothing.
 */
@SuppressLint("all")
class CameraActivity : AdBaseActivity() {
    /**
     * Preference file name and keys; each value is read when the screen or preview is set up and
     * written back whenever its control changes it.
     */
    private val spName = "sp_camear"
    private val sizeKey = "camera_size"
    private val backKey = "camera_is_back"
    private val filterKey = "camera_filter"

    private lateinit var spUtils: PreferenceHelper
    private var cameraView: MagicCameraView2? = null
    private lateinit var filterAdapter: CameraFilterAdapter

    /**
     * Seconds of delay before a shot, where 0 means capture at once; toggleCountdown only ever
     * sets 0 or 3.
     */
    private var countdown = 0

    /**
     * Aspect code: 0 is the 9:16 layout, 2 is 3:4 and 3 is 1:1; no branch here sets 1.
     */
    private var cameraSize = 0

    override fun getLayoutId() = R.layout.activity_camera
    private val countdownKey = "camera_count_down"

    /**
     * Order matters: initCameraSettings creates spUtils, which setupFilterList reads right after,
     * so swapping the two calls would touch an uninitialized lateinit. The preview itself is only
     * created later, in onPermissionGranted.
     */
    override fun initViews() {
        val topAdContainer = findViewById<FrameLayout>(ViewIds.adTopContainer)
        val bottomAdContainer = findViewById<FrameLayout>(ViewIds.adBottomContainer)
        showBannerAds(topAdContainer, bottomAdContainer)
        initCameraSettings()
        setupFilterList()
        bindClickListeners()
        requestPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        val cameraContainer = findViewById<FrameLayout>(ViewIds.flCameraContainer)
        // Posting runs this after the container has been laid out, so flCamera reports its real
        // height and width for the ratio below. The frame is cleared first, so a second call from
        // onReturnFromPermissionSettings does not stack previews.
        cameraContainer.post {
            val cameraFrame = findViewById<FrameLayout>(ViewIds.flCamera)
            cameraFrame.removeAllViews()
            cameraView = MagicCameraView2(this@CameraActivity)
            cameraView?.setZOrderOnTop(false)
            // Ratio is frame height over width; for example, a 1080x1440 frame gives 1440/1080 ≈
            // 1.33, the same value applyRatio uses for 3:4.
            cameraView?.setRatio(findViewById<FrameLayout>(ViewIds.flCamera).height.toFloat() / findViewById<FrameLayout>(ViewIds.flCamera).width)
            cameraView?.setIsBackCamera(spUtils.getBoolean(backKey, true))
            // The saved filter is applied only after the view reports its filter setup done; a
            // stored -1 means the original was chosen, so no filter is set.
            cameraView?.setInitFilterListener(object : DoneListener {
                override fun onDone() {
                    val position = spUtils.getInt(filterKey, -1)
                    if (position != -1) cameraView?.setFilter(filterAdapter.getItem(position))
                }
            })

            // Both UI updates are wrapped in runOnUiThread, while the save between them runs on
            // whichever thread delivers the bitmap.
            cameraView?.setTakePhotoListener(object : BitmapListener {
                override fun onBitmap(bm: Bitmap) {
                    this@CameraActivity.runOnUiThread {
                        // After every shot the flash button goes back to unselected with the off
                        // icon.
                        findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).isSelected = false
                        findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).setImageResource(R.mipmap.ic_camera_flash_off)
                    }
                    val savePath = BitmapUtils.saveBitmapDefault(this@CameraActivity, bm)
                    this@CameraActivity.runOnUiThread {
                        // Re-enables the shutter that takePhoto disabled, and redraws the
                        // countdown digit when a countdown is active.
                        findViewById<QMUIAlphaImageButton>(ViewIds.qibTakePhoto).isClickable = true
                        if (countdown > 0) {
                            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdown.toString())
                        }
                        // Opens the editor on the saved path, tells listeners to refresh, then
                        // closes this screen.
                        PsActivity.start(this@CameraActivity, savePath)
                        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshMainEvent())
                        finish()
                    }

                }
            })
            findViewById<FrameLayout>(ViewIds.flCamera).addView(cameraView)
        }
    }

    private fun initCameraSettings() {
        spUtils = PreferenceHelper(this, spName)

        // The field's 0 is the fallback, so a missing key keeps the 9:16 layout. Codes 2 and 3
        // reshape the container now, while cameraView is still null, so only the layout and icon
        // change here.
        cameraSize = spUtils.getInt(sizeKey, cameraSize)
        when (cameraSize) {
            2 -> applyRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> applyRatio(1, 1, R.mipmap.ic_camera_size3)
        }

        countdown = spUtils.getInt(countdownKey, countdown)
        // Only a stored 3 shows the digit; 0 leaves the label as laid out.
        if (countdown == 3) {
            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdown.toString())
        }

        val cameraFrame = findViewById<FrameLayout>(ViewIds.flCamera)
        // A press on the preview hides the filter panel. When a preview exists, it shows the focus
        // ring at the touch point and asks the engine to focus there relative to the focus view's
        // size; focusComplete runs when the engine reports done.
        cameraFrame.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setFilterPanelVisible(false)
                if (cameraView != null) {

                    val cameraFocusView: CameraFocusView = findViewById(ViewIds.cameraFocusView)
                    cameraFocusView.showFocus(event.x, event.y)
                    cameraView?.getCameraEngine2()
                        ?.focusAt(
                            findViewById<CameraFocusView>(ViewIds.cameraFocusView).width,
                            findViewById<CameraFocusView>(ViewIds.cameraFocusView).height,
                            event.x,
                            event.y,
                            object : CameraController.FocusListener {
                                override fun onComplete() {
                                    findViewById<CameraFocusView>(ViewIds.cameraFocusView).focusComplete()
                                }
                            })
                }
            }
            // Returning false leaves the touch unconsumed; only ACTION_DOWN is acted on.
            return@setOnTouchListener false
        }


    }

    private fun bindClickListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setOnClickListener { showSizeMenu() }

        findViewById<QMUIAlphaTextView>(ViewIds.countdownButton).setOnClickListener { toggleCountdown() }
        // Countdown completion is the only path that takes a delayed shot, because takePhoto
        // starts the countdown instead of capturing whenever countdown is above 0.
        findViewById<CountdownView>(ViewIds.countdownView).setListener(object :
            CountdownView.OnFinishListener {
            override fun onFinish() {
                cameraView?.getCameraEngine2()?.takePicture()
            }
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).setOnClickListener { toggleFlash() }
        findViewById<QMUIAlphaImageButton>(ViewIds.switchCameraButton).setOnClickListener { switchCamera() }
        findViewById<QMUIAlphaImageButton>(ViewIds.backButton).setOnClickListener { doOnBackPressed() }


        // A result that is not isPicker leaves the camera open; otherwise only the first picked
        // path is sent to the editor before closing.
        val mediaPickerResultLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                PsActivity.start(this, result.firstPath)
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(ViewIds.galleryButton).setOnClickListener {
            setFilterPanelVisible(false)
            val parameter = MediaPickerParameter().statusThemeDark().pageColor(
                ContextCompat.getColor(
                    context,
                    R.color.topBar
                )
            )
            mediaPickerResultLauncher.launch(parameter)
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qibTakePhoto).setOnClickListener { takePhoto() }

        findViewById<QMUIAlphaTextView>(ViewIds.filterToggleButton).setOnClickListener {
            // Any state other than VISIBLE, whether GONE or INVISIBLE, opens the panel; VISIBLE
            // closes it.
            findViewById<ConstraintLayout>(ViewIds.clFilter).let {
                setFilterPanelVisible(it.visibility != View.VISIBLE)
            }
        }
        // Flips ivWg between visible and gone on each press.
        findViewById<QMUIAlphaTextView>(ViewIds.gridToggleButton).setOnClickListener {
            findViewById<ImageView>(ViewIds.ivWg).isVisible =
                findViewById<ImageView>(ViewIds.ivWg).isGone
        }
    }

    /**
     * Needs spUtils to exist already. The adapter starts on the saved position, where -1 is the
     * original.
     */
    private fun setupFilterList() {
        val selectedPosition = spUtils.getInt(filterKey, -1)
        filterAdapter = CameraFilterAdapter(selectedPosition)

        // The filter is applied, the original check hidden and the position saved only when
        // setSelectedPosition returns true.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.setSelectedPosition(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(ViewIds.qiv2FilterOriginalCheck).isVisible = false
                spUtils.putInt(filterKey, position)
            }
        }

        findViewById<RecyclerView>(ViewIds.recyclerCameraFilter).apply {
            layoutManager = LinearLayoutManager(this@CameraActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = filterAdapter
        }

        if (selectedPosition != -1) {
            findViewById<QMUIRadiusImageView2>(ViewIds.qiv2FilterOriginalCheck).isVisible = false
        }

        // Reset shows the original check, clears the adapter selection, removes the filter and
        // stores -1, so the next launch also starts unfiltered.
        findViewById<QMUIRadiusImageView2>(ViewIds.resetFilterButton).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(ViewIds.qiv2FilterOriginalCheck).isVisible = true
            filterAdapter.setSelectedPosition(-1)
            cameraView?.setFilter(FilterType.NONE)
            spUtils.putInt(filterKey, -1)
        }
    }

    /**
     * Pins the container to the parent's top and bottom (0 is the parent id) with height 0, so
     * ConstraintLayout sizes it from dimensionRatio. The preview ratio is height over width: 3:4
     * gives 4/3 ≈ 1.33 and 1:1 gives 1.0.
     */
    private fun applyRatio(ratioW: Int, ratioH: Int, iconRes: Int) {
        cameraView?.setRatio(ratioH.toFloat() / ratioW)
        val layoutParams = findViewById<FrameLayout>(ViewIds.flCameraContainer).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = 0
        layoutParams.bottomToBottom = 0
        layoutParams.dimensionRatio = "$ratioW:$ratioH"
        layoutParams.height = 0
        findViewById<FrameLayout>(ViewIds.flCameraContainer).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setImageResource(iconRes)
    }

    /**
     * Unlike applyRatio, only the top is constrained and the bottom is unset, so the 9:16
     * container hangs from the top; the preview ratio is 16/9 ≈ 1.78.
     */
    private fun setPortraitRatio() {
        cameraView?.setRatio(16f / 9)
        val layoutParams = findViewById<FrameLayout>(ViewIds.flCameraContainer).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = 0
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.dimensionRatio = "9:16"
        layoutParams.height = 0
        findViewById<FrameLayout>(ViewIds.flCameraContainer).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setImageResource(R.mipmap.ic_camera_size1)
    }

    private fun switchCamera() {
        // With flash on, the click runs toggleFlash, which turns the flash off and also hides the
        // panel; otherwise only the panel is hidden.
        if (findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).performClick()
        } else {
            setFilterPanelVisible(false)
        }
        // The switch answers whether the front camera is now in use: its inverse is the facing to restore next time
        val isFrontCamera = cameraView?.switchCamera() ?: false
        spUtils.putBoolean(backKey, !isFrontCamera)
    }

    private fun setFilterPanelVisible(visible: Boolean) {
        if (visible) findViewById<ConstraintLayout>(ViewIds.clFilter).visibility =
            View.VISIBLE else findViewById<ConstraintLayout>(ViewIds.clFilter).visibility =
            View.GONE
    }

    private fun toggleFlash() {
        setFilterPanelVisible(false)

        // Requests the opposite of the button's current state, then shows whatever the engine
        // returned; with no preview the button becomes unselected.
        findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).isSelected = cameraView?.getCameraEngine2()
            ?.setFlashEnabled(!findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).isSelected)
            ?: false
        if (findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).setImageResource(R.mipmap.ic_camera_flash)
        } else {
            findViewById<QMUIAlphaImageButton>(ViewIds.qibFlash).setImageResource(R.mipmap.ic_camera_flash_f)
        }
    }

    private fun takePhoto() {
        setFilterPanelVisible(false)
        // The shutter stays disabled until the bitmap listener re-enables it, so a second tap
        // cannot start another capture while one is pending.
        findViewById<QMUIAlphaImageButton>(ViewIds.qibTakePhoto).isClickable = false
        if (countdown > 0) {
            findViewById<CountdownView>(ViewIds.countdownView).start(countdown)
        } else {
            cameraView?.getCameraEngine2()?.takePicture()
        }
    }

    private fun toggleCountdown() {
        setFilterPanelVisible(false)
        // Switches between off (0 with a blank label) and 3 seconds, then saves the choice.
        if (countdown == 0) {
            countdown = 3
            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdown.toString())
        } else {
            countdown = 0
            findViewById<CountdownView>(ViewIds.countdownView).setSecond("")
        }
        spUtils.putInt(countdownKey, countdown)
    }

    private fun showSizeMenu() {
        setFilterPanelVisible(false)
        // Popup sizes and radius are given in dp and converted to pixels for the current screen.
        val quickAction = com.qmuiteam.qmui.widget.popup.QMUIPopups.quickAction(
            context,
            QMUIDisplayHelper.dp2px(context, 60),
            QMUIDisplayHelper.dp2px(context, 70)
        )
        quickAction.bgColor(Color.WHITE)
        quickAction.borderColor(Color.WHITE)
        quickAction.radius(QMUIDisplayHelper.dp2px(context, 5))
        quickAction.skinManager(QMUISkinManager.defaultInstance(context))
        quickAction.shadow(false)

        val portraitAction = QMUIQuickAction.Action()
        portraitAction.icon(R.mipmap.ic_camera_size1)
        portraitAction.onClick { action, _, _ ->
            action.dismiss()
            // Each action dismisses the popup, and it only re-lays out and saves when the chosen
            // code differs from cameraSize.
            if (cameraSize != 0) {
                cameraSize = 0
                spUtils.putInt(sizeKey, cameraSize)
                setPortraitRatio()
            }
        }
        quickAction.addAction(portraitAction)

        val threeFourAction = QMUIQuickAction.Action()
        threeFourAction.icon(R.mipmap.ic_camera_size2)
        threeFourAction.onClick { action, _, _ ->
            action.dismiss()
            if (cameraSize != 2) {
                cameraSize = 2
                spUtils.putInt(sizeKey, cameraSize)
                applyRatio(3, 4, R.mipmap.ic_camera_size2)
            }
        }
        quickAction.addAction(threeFourAction)

        val squareAction = QMUIQuickAction.Action()
        squareAction.icon(R.mipmap.ic_camera_size3)
        squareAction.onClick { action, _, _ ->
            action.dismiss()
            if (cameraSize != 3) {
                cameraSize = 3
                spUtils.putInt(sizeKey, cameraSize)
                applyRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        }
        quickAction.addAction(squareAction)

        quickAction.show(findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton))
    }

    override fun onReturnFromPermissionSettings() {
        super.onReturnFromPermissionSettings()
        // If both permissions are granted after returning from settings, the preview is built
        // through the same path as a normal grant.
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            onPermissionGranted()
        }
    }

    override fun doOnBackPressed() {
        // Back first closes an open filter panel; only a press with the panel closed reaches the
        // base handling.
        if (findViewById<ConstraintLayout>(ViewIds.clFilter).visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
        } else {
            super.doOnBackPressed()
        }
    }
}
