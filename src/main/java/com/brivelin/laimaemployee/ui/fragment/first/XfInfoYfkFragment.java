/*
 * Shows a paged list of consumption orders for one day, fetched from getAllConsumeOrder with type
 * 1 and a startDate, with pull-to-refresh and load-more. onViewCreated binds the views, sets date
 * to today and registers for XfEvent. Through initEvent it also registers a local broadcast
 * receiver for the XFINFOQUANBUFRAGMENT action. The first request waits for onEnterAnimationEnd.
 * Refresh, load-more, the broadcast and XfEvent all end in getAllConsumeOrder, which sends only
 * when the "publish" preference is true. showList uses the shared pageNum to replace or extend the
 * list, and onDestroyView undoes both registrations.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.XfEvent;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.QuickAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 消费信息已付款的页面
 */

public class XfInfoYfkFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound by ButterKnife in onCreateView; like mSwipeRefreshLayout, it is null until then.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Built in initAdapter; showList either replaces its rows (page 1) or appends to them.
     */
    private QuickAdapter mQuickAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //列表存储
    private List<AllConsumeOrderInfo.DataBean> mylist;
    /**
     * Page to fetch next. Refresh, the broadcast and a date event reset it to 1, load-more raises
     * it by one and a failed load-more lowers it again. showList reads it when the reply arrives,
     * so it must still match the requested page.
     */
    private int pageNum = 1;
    /**
     * Day whose orders are requested, sent as startDate: today from initDate, then whatever time
     * an XfEvent carries. onRefresh also compares it with today.
     */
    private String date = "";
    /**
     * Today's date, recomputed on each pull-to-refresh in the same yyyy-MM-dd format as date.
     */
    private String currentdate = "";
    /**
     * Local broadcast plumbing created in initEvent and torn down in onDestroyView.
     */
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    /**
     * Reloads page 1 for the current date whenever a matching broadcast arrives.
     */
    private BroadcastReceiver reloadReceiver;


    /**
     * Factory with an empty argument bundle; nothing is read back from it in this class.
     */
    public static XfInfoYfkFragment newInstance() {
        Bundle args = new Bundle();
        XfInfoYfkFragment fragment = new XfInfoYfkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment machinery attaches the view itself.
        View view = inflater.inflate(R.layout.xfinfofragment, container, false);
        // Must run before onViewCreated touches recyclerview or mSwipeRefreshLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件分发
        EventBus.getDefault().register(this);
        // date must be set before any request, because getAllConsumeOrder sends it as startDate.
        initDate();
        initEvent();
        initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加分割线
        recyclerview.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 33, ContextCompat.getColor(getActivity(), R.color.linebg)));
    }

    private void initDate() {
        // Zero-padded year-month-day text, so strings from the same day compare equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        date = sdf.format(calendar.getTime());//今天
    }

    private void initDatecurrent() {
        // Same pattern as initDate; onRefresh relies on that to compare with equals.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        currentdate = sdf.format(calendar.getTime());//当前时间
    }

    private void initEvent() {
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //收到广播后重新加载第一页
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        // Only broadcasts with this action reach reloadReceiver.
        intentFilter.addAction("XFINFOQUANBUFRAGMENT");
        reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is skipped. Otherwise pageNum resets before the fetch, so showList
                // treats the reply as a fresh first page.
                if (intent != null) {
                    pageNum = 1;
                    getAllConsumeOrder();
                }
            }
        };
        // Registered on each view creation; onDestroyView unregisters it, so the two calls must
        // stay paired.
        broadcastManager.registerReceiver(reloadReceiver, intentFilter);
    }


    private void initAdapter() {
        // The trailing 1 is passed to QuickAdapter; XfInfoWzfFragment builds the same adapter
        // without it.
        mQuickAdapter = new QuickAdapter(getActivity(), R.layout.xfinfo_item, mylist, 1);
        mQuickAdapter.openLoadAnimation();
        recyclerview.setAdapter(mQuickAdapter);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        mQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first fetch waits for the enter animation to end instead of running in
        // onViewCreated.
        super.onEnterAnimationEnd(savedInstanceState);
        //先第一次运行
        getAllConsumeOrder();
    }

    /**
     * 获取消费记录信息
     */
    private void getAllConsumeOrder() {
        // The "publish" preference defaults to false. While it is false, a toast is shown, the
        // spinner stops and no request goes out.
        boolean flag = MyPreferencesStorageModule.getInstance().getBoolean("publish", false);
        if (!flag) {
            ToastUtils.show(R.string.ddqxck);
            //结束刷新
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.shop-api.example/laima/customerservice/getAllConsumeOrder", RequestMethod.POST);
            // startDate ties the query to date, so an XfEvent changes which day is fetched.
            // pageNum selects the page and type is 1.
            request.add("startDate", date);
            request.add("pageNum", pageNum);
            request.add("type", 1);
            // ALLCONSUMEORDER must match the check in onSucceed; other ids are ignored.
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ALLCONSUMEORDER, request, this, false, false);

        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == ALLCONSUMEORDER) {
            try {
                // Parses the body once as BaseModel to read state. State 1 triggers the full
                // AllConsumeOrderInfo parse; any other state shows a JBModel's data text as a
                // toast.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    AllConsumeOrderInfo getact = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                    showList(getact.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } catch (Exception e) {
                // Any exception above, such as a null row list reaching tlist.size() in showList,
                // falls back to the JBModel data text.
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }

    }

    /**
     * Shows a dialog with the exception message and stops the spinner.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        //结束刷新
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed later page is asked for again, so pageNum goes back to the last page shown.
        if (pageNum > 1) {
            pageNum--;
            // Reports the failed page to the adapter's load-more handling.
            mQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh runs only while date is today. For example, after an XfEvent sets another day,
        // currentdate no longer equals date, so pulling down just stops the spinner.
        initDatecurrent();
        if (currentdate.equals(date)) {
            pageNum = 1;
            getAllConsumeOrder();
        } else {
            //结束刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before sending, so the request asks for the page after the last one shown.
        pageNum++;
        getAllConsumeOrder();
    }

    /**
     * 显示列表
     */
    private void showList(List<AllConsumeOrderInfo.DataBean> tlist) {
        //判断是第几页的数据
        if (tlist.size() == 0 && pageNum > 1) {
            //没有数据了
            ToastUtils.show(R.string.sjjzw);
            // An empty later page tells the adapter loading has ended and adds no rows.
            mQuickAdapter.loadMoreEnd(true);
        } else {
            // An empty page 1 also arrives here, because the first check needs pageNum > 1, so the
            // list is cleared.
            if (pageNum == 1) {
                mQuickAdapter.setNewData(tlist);
                // Removes every footer view when page 1 replaces the list.
                mQuickAdapter.removeAllFooterView();
                //结束刷新
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Later pages are appended after the current rows, and the footer leaves its
                // loading state.
                mQuickAdapter.addData(tlist);
                mQuickAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        // Matches the registerReceiver call in initEvent.
        broadcastManager.unregisterReceiver(reloadReceiver);
    }


    /**
     * Delivered on the main thread, so the request and adapter updates start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(XfEvent event) {
        // Later requests send this time as startDate.
        date = event.getTime();
        // Page 1 makes showList replace the list with that day's first page.
        pageNum = 1;
        getAllConsumeOrder();
    }
}
