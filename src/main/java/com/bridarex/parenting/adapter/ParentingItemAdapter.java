/*
 * Feeds a ListView with parenting recommend items. Each row's holder class comes from the item's
 * recommend type, and recycled rows keep their holder in the view tag. Every bind resets the
 * holder's last-item flag and its references, binds the item, and reports an exposure once per
 * item object. It also attaches a click listener that sends statistics based on typePosition and
 * tabId and then hands the click to the presenter.
 */
package com.bridarex.parenting.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.adapter.viewholder.BaseItemDelegate;
import com.bridarex.parenting.adapter.viewtype.TypeFactoryForList;
import com.bridarex.parenting.adapter.viewtype.TypeFactory;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.quatevex.common.utils.ClickUtils;

/**
 * Lists parenting recommend items, choosing each row's holder class from the item's recommend type
 * through TypeFactoryForList. Only one of mFragment and mActivity is set, depending on the
 * constructor, and the other stays null when passed to the holders.
 */
public class ParentingItemAdapter extends ParentingBaseAdapter<ParentingRecommendItem> {
    /**
     * Turns a view type into a new BaseItemDelegate and supplies getViewTypeCount. getItemViewType
     * returns the recommend type as is, so every recommend type must be below this count, as
     * ListView requires.
     */
    private final TypeFactory<BaseItemDelegate> typeFactory;
    private ParentingPresenter mPresent;
    private LayoutInflater mInflater;
    private XActivity mActivity;
    private Fragment mFragment;

    /**
     * The inflater is taken from the fragment's context here, so the fragment must already be
     * attached when this constructor runs.
     */
    public ParentingItemAdapter(ParentingPresenter presenter, Fragment context) {
        this.mPresent = presenter;
        this.mFragment = context;
        mInflater = LayoutInflater.from(context.getContext());
        typeFactory = new TypeFactoryForList();
    }

    /**
     * The inflater comes straight from the activity, and mFragment stays null.
     */
    public ParentingItemAdapter(ParentingPresenter presenter, XActivity context) {
        this.mPresent = presenter;
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        typeFactory = new TypeFactoryForList();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseItemDelegate viewHolder = null;
        // A new holder is created only when there is no recycled row. A reused holder still
        // carries the state of its last row, so every setter below runs on each bind and none can
        // be skipped.
        if (convertView == null) {
            int type = getItemViewType(position);
            viewHolder = typeFactory.createItemView(type);
            convertView = mInflater.inflate(viewHolder.getViewRes(), parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseItemDelegate) convertView.getTag();
        }
        final ParentingRecommendItem item = getItem(position);
        // These values are captured as finals so the click listener can read them later.
        final int typePosition = item.getTypePosition();
        final int tabId = item.getTabId();
        viewHolder.setTypePosition(typePosition);
        // A row counts as last if the next item has showType 1, or if it is the final row. For
        // example, with three items where item 2 has showType 1, rows 1 and 2 are drawn as last
        // and row 0 is not.
        if (position + 1 < getCount()) {
            /**下一个item的showType为1时，当前item按最后一项显示*/
            ParentingRecommendItem nextItem = getItem(position + 1);
            if (nextItem != null && nextItem.getShowType() == 1) {
                viewHolder.setLastItem(true);
            } else {
                viewHolder.setLastItem(false);
            }
        } else {
            viewHolder.setLastItem(true);
        }
        // References go to the holder before onFindView and onBindData so that binding sees the
        // current presenter and host.
        viewHolder.setPresenter(mPresent);
        viewHolder.setFragment(mFragment);
        viewHolder.setActivity(mActivity);
        viewHolder.onFindView(convertView);
        viewHolder.onBindData(position, convertView, item);

        //曝光
        if (!item.isExposure() && tabId != -1) {
            submitEventInfo(item, typePosition, tabId);
            item.setExposure(true);
        }

        // Each bind replaces the listener from the row's previous item, so the captured item and
        // position always match what is shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtils marks as fast is dropped completely, and the presenter
                // is not called either.
                if (!ClickUtils.isFastClick()) {

                    //点击
                    if (typePosition == 0) {
                        if (tabId == 0) {
                            EventTracker.track("z06_01_04intoWeeklyDetail");
                            StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_WEEKLY_DETAIL, item.getObjId());
                        } else if (tabId == 4) {
                            StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_EDU_TAB_ITEM, item.getObjId());
                        }
                    } else if (typePosition == 1) {
                        if (tabId == 4) {
                            EventTracker.track("z06_05_05ClickFreeLimited");
                            StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_FREE_LIMITED, item.getObjId());
                        }
                    } else if (typePosition == 2) {
                        if (tabId == 0) {
                            EventTracker.track("z06_01_06clickExpertSolving");
                            StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_EXPERT_SOLVING, item.getObjId());
                        }
                    } else if (typePosition == -12) {
                        StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_FAVORITE_ITEM, item.getObjId());
                    } else if (typePosition == -13) {
                        StatisticsManager.getInstance().trackClick(StatisticsEvent.CLICK_COURSE_ITEM, item.getObjId());
                    } else if (typePosition == -10) {
                        EventTracker.track("z06_01_04intoWeeklyDetail");
                    }

                    // This check sits outside the chain above, so it runs for typePosition -1,
                    // which no branch above matches.
                    if (typePosition == -1 && tabId == -2) {
                        EventTracker.track("z06_04_02intoEssayDetail");
                    }

                    // Every click that is not filtered reaches the presenter, whether or not
                    // statistics were sent.
                    mPresent.onItemClick(typePosition, position, item);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        ParentingRecommendItem item = getItem(position);
        // A null item maps to view type 0.
        return item == null ? 0 : item.getRecommendType();
    }

    @Override
    public int getViewTypeCount() {
        return typeFactory.getViewTypeCount();
    }

    /**
     * submit exposure statistics
     */
    private void submitEventInfo(ParentingRecommendItem item, int pos, int tabId) {
        if (item != null) {

            if (pos == 0) {
                if (tabId == 0)
                    StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_WEEKLY_ITEM, item.getObjId());
                else if (tabId == 4)
                    StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_EDU_TAB_ITEM, item.getObjId());
            } else if (pos == 1) {
                if (tabId == 4)
                    StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_FREE_LIMITED, item.getObjId());
            } else if (pos == 2) {
                if (tabId == 0)
                    StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_EXPERT_SOLVING, item.getObjId());
            } else if (pos == -10) {
                StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_WEEKLY_COLUMN, item.getObjId());
            } else if (pos == -11) {
                StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_ORIGINAL_ITEM, item.getObjId());
            } else if (pos == -12) {
                StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_FAVORITE_ITEM, item.getObjId());
            } else if (pos == -13) {
                StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_COURSE_ITEM, item.getObjId());
            } else if (tabId == -2) {
                StatisticsManager.getInstance().trackExposure(StatisticsEvent.EXPOSE_ESSAY_ITEM, item.getObjId());
            }
        }
    }
}
