/*
 * Contract for a community item holder: binds an item of type T at a location, handles detach,
 * wires clicks on a holder, and sets tags, visible range and address, each returning a boolean.
 */
package com.bridarex.parent.inter;

import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.holder.BaseCommunityHolder;

import java.util.List;

public interface BaseHolderFactory<T> {
    void updateView(T t,int location);
    void onViewDetach();
    int getViewStubWidth();
    void showSharePop();
    void initClickListener(BaseCommunityHolder viewHolder);
    boolean setTags(List<ContentTagsBean> tags);
    boolean setVisibleRange(int visibleRange);
    boolean setAddress(String address);
}
