/*
 * Collects a new goods item and posts it to addShopGoods in one request; typeId decides both which
 * rows show and which fields are sent. A tap on the picture asks for storage permission, opens the
 * photo picker and keeps the chosen path. The save button checks the required fields, then
 * addShopGoods queues the request through CallServer. onSucceed reads the state and, for activity
 * goods, appends the server's record to the static FbDetailFragment.GoodsList and returns
 * RESULT_OK.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.MyApplication;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AddGoodsinfo;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.fragment.second.FbDetailFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加商品. Opened from KMSPActivity (no extra: an activity's goods, added to
 * FbDetailFragment.GoodsList) or from AddGoodsFragment (extra "typeId": a take-out goods of that
 * category, which has no new price and no limit).
 */
public class AddGoodsDetailsActivityTest extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    /**
     * Permission results and activity results arrive through separate callbacks, so both codes can
     * be 1 without clashing. This one also names the method EasyPermissions reruns once access is
     * granted.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.goods_name)
    EditText goods_name;
    @BindView(R.id.goods_number)
    EditText goods_number;
    @BindView(R.id.goods_price)
    EditText goods_price;
    @BindView(R.id.goods_new_price)
    EditText goods_new_price;
    @BindView(R.id.goods_limit_number)
    TextView goods_limit_number;
    @BindView(R.id.bc_button)
    Button bc_button;
    @BindView(R.id.layout_newprice)
    LinearLayout layout_newprice;
    @BindView(R.id.layout_limitnum)
    LinearLayout layout_limitnum;
    @BindView(R.id.line_newprice)
    View line_newprice;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.id_tool_bar)
    Toolbar toolbar;

    /**
     * Never changes after onCreate; every null test on it below picks the activity-goods path.
     */
    private String typeId;
    /**
     * Null until a photo is picked; after that it holds the local path, which each later pick
     * replaces and which is sent as the picture part.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_details);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        typeId = getIntent().getStringExtra("typeId");
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_title.setText("添加商品");
        // The hidden rows match the fields that addShopGoods skips for take-out goods.
        if (typeId != null) {
            layout_newprice.setVisibility(View.GONE);
            line_newprice.setVisibility(View.GONE);
            layout_limitnum.setVisibility(View.GONE);
        }
        initEvent();
    }

    private void initEvent() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePhotoWrapper();
            }
        });

        // An empty limit means 不限购.
        goods_limit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number input type without signed or decimal flags gives a digits-only
                // keyboard. The field is prefilled with the current limit, so confirming without
                // edits keeps it.
                final EditText editText = new EditText(AddGoodsDetailsActivityTest.this);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(goods_limit_number.getText());
                new AlertDialog.Builder(AddGoodsDetailsActivityTest.this)
                        .setTitle("限购数量")
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The trimmed text is stored even when empty; cancelling leaves
                                // the old limit.
                                goods_limit_number.setText(editText.getText().toString().trim());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        bc_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field: a blank name and a
                // blank count show only the name toast. trim makes spaces-only input count as
                // empty. The new price, limit and photo are not checked.
                if (TextUtils.isEmpty(goods_name.getText().toString().trim())) {
                    ToastUtils.show("请输入商品名称");
                } else if (TextUtils.isEmpty(goods_number.getText().toString().trim())) {
                    ToastUtils.show("请输入商品数量");
                } else if (TextUtils.isEmpty(goods_price.getText().toString().trim())) {
                    ToastUtils.show("请输入商品价格");
                } else {
                    addShopGoods();
                }
            }
        });
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots go to a brivelin folder on external storage; the 1 caps the choice at
            // one photo, and null starts with none selected.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // When access is then granted, the annotation above makes EasyPermissions call this
            // method again, so the picker opens without a second tap.
            ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_PERMISSION_PHOTO_PICKER);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here is what lets EasyPermissions find and run the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are needed: a cancelled picker or an empty selection leaves
        // imagePath and the preview as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO
                && BGAPhotoPickerActivity.getSelectedImages(data).size() > 0) {
            // Only the first path is used, matching the one-photo limit; the preview loads from
            // the local file, not from a server URL.
            imagePath = BGAPhotoPickerActivity.getSelectedImages(data).get(0);
            GlideImgManager.loadImage(this, new File(imagePath), image);
        }
    }

    private void addShopGoods() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/shop/new/addShopGoods", RequestMethod.POST);
        // The photo is optional: without one, no picture part is sent.
        if (imagePath != null) {
            request.add("picture", new FileBinary(new File(imagePath)));
        }
        request.add("goodsName", goods_name.getText().toString().trim());
        request.add("num", goods_number.getText().toString().trim());
        request.add("price", goods_price.getText().toString().trim());
        // Take-out goods send typeId; activity goods send currentPrice and limit instead.
        // Unchecked fields are sent as they are, so a blank limit field sends limit as an empty
        // string.
        if (typeId != null) {
            request.add("typeId", typeId);
        } else {
            request.add("currentPrice", goods_new_price.getText().toString().trim());
            request.add("limit", goods_limit_number.getText().toString().trim());
        }
        // With canCancel false and isLoading true, CallServer shows a wait dialog the user cannot
        // dismiss and closes it before either callback runs.
        CallServer.getRequestInstance().add(this, BaseFragment.ADDSHOPGOODSCODE, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is read first as a JBModel for its state. Only state 1 counts as success; any
        // other state shows data as the message text.
        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
        if (jbinfo.getState() == 1) {
            // Take-out goods skip the list and setResult, so the caller gets the default
            // RESULT_CANCELED.
            if (typeId == null) {
                JSONObject data = response.get().getJSONObject("data");
                // The data object is bound to AddGoodsinfo.DataBean. Then left_num and
                // current_price are copied by hand into num and discountprice, and the local
                // imagePath, which may be null, is stored as the image.
                AddGoodsinfo.DataBean goods = JSON.parseObject(data.toString(), AddGoodsinfo.DataBean.class);
                goods.setNum(data.getString("left_num"));
                goods.setDiscountprice(data.getString("current_price"));
                goods.setIamgeUri(imagePath);
                // GoodsList is a static list read by FbDetailFragment; the RESULT_OK that follows
                // tells the caller a row was added.
                FbDetailFragment.GoodsList.add(goods);
                setResult(RESULT_OK, new Intent());
            }
            ToastUtils.show("添加成功");
            finish();
        } else {
            ToastUtils.show(jbinfo.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Reached on network errors and on replies that do not parse as a JSON object.
        showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
