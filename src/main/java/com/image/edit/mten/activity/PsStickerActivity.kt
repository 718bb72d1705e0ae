/*
 * Provides a screen for placing stickers over a loaded picture and saving the combined image.
 * `initViews` loads the picture, sizes the image and the `StickerView` to the same box, and builds
 * two lists: sticker categories and a grid of stickers inside a sliding panel. Confirming starts
 * the full-screen ad flow. When `onAdFlowFinished` fires, `saveSticker` merges the sticker layer
 * onto the picture on a worker thread, delivers the saved path and closes. Back presses close the
 * panel first and leave the screen only once it is hidden.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.StickerAdapter
import com.image.edit.mten.adapter.StickerTypeAdapter
import com.image.edit.mten.decoration.GridSpacingItemDecoration
import com.image.edit.mten.util.StickerProvider
import com.image.edit.mten.util.BitmapUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class PsStickerActivity : BasePictureActivity() {

    /**
     * Both adapters are assigned in `initRecyclerViews`, so they exist only after `initViews` gets
     * past the early return.
     */
    private lateinit var stickerTypeAdapter: StickerTypeAdapter
    private lateinit var stickerAdapter: StickerAdapter

    override fun getLayoutId() = R.layout.activity_ps_sticker

    override fun initViews() {
        // When `loadPictureExtra` returns true, setup stops here and none of the views below are
        // wired.
        if (loadPictureExtra()) {
            return
        }

        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("贴纸")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener{
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener{
            // A null drawable means `fitPictureToLayout` has not set the bitmap yet, so confirming
            // does nothing until the picture is shown.
            if (findViewById<ImageView>(ViewIds.image).drawable != null) checkAndShowFullScreenAd()
        }

        loadPicture({
            fitPictureToLayout(it)
        }, {
            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topbar), "图片错误")
        })

        initRecyclerViews()

        showBannerAds(findViewById<FrameLayout>(ViewIds.ad_container), findViewById<FrameLayout>(ViewIds.ad_banner))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        // Saving is posted to the top bar's queue so it runs on the UI thread after the ad
        // callback returns.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post {
            saveSticker()
        }
    }

    private fun saveSticker() {
        // With no stickers placed there is nothing to merge, so the screen closes without writing
        // a file.
        if (findViewById<StickerView>(ViewIds.sticker).isNoneSticker()) {
            finish()
        } else {
            // The sticker view is locked before its layer is captured.
            findViewById<StickerView>(ViewIds.sticker).setLocked(true)

            showNonCancelableLoading()
            // Both bitmaps are read here on the UI thread; only the overlay and the file write run
            // on the worker thread.
            val pictureDrawable = findViewById<ImageView>(ViewIds.image).drawable as BitmapDrawable
            val stickers = findViewById<StickerView>(ViewIds.sticker).createBitmap()
            thread {
                // The overlay lines up because `fitPictureToLayout` gives the sticker view the
                // same size as the image view.
                val bitmap = BitmapUtils.overlayBitmap(pictureDrawable.bitmap, stickers)
                val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().getSaveDir())
                Log.d("TAG", "path:$path")
                runOnUiThread {
                    dismissLoadingDialog()
                    deliverPicture(path)
                    finish()
                }
            }
        }

    }

    private fun initRecyclerViews() {
        //type
        stickerTypeAdapter = StickerTypeAdapter()
        stickerTypeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the already selected category works as a toggle and hides the panel.
                if (stickerTypeAdapter.getSelectedPosition() == position) {
                    //隐藏
                    hideStickerPanel()
                } else {
                    stickerTypeAdapter.setSelectedPosition(position)

                    // Only category 0 replaces the grid contents; other positions change the
                    // selection but keep the current list.
                    if (position == 0) {
                        stickerAdapter.setList(StickerProvider.getStickerIds())
                    }

                    //显示panel
                    if (findViewById<FrameLayout>(ViewIds.fl_sticker).visibility != View.VISIBLE) {
                        QMUIViewHelper.slideIn(findViewById<FrameLayout>(ViewIds.fl_sticker), 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                    }
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_sticker_type).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(ViewIds.recycler_sticker_type).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(ViewIds.recycler_sticker_type).adapter = stickerTypeAdapter


        //sticker
        stickerAdapter = StickerAdapter()
        stickerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Each grid item is a sticker resource id, and `!!` requires the item at the
                // tapped position to be non-null.
                val resId = stickerAdapter.getItem(position)
                StickerUtils.addSticker(findViewById<StickerView>(ViewIds.sticker), resId!!)
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_sticker).layoutManager = GridLayoutManager(this, 5)
        // The grid has 5 columns with 2dp of horizontal and vertical spacing, matching the span
        // count passed to `GridLayoutManager`.
        findViewById<RecyclerView>(ViewIds.recycler_sticker).addItemDecoration(GridSpacingItemDecoration(5, QMUIDisplayHelper.dp2px(context, 2), QMUIDisplayHelper.dp2px(context, 2)))
        findViewById<RecyclerView>(ViewIds.recycler_sticker).adapter = stickerAdapter

        //close
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_close).setOnClickListener {
            hideStickerPanel()
        }

    }

    /**
     * Returns false when it actually hid the panel, meaning the back press is consumed. Returns
     * true when the panel was already hidden. The selection is reset to -1 so the next tap on any
     * category reopens the panel.
     */
    private fun hideStickerPanel(): Boolean {
        if (findViewById<FrameLayout>(ViewIds.fl_sticker).visibility == View.VISIBLE) {
            stickerTypeAdapter.setSelectedPosition(-1)
            QMUIViewHelper.slideOut(findViewById<FrameLayout>(ViewIds.fl_sticker), 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            return false
        }
        return true
    }

    private fun fitPictureToLayout(b: Bitmap) {
        // The work is posted so the container has been laid out and its width and height are
        // non-zero.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            //调整ImageView大小以便贴纸
            val params = findViewById<ImageView>(ViewIds.image).layoutParams
            val imageRatio = b.width.toFloat() / b.height.toFloat()
            // The picture fills the container along whichever side is tighter. For example, a
            // 1200x800 bitmap has a ratio of 1.5, and a 1080x1440 container has a ratio of 0.75.
            // Since 1.5 > 0.75, the result is 1080 wide by 720 high. A 600x1200 bitmap (ratio 0.5)
            // falls into the else branch and gets 720 wide by 1440 high.
            if (imageRatio > findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(ViewIds.fl_picture).height.toFloat()) {
                params.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                params.height = (findViewById<FrameLayout>(ViewIds.fl_picture).width / imageRatio).toInt()
            } else {
                params.width = (findViewById<FrameLayout>(ViewIds.fl_picture).height * imageRatio).toInt()
                params.height = findViewById<FrameLayout>(ViewIds.fl_picture).height
            }
            findViewById<ImageView>(ViewIds.image).layoutParams = params
            findViewById<ImageView>(ViewIds.image).setImageBitmap(b)

            //调整贴纸布局
            val stickerParams = findViewById<StickerView>(ViewIds.sticker).layoutParams
            // The sticker layer is given the image's exact size so its bitmap covers only the
            // picture area.
            stickerParams.width = params.width
            stickerParams.height = params.height
            findViewById<StickerView>(ViewIds.sticker).layoutParams = stickerParams
        }
    }

    override fun doOnBackPressed() {
        // Leaving the screen is deferred while the panel is open, so the first back press only
        // hides it.
        if (hideStickerPanel()) {
            super.doOnBackPressed()
        }
    }

    companion object {
        /**
         * Both entry points put the path under the same "Picture" extra key. `start` launches the
         * activity directly, while `createIntent` returns the `Intent` for the caller to launch.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<PsStickerActivity>("Picture" to picture)
        }

        fun createIntent(context: Context?, picture: String) =
                Intent(context, PsStickerActivity::class.java).putExtra("Picture", picture)
    }
}
