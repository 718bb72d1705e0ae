/*
 * Video screen. It reads a title and a source string from intent extras, plays the source in the
 * native player with a controller that shows the title, and starts playback at once. Back exits
 * fullscreen before leaving, and the shared player manager is released when the screen is
 * destroyed.
 */
package com.image.edit.mten.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        // Either extra may be null if launch was not used; both values are passed on unchanged.
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        //设置视频显示标题
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image).setOnClickListener(view -> onBackClick(view));
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The source string is handed to the player as its URL, with no request headers.
        videoPlayer.setUp(rawId, null);
        //控制器
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Puts both values into the extras read by initPlayer and starts the screen from the given
     * context.
     */
    public static void launch(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the base class tears the screen
        // down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In fullscreen, back only leaves fullscreen; a second press goes back normally.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;

        } else {
            super.doOnBackPressed();
        }
    }

}
