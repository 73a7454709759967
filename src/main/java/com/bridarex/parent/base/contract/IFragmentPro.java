/*
 * Declares show, hide and refresh hooks for a fragment page.
 */
package com.bridarex.parent.base.contract;

public interface IFragmentPro {
    void onFragmentPageShow();

    void onFragmentPageHide();

    void refreshFragment();
}
