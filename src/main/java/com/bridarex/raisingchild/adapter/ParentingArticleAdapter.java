/*
 * Feeds a RecyclerView with ParentingArticleBean rows whose layout and binding are handed off by
 * cell type. getItemViewType reads each bean's cell type, TypeFactoryForParentingArticle turns
 * that type into a BaseParentingItemView, and the holder keeps that item view for later binds. The
 * first bind of each bean sends one exposure statistic, chosen by eventPos and cell type, and then
 * marks the bean so it is not sent again. The data list is held by reference, and every editing
 * method ends with notifyDataSetChanged.
 */
package com.bridarex.raisingchild.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.raisingchild.adapter.viewholder.BaseParentingItemView;
import com.bridarex.raisingchild.adapter.viewholder.ParentingActicleClick;
import com.bridarex.raisingchild.adapter.viewtype.TypeFactoryForParentingArticle;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.utils.statistics.StatisticsPro;

import java.util.ArrayList;

/**
 * V must be a Fragment or an Activity, because any other context type fails the cast in the
 * constructor.
 */
public class ParentingArticleAdapter<K extends ParentingActicleClick, V>
        extends RecyclerView.Adapter<ParentingArticleAdapter<K, V>.ViewHolder> {

    private final LayoutInflater mInflater;
    private final TypeFactoryForParentingArticle mTypeFactory;
    private final V mContext;
    private final K listener;
    private ArrayList<ParentingArticleBean> dataList;
    /**
     * Only the values 0, 1 and 2 lead to an exposure report; the default of -1 reports nothing.
     */
    private int eventPos = -1;//每个item 埋点需要的

    public ParentingArticleAdapter(V context, K listener, int eventPos) {
        super();
        mContext = context;
        this.listener = listener;
        this.eventPos = eventPos;
        if (context instanceof Fragment) {
            mInflater = LayoutInflater.from(((Fragment) context).getContext());
        } else {
            mInflater = LayoutInflater.from((Activity) context);
        }
        mTypeFactory = new TypeFactoryForParentingArticle();
    }

    public ParentingArticleAdapter(V context, K listener) {
        this(context, listener, -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseParentingItemView itemView = mTypeFactory.createItemView(viewType);
        // Each created item view gets the adapter's eventPos and names the layout resource that is
        // inflated for it.
        itemView.setEventPos(eventPos);
        View view = mInflater.inflate(itemView.getViewRes(), parent, false);
        return new ViewHolder(view, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The last-row flag, listener, context and found views all reach the item view before
        // onBindData runs. holder.itemView here is the holder's own BaseParentingItemView field,
        // which hides RecyclerView.ViewHolder's itemView field of the same name.
        holder.itemView.setLastItem(position == getItemCount() - 1);
        holder.itemView.setPresenter(listener);
        holder.itemView.setContext(mContext);
        holder.itemView.onFindView(holder.mView);
        ParentingArticleBean item = dataList.get(position);
        holder.itemView.onBindData(position, holder.mView, item);
        //设置曝光统计
        if (null != item && !item.isExposure()) {
            // The flag is stored on the bean, so scrolling back to a row reports nothing. A new
            // bean for the same article, such as one that arrives through setDataList, is reported
            // again.
            submitEventInfo(item, eventPos);
            item.setExposure(true);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ParentingArticleBean item = dataList.get(position);
        // A null entry is given cell type 0.
        return item == null ? 0 : item.getCellType();
    }

    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    /**
     * The position must be in range, because List.remove throws otherwise.
     */
    public void removeData(int position) {
        if (dataList != null) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first element that equals item.
     */
    public void removeData(ParentingArticleBean item) {
        if (dataList != null && item != null) {
            dataList.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * The previous list, unless it is the list passed in, is cleared in place before being
     * replaced, so any other reference obtained earlier from getAllDatas becomes empty.
     */
    public void setDataList(ArrayList<ParentingArticleBean> datas) {
        if (dataList != null && dataList != datas) {
            dataList.clear();
        }
        dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the caller's list becomes the adapter's own, and later edits
     * change that list.
     */
    public void addDataList(ArrayList<ParentingArticleBean> alldata) {
        if (dataList != null) {
            dataList.addAll(alldata);
        } else {
            dataList = alldata;
        }
        notifyDataSetChanged();
    }


    public void changeDataInList(int position, ParentingArticleBean item) {
        // Positions at or past the end are ignored.
        if (dataList != null && position < dataList.size()) {
            dataList.set(position, item);
            notifyDataSetChanged();
        }
    }

    public ParentingArticleBean getData(int position) {
        return dataList != null && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * Returns the live list, so changing it without a notify call leaves the RecyclerView out of
     * step with the data.
     */
    public ArrayList<ParentingArticleBean> getAllDatas() {
        return dataList;
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    //修改点赞数量
    public void changeZanNum(int type, ParentingArticleBean item) {
        // Type 1 adds one like and any other type removes one, with a floor of 0. An empty count
        // is read as "0", so "" with type 2 gives -1, which is clamped to "0". A non-numeric count
        // throws NumberFormatException.
        if (item != null) {
            String zanNum = item.getLikeNum();
            int num = Integer.parseInt(TextUtils.isEmpty(zanNum) ? "0" : zanNum);
            if (type == 1) {
                num++;
            } else {
                num--;
                if (num < 0) {
                    num = 0;
                }
            }
            item.setLikeNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }

    public void changeCommentNum(int type, ParentingArticleBean item) {
        // Follows the same rule as changeZanNum for the comment count: "4" with type 1 becomes
        // "5", and "0" with type 0 stays "0".
        if (item != null) {
            String commentNum = item.getCommentNum();
            int num = Integer.parseInt(TextUtils.isEmpty(commentNum) ? "0" : commentNum);
            if (type == 1) {
                num++;
            } else {
                num--;
                if (num < 0) {
                    num = 0;
                }
            }
            item.setCommentNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }

    //按 eventPos 与 cellType 上报曝光埋点
    private void submitEventInfo(ParentingArticleBean articleBean, int wentPos) {
        // With eventPos 0, cell types -1 and 0 report as articles, types 1, 6 and 7 as grouped
        // cells, and types 3 and 5 each on their own event, type 5 also sending city and ref
        // through StatisticsPro. With eventPos 1 or 2, only types -1 and 0 report. Any other
        // eventPos or type sends nothing, but the caller still marks the bean as exposed.
        if (articleBean == null) {
            return;
        }
        int cellType = articleBean.getCellType();
        if (wentPos == 0) {
            if (-1 == cellType || 0 == cellType) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.POS0_ARTICLE_EXPOSURE, articleBean.getObjId());
            } else if (1 == cellType || 6 == cellType || 7 == cellType) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.POS0_GROUPED_CELL_EXPOSURE, articleBean.getObjId());
            } else if (3 == cellType) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.POS0_CELL3_EXPOSURE, articleBean.getObjId());
            } else if ((5 == cellType)) {
                StatisticsPro.onClickLifeEvent(StatisticsEvent.POS0_CELL5_EXPOSURE, articleBean.getObjId(), articleBean.getChildCity(), articleBean.getRef());
            }
        } else if (wentPos == 1) {
            if (-1 == cellType || 0 == cellType) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.POS1_ARTICLE_EXPOSURE, articleBean.getObjId());
            }
        } else if (wentPos == 2) {
            if (-1 == cellType || 0 == cellType) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.POS2_ARTICLE_EXPOSURE, articleBean.getObjId());
            }
        }
    }

    /**
     * Pairs the inflated row with the item view created for its type, so onBindViewHolder reuses
     * the same item view on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        BaseParentingItemView itemView;

        public ViewHolder(View view, BaseParentingItemView itemView1) {
            super(view);
            mView = view;
            itemView = itemView1;
        }
    }
}
