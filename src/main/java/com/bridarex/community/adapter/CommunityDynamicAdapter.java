/*
 * Drives a list of feed entries, building one item view holder per row from the entry's dynamic
 * type and firing an exposure statistic the first time each entry is bound. An entry whose objId
 * is "-1" acts as a publish entry pinned at index 0. clearData, setPreData, getAllRuleData,
 * setPublishData, getPublishData and removePublishData each check index 0 for it before they
 * change or read the list. The list passed to a constructor is kept as given, or replaced by a new
 * one when null, and getAllData hands the same list out. Most mutators call notifyDataSetChanged
 * themselves, but setTopSize does not.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.community.adapter.viewholder.ItemAds;
import com.bridarex.community.adapter.viewholder.ItemImageText;
import com.bridarex.community.adapter.viewholder.ItemImageUrlText;
import com.bridarex.community.adapter.viewholder.ItemNormal;
import com.bridarex.community.adapter.viewholder.ItemNormalAds;
import com.bridarex.community.adapter.viewholder.ItemOtherAds;
import com.bridarex.community.adapter.viewholder.ItemPublish;
import com.bridarex.community.adapter.viewholder.ItemRecommend;
import com.bridarex.community.adapter.viewholder.ItemVideo;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CommunityDynamicAdapter extends BaseAdapter {
    /**
     * Reported as the view type count while getItemViewType returns the raw dynamic type, so every
     * type value must stay in 0..12; the DynamicInfo constants run from 4 to 12.
     */
    private final int maxType = 13;
    private List<FeedInfo> feedInfosList;
    private final LayoutInflater inflater;
    private final Fragment context;
    private BasePresenter mFeedPresent;

    /**
     * Index at which setPublishData inserts entries that are not the publish entry; 0 means the
     * front of the list.
     */
    private int topSize = 0;
    /**
     * Selects the exposure event in submitEventInfo; the three-argument constructor leaves it at
     * -1, so no event is sent.
     */
    private int eventPos = -1;

    public CommunityDynamicAdapter(Fragment context, List<FeedInfo> feedInfosList, BasePresenter mFeedPresent) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getContext());
        if (feedInfosList == null) {
            this.feedInfosList = new ArrayList<>();
        } else {
            this.feedInfosList = feedInfosList;
        }
        this.mFeedPresent = mFeedPresent;
    }

    public CommunityDynamicAdapter(Fragment context, List<FeedInfo> feedInfosList, BasePresenter mFeedPresent, int type) {
        this.context = context;
        // The trailing int is stored as the exposure position (eventPos), not as a view type.
        this.eventPos = type;
        this.inflater = LayoutInflater.from(context.getContext());
        if (feedInfosList == null) {
            this.feedInfosList = new ArrayList<>();
        } else {
            this.feedInfosList = feedInfosList;
        }
        this.mFeedPresent = mFeedPresent;
    }

    @Override
    public int getCount() {
        return feedInfosList.size();
    }

    @Override
    public FeedInfo getItem(int position) {
        // A position past the end yields null instead of throwing; a negative position still
        // reaches List.get and throws.
        return feedInfosList != null && position < feedInfosList.size() ? feedInfosList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return feedInfosList.get(position).getDynamicType();
    }

    @Override
    public int getViewTypeCount() {
        return maxType;
    }

    @Override
    public View getView(int position, View childView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseItemView itemViewHolder;
        View convertView;
        // A holder is built only for a fresh row; a recycled row already carries the holder for
        // the same view type in its tag.
        if (childView == null) {
            if (viewType == DynamicInfo.TYPE_ADS) {
                itemViewHolder = new ItemAds();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_NORMAL) {
                itemViewHolder = new ItemNormal();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_VIDEO) {
                itemViewHolder = new ItemVideo();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_PUBLISH) {
                itemViewHolder = new ItemPublish();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_NORMAL_ADS) {
                itemViewHolder = new ItemNormalAds();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            }else if (viewType == DynamicInfo.TYPE_RECOMMEND){
                itemViewHolder = new ItemRecommend();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_OTHER_ADS) {
                itemViewHolder = new ItemOtherAds();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else if (viewType == DynamicInfo.TYPE_IMAGER_TEXT_ADS) {
                itemViewHolder = new ItemImageUrlText();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            } else {
                itemViewHolder = new ItemImageText();
                convertView = inflater.inflate(itemViewHolder.getViewRes(), parent, false);
            }
            convertView.setTag(itemViewHolder);
        } else {
            convertView = childView;
            itemViewHolder = (BaseItemView) convertView.getTag();
        }
        // Presenter, context and view lookup are reapplied on every bind, so recycled rows also
        // receive them.
        itemViewHolder.setPresenter(mFeedPresent);
        itemViewHolder.setActivityContext(context);
        itemViewHolder.onFindView(convertView);
        FeedInfo feedInfo = getItem(position);
        itemViewHolder.onBindData(position, convertView, feedInfo, viewType);
        // The exposure flag lives on the FeedInfo, not on the view, so each entry reports once
        // however often its row is rebound; the flag is set only after the event is submitted.
        if (feedInfo != null && !feedInfo.isExposure()) {
            submitEventInfo(feedInfo);
            feedInfo.setExposure(true);
        }
        return convertView;
    }

    /**
     * 清空数据，保留首位的发布项
     */
    public void clearData() {
        // A publish entry survives only when it sits at index 0; for example [P(-1), A, B] becomes
        // [P].
        if (feedInfosList != null && !feedInfosList.isEmpty()) {
            FeedInfo publishInfo = feedInfosList.get(0);
            boolean isshow = "-1".equals(publishInfo.getObjId());
            feedInfosList.clear();
            if (isshow) {
                feedInfosList.add(publishInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the new entries before the existing ones but after a leading publish entry; for
     * example [P(-1), A] plus [X, Y] gives [P, X, Y, A].
     */
    public void setPreData(List<FeedInfo> preData) {
        if (preData != null && !preData.isEmpty()) {
            if (!feedInfosList.isEmpty()) {
                FeedInfo info = feedInfosList.get(0);
                if ("-1".equals(info.getObjId())) {
                    feedInfosList.addAll(1, preData);
                } else {
                    feedInfosList.addAll(0, preData);
                }
            } else {
                feedInfosList.addAll(0, preData);
            }
        } else if (preData != null) {
            feedInfosList.addAll(0, preData);
        }

        notifyDataSetChanged();
    }

    public void setData(List<FeedInfo> infos) {
        // Appends at the end; a null or empty list changes nothing and sends no notification.
        if (infos != null && !infos.isEmpty()) {
            feedInfosList.addAll(infos);
            notifyDataSetChanged();
        }
    }


    /**
     * Any isZan other than 1 counts as removing a like. The count is clamped at 0, so "0" stays
     * "0" and "3" becomes "2". An empty like count counts as 0, and a non-numeric one makes
     * Integer.parseInt throw.
     */
    public void changeZanNum(int isZan, FeedInfo info) {
        if (info != null) {
            String likeNum = info.getLikeNum();
            int num = Integer.parseInt(TextUtils.isEmpty(likeNum) ? "0" : likeNum);
            if (isZan == 1) {
                num++;
            } else {
                num--;
                if (num < 0) {
                    num = 0;
                }
            }
            info.setLikeNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }


    /**
     * Same as changeZanNum but for the comment count: isReply 1 adds one, any other value
     * subtracts one down to 0.
     */
    public void changeCommentNum(int isReply, FeedInfo info) {
        if (info != null) {
            String comment = info.getCommentNum();
            int num = Integer.parseInt(TextUtils.isEmpty(comment) ? "0" : comment);
            if (isReply == 1) {
                num++;
            } else {
                num--;
                if (num < 0) {
                    num = 0;
                }
            }
            info.setCommentNum(String.valueOf(num));
            notifyDataSetChanged();
        }
    }

    /**
     * 获取所有信息，没有作处理
     */
    public List<FeedInfo> getAllData() {
        // Returns the adapter's own list, so changes through it alter the rows without a
        // notification.
        return feedInfosList;
    }


    /**
     * 获取所有信息，并做规则处理，是否存在发布新闻
     */
    public List<FeedInfo> getAllRuleData() {
        // The copy lets the leading publish entry be dropped without touching the adapter's list.
        List<FeedInfo> all = new ArrayList<>();
        all.addAll(feedInfosList);
        if (all != null && !all.isEmpty()) {
            FeedInfo info = all.get(0);
            if ("-1".equals(info.getObjId())) {
                all.remove(info);
            }
        }
        return all;
    }


    /**
     * data must not be null. An existing publish entry at index 0 is dropped first, so there is at
     * most one. topSize is then counted in the shortened list and must not exceed its size.
     * Example: [P, A, B] with topSize 1 and a non-publish C gives [A, C, B].
     */
    public void setPublishData(FeedInfo data) {
        if (feedInfosList != null && !feedInfosList.isEmpty()) {
            FeedInfo info = feedInfosList.get(0);
            if ("-1".equals(info.getObjId())) {
                feedInfosList.remove(info);
            }
        }

        if ("-1".equals(data.getObjId())) {
            feedInfosList.add(0, data);
        } else {
            feedInfosList.add(topSize, data);
        }
        notifyDataSetChanged();
    }


    public FeedInfo getPublishData() {
        if (feedInfosList != null && !feedInfosList.isEmpty()) {
            FeedInfo info = feedInfosList.get(0);
            if ("-1".equals(info.getObjId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Notifies only when an entry was actually removed.
     */
    public void removePublishData() {
        if (feedInfosList != null && !feedInfosList.isEmpty()) {
            FeedInfo info = feedInfosList.get(0);
            if ("-1".equals(info.getObjId())) {
                feedInfosList.remove(info);
                notifyDataSetChanged();
            }
        }


    }

    /**
     * Sends no notification; it only affects later setPublishData calls.
     */
    public void setTopSize(int size) {
        this.topSize = size;
    }


    public void removeUserFeed(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Iterating over a copy lets entries be removed from the live list without a
        // ConcurrentModificationException; entries that are null or have no matching uid stay.
        ArrayList<FeedInfo> allData = new ArrayList<>();
        allData.addAll(feedInfosList);
        for (FeedInfo f : allData) {
            if (f != null) {
                String fuid = f.getUid();
                if (uid.equals(fuid)) {
                    feedInfosList.remove(f);
                }
            }
        }
        notifyDataSetChanged();
        allData.clear();

    }

    private void submitEventInfo(FeedInfo feedInfo) {
        if (feedInfo != null) {
            // Any eventPos other than 1 or 2 submits nothing.
            if (eventPos == 1) {
                StatisticsManager.getInstance().submitEvent(StatisticsEvent.FEED_EXPOSURE_POS_1, feedInfo.getObjId());
            } else if (eventPos == 2) {
                StatisticsManager.getInstance().submitEvent(StatisticsEvent.FEED_EXPOSURE_POS_2, feedInfo.getObjId());
            }
        }
    }





}
