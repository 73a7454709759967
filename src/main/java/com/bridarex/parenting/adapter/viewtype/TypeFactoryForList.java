/*
 * Maps raw recommend type codes to freshly built item delegates for the list screen. It uses the
 * same code-to-delegate table as the detail factory but has no getItemViewType mapping. Each
 * createItemView call constructs a new delegate with its no-arg constructor, so the fields of the
 * returned delegate hold their defaults until the caller sets them.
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

public class TypeFactoryForList implements TypeFactory<BaseItemDelegate> {
    @Override
    public int getViewTypeCount() {
        // Reports the same 15 view types as the detail factory.
        return 15;
    }

    @Override
    public BaseItemDelegate createItemView(final int viewType) {
        BaseItemDelegate itemView;
        // Negative and positive codes are matched in one switch. Codes without a case, such as 0,
        // 1, 13, -1 or anything above 14, reach the default.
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
            // Falls back to the plain-text encyclopedia delegate, so an unknown code still renders
            // instead of throwing.
            default:
                itemView = new EncyclopediaImgtext();
                break;
        }
        return itemView;
    }
}
