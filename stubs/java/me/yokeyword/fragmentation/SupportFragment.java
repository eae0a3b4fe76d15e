// Stand-in for Fragmentation's SupportFragment: starts fragments over itself in its own container
// (hiding itself, on the back stack), hands results back to the starter when the started one is
// popped, and calls onEnterAnimationEnd / onLazyInitView once per created view.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected SupportActivity _mActivity;
    private boolean started;
    private boolean lazyDone;
    private Bundle savedState;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        final View view = getView();
        if (view == null) return;
        if (started) {
            // Covers the hidden screen below and keeps touches from reaching what is under it.
            if (view.getBackground() == null) view.setBackgroundColor(Color.WHITE);
            view.setClickable(true);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == view) onEnterAnimationEnd(savedState);
            }
        });
        dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyDone = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) dispatchVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not destroyed with its activity): the starter, shown again, gets the result.
        if (resultTarget != null && isRemoving()) {
            final SupportFragment target = resultTarget;
            final int req = requestCode, code = resultCode;
            final Bundle data = resultData;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target.isAdded()) target.onFragmentResult(req, code, data);
                }
            });
        }
        resultTarget = null;
    }

    /** Runs onLazyInitView the first time this view is shown to the user, then tells the children. */
    void dispatchVisible() {
        if (getView() == null || !isShownToUser()) return;
        if (!lazyDone) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SupportFragment) ((SupportFragment) f).dispatchVisible();
        }
    }

    private boolean isShownToUser() {
        Fragment p = getParentFragment();
        boolean parentShown = p == null
                || (p instanceof SupportFragment ? ((SupportFragment) p).isShownToUser() : !p.isHidden());
        return !isHidden() && getUserVisibleHint() && parentShown;
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment to) {
        startOver(getFragmentManager(), getId(), this, to);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(to);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Adds {@code to} into the container, hides {@code below}, on the back stack, at once. */
    static void startOver(FragmentManager fm, int containerId, Fragment below, SupportFragment to) {
        to.started = true;
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to);
        if (below != null) ft.hide(below);
        ft.addToBackStack(null).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
