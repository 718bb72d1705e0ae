/*
 * Home screen with four pages in a pager that cannot be swiped, switched only by four text tabs
 * whose index matches the fragment array, plus a camera button that opens CameraActivity.
 * selectTab moves the pager without animation and recolours the tabs. The activity registers with
 * EventBus for RefreshMainEvent on the main thread.
 */
package com.image.edit.mten;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.image.edit.mten.activity.CameraActivity;
import com.image.edit.mten.base.BaseActivity;
import com.image.edit.mten.entity.RefreshMainEvent;
import com.image.edit.mten.fragment.HomeFrament;
import com.image.edit.mten.fragment.SettingFragment;
import com.image.edit.mten.fragment.Tab2Frament;
import com.image.edit.mten.fragment.TabFrament;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页 / 拼图模板 / 拍照教程 / 我的，底部中间进入相机
 */
public class MainActivity extends BaseActivity {

    /**
     * Created once with the activity; the adapter hands out these same instances by position, so
     * their order sets which tab shows which page.
     */
    private final Fragment[] fragments = {new HomeFrament(), new Tab2Frament(), new TabFrament(), new SettingFragment()};
    private TextView[] tabs;
    private QMUIViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // EventBus rejects registering a class with no @Subscribe method, which onRefreshMain
        // supplies.
        EventBus.getDefault().register(this);
        pager = findViewById(R.id.main_pager);
        pager.setSwipeable(false);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_template),
                findViewById(R.id.tab_tutorial), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // A copy of i for each iteration, because the lambda can only capture an effectively
            // final local.
            int position = i;
            tabs[i].setOnClickListener(v -> selectTab(position));
        }
        findViewById(R.id.btn_camera).setOnClickListener(v -> startActivity(new Intent(this, CameraActivity.class)));
        selectTab(0);
    }

    private void selectTab(int position) {
        pager.setCurrentItem(position, false);
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab turns coral red and every other grey, so the first call from
            // initViews also sets the starting colours.
            tabs[i].setTextColor(i == position ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMain(RefreshMainEvent event) {
    }
}
