/*
 * Lists goods related to an article as one title row each; tapping a row's link view calls the
 * shared click listener and then opens a web page for that item. The listener given to the
 * constructor is handed to each holder in createBaseViewHolder, so it reaches every row. Each row
 * shows a divider below it, except the last row of the adapter's data.
 */
package com.bridarex.parent.article.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.article.inter.CommonClickListener;
import com.bridarex.parent.personal.bean.ArticleBottomBarBean;
import com.bridarex.web.WebApiActivity;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

/**
 * 文章相关商品列表适配器
 */
public class NewArticleGoodsAdapter extends BaseRecyclerAdapter<ArticleBottomBarBean.RelatedGoodBean, NewArticleGoodsAdapter.ArticleGoodsViewHolder> {
    /**
     * Given to every holder as it is created; may be null, in which case a tap only opens the
     * page.
     */
    private CommonClickListener mCommonClickListener;
    private Context mContext;

    @Override
    protected ArticleGoodsViewHolder createBaseViewHolder(ViewGroup parent) {
        ArticleGoodsViewHolder articleDetailTopHolder = new ArticleGoodsViewHolder(parent);
        articleDetailTopHolder.setCommonClickListener(mCommonClickListener);
        return articleDetailTopHolder;
    }

    public NewArticleGoodsAdapter(Context context, CommonClickListener listener) {
        mCommonClickListener = listener;
        mContext = context;
    }

    public static class ArticleGoodsViewHolder extends BaseViewHolder<ArticleBottomBarBean.RelatedGoodBean> {

        private FontTextView tv_commodity_title, tv_commodity_url;
        private View line_view;
        /**
         * Copied from the adapter when the holder is made.
         */
        private CommonClickListener mCommonClickListener;

        public ArticleGoodsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_article_relation_goods);
        }

        public void setCommonClickListener(CommonClickListener commonClickListener) {
            mCommonClickListener = commonClickListener;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            tv_commodity_title = (FontTextView) view.findViewById(R.id.tv_commodity_title);
            tv_commodity_url = (FontTextView) view.findViewById(R.id.tv_commodity_url);
            line_view = view.findViewById(R.id.line_view);
        }

        @Override
        public void updateView(final ArticleBottomBarBean.RelatedGoodBean bean, int itemPosition) {
            // A null bean leaves the row with whatever it showed before.
            if (bean != null) {
                try {
                    tv_commodity_title.setText(bean.getTitle());
                    // A new listener is set on every bind, so a recycled row opens the page for
                    // the bean it currently shows, not an older one.
                    tv_commodity_url.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mCommonClickListener != null) {
                                    mCommonClickListener.onCallBack();
                                }
                                // The view's context is cast to Activity; any exception here,
                                // including a failed cast, is caught and printed, so the tap does
                                // nothing more.
                                WebApiActivity.startWebViewActivity((Activity) tv_commodity_title.getContext(), bean.getUrl(), bean.getTitle(), true, false, false, 0, bean.getObjId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Visibility is set in both branches because recycled rows keep their old
                    // state; with three goods, only position 2 hides the divider.
                    if (itemPosition == getAdapter().getData().size() - 1) {
                        line_view.setVisibility(View.GONE);
                    } else {
                        line_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while binding is printed and the row is left partly bound.
                    e.printStackTrace();
                }
            }
        }
    }
}
