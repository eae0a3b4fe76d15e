/*
 * Shows an employee's avatar and nickname passed in as arguments and lets the nickname be edited:
 * tapping the row starts BzFragment for a result, and the returned text replaces the shown
 * nickname. Nothing is saved here; only the displayed text changes.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.ui.fragment.third.BzFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;

/**
 * 员工资料：头像和昵称，点昵称进入 BzFragment 修改昵称
 */
public class DpYgZlFragment extends BaseFragment {
    /**
     * Request code that ties BzFragment's result back to the nickname edit in onFragmentResult.
     */
    private static final int REQ_MODIFY_NICKNAME = 100;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_ygtx)
    ImageView imageYgtx;
    @BindView(R.id.text_ygnc)
    TextView textYgnc;

    /**
     * The caller must pass a non-null nickname, since onCreateView trims it.
     */
    public static DpYgZlFragment newInstance(String avatarUrl, String nickname) {
        Bundle args = new Bundle();
        args.putString("avatarUrl", avatarUrl);
        args.putString("nickname", nickname);
        DpYgZlFragment fragment = new DpYgZlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dpygzlfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText("员工资料");
        initToolbarNav(idToolBar);
        GlideImgManager.loadImage(getActivity(), getArguments().getString("avatarUrl"), imageYgtx);
        textYgnc.setText(getArguments().getString("nickname").trim());
        return view;
    }

    @OnClick(R.id.relay_ygnc)
    public void onClick(View view) {
        // pos 2: BzFragment in nickname mode (customerservice/finishEditInfo)
        startForResult(BzFragment.newInstance("", textYgnc.getText().toString(), 2), REQ_MODIFY_NICKNAME);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries data is applied; the edited
        // nickname comes back under the key "title" and is trimmed before display.
        if (requestCode == REQ_MODIFY_NICKNAME && resultCode == RESULT_OK && data != null) {
            textYgnc.setText(data.getString("title").trim());
        }
    }
}
