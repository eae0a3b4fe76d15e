/*
 * Shows and edits the list of goods offered for sale, which lives in the static
 * FbDetailFragment.GoodsList shared with that fragment. The activity copies that list into its own
 * mylist on creation and on every resume, shows it through MyKMSPAdapter with touch handling from
 * SimpleItemTouchHelperCallback, and toggles the list, empty view and buttons by its size. Adding
 * goes through AddGoodsDetailsActivityTest, after which onResume rereads the shared list. Removing
 * an item trims the shared list and posts a delete request, and the finish button copies mylist
 * back into the shared list.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.MyApplication;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AddGoodsinfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.adapter.MyKMSPAdapter;
import com.brivelin.laimaemployee.ui.fragment.second.FbDetailFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewExpand.SimpleItemTouchHelperCallback;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class KMSPActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    private MyKMSPAdapter myAdapter;
    private AlphaAnimation mShowAction;// 动画
    private AlphaAnimation mHiddenAction;// 动画
    @BindView(R.id.sp_layout)
    LinearLayout spLayout;
    @BindView(R.id.goods_recy)
    RecyclerView goods_recy;
    @BindView(R.id.tj_imgbtn)
    ImageButton tj_imgbtn;
    @BindView(R.id.wctj_button)
    Button wctj_button;
    @BindView(R.id.emplyView)
    View emplyView;
    @BindView(R.id.text_title)
    TextView text_title;
    /**
     * The adapter keeps a reference to this very list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<AddGoodsinfo.DataBean> mylist = new ArrayList<>();
    @BindView(R.id.id_tool_bar) Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kmsp);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getAdapter must run after ButterKnife.bind because it attaches to goods_recy, and before
        // onResume, which calls notifyDataSetChanged on myAdapter.
        getAdapter();

        initView();
        initEvent();
    }

    private void initEvent() {
        tj_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with request code 1; on return onResume rereads
                // FbDetailFragment.GoodsList and refreshes the list.
                Intent i =new Intent();
                i.setClass(KMSPActivity.this, AddGoodsDetailsActivityTest.class);

                //切换Activity
                startActivityForResult(i,1);
            }
        });

        wctj_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 将 添加的商品保存到 FbDetailFragment
                if(mylist.size()>0) {
                    // The shared list is replaced only when there is something to save; with an
                    // empty mylist no result is set, so the caller gets the default cancelled
                    // result.
                    FbDetailFragment.GoodsList.clear();
                    for (int i = 0; i < mylist.size(); i++) {
                        FbDetailFragment.GoodsList.add(mylist.get(i));
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private void initView() {
        text_title.setText("可卖商品");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //开启平滑滚动条
        layoutManager.setSmoothScrollbarEnabled(true);
        //允许自动测量
        layoutManager.setAutoMeasureEnabled(true);
        goods_recy.setLayoutManager(layoutManager);
        goods_recy.setHasFixedSize(true);
        //设置列表不可以嵌套滑动
        goods_recy.setNestedScrollingEnabled(false);
        showList(mylist);

    }

    @SuppressLint("WrongConstant")
    private void showList(List<AddGoodsinfo.DataBean> tlist) {
        isshowSpLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading the shared list here keeps the screen in step with changes made while another
        // activity was in front.
        Tomylist();
        myAdapter.notifyDataSetChanged();
        isshowSpLayout();
    }
    @SuppressLint("WrongConstant")
    private void isshowSpLayout() {
        // A non-empty list shows the goods section and the finish button and hides the empty view;
        // an empty list does the reverse.
        if (mylist.size() > 0) {
            spLayout.setVisibility(View.VISIBLE);
            emplyView.setVisibility(View.GONE);
            wctj_button.setVisibility(View.VISIBLE);
        } else {
            spLayout.setVisibility(View.GONE);
            wctj_button.setVisibility(View.GONE);
            emplyView.setVisibility(View.VISIBLE);
        }
        // The add button is rechecked on every visibility update, so it reappears once a removal
        // drops the count below three.
        isshowAddButton();
    }

    @SuppressLint("WrongConstant")
    public void isshowAddButton() {
        // At most three goods can be added from here: with 2 items the add button stays visible,
        // and with 3 it is hidden.
        if (mylist.size() < 3) {
            tj_imgbtn.setVisibility(View.VISIBLE);
        } else {
            tj_imgbtn.setVisibility(View.GONE);
        }
    }

    private void getAdapter() {
        Tomylist();
        myAdapter = new MyKMSPAdapter(KMSPActivity.this, mylist, R.layout.kmspgoods_item) {
            @Override
            public void afterRemove(int id) {
                // Runs after the adapter has removed an item from mylist; retainAll drops from the
                // shared list any entry no longer in mylist, as judged by the items' equals.
                if (FbDetailFragment.GoodsList.size() != 0) {
                    FbDetailFragment.GoodsList.retainAll(mylist);
                }
                isshowSpLayout();
                // The removal is also sent to the server by goods id.
                delshopgoodsbyid(id);
            }
        };

        // The callback is given the adapter so that touch gestures on rows reach it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        //绑定到RecyclerView
        touchHelper.attachToRecyclerView(goods_recy);
        goods_recy.setAdapter(myAdapter);
    }
    public void delshopgoodsbyid(int id) {
        Request<JSONObject> request = new FastJsonRequest("http://shop-api.example/app/shop/new/deleteShopGoods", RequestMethod.POST);
//        goodsId(POST) 商品id
        request.add("goodsId", "" + id);
        // The id is sent as a string form field, and 4209 tags this request in the listener
        // callbacks.
        CallServer.getRequestInstance().add(this, 4209, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Failures show the exception message in a dialog.
        showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    private void Tomylist() {
        // Clearing first means repeated calls yield one copy of the shared list, in the same order
        // and without duplicates.
        mylist.clear();

        for (int i = 0; i < FbDetailFragment.GoodsList.size(); i++) {
            mylist.add(FbDetailFragment.GoodsList.get(i));
        }
    }
}
