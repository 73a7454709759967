package com.quatevex.ui.uibase.utils;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quatevex.ui.uibase.base.BaseFragment;

/**
 * Puts fragments into a page. A pushed fragment is tagged, and named in the back stack, by its
 * class name (BaseActivity finds the current fragment again by that name after a pop).
 */
public class FragmentNavigator {

    /**
     * Shows a new fragment of the class in the container, handing it the data (a Bundle also
     * becomes its arguments). A page that names no container (0) shows it in its content area.
     */
    public static BaseFragment pushFragment(FragmentActivity activity, @IdRes int containerId,
                                            Class<? extends BaseFragment> fragmentClass, Object data,
                                            boolean addToBackStack) throws Exception {
        String tag = fragmentClass.getName();
        BaseFragment fragment = fragmentClass.newInstance();
        if (data instanceof Bundle) {
            fragment.setArguments((Bundle) data);
        }
        fragment.onEnterWithData(data);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId != 0 ? containerId : android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /**
     * Shows the target in the container of the current fragment, in the back stack. Given a name,
     * the fragments stacked after that back stack entry are removed first.
     */
    public static void startFragment(Fragment from, Fragment target, String removeAfterFrag) {
        FragmentManager manager = from.getFragmentManager();
        if (manager == null) {
            return;
        }
        if (removeAfterFrag != null) {
            manager.popBackStackImmediate(removeAfterFrag, 0);
        }
        String tag = target.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        if (from.isAdded()) {
            transaction.hide(from);
        }
        transaction.add(from.getId(), target, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }
}
