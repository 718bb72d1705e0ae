/*
 * Shows a horizontal row of four category buttons above a pager of four video lists, and opens a
 * chosen video only after a full-screen ad. Each TypeFragment page reports a tapped video back
 * through onVideoSelected, which stores it in selectedVideo and starts checkAndShowFullScreenAd.
 * onAdFlowFinished then plays the stored video and clears it. Pages change only through the
 * buttons, because swiping is turned off.
 */
package com.image.edit.mten.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseFragment;
import com.image.edit.mten.activity.SimplePlayer;
import com.image.edit.mten.base.BaseFragment;
import com.image.edit.mten.adapter.ButtonAdapter;
import com.image.edit.mten.entity.VideoModel;
import com.image.edit.mten.util.VideoListener;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFrament extends AdBaseFragment implements VideoListener {

    @BindView(R.id.tabList)
    RecyclerView btnList;

    @BindView(R.id.pager)
    QMUIViewPager pager;


    private ButtonAdapter tabAdapter;
    /**
     * Button order matches page order: button i shows the TypeFragment built with type i + 1.
     */
    private String[] tabTitles = {"全部", "自拍技巧", "人物拍照", "风景拍摄"};
    private int selectedTab = -1;

    private ArrayList<BaseFragment> fragmentList;
    /**
     * Video waiting for the ad flow to finish; null when nothing is pending.
     */
    private VideoModel selectedVideo;

    /**
     * Builds pages for types 1 to 4, each given this fragment as its listener, and uses the child
     * fragment manager so the pages belong to this fragment.
     */
    private void initPagerFragments() {
        fragmentList = new ArrayList<>();
        fragmentList.add(TypeFragment.newInstance(1, this));
        fragmentList.add(TypeFragment.newInstance(2, this));
        fragmentList.add(TypeFragment.newInstance(3, this));
        fragmentList.add(TypeFragment.newInstance(4, this));
        pager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList));
        pager.setSwipeable(false);

    }

    /**
     * Returns the prebuilt instances from the list instead of creating a fragment in getItem.
     */
    private class FragmentListPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }


    /**
     * Called by a page when a video is tapped; playback waits for the ad flow.
     */
    @Override
    public void onVideoSelected(VideoModel v) {
        selectedVideo = v;
        checkAndShowFullScreenAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initViews() {
        initPagerFragments();
        tabAdapter = new ButtonAdapter(Arrays.asList(tabTitles));
        btnList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        btnList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(((adapter, view, position) -> onTabSelected(adapter, view, position)));
    }

    /**
     * Position i selects page i with no scroll animation; positions outside 0 to 3 change only the
     * button highlight.
     */
    private void onTabSelected(BaseQuickAdapter adapter, View view, int position) {
        tabAdapter.setSelectedPosition(position);
        selectedTab = position;
        switch (position) {
            case 0 -> pager.setCurrentItem(
                    0,
                    false);
            case 1 -> pager.setCurrentItem(
                    1,
                    false);
            case 2 -> pager.setCurrentItem(
                    2,
                    false);
            case 3 -> pager.setCurrentItem(
                    3,
                    false);
        }
    }

    @Override
    protected void onAdFlowFinished() {
        btnList.post(new Runnable() {
            @Override
            public void run() {
                // A finished ad flow with no video pending opens nothing, and clearing the field
                // stops the same video from replaying on the next flow.
                if (selectedVideo != null) {
                    SimplePlayer.launch(context, selectedVideo.title, selectedVideo.url);
                }
                selectedVideo = null;
            }
        });
    }

}
