/*
 * Runs one card operation for a customer, picked by the mode in the arguments: 1 charges money, 2
 * deducts a count, and 3 tops up money with an optional new discount. After the enter animation it
 * asks the server for the customer's card, and onSucceed fills the header and, for money cards,
 * keeps the balance in money. The confirm button checks the input and posts the matching request.
 * onSucceed tells the replies apart by request code and shows the server's message; on success it
 * pops back, and only a money charge also hands back a new balance. A three-column picker builds
 * the discount text that the top-up sends.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ShopTimes;
import com.brivelin.laimaemployee.model.UserShopMoney;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * Passes itself as the callback of every request it posts, so all replies for this screen arrive
 * in onSucceed or onFailed.
 */
public class GkFgFragment extends BaseFragment implements HttpListener<JSONObject> {

    private static final String TAG = "GkFragment";
    private int pageNum = 1;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.text_ye)
    TextView textYe;
    @BindView(R.id.text_skjj)
    TextView textSkjj;
    @BindView(R.id.text_bj)
    TextView textBj;
    @BindView(R.id.bt_csk)
    Button btCsk;
    @BindView(R.id.iconUrl)
    ImageView iconUrl;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.edit_cs)
    EditText editCs;
    @BindView(R.id.radiobutton)
    AppCompatRadioButton radiobutton;
    @BindView(R.id.fkcapture_containter)
    LinearLayout fkcapture_containter;
    @BindView(R.id.edtp)
    TextView edtp;
    @BindView(R.id.reayout_czsz)
    RelativeLayout reayout_czsz;

    private String userid;
    /**
     * Mode from the arguments. Any value other than 1 or 2 takes the top-up branch of
     * onViewClicked and the money-card load in onEnterAnimationEnd.
     */
    private int gktype;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Mirrors the check state of radiobutton: true means the discount row is hidden and the next
     * click shows it.
     */
    Boolean radiobuttontag = true;

    /**
     * The account's current discount from the arguments. Zero lets a top-up go ahead without the
     * confirmation dialog.
     */
    float discount;
    /**
     * Balance from the last money-card reply, set in showViewShopMoney. It stays 0 until that
     * reply arrives.
     */
    double money;

    /**
     * The three picker columns: a whole digit with a dot, a tenths digit, and the suffix.
     * getNoLinkData refills them each time the picker opens.
     */
    private ArrayList<String> food = new ArrayList<>();
    private ArrayList<String> clothes = new ArrayList<>();
    private ArrayList<String> computer = new ArrayList<>();

    /**
     * The user id, mode and discount go into the arguments bundle, so a fragment the system
     * recreates reads them back in onCreate.
     */
    public static GkFgFragment newInstance(String userid, int gktype,float discount ) {
        Bundle args = new Bundle();
        GkFgFragment fragment = new GkFgFragment();
        args.putString("userid", userid);
        args.putInt("gktype", gktype);
        args.putFloat("discount", discount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set the way newInstance sets them. Without them getArguments() returns
        // null and this line throws.
        userid = getArguments().getString("userid");
        gktype = getArguments().getInt("gktype");
        discount = getArguments().getFloat("discount");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gkfgfragment, container, false);
        // Binding must come before initToolbarNav, because this call is what fills idToolBar.
        ButterKnife.bind(this, view);

        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the labels for the mode. Mode 1 asks for an amount to collect, mode 2 for a count
        // to deduct, and mode 3 for a top-up amount. Only mode 3 hides the balance line and shows
        // fkcapture_containter.
        if (gktype == 1) {
            textTitle.setText(R.string.xjk);
            textYe.setText("余额：￥00");
            textSkjj.setText("收款金额");
            textBj.setText("￥");
            btCsk.setText("确认收款");
            fkcapture_containter.setVisibility(View.GONE);
        } else if (gktype == 2) {
            textTitle.setText(R.string.csk);
            textYe.setText("剩余次数：0");
            textSkjj.setText("扣款次数");
            textBj.setText("次");
            btCsk.setText("确认扣除");
            fkcapture_containter.setVisibility(View.GONE);
        } else if (gktype == 3) {
            textTitle.setText(R.string.bk);
            textYe.setVisibility(View.GONE);
            textSkjj.setText("补款金额");
            textBj.setText("￥");
            textYe.setVisibility(View.GONE);
            btCsk.setText("确认补款");
            fkcapture_containter.setVisibility(View.VISIBLE);
        }

        editCs.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // allow at most two digits after the decimal point
                String temp = edt.toString();
                // With no dot, or a dot at index 0, the text is left as typed.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                // Counts the digits after the dot. For "3.1459" that is 6 - 1 - 1 = 4, which is
                // more than 2.
                if (temp.length() - posDot - 1 > 2) {
                    // Removes the third decimal digit. The edit fires this watcher again, so a
                    // longer tail is cut one digit per pass: "3.1459" becomes "3.149", then
                    // "3.14".
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Turns the radio button into a toggle through radiobuttontag, so a second click unchecks
        // it and hides the discount row.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radiobuttontag) {
                    radiobutton.setChecked(true);
                    radiobuttontag = false;
                    reayout_czsz.setVisibility(View.VISIBLE);

                } else {
                    radiobutton.setChecked(false);
                    radiobuttontag = true;
                    reayout_czsz.setVisibility(View.GONE);
                    // Clearing edtp means onViewClicked treats the discount as not picked, and
                    // replenishMoney sends no discount parameter.
                    edtp.setText("");
                }
            }
        });


    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Mode 2 loads the count card. Modes 1 and 3 both load the money card, which also fills
        // money for the charge branch of onSucceed.
        if (gktype == 2) {
            clickShopTimesButton();
        } else {
            clickUserShopMoneyButton();
        }

    }

    //点击现结卡
    public void clickUserShopMoneyButton() {
        Request<JSONObject> request;
        String url = "https://shop.example/api/customerservice/clickUserShopMoneyButton";
        request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        // Each request code must match its branch in onSucceed. The codes used are
        // USERSHOPMONEYBUTTON, SHOPTIMESBUTTON, COMSUMEUSERSHOPMONY, COMSUMESHOPTIMES and
        // REPLENISHMONEY.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                USERSHOPMONEYBUTTON, request, this, false, false);
    }

    //点击次数卡
    public void clickShopTimesButton() {
        Request<JSONObject> request;
        String url = "https://shop.example/api/customerservice/clickShopTimesButton";
        request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                SHOPTIMESBUTTON, request, this, false, false);
    }

    //现结卡扣款
    public void consumeUserShopMoney() {
        Request<JSONObject> request;
        String url = "https://shop.example/api/customerservice/consumeUserShopMoney";
        request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        // The amount goes out exactly as typed. onViewClicked only checks that it is not empty.
        request.add("money", editCs.getText().toString());
        // couponId is the literal 0 on every charge.
        request.add("couponId", 0);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                COMSUMEUSERSHOPMONY, request, this, false, false);
    }

    //次数卡扣款
    public void consumeShopTimes() {
        Request<JSONObject> request;
        String url = "https://shop.example/api/customerservice/consumeShopTimes";
        request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        // The count goes out exactly as typed, with only the empty check in onViewClicked before
        // it.
        request.add("num", editCs.getText().toString());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                COMSUMESHOPTIMES, request, this, false, false);
    }

    //现结卡补款
    public void replenishMoney() {
        Request<JSONObject> request;
        String url = "https://shop.example/api/customerservice/replenishMoney";
        request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("money", editCs.getText().toString());
        // The discount is sent only when one was picked, with the suffix stripped: "8.5折" goes out
        // as "8.5".
        if(!edtp.getText().toString().isEmpty()){
            request.add("discount", edtp.getText().toString().replaceAll("折",""));
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                REPLENISHMONEY, request, this, false, false);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Each branch first reads just the state through BaseModel. State 1 parses the full
            // typed reply; any other state parses JBModel and shows its data string as a toast.
            if (what == USERSHOPMONEYBUTTON) {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    UserShopMoney usershop = JSON.parseObject(response.get().toString(), UserShopMoney.class);
                    showViewShopMoney(usershop.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } else if (what == SHOPTIMESBUTTON) {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    ShopTimes shoptimes = JSON.parseObject(response.get().toString(), ShopTimes.class);
                    showViewShopTimes(shoptimes.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } else if (what == COMSUMEUSERSHOPMONY) {
                BaseModel minfo = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (minfo.getState() == 1) {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                    String inputText = editCs.getText().toString();
                    // The new balance is the loaded money minus the charged amount, rounded to
                    // cents. With money 100.0 and input "12.34", 8766 / 100.0f gives 87.66. If the
                    // USERSHOPMONEYBUTTON reply never arrived, money is still 0.
                    float mybalancestr = Math.round((money - Float.parseFloat(inputText)) * 100) / 100.0f;
                    Bundle bundle = new Bundle();
                    bundle.putFloat("yfk", mybalancestr);
                    // The new balance goes back to the previous fragment under "yfk", with result
                    // code RESULT_OK.
                    setFragmentResult(RESULT_OK, bundle);
                    _mActivity.onBackPressed();
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } else if (what == COMSUMESHOPTIMES) {
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                    // A count deduction sends no result back and computes no new count here.
                    _mActivity.onBackPressed();
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } else if(what == REPLENISHMONEY){
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                    _mActivity.onBackPressed();
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Any transport failure shows a dialog with the exception's message. The what code is not
     * used, so all five requests fail the same way.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    private void showViewShopMoney(UserShopMoney.DataBean info) {
        // Kept so the charge branch of onSucceed can subtract the charged amount from it.
        money = info.getMoney();
        GlideImgManager.loadImage(getActivity(), info.getUserIconUrl(), iconUrl);
        name.setText(info.getName());
        textYe.setText("余额：￥" + info.getMoney());
    }

    private void showViewShopTimes(ShopTimes.DataBean info) {

        // The count card fills the header only. It leaves money untouched.
        GlideImgManager.loadImage(getActivity(), info.getUserIconUrl(), iconUrl);
        name.setText(info.getName());
        textYe.setText("剩余次数：" + info.getNum());
    }

    private void initNoLinkOptionsPicker() {

        // Refills the columns first, so opening the picker again does not stack duplicate entries.
        getNoLinkData();

        // The selected positions index the three columns and are joined. Positions (7, 5, 0) give
        // "8." + "5" + "折" = "8.5折", so any pick lies between 1.0 and 9.9.
        pvNoLinkOptions = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                edtp.setText(food.get(options1) + clothes.get(options2) + computer.get(options3));
            }
        }).setCancelText("请选择折扣力度")
                .setCancelColor(ContextCompat.getColor(_mActivity, R.color.zcmess)).build();
        pvNoLinkOptions.setNPicker(food, clothes, computer);
        if (pvNoLinkOptions != null) {
            pvNoLinkOptions.show();
        }


    }
    private void getNoLinkData() {

        food.clear();
        clothes.clear();
        computer.clear();
        food.add("1.");
        food.add("2.");
        food.add("3.");
        food.add("4.");
        food.add("5.");
        food.add("6.");
        food.add("7.");
        food.add("8.");
        food.add("9.");
        clothes.add("0");
        clothes.add("1");
        clothes.add("2");
        clothes.add("3");
        clothes.add("4");
        clothes.add("5");
        clothes.add("6");
        clothes.add("7");
        clothes.add("8");
        clothes.add("9");
        computer.add("折");

    }


    /**
     * edtp opens the discount picker. bt_csk checks that editCs is not empty and then runs the
     * request for the current mode.
     */
    @OnClick({R.id.edtp, R.id.bt_csk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edtp:
                initNoLinkOptionsPicker();
                break;
            case R.id.bt_csk:
                if (gktype == 1) {
                    if (editCs.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入金额！");
                    } else {
                        consumeUserShopMoney();
                    }
                } else if (gktype == 2) {
                    if (editCs.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入次数！");
                    } else {
                        consumeShopTimes();
                    }
                } else {
                    if (editCs.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入补款金额！");
                    } else {
                        // A picked discount higher than the current nonzero one needs
                        // confirmation. With current 8.5 and pick "9.5折", 8.5 < 9.5 shows the
                        // dialog; a pick of "8.0折" tops up at once.
                        if (!edtp.getText().toString().isEmpty()){
                            if(discount!=0&&discount < Float.valueOf(edtp.getText().toString().replaceAll("折",""))){
                                showDialog("","该账户当前折扣为"+discount+"折，本次补款后将以最新折扣计算，是否继续补款?");
                            }else {
                                replenishMoney();
                            }
                        }else {
                            // With no pick, any nonzero current discount asks first, since the
                            // top-up will be computed with the newest discount.
                            if(discount!=0){
                                showDialog("","该账户当前折扣为"+discount+"折，本次补款后将以最新折扣计算，是否继续补款?");
                            }else{
                                replenishMoney();
                            }
                        }

                    }
                }

                break;
        }
    }

    /**
     * Only the positive button sends the top-up. The negative button just closes the dialog, so
     * nothing is posted.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(title);//设置对话框标题
        builder.setMessage(message);//设置显示的内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                replenishMoney();
            }
        });//在按钮中添加监听事件
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//对话框显示
    }

}
