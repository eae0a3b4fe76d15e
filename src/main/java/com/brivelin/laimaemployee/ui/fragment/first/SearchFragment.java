/*
 * Searches consume orders by the typed order text and shows the results as a paged,
 * swipe-refreshable list. Typing six or more characters, pressing send or Enter, pulling to
 * refresh and scrolling to load more all set pageNum and then call getAllConsumeOrder, which posts
 * the text and page. The response comes back through onSucceed under the ALLCONSUMEORDER code, and
 * showList then replaces or appends rows. pageNum is the shared state: showList reads the field as
 * it stands when the response arrives, not the page that was sent, so each caller must set it
 * before asking.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * The fragment is its own listener for network responses, pull-to-refresh and the adapter's
 * load-more callback, so all three paths meet in the same pageNum field.
 */
public class SearchFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.imagebtn_fh)
    ImageView imagebtnFh;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_recyclerview)
    RecyclerView searchRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Passed to the adapter as its first data; nothing in this class assigns it, and the parameter
     * of showList with the same name shadows it.
     */
    List<AllConsumeOrderInfo.DataBean> tlist;
    private LinearLayout ll_popup;
    private PopupWindow pop = null;
    /**
     * One-based page of the current search: set to 1 by a new search or a refresh, raised by
     * load-more, and lowered again by onFailed.
     */
    private int pageNum = 1;
    RecyclerAdapter recyclerAdapter;
    private BaseQuickAdapter mQuickAdapter;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchfragment, container, false);
        // Binding must happen here, before onViewCreated, because initEvent and the RecyclerView
        // setup use the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 33, ContextCompat.getColor(getActivity(), R.color.linebg)));
        initAdapter();
    }

    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves six or more characters sends a fresh page-1 request, so
                // typing "1234567" sends two requests (at lengths 6 and 7) and shorter text sends
                // none.
                if (s.length() >= 6) {
                    pageNum = 1;
                    getAllConsumeOrder();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //软键盘enter点击事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers both the IME send action, where the event can be null, and a hardware
                // Enter key; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    getAllConsumeOrder();
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        // Binds one order row; a state of 0 or 1 picks the status text, and any other value leaves
        // the state view as it is.
        mQuickAdapter = new BaseQuickAdapter<AllConsumeOrderInfo.DataBean, BaseViewHolder>(R.layout.xfinfo_item, tlist) {
            @Override
            protected void convert(BaseViewHolder helper, final AllConsumeOrderInfo.DataBean item) {
                GlideImgManager.loadImage(getActivity(), item.getUserIconUrl(), (ImageView) helper.getView(R.id.image_tx));
                helper.setText(R.id.name, item.getUsername());
                helper.setText(R.id.textView3, "订单号：" + item.getTradeId());
                helper.setText(R.id.createTime, "订单时间：" + item.getCreateTime());
                helper.setText(R.id.price, item.getNum() + "元");
                if (item.getState() == 0) {
                    helper.setText(R.id.state, "未支付");
                } else if (item.getState() == 1) {
                    helper.setText(R.id.state, "已支付");
                }
            }
        };
        searchRecyclerview.setAdapter(mQuickAdapter);
        // Load-more is registered on the adapter once it is attached, so scrolling to the end
        // calls onLoadMoreRequested.
        mQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void getAllConsumeOrder() {
        // An empty field only shows a toast and sends no request.
        if (etSearch.getText().toString().isEmpty()) {
            ToastUtils.show("请输入订单号！");
        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.api.example/laima/customerservice/getAllConsumeOrder", RequestMethod.POST);
            request.add("orderId", etSearch.getText().toString());
            request.add("pageNum", pageNum);
            // ALLCONSUMEORDER is the code that onSucceed switches on to route this response back
            // here.
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ALLCONSUMEORDER, request, SearchFragment.this, false, false);
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case ALLCONSUMEORDER:
                try {
                    // The body is parsed first to read its state; 1 means the order list is shown,
                    // any other state is parsed again as JBModel and its data shown as a message.
                    AllConsumeOrderInfo info = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                    if (info.getState() == 1) {
                        AllConsumeOrderInfo getact = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                        showList(getact.getData());
                    } else {
                        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                        ToastUtils.show(jbinfo.getData());
                    }
                } catch (Exception e) {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        // The spinner is stopped for every failure, whatever page was being asked for.
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed later page is asked for again, so pageNum goes back to the last page shown.
        if (pageNum > 1) {
            pageNum--;
            mQuickAdapter.loadMoreFail();
        }
    }

    @OnClick(R.id.imagebtn_fh)
    public void onClick() {
        imm.hideSoftInputFromWindow(imagebtnFh.getWindowToken(), 0); //强制隐藏键盘
        getActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getAllConsumeOrder();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that both the request and showList see the new page; from
        // page 1 this asks for page 2, and a failure puts it back to 1.
        pageNum++;
        getAllConsumeOrder();
    }

    /**
     * Chooses by pageNum: an empty list on page 3 ends load-more; any page-1 result, even an empty
     * one, replaces the rows, clears footers and stops the spinner; a later page with rows is
     * appended and load-more is marked complete.
     */
    private void showList(List<AllConsumeOrderInfo.DataBean> tlist) {
        if (tlist.size() == 0 && pageNum > 1) {//加载更多时已无数据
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
