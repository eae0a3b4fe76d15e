/*
 * Shows a paged list of system messages fetched by POST from the customer-service endpoint, with
 * pull-to-refresh and load-more. The first page is requested only after the entry animation ends.
 * onRefresh resets pageNum to 1 and onLoadMoreRequested raises it, and both then call
 * getShopCommentList with the current page. Replies reach onSucceed, which checks the state field
 * and passes the data to showList. There pageNum decides whether the rows are replaced, appended
 * or marked as finished, and onFailed rolls pageNum back so that a failed page can be asked for
 * again.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.SystemMessageList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class Meaaage_LmKf_Fragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.message_wzts_recyclerView)
    RecyclerView messageWztsRecyclerView;
    @BindView(R.id.myswipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Passed to the adapter as its starting data. This class never assigns it, so rows come only
     * from setNewData and addData in showList.
     */
    List<SystemMessageList.DataBean> mytlist;
    @BindView(R.id.text_title)
    TextView textTitle;
    RecyclerAdapter recyclerAdapter;
    BaseQuickAdapter baseQuickAdapter;
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * The page being requested, starting at 1. It is changed before each request is sent, so
     * showList and onFailed read the page that the reply belongs to.
     */
    private int pageNum = 1;

    public static Meaaage_LmKf_Fragment newInstance() {
        Meaaage_LmKf_Fragment fragment = new Meaaage_LmKf_Fragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_lmkf_fragment, container, false);
        // Binding must happen before textTitle and idToolBar are used on the next lines, because
        // ButterKnife is what sets those fields.
        ButterKnife.bind(this, view);
        textTitle.setText("系统消息");
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initView();
        // The adapter is built here, before onEnterAnimationEnd sends the first request, so
        // baseQuickAdapter is set when the first reply reaches showList.
        initAdapter();
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<SystemMessageList.DataBean, BaseViewHolder>(R.layout.message_lmkf_item, mytlist) {
            @Override
            protected void convert(BaseViewHolder holder, SystemMessageList.DataBean data) {
                // Concatenating with an empty string turns createtime into a String for setText,
                // whatever its type.
                holder.setText(R.id.text_message_title_sm, data.getCreatetime() + "");
                holder.setText(R.id.textView4, data.getContent());
            }
        };
        messageWztsRecyclerView.setAdapter(baseQuickAdapter);
        // When the user scrolls to the end of the list, onLoadMoreRequested runs and fetches the
        // next page.
        baseQuickAdapter.setOnLoadMoreListener(Meaaage_LmKf_Fragment.this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getShopCommentList();
    }

    private void initView() {
        messageWztsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageWztsRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 30, ContextCompat.getColor(getActivity(), R.color.def_bj)));
    }

    /**
     * An empty list on a page above 1 shows a toast and calls loadMoreEnd(true), which stops
     * further load-more. Page 1 always replaces the rows, even with an empty list, then clears
     * footers and stops the refresh spinner. Any other page appends its rows. For example, 10
     * items on page 2 are added below page 1, and loadMoreComplete lets the next load-more fire.
     */
    private void showList(List<SystemMessageList.DataBean> tlist) {
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(tlist);
            baseQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(tlist);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    private void getShopCommentList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/app/customerservice/getSystemMessageList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        // SYSTEMMESSAGELIST tags this request. onSucceed ignores any response with a different
        // what, so the two must stay equal.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SYSTEMMESSAGELIST, request, this, false, false);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        int state = 0;
        // The body is parsed twice: first as BaseModel just to read state. A state of 1 means the
        // body holds a SystemMessageList; any other state means JBModel's data is a message, which
        // is shown as a toast.
        if (what == SYSTEMMESSAGELIST) {
            try {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                state = info.getState();
                if (state == 1) {
                    SystemMessageList jbinfo = JSON.parseObject(response.get().toString(), SystemMessageList.class);
                     showList( jbinfo.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }catch (Exception e){
                ToastUtils.show("查询无数据！");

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
            baseQuickAdapter.loadMoreFail();
        }
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    @Override
    public void onRefresh() {
        // Setting pageNum to 1 makes showList replace the rows instead of appending to them.
        pageNum = 1;
        getShopCommentList();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 2 is shown pageNum becomes 3. If that request fails, onFailed
        // sets it back to 2, and the next load-more asks for page 3 again.
        pageNum++;
        getShopCommentList();
    }
}
