/*
 * Maps recommend type codes to the delegate that renders them, and to compact view-type indexes,
 * for the detail recommend list. createItemView switches on the raw type code, including the
 * negative codes, and builds a fresh delegate with its no-arg constructor on every call.
 * getItemViewType folds the same codes into indexes 0 to 10. Any code without its own case, such
 * as 11 in getItemViewType or 13 in createItemView, takes the default branch.
 */
package com.bridarex.parenting.adapter.viewtype;

import com.bridarex.parenting.adapter.viewholder.ArticleImgs;
import com.bridarex.parenting.adapter.viewholder.ArticleImgtext;
import com.bridarex.parenting.adapter.viewholder.BaseItemDelegate;
import com.bridarex.parenting.adapter.viewholder.EditorsRecommend;
import com.bridarex.parenting.adapter.viewholder.EncyclopediaImgs;
import com.bridarex.parenting.adapter.viewholder.EncyclopediaImgtext;
import com.bridarex.parenting.adapter.viewholder.RecommendAds;
import com.bridarex.parenting.adapter.viewholder.RecommendCourse;
import com.bridarex.parenting.adapter.viewholder.RecommendItemGrid;
import com.bridarex.parenting.adapter.viewholder.RecommendItemNormal;
import com.bridarex.parenting.adapter.viewholder.RecommendLive;
import com.bridarex.parenting.adapter.viewholder.RecommendMineQa;
import com.bridarex.parenting.adapter.viewholder.RecommendQa;
import com.bridarex.parenting.adapter.viewholder.RecommendQuestions;
import com.bridarex.parenting.adapter.viewholder.RecommendVideo;
import com.bridarex.parenting.adapter.viewholder.WeeklyItemNormal;

public class TypeFactoryForDetailRecommend implements TypeFactory<BaseItemDelegate> {
    @Override
    public int getViewTypeCount() {
        // Number of view types this factory reports; every index from getItemViewType, 0 to 10,
        // stays below it.
        return 15;
    }

    @Override
    public BaseItemDelegate createItemView(final int viewType) {
        BaseItemDelegate itemView;
        // The keys are raw type codes as carried by the data. For example, -4 yields
        // RecommendItemNormal and 12 yields ArticleImgs.
        switch (viewType) {
            case -3:    //书单 组合方式
                itemView = new RecommendItemGrid();
                break;
            case -4:    //单篇 纯文样式 左文右图
                itemView = new RecommendItemNormal();
                break;
            case -5:    //育儿帮助中心
                itemView = new WeeklyItemNormal();
                break;
            case 2://文章 纯文样式
                itemView = new EncyclopediaImgtext();
                break;
            case 3://文章 带图样式
                itemView = new EncyclopediaImgs();
                break;
            case 4://视频 带图样式
                itemView = new RecommendVideo();
                break;
            case 5://编辑推荐 单图样式
                itemView = new EditorsRecommend();
                break;
            case 6://问题 单图样式
                itemView = new RecommendQa();
                break;
            case 7: //广告
                itemView = new RecommendAds();
                break;
            case 8://课程
                itemView = new RecommendCourse();
                break;
            case 9://直播
                itemView = new RecommendLive();
                break;
            case 10://单篇试卷(调查)
                itemView = new RecommendQuestions();
                break;
            case 11://单篇—纯文 接口返回的实际条目
                itemView = new ArticleImgtext();
                break;
            case 12://单篇—带图 接口返回的实际条目
                itemView = new ArticleImgs();
                break;
            case 14:  //我的提问
                itemView = new RecommendMineQa();
                break;
            // Codes without a case, such as 0, 1, 13 or -1, get the same plain-text delegate as
            // code 2, so they still render.
            default:
                itemView = new EncyclopediaImgtext();
                break;
        }
        return itemView;
    }

    /**
     * Returns a compact index for a raw type code. For example, type 14 gives 10, the highest
     * index, and type -3 gives 7.
     */
    public int getItemViewType(int type) {
        int viewType;
        switch (type) {
            case 6: //问题 单图样式
                viewType = 2;
                break;
            case 7: //广告
                viewType = 3;
                break;
            case 8: //课程
                viewType = 4;
                break;
            case 9://直播
                viewType = 5;
                break;
            case 10://单篇试卷(调查)
                viewType = 6;
                break;
            // Both codes share index 1, so either one gives the same view type.
            case 3://文章 带图样式
            case 12://单篇—带图 接口返回的实际条目
                viewType = 1;
                break;
            case -3://书单 组合方式
                viewType = 7;
                break;
            case -4://单篇 纯文样式 左文右图
                viewType = 8;
                break;
            case -5://育儿帮助中心
                viewType = 9;
                break;
            case 14://我的提问
                viewType = 10;
                break;
            // Codes 2, 4, 5, 11 and any unknown value all share index 0.
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }
}
