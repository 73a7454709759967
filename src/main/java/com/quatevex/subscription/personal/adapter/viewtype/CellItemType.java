package com.quatevex.subscription.personal.adapter.viewtype;

/**
 * Values for ParentingArticleBean cellType. Only TYPE_DEFAULT is negative.
 */
public interface CellItemType {
    int TYPE_DEFAULT = -1;//默认
    int TYPE_ONE_NULL_IMG = 0;//一张图片跟文字
    int TYPE_ONLY_IMG = 1;//文章图片
    int TYPE_EXPERTS = 2;//达人推荐
    int TYPE_VIDEO = 3;//视频
    int TYPE_POST = 4;//包含文章,动态隐藏域
}
