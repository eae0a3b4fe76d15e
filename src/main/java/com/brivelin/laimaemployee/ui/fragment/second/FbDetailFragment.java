/*
 * Lets a user draft and publish a shop activity with a title of up to 25 characters, content, an
 * address, a sortable grid of pictures, optional linked goods, an optional coupon setup and a
 * pin-to-top switch. onViewCreated builds the save dialog, wires the title counter and picture
 * grid, then restores any draft kept in the static hdbean. Leaving by the toolbar icon or the back
 * key goes through isSaveInfo, which either asks whether to keep the draft or resets it. Saving
 * compresses every picture asynchronously and, once all are done, createShopActivity posts a
 * multipart request whose reply arrives in onSucceed or onFailed.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.HdEvent;
import com.brivelin.laimaemployee.model.AddGoodsinfo;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.YhjCsSet;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.activity.KMSPActivity;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.fragment.third.FbYhHbFragment;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FbDetailFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate, HttpListener<JSONObject>, ViewTreeObserver.OnGlobalLayoutListener {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**
     * Codes that tell apart the results arriving in onActivityResult and onFragmentResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_PHOTO_BQ = 3;
    private static final int REQUEST_CODE_PHOTO_TJYHJ = 4;
    private static final int REQUEST_CODE_PHOTO_KMSP = 5;

    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.imagebtn_jia)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.tv_btsl)
    TextView tvBtsl;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.image_tjyhj)
    ImageView imageTjyhj;
    @BindView(R.id.yhj_tv)
    TextView yhjTv;
    @BindView(R.id.reayout_yhjtj)
    RelativeLayout reayoutYhjtj;
    @BindView(R.id.image_skyk)
    ImageView imageSkyk;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.reayout_skyk)
    RelativeLayout reayoutSkyk;
    @BindView(R.id.image_jt)
    ImageView imageJt;
    @BindView(R.id.image_szwz)
    ImageView imageSzwz;
    @BindView(R.id.dpsyzdswitch)
    SwitchCompat dpsyzdswitch;
    @BindView(R.id.layout_kmsp)
    LinearLayout layout_kmsp;
    @BindView(R.id.text_kmsp)
    TextView text_kmsp;
    @BindView(R.id.mylayout)
    LinearLayout mylayout;

    /**
     * Compressed picture paths, one slot per grid picture and in grid order; createShopActivity
     * reads slot i as the file for picture i+1.
     */
    ArrayList<String> imagelist;

    /**
     * Coupon setup from the coupon screen or a restored draft; null means no coupon fields are
     * sent and no coupon label is shown.
     */
    YhjCsSet yhjcsset;

    /**
     * Maximum title length; the counter shows num minus the current length, e.g. 18 characters
     * typed shows 7.
     */
    private int num = 25;
    RecyclerAdapter recyclerAdapter;

    private ArrayList<String> mSelectPath;
    private AlertDialog.Builder normalDialog;
    /**
     * Comma-joined ids of the chosen goods, rebuilt on each resume; left empty when none are
     * chosen so the request omits it.
     */
    private String goodsId = "";

    /**
     * Static, so the chosen goods outlive this fragment; it is read on each resume and cleared
     * after a reset or a successful publish.
     */
    public static List<AddGoodsinfo.DataBean> GoodsList = new ArrayList<>();
    /**
     * Set when the save dialog is shown and cleared by its dismiss listener, so repeated back
     * presses open only one dialog.
     */
    private boolean dialogisshow = false;
    /**
     * Creates the fragment with an empty argument bundle; any earlier draft comes from the static
     * hdbean, not from arguments.
     */
    public static FbDetailFragment newInstance() {

        Bundle args = new Bundle();

        FbDetailFragment fragment = new FbDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbdetailactivity, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.fb);
        textLeft.setVisibility(View.VISIBLE);
        textRight.setVisibility(View.GONE);
        idToolBar.setNavigationIcon(R.drawable.fbjs);

        // Hides the keyboard before isSaveInfo so it is not left over the dialog or the previous
        // screen.
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0); //强制隐藏键盘
                isSaveInfo();
            }
        });
        // Listens to every layout pass so onGlobalLayout can tell when the keyboard has closed and
        // take back key handling.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog must exist before isSaveInfo can show it, and initDate adds the title watcher
        // before initHDInfo sets a restored title, so the counter matches the restored text.
        initView();
        initDate();
        initEvent();
        initHDInfo();
    }

    /**
     * Builds the save prompt once; the positive button stores the draft, the negative one discards
     * the draft, the goods and goodsId, and both then leave the screen.
     */
    private void initView() {
        normalDialog = new AlertDialog.Builder(_mActivity);
        normalDialog.setTitle("");
        normalDialog.setMessage("是否保存此次编辑?");
        normalDialog.setPositiveButton("保存",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The snapshot is taken before onBackPressed, while the views still hold
                        // the entered values.
                        saveHDInfo();
                        _mActivity.onBackPressed();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hdbean = new HDDetailBean();
                        GoodsList.clear();
                        goodsId = "";
                        _mActivity.onBackPressed();
                    }
                });

        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogisshow = false;
            }
        });
    }

    /**
     * Copies a saved draft back into the views; fields the draft left null or empty keep their
     * defaults.
     */
    @SuppressLint("WrongConstant")
    private void initHDInfo() {
        if (hdbean != null) {
            if (hdbean.getHdtitle() != null && !TextUtils.isEmpty(hdbean.getHdtitle())) {
                title.setText(hdbean.getHdtitle());
            }

            if (hdbean.getHdcontent() != null && !TextUtils.isEmpty(hdbean.getHdcontent())) {
                content.setText(hdbean.getHdcontent());
            }

            if (hdbean.getHdimalist() != null && hdbean.getHdimalist().size() > 0) {
                mPhotosSnpl.setData(hdbean.getHdimalist());
            }

            if (hdbean.getHdhongbao() != null) {
                yhjTv.setVisibility(View.VISIBLE);
                yhjcsset = hdbean.getHdhongbao();
                // Category 1 shows the first coupon label and any other value the second;
                // onFragmentResult uses the same rule.
                if (yhjcsset.getCategory() == 1) {
                    yhjTv.setText("拼手气红包");

                } else {
                    yhjTv.setText("粉丝红包");

                }
            } else {
                yhjTv.setVisibility(View.GONE);
            }

            if (hdbean.getHdsettop() ==1) {
                dpsyzdswitch.setChecked(true);
            } else {
                dpsyzdswitch.setChecked(false);
            }
        }
    }

    /**
     * Sets up the picture grid and the title counter, and fills the address from the stored
     * preference, or empty if none is stored.
     */
    private void initDate() {
        mPhotosSnpl.init(getActivity());
        imagelist = new ArrayList<>();
        title.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            // Updates the remaining count, then trims overflow: with 26 characters the counter
            // briefly shows -1, the character before the cursor is deleted, and setText runs the
            // watcher again, which shows 0.
            @Override
            public void afterTextChanged(Editable s) {
                try {

                    int number = num - s.length();

                    tvBtsl.setText("" + number);

                    selectionStart = title.getSelectionStart();
                    selectionEnd = title.getSelectionEnd();
                    // wordNum is the text seen in onTextChanged for this same edit, so its length
                    // equals the length after the change.
                    if (wordNum.length() > num) {
                        ToastUtils.show("字数已达上限！");
                        //删除多余的字符串
                        s.delete(selectionStart - 1, selectionEnd);
                        // The cursor is read after the delete and restored after setText, since
                        // setText would move it.
                        int tempSelection = title.getSelectionEnd();
                        title.setText(s);
                        title.setSelection(tempSelection);//设置光标在最后

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while trimming is logged and shown as a short toast instead of
                    // crashing the input.
                    ToastUtils.show("erro");
                }

            }
        });

        address.setText(MyPreferencesStorageModule.getInstance().getString("address", ""));
    }

    private void initEvent() {
        // The plus tile opens the picker and sorting by drag is enabled; this fragment handles
        // add, delete and preview taps as the delegate.
        mPhotosSnpl.setIsPlusSwitchOpened(true);
        mPhotosSnpl.setIsSortable(true);
        mPhotosSnpl.setDelegate(this);


        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, content and at least one picture are required, checked in that order, so
                // only the first missing field is reported.
                if (title.getText().toString().isEmpty()) {
                    ToastUtils.show("亲，请输入活动标题呀！");

                } else if (content.getText().toString().isEmpty()) {
                    ToastUtils.show("亲，请输入活动内容呀！");

                } else if (mPhotosSnpl.getData().size() == 0) {
                    ToastUtils.show("来张活动图片呀！");
                } else {
                    imagelist.clear();
                    // One slot per picture, in the grid's order; each compression fills its own.
                    imagelist.addAll(Collections.<String>nCopies(mPhotosSnpl.getData().size(), null));
                    // Disabled until onSucceed or onFailed runs, which stops a second tap from
                    // starting another set of compressions.
                    btSave.setEnabled(false);
                    // Compression runs asynchronously, one callback per picture, so the request is
                    // sent only when every slot of imagelist is filled. A failed compression
                    // still fills its slot with the picked path, so all slots always fill.
                    for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                        final int index = i;
                        // Each picture is limited to about 100 KB and 1000 pixels; a new
                        // compressor per picture keeps the callbacks independent.
                        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1000).create();
                        new CompressImageImpl(compressConfig).compress(mPhotosSnpl.getData().get(i), new CompressImage.CompressListener() {
                            @Override
                            public void onCompressSuccess(String imgPath) {
                                imagelist.set(index, imgPath);
                                if (!imagelist.contains(null)) {
                                    createShopActivity();
                                }
                            }

                            @Override
                            public void onCompressFailed(String imagePath, String msg) {
                                imagelist.set(index, imagePath);
                                if (!imagelist.contains(null)) {
                                    createShopActivity();
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Opens the coupon screen for reayout_yhjtj and the goods picker for layout_kmsp; reayout_skyk
     * is bound but matches no case, so it does nothing.
     */
    @OnClick({R.id.layout_kmsp, R.id.reayout_yhjtj, R.id.reayout_skyk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reayout_yhjtj:
                // The current setup is passed in so the coupon screen starts from it; the answer
                // returns through onFragmentResult.
                startForResult(FbYhHbFragment.newInstance(yhjcsset), REQUEST_CODE_PHOTO_TJYHJ);
                break;
            case R.id.layout_kmsp:
                // The goods picker opens only when the stored "goodsshow" flag is true; otherwise
                // a toast asks the user to get access.
                boolean gotoaddgoods = MyPreferencesStorageModule.getInstance().getBoolean("goodsshow", false);
                if (gotoaddgoods) {
                    startActivityForResult(new Intent(_mActivity, KMSPActivity.class), REQUEST_CODE_PHOTO_KMSP);

                } else {
                    ToastUtils.show("请联系示例工作人员开通相关权限！");

                }
                break;

        }
    }


    /**
     * The plus tile goes through the permission check before the picker opens.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the picture from the grid and, if a compressed list exists, the slot at the same
        // position, keeping both in the same order.
        mPhotosSnpl.removeItem(position);
        if (imagelist.size() != 0) {
            imagelist.remove(position);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a preview of the current pictures at the tapped position; its result replaces the
        // grid data in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(getActivity(), mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {

            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "examplephotos");

            startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, mPhotosSnpl.getMaxItemCount(), mPhotosSnpl.getData(), true), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    /**
     * Handles the coupon screen's answer: a non-null setup replaces yhjcsset and shows its label,
     * a null one clears the setup and hides the label.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO_TJYHJ && resultCode == Activity.RESULT_OK && data != null) {
            yhjcsset = (YhjCsSet) data.getSerializable("yhj_tj");
            if (yhjcsset != null) {
                yhjTv.setVisibility(View.VISIBLE);
                if (yhjcsset.getCategory() == 1) {
                    yhjTv.setText("拼手气红包");

                } else {
                    yhjTv.setText("粉丝红包");

                }
            } else {
                yhjTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A picker result replaces the grid only with RESULT_OK; a preview result replaces it whatever
     * the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.setData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the @AfterPermissionGranted method once storage
        // access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Goods are picked in another activity, so the goods text and goodsId are rebuilt each time
     * this screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        updataedittext();
    }

    /**
     * Joins names and ids of GoodsList with commas: goods "A" with id 3 and "B" with id 7 show
     * "A,B" and set goodsId to "3,7".
     */
    private void updataedittext() {
        goodsId = "";
        if (FbDetailFragment.GoodsList.size() > 0) {
            StringBuffer sbuff = new StringBuffer();
            StringBuffer sbuff1 = new StringBuffer();
            sbuff.setLength(0);
            sbuff1.setLength(0);

            for (int i = 0; i < FbDetailFragment.GoodsList.size(); i++) {
                sbuff.append(FbDetailFragment.GoodsList.get(i).getGoods_name() + ",");
                sbuff1.append(FbDetailFragment.GoodsList.get(i).getId() + ",");
            }

            // Drops the trailing comma; the list is non-empty here, so each buffer holds at least
            // one character.
            sbuff.deleteCharAt(sbuff.length() - 1);
            sbuff1.deleteCharAt(sbuff1.length() - 1);

            text_kmsp.setText(sbuff);
            goodsId = sbuff1.toString();
        } else {

            text_kmsp.setText("");
        }
    }

    /**
     * Holds the 1-based part number while the request is built.
     */
    int ii;

    /**
     * Builds and queues the publish request from the views, imagelist, goodsId, the coupon setup
     * and the pin switch; called once all compressions have filled imagelist.
     */
    private void createShopActivity() {

        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/api/shop/createShopActivity", RequestMethod.POST);
        if (!TextUtils.isEmpty(goodsId)) {
            request.add("goodsId", goodsId);
        }
        // The server gets the picture count and then one part per compressed picture, numbered
        // from 1: ActivityImage1 … ActivityImageN.
        request.add("imageInfo", mPhotosSnpl.getData().size());
        for (int i = 0; i < mPhotosSnpl.getData().size(); i++
                ) {
            ii = i + 1;
            request.add("ActivityImage" + ii, new FileBinary(new File(imagelist.get(i))));
        }

        request.add("title", title.getText().toString());
        request.add("content", content.getText().toString());
        request.add("address", address.getText().toString());
        // Coupon fields are sent only with a setup; couponRequestNum is added only when the type
        // is 1.
        if (yhjcsset != null) {
            request.add("type", yhjcsset.getType());
            request.add("category", yhjcsset.getCategory() + "");
            request.add("couponNum", yhjcsset.getCouponNum().toString());
            if (yhjcsset.getType() == 1) {
                request.add("couponRequestNum", yhjcsset.getCouponRequestNum().toString());
            }
            request.add("startDate", yhjcsset.getStartDate().toString());
            request.add("endDate", yhjcsset.getEndDate().toString());
            request.add("num", yhjcsset.getNum().toString());
        }

        // The pin-to-top switch is sent as "1" when on and "0" when off.
        if (dpsyzdswitch.isChecked()) {
            request.add("up", "1");

        } else {
            request.add("up", "0");
        }
        // CREATESHOPACTIVITY is the request tag that onSucceed checks; a different value here would
        // make responses go unhandled.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), CREATESHOPACTIVITY, request, this, false, true);
    }

    /**
     * State 1 means published: listeners get an HdEvent, the server's message is shown, the draft
     * and goods are reset and the screen closes; any other state only shows the message.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == CREATESHOPACTIVITY) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                EventBus.getDefault().post(new HdEvent(2));
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                hdbean = new HDDetailBean();
                GoodsList.clear();
                _mActivity.onBackPressed();
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
            // Re-enabled after either outcome so the user can try again.
            btSave.setEnabled(true);
        }
    }

    /**
     * Shows the request error in a dialog and re-enables saving so the user can retry.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
        btSave.setEnabled(true);
    }

    /**
     * Removes the layout listener added in onCreateView so later layout passes do not reach
     * getFocus after the views are gone.
     */
    @Override
    public void onDestroyView() {
        mylayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    /**
     * Makes the root view focusable and gives it a key listener, so the back key goes through
     * isSaveInfo instead of closing the screen at once.
     */
    private void getFocus() {
        Log.i("AAA2", "getFocus");
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("AAA2", "keyCode=" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    isSaveInfo();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Snapshots the views into a fresh static hdbean; empty title, content or picture list stay
     * null, which initHDInfo skips on restore.
     */
    private void saveHDInfo() {
        hdbean = new HDDetailBean();
        if (title.getText().toString() != null && !title.getText().toString().equals("")) {
            hdbean.setHdtitle(title.getText().toString());
        }
        if (content.getText().toString() != null && !content.getText().toString().equals("")) {
            hdbean.setHdcontent(content.getText().toString());
        }

        if (mPhotosSnpl.getData() != null && mPhotosSnpl.getData().size() > 0) {
            hdbean.setHdimalist(mPhotosSnpl.getData());
        }
        if (yhjcsset != null) {
            hdbean.setHdhongbao(yhjcsset);
        }
        if (dpsyzdswitch.isChecked() == true) {
            hdbean.setHdsettop(1);
        } else {
            hdbean.setHdsettop(0);
        }
    }

    /**
     * Shows the save prompt when anything was entered, including goods or a coupon; with nothing
     * entered it resets the draft and leaves without asking.
     */
    private void isSaveInfo() {
        if (dialogisshow == false) {
            if (!TextUtils.isEmpty(title.getText().toString())
                    || !TextUtils.isEmpty(content.getText().toString())
                    || mPhotosSnpl.getData().size() > 0 || FbDetailFragment.GoodsList.size() > 0 || yhjcsset != null) {
                normalDialog.show();
                dialogisshow = true;
            } else {
                hdbean = new HDDetailBean();
                _mActivity.onBackPressed();
            }
        }
    }


    /**
     * Plain holder for a draft: title, content, picture paths, pin flag (1 on, 0 off) and coupon
     * setup.
     */
    static class HDDetailBean {
        private String hdtitle;
        private String hdcontent;
        private ArrayList<String> hdimalist;
        private int hdsettop;
        private YhjCsSet hdhongbao;

        public String getHdtitle() {
            return hdtitle;
        }

        public void setHdtitle(String hdtitle) {
            this.hdtitle = hdtitle;
        }

        public String getHdcontent() {
            return hdcontent;
        }

        public void setHdcontent(String hdcontent) {
            this.hdcontent = hdcontent;
        }

        public ArrayList<String> getHdimalist() {
            return hdimalist;
        }

        public void setHdimalist(ArrayList<String> hdimalist) {
            this.hdimalist = hdimalist;
        }

        public int getHdsettop() {
            return hdsettop;
        }

        public void setHdsettop(int hdsettop) {
            this.hdsettop = hdsettop;
        }

        public YhjCsSet getHdhongbao() {
            return hdhongbao;
        }

        public void setHdhongbao(YhjCsSet hdhongbao) {
            this.hdhongbao = hdhongbao;
        }
    }

    /**
     * Static, so a saved draft survives this fragment being recreated; it is replaced with an
     * empty bean on reset or successful publish.
     */
    public static HDDetailBean hdbean;
    /**
     * Last visibility from onHiddenChanged; onGlobalLayout takes focus only while the fragment is
     * visible.
     */
    private boolean myhidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("AAA", "hidden=" + hidden);
            myhidden = hidden;
        } else {

            Log.i("AAA", "hidden=" + hidden);
            myhidden = hidden;
        }
    }

    /**
     * Root height minus this layout's height is small when the keyboard is closed: 1920 minus 1800
     * gives 120, so focus and back handling are taken; with the keyboard open, 1920 minus 1100
     * gives 820 and nothing happens.
     */
    @Override
    public void onGlobalLayout() {
        int heightDiff = mylayout.getRootView().getHeight() - mylayout.getHeight();
        if (heightDiff <= 200 && !myhidden) {
            getFocus();
        }
    }
}
