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
import com.chad.library.a.a.a
import com.chad.library.a.a.c.d_2
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.ViewIds
import com.image.edit.mten.adapter.StickerAdapter
import com.image.edit.mten.adapter.StickerTypeAdapter
import com.image.edit.mten.decoration.GridSpacingItemDecoration
import com.image.edit.mten.util.StickerProvider
import com.image.edit.mten.util.overlayBitmap
import com.image.edit.mten.util.saveBitmapToDir
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView
import f.d.a.p.e_2
import f.d.a.p.f_2
import f.d.a.p.n
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class PsStickerActivity : BasePictureActivity() {

    private lateinit var stickerTypeAdapter: StickerTypeAdapter
    private lateinit var stickerAdapter: StickerAdapter

    override val layoutId: Int
        get() = R.layout.activity_ps_sticker

    override fun initViews() {
        if (loadPictureExtra()) {
            return
        }

        findViewById<QMUITopBarLayout>(ViewIds.topbar).v("贴纸")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).q(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener{
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).t(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener{
            checkAndShowFullScreenAd()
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
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post {
            saveSticker()
        }
    }

    private fun saveSticker() {
        if (findViewById<StickerView>(ViewIds.sticker).s()) {
            finish()
        } else {
            findViewById<StickerView>(ViewIds.sticker).setLocked(true)

            showNonCancelableLoading()
            thread {
                val sticker = findViewById<ImageView>(ViewIds.image).drawable as BitmapDrawable
                val bitmap = sticker.bitmap.overlayBitmap(findViewById<StickerView>(ViewIds.sticker).k())
                val path = context.saveBitmapToDir(bitmap, App.getContext().getSavePath())
                Log.d("TAG", "path:$path")
                runOnUiThread {
                    dismissLoadingDialog()
                    PsSaveActivity.start(activity, path)
                    finish()
                }
            }
        }

    }

    private fun initRecyclerViews() {
        //type
        stickerTypeAdapter = StickerTypeAdapter()
        stickerTypeAdapter.S(object : d_2 {
            override fun a(adapter: a<*, *>, view: View, position: Int) {
                if (stickerTypeAdapter.getSelectedPosition() == position) {
                    //隐藏
                    hideStickerPanel()
                } else {
                    stickerTypeAdapter.setSelectedPosition(position)

                    if (position == 0) {
                        stickerAdapter.N(StickerProvider.getStickerIds())
                    }

                    //显示panel
                    if (findViewById<FrameLayout>(ViewIds.fl_sticker).visibility != View.VISIBLE) {
                        n.i(findViewById<FrameLayout>(ViewIds.fl_sticker), 200, null, true, e_2.BOTTOM_TO_TOP)
                    }
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_sticker_type).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(ViewIds.recycler_sticker_type).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(ViewIds.recycler_sticker_type).adapter = stickerTypeAdapter


        //sticker
        stickerAdapter = StickerAdapter()
        stickerAdapter.S(object : d_2 {
            override fun a(adapter: a<*, *>, view: View, position: Int) {
                val resId = stickerAdapter.y(position)
                com.zero.magicshow.stickers.d_2.a(findViewById<StickerView>(ViewIds.sticker), resId!!)
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_sticker).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(ViewIds.recycler_sticker).addItemDecoration(GridSpacingItemDecoration(5, f_2.a(context, 2), f_2.a(context, 2)))
        findViewById<RecyclerView>(ViewIds.recycler_sticker).adapter = stickerAdapter

        //close
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_close).setOnClickListener {
            hideStickerPanel()
        }

    }

    private fun hideStickerPanel(): Boolean {
        if (findViewById<FrameLayout>(ViewIds.fl_sticker).visibility == View.VISIBLE) {
            stickerTypeAdapter.setSelectedPosition(-1)
            n.j(findViewById<FrameLayout>(ViewIds.fl_sticker), 200, null, true, e_2.TOP_TO_BOTTOM)
            return false
        }
        return true
    }

    private fun fitPictureToLayout(b: Bitmap) {
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            //调整ImageView大小以便贴纸
            val params = findViewById<ImageView>(ViewIds.image).layoutParams
            val imageRatio = b.width.toFloat() / b.height.toFloat()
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
            val sparams = findViewById<StickerView>(ViewIds.sticker).layoutParams
            sparams.width = params.width
            sparams.height = params.height
            findViewById<StickerView>(ViewIds.sticker).layoutParams = sparams
        }
    }

    override fun s() {
        if (hideStickerPanel()) {
            super.s()
        }
    }

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity<PsStickerActivity>("Picture" to picture)
        }

        fun createIntent(context: Context?, picture: String) =
                Intent(context, PsStickerActivity::class.java).putExtra("Picture", picture)
    }
}
