/*
 * Shows a shop's goods types and the goods of the selected type, and lets the user add types, add
 * goods to a type and delete goods. Every resume reloads the type list. That response re-selects,
 * by name, the type the user last tapped, or else the first type, and the selection starts the
 * goods request for it. All four server calls go through CallServer with this fragment as
 * listener, and onSucceed handles each response by its what code. Add-type responses chain into a
 * fresh type load and delete responses into a fresh goods load. The ischoose flag on each type
 * bean is the shared state that the type rows, the add-goods footer and the reload all read.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.TakeOutGoodsBean;
import com.brivelin.laimaemployee.model.TakeOutTypeBean;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.AddGoodsDetailsActivityTest;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加外卖商品界面
 */
public class AddGoodsFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.type_recy)
    RecyclerView type_recy;
    @BindView(R.id.goods_recy)
    RecyclerView goods_recy;
    @BindView(R.id.layout_takeoutgoods)
    LinearLayout layout_takeoutgoods;
    @BindView(R.id.layout_notakeoutgoods)
    LinearLayout layout_notakeoutgoods;
    @BindView(R.id.tianjialeibie_button)
    Button tianjialeibie_button;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_right)
    TextView textRight;

    /**
     * Add-type popup, built once in initPop and opened from both the type-list footer image and
     * the add-type button, each time anchored below line.
     */
    private PopupWindow pop;
    private BaseQuickAdapter<TakeOutTypeBean.DataBean, BaseViewHolder> typeAda;
    private BaseQuickAdapter<TakeOutGoodsBean.DataBean, BaseViewHolder> goodsAda;
    private ImageView footerView;
    /**
     * Name of the type the user last tapped. The type-list response uses it to restore that
     * selection after a reload; it stays empty until the first tap, so the first load selects
     * index 0.
     */
    private String choosetypename = "";
    /**
     * Replaced rather than refilled by each type-list response, then handed to the adapter through
     * setNewData; the click handlers read this field, so they walk the current list.
     */
    private List<TakeOutTypeBean.DataBean> typelist = new ArrayList<>();
    private List<TakeOutGoodsBean.DataBean> goodslist = new ArrayList<>();
    /**
     * Holds the deleted goods' type id only between the delete request and its response, and is
     * reset to 0 once the response has used it.
     */
    private int delid = 0;

    /**
     * The arguments bundle is empty, and the fragment reads no arguments from it.
     */
    public static AddGoodsFragment newInstance() {
        AddGoodsFragment fragment = new AddGoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before initView and initAdapter, which use the bound views.
        // initAdapter also needs the footerView created in initView, and pop is only used from
        // click handlers, so initPop can run last.
        View view = inflater.inflate(R.layout.fragment_add_goods, container, false);
        ButterKnife.bind(this, view);
        initView();
        initAdapter();
        initPop();
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        textTitle.setText("外送");
        initToolbarNav(idToolBar);
        textRight.setVisibility(View.VISIBLE);
        // The label is set in onSucceed only when there are two or more types, so with zero or one
        // type the text is blank and a tap does nothing.
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textRight.getText().toString().equals("编辑类别")) {
                    startActivity(new Intent(_mActivity, EditTakeOutTypeFragment.class));
                }
            }
        });
        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        goods_recy.setLayoutManager(layoutManager);
        goods_recy.setHasFixedSize(true);
        goods_recy.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        type_recy.setLayoutManager(layoutManager1);
        type_recy.setHasFixedSize(true);
        type_recy.setNestedScrollingEnabled(false);

        // Footer for the goods list. It is attached and detached per selected type in
        // getTypeShopGoodsList, so it is built once here and reused.
        footerView = new ImageView(_mActivity);
        LinearLayout.LayoutParams layoutoarams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutoarams1.gravity = Gravity.CENTER;
        layoutoarams1.setMargins(0, 80, 0, 60);
        footerView.setLayoutParams(layoutoarams1);
        footerView.setImageResource(R.mipmap.addsp_icon);
    }

    private void initAdapter() {
        // Type adapter over typelist. The chosen row is painted white and every other row grey, so
        // the ischoose flag alone drives the highlight.
        typeAda = new BaseQuickAdapter<TakeOutTypeBean.DataBean, BaseViewHolder>(R.layout.takeout_typelist_item, typelist) {
            @Override
            protected void convert(BaseViewHolder h, TakeOutTypeBean.DataBean data) {
                TextView typename = h.getView(R.id.typename);
                LinearLayout layout_type_baba = h.getView(R.id.layout_type_baba);
                typename.setText(data.getType_name());
                if (data.isIschoose()) {
                    typename.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    typename.setBackgroundColor(Color.parseColor("#ecebeb"));
                }

                // A tap clears every flag first so that only one type is chosen, redraws all rows,
                // loads that type's goods and remembers its name. Example: with A (id 3) and B (id
                // 7), tapping B sets A false and B true, requests typeId 7 and sets choosetypename
                // to B.
                layout_type_baba.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < typelist.size(); i++) {
                            typelist.get(i).setIschoose(false);
                        }
                        data.setIschoose(true);
                        typeAda.notifyDataSetChanged();
                        getTypeShopGoodsList(data.getId());

                        choosetypename = data.getType_name();
                    }
                });
            }
        };
        type_recy.setAdapter(typeAda);

        // Footer image under the type list that opens the same add-type popup as the add-type
        // button.
        ImageView imageView = new ImageView(_mActivity);
        LinearLayout.LayoutParams layoutoarams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutoarams.gravity = Gravity.CENTER;
        layoutoarams.setMargins(0, 80, 0, 60);
        imageView.setLayoutParams(layoutoarams);
        imageView.setImageResource(R.mipmap.tianjialeibie);
        typeAda.addFooterView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.showAsDropDown(line);
            }
        });

        // Goods adapter: the price column shows current_price for goods whose type id is 0 and
        // price for all others, and the stock column shows left_num.
        goodsAda = new BaseQuickAdapter<TakeOutGoodsBean.DataBean, BaseViewHolder>(R.layout.takeout_goodslist_item, goodslist) {
            @Override
            protected void convert(BaseViewHolder h, TakeOutGoodsBean.DataBean data) {
                LinearLayout layoutbaba = h.getView(R.id.layout_baba);
                h.setText(R.id.name, data.getGoods_name());
                if (data.getType_id() == 0) {
                    h.setText(R.id.price, "" + data.getCurrent_price());
                } else {
                    h.setText(R.id.price, "" + data.getPrice());
                }

                h.setText(R.id.num, "" + data.getLeft_num());
                // Images load only for a non-null, non-empty URL. A recycled row with no URL is
                // cleared, so it does not keep the image it showed before.
                if (data.getGoods_pic() != null && !data.getGoods_pic().equals("")) {
                    GlideImgManager.loadImage(getActivity(), data.getGoods_pic(), (ImageView) h.getView(R.id.image));
                } else {
                    Glide.clear((ImageView) h.getView(R.id.image));
                }

                // Rows alternate background by adapter position: even rows (0, 2, …) are grey
                // #f3f3f3 and odd rows are white.
                if (h.getPosition() % 2 == 0) {
                    layoutbaba.setBackgroundColor(Color.parseColor("#f3f3f3"));
                } else {
                    layoutbaba.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // A long press asks for confirmation. Only the positive button sends the delete;
                // the negative button just closes the dialog.
                layoutbaba.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(_mActivity);
                        normalDialog.setMessage("是否删除该商品?");
                        normalDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The goods' type id is saved before the delete request so
                                        // the DELETESHOPGOODSCODE response can reload that type's
                                        // list.
                                        delid = data.getType_id();
                                        delshopgoodsbyid(data.getId());
                                    }
                                });
                        normalDialog.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        normalDialog.show();
                        return false;
                    }
                });
            }
        };
        goods_recy.setAdapter(goodsAda);
        // The add-goods footer passes the chosen type's id as a string extra "typeId". The loop
        // stops at the first flagged type, and the toast appears only when no type is flagged.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_mActivity, AddGoodsDetailsActivityTest.class);
                for (int i = 0; i < typelist.size(); i++) {
                    if (typelist.get(i).isIschoose()) {
                        intent.putExtra("typeId", "" + typelist.get(i).getId());
                        startActivity(intent);
                        return;
                    }
                }
                ToastUtils.show("请先选择分类");
            }
        });
    }

    /**
     * Opens the same popup as the type-list footer, for the add-type button bound in the layout.
     */
    @OnClick(R.id.tianjialeibie_button)
    public void onClick(View view) {
        pop.showAsDropDown(line);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the types on every resume, so the lists refresh whenever the fragment returns to
        // the foreground, and choosetypename keeps the tapped type selected.
        getShopGoodsTypeList();
    }

    /**
     * Each request carries its own what code (GETSHOPGOODSTYPELISTCODE types, ADDSHOPGOODSTYPECODE
     * add type, GETTYPESHOPGOODSLISTCODE goods, DELETESHOPGOODSCODE delete), and onSucceed switches
     * on it.
     */
    public void delshopgoodsbyid(int id) {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/deleteShopGoods", RequestMethod.POST);
        // The goods id is sent as a string form parameter, and the result arrives in onSucceed
        // under DELETESHOPGOODSCODE.
        request.add("goodsId", "" + id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), DELETESHOPGOODSCODE, request, this, false, false);
    }

    public void getShopGoodsTypeList() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/getShopGoodsTypeList", RequestMethod.POST);
        // The response is handled in onSucceed, which rebuilds typelist and picks the selected
        // type.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), GETSHOPGOODSTYPELISTCODE, request, this, false, false);
    }

    public void addShopGoodsType(String name) {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/addShopGoodsType", RequestMethod.POST);
        // The popup button only calls this with a trimmed, non-empty name.
        request.add("typeName", name);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ADDSHOPGOODSTYPECODE, request, this, false, false);
    }

    public void getTypeShopGoodsList(int id) {
        // Type id 0 removes the add-goods footer. Any other id adds it unless a footer is already
        // attached, so repeated selections never stack it. For example, tapping type 7 twice adds
        // the footer once, and a reload with id 0 removes it.
        if (id == 0) {
            goodsAda.removeFooterView(footerView);
        } else {
            if (goodsAda.getFooterLayoutCount() == 0) {
                goodsAda.addFooterView(footerView);
            }
        }
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/getShopGoodsList", RequestMethod.POST);
        request.add("typeId", "" + id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), GETTYPESHOPGOODSLISTCODE, request, this, false, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Each response is first read as JBModel only for its state. State 1 means success; any
        // other state shows the data text as a toast, whatever the request was.
        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
        if (jbinfo.getState() == 1) {
            if (what == GETSHOPGOODSTYPELISTCODE) {
                TakeOutTypeBean typebean = JSON.parseObject(response.get().toString(), TakeOutTypeBean.class);
                // The server list replaces typelist, but the adapter keeps showing the old list
                // until setNewData is called below.
                typelist = typebean.getData();
                if (typelist.size() > 0) {
                    layout_takeoutgoods.setVisibility(View.VISIBLE);
                    layout_notakeoutgoods.setVisibility(View.GONE);

                    // The edit label appears only with two or more types; with exactly one type it
                    // is cleared.
                    if (typelist.size() > 1) {
                        textRight.setText("编辑类别");
                    } else {
                        textRight.setText("");
                    }

                    // Restores the last tapped type by name: the first match is flagged, its goods
                    // are loaded and the method returns before the default. Example: with types
                    // [A, B, C] and choosetypename B, B is selected; if B is gone, nothing matches
                    // and index 0 is chosen.
                    if (!TextUtils.isEmpty(choosetypename)) {
                        for (int i = 0; i < typelist.size(); i++) {
                            if (typelist.get(i).getType_name().equals(choosetypename)) {
                                typelist.get(i).setIschoose(true);
                                getTypeShopGoodsList(typelist.get(i).getId());
                                typeAda.setNewData(typelist);
                                return;
                            }
                        }
                    }
                    // Default selection. choosetypename is not updated here, so it keeps the last
                    // tapped name.
                    typelist.get(0).setIschoose(true);
                    getTypeShopGoodsList(typelist.get(0).getId());
                    typeAda.setNewData(typelist);
                } else {
                    // With no types, the empty-state layout replaces the lists and the edit label
                    // is cleared.
                    layout_takeoutgoods.setVisibility(View.GONE);
                    layout_notakeoutgoods.setVisibility(View.VISIBLE);
                    textRight.setText("");
                }
            } else if (what == ADDSHOPGOODSTYPECODE) {
                // A new type only shows up after the whole type list has been reloaded.
                getShopGoodsTypeList();
            } else if (what == GETTYPESHOPGOODSLISTCODE) {
                goodslist.clear();
                TakeOutGoodsBean goodsbean = JSON.parseObject(response.get().toString(), TakeOutGoodsBean.class);
                goodslist = goodsbean.getData();
                goodsAda.setNewData(goodslist);
            } else if (what == DELETESHOPGOODSCODE) {
                //为了刷新下界面
                getTypeShopGoodsList(delid);
                // Reset so that a later delete response cannot reuse a stale id.
                delid = 0;
            }
        } else {
            ToastUtils.show(jbinfo.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    @SuppressLint("WrongConstant")
    private void initPop() {
        // The popup fills the window. With a background drawable set and focusable and
        // outside-touchable enabled, a touch outside it or a back press dismisses it.
        pop = new PopupWindow(_mActivity);
        View view = _mActivity.getLayoutInflater().inflate(R.layout.takeout_addtype_layout, null);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        LinearLayout layout_baba = view.findViewById(R.id.layout_baba);
        EditText editText = view.findViewById(R.id.takeout_dialog_edittext);
        Button button = view.findViewById(R.id.takeout_dialog_button);

        // Tapping layout_baba inside the popup hides the keyboard and closes the popup without
        // adding anything.
        layout_baba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (pop.isShowing()) pop.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only names count as empty and are rejected with a toast. Otherwise
                // the trimmed name is sent, the field is cleared for next time and the popup
                // closes; the type list reloads when the add response arrives.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtils.show("请填写分类名");
                } else {
                    addShopGoodsType(editText.getText().toString().trim());
                    editText.setText("");
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    pop.dismiss();
                }
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
