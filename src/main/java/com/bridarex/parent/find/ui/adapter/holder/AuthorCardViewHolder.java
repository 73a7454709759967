/*
 * Shows a card with a title, a horizontally scrolling list of authors and an optional guide text,
 * bound from an AuthorCardBean. initView builds the horizontal list and its adapter once per
 * holder. Each updateView gives that adapter a filtered author list, plus a click handler that
 * holds the same list. Clicks on a follow button or an author picture inside the list are passed
 * to an externally set OnAuthorCardItemClickListener, together with the card bean and the clicked
 * author.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AuthorCardBean;
import com.bridarex.parent.find.bean.AuthorCardData;
import com.bridarex.parent.find.inter.OnAuthorCardItemClickListener;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.ui.adapter.AuthorCardAdapter;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.parent.view.HorizontalRecyclerView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

/**
 * 大V推荐
 */
public class AuthorCardViewHolder extends BaseViewHolder<AuthorCardBean> {

    @Bind(R.id.tv_author_card_guide)
    TextView tvAuthorCardGuide;

    @Bind(R.id.horizontal_recycler_author)
    HorizontalRecyclerView horizontalRecyclerAuthor;

    @Bind(R.id.tv_author_card_title)
    TextView tvAuthorCardTitle;

    /**
     * Set from outside; while it is null, clicks inside the author list are ignored.
     */
    private OnAuthorCardItemClickListener mOnAuthorCardItemClickListener;

    /**
     * Created once in initView and reused for every bind of this holder.
     */
    private AuthorCardAdapter mAuthorCardAdapter;

    public AuthorCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_find_author_card);
    }

    public void setOnAuthorCardItemClickListener(OnAuthorCardItemClickListener onAuthorCardItemClickListener) {
        mOnAuthorCardItemClickListener = onAuthorCardItemClickListener;
    }

    public OnAuthorCardItemClickListener getOnAuthorCardItemClickListener() {
        return mOnAuthorCardItemClickListener;
    }

    /**
     * Runs before any updateView. mContext here comes from the base class, and the layout manager
     * makes the author list scroll horizontally.
     */
    @Override
    protected void initView(View userview) {
        super.initView(userview);
        addOnClickListener(R.id.tv_author_card_guide);
        LinearLayoutManager templinearLayoutManager = new LinearLayoutManager(mContext);
        templinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerAuthor.setLayoutManager(templinearLayoutManager);
        mAuthorCardAdapter = new AuthorCardAdapter();
        horizontalRecyclerAuthor.setAdapter(mAuthorCardAdapter);
    }

    @Override
    public void updateView(AuthorCardBean data, int position) {
        super.updateView(data, position);
        if (data != null) {
            AuthorCardData authorCardData = data.getData();

            //标题
            if (StringUtils2.isBlank(data.getTitle())) {
                tvAuthorCardTitle.setVisibility(View.GONE);
            } else {
                tvAuthorCardTitle.setText(data.getTitle());
                tvAuthorCardTitle.setVisibility(View.VISIBLE);
            }
            FontUtils.applyFontSizeByLevel(tvAuthorCardTitle,1);
            //大V列表

            if (authorCardData == null) {
                horizontalRecyclerAuthor.setVisibility(View.GONE);
            } else {

                // The filtered list is passed both to the adapter and to the click handler, so a
                // clicked position indexes the same list the user sees.
                List<AuthorCardData.AuthorData> authorList = FindUtils.removeSelfFromAuthors(authorCardData.getAuthorList());

                // An empty or null result hides the whole author list instead of showing an empty
                // strip.
                if (CollectionUtils.isEmpty(authorList)){
                    horizontalRecyclerAuthor.setVisibility(View.GONE);
                }else {
                    horizontalRecyclerAuthor.setVisibility(View.VISIBLE);
                    mAuthorCardAdapter.setData(authorList);
                    // A new handler is attached on each bind, so clicks always report the bean and
                    // list of the current binding.
                    mAuthorCardAdapter.setOnItemChildHolderClickListener(new AuthorCardClickHandler(data,authorList));
                }

            }

            //引导文案

            if (authorCardData != null && authorCardData.isShowGuide()) {
                if (!StringUtils2.isBlank(authorCardData.getGuide())) {
                    tvAuthorCardGuide.setText(authorCardData.getGuide());
                    tvAuthorCardGuide.setVisibility(View.VISIBLE);
                } else {
                    tvAuthorCardGuide.setVisibility(View.GONE);
                }
            } else {
                tvAuthorCardGuide.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inner class, so it reads the holder's current listener at click time rather than copying it
     * when created.
     */
    private class AuthorCardClickHandler implements BaseRecyclerAdapter.OnItemChildHolderClickListener {

        AuthorCardBean data;

        List<AuthorCardData.AuthorData> authorList;

        public AuthorCardClickHandler(AuthorCardBean data, List<AuthorCardData.AuthorData> authorList) {
            this.data = data;
            this.authorList = authorList;
        }

        @Override
        public void onItemChildClick(BaseViewHolder baseViewHolder, Object o, View view, int position) {

            if (view == null) {
                return;
            }

            // Repeated taps that AppUtils counts as a double click are dropped.
            if (AppUtils.isDoubleClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.layout_attention: {
                    if (mOnAuthorCardItemClickListener != null && !CollectionUtils.isEmpty(authorList)) {
                        // position comes from the author adapter and selects from the same
                        // filtered list that adapter was given.
                        mOnAuthorCardItemClickListener.onItemAuthorFollowClick(data, authorList.get(position), view, position);
                    }
                }
                break;
                case R.id.circle_author_picture: {
                    if (mOnAuthorCardItemClickListener != null && !CollectionUtils.isEmpty(authorList)) {
                        mOnAuthorCardItemClickListener.onItemAuthorHeaderImageClick(data, authorList.get(position));
                    }
                }
                break;
            }
        }
    }
}
