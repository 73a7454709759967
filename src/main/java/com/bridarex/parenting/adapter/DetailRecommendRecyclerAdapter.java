/*
 * Shows a mixed feed of ParentingRecommendItem rows, choosing a row type per item and handing view
 * lookup and binding to a BaseItemDelegate that TypeFactoryForDetailRecommend creates from the
 * item's recommend type. While binding, it reports an exposure statistic once per item. It also
 * installs a click listener that logs click statistics and forwards the click to the
 * ParentingPresenter. The adapter can be built for an activity or for a fragment: only the
 * matching field is set, and the other stays null when it is passed to delegates. Items are only
 * ever appended, through setData.
 */
package com.bridarex.parenting.adapter;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.adapter.viewholder.BaseItemDelegate;
import com.bridarex.parenting.adapter.viewtype.TypeFactoryForDetailRecommend;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.base.XActivity;
import com.calvorix.baseadapter.RecyclerViewHolder;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailRecommendRecyclerAdapter extends com.calvorix.baseadapter.RecyclerAdapter<ParentingRecommendItem> {

    /**
     * Shared by getItemViewType and convert, so both map a recommend type through the same
     * factory.
     */
    private final TypeFactoryForDetailRecommend typeFactory;
    private Fragment mFragment;
    private XActivity mActivity;
    private ParentingPresenter mPresenter;

    public DetailRecommendRecyclerAdapter(XActivity activity, ParentingPresenter parentingPresenter) {
        // Both constructors pass the same eleven layouts; keep the two lists in step when adding a
        // row type.
        super(activity, new int[]{R.layout.item_parent_single_image,
                R.layout.item_parent_third_image,
                R.layout.item_parent_recommend_qa,
                R.layout.item_parenting_ads,
                R.layout.item_parent_single_image4,
                R.layout.item_parent_single_image5,
                R.layout.item_parent_recommend_questions,
                R.layout.item_parenting_grid,
                R.layout.item_parenting_recommend,
                R.layout.item_parenting_weekly_normal,
                R.layout.item_parent_recommend_mine_qa});
        this.mActivity = activity;
        this.mPresenter = parentingPresenter;
        this.typeFactory = new TypeFactoryForDetailRecommend();

    }

    public DetailRecommendRecyclerAdapter(Fragment fragment, ParentingPresenter parentingPresenter) {
        // fragment.getContext() is null for a fragment that is not attached, so build the adapter
        // only after attaching.
        super(fragment.getContext(), new int[]{R.layout.item_parent_single_image,
                R.layout.item_parent_third_image,
                R.layout.item_parent_recommend_qa,
                R.layout.item_parenting_ads,
                R.layout.item_parent_single_image4,
                R.layout.item_parent_single_image5,
                R.layout.item_parent_recommend_questions,
                R.layout.item_parenting_grid,
                R.layout.item_parenting_recommend,
                R.layout.item_parenting_weekly_normal,
                R.layout.item_parent_recommend_mine_qa});

        this.mFragment = fragment;
        this.mPresenter = parentingPresenter;
        this.typeFactory = new TypeFactoryForDetailRecommend();

    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is returned for an empty list or a null item; otherwise the factory maps the
        // item's recommend type.
        int type = 0;
        if (data == null || data.isEmpty()) {
            return type;
        } else {
            ParentingRecommendItem item = data.get(position);
            if (item != null) {
                type = typeFactory.getItemViewType(item.getRecommendType());
            }
            return type;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final ParentingRecommendItem item) {
        try {
            final View convertView = helper.getConvertView();
            final int position = helper.getItemPosition();
            final int typePosition = item.getTypePosition();
            final int tabId = item.getTabId();

            int type = item.getRecommendType();

            // A fresh delegate is created on every bind and looks up its views again in onFindView
            // before it binds.
            final BaseItemDelegate viewHolder = typeFactory.createItemView(type);
            viewHolder.setTypePosition(typePosition);

            // A row counts as last in its group when it is the final row or when the next row has
            // show type 1. For example, with 5 rows, position 4 is always last, while position 2
            // is last only if row 3 has show type 1.
            if (position + 1 < getSize()) {
                ParentingRecommendItem nextItem = data.get(position + 1);
                if (nextItem != null && nextItem.getShowType() == 1) {
                    viewHolder.setLastItem(true);
                } else {
                    viewHolder.setLastItem(false);
                }
            } else {
                viewHolder.setLastItem(true);
            }
            // Presenter, fragment and activity are set before the delegate finds views and binds,
            // so they are in place when onBindData runs.
            viewHolder.setPresenter(mPresenter);
            viewHolder.setFragment(mFragment);
            viewHolder.setActivity(mActivity);
            viewHolder.onFindView(convertView);
            viewHolder.onBindData(position, convertView, item);
            // The exposure flag is stored on the item, so each item is reported once even when its
            // row is rebound after scrolling. A tab id of -1 skips reporting and leaves the flag
            // unset.
            if (!item.isExposure() && tabId != -1) {
                submitEventInfo(item, typePosition, tabId);
                item.setExposure(true);
            }
            // The listener captures this bind's typePosition, tabId, position and item; rebinding
            // the row replaces it with a new listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isFastClick reports a rapid repeat tap, nothing happens: no statistics
                    // are recorded and the presenter is not called.
                    if (!ClickUtils.isFastClick()) {

                        // Click statistics depend on typePosition together with tabId.
                        // Combinations not listed record nothing, but the presenter is still
                        // called. typePosition -10 tracks the same event as typePosition 0 in tab
                        // 0, but records no statistic.
                        if (typePosition == 0) {
                            if (tabId == 0) {
                                EventTracker.track("z06_01_04intoWeeklyDetail");
                                StatisticsManager.getInstance().record(StatisticsEvent.WEEKLY_DETAIL_CLICK, item.getObjId());
                            } else if (tabId == 4) {
                                StatisticsManager.getInstance().record(StatisticsEvent.TAB4_TYPE0_CLICK, item.getObjId());
                            }
                        } else if (typePosition == 1) {
                            if (tabId == 4) {
                                EventTracker.track("z06_05_05ClickFreeLimited");
                                StatisticsManager.getInstance().record(StatisticsEvent.FREE_LIMITED_CLICK, item.getObjId());
                            }
                        } else if (typePosition == 2) {
                            if (tabId == 0) {
                                EventTracker.track("z06_01_06clickExpertSolving");
                                StatisticsManager.getInstance().record(StatisticsEvent.EXPERT_SOLVING_CLICK, item.getObjId());
                            }
                        } else if (typePosition == -12) {
                            StatisticsManager.getInstance().record(StatisticsEvent.TYPE_MINUS12_CLICK, item.getObjId());
                        } else if (typePosition == -13) {
                            StatisticsManager.getInstance().record(StatisticsEvent.TYPE_MINUS13_CLICK, item.getObjId());
                        } else if (typePosition == -10) {
                            EventTracker.track("z06_01_04intoWeeklyDetail");
                        }

                        // This check stands apart from the chain above; typePosition -1 matches
                        // none of that chain's branches.
                        if (typePosition == -1 && tabId == -2) {
                            EventTracker.track("z06_04_02intoEssayDetail");
                        }

                        // Reached on every click that is not a fast repeat, whatever statistics
                        // were logged; position is the value captured at bind time.
                        mPresenter.onItemClick(typePosition, position, item);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during binding, such as a null item or a factory with no delegate for
            // the type, is logged and swallowed so the list keeps drawing; the row may be left
            // partly bound.
            Log.e("DetailRecommendAdapter", "Failed to bind row", e);

        }

    }

    public void setData(List<ParentingRecommendItem> items) {

        // Null or empty input is ignored. Otherwise the items are appended after the existing data
        // and never replace it.
        if (items == null || items.isEmpty()) {
            return;
        }

        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<ParentingRecommendItem> getAllData() {
        // Returns the live backing list, so changes made through it alter the adapter's contents
        // without any notify call.
        return data;
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Exposure events follow the click mapping but add typePositions -10 and -11. When no
     * typePosition branch matches, tab -2 records an essay exposure. For example, typePosition 5
     * in tab -2 records ESSAY_EXPOSURE, while typePosition 1 in tab 0 enters its branch and
     * records nothing.
     */
    private void submitEventInfo(ParentingRecommendItem item, int typePosition, int tabId) {
        if (item != null) {
            if (typePosition == 0) {
                if (tabId == 0) {
                    StatisticsManager.getInstance().recordExposure(StatisticsEvent.WEEKLY_DETAIL_EXPOSURE, item.getObjId());
                } else if (tabId == 4) {
                    StatisticsManager.getInstance().recordExposure(StatisticsEvent.TAB4_TYPE0_EXPOSURE, item.getObjId());
                }
            } else if (typePosition == 1) {
                if (tabId == 4) {
                    StatisticsManager.getInstance().recordExposure(StatisticsEvent.FREE_LIMITED_EXPOSURE, item.getObjId());
                }
            } else if (typePosition == 2) {
                if (tabId == 0) {
                    StatisticsManager.getInstance().recordExposure(StatisticsEvent.EXPERT_SOLVING_EXPOSURE, item.getObjId());
                }
            } else if (typePosition == -10) {
                StatisticsManager.getInstance().recordExposure(StatisticsEvent.TYPE_MINUS10_EXPOSURE, item.getObjId());
            } else if (typePosition == -11) {
                StatisticsManager.getInstance().recordExposure(StatisticsEvent.TYPE_MINUS11_EXPOSURE, item.getObjId());
            } else if (typePosition == -12) {
                StatisticsManager.getInstance().recordExposure(StatisticsEvent.TYPE_MINUS12_EXPOSURE, item.getObjId());
            } else if (typePosition == -13) {
                StatisticsManager.getInstance().recordExposure(StatisticsEvent.TYPE_MINUS13_EXPOSURE, item.getObjId());
            } else if (tabId == -2) {
                StatisticsManager.getInstance().recordExposure(StatisticsEvent.ESSAY_EXPOSURE, item.getObjId());
            }

        }
    }

}
