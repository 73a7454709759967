/*
 * Shows tag cards in a single-type list. Each TagCardHolder inflates item_find_tag_card, and the
 * generated ButterKnife binder fills its text view field. On update the holder shows the card's
 * name, or hides the text when the name is blank.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.FindTagCardData;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 发现--标签卡片适配器
 *
 */
public class TagCardListAdapter extends BaseRecyclerAdapter<FindTagCardData.TagCardData, TagCardListAdapter.TagCardHolder>{

    @Override
    protected TagCardHolder createBaseViewHolder(ViewGroup parent) {
        return new TagCardHolder(parent);
    }

    static class TagCardHolder extends BaseViewHolder<FindTagCardData.TagCardData> {

        @Bind(R.id.tv_item_tag_card) TextView tvItemTagCard;

        private TagCardHolder(ViewGroup parent) {
            super(parent, R.layout.item_find_tag_card);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        @Override
        public void updateView(FindTagCardData.TagCardData bean, int position) {
            super.updateView(bean, position);
            // A null bean leaves the row exactly as the previous bind left it.
            if (null != bean) {
                if (StringUtils2.isBlank(bean.getName())) {
                    // The text is cleared as well as hidden, so no stale name remains if the view
                    // is shown again.
                    tvItemTagCard.setText("");
                    tvItemTagCard.setVisibility(View.GONE);
                } else {
                    tvItemTagCard.setText(bean.getName());
                    tvItemTagCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
