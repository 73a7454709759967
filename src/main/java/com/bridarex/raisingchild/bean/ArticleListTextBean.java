/*
 * Article list bean variant whose getViewType reports CellItemType.TYPE_ONLY_IMG.
 */
package com.bridarex.raisingchild.bean;

import com.bridarex.raisingchild.adapter.viewtype.CellItemType;

public class ArticleListTextBean extends ArticleListBean {

    @Override
    public int getViewType() {
        return CellItemType.TYPE_ONLY_IMG;
    }
}
