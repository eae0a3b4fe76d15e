/*
 * Drives the shop edit screen. Once the enter animation ends it requests the shop details, fills
 * the form from the reply, and downloads the current icon into shopiconfile so a save has an icon
 * file even without a new pick. A logo pick is compressed into shopiconfile and previewed at once.
 * A background pick is compressed and uploaded straight away, and its Intent is kept in data until
 * the reply arrives. Activity results branch on request codes, and NoHttp replies branch on what
 * codes.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.MeEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ShopDetailInfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.view.WaitDialog;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Shop edit screen. It loads the shop's details, lets the user pick a logo and a background image,
 * and saves through the finishEdit endpoint. Every response returns to onSucceed, which routes it
 * by the what code: SHOPDETAIlINFOS is the detail load, FINISHEDIT the background upload and
 * FINISHEDITQB the save.
 */
public class DpBjFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate, HttpListener<JSONObject> {
    /**
     * Local image files kept parallel to the grid's entries. compressWithLs and download append to
     * it, and deleting a grid item removes the same index here.
     */
    List<File> imagelist;
    /**
     * Null until the first background pick; after that it holds the most recent background picker
     * result.
     */
    Intent data;
    /**
     * Holds the same value as REQUEST_CODE_CHOOSE_PHOTO. That is fine because permission results
     * and activity results arrive through separate callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    /**
     * Serves as both the permission request code and the activity request code for the logo
     * picker. Code 4 does the same for the background picker.
     */
    private static final int REQUEST_CODE_LOGOCHOOSE_PHOTO = 3;

    private static final int REQUEST_CODE_DPBJCHOOSE_PHOTO = 4;

    @BindView(R.id.imagebtn_dpjia)
    BGASortableNinePhotoLayout mPhotosSnpl;

    @BindView(R.id.dplogo)
    ImageView dplogo;

