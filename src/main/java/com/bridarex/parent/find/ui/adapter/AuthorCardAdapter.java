/*
 * Shows a list of author cards, each with an avatar, an optional badge image, a name and a follow
 * button whose look depends on the item's follow flag. The adapter itself only creates holders.
 * Each AuthorDataViewHolder inflates item_find_author_card, registers clicks on the avatar and the
 * follow area, and fills its views in updateView. Image urls first go through getHeaderUrl, which
 * asks for a square image of the scaled size.
 */
package com.bridarex.parent.find.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AuthorCardData;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 关注作者
 */
public class AuthorCardAdapter extends BaseRecyclerAdapter<AuthorCardData.AuthorData, AuthorCardAdapter.AuthorDataViewHolder> {

    @Override
    protected AuthorDataViewHolder createBaseViewHolder(ViewGroup viewGroup) {
        // A new holder is built on every call; holder reuse is left to the base adapter.
        return new AuthorDataViewHolder(viewGroup);
    }

    /**
     * An inner class rather than a static one, so updateView can call the adapter's getHeaderUrl.
     */
    public class AuthorDataViewHolder extends BaseViewHolder<AuthorCardData.AuthorData> {

        @Bind(R.id.circle_author_picture)
        CircleImageView circleAuthorPicture;
        @Bind(R.id.tv_author_name)
        TextView tvAuthorName;
        @Bind(R.id.tv_attention)
        TextView tvAttention;
        @Bind(R.id.img_attention_ing)
        ImageView imgAttentionIng;
        @Bind(R.id.layout_attention)
        LinearLayout layoutAttention;
        @Bind(R.id.circle_header_vip)
        CircleImageView circleHeaderVip;

        /**
         * Edge length in pixels, scaled from 65 dp, for the square avatar url.
         */
        private int imgAuthorHeaderSize = DisplayUtils2.scaleDp(65.0F);
        /**
         * Scaled from 16 dp; getHeaderUrl uses it as both width and height of the badge image.
         */
        private int imgAuthorHeaderVipWidth = DisplayUtils2.scaleDp(16.0F);

        AuthorDataViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_find_author_card);
        }

        @Override
        protected void initView(View itemView) {
            super.initView(itemView);
            // Only these two ids are registered with the base holder for clicks; the name and
            // badge are not.
            addOnClickListener(R.id.circle_author_picture);
            addOnClickListener(R.id.layout_attention);
        }

        @Override
        public void updateView(AuthorCardData.AuthorData data, int position) {
            super.updateView(data, position);
            // With null data no view is touched, so a reused holder keeps whatever its last item
            // showed.
            if (data != null) {
                // A blank url sets the default drawable directly instead of starting a load; the
                // same drawable is the placeholder when a url is present.
                if (StringUtils2.isBlank(data.getImage())) {
                    circleAuthorPicture.setImageResource(R.drawable.find_def_morentu);
                } else {
                    ImageLoader.loadImage(new ValueHolder<>(mContext), circleAuthorPicture, getHeaderUrl(data.getImage(), imgAuthorHeaderSize), R.drawable.find_def_morentu);
                }

                if (StringUtils2.isBlank(data.getIconUrl())) {
                    circleHeaderVip.setVisibility(View.GONE);
                } else {
                    // VISIBLE is set explicitly because a reused holder may have been hidden by an
                    // earlier item without a badge url.
                    circleHeaderVip.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(new ValueHolder<>(mContext), circleHeaderVip, getHeaderUrl(data.getIconUrl(), imgAuthorHeaderVipWidth), R.drawable.find_def_morentu);
                }

                if (StringUtils2.isBlank(data.getName())) {
                    // Clearing the text stops a reused holder from keeping the previous author's
                    // name.
                    tvAuthorName.setText("");
                } else {
                    tvAuthorName.setText(data.getName());
                }
                // Every bind resets the follow area to its idle state: any running animation on
                // the progress icon is stopped, the icon is hidden and the label is shown.
                imgAttentionIng.clearAnimation();
                imgAttentionIng.setVisibility(View.GONE);
                tvAttention.setVisibility(View.VISIBLE);
                // Follow flag "0" gives the blue add-follow button and "1" the grey followed
                // button; any other value, null included, hides the follow area.
                if (TextUtils.equals(data.getFollow(), "0")) {
                    tvAttention.setText("＋关注 ");
                    layoutAttention.setBackgroundResource(R.drawable.bg_blue_radius_4);
                    tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    imgAttentionIng.setImageResource(R.drawable.icon_refresh_attention_white);
                    layoutAttention.setVisibility(View.VISIBLE);

                } else if (TextUtils.equals(data.getFollow(), "1")) {
                    tvAttention.setText("已关注");
                    layoutAttention.setBackgroundResource(R.drawable.bg_attentioned);
                    tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_bbbbbd));
                    imgAttentionIng.setImageResource(R.drawable.ic_refresh_attentioned);
                    layoutAttention.setVisibility(View.VISIBLE);
                } else {
                    // The style fields above are left as they were, since the whole area is
                    // hidden.
                    layoutAttention.setVisibility(View.GONE);
                }

                // This runs after the follow-state branch, so the follow area is hidden on the
                // current user's own card whatever the follow state.
                if (UserManager.getInstance().getUserInfo().getUserid().equals(data.getId())) {
                    layoutAttention.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes size for both width and height, so a size of 100 asks for a 100 by 100 image.
     */
    private String getHeaderUrl(String url, int size) {
        return ImageUrlUtils.resizeImageUrl(url, size, size);
    }

}
