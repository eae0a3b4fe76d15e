/*
 * Menu of customer-related entries. Nothing is loaded, so the lazy hook is empty and all the work
 * is in the tap handler. Every entry except one posts a StartBrotherEvent with a fresh fragment on
 * the default EventBus, and the event's subscriber starts that fragment. The system-message entry
 * starts XtMessageActivity directly.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.ui.activity.XtMessageActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laimaemployee.ui.fragment.CzHyLbListFragment;
import com.brivelin.laimaemployee.ui.fragment.DhLpFragment;
import com.brivelin.laimaemployee.ui.fragment.WdEwMFragment;

import org.greenrobot.eventbus.EventBus;

/*
 * 客户: 充值会员, 好友, 系统消息, 评论, 兑换礼品, 我的二维码
 */
public class CustomerFragment extends BaseLazyMainFragment {

    public static CustomerFragment newInstance() {
        return new CustomerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customerfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Left empty because the screen has no data to load when it first becomes visible.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Only these six ids are bound, so the switch needs no default.
     */
    @OnClick({R.id.relay_czhy, R.id.relay_hy, R.id.relay_xtxx, R.id.relay_pl, R.id.relay_dhlp, R.id.relay_ewm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_czhy:
                EventBus.getDefault().post(new StartBrotherEvent(CzHyLbListFragment.newInstance()));
                break;
            case R.id.relay_hy:
                EventBus.getDefault().post(new StartBrotherEvent(GoodFriendListFragment.newInstance()));
                break;
            case R.id.relay_xtxx:
                // The only entry opened as a separate Activity rather than as a fragment through
                // the event.
                startActivity(new Intent(_mActivity, XtMessageActivity.class));
                break;
            case R.id.relay_pl:
                EventBus.getDefault().post(new StartBrotherEvent(Meaaage_Pl_Fragment.newInstance()));
                break;
            case R.id.relay_dhlp:
                EventBus.getDefault().post(new StartBrotherEvent(DhLpFragment.newInstance()));
                break;
            case R.id.relay_ewm:
                EventBus.getDefault().post(new StartBrotherEvent(WdEwMFragment.newInstance()));
                break;
        }
    }
}
