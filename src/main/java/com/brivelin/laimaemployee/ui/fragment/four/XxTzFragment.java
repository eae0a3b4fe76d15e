/*
 * Screen with one switch whose state is stored in preferences under the key "yytz" as "yes" or
 * "no". onCreateView inflates and binds the view. onViewCreated attaches the listener that writes
 * the key on every change, and only then reads the stored value to set the switch.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;

public class XxTzFragment extends BaseFragment {


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.yytx)
    SwitchCompat yytx;

    public static XxTzFragment newInstance() {
        Bundle args = new Bundle();
        XxTzFragment fragment = new XxTzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xxtzfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.xxtz);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the initial setChecked, so restoring the saved state can itself trigger
        // a write.
        yytx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyPreferencesStorageModule.getInstance().put("yytz", "yes");
                } else {
                    MyPreferencesStorageModule.getInstance().put("yytz", "no");
                }
            }
        });
        // The default "" makes a missing key read as off. Example: stored "yes" gives
        // setChecked(true), which flips the fresh switch, so the listener fires and writes "yes"
        // again; stored "no" or nothing gives setChecked(false), which changes nothing, so no
        // write happens.
        if (MyPreferencesStorageModule.getInstance().getString("yytz","").equals("yes")){
            yytx.setChecked(true);
        }else {
            yytx.setChecked(false);
        }
    }
}
