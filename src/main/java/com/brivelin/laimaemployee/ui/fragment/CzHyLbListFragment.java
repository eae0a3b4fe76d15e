/*
 * Lists recharge members in a RecyclerView with an alphabet index bar and sticky section headers.
 * One list reference is handed to the adapter, the index bar and the header decoration. The list
 * is fetched from the server after the enter animation, after a deduction screen returns
 * RESULT_OK, and whenever a HyLbEvent arrives. showList then gives the new list to all three
 * consumers. Tapping a row opens the deduction screen only for members whose charge flag is 1 and
 * whose balance is not zero. The search bar posts a StartBrotherEvent to open the search fragment.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.HyLbEvent;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.CzHyAdapter;
import com.brivelin.laimaemployee.ui.fragment.first.SearchFsHyFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CzHyLbListFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * 悬停头部需要的变量
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;//显示首字母
    @BindView(R.id.toolbar_search)
    LinearLayout toolbar_search;
    private IndexBar mIndexBar;
    private CzHyAdapter mAdapter;
    /**
     * Null until the first response arrives. showList then replaces it, and row clicks index into
     * it by adapter position.
     */
    private List<RechargeUserList.DataBean> mDatas;
    /**
     * Draws the sticky first-letter headers from the same list, so showList must also pass it
     * every new list.
     */
    private SuspensionDecoration mDecoration;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private static final String TAG = "CzHyLbListFragment";
    private int pageNum = 1;
    private static final int REQ_MODIFY_FRAGMENT = 100;
    public static CzHyLbListFragment newInstance() {
        Bundle args = new Bundle();
        CzHyLbListFragment fragment = new CzHyLbListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodfriendlistfragment, container, false);
        ButterKnife.bind(this, view);
        // Registered once per view creation and unregistered in onDestroyView, so events are not
        // delivered to a fragment whose view is gone.
        EventBus.getDefault().register(this);
        textTitle.setText(R.string.czhy);
        initToolbarNav(idToolBar);
        initView(view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getActivity(), R.color.fxbg)));
    }
    private void initView(View view) {
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        // The adapter and the decoration start with the still-null list. Data arrives later
        // through showList.
        mAdapter = new CzHyAdapter(_mActivity, mDatas);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(_mActivity, mDatas));
        tvSideBarHint  = (TextView) view.findViewById(R.id.tvSideBarHint);
        mIndexBar  = (IndexBar) view.findViewById(R.id.indexBar);
        // The index bar shows the pressed letter in the hint view and scrolls through the layout
        // manager. Real indexes mean only letters present in the data are listed.
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        mAdapter.setOnItemClickListener(new CzHyAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               // Rows whose charge flag is not 1 ignore taps. A zero balance shows a toast instead
               // of opening GkFgFragment.
               if (mDatas.get(position).getCharge()==1){
                   if (mDatas.get(position).getBalance()==0){
                       ToastUtils.show("余额不足，不能扣款哦！");
                   }else {
                       startForResult(GkFgFragment.newInstance(mDatas.get(position).getUserid() + "", 1,0), REQ_MODIFY_FRAGMENT);
                   }
              }
           }
       });
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened through an event rather than started from here, so
                // whatever handles StartBrotherEvent decides where it goes.
                EventBus.getDefault().post(new StartBrotherEvent(SearchFsHyFragment.newInstance()));
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads only when the deduction screen returns RESULT_OK with a bundle, since the
        // balances shown may have changed.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            getFriendList();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getFriendList();
    }
    public void getFriendList() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/app/customerservice/getRechargeUserList", RequestMethod.POST);
        // Only page 1 is requested, so each reload replaces the list with that one page.
        request.add("pageNum", "1");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), RECHARGEUSERLIST, request, this, false, true);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what==RECHARGEUSERLIST){
                // The response is parsed twice. BaseModel is read only for the state flag, then
                // the body is parsed as RechargeUserList on success or as JBModel on failure,
                // which supplies the message shown to the user.
                BaseModel info = JSON.parseObject(response.get().toString(),BaseModel.class);
                if (info.getState()==1){

                    RechargeUserList friinfo = JSON.parseObject(response.get().toString(),RechargeUserList.class);
                    showList(friinfo.getData());
                }else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(),JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }
        }catch (Exception e){
            // Any parse failure, including a missing body, ends here with a generic toast, and the
            // current list stays on screen.
            ToastUtils.show("数据异常！");
        }
    }
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
    private void showList(List<RechargeUserList.DataBean> mDatas) {
        // The field is replaced so that onItemClick's positions match what the adapter now shows.
        this.mDatas=mDatas;
        mAdapter.setNewData(mDatas);
        mAdapter.notifyDataSetChanged();//显示条目
        // The index bar and the decoration must get the same list as the adapter, or letters and
        // headers fall out of step with the rows.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
               .invalidate();
       mDecoration.setmDatas(mDatas);
    }


    /**
     * 重新加载充值会员列表
     *
     * @param event 会员列表变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyLbEvent event) {
        // Runs on the main thread, so the request is queued from the UI thread. CzHyInfoFragment
        // posts this event after any of its child screens returns.
        getFriendList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
