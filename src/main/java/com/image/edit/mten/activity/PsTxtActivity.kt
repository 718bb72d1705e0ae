/*
 * Puts the user's text on the picture: the EditText feeds a DragTextView over the fitted picture,
 * and a typeface list and a color picker restyle it. Confirm with blank text closes without
 * saving. Otherwise, once the picture has loaded, the ad flow runs and saveTxt has the
 * DragTextView draw onto the full-size bitmap on a worker thread, saves that and passes the path
 * to deliverPicture.
 */
package com.image.edit.mten.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.image.edit.mten.App
import com.image.edit.mten.R
import com.image.edit.mten.adapter.TypefaceAdapter
import com.image.edit.mten.util.BitmapUtils
import com.image.edit.mten.view.ColorPickerView
import com.image.edit.mten.view.DragTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

/**
 * 文字添加界面：输入文字，选字体和颜色，拖到图片上的位置
 */
class PsTxtActivity : BasePictureActivity() {

    private lateinit var picture: Bitmap

    companion object {
        fun start(context: Context?, picture: String) {
            context?.startActivity(createIntent(context, picture))
        }

        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsTxtActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_txt
    }

    override fun initViews() {
        if (loadPictureExtra()) return

        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        val txt = findViewById<DragTextView>(R.id.txt_view)
        topBar.setTitle("文字")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                // Blank text, meaning empty or whitespace only, leaves nothing to draw, so the
                // screen just closes. With text but no loaded picture the tap is ignored.
                if (txt.text.isBlank()) {
                    finish()
                } else if (::picture.isInitialized) {
                    checkAndShowFullScreenAd()
                }
            }
        loadPicture({ showPicture(it) }, { showErrorTip(topBar, "图片错误") })
        findViewById<EditText>(R.id.et_txt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Copies the whole text into the drag view after every edit.
            override fun afterTextChanged(s: Editable) {
                txt.text = s.toString()
            }
        })
        val typefaceAdapter = TypefaceAdapter()
        // Four typefaces; position 0 (Typeface.DEFAULT) is also applied below as the starting
        // face.
        typefaceAdapter.setList(
            listOf(Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE)
        )
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.setSelectedPosition(position)) {
                txt.typeface = typefaceAdapter.getItem(position)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_typeface).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = typefaceAdapter
        }
        txt.typeface = typefaceAdapter.getItem(0)
        val colorPicker = findViewById<ColorPickerView>(R.id.color_picker)
        colorPicker.setColors(
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
        )
        // Starts the text in the picker's current color, so the view and the picker agree before
        // any change.
        txt.color = colorPicker.color
        colorPicker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                txt.color = color
            }

            override fun onStartTrackingTouch(picker: ColorPickerView) {}
            override fun onStopTrackingTouch(picker: ColorPickerView) {}
        })
        showBannerAds(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    /**
     * Keeps the full-size bitmap that saveTxt draws on, and hands the text view to
     * showFittedPicture along with it.
     */
    private fun showPicture(b: Bitmap) {
        picture = b
        showFittedPicture(b, findViewById<DragTextView>(R.id.txt_view))
    }

    override fun onAdFlowFinished() {
        super.onAdFlowFinished()
        findViewById<QMUITopBarLayout>(R.id.topBar).post { saveTxt() }
    }

    private fun saveTxt() {
        showNonCancelableLoading()
        thread {
            // drawTo renders the text onto the full-size picture and returns the bitmap that is
            // then saved.
            val bitmap = findViewById<DragTextView>(R.id.txt_view).drawTo(picture)
            val path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().saveDir)
            runOnUiThread {
                dismissLoadingDialog()
                deliverPicture(path)
                finish()
            }
        }
    }
}
