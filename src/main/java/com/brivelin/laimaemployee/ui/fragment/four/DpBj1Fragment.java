/*
 * Fills the shop header page from a DpXxEvent instead of loading data itself: it subscribes on
 * EventBus from onCreate to onDestroy, and each event sets the name, address and logo and loads
 * the background image onto a plain view. The subscription runs on the main thread, so these view
 * updates happen there.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.DpXxEvent;
import com.brivelin.laimaemployee.model.ShopDetailInfo;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺信息页头：店名、地址、头像和背景，来自 Qx_DpXxFragment 加载完店铺信息后发出的 DpXxEvent
 */
public class DpBj1Fragment extends BaseFragment {

    @BindView(R.id.dpadress)
    TextView dpadress;
    @BindView(R.id.dpname)
    TextView dpname;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.imageView9)
    View viewbg;

    /**
     * Takes no arguments; all content arrives later through the event.
     */
    public static DpBj1Fragment newInstance() {
        Bundle args = new Bundle();
        DpBj1Fragment fragment = new DpBj1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation on: the page is made when the pager gets its adapter, before
        // the shop info request that posts the event is sent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dpbj1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each event overwrites the header with the latest shop info; a repeated event just redraws
     * the same values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DpXxEvent event) {
        ShopDetailInfo.DataBean info = event.getShopDetailInfo().getData();
        dpname.setText(info.getName());
        dpadress.setText(info.getAddress());
        GlideImgManager.loadImage(getActivity(), info.getShopIconUrl(), imageView5);
        // 背景图，压暗后衬在白字下面
        Glide.with(getActivity()).load(info.getShopBg()).into(new ViewTarget<View, GlideDrawable>(viewbg) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // SRC_ATOP lays the translucent black only over the image's own pixels, so
                // transparent areas stay clear while the picture is dimmed.
                resource.setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
                view.setBackground(resource);
            }
        });
    }

    /**
     * Unregistering at destroy, not when the view is destroyed, matches the register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
