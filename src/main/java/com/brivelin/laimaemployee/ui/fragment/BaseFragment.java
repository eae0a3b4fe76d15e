/*
 * Base class for the app's fragments, built on the Fragmentation library's SupportFragment, that
 * gives each subclass a photo-picking helper, toolbar back-button setup and shared request codes.
 * A single TakePhoto instance is created on first use and receives the fragment's create,
 * save-state and activity-result calls, so its state lives across recreation and camera or gallery
 * results reach it. The keyboard manager is fetched in onCreate, before any toolbar listener can
 * fire, and the title bar is looked up once the activity exists. The integer constants are the
 * "what" ids subclasses pass to CallServer and then match in onSucceed.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.brivelin.laimaemployee.R;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment implements TakePhoto.TakeResultListener{
    /**
     * Set in onActivityCreated. The toolbar listeners below use imm instead, which is already set
     * in onCreate.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Request ids passed as the "what" argument of CallServer requests and compared in each
     * subclass's onSucceed to tell responses apart.
     */
    public static final int CREATESHOPACTIVITY = 25;
    public static final int ACTIVITYLIST = 4115;
    public static final int FINDACTIVITYTYPELIST = 37;
    public static final int ACTIVITYDETAIL = 4116;
    public static final int FINDCOMMENTLIST = 0x1015;
    public static final int ALLCONSUMEORDER = 0x1016;
    public static final int SHOPDETAIlINFOS = 0x1017;
    public static final int ADDCOMMENT = 0x1016;
    public static final int ALLRECHARGEORDER = 0x1018;
    public static final int FINISHEDIT = 0x1018;
    public static final int REPORTCOMMENT = 0x1019;
    public static final int CUSTOMERSERVICE = 0x1020;
    public static final int FRIENDLIST = 0x1021;
    public static final int RECHARGEUSERLIST = 0x1022;
    public static final int USERSHOPREMARK = 0x1023;
    public static final int USECOSUMER = 0x1024;
    public static final int JUDGESHOPA = 0x1024;
    public static final int SCANMEMBERQR = 0x1025;
    public static final int USERSHOPMONEYBUTTON = 4134;
    public static final int SHOPTIMESBUTTON = 0x1027;
    public static final int COMSUMEUSERSHOPMONY = 0x1028;
    public static final int COMSUMESHOPTIMES = 0x1029;
    public static final int SYSTEMMESSAGELIST = 0x1034;
    public static final int SHOPCOMMENTLIST = 0x1035;
    public static final int REPLENISHMONEYORDER = 0x1036;
    public static final int FINISHEDITQB = 0x1037;
    public static final int CONVERTGIFT = 0x1038;
    public static final int GOTOELIVERYCODE = 0x1039;
    public static final int REPLENISHMONEY = 0x1033;
    public static final int SELEFPAYMONEY = 0x1031;
    public static final int DELETEACTIVITY = 0x1032;
    public static final int FINISGEDITIINFO = 0x1030;
    public static final int GENERATEORDERINFO = 0x1120;
    public static final int GENERATEORDERINFO2 = 0x1121;
    public static final int PASSWORDCHANGE = 3;
    public static final int ADDSHOPGOODSCODE=4160;
    public static final int GETSHOPGOODSTYPELISTCODE=4199;
    public static final int ADDSHOPGOODSTYPECODE=4200;
    public static final int DELETESHOPGOODSTYPECODE=4201;
    public static final int GETTYPESHOPGOODSLISTCODE=4208;
    public static final int DELETESHOPGOODSCODE=4209;
    public static final int SHOPGOODSSTOCKCODE=4210;
    public static final int OPINIOB=4;
    public static final int PAGE_SIZE = 10;
    /**
     * Created lazily by getTakePhoto, so every lifecycle forward below works on the same instance.
     */
    private TakePhoto takePhoto;
    /**
     * Fetched in onCreate, so it is ready before any view exists and the toolbar back listeners
     * can use it.
     */
    public InputMethodManager imm;
    private static final String TAG = "Fragmentation";
    /**
     * Null when the layout has no view with the title_bar id.
     */
    protected EaseTitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto reads its saved state from the same bundle before the superclass handles it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first. A subclass that overrides this must call super, or
        // photo results stop arriving.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The fragment is passed both as the host and as the result listener, so results come back to
     * takeSuccess, takeFail or takeCancel below.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto= new TakePhotoImpl(this,this);
        }
        return takePhoto;
    }
    /**
     * Sets the icon and a white background, and wires back navigation that closes the soft
     * keyboard before popping.
     */
    protected void initToolbarNavDhLp(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.jia_click);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first so it is not left open over the previous screen
                // after the pop.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }
    /**
     * Same back behaviour as the method above, with a different icon and a background taken from
     * resources.
     */
    protected void initToolbarYhhb(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.fhback);
        toolbar.setBackgroundColor(getResources().getColor(R.color.whitef2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }
    /**
     * Leaves the toolbar background unchanged. Closing the keyboard uses the toolbar's window
     * token, not the clicked view's.
     */
    protected void initToolbarNav(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }
    /**
     * Same as initToolbarNav apart from the icon.
     */
    protected void initToolbarNavLeft(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.fbjs);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }
    /**
     * Only inflates the menu. Item clicks are left to the caller.
     */
    protected void initToolbarMenu(Toolbar toolbar){
        toolbar.inflateMenu(R.menu.hierarchy);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView is non-null here only because onActivityCreated runs after onCreateView has
        // returned a view.
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
    }
    @Override
    public void takeSuccess(String imagePath) {
        Log.i("info","takeSuccess："+imagePath);
    }
    @Override
    public void takeFail(String msg) {
        Log.w("info","takeFail:"+msg);
    }
    @Override
    public void takeCancel() {
        Log.w("info","用户取消");
    }

}
