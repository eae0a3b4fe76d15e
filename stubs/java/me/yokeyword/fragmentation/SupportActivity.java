// Stand-in for Fragmentation's SupportActivity: loads a root fragment into a container, starts
// fragments over the top one in that container, and lets the top fragment see Back first.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private int containerId = android.R.id.content;

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        this.containerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void start(SupportFragment fragment) {
        SupportFragment.startOver(getSupportFragmentManager(), containerId, topFragment(), fragment);
    }

    /** The top shown fragment may take Back; else FragmentActivity pops the back stack or finishes. */
    @Override
    public void onBackPressed() {
        SupportFragment top = topFragment();
        if (top != null && top.onBackPressedSupport()) return;
        super.onBackPressed();
    }

    private SupportFragment topFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && !f.isHidden()) return (SupportFragment) f;
        }
        return null;
    }
}
