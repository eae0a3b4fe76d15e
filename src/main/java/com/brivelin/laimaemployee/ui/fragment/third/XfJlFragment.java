/*
 * Shows a paged list of consumption records for one user, whose userId is passed to newInstance
 * and sent with every POST. Pull-to-refresh resets pageNum to 1, and load-more raises it before
 * each request. onSucceed parses the reply and passes the data to showList, which replaces,
 * appends or ends the list based on pageNum. The XfJlQuickAdapter is built only after the entry
 * animation, together with the first request. A reply that fails to parse rolls the page back just
 * as a failed request does in onFailed.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.UseConsumer;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.XfJlQuickAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class XfJlFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private XfJlQuickAdapter mQuickAdapter;
    /**
     * Given to the adapter as its starting data and never assigned in this class.
     */
    private List<UseConsumer.DataBean> mylist;
    /**
     * Sent as userId in every request. onCreate reads it from the arguments that newInstance set.
     */
    String userid = "";
    /**
     * The page being requested, starting at 1. It is changed before each request so the handlers
     * see the page the reply belongs to.
     */
    private int pageNum = 1;

    /**
     * userid is put into the arguments Bundle, which the system keeps when it recreates the fragment.
     */
    public static XfJlFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        XfJlFragment fragment = new XfJlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on newInstance having put "userid" into the arguments.
        userid = getArguments().getString("userid");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xfjlfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.xfjl);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is attached here, but the adapter is created later, in
        // onEnterAnimationEnd.
        initEvent();
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 33, ContextCompat.getColor(getActivity(), R.color.linebg)));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The adapter is created just before the first request, so mQuickAdapter exists when that
        // reply reaches showList.
        initAdapter();
        getUseConsumer();
    }

    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mQuickAdapter = new XfJlQuickAdapter(getActivity(), R.layout.xfinfo_item, mylist);
        recyclerview.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnLoadMoreListener(this);
    }

    public void getUseConsumer() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/app/customerservice/getUseConsumer", RequestMethod.POST);
        request.add("userId", userid);

        request.add("pageNum", pageNum);
        // 4132 tags this request, and onSucceed handles only replies carrying the same value, so
        // the two must match.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 4132, request, this, false, false);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        int state = 0;
        if (what == 4132) {
            try {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                state = info.getState();
                if (state == 1) {
                    UseConsumer userinfo = JSON.parseObject(response.get().toString(), UseConsumer.class);
                    showList(userinfo.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("数据异常！");
                mSwipeRefreshLayout.setRefreshing(false);
                if (pageNum > 1) {
                    pageNum--;
                    mQuickAdapter.loadMoreFail();
                }
            }

        }
    }


    /**
     * Needs a BaseAppCompatActivity host and a failed response that carries an exception. The
     * spinner stops, and a failed later page is rolled back so that it is asked for again.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            mQuickAdapter.loadMoreFail();
        }
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace the rows rather than append.
        pageNum = 1;
        getUseConsumer();
    }

    @Override
    public void onLoadMoreRequested() {
        // onFailed and the parse-error branch of onSucceed both undo this increment when the page
        // does not arrive.
        pageNum++;
        getUseConsumer();
    }

    /**
     * An empty page above 1 shows a toast and calls loadMoreEnd(true). Page 1 replaces the rows
     * even when it is empty, and also clears footers and stops the spinner. A later non-empty page
     * is appended, and loadMoreComplete re-arms load-more.
     */
    private void showList(List<UseConsumer.DataBean> tlist) {
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            mQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            mQuickAdapter.setNewData(tlist);
            mQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mQuickAdapter.addData(tlist);
            mQuickAdapter.loadMoreComplete();
        }
    }
}
