/*
 * Two-step chooser for collage layouts. A tap in the three-column grid stores the position as the
 * adapter's selection and runs the full-screen ad check; onAdFlowFinished then opens the media
 * picker for exactly that layout's area count. When something was picked and a layout is still
 * selected, the result is sent to JigsawActivity with the layout's type, area count and theme. The
 * adapter's selection is the only state both steps share.
 */
package com.image.edit.mten.activity;

import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.adapter.JigsawAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;

/* 拼图模板: every puzzle layout; a tap picks as many pictures as it has pieces and opens JigsawActivity with it. */
public class JigsawModelActivity extends AdBaseActivity {

    private JigsawAdapter adapter;
    private RecyclerView recyclerView;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw_model;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("拼图模板");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        adapter = new JigsawAdapter();
        recyclerView = findViewById(R.id.recycler_jigsaw);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The selection has to be stored before the ad check, because onAdFlowFinished reads it
        // back from the adapter.
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setSelectedPosition(position);
            checkAndShowFullScreenAd();
        });
        // AndroidX requires launchers to be registered before the activity is started, so this is
        // done once here and not on each tap.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            PuzzleLayout layout = adapter.getSelectedItem();
            if (result.isPicker() && layout != null) {
                JigsawActivity.launcher.start(context, layout.getType(), layout.getAreaCount(), layout.getTheme(), result.getData());
            }
        });
        showBannerAds((FrameLayout) findViewById(R.id.bannerView), (FrameLayout) findViewById(R.id.bannerView2));
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        recyclerView.post(() -> {
            PuzzleLayout layout = adapter.getSelectedItem();
            if (layout != null) {
                int count = layout.getAreaCount();
                // Equal minimum and maximum make the pick match the pieces: a four-area layout
                // needs exactly four images.
                pickerLauncher.launch(new MediaPickerParameter().image().min(count).max(count));
            }
        });
    }
}
