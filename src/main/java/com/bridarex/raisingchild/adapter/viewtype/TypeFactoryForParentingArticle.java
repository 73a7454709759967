/*
 * Turns an integer view type into a fresh item view, so every call returns a new instance. Types 0
 * to 7 each map to their own row class. Any other value falls to the default branch and yields the
 * three-image article row. getViewTypeCount reports how many distinct types the adapter can
 * expect.
 */
package com.bridarex.raisingchild.adapter.viewtype;

import com.bridarex.raisingchild.adapter.viewholder.BaseParentingItemView;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleAds;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleAdsOneOrNullImg;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleAdsThirdImgs;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleExperts;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleOneOrNullImg;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleThirdImgs;
import com.bridarex.raisingchild.adapter.viewholder.ParentingArticleVideo;
import com.bridarex.raisingchild.adapter.viewholder.ParentingImageText;
import com.bridarex.raisingchild.adapter.viewholder.ParentingLife;

/**
 * 用于处理育儿加载品类的工厂类
 */

public class TypeFactoryForParentingArticle implements TypeFactory<BaseParentingItemView>{

    @Override
    public BaseParentingItemView createItemView(int type) {
        // The default branch makes sure this is always replaced, so the method never returns null.
        BaseParentingItemView itemView  = null;
        switch (type){
            case 0:
                itemView = new ParentingArticleOneOrNullImg();
                break;
            case 1:
                itemView = new ParentingArticleAds();
                break;
            case 2:
                itemView = new ParentingArticleExperts();
                break;
            case 3:
                itemView = new ParentingArticleVideo();
                break;
            case 4:
                itemView = new ParentingImageText();
                break;
            case 5:
                itemView = new ParentingLife();
                break;
            case 6:
                itemView = new ParentingArticleAdsOneOrNullImg();
                break;
            case 7:
                itemView = new ParentingArticleAdsThirdImgs();
                break;
            // Catches 8 and also any unexpected value, including negatives or numbers above 8. For
            // example, type 12 yields the same three-image row as type 8.
            default:
                itemView = new ParentingArticleThirdImgs();
                break;
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Nine means the eight explicit cases plus the default branch. Adding a new case without
        // raising this count would make the count fall short of the types the factory can produce.
        return 9;
    }

}
