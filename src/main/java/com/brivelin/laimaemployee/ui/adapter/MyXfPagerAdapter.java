/*
 * Supplies three tabs of consumption records to a ViewPager: all, paid and refunded. It creates a
 * new fragment for each position and takes the tab titles from mTitles.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laimaemployee.ui.fragment.first.XfInfoQbFragment;
import com.brivelin.laimaemployee.ui.fragment.first.XfInfoYfkFragment;
import com.brivelin.laimaemployee.ui.fragment.first.XfInfoYtkFragment;

public class MyXfPagerAdapter extends FragmentPagerAdapter {

    private String mTitles[] = new String[]{"全部","已付款","退款"};

    public MyXfPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // Positions 0, 1 and 2 map to the all, paid and refund fragments; any other index also
        // gets the refund fragment, though getCount limits positions to 0–2.
        if(position == 0){
            fragment = XfInfoQbFragment.newInstance();
        }else if (position == 1){
            fragment = XfInfoYfkFragment.newInstance();
        }else if (position == 2){
            fragment = XfInfoYtkFragment.newInstance();
        }else{
            fragment = XfInfoYtkFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
