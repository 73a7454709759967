/*
 * Turns raw article feed beans into list rows and sends article-related events. fillData runs each
 * bean through dealData, which sets whether the 'more' option applies for the current user, stamps
 * the data source value and picks a cell type from the item type string. Beans whose type matches
 * no branch come back null and are left out. goToDetailPage hands a bean's link to the jump rules,
 * and the three send methods post bundles to the application's message handler.
 */
package com.bridarex.raisingchild.utils;

import android.os.Bundle;

import com.bridarex.base.SBApplication;
import com.bridarex.modelex.Link;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.JumpRulePro;
import com.calvorix.base.XActivity;
import com.calvorix.log.JLog;
import com.calvorix.message.HandlerMessage;
import com.calvorix.message.MessageUtil;
import com.calvorix.util.AppUtil;

import java.util.ArrayList;

public class ArticleUtils {
    /**
     * Returns a new list, which is empty when feedInfos is null. The beans in it are the same
     * instances, changed in place by dealData. The user id is read once and shared by every item.
     */
    public static ArrayList<ParentingArticleBean> fillData(
            ArrayList<ParentingArticleBean> feedInfos, int dataRes) {
        ArrayList<ParentingArticleBean> tempListBean = new ArrayList<>();
        if(feedInfos!=null){
            String userId = SBApplication.getUserManager().getUserInfo()
                    .getUserid();
            for (ParentingArticleBean feedInfo : feedInfos) {
                ParentingArticleBean articleBean = dealData(feedInfo, dataRes, userId);
                if(articleBean != null){
                    tempListBean.add(articleBean);
                }
            }
        }
        return tempListBean;
    }
    public static ParentingArticleBean dealData(ParentingArticleBean feedInfo, int dataRes, String userId ){
        try{
            // showMore is true when isUserFollow is "1" in any case, or when the bean's uid equals
            // the current user id ignoring case. A failure here is only logged, and dataRes is
            // then left unset.
            feedInfo.setShowMore("1".equalsIgnoreCase(feedInfo.getIsUserFollow()) || (feedInfo.getUid()!=null && feedInfo.getUid().equalsIgnoreCase(userId)));
            feedInfo.setDataRes(dataRes);
        }catch (Exception e){
            JLog.e(e);
        }
        // Item types "208", "310" and "311" get cell types 1, 6 and 7 only when their ad list is
        // non-empty. With no ads they match no later branch, so the bean is dropped.
        if("208".equals(feedInfo.getItemType()) && feedInfo.getAdList() != null && !feedInfo.getAdList().isEmpty()){
            feedInfo.setCellType(1);
        }else if("310".equals(feedInfo.getItemType()) && feedInfo.getAdList() != null && !feedInfo.getAdList().isEmpty()){
            feedInfo.setCellType(6);
        }else if("311".equals(feedInfo.getItemType()) && feedInfo.getAdList() != null && !feedInfo.getAdList().isEmpty()){
            feedInfo.setCellType(7);
        }else if("210".equals(feedInfo.getItemType())){
            // A "210" item with more than two images gets -1, otherwise 0. For example, three
            // images give -1, while two images, or no content or image set, give 0.
            if(feedInfo.getContent() != null && feedInfo.getContent().getImages() != null && feedInfo.getContent().getImages().getItems().size() > 2){
                feedInfo.setCellType(-1);
            }else{
                feedInfo.setCellType(0);
            }
        }else if("305".equals(feedInfo.getItemType())){
            feedInfo.setCellType(3);
        }else if("306".equals(feedInfo.getItemType())){
            feedInfo.setCellType(3);
        }else if("308".equals(feedInfo.getItemType())){
            feedInfo.setCellType(2);
        }else if("201".equals(feedInfo.getItemType())){
            feedInfo.setCellType(4);
        }else if("309".equals(feedInfo.getItemType())){
            feedInfo.setCellType(5);
        }else{
            // Any other item type, including a null one, returns null so that fillData skips the
            // bean.
            feedInfo = null;
        }
        return  feedInfo;
    }


    /**
     * 跳转文章或者专题详情
     *
     * @param mActivity mActivity
     * @param articleBean articleBean
     */
    public static void goToDetailPage(final XActivity mActivity,ParentingArticleBean articleBean ){
        // The repeat-click check runs first, so a quick second tap is ignored even before the bean
        // is checked.
        if (AppUtil.doubleClick()){
            return;
        }
        if(articleBean == null){
            return;
        }
        Link link = articleBean.getLink();
        JumpRulePro.goToAction(link, mActivity,-1);
    }

    /**
     * 推荐用户发生变化brocast
     *
     * @param objId
     * @param isUserFollow
     */
    public static void sendFollowUserBrocast(String objId,String isUserFollow){
        Bundle b = new Bundle();
        b.putString("isUserFollow", isUserFollow);
        b.putString("objId", objId);
        // The command string and the bundle keys make up the whole message posted to the
        // application-wide handler. The other two send methods follow the same pattern with only
        // objId.
        HandlerMessage commandMessage = new HandlerMessage("update_follow_user_status", null, b);
        MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), commandMessage);
    }

    /**
     * 精选变化brocast
     *
     * @param objId
     */
    public static void sendPushExcellentBrocast(String objId){
        Bundle b = new Bundle();
        b.putString("objId", objId);
        HandlerMessage commandMessage = new HandlerMessage("change_pushexcellent_status", null, b);
        MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), commandMessage);
    }
    /**
     * 文章删除brocast
     *
     * @param objId
     */
    public static void sendDeleteArticleBrocast(String objId){
        Bundle b = new Bundle();
        b.putString("objId", objId);
        HandlerMessage commandMessage = new HandlerMessage("delete_article_info", null, b);
        MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), commandMessage);
    }
}
