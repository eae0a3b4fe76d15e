/*
 * Shows the details of one coupon record handed in through the fragment's arguments. newInstance
 * stores the record in a Bundle. onCreateView inflates the layout, binds the views, and sets up
 * the title and toolbar. onViewCreated reads the record back and fills the text views. Binding
 * must happen in onCreateView before onViewCreated touches any view field, and onDestroyView
 * releases it again.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.ShopCouponUSerInfo;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;

public class Tj_FlDhDetailFragment extends BaseFragment {
    public static final String TYPE = "Tj_FlDhDetailFragment";

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.couponMoney)
    TextView couponMoney;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.startDate_endDate)
    TextView startDateEndDate;
    @BindView(R.id.textView24)
    TextView textView24;
    @BindView(R.id.relay_xjfl)
    RelativeLayout relayXjfl;
    @BindView(R.id.text_ff)
    TextView textFf;
    @BindView(R.id.totalCouponNum)
    TextView totalCouponNum;
    @BindView(R.id.text_lq)
    TextView textLq;
    @BindView(R.id.fetchedCouponNum)
    TextView fetchedCouponNum;
    @BindView(R.id.text_sy)
    TextView textSy;
    @BindView(R.id.usedCouponNum)
    TextView usedCouponNum;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.textView18)
    TextView textView18;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tvmje)
    TextView tvmje;

    /**
     * Filled in onViewCreated from the arguments, not by newInstance, so it stays null until the
     * view has been created.
     */
    ShopCouponUSerInfo.DataBean.DetailBean info;
    private Unbinder unbinder;

    /**
     * Puts the record in the arguments under the key "info", the same key onViewCreated reads, so
     * the record survives when the system recreates the fragment.
     */
    public static Tj_FlDhDetailFragment newInstance(ShopCouponUSerInfo.DataBean.DetailBean info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        Tj_FlDhDetailFragment fragment = new Tj_FlDhDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tjfldhdetailfragment, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields; before this call
        // every view field is null.
        unbinder = ButterKnife.bind(this, view);

        textTitle.setText(R.string.tab_xjyhj);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the fragment to have been made by newInstance; without arguments, getArguments
        // returns null and this line throws.
        info = (ShopCouponUSerInfo.DataBean.DetailBean) getArguments().getSerializable("info");

        // A type of 0 gets the first label; any other value, such as 1 or 2, gets the second.
        if(info.getType()==0){
            type.setText("  现金券");
        }else{

            type.setText("  抵用券");
        }
        couponMoney.setText("￥"+info.getCouponMoney());
        startDateEndDate.setText(info.getStartDate()+"\n"+info.getEndDate());
        // Joining with an empty string turns each count into text; an int passed straight to
        // setText would be taken as a string resource id instead.
        totalCouponNum.setText(""+info.getTotalCouponNum());
        fetchedCouponNum.setText(""+info.getFetchedCouponNum()+"");
        usedCouponNum.setText(""+info.getUsedCouponNum()+"");
        content.setText(info.getContent());
        // The requested amount is placed inside the minimum-spend text, so a value of 100 shows as
        // 满￥100可用.
        tvmje.setText("满￥"+info.getCouponRequestNum()+"可用");




    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by bind; the binding refuses a second unbind, so this must
        // run once per bind.
        unbinder.unbind();
    }
}
