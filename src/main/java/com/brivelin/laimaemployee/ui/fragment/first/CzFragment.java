/*
 * Shows a paged list of recharge orders for a chosen start date. onViewCreated sets the date to
 * today and builds the date popup, the adapter and the listeners; the first request goes out in
 * onEnterAnimationEnd. Picking a date in the popup, pulling to refresh and scrolling to the end
 * all go through getAllConsumeOrder, which posts date and pageNum. onSucceed feeds showList, which
 * replaces or appends rows depending on pageNum. The shared fields date, pageNum and tag carry the
 * current choice between these callbacks, and every request is skipped unless the publish
 * preference is true.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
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
import com.brivelin.laimaemployee.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Lists recharge orders from one start date, which is today, the day before, or the day before
 * that. Pages come in through pull-to-refresh and load-more, and replies use request code
 * ALLRECHARGEORDER.
 */
public class CzFragment extends BaseFragment implements HttpListener<JSONObject>,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.reay_sj)
    RelativeLayout reaySj;
    @BindView(R.id.layout_sel)
    LinearLayout layoutSel;
    @BindView(R.id.cz_recyclerview)
    RecyclerView czRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set in initDate and reused by timeSel, so initDate must run before any popup option is
     * picked.
     */
    private SimpleDateFormat sdf;
    private Button bt1, bt2, bt3;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    /**
     * 1-based page sent to the server; load-more raises it before the request, and onFailed lowers
     * it again when that request fails.
     */
    private int pageNum = 1;
    /**
     * Selected popup option, from 1 to 3; sel uses it to highlight the matching button each time
     * the popup opens.
     */
    private int tag=1;
    /**
     * Start date in yyyy-MM-dd form, sent with each request.
     */
    private String date = "";
    /**
     * Today's date, recomputed on each refresh so it can be compared with date.
     */
    private String currentdate = "";

    RecyclerAdapter recyclerAdapter;

    private QuickAdapter mQuickAdapter;
    private List<AllConsumeOrderInfo.DataBean> mylist;

    public static CzFragment newInstance() {
        Bundle args = new Bundle();
        CzFragment fragment = new CzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.czfragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: date must be set before any request, and the popup and adapter must exist
        // before the click and load-more callbacks can use them.
        initDate();
        initPop();
        initEvent();
        initAdapter();

        czRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        czRecyclerview.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 33, ContextCompat.getColor(getActivity(), R.color.linebg)));
    }

    //获取时间
    private void initDate() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentdatea = Calendar.getInstance();
        date = sdf.format(currentdatea.getTime());
    }

    private void initDatecurrent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentdatea = Calendar.getInstance();
        currentdate = sdf.format(currentdatea.getTime());
    }

    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        mQuickAdapter = new QuickAdapter(getActivity(), R.layout.xfinfo_item, mylist);

        czRecyclerview.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getAllConsumeOrder();
    }

    private void getAllConsumeOrder() {
        // Orders are requested only when the stored publish flag is true. Otherwise a toast is
        // shown and the refresh spinner is stopped, so it does not keep turning.
        boolean publish = MyPreferencesStorageModule.getInstance().getBoolean("publish", false);
        if (!publish) {
            ToastUtils.show(R.string.ddqxck);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        String urlall = "https://www.shop.example/app/customerservice/getAllRechargeOrder";
        Request<JSONObject> request = new FastJsonRequest(urlall, RequestMethod.POST);
        request.add("startDate", date);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ALLRECHARGEORDER, request, this, false, false);
    }

    private void initPop() {
        pop = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwindows_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a touch outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        // Tapping the popup's backdrop closes it without changing the date and turns the arrow
        // back down.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wX();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Each option stores its number in tag before calling timeSel, so the next opening of the
        // popup highlights that option.
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 1;
                timeSel(tag);
            }

        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 2;
                timeSel(tag);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 3;
                timeSel(tag);
            }
        });
    }


    @OnClick({R.id.layout_sel, R.id.reay_sj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sel:
                // The buttons are recoloured from tag before the popup is shown, then the arrow
                // flips up while the popup is open below layoutSel.
                sel();
                wS();
                pop.showAsDropDown(layoutSel);
                break;
            // Clicks on reay_sj are accepted but do nothing.
            case R.id.reay_sj:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == ALLRECHARGEORDER) {
            try {
                // The reply is parsed once to read state. On state 1 it is parsed again and its
                // data list goes to showList; otherwise JBModel's data text is shown as a toast.
                AllConsumeOrderInfo info = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                if (info.getState() == 1) {
                    AllConsumeOrderInfo getact = JSON.parseObject(response.get().toString(), AllConsumeOrderInfo.class);
                    showList(getact.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } catch (Exception e) {
                // If the success parse throws, the same JSON is read as JBModel so the server's
                // message text is still shown.
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        // The spinner is stopped whatever the page, so a failed refresh does not leave it running.
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed later page is asked for again, so pageNum goes back to the last page shown.
        if (pageNum > 1) {
            pageNum--;
            mQuickAdapter.loadMoreFail();
        }
    }


    @Override
    public void onRefresh() {
        // Refresh reloads only when the chosen date is still today. Example: after picking the
        // second option, date holds a past day and differs from currentdate, so only the spinner
        // is stopped. The same happens if the fragment stays open past midnight, because date was
        // fixed when it was set.
        initDatecurrent();
        if (currentdate.equals(date)) {
            pageNum = 1;
            getAllConsumeOrder();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so getAllConsumeOrder sends the next page;
        // onFailed undoes this.
        pageNum++;
        getAllConsumeOrder();//查询列表
    }


    private void showList(List<AllConsumeOrderInfo.DataBean> tlist) {
        // Three cases: an empty later page ends load-more with a toast; page 1 replaces all rows,
        // even with an empty list, and stops the spinner; any other page appends rows and marks
        // load-more complete so it can fire again. Example: if page 3 returns 0 rows, pageNum
        // stays 3 and loadMoreEnd is called.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            mQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            mQuickAdapter.setNewData(tlist);//数据第一次加载全部刷新
            mQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mQuickAdapter.addData(tlist);
            mQuickAdapter.loadMoreComplete();
        }
    }

    // 箭头朝上
    public void wS() {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the icon would have no size.
        Drawable imgL = getResources().getDrawable(R.drawable.triangleshang);
        imgL.setBounds(0, 0, imgL.getMinimumWidth(), imgL.getMinimumHeight());
        txtTime.setCompoundDrawables(null, null, imgL, null); //设置右图标
    }

    // 箭头朝下
    public void wX() {
        // Same as wS but with the down arrow, which is shown while the popup is closed.
        Drawable imgL = getResources().getDrawable(R.drawable.trianglexia);
        imgL.setBounds(0, 0, imgL.getMinimumWidth(), imgL.getMinimumHeight());
        txtTime.setCompoundDrawables(null, null, imgL, null); //设置右图标
    }

    public void sel() {
        // The button matching tag gets the xfcolor highlight and the other two get xftext; a tag
        // outside 1 to 3 leaves the colours as they were.
        if (tag == 1) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
        } else if (tag == 2) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));

        } else if (tag == 3) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
        }
    }

    public void timeSel(int tag) {
        // Choosing a date starts the list over at page 1.
        mSwipeRefreshLayout.setRefreshing(false);
        pageNum = 1;

        // The date is rebuilt from today on each pick, so the shifts do not add up: picking option
        // 2 twice still gives one shift back from today, not two.
        Calendar currentdatea = Calendar.getInstance();
        date = sdf.format(currentdatea.getTime());
        if (tag == 1) {
            // Option 1 keeps today's date, and options 2 and 3 pass today's string through the
            // Utils date helpers; in each case the label takes the chosen button's text.
            txtTime.setText(bt1.getText().toString());
        } else if (tag == 2) {
            txtTime.setText(bt2.getText().toString());
            date = Utils.getSpecifiedDayBefore(date);
            txtTime.setText(bt2.getText().toString());
        } else if (tag == 3) {
            txtTime.setText(bt3.getText().toString());
            date = Utils.getSpecifiedDayBeforeBefore(date);
            txtTime.setText(bt3.getText().toString());
        }
        // The popup is closed and the arrow reset before the new request is sent.
        wX();
        pop.dismiss();
        ll_popup.clearAnimation();
        getAllConsumeOrder();//查询列表
    }
}
