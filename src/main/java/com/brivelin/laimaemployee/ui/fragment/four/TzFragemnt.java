/*
 * Reuses the parent's paged list screen as it is and only swaps its title text once the parent has
 * built the view.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.fragment.third.Meaaage_LmKf_Fragment;

/**
 * 通知公告：平台发给店铺的系统消息，即 Meaaage_LmKf_Fragment 的分页列表，换上本页的标题
 */
public class TzFragemnt extends Meaaage_LmKf_Fragment {

    public static TzFragemnt newInstance() {
        return new TzFragemnt();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_title)).setText("通知公告");
        return view;
    }
}
