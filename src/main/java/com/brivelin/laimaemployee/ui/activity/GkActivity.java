/*
 * Hosts GkFragment in fl_container, passing it a user id, two flags that choose between the
 * money-based and count-based modes, and a discount, all read from the launching Intent.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.os.Bundle;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.fragment.GkFragment;

/*
*
*
* 固卡
*
* */

public class GkActivity  extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

//        固卡 用户Id  固卡 是否按金额 还是 按次数
        String userId = getIntent().getStringExtra("userId");
        // Missing extras default to false and 0.0f, and a missing userId arrives as null.
        Boolean userShopMoney = getIntent().getBooleanExtra("userShopMoney",false);
        Boolean userShopTimes = getIntent().getBooleanExtra("userShopTimes",false);
        float discount = getIntent().getFloatExtra("discount",0.0f);

        loadRootFragment(R.id.fl_container, GkFragment.newInstance(userId,userShopMoney,userShopTimes,discount));
    }

}
