package com.calvorix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * An activity that shows CubeFragments one over another in its fragment container: push opens
 * a fragment with data, pop returns to the one below with data, back asks the top one first.
 */
public abstract class CubeFragmentActivity extends AppCompatActivity {

    private static final long EXIT_INTERVAL = 2000;

    private long mLastBackTime;

    /**
     * The text shown on the first back press at the bottom of the stack; empty leaves at once.
     */
    protected abstract String getCloseWarning();

    /**
     * The id of the view that holds the fragments.
     */
    protected abstract int getFragmentContainerId();

    public void pushFragmentToBackStack(Class<?> cls, Object data) {
        FragmentParam param = new FragmentParam();
        param.cls = cls;
        param.data = data;
        goToThisFragment(param);
    }

    /**
     * On a recreated screen: the fragment of this class that was restored keeps what onEnter gave it
     * only in fields, so it gets the data again.
     */
    protected void reenterFragment(Class<?> cls, Object data) {
        ((CubeFragment) getSupportFragmentManager().findFragmentByTag(cls.toString())).onEnter(data);
    }

    protected void goToThisFragment(FragmentParam param) {
        int containerId = getFragmentContainerId();
        Class<?> cls = param.cls;
        if (cls == null) {
            return;
        }
        try {
            String tag = cls.toString();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            CubeFragment current = getTopFragment();
            if (current != null) {
                current.onLeave();
                ft.hide(current);
            }
            CubeFragment fragment = (CubeFragment) cls.newInstance();
            fragment.onEnter(param.data);
            ft.add(containerId, fragment, tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The CubeFragment shown on top, or null.
     */
    protected CubeFragment getTopFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        return fragment instanceof CubeFragment && !fragment.isHidden() ? (CubeFragment) fragment : lastVisible();
    }

    private CubeFragment lastVisible() {
        java.util.List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof CubeFragment && !f.isHidden()) {
                return (CubeFragment) f;
            }
        }
        return null;
    }

    /**
     * Closes the top fragment; the one below gets onBackWithData(data). At the bottom of the
     * stack the activity finishes.
     */
    public void popTopFragment(Object data) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        manager.popBackStackImmediate();
        CubeFragment top = getTopFragment();
        if (top != null) {
            top.onBackWithData(data);
        }
    }

    /**
     * The top fragment's chance to handle back; true when it did.
     */
    protected boolean processBackPressed() {
        CubeFragment top = getTopFragment();
        return top != null && top.processBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (processBackPressed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStackImmediate();
            CubeFragment below = getTopFragment();
            if (below != null) {
                below.onBack();
            }
            return;
        }
        doReturnBack();
    }

    /**
     * Leaves the activity; at the bottom of the task with a close warning, only on the second press within two
     * seconds (a screen over another one just closes).
     */
    protected void doReturnBack() {
        String warning = getCloseWarning();
        if (TextUtils.isEmpty(warning) || !isTaskRoot()) {
            finish();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackTime < EXIT_INTERVAL) {
            finish();
        } else {
            mLastBackTime = now;
            Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
