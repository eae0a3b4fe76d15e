/*
 * Searches recharge users by the typed text and lists them, with a tap opening the user's detail
 * fragment and a care button opening GkFgFragment for a result. A search starts from the send
 * action or the Enter key, which also hide the keyboard, or from refresh, load-more, or a result
 * coming back from GkFgFragment. Each of these calls getFriendList, whose response comes back
 * through onSucceed under the RECHARGEUSERLIST code. showList then replaces or appends rows,
 * choosing by pageNum, and keeps sbndata pointing at the shown data.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.fragment.CzHyInfoFragment;
import com.brivelin.laimaemployee.ui.fragment.GkFgFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索充值用户
 */
public class SearchFsHyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {
    @BindView(R.id.imagebtn_fh)
    ImageView imagebtnFh;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_recyclerview)
    RecyclerView searchRecyclerview;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private int pageNum = 1;
    private int pos = 1;
    /**
     * Request code shared by startForResult in the care button and the check in onFragmentResult;
     * both must use the same value.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Given to the adapter as its first data, then set to the page-1 list in showList and extended
     * by later pages.
     */
    List<RechargeUserList.DataBean> sbndata;

    public static SearchFsHyFragment newInstance() {
        Bundle args = new Bundle();
        SearchFsHyFragment fragment = new SearchFsHyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getActivity(), R.color.fxbg)));
        // The refresh listener is set before initEvent and initAdapter, so a pull at any time
        // reaches onRefresh.
        swipeLayout.setOnRefreshListener(this);
        initEvent();
        initAdapter();
    }

    /**
     * The empty body replaces the base lazy-init step and does not call super, so nothing runs on
     * lazy init here.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two or more characters only reset pageNum to 1; no request is sent until send or
                // Enter is pressed.
                if (s.length() >= 2) {
                    pageNum = 1;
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
                // Only the IME send action is handled here; a hardware Enter key is handled by the
                // key listener below.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard through the focused view's window token before searching,
                    // so the results are not covered.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;
                    getFriendList();
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {//监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is acted on, so one press (down and up) sends one
                // request rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;
                    getFriendList();
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        // The row title shows the remark when it has text and falls back to the username when the
        // remark is empty.
        baseQuickAdapter = new BaseQuickAdapter<RechargeUserList.DataBean, BaseViewHolder>(R.layout.item_city, sbndata) {
            @Override
            protected void convert(BaseViewHolder helper, final RechargeUserList.DataBean item) {
                if (item.getRemark().isEmpty()) {
                    helper.setText(R.id.tvCity, item.getUsername());
                } else {
                    helper.setText(R.id.tvCity, item.getRemark());
                }
                helper.setText(R.id.phone, "电话：" + item.getPhone());
                // The click listener is set again on every bind, so a recycled row always opens
                // the fragment for the item it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new StartBrotherEvent(CzHyInfoFragment.newInstance(item)));
                    }
                });

                GlideImgManager.loadImage(mContext, item.getUserIconUrl(), (ImageView)helper.getView(R.id.image_tx));
                ((ShapeImageView)helper.getView(R.id.image_tx)).setVisibility(View.VISIBLE);
                ((LinearLayout)helper.getView(R.id.gklayout)).setVisibility(View.VISIBLE);
                // A charge of 1 gets one button background and any other value gets the other; the
                // same flag decides below whether the button does anything.
                if (item.getCharge() == 1) {
                    ((Button) helper.getView(R.id.button2)).setBackgroundResource(R.drawable.huyugk_btn);
                }else{
                    ((Button) helper.getView(R.id.button2)).setBackgroundResource(R.drawable.huyugk_btn_no);
                }
                ((TextView)helper.getView(R.id.czhynumtv)).setText("余额:￥"+item.getBalance());

                ((Button) helper.getView(R.id.button2)).setOnClickListener(new View.OnClickListener() {//护育关怀
                    @Override
                    public void onClick(View view) {
                        // With charge not equal to 1 the tap does nothing; with a zero balance a
                        // toast is shown; otherwise GkFgFragment opens for the user id as a
                        // string, so user 42 is passed as "42".
                        if (item.getCharge() == 1) {
                            if (item.getBalance() == 0) {
                                ToastUtils.show("余额不足，不能扣款哦！");
                            }else{
                                startForResult(GkFgFragment.newInstance(item.getUserid() + "", 1, 0.0F), REQ_MODIFY_FRAGMENT);
                            }
                        }
                    }
                });
            }
        };
        searchRecyclerview.setAdapter(baseQuickAdapter);
    }

    /**
     * The same three cases as the order search: an empty later page ends load-more, any page-1
     * result replaces the rows and stops the spinner, and a later page is appended; sbndata
     * follows each case.
     */
    private void showList(List<RechargeUserList.DataBean> data) {
        if (data.size() == 0 && pageNum > 1) {//加载更多时已无数据
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.removeAllFooterView();
            swipeLayout.setRefreshing(false);
            sbndata = data;
        } else {
            baseQuickAdapter.addData(data);
            baseQuickAdapter.loadMoreComplete();
            sbndata.addAll(data);
        }
    }

    /**
     * Public so other code can rerun the search with the current text; an empty field shows a
     * toast and also stops the refresh spinner, so a pull on an empty field does not keep
     * spinning.
     */
    public void getFriendList() {
        if (etSearch.getText().toString().isEmpty()) {
            ToastUtils.show("输入不能为空！");
            swipeLayout.setRefreshing(false);
        } else {
            Request<JSONObject> request = new FastJsonRequest("http://www.api.example/laima/customerservice/getRechargeUserList", RequestMethod.POST);
            request.add("pageNum", "1");
            request.add("userParam", etSearch.getText().toString());
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), RECHARGEUSERLIST, request, this, false, true);
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case RECHARGEUSERLIST:
                try {
                    // BaseModel is parsed only to read the state; 1 leads to a second parse as
                    // RechargeUserList, and any other state shows the JBModel data as a message.
                    BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                    if (info.getState() == 1) {
                        RechargeUserList friinfo = JSON.parseObject(response.get().toString(), RechargeUserList.class);
                        showList(friinfo.getData());
                    } else {
                        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                        ToastUtils.show(jbinfo.getData());
                    }
                } catch (Exception e) {
                    // Any parse or display exception shows one fixed server-error toast instead of
                    // the body's own message.
                    ToastUtils.show("服务器端异常！");
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        // Stops the spinner after a failure; pageNum is left as it is.
        swipeLayout.setRefreshing(false);
    }

    @OnClick(R.id.imagebtn_fh)
    public void onClick() {
        imm.hideSoftInputFromWindow(imagebtnFh.getWindowToken(), 0); //强制隐藏键盘
        _mActivity.onBackPressed();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getFriendList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, and showList reads it to decide that the rows are appended:
        // from page 1 it becomes 2.
        pageNum++;
        getFriendList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Searches again only when GkFgFragment returns RESULT_OK with a bundle; pageNum is left
        // as it is, and showList uses it to choose between replacing and appending.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
                getFriendList();
        }
    }
}
