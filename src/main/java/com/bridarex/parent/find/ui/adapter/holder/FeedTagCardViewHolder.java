/*
 * Shows a tag card row: a divider, a title, a three-column grid of tags drawn by a nested
 * TagCardListAdapter, and an optional guide label. initView builds the grid and its adapter once
 * per holder. updateView refreshes them on each bind and installs the click handler that turns a
 * grid click into a callback on the OnTagCardItemClickListener set from outside. The divider is
 * hidden after an item of view type 51 and otherwise follows the bean's flag.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.FindTagCardBean;
import com.bridarex.parent.find.bean.FindTagCardData;
import com.bridarex.parent.find.inter.OnTagCardItemClickListener;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.ui.adapter.TagCardListAdapter;
import com.bridarex.parent.utils.FontUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * 标签
 */

public class FeedTagCardViewHolder extends BaseViewHolder<FindTagCardBean> {

    @Bind(R.id.top_line_tag_card)
    View topLineTagCard;
    @Bind(R.id.tv_tag_card_title)
    TextView tvTagCardTitle;
    @Bind(R.id.recycler_tag_card)
    RecyclerView recyclerTagCard;
    @Bind(R.id.tv_tag_card_guide)
    TextView tvTagCardGuide;

    /**
     * Created once in initView and reused across binds; only its data and click handler change.
     */
    private TagCardListAdapter cardListAdapter;
    /**
     * The last list handed to the grid adapter. The click handler reads this field at click time,
     * so it indexes the list most recently set on the adapter.
     */
    private List<FindTagCardData.TagCardData> cardDataList;
    /**
     * May stay null, in which case grid clicks are ignored.
     */
    private OnTagCardItemClickListener mOnTagCardItemClickListener;

    public void setOnTagCardItemClickListener(OnTagCardItemClickListener mOnTagCardItemClickListener) {
        this.mOnTagCardItemClickListener = mOnTagCardItemClickListener;
    }

    public OnTagCardItemClickListener getOnTagCardItemClickListener() {
        return mOnTagCardItemClickListener;
    }

    public FeedTagCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_find_tag_card_list);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Only the guide label is registered with the base holder's click mechanism. Grid item
        // clicks go through cardListAdapter instead.
        addOnClickListener(R.id.tv_tag_card_guide);

        // Three tags per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerTagCard.setLayoutManager(gridLayoutManager);
        cardListAdapter = new TagCardListAdapter();
        recyclerTagCard.setAdapter(cardListAdapter);


    }

    @Override
    public void updateView(FindTagCardBean data, int pos) {
        super.updateView(data, pos);
        if (data == null) {
            return;
        }
        // The nested data may be null, which hides both the grid and the guide below.
        FindTagCardData bean = data.getData();
        //第一个item
        int index = pos - 1;
        if (index < 0) {
            //第一个item不隐藏topline
            showLine(data.isShowTopLine());
        } else {
            // Looks up the previous entry in the outer adapter's data, assuming that pos indexes
            // that list directly.
            BaseBean lastBean = (BaseBean) getAdapter().getData().get(index);
            boolean isUpTop = false;
            //上一个item类型为51时隐藏topline
            if (lastBean.getViewType() == 51) {
                isUpTop = true;
            }
            if (isUpTop) {
                topLineTagCard.setVisibility(View.GONE);
            } else {
                showLine(data.isShowTopLine());
            }
        }

        if (StringUtils2.isBlank(data.getTitle())) {
            tvTagCardTitle.setVisibility(View.GONE);
        } else {
            tvTagCardTitle.setText(data.getTitle());
            tvTagCardTitle.setVisibility(View.VISIBLE);
        }
        // Applied whether or not the title is visible.
        FontUtils.applyFontSizeByLevel(tvTagCardTitle, 1);

        // An absent or empty tag list hides the grid, but the adapter and cardDataList keep what
        // the last bind with tags set.
        if (bean == null) {
            recyclerTagCard.setVisibility(View.GONE);
        } else {
            if (CollectionUtils.isEmpty(bean.getTagList())) {
                recyclerTagCard.setVisibility(View.GONE);
            } else {
                recyclerTagCard.setVisibility(View.VISIBLE);
                // The list is trimmed by limitTagCards before display, so positions reported by
                // the grid refer to the trimmed list, not the raw one.
                cardDataList = FindUtils.limitTagCards(bean.getTagList());
                cardListAdapter.setData(cardDataList);
                // A new handler replaces the previous one on every bind that has tags.
                cardListAdapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, Object clickMessage, View v, int position) {
                        if (mOnTagCardItemClickListener != null) {
                            // position comes from the grid adapter, which holds exactly
                            // cardDataList, so the lookup matches the clicked cell.
                            mOnTagCardItemClickListener.onTagCardItemClick(cardDataList.get(position));
                        }
                    }
                });
            }
        }
        if (bean != null && bean.isShowGuide()) {
            // Unlike the album row, an enabled guide with blank text is hidden instead of getting
            // fallback text.
            if (!StringUtils2.isBlank(bean.getGuide())) {
                tvTagCardGuide.setText(bean.getGuide());
                tvTagCardGuide.setVisibility(View.VISIBLE);
            } else {
                tvTagCardGuide.setVisibility(View.GONE);
            }
        } else {
            tvTagCardGuide.setVisibility(View.GONE);
        }
    }

    private void showLine(boolean boo) {
        if (boo) {
            topLineTagCard.setVisibility(View.VISIBLE);
        } else {
            topLineTagCard.setVisibility(View.GONE);
        }
    }
}
