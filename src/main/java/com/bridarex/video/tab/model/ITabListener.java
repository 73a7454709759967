/*
 * Groups the contracts of the tab feature's model-view layering. INetWork is a network layer whose
 * calls report through HttpTaskHandler. The ranking and interaction-feed models hand their results
 * to MainThreadValueCallback, and the view interfaces describe the screens those results are shown
 * on. InteractModel, FamilyModel and SchoolModel implement the model interfaces. InteractModel
 * stores a TabRequestApi in a field typed INetWork.
 */
package com.bridarex.video.tab.model;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.video.tab.adapter.TabInteractAdapter;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;

/**
 * The outer interface declares no methods of its own. It only namespaces the nested interfaces, so
 * implementers refer to them as ITabListener.IFamilyModel and so on.
 */
public interface ITabListener {

    /**
     * 网络数据接口
     */
    interface INetWork{
        /**
         * 获取家庭榜数据
         */
        void getFamilyList(HttpTaskHandler httpTask);

        /**
         * 获取网校榜数据
         */
        void getSchoolList(HttpTaskHandler httpTask);

        /**
         * 获取用户在平台可用的视频标签
         */
        void getVideoUserTags(HttpTaskHandler httpTaskHandler);

        /**
         * 拉取互动数据
         * @param smallId 起始节点id
         * @param httpTask 返回数据
         */
        void getInteractData(long smallId, int type, HttpTaskHandler httpTask);

        /**
         * 获取爱心排行
         * @param httpTask 返回数据
         */
        void getBabyRanking(String schoolId, String classId, HttpTaskHandler httpTask);

        /**
         * 获取升级排行
         * @param httpTask 返回数据
         */
        void getRiseRanking(int type,int subType, HttpTaskHandler httpTask);

        /**
         * 爱心交互主页
         * @param httpTaskHandler 返回数据
         */
        void getHeartInfo(HttpTaskHandler httpTaskHandler);

        /**
         * 立即关注
         * @param httpTaskHandler 返回数据
         */
        void addAttention(HttpTaskHandler httpTaskHandler);

        /**
         * SchoolModel passes its school id as shareId. Its handler deserializes the response's
         * "body" object into an InviteFamilyBean.
         */
        void getInviteFamilyShareId(String shareId,HttpTaskHandler httpTaskHandler);
    }

    /**
     * 获取网校排行榜数据
     */
    interface ISchoolModel{
        /**
         * SchoolModel fills this from the "schoolrank" array nested inside the response's "body"
         * object.
         */
        void getSchoolList(MainThreadValueCallback<ArrayList<SchoolRankBean>> callback);
        /**
         * The result is a single InviteFamilyBean. SchoolModel reports a non-success response
         * through dispatchError with code 0 and the server message.
         */
        void getInviteInfo(String schoolId,MainThreadValueCallback<InviteFamilyBean> callback);
    }

    /**
     * 获取家庭排行榜数据
     */
    interface IFamilyModel{
        /**
         * FamilyModel fills this from the top-level "body" array of the response, unlike the
         * nested path the school list uses.
         */
        void getFamilyList(MainThreadValueCallback<ArrayList<FamilyRankBean>> callback);
    }

    /**
     * 互动中心数据，包括拉取数据、剥离数据
     */
    interface IInteractModel{
        /**
         * 是否是最顶部，请求顶部数据时，如果直到顶部，则不再继续
         * @return 是否需要继续往顶部回溯
         */
        boolean hasMoreTop();

        /**
         * 跟新是否已到顶部的flag
         */
        void setHasMoreTop(boolean has);

        /**
         * 记录节点id
         * @param list 记录时基本数据
         * @param fromTop 基本数据是顶部加载的数据，以最后一条为顶部节点
         * @param forceTop 强制以第一条为顶部节点
         * @param reload 直接以最后一条为顶部节点
         */
        void recordId(ArrayList<RichMessage> list, boolean fromTop, boolean forceTop, boolean reload);

        /**
         * 删除尾部数据
         * @param t 删除该位置及之后的数据
         */
        void removeTailData(int t);

        /**
         * 将最新的推送加入存储，等待恢复页面时刷新
         */
        void addPushData(ArrayList<RichMessage> list);

        /**
         * 获取未刷新的推送数据
         */
        ArrayList<RichMessage> getPushData();

        /**
         * 加载本地缓存数据
         * @param callback 加载完成结果
         */
        void loadCacheInteract(MainThreadValueCallback<ArrayList<RichMessage>> callback);

        /**
         * 加载顶部数据
         * @param callback 加载结果
         */
        void loadTopInteract(MainThreadValueCallback<MessageListBean> callback);

        /**
         * 加载底部数据
         * @param callback 加载结果
         */
        void loadBottomInteract(MainThreadValueCallback<MessageListBean> callback);

        /**
         * 追加顶部数据
         */
        void pushTopData(ArrayList<RichMessage> data);

        /**
         * 加载底部的新增数据
         */
        void pushBottomData(RichMessage item);

        /**
         * 清空数据
         */
        void clearData();
    }

    /**
     * showList takes the same ArrayList<SchoolRankBean> that ISchoolModel.getSchoolList delivers.
     * showInviteInfo takes the InviteFamilyBean that getInviteInfo delivers.
     */
    interface ISchoolView{
        void setLoadingRefresh(boolean refresh);
        void showList(ArrayList<SchoolRankBean> list);
        Activity getSchoolActivity();
        void showInviteInfo(InviteFamilyBean item);
        void showInviteLoading();
        void dismissInviteLoading();
    }

    /**
     * showList takes the list type that IFamilyModel.getFamilyList delivers. showGotoBuy and
     * showRecharge each receive a rightType string.
     */
    interface IFamilyView{
        void setLoadingRefresh(boolean refresh);
        void showList(ArrayList<FamilyRankBean> list);
        void showGotoBuy(String rightType);
        void showRecharge(String rightType);
        Activity getFamilyActivity();
        void showNoRightDialog();
    }

    /**
     * 互动中心view
     */
    interface IInteractView{
        void scrollTo(int to);
        void scrollToBottom();
        /**
         * Exposes the RecyclerView scroll-listener hook, so the code driving the feed can react to
         * scrolling without holding the RecyclerView itself.
         */
        void addOnScrollListener(RecyclerView.OnScrollListener listener);
        Activity getActivity();

        /**
         * The adapter reads its rows from an IAdapterData source. InteractModel is one such
         * source, through getItem and getItemCount.
         */
        void setAdapter(TabInteractAdapter adapter);

        /**
         * Positions are plain int indices. InteractModel serves the adapter by index into topData,
         * the same list that removeTailData truncates by index.
         */
        int getFirstVisiblePosition();
        int getLastVisiblePosition();
        void scrollDown();
    }
}
