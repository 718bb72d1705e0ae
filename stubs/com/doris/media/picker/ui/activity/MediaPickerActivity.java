/*
 * Stand-in for the doris media picker (com.doris.media.picker, not served): lists the pictures in the
 * shared Pictures and DCIM folders; the user ticks some and confirms (refused outside min..max).
 */
package com.doris.media.picker.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaPickerActivity extends AppCompatActivity {

    private MediaPickerParameter parameter;
    private final ArrayList<MediaModel> ticked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        parameter = (MediaPickerParameter) getIntent().getSerializableExtra(MediaPickerContract.PARAMETER);
        if (parameter.isStatusThemeDark()) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        findViewById(R.id.picker_bar).setBackgroundColor(parameter.getPageColor());
        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        findViewById(R.id.picker_confirm).setOnClickListener(v -> confirm());

        ArrayList<MediaModel> pictures = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pictures);
        BaseQuickAdapter<MediaModel, BaseViewHolder> adapter =
                new BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.picker_item, pictures) {
                    @Override
                    protected void convert(BaseViewHolder holder, MediaModel item) {
                        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.picker_image));
                        ((CheckBox) holder.getView(R.id.picker_check)).setChecked(ticked.contains(item));
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            MediaModel item = adapter.getItem(position);
            if (!ticked.remove(item)) {
                ticked.add(item);
            }
            adapter.notifyItemChanged(position);
        });
        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
    }

    private static void collect(File dir, ArrayList<MediaModel> pictures) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, pictures);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                pictures.add(new MediaModel(file.getAbsolutePath(), file.getName(), file.length(),
                        options.outWidth, options.outHeight));
            }
        }
    }

    private void confirm() {
        int min = parameter.getMin();
        int max = parameter.getMax();
        if (ticked.size() < min || ticked.size() > max) {
            Toast.makeText(this, min == max ? getString(R.string.picker_count, min)
                    : getString(R.string.picker_range, min, max), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(MediaPickerContract.REQUEST_CODE, parameter.getRequestCode())
                .putParcelableArrayListExtra(MediaPickerContract.DATA, ticked));
        finish();
    }
}
