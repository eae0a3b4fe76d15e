/*
 * Opens a screen whose only content is a new Meaaage_LmKf_Fragment, placed in fl_container of the
 * activity_main layout.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.os.Bundle;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.fragment.third.Meaaage_LmKf_Fragment;

public class XtMessageActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadRootFragment(R.id.fl_container, Meaaage_LmKf_Fragment.newInstance());
    }
}
