/*
 * Builds the orders tab lazily: when the tab first shows, a two-page ViewPager gets a
 * child-fragment adapter and the segment control is tied to it in both directions. The search
 * action does not navigate itself; it posts a StartBrotherEvent that MainActivity turns into a
 * full-screen screen above the tab bar.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.ui.fragment.BaseLazyMainFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Root of the orders tab: the segment switch pages between consumption orders (XfFragment) and
 * recharge orders (CzFragment); the search button opens SearchFragment over the whole screen.
 */
public class OrderFragment extends BaseLazyMainFragment {

    SegmentTabLayout tl1;
    Toolbar idToolBar;
    ViewPager mViewPager;
    ImageButton imagebtnSearch;

    /**
     * Page order is consumption, recharge; getItem follows the same order.
     */
    private String[] mTitles = {"消费", "充值"};

    /**
     * Takes no parameters; the empty argument bundle is attached so getArguments is not null
     * later.
     */
    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // The child fragment manager is used because the pages belong to this fragment, not to the
        // activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives consumption orders; every other position gives recharge orders,
                // which with a count of 2 means only position 1.
                if (position == 0) {
                    return XfFragment.newInstance();
                }
                return CzFragment.newInstance();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tl1.setTabData(mTitles);
        // The segment switch and the pager keep each other in step in both directions.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping segment 1 moves the pager to page 1; swiping to page 1 in turn selects
                // segment 1 through the page listener below.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tl1.setCurrentTab(position);
            }
        });
        // Starts on the consumption page so the pager and the segment control agree at 0.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Search posts an event instead of starting the fragment here, so SearchFragment is started by
     * the activity and covers the tab bar rather than sitting inside this tab.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebtn_search:
                EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance()));
                break;
            default:
                break;
        }
    }
}
