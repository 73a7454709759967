/*
 * Lists subjects. Each row shows a header, with the subject's name and an optional small icon,
 * above a nested grid of the subject's items. changeData replaces the subject list. getView binds
 * the header and gives the row's grid a new GridViewAdapter filled with the subject's items.
 * Tapping a header opens ParentingActivity with the page, from the list given to setEduPageList,
 * whose tab id matches the tab id in the subject's link. Tapping a grid cell logs statistics
 * events and routes the item's link.
 */
package com.bridarex.parenting.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.modelex.ParentingInfo;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.parenting.ui.activity.ParentingActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:育儿专题
 */
public class ParentingAlbumListAdapter extends BaseAdapter {
    /**
     * Host fragment. Its context builds the inflater, it is Glide's lifecycle owner, and its
     * activity starts the screens opened on tap.
     */
    private Fragment mActivity;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getCount works before changeData is called.
     */
    private List<RecommentParentingInfo.Subjects> mList = new ArrayList<>();
    /**
     * Pages that header taps are matched against. It stays null until setEduPageList is called,
     * and while it is null header taps do nothing.
     */
    private List<ParentingEduPage> eduPageList;
    /**
     * Grid cell cover size, using the same formula as the two-column adapter: screen width minus
     * 39dp, halved, then a 336:218 ratio. For example, 1080px wide with 117px for 39dp gives 481
     * by 312.
     */
    private int gridWidth;
    private int gridHeight;
    /**
     * The subject icon is both requested and decoded at 15dp square.
     */
    private static final int HEADER_WIDTH = DensityUtils.dpToPx(15f);
    private static final int HEADER_HEIGHT = DensityUtils.dpToPx(15f);

    public ParentingAlbumListAdapter(Fragment activity) {
        mInflater = LayoutInflater.from(activity.getContext());
        mActivity = activity;
        gridWidth = (int) ((DensityUtils3.screenWidth - DensityUtils3.dpToPx(39)) / 2.0);
        gridHeight = (int) ((gridWidth * 218 * 1.0) / 336);
    }