    private WaitDialog waitDialog;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.adress)
    EditText adress;

    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.dpsavebtn)
    Button dpsavebtn;

    @BindView(R.id.imageButton_fh)
    ImageButton imageButton_fh;

    @BindView(R.id.bjtpimg)
    ImageView bjtpimg;
    @BindView(R.id.bjghtv)
    TextView bjghtv;

    /**
     * Icon file that a save sends. It is set by the icon download, by successful logo compression,
     * or by the uncompressed pick when compression fails. It stays null until one of these
     * finishes.
     */
    File shopiconfile = null;
    private List<DownloadRequest> mDownloadRequests;
    private List<DownloadRequest> mDownloadRequeststx;
    /**
     * downloadListener waits for the grid size to equal envdeslen's length before it closes the
     * wait dialog.
     */
    private String envdes = "", envdeslen[];
    private List<File> mFileList;

    @BindView(R.id.reayout_xzdp)
    RelativeLayout reayoutXzdp;

    static final String KEY_RESULT_TITLE = "title";

    /**
     * The arguments bundle is empty, and nothing shown reads it.
     */
    public static DpBjFragment newInstance() {
        Bundle args = new Bundle();

        DpBjFragment fragment = new DpBjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mydpbjfragment, container, false);
        // Binding has to follow inflation, because onViewCreated uses the bound mPhotosSnpl and
        // the other views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotosSnpl.init(_mActivity);
        // The lists are created here, so they are null before the view exists.
        imagelist = new ArrayList<>();
        mFileList = new ArrayList<>();
        mDownloadRequests = new ArrayList<>();
        mDownloadRequeststx = new ArrayList<>();
        // Turning on the plus switch shows an add tile in the grid. Tapping it reaches
        // onClickAddNinePhotoItem through the delegate set below.
        mPhotosSnpl.setIsPlusSwitchOpened(true);
        mPhotosSnpl.setIsSortable(true);
        mPhotosSnpl.setDelegate(this);
        initDate();
        initEvent();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Runs each time the enter animation ends, so every entry to the screen fetches fresh
        // details.
        getShopDetailInfos();
    }

    private void initEvent() {
        bjghtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择店铺背景图片
                choiceDpBjPhotoWrapper();
            }
        });
        imageButton_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard using this view's window token before leaving, so it is
                // not left open over the previous screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
        dpsavebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation happens inside getRechargeUserList, so the button itself needs no
                // checks.
                getRechargeUserList();
            }
        });
    }


    /**
     * 压缩单张图片 Listener 方式
     */
    private void compressWithLs(File file) {
        // Luban leaves files under 10 KB uncompressed. Each result is appended to imagelist, and a
        // save starts when the counts match. For example, with 3 grid images the third onSuccess
        // brings imagelist to 3 and calls getRechargeUserList. Errors are ignored, so a failed
        // file blocks that trigger.
        Luban.with(_mActivity)
                .load(file)
                .ignoreBy(10)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imagelist.add(file);
                        if (mPhotosSnpl.getData().size() == imagelist.size()) {
                            getRechargeUserList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();    //启动压缩
    }

    /**
     * 压缩单张图片 Listener 方式
     */
    private void compressDpbjWithLs(File file) {
        // Uses the same Luban settings as compressWithLs but sends the compressed file straight to
        // myDpBjSendImg. On a compression error nothing is uploaded.
        Luban.with(_mActivity)
                .load(file)
                .ignoreBy(10)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        myDpBjSendImg(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();    //启动压缩
    }

    private void initDate() {


    }

    /**
     * Downloads the current shop icon to brivelin/shopIcon.jpg on external storage, overwriting
     * any old copy. This gives shopiconfile a local file even when the user never picks a new
     * logo. The request is queued with what 0.
     */
    private void downloadtx(ShopDetailInfo shopinfo) {
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(shopinfo.getData().getShopIconUrl(), Environment.getExternalStorageDirectory().toString() + "/brivelin", "shopIcon.jpg", false, true);
        mDownloadRequeststx.add(downloadRequest);
        // Queues the first request in mDownloadRequeststx. downloadListenertx then stores the
        // finished path in shopiconfile.
        CallServer.getDownloadInstance().add(0, mDownloadRequeststx.get(0), downloadListenertx);
    }

    private void download() {
        // Glide's downloadOnly(...).get() blocks until the file is ready, so the loop runs on its
        // own thread and not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                        // For each grid index i, this fetches a local file and appends it to
                        // imagelist. It then swaps the grid entry for the local path, so later
                        // reads see files rather than URLs. For example, two URLs give imagelist
                        // two files and a grid of two paths.
                        File aa = Glide.with(_mActivity)
                                .load(mPhotosSnpl.getData().get(i))
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        imagelist.add(new File(aa.getPath()));
                        mPhotosSnpl.getData().set(i, aa.getPath());
                    }
                    // The dialog is dismissed on both the normal path and the exception path. An
                    // exception stops the loop, so later grid entries keep their old values.
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                } catch (Exception e) {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                }


            }
        }).start();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View
            view, int position, ArrayList<String> models) {
        // The add tile opens the multi-image picker, which is limited to the free slots.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout
                                                   sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        try {
            // Removing the same index from imagelist keeps the two lists aligned. If the lists are
            // out of step, the index exception is swallowed and only the grid changes.
            mPhotosSnpl.removeItem(position);
            if (imagelist.size() != 0) {
                imagelist.remove(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view,
                                     int position, String model, ArrayList<String> models) {
        // models serves as both the preview list and the selection, and preview starts at the
        // tapped position. The edited list returns under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(getActivity(), mPhotosSnpl
                .getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * Each picker asks for the permission under its own code. EasyPermissions re-runs the methods
     * whose annotation matches the code that was granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Photos taken from the picker go into a brivelin folder at the root of external
            // storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");

            // The picker limit is the free slots. With a maximum of 9 and 4 images shown, up to 5
            // more can be picked.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(_mActivity, takePhotoDir, mPhotosSnpl
                    .getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);

        } else {
            // The request uses the picker's own code, so after a grant EasyPermissions calls this
            // method again through its annotation.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_LOGOCHOOSE_PHOTO)
    private void choiceLogoPhotoWrapper() {
        // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");

            // The picker is limited to one image, and the grid's current data is passed as the
            // initial selection.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, 1, mPhotosSnpl.getData(), true), REQUEST_CODE_LOGOCHOOSE_PHOTO);

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_LOGOCHOOSE_PHOTO, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_DPBJCHOOSE_PHOTO)
    private void choiceDpBjPhotoWrapper() {
        // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");

            startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, 1, mPhotosSnpl.getData(), true), REQUEST_CODE_DPBJCHOOSE_PHOTO);

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_DPBJCHOOSE_PHOTO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what lets the @AfterPermissionGranted methods run again
        // after the user grants access.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // Appends the picked paths to the grid after its existing items.
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The preview result replaces the grid data whatever the result code is.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGOCHOOSE_PHOTO) {
            try {
                // Compression targets at most 100 * 1024 = 102400 bytes and at most 1000 pixels
                // per side.
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)
                        .setMaxPixel(1000)
                        .create();
                CompressImageImpl compressImage = new CompressImageImpl(compressConfig);
                //压缩并不影响原图
                compressImage.compress(BGAPhotoPickerPreviewActivity.getSelectedImages(data).get(0), new CompressImage.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        //压缩成功后调用，返回压缩后的图片文件
                        shopiconfile = new File(imgPath);
                    }

                    @Override
                    public void onCompressFailed(String imagePath, String msg) {
                        //压缩失败后调用，
                        shopiconfile = new File(imagePath);

                    }
                });
                // The preview loads the original picked file, not the compressed one.
                GlideImgManager.loadImage(getActivity(), new File(BGAPhotoPickerPreviewActivity.
                        getSelectedImages(data).get(0)), dplogo);
            } catch (Exception e) {

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DPBJCHOOSE_PHOTO) {
            // Only a background pick is kept, because onSucceed for FINISHEDIT later reads the
            // selected background from it; other pickers and cancels leave it as it was.
            this.data = data;
            try {
                // The background is not shown until the upload succeeds. See the FINISHEDIT branch
                // in onSucceed.
                compressDpbjWithLs(new File(BGAPhotoPickerPreviewActivity.
                        getSelectedImages(data).get(0)));
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.reayout_xzdp)
    public void onClick() {
        // Reached through the debounced listener that the view binding sets on reayout_xzdp.
        choiceLogoPhotoWrapper();
    }

    private void showView(ShopDetailInfo shopinfo) {
        try {
            // The background load sits in its own try, so a failure there does not stop the icon,
            // text fields and icon download that follow.
            GlideImgManager.loadImage(_mActivity, shopinfo.getData().getShopBg(), bjtpimg);
        } catch (Exception e) {

        }
        GlideImgManager.loadImage(_mActivity, shopinfo.getData().getShopIconUrl(), dplogo);
        name.setText(shopinfo.getData().getName());
        adress.setText(shopinfo.getData().getAddress());
        description.setText(shopinfo.getData().getDescription());
        // The icon download runs after the form is filled and finishes asynchronously through
        // downloadListenertx.
        downloadtx(shopinfo);
    }

    /**
     * 图片下载监听器。
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onFinish(int what, String filePath) {
            try {
                // Indexes outside the grid are skipped. For example, with 2 items a what of 3
                // changes nothing.
                if (mPhotosSnpl.getData().size() > what) {
                    mPhotosSnpl.getData().set(what, filePath);
                }
                // The dialog closes once the grid size equals envdeslen's length. Any exception
                // here, including a missing array or dialog, is swallowed.
                if (mPhotosSnpl.getData().size() == envdeslen.length) {
                    waitDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onCancel(int what) {

        }
    };

    private DownloadListener downloadListenertx = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onFinish(int what, String filePath) {
            // Overwrites whatever shopiconfile held, so the last path written wins.
            shopiconfile = new File(filePath);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * 获取店铺信息
     */
    private void getShopDetailInfos() {
        // The request uses what SHOPDETAIlINFOS. onSucceed turns a state of 1 into showView, and
        // anything else into a toast.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/api/shopmanager/getShopDetailInfos", RequestMethod.POST);
        // The host activity has to be a BaseAppCompatActivity, or this cast throws
        // ClassCastException. The same cast appears in every request method and in onFailed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                SHOPDETAIlINFOS, request, this, false, false);
    }

    /**
     * Saves the shop edits under what FINISHEDITQB. An empty description blocks the save with a toast
     * and sends nothing. The address may be empty.
     */
    private void getRechargeUserList() {
        if (description.getText().toString().isEmpty()) {
            ToastUtils.show("店铺信息不能为空！");
        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/api/shop/finishEdit", RequestMethod.POST);
            // The save sends picmodify "sendPic" with the icon, description and address.
            request.add("picmodify", "sendPic");
            request.add("description", description.getText().toString().trim());
            try {
                // The icon part is always sent. If building the FileBinary from shopiconfile
                // throws, the user gets a toast and no request is queued.
                request.add("shopIcon", new FileBinary(shopiconfile));
            } catch (Exception e) {
                ToastUtils.show("头像上传不正确，请重新上次一张！");
                return;
            }
            // The address is sent untrimmed, while the description above is trimmed.
            request.add("address", adress.getText().toString());
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), FINISHEDITQB,
                    request, this, false, true);
        }
    }

    /**
     * 上传店铺背景图片
     */
    private void myDpBjSendImg(File dpbjtp) {
        // The background upload carries only shopBg and picmodify "1", so the description and
        // address are left out of this request.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/api/shop/finishEdit", RequestMethod.POST);
        request.add("shopBg", new FileBinary(dpbjtp));
        request.add("picmodify", "1");
        // Uses what FINISHEDIT, so a successful reply displays the picked image in bjtpimg.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                FINISHEDIT, request, this, false, true);
    }

    /**
     * 上传店铺头像
     */
    private void myDpTxSendImg(File dptxtp) {
        // Sends only the icon, using the same endpoint and picmodify value as a save. The reply is
        // tagged FINISHEDIT, so it goes through the same branch as background uploads.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/api/shop/finishEdit", RequestMethod.POST);
        request.add("shopIcon", new FileBinary(dptxtp));
        request.add("picmodify", "sendPic");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                FINISHEDIT, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // A state of 1 loads the first image from the last background pick's intent.
        if (what == FINISHEDIT) {
            // The reply is parsed twice: once as BaseModel to read the state, and once as JBModel
            // to get the message shown in the toast.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                // data is the stored background Intent, and its first path is the same file that
                // compressDpbjWithLs compressed and uploaded.
                GlideImgManager.loadImage(getActivity(), new File(BGAPhotoPickerPreviewActivity.
                        getSelectedImages(data).get(0)), bjtpimg);
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
        // Codes FINISHEDIT, FINISHEDITQB and SHOPDETAIlINFOS each reach exactly one branch. The else
        // below handles only SHOPDETAIlINFOS.
        if (what == FINISHEDITQB) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                // On success the screen closes first. Then a MeEvent carrying an empty first value
                // and the shop name is posted for subscribers.
                _mActivity.onBackPressed();
                EventBus.getDefault().post(new MeEvent("", name.getText().toString()));
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else {
            if (what == SHOPDETAIlINFOS) {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    // A full ShopDetailInfo is parsed only when the state is 1. Other states are
                    // read as JBModel just for their message.
                    ShopDetailInfo shopinfo = JSON.parseObject(response.get().toString(), ShopDetailInfo.class);
                    showView(shopinfo);
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }


}
