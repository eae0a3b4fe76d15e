/*
 * Loads the friend list from the server and shows it in a RecyclerView with an A-Z index bar and
 * floating section headers. onCreateView binds the toolbar and, through initView, registers on
 * EventBus and builds the list, adapter, SuspensionDecoration and IndexBar. The request is only
 * sent once the enter animation ends. onSucceed first reads the response state and, when it is 1,
 * hands the parsed friends to showList, which gives the same list to the adapter, index bar and
 * decoration. A BzEvent from the details screen makes the list redraw, and onDestroyView undoes
 * the EventBus registration.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.BzEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.FriendList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.CityAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodFriendListFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;

    private static final String TAG = "GoodFriendListFragment";
    private RecyclerView mRv;
    /**
     * Stays null until showList stores the server list, so the adapter and decoration are built in
     * initView with no data.
     */
    private List<FriendList.DataBean> mDatas;
    CityAdapter baseQuickAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private TextView mTvSideBarHint;
    private com.mcxtzhang.indexlib.IndexBar.widget.IndexBar mIndexBar;
    /**
     * Last successfully parsed response; only its data list is used, by showList.
     */
    private FriendList friinfo;
    private int pageNum = 1;

    public static GoodFriendListFragment newInstance() {
        Bundle args = new Bundle();
        GoodFriendListFragment fragment = new GoodFriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodfriendlistfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.hylb);
        initToolbarNav(idToolBar);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRv.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getActivity(),R.color.fxbg)));//添加画线
    }

    private void initView(View view) {
        // initView runs on every onCreateView, so each view creation registers once and each
        // onDestroyView unregisters once.
        EventBus.getDefault().register(this);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        // The layout manager is kept because the index bar is given it at the end of initView.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
         initAdapter();
        // The decoration is created after the adapter, and both start with mDatas; showList later
        // gives each the real list.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mDatas));
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//显示选中的headerView
        mIndexBar = (com.mcxtzhang.indexlib.IndexBar.widget.IndexBar) view.findViewById(R.id.indexBar);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置Index 为真实的 左侧显示A-Z 内部转换成0-25 ，有些时候我们需要加一些ement字符在A-Z中间，需要设置Index是否为真实的index 即 0 1 2 3 4 ，
                .setmLayoutManager(mManager);
    }

    private void initAdapter() {
        baseQuickAdapter = new CityAdapter(getActivity(), mDatas);
        mRv.setAdapter(baseQuickAdapter);
    }
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
     // Fetching here, not in onCreateView, delays network work until the transition has finished.
     getFriendList();
    }
    /**
     * 获取好友列表
     */
    public void getFriendList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/customerservice/getFriendList", RequestMethod.POST);
        // With this cache mode NoHttp tries the network first and uses the response cached under
        // this key only if the request fails.
        request.setCacheKey("https://www.service.example/laima/customerservice/getFriendList");
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // FRIENDLIST is the id that onSucceed switches on.
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), FRIENDLIST, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            switch (what) {
                case FRIENDLIST:
                    // The body is parsed twice: first as BaseModel only to read state. State 1
                    // means a FriendList; any other state is read as JBModel, whose data text is
                    // shown as a toast.
                    BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                    if (info.getState() == 1) {
                        friinfo = JSON.parseObject(response.get().toString(), FriendList.class);
                        showList(friinfo.getData());
                    } else {
                        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                        ToastUtils.show(jbinfo.getData());
                    }
                    break;
            }
        } catch (Exception e) {
            // A parse error or a null field anywhere above ends here with a generic toast, and the
            // list is left as it was.
            ToastUtils.show("数据异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    private void showList(List<FriendList.DataBean> mDatas) {
        // One list reference is kept and shared by the adapter, index bar and decoration, so
        // changes to its beans show up in all three after a redraw.
        this.mDatas = mDatas;
        baseQuickAdapter.setNewData(mDatas);
        baseQuickAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }
    /**
     * 备注 收到消息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BzEvent event) {
        // The friend's bean already holds the new remark; the list is sorted and drawn again. The
        // event is delivered on the main thread, so touching views here is allowed.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        // The event's position and remark are not read; every row is refreshed, so the handler
        // relies on the shared beans already holding the new remark.
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
