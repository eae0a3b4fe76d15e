package com.brivelin.laimaemployee.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 通知公告：平台发给店铺的系统消息，按页加载（customerservice/getSystemMessageList）
 */
public class TzFragemnt extends BaseFragment implements HttpListener<JSONObject>, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tz_recyclerView)
    RecyclerView tzRecyclerView;
    private BaseQuickAdapter<SystemMessageList.DataBean, BaseViewHolder> tzAdapter;
    private int pageNum = 1;

    public static TzFragemnt newInstance() {
        Bundle args = new Bundle();
        TzFragemnt fragment = new TzFragemnt();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tzfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText("通知公告");
        initToolbarNav(idToolBar);
        tzRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tzAdapter = new BaseQuickAdapter<SystemMessageList.DataBean, BaseViewHolder>(R.layout.message_lmkf_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, SystemMessageList.DataBean data) {
                holder.setText(R.id.text_message_title_sm, data.getCreatetime());
                holder.setText(R.id.textView4, data.getContent());
            }
        };
        tzRecyclerView.setAdapter(tzAdapter);
        tzAdapter.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        pageNum = 1;
        getSystemMessageList();
    }

    private void getSystemMessageList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/app/customerservice/getSystemMessageList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SYSTEMMESSAGELIST, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == SYSTEMMESSAGELIST) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                List<SystemMessageList.DataBean> tlist = JSON.parseObject(response.get().toString(), SystemMessageList.class).getData();
                if (pageNum == 1) {
                    tzAdapter.setNewData(tlist);
                } else if (tlist.size() == 0) {
                    tzAdapter.loadMoreEnd(true);
                } else {
                    tzAdapter.addData(tlist);
                    tzAdapter.loadMoreComplete();
                }
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getSystemMessageList();
    }
}
