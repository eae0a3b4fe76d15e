/*
 * Shows up to three buttons for one customer, and each opens GkFgFragment in its mode: bt_xjk
 * opens mode 1, bt_csk mode 2 and bt_bk mode 3, all with the same user id and discount. Two flags
 * from the arguments decide whether bt_xjk and bt_csk appear. bt_bk keeps whatever visibility the
 * layout gives it.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laimaemployee.R;

public class GkFragment extends BaseFragment {

    private static final String TAG = "GkFragment";
    private int pageNum = 1;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.bt_xjk)
    Button btXjk;
    @BindView(R.id.bt_csk)
    Button btCsk;
    @BindView(R.id.bt_bk)
    Button btBk;

    private String userid;
    /**
     * Flags from the arguments that show or hide bt_xjk and bt_csk in onViewCreated.
     */
    boolean userShopMoney;
    boolean userShopTimes;

    /**
     * Not used here. It is passed unchanged to every GkFgFragment opened from this screen.
     */
    float discount;

    /**
     * The user id, flags and discount go into the arguments bundle, so a fragment the system
     * recreates reads them back in onCreate.
     */
    public static GkFragment newInstance(String userid, boolean userShopMoney, boolean userShopTimes,float discount) {
        Bundle args = new Bundle();
        GkFragment fragment = new GkFragment();
        args.putString("userid", userid);
        args.putBoolean("userShopMoney", userShopMoney);
        args.putBoolean("userShopTimes", userShopTimes);
        args.putFloat("discount", discount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set the way newInstance sets them. Without them getArguments() returns
        // null and this throws.
        userid = getArguments().getString("userid");
        userShopMoney = getArguments().getBoolean("userShopMoney");
        userShopTimes = getArguments().getBoolean("userShopTimes");
        discount = getArguments().getFloat("discount");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gkfragment, container, false);
        // Binding must come first, because textTitle and idToolBar are only set by this call.
        ButterKnife.bind(this, view);

        textTitle.setText(R.string.gk);

        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A false flag hides the button with GONE, so the remaining buttons take up its space.
        if (userShopMoney == true){
            btXjk.setVisibility(View.VISIBLE);
        }else{
            btXjk.setVisibility(View.GONE);
        }
        if (userShopTimes == true){
            btCsk.setVisibility(View.VISIBLE);
        }else{
            btCsk.setVisibility(View.GONE);
        }
    }


    /**
     * Nothing is loaded here, because the screen depends only on its arguments.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }


    @OnClick({R.id.bt_xjk,R.id.bt_csk,R.id.bt_bk})
    public void onClick(View view){
        // Each button starts a new GkFgFragment on top of this one, so going back from it returns
        // here.
        switch (view.getId()){
            case R.id.bt_xjk:
                start(GkFgFragment.newInstance(userid,1,discount));
                break;
            case R.id.bt_csk:
                start(GkFgFragment.newInstance(userid,2,discount));
                break;
            case R.id.bt_bk:
                start(GkFgFragment.newInstance(userid,3,discount));
                break;
        }
    }
}
