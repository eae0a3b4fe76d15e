package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/** Root of a bottom tab: builds its content the first time the tab is shown. */
public abstract class BaseLazyMainFragment extends BaseFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView(savedInstanceState);
    }

    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);
}
