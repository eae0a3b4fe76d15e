/*
 * Shows a paged, pull-to-refresh list of activities fetched by POST from a shop server, with a
 * shop icon, texts, counts, an optional photo grid and tags on each row. pageNum is the shared
 * cursor: refresh sets it to 1, load-more raises it, a failed later page lowers it back, and
 * showList reads it to choose between replacing, appending or ending the list. Server replies
 * arrive in onSucceed, which routes them by request code. Detail, publish and payment screens are
 * opened by posting StartBrotherEvent on EventBus, and HdEvent messages handled on the main thread
 * reload or prune the list. Tapping a photo opens a preview once storage write permission is held.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineSpPhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.HdEvent;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.GetActivityList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.JudgesShopa;
import com.brivelin.laimaemployee.model.MyBaseModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewDivider;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FBFragment extends BaseLazyMainFragment implements EasyPermissions.PermissionCallbacks,
        HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener,
        BGANineSpPhotoLayout.Delegate {

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    private static final String TYPE = "FBFragment";

    @BindView(R.id.fbRecyclerView)
    RecyclerView fbRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Built once in initAdapter; showList and onDataSynEvent are the only places that change its
     * rows.
     */
    private BaseQuickAdapter baseQuickAdapter;

    /**
     * 1-based page index sent to the server, kept in step with the rows shown: after pages 1 to 3
     * load it is 3, and a failed page 4 drops it back to 3.
     */
    private int pageNum = 1;
    /**
     * Grid whose photo was last tapped, kept in a field because photoPreviewWrapper takes no
     * arguments and can run again after a permission grant.
     */
    private BGANineSpPhotoLayout mCurrentClickNpl;
    /**
     * The same list object that page 1 handed to the adapter; null until the first page succeeds.
     */
    List<GetActivityList.DataBean> mytlist;
    int pos;

    public static FBFragment newInstance() {

        Bundle args = new Bundle();

        FBFragment fragment = new FBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbfragment, container, false);
        // Binding must come before any use of the @BindView fields, here and in onViewCreated.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.fb);
        titleRight.setBackgroundResource(R.drawable.fbhd);
        titleRight.setVisibility(View.VISIBLE);
        // 注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before initAdapter attaches the adapter; the list stays empty
        // until initLazyView loads page 1.
        initData();
        initEvent();
        initAdapter();
    }

    private void initData() {
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(getActivity());
        fbRecyclerView.setLayoutManager(firstLayoutManager);

        // Adds a divider between rows in the line color.
        fbRecyclerView.addItemDecoration(
                new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                        30, ContextCompat.getColor(getActivity(), R.color.line)));

    }

    private void initAdapter() {

        // mytlist is still null here, so the adapter starts with no rows; data comes later through
        // setNewData and addData.
        baseQuickAdapter = new BaseQuickAdapter(R.layout.fb_item, mytlist) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(final BaseViewHolder holder, final Object o) {
                // Every item is cast to GetActivityList.DataBean, so only that type may be put
                // into the adapter.
                final GetActivityList.DataBean data = (GetActivityList.DataBean) o;


                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(),
                        (ImageView) holder.getView(R.id.image_messicon));
                // A zero coupon id or goods count hides the matching badge and any other value
                // shows it; both branches set visibility because row views are reused.
                if (data.getCouponId() == 0) {
                    holder.getView(R.id.couponId).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.couponId).setVisibility(View.VISIBLE);
                }
                if (data.getGoods() == 0) {
                    holder.getView(R.id.goodsId).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.goodsId).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.shopName, data.getShopName());
                holder.setText(R.id.createtime, data.getCreatetime());
                holder.setText(R.id.title, data.getTitle());
                ((TextView) holder.getView(R.id.content)).setLines(2);
                holder.setText(R.id.content, data.getContent());
                holder.setText(R.id.address, data.getAddress());
                holder.setText(R.id.commentNum, data.getCommentNum()+"");
                holder.setText(R.id.praiseNum, data.getPraiseNum()+"");
                // getImageInfo is a numeric string; a positive value copies getPicList into a
                // fresh list for the grid, so "3" with three URLs fills three cells. Zero or below
                // clears the grid so a reused row shows no old photos. A non-numeric string throws
                // NumberFormatException.
                if (Integer.parseInt(data.getImageInfo()) > 0) {
                    ArrayList<String> imagl = new ArrayList<>();
                    for (int i = 0; i < data.getPicList().size(); i++) {
                        imagl.add(data.getPicList().get(i));
                    }
                    BGANineSpPhotoLayout ninePhotoLayout = holder.getView(R.id.npl_item_moment_photos);
                    // Each bind re-inits the grid and points its delegate at this fragment, so
                    // taps reach onClickNinePhotoItem.
                    ninePhotoLayout.init(getActivity());
                    ninePhotoLayout.setDelegate(FBFragment.this);
                    ninePhotoLayout.setData(imagl);
                } else {
                    ((BGANineSpPhotoLayout) holder.getView(R.id.npl_item_moment_photos)).setData(new ArrayList<String>());
                }
                holder.getView(R.id.relay_hdlist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time rather than bind time, since the row may
                        // have moved after binding.
                        pos = holder.getAdapterPosition();
                        // Opens the detail screen for this item, passing its id as a string.
                        EventBus.getDefault().
                                post(new StartBrotherEvent(HdDetailFragment.newInstance(data.getId()+"")));
                    }
                });
                if (data.getActivityType().isEmpty()) {
                    ((TagFlowLayout)holder.getView(R.id.id_flowlayout)).setVisibility(View.GONE);
                }else {
                    ((TagFlowLayout)holder.getView(R.id.id_flowlayout)).setVisibility(View.VISIBLE);

                    // Tags arrive as one comma-joined string; "a,b" gives two tags, each drawn as
                    // a new styled TextView in getView.
                    String[] activityTypes = data.getActivityType().split(",");
                    List<String> list = Arrays.asList(activityTypes);
                    ((TagFlowLayout) holder.getView(R.id.id_flowlayout)).setAdapter(new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = new TextView(getActivity());
                            tv.setBackgroundResource(R.drawable.biaojian_bg);
                            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.biaoqian));
                            tv.setTextSize(12);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
                ((TagFlowLayout) holder.getView(R.id.id_flowlayout)).setVisibility(View.GONE);

            }
        };
        fbRecyclerView.setAdapter(baseQuickAdapter);
        // The adapter calls onLoadMoreRequested when the end of the list comes into view.
        baseQuickAdapter.setOnLoadMoreListener(this);

    }

    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The title's right button opens the publish screen directly.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().
                        post(new StartBrotherEvent(FbDetailFragment.newInstance()));
            }
        });
    }

    private void showList(List<GetActivityList.DataBean> tlist) {
        // An empty later page toasts and ends loading. Page 1, empty or not, replaces all rows,
        // removes footers, stops the refresh spinner and is kept in mytlist. Any other page is
        // appended and load-more is reset. An empty page 1 therefore shows an empty list rather
        // than ending loading.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd(true);
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(tlist);
            baseQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
            mytlist = tlist;
        }else {
            baseQuickAdapter.addData(tlist);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Runs when the base class first shows the fragment, loading page 1 with the initial
        // pageNum.
        getActivityList();
    }

    private void getActivityList() {
        Request<JSONObject> request = new FastJsonRequest("http://www.shop-server.example/shop/getActivityList",
                RequestMethod.POST);
        // The current pageNum is sent, so callers set it first: onRefresh to 1,
        // onLoadMoreRequested one higher.
        request.add("pageNum", pageNum);
        // The ACTIVITYLIST code lets onSucceed tell this reply from others that come through the
        // same listener.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ACTIVITYLIST, request,
                this, false, false);
    }

    private void judgeShopActivity() {
        Request<JSONObject> request = new FastJsonRequest("http://www.shop-server.example/shop/judgeShopActivity",
                RequestMethod.POST);
        // Code 0x1024 marks the publish-limit reply in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 0x1024, request,
                this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == ACTIVITYLIST) {

            // The body is parsed twice: first as BaseModel only to read state, then, for state 1,
            // as the full list model. Any other state is parsed as JBModel and its data is shown
            // in a toast.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                GetActivityList getact = JSON.parseObject(response.get().toString(), GetActivityList.class);
                showList(getact.getData());
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else if (what == 0x1024) {

            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                JudgesShopa judgesShopa = JSON.parseObject(response.get().toString(), JudgesShopa.class);
                // A remaining count of zero shows the limit dialog offering paid publishing; any
                // other count opens the publish screen.
                if (judgesShopa.getData().getRemainTime() == 0) {
                    showDialog("", "今日发布活动已达上线"
                            + "(" + 3 + "次)" + "继续发布活动需支付" + 10 + "元/条");
                } else {

                    EventBus.getDefault().
                            post(new StartBrotherEvent(FbDetailFragment.newInstance()));
                }

            } else {
                // A non-success state shows the server's data text in a toast.
                ToastUtils.show(info.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // The spinner stops on every failure, whichever request failed.
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            // The failed page is asked for again the next time the last row shows.
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed,
                response.getException().getMessage());
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return false;
    }

    @Override
    public void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The grid is stored before the call so that a later permission grant previews the same
        // grid.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Returns early if no grid has been tapped yet.
        if (mCurrentClickNpl == null) {
            return;
        }

        File downloadDir = new File(Environment.getExternalStorageDirectory(), "PhotoDownload");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One photo opens a single preview of the tapped item; more than one passes the whole
            // list and the tapped index; a count of zero does nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getData(),
                        mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission it asks for it; EasyPermissions then reports to
            // onPermissionsGranted or onPermissionsDenied, and on a grant calls this method again
            // through the annotation.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which drives the callbacks and the
        // @AfterPermissionGranted rerun.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied preview request shows the toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button, labelled cancel, only closes the dialog; the negative one, labelled
        // agree, opens the payment screen FkFragment.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                EventBus.getDefault().
                        post(new StartBrotherEvent(FkFragment.newInstance()));

            }
        });

        builder.show();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace the rows rather than append.
        pageNum = 1;
        getActivityList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the request carries the next page; onFailed lowers it again
        // if that page fails.
        pageNum++;
        getActivityList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HdEvent event) {
        try {
            // Tag 2 reloads from page 1; other tags remove the first row whose id equals the event
            // id. If mytlist is null, the exception is caught and printed. The removal reaches the
            // screen only while the adapter still holds this same list object.
            if (event.getTag() ==2) {
                pageNum = 1;
                getActivityList();
            } else {
                for (int i = 0; i < mytlist.size(); i++) {
                    if (mytlist.get(i).getId().equals(event.getId())) {
                        mytlist.remove(i);
                        break;
                    }
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // 解绑EventBus
        EventBus.getDefault().unregister(this);
        // Unregistering here pairs with the register in onCreateView, so each recreated view
        // registers exactly once.
        super.onDestroyView();
    }
}
