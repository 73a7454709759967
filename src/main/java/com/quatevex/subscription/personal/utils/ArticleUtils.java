/*
 * Turns raw feed items into list rows and relays article events. fillData runs each item through
 * dealData, which marks whether the item shows extra options, stamps its data source and picks a
 * cell type from the item type code, dropping codes it does not know. goToDetailPage opens an
 * item's link. The three send methods each pack an object id, plus the new status for follow
 * changes, into a Bundle posted as a named command to the shared handler from ParentSchoolUtils,
 * so receivers must read the same keys.
 */
package com.quatevex.subscription.personal.utils;

import android.os.Bundle;

import com.calvorix.base.XActivity;
import com.calvorix.log.JLog;
import com.calvorix.message.HandlerMessage;
import com.calvorix.message.MessageUtil;
import com.calvorix.util.AppUtil;
import com.quatevex.common.bean.Link;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.SchoolJumpRulePro;

import java.util.ArrayList;

/**
 * 数据处理公共类
 */
public class ArticleUtils {
    /**
     * Null input gives an empty list, never null; the list is new, but its elements are the same
     * objects, changed in place by dealData.
     */
    public static ArrayList<ParentingArticleBean> fillData(ArrayList<ParentingArticleBean> feedInfos, int dataRes){
        ArrayList<ParentingArticleBean> tempListBean = new ArrayList<>();
        if (feedInfos != null) {
            // The current user id is read once per call and shared by every item's ownership
            // check.
            String userId =  ParentSchoolUtils.getUserManager().getUserInfo().getUserid();

            for (ParentingArticleBean feedInfo : feedInfos) {
                //根据类型替换不同view
                ParentingArticleBean articleBean = dealData(feedInfo,dataRes,userId);
                // Items with an unknown type code come back as null and are left out, so the
                // result can be shorter than the input.
                if (articleBean != null) {
                    tempListBean.add(articleBean);
                }
            }
        }
        return tempListBean;
    }

    /**
     * @param feedInfo
     *          item数据对象
     * @param dataRes
     *          数据来源
     * @param userId
     *          当前登陆人的id
     * @return 设置好显示类型的数据对象，类型未知时返回null
     */
    public static ParentingArticleBean dealData(ParentingArticleBean feedInfo,int dataRes,String userId) {

        // A failure here is only logged, so the item is still classified below even if a field was
        // left unset.
        try {
            // Both checks ignore case: "1" as the follow flag, or a uid equal to userId, turns the
            // option on; a null uid counts as not the current user's.
            feedInfo.setShowMore("1".equalsIgnoreCase(feedInfo.getIsUserFollow()) || (feedInfo.getUid() != null && feedInfo.getUid().equalsIgnoreCase(userId)));//已关注的用户或当前用户发表的
            feedInfo.setDataRes(dataRes);
        } catch (Exception e) {
            JLog.e(e);
        }

        if ("208".equals(feedInfo.getItemType())) {
            //无图模式(banner)
            feedInfo.setCellType(1);
        } else if ("210".equals(feedInfo.getItemType())) {//文章类型判断是否多图
            // Only more than two images selects the multi-image cell: type 210 with 3 images gives
            // -1, while 2 images or no image data gives 0.
            if(feedInfo.getContent() != null && feedInfo.getContent().getImages() != null && feedInfo.getContent().getImages().getItems().size()>2){
                //多图模式
                feedInfo.setCellType(-1);
            }else{
                //单图模式
                feedInfo.setCellType(0);
            }
        } else if ("305".equals(feedInfo.getItemType())) {//视频
            //视频模式
            feedInfo.setCellType(3);
        } else if ("306".equals(feedInfo.getItemType())) {//有图视频
            //视频模式
            feedInfo.setCellType(3);
        } else if ("308".equals(feedInfo.getItemType())) {//无图视频
            //无图模式(无图的视频)
            feedInfo.setCellType(2);
        } else if ("201".equals(feedInfo.getItemType())) {
            feedInfo.setCellType(4);
        } else {
            // Any other code, including a null type, ends here.
            return null;
        }
        return feedInfo;
    }

    /**
     * 按文章链接跳转到详情页
     * @param mActivity
     * @param articleBean
     */
    public static void goToDetailPage(XActivity mActivity, ParentingArticleBean articleBean){
        // When doubleClick() reports a repeated tap, the call returns before any navigation.
        if(AppUtil.doubleClick()){
            return;
        }

        if(articleBean != null){
            Link link = articleBean.getLink();
            // The bean's link is passed to goToAction as it is, together with -1.
            SchoolJumpRulePro.goToAction(link, mActivity, -1);
        }

    }

    /**
     * 修改关注状态
     * @param objId
     * @param isUserFollow
     */
    public static void sendFollowUserBrocast(String objId, String isUserFollow) {
        Bundle bundle = new Bundle();
        bundle.putString("isUserFollow", isUserFollow);
        bundle.putString("objId", objId);

        // The receiver matches on this command string and reads isUserFollow and objId from the
        // bundle.
        HandlerMessage commandMessage = new HandlerMessage("update_follow_user_status", null, bundle);
        MessageUtil.sendMessage(ParentSchoolUtils.getMessageHandler(), commandMessage);
    }

    /**
     * 被推荐的修改状态
     * @param objId
     */
    public static void sendPushExcellentBrocast(String objId){
        Bundle bundle = new Bundle();
        bundle.putString("objId", objId);

        HandlerMessage commandMessage = new HandlerMessage("change_pushexcellent_status", null, bundle);
        MessageUtil.sendMessage(ParentSchoolUtils.getMessageHandler(), commandMessage);
    }

    /**
     * 文章删除
     * @param objId
     */
    public static void sendDeleteArticleBrocast(String objId){
        Bundle bundle = new Bundle();
        bundle.putString("objId", objId);

        HandlerMessage commandMessage = new HandlerMessage("delete_article_info", null, bundle);
        MessageUtil.sendMessage(ParentSchoolUtils.getMessageHandler(), commandMessage);
    }

}
