/*
 * Callbacks a row uses to report clicks: one takes a title, an event position and arbitrary data,
 * and the other takes the clicked view, position, article and touch coordinates.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;

import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;

public interface ParentingActicleClick {

    void clickItemView(String title, int eventPos, Object data);
    void clickItemData(View v, int pos, ParentingArticleBean bean, CoordinateBean clickCoordinate);

}
