/*
 * Shows a paged list of consumption orders, fetched by POST with a startDate and pageNum. date
 * starts as today and is replaced by XfEvent dates from XfFragment. Pull-to-refresh, a local
 * broadcast and an XfEvent all restart at page 1, while load-more advances pageNum before the
 * request and onFailed steps it back. Requests run only when the stored publish preference is
 * true, and responses pass from onSucceed to showList, which replaces, appends or ends the list by
 * pageNum. EventBus and the receiver are registered in onViewCreated and removed in onDestroyView.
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
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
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

public class XfInfoQbFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Delivers local broadcasts with action XFINFOQUANBUFRAGMENT to reloadReceiver, which reloads
     * page 1 for the current date.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver reloadReceiver;
    private IntentFilter intentFilter;
    private AllConsumeOrderInfo getact;
    RecyclerAdapter recyclerAdapter;
    private QuickAdapter mQuickAdapter;
    private List<AllConsumeOrderInfo.DataBean> mylist;
    /**
     * 1-based page index: at 1 the next response replaces the list, and anything higher appends to
     * it.
     */
    private int pageNum = 1;
    /**
     * startDate sent with each request; set to today in initDate and changed afterwards only by
     * onDataSynEvent.
     */
    private String date="";
    /**
     * Today's date, refreshed in onRefresh so it can be compared with date.
     */
    private String currentdate="";

    public static XfInfoQbFragment newInstance() {
        Bundle args = new Bundle();
        XfInfoQbFragment fragment = new XfInfoQbFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xfinfofragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each view lifetime registers once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        initDate();
        initEvent();
        initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 33, ContextCompat.getColor(getActivity(), R.color.linebg)));

    }

    /**
     * 初始化日期
     */
    private void initDate() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        date= sdf.format(calendar.getTime());
    }

    /**
     * 获取当前日期
     */
    private void initDatecurrent() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        currentdate= sdf.format(calendar.getTime());
    }

    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("XFINFOQUANBUFRAGMENT");
        reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any non-null intent with the filtered action reloads. date is kept, so an
                // earlier XfEvent choice survives a broadcast reload.
                if (intent != null) {
                    pageNum=1;
                    getAllConsumeOrder();
                }
            }
        };
        broadcastManager.registerReceiver(reloadReceiver, intentFilter);


    }


    private void initAdapter() {
        mQuickAdapter = new QuickAdapter(getActivity(), R.layout.xfinfo_item, mylist, 1);
        mQuickAdapter.openLoadAnimation();
        recyclerview.setAdapter(mQuickAdapter);
        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
        mQuickAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits for the enter animation rather than starting in onViewCreated.
        getAllConsumeOrder();
    }

    /**
     * 获取消费订单列表
     */
    private void getAllConsumeOrder() {
        // Without the publish flag nothing is requested, and the spinner is stopped here because
        // no onSucceed or onFailed will arrive to stop it.
        if (!MyPreferencesStorageModule.getInstance().getBoolean("publish", false)) {
            ToastUtils.show(R.string.ddqxck);
            mSwipeRefreshLayout.setRefreshing(false);

        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/app/customerservice/getAllConsumeOrder", RequestMethod.POST);
            request.add("startDate", date);
            request.add("pageNum", pageNum);
            // The request id ALLCONSUMEORDER must match the case in onSucceed, or the response is
            // ignored.
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ALLCONSUMEORDER, request, this, false, false);
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case ALLCONSUMEORDER:
                try {
                    // Parses the body twice: first as BaseModel to read state, then as the full
                    // type. Any state other than 1 shows the server's data string as a toast.
                    BaseModel modelInfo = JSON.parseObject(response.get().toString(), BaseModel.class);
                    if (modelInfo.getState() == 1) {
                        getact = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                        showList(getact.getData());
                    } else {
                        JBModel jbmodelinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                        ToastUtils.show(jbmodelinfo.getData());
                    }

                } catch (Exception e) {
                    // A parse or list failure falls back to reading the body as JBModel and
                    // toasting its data; if that parse fails too, the exception leaves onSucceed.
                    JBModel jbmodelinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbmodelinfo.getData());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        // Clears the spinner for any failed page; a failed first page leaves the shown list as it
        // was.
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed later page is asked for again, so pageNum goes back to the last page shown.
        if (pageNum > 1) {
            pageNum--;
            mQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        initDatecurrent();
        // Refresh reloads only when the selected date is today. After an XfEvent whose date
        // differs from today, pulling down just hides the spinner and keeps the list.
        if (currentdate.equals(date)){
            pageNum = 1;
            getAllConsumeOrder();
        }else {
            mSwipeRefreshLayout.setRefreshing(false);

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum moves forward before the request; onFailed moves it back, and an empty reply
        // ends loading in showList.
        pageNum++;
        getAllConsumeOrder();
    }

    private void showList(List<AllConsumeOrderInfo.DataBean> tlist) {
        // An empty later page means no more data, so load-more is ended and pageNum stays at that
        // empty page number.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            mQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            // Page 1 replaces all rows, even with an empty list, which clears what was shown.
            mQuickAdapter.setNewData(tlist);
            mQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // Later pages are appended, and the load-more footer returns to idle.
            mQuickAdapter.addData(tlist);
            mQuickAdapter.loadMoreComplete();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        broadcastManager.unregisterReceiver(reloadReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(XfEvent event) {
        // Runs on the main thread, so the spinner and toast calls in the request path stay on it.
        // It takes the date posted by XfFragment.timeSel and restarts paging at 1.
        date = event.getTime();
        pageNum = 1;
        getAllConsumeOrder();
    }


}
