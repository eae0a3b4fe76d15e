/*
 * Loads an activity's comments one page at a time and shows them in a RecyclerView with
 * pull-to-refresh and load-more. pageNum is the shared state: onRefresh and a successful reply
 * reset it to 1, and onLoadMoreRequested increments it. findCommentList sends pageNum, and
 * showList and onFailed read it to decide whether to replace, append or roll back. The first
 * request waits until the enter animation ends. A tapped row opens PlHfFragment for that comment,
 * and a RESULT_OK back from it reloads page 1.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.brivelin.laimaemployee.model.CommentList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * All comments of an activity, paged. A tap on a comment replies to it; the list reloads from
 * page 1 after a reply.
 */
public class PlListFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.pllist_recyclerView)
    RecyclerView plRecyclerView;
    @BindView(R.id.pllist_swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts with no data; showList puts rows in, and convert binds each one.
     */
    BaseQuickAdapter<CommentList.DataBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Request code for the reply screen, checked again in onFragmentResult.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * The page last asked for, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Taken from the arguments in onViewCreated and sent with every page request.
     */
    int activityId;

    /**
     * Must be built through this method: activityId travels in the arguments.
     */
    public static PlListFragment newInstance(int activityId) {
        Bundle args = new Bundle();
        args.putInt("activityId", activityId);
        PlListFragment fragment = new PlListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pllistfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.pllist_title);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments from newInstance; without them getArguments() is null and this line
        // throws.
        activityId = getArguments().getInt("activityId");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        plRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // HORIZONTAL here makes RecycleViewDivider draw a 2-pixel line in the line colour under
        // each row of this vertical list.
        plRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getActivity(), R.color.line)));
        // null data gives an empty list until the first page arrives.
        baseQuickAdapter = new BaseQuickAdapter<CommentList.DataBean.ListBean, BaseViewHolder>(R.layout.pllist_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, final CommentList.DataBean.ListBean data) {
                holder.setText(R.id.pllist_fromUserName, data.getFromUserName());
                // A comment with no addressee hides the 回复 line. The else branch makes it visible
                // again, because holders are reused for other rows.
                if (TextUtils.isEmpty(data.getToUserName())) {
                    holder.getView(R.id.pllist_toUserName).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.pllist_toUserName, "回复 " + data.getToUserName());
                    holder.getView(R.id.pllist_toUserName).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.pllist_info, data.getInfo());
                holder.setText(R.id.pllist_createTime, data.getCreateTime());
                // Each bind sets a fresh listener, so the captured data belongs to the row shown
                // now.
                holder.getView(R.id.relay_pllist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result comes back in onFragmentResult under REQ_MODIFY_FRAGMENT.
                        startForResult(PlHfFragment.newInstance(data), REQ_MODIFY_FRAGMENT);
                    }
                });
            }
        };
        plRecyclerView.setAdapter(baseQuickAdapter);
        // Load-more calls onLoadMoreRequested when the last row shows, and that bumps pageNum
        // before asking.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is asked for only once the enter animation has finished.
        findCommentList();
    }

    /**
     * Sends the current activityId and pageNum; the answer goes to onSucceed or onFailed under
     * FINDCOMMENTLIST.
     */
    private void findCommentList() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/comment/findCommentList", RequestMethod.POST);
        request.add("activityId", activityId);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), FINDCOMMENTLIST, request, this, false, false);
    }

    private void showList(List<CommentList.DataBean.ListBean> tlist) {
        // An empty later page ends load-more; page 1 replaces the rows; other pages are appended.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            // pageNum is left on the empty page number. A pull to refresh sets it back to 1, and
            // setNewData then starts a fresh list.
            baseQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(tlist);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(tlist);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == FINDCOMMENTLIST) {
            // Parsed first as BaseModel only to read the state, then again as the shape that fits:
            // CommentList on success, JBModel with a message string otherwise.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                CommentList cl = JSON.parseObject(response.get().toString(), CommentList.class);
                showList(cl.getData().getList());
            } else {
                // The server's message is shown and pageNum is left as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // For example, if loading page 3 fails, pageNum drops back to 2, so the next
        // onLoadMoreRequested asks for 3 again; page 1 needs no rollback.
        if (pageNum > 1) {
            // The failed page is asked for again the next time the last row shows.
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful reply reloads; backing out of the reply screen leaves the list as it
        // was.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK) {
            pageNum = 1;
            findCommentList();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace all rows rather than append.
        pageNum = 1;
        findCommentList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so findCommentList sends the next page; onFailed lowers it
        // again on error.
        pageNum++;
        findCommentList();
    }
}
