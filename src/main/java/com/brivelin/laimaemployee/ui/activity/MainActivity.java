/*
 * Hosts the four tab roots in one container and switches among them by hiding and showing, so each
 * root keeps its state while off screen. The tab bar drives the switch through current, which must
 * always name the visible root. Screens that a root wants opened full screen arrive as
 * StartBrotherEvent over EventBus and are started on the activity itself, above the tab bar; the
 * subscription lasts from onCreate to onDestroy.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.TabEntity;
import com.brivelin.laimaemployee.ui.fragment.first.OrderFragment;
import com.brivelin.laimaemployee.ui.fragment.four.MeFragment;
import com.brivelin.laimaemployee.ui.fragment.second.FBFragment;
import com.brivelin.laimaemployee.ui.fragment.third.CustomerFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/** The main screen: four tab roots over a bottom tab bar; screens opened from them cover it all. */
public class MainActivity extends BaseAppCompatActivity {
    /**
     * Tab labels, in the same order as roots; index i of each array belongs to the same tab.
     */
    private final String[] titles = {"订单", "活动", "客户", "店铺"};
    private final SupportFragment[] roots = {OrderFragment.newInstance(), FBFragment.newInstance(),
            CustomerFragment.newInstance(), MeFragment.newInstance()};
    /**
     * Index of the shown root; it starts at 0 because onCreate leaves only roots[0] visible.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new TabEntity(title, R.drawable.tab_selected, R.drawable.tab_normal));
        }
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tl_main);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching from tab 0 to tab 2 hides roots[0], shows roots[2], then sets current
                // to 2; current is updated only after the transaction is built, so the hide is
                // aimed at the root that was showing.
                getSupportFragmentManager().beginTransaction()
                        .hide(roots[current]).show(roots[position]).commitAllowingStateLoss();
                current = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            transaction.add(R.id.fl_tab_container, roots[i]);
            // All four roots are added in one transaction, but every root after the first is
            // hidden, so only the orders root shows at start.
            if (i > 0) {
                transaction.hide(roots[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartBrotherEvent(StartBrotherEvent event) {
        // start comes from SupportActivity and puts the fragment over the whole activity, tab bar
        // included.
        start(event.targetFragment);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
