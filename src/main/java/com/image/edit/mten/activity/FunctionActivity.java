/*
 * Lists the edit functions in a RecyclerView and turns a tap on one into an image pick that opens
 * the matching editor. A tap stores the row position in pendingRequestCode and asks the ad base
 * class for a full-screen ad. When the ad flow finishes, onAdFlowFinished requests storage
 * permission and, if it is granted, launches the media picker tagged with that position. The
 * picker result comes back to handleResult, which maps the request code to an editor and passes it
 * the first chosen path. pendingRequestCode is the only state carried between these steps.
 */
package com.image.edit.mten.activity;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.adapter.TabWithTitleAdapter;
import com.image.edit.mten.entity.TabModel;
import com.image.edit.mten.util.PermissionUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 图片编辑功能选择页
 * 显示所有图片编辑功能的列表，点击后触发图片选择，再跳转到对应的编辑 Activity。
 */
public class FunctionActivity extends AdBaseActivity {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private TabWithTitleAdapter adapter;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * The value -1 means no row has been tapped yet, so an ad flow that finishes before any tap
     * launches no picker.
     */
    private int pendingRequestCode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun;
    }

    @Override
    protected void initViews() {
        // The launcher is registered during initialization because activity-result launchers must
        // be registered before the activity reaches the started state.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::handleResult);

        topBar.setTitle("图片编辑");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        rv1.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TabWithTitleAdapter(TabModel.getData());
        rv1.setAdapter(adapter);
        // Only taps on a row's child view with id user reach onItemClick. Taps elsewhere on the
        // row are not handled.
        adapter.addChildClickViewIds(R.id.user);
        adapter.setOnItemChildClickListener(this::onItemClick);

        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        // Posting to the view's queue runs the permission request after the current ad callback
        // has returned.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // pendingRequestCode is not reset after launching, so a later end of the
                        // ad flow would reopen the picker for the last tapped row.
                        if (pendingRequestCode != -1) {
                            pickerLauncher.launch(
                                    new MediaPickerParameter()
                                            .image()
                                            .requestCode(pendingRequestCode)
                            );
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The row position doubles as the picker request code, so the order of TabModel.getData()
        // must match the cases in handleResult. For example, tapping the third row stores 2, which
        // later opens PsFilterActivity.
        pendingRequestCode = position;
        checkAndShowFullScreenAd();
    }

    private void handleResult(MediaPickerResult result) {
        // A cancelled pick does nothing.
        if (result.isPicker()) {
            int requestCode = result.getRequestCode();
            switch (requestCode) {
                case 0:
                    PsCropActivity.Companion.start(activity, result.getFirstPath());
                    break;
                case 1:
                    PsTxtActivity.Companion.start(activity, result.getFirstPath());
                    break;
                case 2:
                    PsFilterActivity.Companion.startActivity(activity, result.getFirstPath());
                    break;
                case 3:
                    PsRotateActivity.Companion.start(activity, result.getFirstPath());
                    break;
                case 4:
                    PsMosaicActivity.Companion.start(activity, result.getFirstPath());
                    break;
                case 5:
                    FramePhotoActivity.Companion.start(activity, result.getFirstPath());
                    break;
                // Request codes above 5 have no editor and are ignored.
                default:
                    break;
            }
        }
    }
}
