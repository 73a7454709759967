/*
 * A no-argument callback with a single method, onCallBack.
 */
package com.quatevex.subscription.parentschool.ui.views;

public interface CommonClickListener {

    void onCallBack();
}
