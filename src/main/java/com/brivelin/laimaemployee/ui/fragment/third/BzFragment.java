/*
 * Lets the user edit one line of text and send it to the server, in one of two modes picked by the
 * pos argument. With pos 1 the text is a remark on the user given by userid, sent to
 * addUserShopRemark; with any other pos it is the nickname, sent to finishEditInfo. onCreate reads
 * the arguments, onCreateView chooses the labels, and onViewCreated prefills the field and wires
 * up the finish button. onSucceed routes each reply by its request code, and on success hands the
 * entered text back as a fragment result under "title" and closes the screen.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.MeEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.FriendList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.MyBaseModel;
import com.brivelin.laimaemployee.model.YgInfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class BzFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.edit_bz)
    EditText editBz;
    @BindView(R.id.bztype)
    TextView bztype;
    /**
     * Both default to empty and are replaced in onCreate by the argument values.
     */
    String userid="";
    String remark="";


    /**
     * A value of 1 selects the remark mode; every other value selects the nickname mode in each
     * branch below.
     */
    int pos;
    FriendList.DataBean info;
    public static BzFragment newInstance(String userid,String remark,int pos) {

        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putString("remark", remark);
        args.putInt("pos", pos);
        BzFragment fragment = new BzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments, which the system keeps when it recreates the fragment.
        userid = getArguments().getString("userid");
        remark = getArguments().getString("remark");
        pos = getArguments().getInt("pos");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bzfragment, container, false);
        ButterKnife.bind(this, view);

        // Only the field label and title differ between the modes; the button text is the same in
        // both.
        if(pos==1){
            bztype.setText(R.string.bzm);
            textTitle.setText(R.string.bz);
            textRight.setText(R.string.finish);
        }else{

            bztype.setText(R.string.mynickname);
            textTitle.setText(R.string.zlsz);
            textRight.setText(R.string.finish);

        }



        // The right-hand text acts as the finish button, so it is made visible in both modes.
        textRight.setVisibility(View.VISIBLE);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(pos==1){
            // Both branches prefill the same trimmed value; remark must not be null here, or trim
            // throws.
            editBz.setText(remark.trim());
        }else{

            editBz.setText(remark.trim());
        }
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the untrimmed text, so input made only of spaces passes and then
                // reaches the server as an empty string after trim.
                if (editBz.getText().toString().isEmpty()) {
                    ToastUtils.show("输入不能为空！");
                } else {
                    // imm, from the base class, hides the keyboard before the request is sent.
                    imm.hideSoftInputFromWindow(textRight.getWindowToken(), 0);

                    if(pos==1){
                        addUserShopRemark();
                    }else{
                        finishEditInfo();
                    }

                }
            }
        });
    }
    /**
     * Posts the trimmed text as the remark for userid; the USERSHOPREMARK code lets onSucceed tell
     * this reply apart from the nickname reply.
     */
    public void addUserShopRemark() {

        Request<JSONObject> request = new FastJsonRequest("http://www.service-host.example/laima/shopmanager/addUserShopRemark", RequestMethod.POST);
        request.add("userId", userid);
        request.add("info", editBz.getText().toString().trim());
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(),USERSHOPREMARK, request, this, false, false);
    }

    /**
     * Posts the trimmed text as the new nickname; no user id is sent with it.
     */
    public void finishEditInfo(){

        Request<JSONObject> request = new FastJsonRequest("http://www.service-host.example/laima/customerservice/finishEditInfo", RequestMethod.POST);
        request.add("nickname", editBz.getText().toString().trim());
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(),FINISGEDITIINFO, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {

            // Each reply is first read as a BaseModel only to check its state, then parsed again
            // into the model that carries the message to show.
            if (what==USERSHOPREMARK) {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    MyBaseModel jbinfo = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                    ToastUtils.show(jbinfo.getData());
                    Bundle bundle = new Bundle();
                    // The result holds the untrimmed text, while the server received the trimmed
                    // one.
                    bundle.putString("title", editBz.getText().toString());
                    setFragmentResult(RESULT_OK, bundle);
                    getActivity().onBackPressed();



                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }




            }else if(what==FINISGEDITIINFO){
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    YgInfo info1 = JSON.parseObject(response.get().toString(), YgInfo.class);
                    ToastUtils.show("修改成功");
                    // The new nickname is saved locally and posted as a MeEvent on the default
                    // event bus; the event's second value is empty.
                    MyPreferencesStorageModule.getInstance().put("nickname", editBz.getText().toString().trim());

                    EventBus.getDefault().post(new MeEvent(editBz.getText().toString().trim(),""));


                    Bundle bundle = new Bundle();
                    bundle.putString("title", editBz.getText().toString());
                    setFragmentResult(RESULT_OK, bundle);
                    getActivity().onBackPressed();


                } else {

                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }


        } catch (Exception e) {
            ToastUtils.show("数据异常！");
        }

    }

    /**
     * Runs when the request itself fails; the exception's message is shown in a dialog on the
     * hosting activity, which must be a BaseAppCompatActivity, as the casts above also require.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

        ((BaseAppCompatActivity)getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
