/*
 * Shows one category of videos in a two-column grid and passes the tapped video to a
 * VideoListener. newInstance puts the category number in the arguments and sets the listener;
 * initViews reads the number back and fills the adapter with the matching slice from
 * getVideosByType.
 */
package com.image.edit.mten.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseFragment;
import com.image.edit.mten.adapter.VideoAdapter;
import com.image.edit.mten.entity.VideoModel;
import com.image.edit.mten.decoration.GridSpacingItemDecoration;
import com.image.edit.mten.util.VideoListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class TypeFragment extends AdBaseFragment {

    /**
     * Set only by setListener, not stored in the arguments, so an instance built any other way has
     * a null listener; the null check in the click handler covers that.
     */
    private VideoListener listener;

    @BindView(R.id.list1)
    RecyclerView list1;

    private VideoAdapter videoAdapter;
    private VideoModel selectedVideo;

    public static TypeFragment newInstance(int type, VideoListener listener) {
        TypeFragment fragment = new TypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // getArguments is non-null only for instances made by newInstance.
        int type = arguments.getInt("type");
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 13), QMUIDisplayHelper.dp2px(getContext(), 16)));

        // The adapter starts with no list and the slice is added after.
        videoAdapter = new VideoAdapter(null);
        videoAdapter.addData(getVideosByType(type));
        list1.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                selectedVideo = videoAdapter.getItem(position);
                if (listener != null) {
                    listener.onVideoSelected(selectedVideo);
                }
            }
        });
    }

    /**
     * Picks a fixed index range of VideoModel.getVideos(): type 1 gives items 30 to 49, 2 gives 0
     * to 9, 3 gives 10 to 19, and 4 or any other value gives 20 to 29. The full list must hold at
     * least 50 items, or subList throws IndexOutOfBoundsException.
     */
    public List<VideoModel> getVideosByType(int type) {
        switch (type) {
            case 1 -> {
                return VideoModel.getVideos().subList(30, 50);
            }
            case 2 -> {
                return VideoModel.getVideos().subList(0, 10);
            }
            case 3 -> {
                return VideoModel.getVideos().subList(10, 20);
            }
            case 4 -> {
                return VideoModel.getVideos().subList(20, 30);
            }
        }
        return VideoModel.getVideos().subList(20, 30);
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }


}
