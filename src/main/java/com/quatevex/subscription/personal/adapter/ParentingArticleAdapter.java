/*
 * Adapts a list of parenting article beans to a RecyclerView. Each row's view type is the bean's
 * cell type. A factory turns that type into a BaseParentingItemView, which supplies the layout and
 * binds data, and the ViewHolder keeps it with the inflated view. On the first bind of each bean,
 * an exposure statistics event chosen by eventPos and cell type is sent, and the bean is marked so
 * rebinding doesn't send it again. The adapter holds the caller's list object instead of a copy,
 * and every mutator refreshes the whole list with notifyDataSetChanged.
 */
package com.quatevex.subscription.personal.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.core.base.BasePresenter;
import com.quatevex.subscription.personal.adapter.viewholder.BaseParentingItemView;
import com.quatevex.subscription.personal.adapter.viewholder.ParentingActicleClick;
import com.quatevex.subscription.personal.adapter.viewtype.TypeFactoryForParentingArticle;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.quatevex.subscription.utils.statistics.StatisticsEvent;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * K must be a presenter that also handles article clicks. V is the host, a Fragment or an
 * Activity, as the constructor requires.
 */
public class ParentingArticleAdapter<K extends BasePresenter & ParentingActicleClick,V> extends RecyclerView.Adapter<ParentingArticleAdapter.ViewHolder> {

    private ArrayList<ParentingArticleBean> dataList;
    private final LayoutInflater mInflater;
    private final K mPresenter;
    private final V mContext;
    /**
     * With the default -1, submitEventInfo matches none of its branches, so no exposure events are
     * sent, though beans are still marked as exposed.
     */
    private int eventPos = -1;

    private final TypeFactoryForParentingArticle mTypeFactory;

