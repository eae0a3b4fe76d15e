/*
 * Shows a paged list of shop comments fetched by POST, with pull-to-refresh and load-more,
 * following the same flow as the system-message list. pageNum moves before each request, onSucceed
 * passes parsed data to showList, and onFailed undoes a failed page. Each row shows the
 * commenter's icon, the first attached picture, name, time, text, shop name and activity title.
 * The reply button opens PlHfFragment for a result, with a reply target built from the comment.
 * Tapping the comment area opens HdDetailFragment for that comment's activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.CommentList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ShopCommentList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.fragment.second.HdDetailFragment;
import com.brivelin.laimaemployee.ui.fragment.second.PlHfFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class Meaaage_Pl_Fragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.message_wzts_recyclerView)
    RecyclerView messageWztsRecyclerView;
    @BindView(R.id.myswipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Handed to the adapter as its starting data and never assigned here; rows are filled only by
     * showList.
     */
    List<ShopCommentList.DataBean> mytlist;
    @BindView(R.id.text_title)
    TextView textTitle;
    RecyclerAdapter recyclerAdapter;
    BaseQuickAdapter baseQuickAdapter;
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * The page being requested. It is set before each request, so the reply handlers read the page
     * the reply belongs to.
     */
    private int pageNum = 1;

    public static Meaaage_Pl_Fragment newInstance() {
        Meaaage_Pl_Fragment fragment = new Meaaage_Pl_Fragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_pl_fragment, container, false);
        // Binding must come first, because textTitle and idToolBar stay unset until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        textTitle.setText("活动留言");
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initView();
        initAdapter();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is loaded only after the entry animation, not in onViewCreated.
        getShopCommentList();
    }

    private void initView() {
        messageWztsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageWztsRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 30, ContextCompat.getColor(getActivity(), R.color.mes_tsbg)));
    }

    private void initAdapter() {
        // The comment is declared final in convert so that each click listener created below
        // captures its own row's comment.
        baseQuickAdapter = new BaseQuickAdapter<ShopCommentList.DataBean, BaseViewHolder>(R.layout.message_pl_item, mytlist) {
            @Override
            protected void convert(BaseViewHolder holder, final ShopCommentList.DataBean data) {
                // The commenter's avatar goes into the first image view, and the comment's first
                // picture into the second.
                GlideImgManager.loadImage(getActivity(), data.getUserIconUrl(), (ImageView) holder.getView(R.id.image_messicon));
                // A null or empty picture list throws here. The exception is caught so the rest of
                // the row still binds, and the second image is cleared so that a recycled row does
                // not keep another comment's picture.
                try {
                    GlideImgManager.loadImage(getActivity(), data.getPicList().get(0), (ImageView) holder.getView(R.id.image_messicon2));
                }catch (Exception e){
                    Glide.clear((ImageView) holder.getView(R.id.image_messicon2));
                }

                holder.setText(R.id.text_message_title, data.getUserName());
                holder.setText(R.id.text_message_title_sm, data.getCreateTime());
                holder.setText(R.id.text_plcontent, data.getInfo());

                holder.setText(R.id.text_message_title2, data.getShopName());
                holder.setText(R.id.text_message_title_sm2, data.getActivityTitle());
                // The reply target names the commenting member as sender, sets the recipient type
                // to "boss", and takes fromUserid from the comment's toUserid. REQ_MODIFY_FRAGMENT
                // (100) is the request code passed with startForResult.
                holder.getView(R.id.huifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回复
                        CommentList.DataBean.ListBean plinfo = new CommentList.DataBean.ListBean();
                        plinfo.setActivityId(data.getActivityId());
                        plinfo.setFromUserName(data.getUserName());
                        plinfo.setFromPersonType("member");
                        plinfo.setToPersonType("boss");
                        plinfo.setFromUserid(data.getToUserid());
                        startForResult(PlHfFragment.newInstance(plinfo), REQ_MODIFY_FRAGMENT);
                    }
                });
                holder.getView(R.id.relay_pl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // activityId is concatenated with an empty string because newInstance
                        // takes a String.
                        start(HdDetailFragment.newInstance(data.getActivityId() + ""));
                    }
                });
            }
        };
        messageWztsRecyclerView.setAdapter(baseQuickAdapter);
        // Reaching the end of the list calls onLoadMoreRequested, which requests the next page.
        baseQuickAdapter.setOnLoadMoreListener(Meaaage_Pl_Fragment.this);

    }

    /**
     * An empty page above 1 shows a toast and ends load-more for good. Page 1 always replaces all
     * rows, clears footers and stops the spinner. A later page is appended. For example, page 3
     * with 5 items adds them below the existing rows and calls loadMoreComplete.
     */
    private void showList(List<ShopCommentList.DataBean> tlist) {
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
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/app/comment/getShopCommentList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        // SHOPCOMMENTLIST tags this request. onSucceed ignores any response with a different
        // what, so the two must stay equal.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SHOPCOMMENTLIST, request, this, false, false);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        int state = 0;
        if (what == SHOPCOMMENTLIST) {
            // The body is first read as BaseModel only for its state. A state of 1 means it can be
            // read as ShopCommentList; any other state means JBModel's data is a message for the
            // user.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            state = info.getState();
            if (state == 1) {
                ShopCommentList jbinfo = JSON.parseObject(response.get().toString(), ShopCommentList.class);
                // The empty-result toast is shown on every page, and showList still runs
                // afterwards. On page 2 or later, an empty list therefore also triggers showList's
                // own toast.
                if (jbinfo.getData().size() == 0) {
                    ToastUtils.show("查询无数据！");
                }
                showList(jbinfo.getData());
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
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
        // Resetting to 1 makes the next reply replace the rows.
        pageNum = 1;
        getShopCommentList();
    }

    @Override
    public void onLoadMoreRequested() {
        // If this page fails, onFailed lowers pageNum again, so the next load-more retries the
        // same page.
        pageNum++;
        getShopCommentList();
    }
}
