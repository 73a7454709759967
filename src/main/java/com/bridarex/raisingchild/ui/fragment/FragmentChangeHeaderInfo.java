/*
 * Callbacks for updating header content (banner items, module list, a count string, an ad slot)
 * and for signalling that load-more or refresh has finished.
 */
package com.bridarex.raisingchild.ui.fragment;

import com.bridarex.raisingchild.model.ModuleInfo;
import com.quatevex.libszyadview.ad.bean.AdBean;

import java.util.ArrayList;

public interface FragmentChangeHeaderInfo {
    void changeHeaderBanner(ArrayList<Object> arrayList);

    void changeModules(ArrayList<ModuleInfo> arrayList);

    void changeNewNum(String str);

    void changeOperatingPosition(AdBean adBean);

    void onLoadMore();

    void refreshComplete();
}
