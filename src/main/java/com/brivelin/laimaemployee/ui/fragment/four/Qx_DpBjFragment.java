/*
 * Lets an employee edit a shop's logo, description and photo grid, then posts them as a multipart
 * form. On view creation it fills the form from the ShopDetailInfo argument and builds remote URLs
 * for the existing shop images. A background thread fetches each image with Glide and swaps its
 * grid entry for a local file path, while NoHttp downloads the logo into shopiconfile. Photo
 * picking and previews go through the BGA picker activities, gated by a storage permission through
 * EasyPermissions, and come back in onActivityResult. The toolbar's right text starts submission:
 * each grid photo is resolved to a local file, compressing new ones, and only when every slot of
 * imagelist is filled does getRechargeUserList send the request, whose reply onSucceed handles.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the grid's delegate for add, delete and preview taps, and as the listener for the edit
 * request's reply.
 */
public class Qx_DpBjFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate , HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.dplogo)
    ImageView dplogo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.reayout_xzdp)
    RelativeLayout reayoutXzdp;
    @BindView(R.id.description)
    EditText description;

    /**
     * Permission request codes and activity request codes are matched in separate callbacks,
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_LOGOCHOOSE_PHOTO = 3;
    @BindView(R.id.imagebtn_dpjia)
    BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Local file paths to upload, one per grid photo in grid order; rebuilt on each submit and
     * read by getRechargeUserList.
     */
    ArrayList<String> imagelist;
    /**
     * Read from the arguments in onViewCreated; every later read of shop data goes through it.
     */
    ShopDetailInfo shopinfo;
    /**
     * Logo file sent as shopIcon; filled by the logo download or by a newly picked logo, and
     * submission stops with a toast while it is null.
     */
    File shopiconfile =null;
    /**
     * Pieces of the shop's comma-separated envdes value; its length is the number of existing shop
     * images.
     */
    private String[] envdeslen;
    /**
     * Key list sent as envdes, rebuilt from empty on each submit.
     */
    private String envdes="";
    /**
     * Created only when the shop already has images, so code that dismisses it checks for null
     * first.
     */
    private WaitDialog waitDialog;

    private List<DownloadRequest> mDownloadRequests;
    private List<DownloadRequest> mDownloadRequeststx;


    /**
     * shopinfo travels in the arguments bundle, so a fragment the system recreates reads it back in
     * onViewCreated. initDate reads shopinfo with no null check, so create the fragment through
     * this method.
     */
    public static Qx_DpBjFragment newInstance(ShopDetailInfo shopinfo) {
        Bundle args = new Bundle();
        Qx_DpBjFragment fragment = new Qx_DpBjFragment();
        args.putSerializable("shopinfo", shopinfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qx_dpbjfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tab_dpbj);
        textRight.setVisibility(View.VISIBLE);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initDate, which reads shopinfo with no null check.
        shopinfo = (ShopDetailInfo) getArguments().getSerializable("shopinfo");
        mPhotosSnpl.init( getActivity());
        imagelist=new ArrayList<>();
        mDownloadRequests = new ArrayList<>();
        mDownloadRequeststx= new ArrayList<>();
        // The plus tile and drag sorting stay on, so the grid order the user sees is the order the
        // images are uploaded in.
        mPhotosSnpl.setIsPlusSwitchOpened(true);
        mPhotosSnpl.setIsSortable(true);
        mPhotosSnpl.setDelegate(this);
        initDate();
        initEvent();
    }

    private void initEvent() {
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With an empty grid the upload never starts, because no slot would be filled to
               // trigger it.
               if(mPhotosSnpl.getData().size()==0){
                   ToastUtils.show("来张店铺图片哦！");
               }
               else{
                   // Submitting rebuilds imagelist from scratch, so earlier attempts leave no
                   // paths behind. It holds one empty slot per grid photo, filled at that photo's
                   // place, so the upload keeps the grid's order.
                   imagelist.clear();
                   imagelist.addAll(Collections.<String>nCopies(mPhotosSnpl.getData().size(), null));
                   for(int i=0;i<mPhotosSnpl.getData().size();i++){
                       final int index = i;
                       // A path containing "cache" goes into its slot as it is. Other paths, such
                       // as photos just picked, are compressed first. For a grid of cache, picked,
                       // cache: slots 0 and 2 are filled at once, slot 1 stays null, so the check
                       // here does not fire; the compression callback for slot 1 then starts the
                       // upload.
                       if(mPhotosSnpl.getData().get(i).contains("cache")){
                           imagelist.set(i, mPhotosSnpl.getData().get(i));
                           if(!imagelist.contains(null)){ getRechargeUserList(); }
                       }else {
                           // Each new photo is shrunk to at most 100 KB and 1000 pixels before
                           // upload.
                           CompressConfig config = new CompressConfig.Builder()
                                   .setMaxSize(100 * 1024)//100kb
                                   .setMaxPixel(1000)
                                   .create();
                           CompressImage compressImage = new CompressImageImpl(config);
                           compressImage.compress(mPhotosSnpl.getData().get(i), new CompressImage.CompressListener() {
                               @Override
                               public void onCompressSuccess(String imgPath) {
                                   imagelist.set(index, imgPath);
                                   // Compression callbacks finish in any order. Only the callback
                                   // that fills the last empty slot starts the upload.
                                   if(!imagelist.contains(null)){
                                       getRechargeUserList();
                                   }
                               }

                               @Override
                               public void onCompressFailed(String imgPath,String msg) {
                                   // A failed compression still fills its slot with the original
                                   // path. The slots can then all be filled and the upload is not
                                   // left waiting.
                                   imagelist.set(index, imgPath);
                                   if(!imagelist.contains(null)){
                                       getRechargeUserList();
                                   }
                               }
                           });;
                       }
                   }
               }
            }
        });
    }
    //数据加载
    private void initDate() {
        // An empty envdes means the shop has no saved images, so the grid starts empty and no wait
        // dialog is shown.
        if(!shopinfo.getData().getEnvdes().isEmpty()){
            waitDialog = new WaitDialog(getActivity(), "数据获取中...");
            waitDialog.show();
            envdeslen=shopinfo.getData().getEnvdes().split(",");
            ArrayList<String>  imagl=new ArrayList<String>();
            for(int i=0;i<envdeslen.length;i++){
                // One URL per envdes entry, named ShopImage1.jpg to ShopImageN.jpg under the
                // shop's picture path; for three entries the grid gets ShopImage1, ShopImage2 and
                // ShopImage3 in that order.
                imagl.add(FastJsonRequest.onServer("http://www.shop-api.example/app"+shopinfo.getData().getDetailShoppicPath()+"/ShopImage"+(i+1)+".jpg"));
            }
            mPhotosSnpl.setData(imagl);
    }
        GlideImgManager.loadImage(getActivity(),shopinfo.getData().getShopIconUrl(),dplogo);
        name.setText(shopinfo.getData().getName());
        adress.setText(shopinfo.getData().getAddress());
        description.setText(shopinfo.getData().getDescription());


        // Both downloads start after the grid has its URLs, since download reads them from the
        // grid.
        downloadtx();
        download();

}

    private void downloadtx() {
        // Saves the current logo as shopIcon.jpg in the brivelin folder on external storage, so an
        // unchanged logo can still be sent as a file.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(shopinfo.getData().getShopIconUrl(), Environment.getExternalStorageDirectory().toString()+"/brivelin","shopIcon.jpg",false,true);
        mDownloadRequeststx.add(downloadRequest);
        // Queued with id 0; its listener stores the saved file in shopiconfile.
        CallServer.getDownloadInstance().add(0, mDownloadRequeststx.get(0), downloadListenertx);
    }

    private void download() {
        // Glide's get() blocks until the file is ready, so the fetching runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each remote URL in the grid is replaced by the path of its downloaded file.
                    // Submission uses these paths; a slot still holding an http URL makes
                    // getRechargeUserList stop with a toast.
                    for(int i=0;i<mPhotosSnpl.getData().size();i++){
                            File aa= Glide.with(_mActivity)
                                    .load(mPhotosSnpl.getData().get(i))
                                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                        imagelist.add(aa.getPath());
                        mPhotosSnpl.getData().set(i,aa.getPath());
                    }
                    // The dialog is closed both after the last image and on any exception, so a
                    // failed fetch does not leave it open.
                    if(waitDialog!=null){
                        waitDialog.dismiss();}
                } catch (Exception e) {
                    if(waitDialog!=null){
                    waitDialog.dismiss();}
                }
            }
        }).start();
    }

    /**
     * Puts each finished file at the grid position given by the request id, and closes the wait
     * dialog once the grid holds as many entries as envdes listed.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            mPhotosSnpl.getData().set(what,filePath);
            if(mPhotosSnpl.getData().size()==envdeslen.length){
                waitDialog.dismiss();
            }
        }

        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onCancel(int what) {
        }
    };

    /**
     * The logo download's listener; only a finished download changes state, by setting
     * shopiconfile.
     */
    private DownloadListener downloadListenertx = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            shopiconfile = new File(filePath);
        }
        @Override
        public void onDownloadError(int what, Exception exception) {
        }

        @Override
        public void onCancel(int what) {
        }
    };

    //
    // 处理图片的增、删、改、查、拖动排序事件
    //
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Opens the picker, or asks for storage permission first.
        choicePhotoWrapper();
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        try{
            mPhotosSnpl.removeItem(position);
            // Removing the same position keeps imagelist in step with the grid; the empty check
            // covers the case where nothing has been added to it yet.
            if(imagelist.size()!=0){ imagelist.remove(position);}
        }catch (Exception e){}
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the current photos at the tapped position; the result replaces the
        // grid in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(getActivity(), mPhotosSnpl.getMaxItemCount(), models, models, position, false),  REQUEST_CODE_PHOTO_PREVIEW);
    }


    /**
     * After the user grants the permission, EasyPermissions calls this method again with the same
     * request code, which reopens the picker.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
            // The picker may only add as many photos as the grid still has room for: with a limit
            // of 9 and 4 photos shown, up to 5.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(_mActivity,
                    takePhotoDir,
                    mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(),
                    null,
                    false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }
    /**
     * Like choicePhotoWrapper, but picks the shop logo: one image, with request code 3 used for
     * both the permission request and the activity result.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOGOCHOOSE_PHOTO)
    private void choiceLogoPhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
            startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(),
                    takePhotoDir,
                    1,
                    mPhotosSnpl.getData(),
                    true), REQUEST_CODE_LOGOCHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_LOGOCHOOSE_PHOTO, perms);
        }
    }

    @OnClick(R.id.reayout_xzdp)
    public void onClick() {
        choiceLogoPhotoWrapper();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the matching method annotated with
        // AfterPermissionGranted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 拍照、预览等返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // 在这里获取选择或拍照的照片
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Applied whatever the result code, so the grid takes the preview's list as its new
            // content.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGOCHOOSE_PHOTO) {
            try{
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)//100kb
                        .setMaxPixel(1000)
                        .create();
                CompressImage compressImage = new CompressImageImpl(config);
                // The first chosen image becomes the new logo. Both callbacks set shopiconfile,
                // using the compressed file when compression succeeds and the original path when
                // it fails.
                compressImage.compress(BGAPhotoPickerPreviewActivity.getSelectedImages(data).get(0), new CompressImage.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        shopiconfile = new File(imgPath); }
                    @Override
                    public void onCompressFailed(String imgPath,String msg) {
                        shopiconfile = new File(imgPath); }
                });
                // The preview shows the original file at once, without waiting for compression.
                GlideImgManager.loadImage(getActivity(), new File(BGAPhotoPickerPreviewActivity.getSelectedImages(data).get(0)), dplogo);
            }catch (Exception e){}
        }
    }

    //提交店铺编辑信息
    private void getRechargeUserList() {
        // Checks the description, then the logo, then the grid, and shows a toast for the first
        // one that fails, sending nothing.
        envdes="";
        if(description.getText().toString().isEmpty()){
            ToastUtils.show("店铺信息不能为空！");
        }else if(shopiconfile==null){
            ToastUtils.show("店铺头像不能为空！");
        }
        else{
            if(mPhotosSnpl.getData().size()==0){ ToastUtils.show("来几张店铺图片哦！");}else{
                Request<JSONObject> request = new FastJsonRequest("http://www.shop-api.example/app/shop/finishEdit", RequestMethod.POST);
                request.add("shopId", shopinfo.getData().getId());
                request.add("picmodify","sendPic");
                request.add("description", description.getText().toString().trim());
                request.add("shopIcon", new FileBinary(shopiconfile));
                // The loop runs at least once here, because the grid is not empty and imagelist
                // has one slot per grid photo.
                for (int i=0;i<imagelist.size();i++) {
                    if (imagelist.get(i).contains("http")){
                        ToastUtils.show("图片编辑有误,请退出当前页面重新进入！");
                        return;
                    }
                    request.add("ShopImage"+(i+1), new FileBinary(new File(imagelist.get(i))));
                    // Each key is put in front of the earlier ones, so three images give
                    // "ShopImage3:,ShopImage2:,ShopImage1:," before the last comma is cut.
                    envdes="ShopImage"+(i+1)+":,"+envdes;
                }
                // Cuts the trailing comma, giving "{ShopImage3:,ShopImage2:,ShopImage1:}" for
                // three images.
                envdes=envdes.substring(0, envdes.length() - 1);
                request.add("envdes","{"+envdes+"}");
                request.add("address", adress.getText().toString());
                // FINISHEDIT is the request id that onSucceed matches on.
                CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), FINISHEDIT, request, this, false, true);
            }
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == FINISHEDIT) {
            // The reply is parsed twice: BaseModel for the state, then JBModel for the message
            // text shown to the user.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            // State 1 means success. The result bundle tells the fragment that opened this one
            // that the edit went through, before this screen is popped.
            if (info.getState() == 1) {
                JBModel jbinfo= JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                Bundle bundle = new Bundle();
                bundle.putString("title", "修改成功！");
                setFragmentResult(Activity.RESULT_OK, bundle);
                getActivity().onBackPressed();
            } else {
                JBModel jbinfo= JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
