package com.brivelin.laimaemployee.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laimaemployee.ui.fragment.four.DpBj1Fragment;

/**
 * Pages of the shop info header (RollPagerView in Qx_DpXxFragment): one page with the shop's
 * name, address, logo and background.
 */
public class DpBjPagerFragmentAdapter extends FragmentPagerAdapter {

    public DpBjPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return DpBj1Fragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
