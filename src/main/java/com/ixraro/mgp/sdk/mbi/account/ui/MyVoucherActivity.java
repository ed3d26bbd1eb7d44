/*
 * Hosts two voucher tabs in a pager, with an indicator strip and a title bar whose back button
 * closes the screen. onCreate reads the two tab titles and the token. initFragments then builds
 * one voucher fragment per title along with the pager adapter, and initViews attaches that
 * adapter, so the two init calls must stay in this order. The fragments list and tabTitles must
 * stay the same length, because the adapter counts one and indexes the other.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.MGPViewPagerIndicator;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVoucherActivity extends BaseActivity {

    private MGPViewPagerIndicator viewPagerIndicator;
    private List<String> tabTitles;
    private View titleView;
    private ViewPager viewPager;

    /**
     * Replaced in onCreate by the intent's "token" extra, which is null when the intent has none.
     */
    private String token = "";
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_3_0_activity_myvoucher"));
        tabTitles = Arrays.asList(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_left_title")),
                getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_right_title")));
        token = getIntent().getStringExtra("token");
        initFragments();
        initViews();
    }

    private VoucherPagerAdapter pagerAdapter;

    /**
     * Serves the prebuilt fragments by position. getCount uses tabTitles, so position 0 is the
     * left title's fragment and position 1 the right's.
     */
    class VoucherPagerAdapter extends FragmentPagerAdapter {
        public VoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initFragments() {
        int viewType = 0;
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each title is matched back to its resource string to pick the type: the left title
            // gives 0 and the right gives 1. A title that matches neither keeps the previous
            // value.
            if (tabTitles.get(i).equals(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_left_title")))) {
                viewType = 0;
            } else if (tabTitles.get(i).equals(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_right_title")))) {
                viewType = 1;
            }
            // All fragments share the same token; only viewType differs between them.
            MyVoucherFragment fragment = MyVoucherFragment.newInstance(token, viewType);
            fragments.add(fragment);
        }
        pagerAdapter = new VoucherPagerAdapter(getSupportFragmentManager());
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_viewpager"));
        viewPagerIndicator = (MGPViewPagerIndicator) findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_viewpager_indicator"));

        viewPager.setAdapter(pagerAdapter);

        // With a limit of 1 and only two pages, neither page is torn down while swiping between
        // them.
        viewPager.setOffscreenPageLimit(1);
        viewPagerIndicator.setTabItemTitles(tabTitles);
        // Starts the indicator on tab 0, matching the pager's first page.
        viewPagerIndicator.setViewPager(viewPager, 0);

        titleView = findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_title"));
        NotchUtil.setTitleViewHeight(this, titleView);
        TextView titleText = (TextView) titleView.findViewById(ResourcesUtil.getId("mgp_title_tv"));
        ImageButton backButton = (ImageButton) titleView.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        NotchUtil.setTitleLeftButtonMargins(this, backButton, 60, 38);
        titleText.setText(getResources().getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_title")));
        backButton.setOnClickListener(new ActivityFinishListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
