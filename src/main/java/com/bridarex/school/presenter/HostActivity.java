package com.bridarex.school.presenter;

import android.support.v4.app.FragmentActivity;

import com.calvorix.base.XActivity;
import com.quatevex.common.inter.ActivityInterface;

/**
 * The request layer's view of a screen that is an XActivity: the activity itself when it already
 * answers ActivityInterface, else a view of it that is gone once the activity is destroyed.
 */
final class HostActivity {

    private HostActivity() {
    }

    static ActivityInterface of(final XActivity activity) {
        if (activity == null || activity instanceof ActivityInterface) {
            return (ActivityInterface) activity;
        }
        return new ActivityInterface() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public boolean isDestroyed() {
                return activity.isDestoryed();
            }

            @Override
            public boolean isPause() {
                return false;
            }
        };
    }
}
