/*
 * Maps an adapter view type number to the item view that renders one parenting article. Type 0
 * gets the one-or-no-image layout, and every other value gets the three-image layout.
 */
package com.quatevex.subscription.personal.adapter.viewtype;

import com.quatevex.subscription.personal.adapter.viewholder.BaseParentingItemView;
import com.quatevex.subscription.personal.adapter.viewholder.ParentingArticleOneOrNullImg;
import com.quatevex.subscription.personal.adapter.viewholder.ParentingArticleThirdImgs;

/**
 * 育儿文章item布局工厂类
 */
public class TypeFactoryForParentingArticle implements TypeFactory<BaseParentingItemView> {

    @Override
    public int getViewTypeCount() {
        // Six types are declared. createItemView gives type 0 its own view, and types 1 to 5 (or
        // any other value, including negatives) get the three-image view.
        return 6;
    }

    @Override
    public BaseParentingItemView createItemView(int typeValue) {
        BaseParentingItemView itemView;
        switch (typeValue) {
            case 0:
                itemView = new ParentingArticleOneOrNullImg<>();
                break;
            default:
                itemView = new ParentingArticleThirdImgs<>();
                break;
        }
        return itemView;
    }
}
