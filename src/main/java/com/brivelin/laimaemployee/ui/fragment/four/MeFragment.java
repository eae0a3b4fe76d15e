/*
 * Shows the signed-in user's account and shop header using values cached in
 * MyPreferencesStorageModule. Taps on its rows become StartBrotherEvent posts that carry the next
 * fragment. The header is first filled lazily in initLazyView. After that, each MeEvent received
 * on the main thread reloads the avatar, may replace the nickname, and starts a shop-detail POST
 * whose reply updates the cached shop icon URL and the shop image. The EventBus registration made
 * in onCreateView is paired with the unregister in onDestroyView, so events reach the fragment
 * only while its view exists.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.MeEvent;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ShopDetailInfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.brivelin.laimaemployee.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseLazyMainFragment implements HttpListener<JSONObject> {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.relay_dpgl)
    RelativeLayout relayDpgl;
    @BindView(R.id.relay_lmkf)
    RelativeLayout relayLmkf;
    @BindView(R.id.relay_set)
    RelativeLayout relaySet;
    @BindView(R.id.image_messicon)
    ImageView imageMessicon;
    @BindView(R.id.text_message_title)
    TextView textMessageTitle;
    @BindView(R.id.text_message_title_sm)
    TextView textMessageTitleSm;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.btngl)
    Button btngl;
    @BindView(R.id.relay_tjsp)
    RelativeLayout relay_tjsp;
    @BindView(R.id.relay_dpygxx)
    RelativeLayout relayDpygxx;
    @BindView(R.id.image_messicon2)
    ImageView imageMessicon2;

    /**
     * The arguments bundle is empty, so every instance starts with no parameters.
     */
    public static MeFragment newInstance() {

        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mefragment, container, false);
        // Registration happens on the main thread before bind returns, and MeEvent is delivered on
        // the main thread too, so no event can touch the bound views before they are set.
        // Registering again without the unregister in onDestroyView would make EventBus throw.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.dp);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

        // The empty-string defaults mean a fresh install shows blank text and passes empty URLs to
        // GlideImgManager. The shop URL read here is the one last written by onSucceed.
        GlideImgManager.loadImage(getActivity(), MyPreferencesStorageModule.getInstance().getString("userheadiconurl", ""), imageMessicon2);
        GlideImgManager.loadImage(getActivity(), MyPreferencesStorageModule.getInstance().getString("shopurl", ""), imageMessicon);
        textMessageTitle.setText(MyPreferencesStorageModule.getInstance().getString("shopName", ""));
        textMessageTitleSm.setText("我的账号：" + MyPreferencesStorageModule.getInstance().getString("account", ""));
        // Only the displayed nickname is trimmed. The value stored in preferences keeps any
        // surrounding spaces.
        nickname.setText(MyPreferencesStorageModule.getInstance().getString("nickname", "").trim());
    }

    @OnClick({R.id.relay_dpgl, R.id.btngl, R.id.relay_dpygxx, R.id.relay_tjsp, R.id.relay_lmkf, R.id.relay_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_dpgl:
                // Each branch builds a new fragment and hands it off in an event instead of
                // starting it directly.
                EventBus.getDefault().post(new StartBrotherEvent(Qx_DpXxFragment.newInstance(1)));
                break;
            case R.id.btngl:
                EventBus.getDefault().post(new StartBrotherEvent(DpBjFragment.newInstance()));
                break;
            case R.id.relay_dpygxx:
                // Passes the current cached avatar URL and the untrimmed nickname.
                EventBus.getDefault().post(new StartBrotherEvent(DpYgZlFragment.newInstance(MyPreferencesStorageModule.getInstance().getString("userheadiconurl", ""), MyPreferencesStorageModule.getInstance().getString("nickname", ""))));
                break;
            case R.id.relay_tjsp:
                // A missing flag reads as false, so the add-goods screen stays closed and only a
                // toast appears until the flag has been stored as true.
                boolean gotoaddgoods = MyPreferencesStorageModule.getInstance().getBoolean("goodsshow", false);
                if (gotoaddgoods) {
                    EventBus.getDefault().post(new StartBrotherEvent(AddGoodsFragment.newInstance()));
                } else {
                    ToastUtils.show("请联系来码工作人员开通相关权限！");
                }
                break;
            case R.id.relay_set:
                EventBus.getDefault().post(new StartBrotherEvent(SetFragment.newInstance()));
                break;
            case R.id.relay_lmkf:
                // The order of the list fixes the positions onItemClick sees: index 0 is the chat
                // entry and index 1 is the phone entry.
                final List<String> stringsbj = new ArrayList<>();
                stringsbj.add("客服 QQ:10000001");
                stringsbj.add("客服电话:100-0000-0000");
                DialogUIUtils.showBottomSheetAndCancel(getActivity(), stringsbj, "取消", new DialogUIItemListener() {

                    @Override
                    public void onBottomBtnClick() {
                    }


                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 1 is the phone entry. ACTION_CALL dials at once, so the app
                        // must hold the CALL_PHONE permission at runtime.
                        if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10000000000"));
                            startActivity(intent);
                        } else {
                            // Every other position, including 0, opens the messaging app through
                            // its URI scheme, but only when Utils reports the app as installed.
                            if (Utils.isQQClientAvailable(_mActivity)) {
                                String urlQQ = "mqqwpa://im/chat?chat_type=wpa&uin=10000001&version=1";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlQQ)));
                            } else {
                                ToastUtils.show("QQ客户端未安装！");
                            }
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 接收初始数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MeEvent event) {
        GlideImgManager.loadImage(getActivity(), MyPreferencesStorageModule.getInstance().getString("userheadiconurl", ""), imageMessicon2);
        // An empty value leaves the current nickname unchanged, while the avatar is reloaded from
        // preferences on every event.
        if (!event.getTime().isEmpty()) {
            nickname.setText(event.getTime().trim());
        }
        getShopDetailInfos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private void getShopDetailInfos() {
        // The cast requires the host activity to be a BaseAppCompatActivity. Any other host throws
        // ClassCastException before the request is queued.
        Request<JSONObject> request = new FastJsonRequest("http://www.api.example/app/shopmanager/getShopDetailInfos", RequestMethod.POST);
        // SHOPDETAIlINFOS comes back as `what` in onSucceed and must equal the case label there.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SHOPDETAIlINFOS, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            switch (what) {
                case SHOPDETAIlINFOS:
                    // The body is parsed twice: first into BaseModel only to read the state, then
                    // into the model that matches it. State 1 is success. Any other state, for
                    // example 0, is parsed as JBModel and its data is shown as a toast.
                    BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                    if (info.getState() == 1) {
                        ShopDetailInfo shopinfo = JSON.parseObject(response.get().toString(), ShopDetailInfo.class);
                        // 店铺头像
                        MyPreferencesStorageModule.getInstance().put("shopurl",
                                shopinfo.getData().getShopIconUrl());
                        // Reading the URL back from preferences keeps the image and the cache in
                        // agreement, so the next initLazyView shows the same icon.
                        GlideImgManager.loadImage(getActivity(), MyPreferencesStorageModule.getInstance().getString("shopurl", ""), imageMessicon);
                    } else {
                        JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                        ToastUtils.show(jbinfo.getData());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or from a missing data object lands here, so a malformed
            // reply shows one generic toast instead of crashing.
            ToastUtils.show("数据异常！");
        }
    }

    /**
     * On failure the header keeps its cached values and nothing is shown to the user.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