    /**
     * A non-null list is kept by reference, not copied. A null list empties the current list in
     * place, which also empties a list passed in an earlier call. In both cases the list view is
     * told to rebind.
     */
    public void changeData(List<RecommentParentingInfo.Subjects> item) {
        if (item != null) {
            mList = item;
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Every row is disabled, so the list's own item click and selection never fire; taps reach
     * only the header and grid views inside the row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_parenting_album, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final RecommentParentingInfo.Subjects subject = mList.get(i);

        viewHolder.ftvSubjectName.setText(subject.getSortName());

        // A new grid adapter is made on every bind, even for a recycled row, so the grid never
        // keeps the previous subject's items.
        viewHolder.gridAdapter = new GridViewAdapter();
        viewHolder.gridView.setAdapter(viewHolder.gridAdapter);
        viewHolder.gridAdapter.changeData(subject.getItems());

        // A null or empty icon hides the icon view, so a recycled row does not keep showing its
        // old icon.
        if (!TextUtils.isEmpty(subject.getIcon())) {
            loadImage(subject.getIcon(), viewHolder.ivSubjectIcon);
            viewHolder.ivSubjectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSubjectIcon.setVisibility(View.GONE);
        }

        viewHolder.rlSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching ignores case and stops at the first page with the same tab id. The
                // statistics event is sent only when a page matches, just before the activity
                // starts. With no link, no page list, a null tab id or no match, the tap does
                // nothing.
                Link link = subject.getLink();
                if (link != null && eduPageList != null) {
                    String tabId = link.getArgs().getTabId();
                    for (ParentingEduPage eduPage : eduPageList) {
                        if (tabId != null && tabId.equalsIgnoreCase(eduPage.getTabId())) {
                            StatisticsManager.getInstance().trackEvent(StatisticsEvent.PARENTING_SUBJECT_CLICK,tabId);
                            IntentBuilder.create(mActivity.getActivity(), ParentingActivity.class).putExtra("eduPage", eduPage).start();
                            return;
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Kept by reference and read at tap time, so it can be set before or after rows are bound.
     */
    public void setEduPageList(List<ParentingEduPage> eduPage) {
        eduPageList = eduPage;
    }

    /**
     * The URL is first resized to the 15dp icon size and then passed through
     * ImageUrlUtils2.getUrl. override makes Glide decode at that same size.
     */
    private void loadImage(final String imageUrl, final ImageView mIvTag) {
        final String pic = ImageUrlUtils2.getUrl(ImageUrlUtils.resizeImageUrlWithMode(imageUrl, HEADER_WIDTH, HEADER_HEIGHT));
        Glide.with(mActivity).load(pic).placeholder(R.drawable.default_image).override(HEADER_WIDTH, HEADER_HEIGHT).centerCrop().into(mIvTag);
    }

    /**
     * Holds the header views that ButterKnife binds from the row, plus the grid adapter made on
     * each bind.
     */
    static class ViewHolder {

        @Bind(R.id.iv_subject_icon)
        ImageView ivSubjectIcon;
        @Bind(R.id.ftv_subject_name)
        FontTextView ftvSubjectName;
        @Bind(R.id.rl_subject)
        RelativeLayout rlSubject;
        @Bind(R.id.gv_photos)
        GridView gridView;
        GridViewAdapter gridAdapter;

        /**
         * Fills the Bind-annotated fields from the row view; each id must exist and have the
         * declared type.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * An inner class, so it uses the outer inflater, fragment and grid cell size. Each bind makes
     * one instance per row. A null items list counts as zero cells.
     */
    class GridViewAdapter extends BaseAdapter {

        private List<ParentingInfo> items;

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public ParentingInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemViewHolder holder = null;
            if (convertView == null) {

                holder = new GridItemViewHolder();
                convertView = mInflater.inflate(R.layout.item_general_parent_recommend, parent, false);
                holder.ivPre = (ImageView) convertView.findViewById(R.id.iv_pre);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
                holder.viewUpdate = convertView.findViewById(R.id.view_update);
                holder.ivAudioIcon = (ImageView) convertView.findViewById(R.id.iv_audio_icon);
                // The size is set only when a cell is inflated. Recycled cells keep it, which
                // works because the grid size is fixed after construction.
                ViewGroup.LayoutParams params = holder.ivPre.getLayoutParams();
                params.height = gridHeight;
                params.width = gridWidth;
                holder.ivPre.setLayoutParams(params);

                convertView.setTag(holder);
            } else {
                holder = (GridViewAdapter.GridItemViewHolder) convertView.getTag();
            }

            final ParentingInfo parentingInfo = items.get(position);

            // Name and description are set directly, with no link check.
            holder.tvName.setText(parentingInfo.getName());
            holder.tvInfo.setText(parentingInfo.getSortDesc());


            // The requested size matches the view size, and override asks Glide to decode at that
            // size.
            final String url = ImageUrlUtils.resizeImageUrlWithMode(parentingInfo.getCoverUrl(), gridWidth, gridHeight);
            Glide.with(mActivity).load(url).override(gridWidth, gridHeight).placeholder(R.drawable.default_image).centerCrop().into(holder.ivPre);
            if ("1".equalsIgnoreCase(parentingInfo.getIsNew())) {
                holder.viewUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.viewUpdate.setVisibility(View.GONE);
            }
            if ("1".equalsIgnoreCase(parentingInfo.getEduType())) {
                holder.ivAudioIcon.setImageResource(R.drawable.ic_video);
            } else {
                holder.ivAudioIcon.setImageResource(R.drawable.ic_listen);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils.isFastClick makes the handler ignore quick repeated taps.
                    if (!ClickUtils.isFastClick()){
                        // The position is captured at bind time. Checking it against the current
                        // count stops a tap from reading past the end if the list has shrunk, and
                        // the item is read again so the tap acts on current data.
                        if (position < getCount()) {
                            ParentingInfo info = getItem(position);
                            if (info != null) {
                                Link link = info.getLink();
                                if (link != null) {
                                    // Pages "6" and "7" each send their own event before the
                                    // general item event; any other or empty page sends only the
                                    // general one. All events and the routing happen only when the
                                    // item has a link.
                                    if (!TextUtils.isEmpty(link.getPage())) {
                                        if (link.getPage().equals("6")) {
                                            StatisticsManager.getInstance().trackEvent(StatisticsEvent.PARENTING_ITEM_PAGE_6_CLICK, info.getContentId());
                                        } else if (link.getPage().equals("7")) {
                                            StatisticsManager.getInstance().trackEvent(StatisticsEvent.PARENTING_ITEM_PAGE_7_CLICK, info.getContentId());
                                        }

                                    }
                                    StatisticsManager.getInstance().trackEvent(StatisticsEvent.PARENTING_ITEM_CLICK, info.getContentId());
                                    LinkRouter.openLink(link, mActivity.getActivity(), -1);

                                }
                            }
                        }
                    }

                }
            });
            return convertView;
        }

        /**
         * getView makes a new adapter just before calling this, so items is still null at that
         * point. A null list then leaves it null, which gives zero cells.
         */
        public void changeData(List<ParentingInfo> item) {
            if (item != null) {
                items = item;
            } else if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Caches one cell's child views; it is created when the cell is inflated and stored in the
         * cell's tag.
         */
        class GridItemViewHolder {
            public ImageView ivPre;
            public ImageView ivAudioIcon;
            public TextView tvName;
            public TextView tvInfo;
            public View viewUpdate;
        }
    }
}
