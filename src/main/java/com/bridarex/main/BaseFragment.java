/*
 * Abstract base for fragments that each supply a tag and follow baby switches; the selection and
 * base-info hooks default to doing nothing, and getMyString still resolves strings after the
 * fragment detaches.
 */
package com.bridarex.main;

import android.support.v4.app.Fragment;

import com.elraro.util.KBBApplication;

public abstract class BaseFragment extends Fragment {


    /**
     * 添加一个相应的标识
     */
    public abstract String getFragmentTag();

    /**
     * fragment被选中时调用
     */
    public void onFragmentSelected() {
    }

    /**
     * 切换宝宝时同步刷新
     */
    public abstract void changeBaby(boolean isFromMyBaby, boolean isSelectedFragment);

    /**
     * 基础信息刷新
     */
    public void onBaseInfoRefresh() {

    }

    /**
     * Uses the host activity while attached and falls back to the KBBApplication instance when
     * getActivity() is null, so callers never need their own null check.
     */
    protected String getMyString(int stringId) {
        if(getActivity() != null)
           return getActivity().getString(stringId);
        return KBBApplication.getInstance().getString(stringId);
    }

}