    /**
     *
     * @param mContext
     * @param mPresenter
     * @param eventPos 事件位置，用于上报埋点不同事件 0文章主页 1精华主页  2用户主页
     */
    public ParentingArticleAdapter(V mContext, K mPresenter, int eventPos) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.eventPos = eventPos;
        // Any V that is neither a Fragment nor an Activity fails the Activity cast with a
        // ClassCastException.
        if( mContext instanceof  Fragment) {
            mInflater = LayoutInflater.from(((Fragment) mContext).getContext());
        } else {
            mInflater = LayoutInflater.from((Activity)mContext);
        }
        mTypeFactory =new TypeFactoryForParentingArticle();
    }
    public ParentingArticleAdapter(V mContext, K mPresenter) {
        this(mContext,mPresenter,-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh item view object is made for each holder and gets eventPos before its layout
        // resource is inflated.
        BaseParentingItemView baseParentingItemView = mTypeFactory.createItemView(viewType);
        baseParentingItemView.setEventPos(eventPos);
        View view = mInflater.inflate(baseParentingItemView.getViewRes(), parent, false);
        return new ViewHolder(view, baseParentingItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last-item flag is computed at bind time. Every change goes through
        // notifyDataSetChanged, so rows are rebound and the flag follows the current list end.
        holder.itemView.setLastItem(position == getItemCount() - 1);      //是否是最后一个元素
        holder.itemView.setPresenter(mPresenter);
        holder.itemView.setContext(mContext);
        // Views are looked up again on every bind, before the data is bound.
        holder.itemView.onFindView(holder.mView);
        ParentingArticleBean bean = dataList.get(position);
        holder.itemView.onBindData(position,holder.mView,bean);
        // The exposure flag lives on the bean, so each bean object is reported at most once
        // however often it is rebound.
        if (bean != null && !bean.isExposure()) {
            submitEventInfo(bean);
            bean.setExposure(true);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean maps to view type 0.
        ParentingArticleBean bean = dataList.get(position);
        return bean == null ? 0 : bean.getCellType();
    }

    public void removeData(int position) {
        if (dataList != null) {
            // remove(int) throws IndexOutOfBoundsException for a position outside the list,
            // because there is no range check here.
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeData(ParentingArticleBean bean) {
        if (dataList != null && bean != null) {
            // remove(Object) drops only the first element that is equal to bean.
            dataList.remove(bean);
            notifyDataSetChanged();
        }
    }



    public void setDataList(ArrayList<ParentingArticleBean> dataList) {
        if (this.dataList != null) {
            // The previously held list object is emptied before the new one takes its place, so
            // any outside reference to it, such as one from getAllDatas, is emptied too.
            this.dataList.clear();
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(ArrayList<ParentingArticleBean> dataList) {
        if (this.dataList != null) {
            // When no list is held yet, the caller's list object itself becomes the adapter's
            // list.
            this.dataList.addAll(dataList);
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void changeDataInList(int position, ParentingArticleBean bean){
        // Positions at or past the end are ignored without any change.
        if(dataList != null && position < dataList.size()){
            dataList.set(position,bean);
            notifyDataSetChanged();
        }
    }

    public ParentingArticleBean getData(int position) {
        return (dataList != null && (position < dataList.size())) ? dataList.get(position) : null;
    }

    /**
     * This returns the live list, so changes made to it show only after the next notify.
     */
    public ArrayList<ParentingArticleBean> getAllDatas(){
        return dataList;
    }

    public void clearData(){
        if(dataList != null){
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 改变点赞数
     * @param state 0 减 1 加
     * @param bean
     */
    public void changeZanNum(int state,ParentingArticleBean bean) {
        if (bean != null) {
            String numStr = bean.getLikeNum();
            int num = Integer.parseInt(TextUtils.isEmpty(numStr) ? "0" : numStr);
            if (state == 1) {
                num += 1;
            }else {
                num = num-1;
                if (num < 0) {
                    num = 0;
                }
            }
            bean.setLikeNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }

    /**
     * 改变评论数
     * @param state 0 减 1 加
     * @param bean
     */
    public void changeCommentNum(int state,ParentingArticleBean bean) {
        if (bean != null) {
            String numStr = bean.getCommentNum();
            int num = Integer.parseInt(TextUtils.isEmpty(numStr) ? "0" : numStr);
            if (state == 1) {
                num += 1;
            }else {
                num = num-1;
                if (num < 0) {
                    num = 0;
                }
            }
            bean.setCommentNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }

    /**
     * Pairs the inflated view with the item view object that binds it, so each holder keeps its
     * own binder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        BaseParentingItemView itemView;
        public ViewHolder(View view, BaseParentingItemView itemView) {
            super(view);
            mView = view;
            this.itemView = itemView;
        }
    }

    /**
     * On the home page (eventPos 0), cell types -1 or 0, 1 and 3 map to three different home
     * exposure events. For eventPos 1 and 2, only cell types -1 and 0 are reported. Any other
     * combination sends nothing.
     */
    private void submitEventInfo(ParentingArticleBean bean) {
        if (bean != null) {
            int cellType = bean.getCellType();
            if(eventPos == 0) {
                if (-1 == cellType || 0 == cellType) {
                    // 文本头布局即home item0      home页  文章
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.HOME_TEXT_ARTICLE_EXPOSURE, bean.getObjId());
                } else if (1 == cellType) {
                    // 封面头布局即home item0  home 专题  文章
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.HOME_COVER_ARTICLE_EXPOSURE, bean.getObjId());
                } else if (3 == cellType) {
                    // 热点跟随布局即home item0  home 热点话题  文章
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.HOME_HOT_ARTICLE_EXPOSURE, bean.getObjId());
                }
            }else if(eventPos==1){
                if (-1 == cellType || 0 == cellType) {
                    // 文本头布局即精华item0     精华页  文章
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.ESSENCE_ARTICLE_EXPOSURE, bean.getObjId());
                }
            }else if(eventPos==2){
                if (-1 == cellType || 0 == cellType) {
                    // 文本头布局即精华item0     个人主页  文章
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.USER_HOME_ARTICLE_EXPOSURE, bean.getObjId());
                }
            }

        }
    }

}
