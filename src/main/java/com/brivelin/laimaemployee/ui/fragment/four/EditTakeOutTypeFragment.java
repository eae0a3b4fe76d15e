/*
 * Lists the shop's takeaway goods categories and lets each one be deleted after a confirm dialog.
 * The list is loaded when the activity is created; a delete that the server accepts is followed by
 * a fresh list request, so after a delete the screen shows what the server returns rather than
 * removing rows locally. Both requests report to onSucceed, which tells them apart by the request
 * codes from BaseFragment and first checks the shared state field.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.TakeOutTypeBean;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 编辑外卖商品类别（AddGoodsFragment 以 Activity 启动）：类别列表，逐个删除
 */
public class EditTakeOutTypeFragment extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar toolbar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.edittype_recy)
    RecyclerView edittypeRecy;
    /**
     * Starts with no data; filled by setNewData when the list request succeeds.
     */
    private BaseQuickAdapter<TakeOutTypeBean.DataBean, BaseViewHolder> typeAda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_takeout_type);
        ButterKnife.bind(this);
        textTitle.setText("编辑类别");
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edittypeRecy.setLayoutManager(new LinearLayoutManager(this));
        typeAda = new BaseQuickAdapter<TakeOutTypeBean.DataBean, BaseViewHolder>(R.layout.edit_takeout_type_item, null) {
            @Override
            protected void convert(BaseViewHolder h, TakeOutTypeBean.DataBean data) {
                h.setText(R.id.edit_typename, data.getType_name());
                // 类别 0（活动商品）由服务器维护，不能删除
                h.getView(R.id.edit_typedelete).setVisibility(data.getId() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The listener is set on every bind, so a recycled row's button deletes the
                // category that row currently shows.
                h.getView(R.id.edit_typedelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditTakeOutTypeFragment.this);
                        normalDialog.setMessage("是否删除该类别?");
                        normalDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Nothing is removed locally; the list changes only after
                                        // the server confirms and the reload returns.
                                        deleteShopGoodsType(data.getId());
                                    }
                                });
                        normalDialog.setNegativeButton("取消", null);
                        normalDialog.show();
                    }
                });
            }
        };
        edittypeRecy.setAdapter(typeAda);
        // Requested after the adapter is attached, so the response has an adapter to fill.
        getShopGoodsTypeList();
    }

    public void getShopGoodsTypeList() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/getShopGoodsTypeList", RequestMethod.POST);
        // The request code routes the response to the list branch of onSucceed; this activity is
        // passed as both context and listener.
        CallServer.getRequestInstance().add(this, BaseFragment.GETSHOPGOODSTYPELISTCODE, request, this, false, false);
    }

    public void deleteShopGoodsType(int id) {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/deleteShopGoodsType", RequestMethod.POST);
        // The id is sent as a string form parameter, for example id 7 becomes "7".
        request.add("id", "" + id);
        CallServer.getRequestInstance().add(this, BaseFragment.DELETESHOPGOODSTYPECODE, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed twice: first as JBModel for the state and message, then, for the list
        // only, as TakeOutTypeBean for the categories.
        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
        // A state of 1 is success; any other state shows the server's data text as a toast, for
        // both kinds of request.
        if (jbinfo.getState() == 1) {
            if (what == BaseFragment.GETSHOPGOODSTYPELISTCODE) {
                TakeOutTypeBean typebean = JSON.parseObject(response.get().toString(), TakeOutTypeBean.class);
                typeAda.setNewData(typebean.getData());
            } else if (what == BaseFragment.DELETESHOPGOODSTYPECODE) {
                ToastUtils.show(jbinfo.getData());
                // Reloads so the deleted category disappears only once the server list no longer
                // has it.
                getShopGoodsTypeList();
            }
        } else {
            ToastUtils.show(jbinfo.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A failure of either request shows the exception message in a dialog titled
        // request_failed.
        showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
