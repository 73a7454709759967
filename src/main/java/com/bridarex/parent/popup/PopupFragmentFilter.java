/*
 * Decides whether a fragment class name may host popups. An empty or null name passes, as do the
 * six tab and side fragment names from ClassNameConstants.Fragment; any other name is refused.
 */
package com.bridarex.parent.popup;

import android.text.TextUtils;

import com.bridarex.parent.constants.ClassNameConstants;

public class PopupFragmentFilter {
    /**
     * 判断当前Fragment是否可以作为新的能够展示弹窗的页面
     *
     * @param clsFragment 页面的类名名
     */
    public static boolean canShowPopup(String clsFragment) {
        // TextUtils.isEmpty treats null and "" alike, so a caller with no current fragment still
        // gets true. The name checks use exact, case-sensitive equals.
        return TextUtils.isEmpty(clsFragment)
                || ClassNameConstants.Fragment.TAB_ME_FRAGMENT.equals(clsFragment)
                || ClassNameConstants.Fragment.TAB_MESSAGE_FRAGMENT.equals(clsFragment)
                || ClassNameConstants.Fragment.TAB_FIND_FRAGMENT.equals(clsFragment)
                || ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT.equals(clsFragment)
                || ClassNameConstants.Fragment.TAB_HOME_FRAGMENT.equals(clsFragment)
                || ClassNameConstants.Fragment.LEFT_FRAGMENT.equals(clsFragment);
    }
}
