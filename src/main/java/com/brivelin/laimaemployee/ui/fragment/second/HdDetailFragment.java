/*
 * Shows one activity's detail screen, identified by the activityId argument, and lets the user
 * manage its comments, goods stock and the activity itself. After the enter animation it requests
 * the activity detail and the comment list through CallServer with this fragment as the listener,
 * and onSucceed routes each response by its request code to showView, showList or a follow-up
 * action. Setup must run first: onViewCreated builds both adapters and the reply popup before any
 * response can reach them. Two fields carry state between steps: plinfo holds the comment picked
 * for the popup's buttons, and sd holds the coupon that showView builds for the coupon click.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.HdEvent;
import com.brivelin.laimaemployee.model.ActivityDetail;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.CommentList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.MyBaseModel;
import com.brivelin.laimaemployee.model.ShopCouponUSerInfo;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HdDetailFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, HttpListener<JSONObject>,
        BGANinePhotoLayout.Delegate, BGAOnRVItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @BindView(R.id.image_messicon)
    ImageView imageMessicon;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.praiseNum)
    TextView praiseNum;
    @BindView(R.id.text_plnum)
    TextView textPlnum;
    @BindView(R.id.couponId)
    ImageView couponId;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.pl_recyclerview)
    RecyclerView plRecyclerview;
    @BindView(R.id.pl_relayout)
    RelativeLayout plRelayout;
    @BindView(R.id.layout_base)
    LinearLayout layoutBase;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.npl_item_moment_photos)
    BGANinePhotoLayout nplItemMomentPhotos;
    @BindView(R.id.kmsp_recycler)
    RecyclerView kmspRecycler;
    @BindView(R.id.kmsp_layout)
    LinearLayout kmsplayout;

    /**
     * Comment adapter; showList replaces its whole data set with setNewData on every successful
     * comment response instead of appending to it.
     */
    BaseQuickAdapter baseQuickAdapter;

    private LinearLayout ll_popup;
    /**
     * Built once in initPop and reused; a tap on a comment's reply area shows it at the bottom of
     * layoutBase.
     */
    private PopupWindow pop = null;
    private LinearLayoutManager mLinearLayoutManager;

    private List<CommentList.DataBean.ListBean> mytlist;
    /**
     * Page number sent with each comment request; onRefresh sets it back to 1 before fetching
     * again.
     */
    private int pageNum = 1;
    private RecyclerAdapter recyclerAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    /**
     * Footer from the last showList call, kept so that call can remove it before adding a new one;
     * otherwise every refresh would stack one more footer.
     */
    private View footerView;
    private String activityId;
    /**
     * Comment whose reply area was tapped last; the popup's reply and second button pass it on to
     * the next fragment, and it stays null until a comment is tapped.
     */
    private CommentList.DataBean.ListBean plinfo;
    private boolean move = false;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    private int mIndex = 0;
    private boolean mImageHasLoaded = false;
    private long mStartLoadingTime = -1;
    @BindView(R.id.relay_yhj)
    RelativeLayout relayYhj;
    @BindView(R.id.scrollview_hdxq)
    NestedScrollView scrollviewHdxq;
    /**
     * Request code for the reply fragment started with startForResult; onFragmentResult matches it
     * to reload the comments.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * Photo layout tapped last, kept in a field because photoPreviewWrapper takes no arguments and
     * EasyPermissions may call it again later, after a grant.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * Coupon passed to the coupon detail screen; showView fills it only when the activity's coupon
     * id is non-zero, so it is null before the detail loads or when there is no coupon.
     */
    private ShopCouponUSerInfo.DataBean.DetailBean sd;

    //商品列表
    private BaseQuickAdapter<ActivityDetail.DataBean.GoodsBean, BaseViewHolder> kmspbaseQuickAdapter;
    /**
     * The same list instance backs kmspbaseQuickAdapter, so showView clears and refills it, then
     * calls notifyDataSetChanged; putting a new list into the field would cut the adapter off from
     * the updates.
     */
    private List<ActivityDetail.DataBean.GoodsBean> kmsplist = new ArrayList<>();

    /**
     * Stores the id as a string under "activityId"; onViewCreated reads it back, and the footer
     * click later parses it as an int, so it must hold decimal digits.
     */
    public static HdDetailFragment newInstance(String activityId) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        HdDetailFragment fragment = new HdDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates and binds the views, then turns the right toolbar text into an icon-only button by
     * giving it a background and empty text; initEvent attaches its click.
     */
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hddetailfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tab_hdxq);
        initToolbarNav(idToolBar);
        textRight.setBackgroundResource(R.drawable.hdmore);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was made by newInstance; without arguments getArguments returns
        // null and this line throws.
        activityId = getArguments().getString("activityId");
        mSwipeRefreshLayout.setOnRefreshListener(HdDetailFragment.this);
        // Nested scrolling is turned off on both lists so they move with the outer
        // NestedScrollView instead of scrolling on their own.
        plRecyclerview.setNestedScrollingEnabled(false);
        plRecyclerview.addOnScrollListener(new RecyclerViewListener());
        plRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        plRecyclerview.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getActivity(), R.color.line)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the goods list size itself to all its rows inside the scroll view.
        layoutManager.setAutoMeasureEnabled(true);
        kmspRecycler.setLayoutManager(layoutManager);
        kmspRecycler.setHasFixedSize(true);
        kmspRecycler.setNestedScrollingEnabled(false);

        // Adapters and the popup must exist before onEnterAnimationEnd starts the requests whose
        // responses fill them.
        initAdapter();
        initPop();
        initEvent();

    }

    /**
     * The bottom sheet has one option, so onItemClick ignores position and any pick deletes the
     * activity; the cancel button does nothing beyond closing the sheet.
     */
    private void initEvent() {
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> stringsbj = new ArrayList<>();
                stringsbj.add("删除活动");
                DialogUIUtils.showBottomSheetAndCancel(getActivity(), stringsbj, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        deleteActivity();
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
            }
        });
    }

    /**
     * Both requests start here, after the enter transition, rather than in onViewCreated; they run
     * side by side and their responses reach onSucceed in whatever order they arrive.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getActivityDetail();
        findCommentList();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        //评论
        baseQuickAdapter = new BaseQuickAdapter<CommentList.DataBean.ListBean, BaseViewHolder>
                (R.layout.hddetail_item, mytlist) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder holder, final CommentList.DataBean.ListBean data) {
                // An empty toPersonType marks a top-level comment: the sender name alone shows in
                // one colour and toUserName is hidden. Otherwise a reply reads as sender "A@"
                // followed by recipient "B", in the other colour.
                if (data.getToPersonType().isEmpty()) {
                    ((TextView) holder.getView(R.id.fromUserName)).setTextColor(ContextCompat.getColor(getActivity(), R.color.mes_color));
                    holder.setText(R.id.fromUserName, data.getFromUserName());
                    holder.getView(R.id.toUserName).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) holder.getView(R.id.fromUserName)).setTextColor(ContextCompat.getColor(getActivity(), R.color.yqydl));
                    holder.setText(R.id.fromUserName, data.getFromUserName() + "@");
                    holder.setText(R.id.toUserName, data.getToUserName());
                    holder.getView(R.id.toUserName).setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.info, data.getInfo());
                holder.setText(R.id.toUserName, data.getToUserName());
                holder.setText(R.id.createTime, data.getCreateTime());
                // The listener is set again on every bind so it captures this row's data; it
                // stores that comment in plinfo before showing the popup, which reads plinfo.
                holder.getView(R.id.relay_plhf).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plinfo = data;
                        pop.showAtLocation(layoutBase, Gravity.BOTTOM, 0, 0);
                    }
                });
                // Only these three sender types load an avatar, all in the same way; any other
                // value leaves the image view untouched.
                if (data.getFromPersonType().equals("member")) {
                    GlideImgManager.loadImage(_mActivity, data.getUserImgUrl(),
                            ((ImageView) holder.getView(R.id.image_messicon)));
                } else if (data.getFromPersonType().equals("boss")) {
                    GlideImgManager.loadImage(_mActivity, data.getUserImgUrl(),
                            ((ImageView) holder.getView(R.id.image_messicon)));
                } else if (data.getFromPersonType().equals("employee")) {
                    GlideImgManager.loadImage(_mActivity, data.getUserImgUrl(),
                            ((ImageView) holder.getView(R.id.image_messicon)));
                }
            }
        };

        plRecyclerview.setAdapter(baseQuickAdapter);
        //商品列表
        kmspbaseQuickAdapter = new BaseQuickAdapter<ActivityDetail.DataBean.GoodsBean, BaseViewHolder>
                (R.layout.hddetail_goodslist_item, kmsplist) {
            @Override
            protected void convert(final BaseViewHolder holder, final ActivityDetail.DataBean.GoodsBean data) {
                holder.setText(R.id.goods_name, data.getGoodsName());
                // Stock label built from the remaining count, for example 3 left gives "库存3件".
                holder.setText(R.id.goods_stock, "库存" + data.getLeft_num() + "件");
                holder.setText(R.id.goods_price, data.getPrice() + "");
                final TextView nogoods = ((TextView) holder.getView(R.id.goods_no));
                if (!TextUtils.isEmpty(data.getPic())) {
                    GlideImgManager.loadImage(getActivity(), data.getPic(),
                            ((ImageView) holder.getView(R.id.goods_image)));
                }
                // A count below 1 shows the sold-out label "已售罄"; otherwise the row offers "设为售罄"
                // (set as sold out) on a different background.
                if (data.getLeft_num() < 1) {
                    nogoods.setText("已售罄");
                    nogoods.setBackgroundResource(R.drawable.color_a8);
                } else {
                    nogoods.setText("设为售罄");
                    nogoods.setBackgroundResource(R.drawable.color_ffa614);
                }
                nogoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click checks the label's current text, so only rows showing the
                        // set-as-sold-out label open the confirmation dialog; sold-out rows ignore
                        // taps.
                        if (nogoods.getText().toString().equals("设为售罄")) {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(_mActivity);
                            normalDialog.setTitle("");
                            normalDialog.setMessage("是否将商品设置为售罄?");
                            normalDialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Posts only the goodsId; on success the
                                            // SHOPGOODSSTOCKCODE branch reloads the whole detail,
                                            // so the stock and label come back from the server
                                            // instead of being changed here.
                                            Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/shop/new/updateShopGoods",
                                                    RequestMethod.POST);
                                            request.add("goodsId", data.getGoodsId());
                                            CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), SHOPGOODSSTOCKCODE, request,
                                                    HdDetailFragment.this, false, false);

                                        }
                                    });
                            normalDialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            // 显示
                            normalDialog.show();
                        }
                    }
                });

            }
        };
        kmspRecycler.setAdapter(kmspbaseQuickAdapter);
    }

    /**
     * 获取评论列表
     */
    private void findCommentList() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/comment/findCommentList",
                RequestMethod.POST);
        request.add("activityId", activityId);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), FINDCOMMENTLIST, request,
                HdDetailFragment.this, false, false);
    }

    //删除活动
    private void deleteActivity() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/shop/deleteActivity",
                RequestMethod.POST);
        request.add("activityId", activityId);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), DELETEACTIVITY, request,
                HdDetailFragment.this, false, false);
    }


    @SuppressLint("WrongConstant")
    private void showList(List<CommentList.DataBean.ListBean> tlist, CommentList cl) {
        mSwipeRefreshLayout.setRefreshing(false);
        baseQuickAdapter.setNewData(tlist);
        //底部脚布局
        if (footerView != null) {
            baseQuickAdapter.removeFooterView(footerView);
        }
        footerView = getView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list; Integer.parseInt throws NumberFormatException if
                // activityId is not a decimal integer.
                start(PlListFragment.newInstance(Integer.parseInt(activityId)));
            }
        }, "查看全部" + cl.getData().getCommentNum() + "条评论");
        // Index 0 places this footer first among the adapter's footers.
        baseQuickAdapter.addFooterView(footerView, 0);
        if (footerView != null) {
            if (cl.getData().getCommentNum() == 0) {
                footerView.setVisibility(View.GONE);
                plRelayout.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                plRelayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private View getView(View.OnClickListener listener, String text) {
        // Inflated with a null root, so layout params are not taken from a parent and are set on
        // the next line to full width and wrap-content height.
        View footview = getActivity().getLayoutInflater().inflate(R.layout.head_view, null);
        footview.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) footview.findViewById(R.id.tv_ckpl)).setText(text);
        footview.setOnClickListener(listener);
        return footview;
    }

    /**
     * Builds the popup once. Its background drawable, focusable and outside-touchable settings let
     * a touch outside the popup close it. Each of its four handlers ends by dismissing the popup
     * and clearing ll_popup's animation.
     */
    private void initPop() {
        pop = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fb_popupwindows_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the buttons closes the popup without any action.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Started for a result so that onFragmentResult can reload the comments when the
                // reply screen returns RESULT_OK with data.
                startForResult(PlHfFragment.newInstance(plinfo), REQ_MODIFY_FRAGMENT);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The second button opens JBFragment for plinfo through jB instead of opening a
                // photo picker.
                jB();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void jB() {
        start(JBFragment.newInstance(plinfo));
    }

    /**
     * Called on entering the screen and again after a successful goods update; it is the only
     * request here that passes true as the last flag.
     */
    private void getActivityDetail() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/shop/getActivityDetail", RequestMethod.POST);
        request.add("activityId", activityId);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), ACTIVITYDETAIL, request,
                HdDetailFragment.this, false, true);
    }


    /**
     * Every branch first reads the response as a base model and treats state 1 as success, then
     * parses the same JSON again into the concrete type. When the state is anything else, the
     * server's message in the data field is shown as a toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == ACTIVITYDETAIL) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                ActivityDetail getact = JSON.parseObject(response.get().toString(), ActivityDetail.class);
                showView(getact.getData());
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else if (what == FINDCOMMENTLIST) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                CommentList getact = JSON.parseObject(response.get().toString(), CommentList.class);
                showList(getact.getData().getList(), getact);
            } else {
                // The failure branch has to stop the spinner itself, because showList, which
                // normally does it, is not reached.
                mSwipeRefreshLayout.setRefreshing(false);
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else if (what == DELETEACTIVITY) {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                //通知上一页面
                EventBus.getDefault().post(new HdEvent(1, activityId));
                ToastUtils.show(info.getData());
                _mActivity.onBackPressed();
            } else {
                ToastUtils.show(info.getData());
            }
        } else if (what == SHOPGOODSSTOCKCODE) {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                // A failed stock update does nothing visible; only success triggers the detail
                // reload.
                getActivityDetail();
            }
        }
    }

    /**
     * Any failed request stops the spinner and shows the exception message in a dialog, whichever
     * request it was.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        mSwipeRefreshLayout.setRefreshing(false);
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    /**
     * Fills the header from the detail. The picture URLs are copied into a new list for the photo
     * grid, and activityType is split on commas into tags, so "a,b" gives two tags and an empty
     * string hides the tag row.
     */
    @SuppressLint("WrongConstant")
    private void showView(ActivityDetail.DataBean data) {
        ArrayList<String> imagl = new ArrayList<>();
        for (int i = 0; i < data.getPicList().size(); i++) {
            imagl.add(data.getPicList().get(i));
        }
        nplItemMomentPhotos.init(getActivity());
        nplItemMomentPhotos.setDelegate(this);
        nplItemMomentPhotos.setData(imagl);
        GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), imageMessicon
        );
        if (data.getActivityType().isEmpty()) {
            id_flowlayout.setVisibility(View.GONE);
        } else {
            id_flowlayout.setVisibility(View.VISIBLE);
            String[] activityTypes = data.getActivityType().split(",");
            List<String> list = Arrays.asList(activityTypes);
            id_flowlayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(getActivity());
                    tv.setBackgroundResource(R.drawable.biaojian_bg);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.biaoqian));
                    tv.setTextSize(12f);
                    tv.setText(s);
                    return tv;
                }
            });
        }
        shopName.setText(data.getShopName());
        createtime.setText(data.getCreatetime());
        title.setText(data.getTitle());
        content.setText(data.getContent());
        address.setText(data.getAddress());
        commentNum.setText(data.getCommentNum() + "");
        praiseNum.setText(data.getPraiseNum() + "");
        textPlnum.setText("全部" + data.getCommentNum() + "条评论");
        // A coupon id of 0 means no coupon, so the row is hidden and sd keeps its last value.
        // Otherwise the fields are copied into sd under other names, for example couponNum becomes
        // couponMoney and num becomes totalCouponNum.
        if (data.getShopCouponDetail().getId() == 0) {
            relayYhj.setVisibility(View.GONE);
        } else {
            relayYhj.setVisibility(View.VISIBLE);
            sd = new ShopCouponUSerInfo.DataBean.DetailBean();
            sd.setCouponMoney(data.getShopCouponDetail().getCouponNum());
            sd.setStartDate(data.getShopCouponDetail().getStartDate());
            sd.setEndDate(data.getShopCouponDetail().getEndDate());
            sd.setTotalCouponNum(data.getShopCouponDetail().getNum());
            sd.setFetchedCouponNum(data.getShopCouponDetail().getFetchedCouponNum());
            sd.setType(data.getShopCouponDetail().getType());
            sd.setUsedCouponNum(data.getShopCouponDetail().getUsedCouponNum());
            sd.setContent(data.getShopCouponDetail().getContent());
            sd.setCouponRequestNum(data.getShopCouponDetail().getCouponRequestNum());
        }
        // An empty goods list hides the section but leaves kmsplist with its old contents.
        if (data.getGoods().size() > 0) {
            kmsplayout.setVisibility(View.VISIBLE);
            kmsplist.clear();
            for (int i = 0; i < data.getGoods().size(); i++) {
                kmsplist.add(data.getGoods().get(i));
            }
            kmspbaseQuickAdapter.notifyDataSetChanged();
        } else {
            kmsplayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon detail with sd; the coupon image sits in relayYhj, which showView hides
     * when there is no coupon.
     */
    @OnClick(R.id.couponId)
    public void onClick() {
        start(Tj_FlDhDetailFragment.newInstance(sd));
    }

    /**
     * 回调数据
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK
                && data != null) {
            findCommentList();
        }
    }

    private void moveToPosition(int n) {

        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            plRecyclerview.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = plRecyclerview.getChildAt(n - firstItem).getTop();
            plRecyclerview.scrollBy(0, top);
        } else {
            plRecyclerview.scrollToPosition(n);
            move = true;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    /**
     * Keeps the tapped layout for photoPreviewWrapper, which reads its item count, data and
     * clicked position.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    /**
     * With storage permission, one image opens the single preview, more than one opens the list
     * preview at the tapped position, and an empty grid does nothing. Without permission it asks
     * for it, and after a grant the annotation calls this method again with mCurrentClickNpl still
     * set.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        // 保存图片的目录
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns any method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When move is set, it shifts the comment list by the top offset of row mIndex so that row
     * ends up at the top: onScrolled does it at once and onScrollStateChanged does it smoothly
     * when scrolling stops. Both reset move, so only one adjustment happens per request.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < plRecyclerview.getChildCount()) {
                    int top = plRecyclerview.getChildAt(n).getTop();
                    plRecyclerview.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < plRecyclerview.getChildCount()) {
                    int top = plRecyclerview.getChildAt(n).getTop();
                    plRecyclerview.scrollBy(0, top);
                }
            }
        }

    }

    /**
     * Removes the context and the delegate from the photo layout so it stops pointing at this
     * fragment and its activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        nplItemMomentPhotos.init(null);
        nplItemMomentPhotos.setDelegate(null);
    }

    /**
     * A swipe refresh reloads only the first page of comments; the activity detail above them is
     * not requested again.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        findCommentList();
    }
}
