/*
 * Shows one unpaged list of records from the getReplenishMoneyOrder service for a single day, with
 * pull-to-refresh but no load-more. Views are bound in onCreateView. onViewCreated sets date to
 * today, registers for XfEvent and builds an inline adapter that renders each row's icon, name and
 * number. The first request is sent after the enter animation; later ones come from
 * pull-to-refresh or an XfEvent. All of them go through getAllConsumeOrder, which needs the
 * "publish" preference. onSucceed passes the rows to showList, which replaces the whole list
 * because pageNum stays 1.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.XfEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ReplenishMoneyOrder;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.GlideImgManager;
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
 * 类描述: 补款记录页面
 */

public class XfInfoYtkFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in onCreateView; like mSwipeRefreshLayout, it is null before that.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Typed as a plain BaseQuickAdapter because initAdapter builds an anonymous subclass instead
     * of QuickAdapter.
     */
    private BaseQuickAdapter mQuickAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //列表存储
    private List<ReplenishMoneyOrder.DataBean> mylist;
    /**
     * Only ever set to 1 in this class, since no load-more listener raises it. So showList always
     * takes its first-page branch, and the request carries no page.
     */
    private int pageNum = 1;
    /**
     * Sent as startDate: today from initDate, then the time of the latest XfEvent. onRefresh also
     * compares it with today.
     */
    private String date = "";
    /**
     * Today's date, recomputed on each pull-to-refresh in the same format as date.
     */
    private String currentdate = "";

    /**
     * Factory with an empty argument bundle; the fragment takes no parameters.
     */
    public static XfInfoYtkFragment newInstance() {
        Bundle args = new Bundle();
        XfInfoYtkFragment fragment = new XfInfoYtkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the view.
        View view = inflater.inflate(R.layout.xfinfofragment, container, false);
        // Must run before onViewCreated uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件分发
        EventBus.getDefault().register(this);
        // date has to be set before the first request, which sends it as startDate.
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
        // Same pattern as initDate, so onRefresh can compare the two with equals.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        currentdate = sdf.format(calendar.getTime());//当前时间
    }

    /**
     * Wires only pull-to-refresh; no load-more listener is set in this class.
     */
    private void initEvent() {
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        // Anonymous adapter over ReplenishMoneyOrder rows using the bkjl_item layout; convert
        // fills each row view as it is bound.
        mQuickAdapter = new BaseQuickAdapter<ReplenishMoneyOrder.DataBean, BaseViewHolder>(R.layout.bkjl_item, mylist) {

            @Override
            protected void convert(BaseViewHolder holder, ReplenishMoneyOrder.DataBean data) {
                // Loads the row's icon URL into image_dpyg through GlideImgManager.
                GlideImgManager.loadImage(getActivity(), data.getUserIconUrl(), (ImageView) holder.getView(R.id.image_dpyg));
                holder.setText(R.id.name, data.getUserName());
                // Concatenating with an empty string turns getNum's value into text for setText.
                holder.setText(R.id.bknum, data.getNum() + "");
            }
        };
        // No setOnLoadMoreListener call follows, so the list never asks for further pages.
        mQuickAdapter.openLoadAnimation();
        recyclerview.setAdapter(mQuickAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first fetch waits until the enter animation has ended.
        super.onEnterAnimationEnd(savedInstanceState);
        //先第一次运行
        getAllConsumeOrder();
    }

    /**
     * 获取补款记录信息
     */
    private void getAllConsumeOrder() {
        // The "publish" preference defaults to false. While it is false, only a toast is shown and
        // the spinner stops.
        boolean flag = MyPreferencesStorageModule.getInstance().getBoolean("publish", false);
        if (!flag) {
            ToastUtils.show(R.string.ddqxck);
            //结束刷新
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            Request<JSONObject> request = new FastJsonRequest("http://www.shop-api.example/laima/customerservice/getReplenishMoneyOrder", RequestMethod.POST);
            // Only startDate is sent, with no page number.
            request.add("startDate", date);
            // REPLENISHMONEYORDER must match the check in onSucceed; other ids are ignored.
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), REPLENISHMONEYORDER, request, this, false, false);

        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == REPLENISHMONEYORDER) {
            try {
                // Parses the body as BaseModel first to read state. State 1 leads to a
                // ReplenishMoneyOrder parse; any other state shows the error text.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    ReplenishMoneyOrder getact = JSON.parseObject(response.get().toString(), ReplenishMoneyOrder.class);
                    showList(getact.getData());
                } else {
                    //结束刷新
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The error text is the data field of a JBModel parse of the same body.
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } catch (Exception e) {
                // Any exception in parsing or in showList, such as a null row list, also stops the
                // spinner and falls back to the JBModel text.
                mSwipeRefreshLayout.setRefreshing(false);
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }

    }

    /**
     * With no paging there is nothing to roll back, so this only reports the error and stops the
     * spinner.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        //结束刷新
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initDatecurrent();
        // Refresh runs only while date is today; once an XfEvent picks another day, pulling down
        // just stops the spinner.
        if (currentdate.equals(date)) {
            pageNum = 1;
            getAllConsumeOrder();
        } else {
            //结束刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * 显示列表
     */
    private void showList(List<ReplenishMoneyOrder.DataBean> tlist) {
        //判断是第几页的数据
        if (tlist.size() == 0 && pageNum > 1) {
            //没有数据了
            ToastUtils.show(R.string.sjjzw);
            // Not reached while pageNum stays 1; an empty reply instead clears the list through
            // setNewData.
            mQuickAdapter.loadMoreEnd(true);
        } else {
            if (pageNum == 1) {
                // Each successful reply replaces every row shown.
                mQuickAdapter.setNewData(tlist);
                // Removes all footer views along with the old rows.
                mQuickAdapter.removeAllFooterView();
                //结束刷新
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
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
    }

    /**
     * Delivered on the main thread, so the request starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(XfEvent event) {
        // The new day is sent as startDate by the request below and checked by later
        // pull-to-refresh.
        date = event.getTime();
        // Keeps pageNum at 1, so showList replaces the list.
        pageNum = 1;
        getAllConsumeOrder();
    }
}
