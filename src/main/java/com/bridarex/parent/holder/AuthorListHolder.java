/*
 * Fills one row of the discover author list from an AuthorBean: avatar, name, honor text,
 * formatted fan count, optional badge icon and a follow button styled by follow state. Views come
 * from ButterKnife bindings, and the follow area is registered for clicks in initView. updateView
 * ends with setNameWidth, which measures the fan count and name and limits the name's width to
 * what the screen's short side leaves over.
 */
package com.bridarex.parent.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.AuthorBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 发现作者列表ViewHolder
 */

public class AuthorListHolder extends BaseViewHolder<AuthorBean> {

    @Bind(R.id.view_top_line_around)
    View viewTopLineAround;
    @Bind(R.id.iv_author_head)
    CircleImageView ivAuthorHead;
    @Bind(R.id.tv_author_name)
    TextView tvAuthorName;
    @Bind(R.id.tv_author_funcount)
    TextView tvAuthorFuncount;
    @Bind(R.id.tv_author_honor)
    TextView tvAuthorhonor;
    @Bind(R.id.iv_author_icon)
    ImageView ivAuthorIcon;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.img_attention_ing)
    ImageView imgAttentionIng;
    @Bind(R.id.layout_attention)
    LinearLayout layoutAttention;

    public AuthorListHolder(ViewGroup parentView) {
        super(parentView, R.layout.item_author_list);
    }

    @Override
    protected void initView(View inflateView) {
        super.initView(inflateView);
        // Clicks on the follow area go through the base holder's click listener mechanism.
        addOnClickListener(R.id.layout_attention);
    }

    @Override
    public void updateView(AuthorBean bean, int position) {
        super.updateView(bean, position);

        if (bean != null) {
            //显示头像
            setAuthorHead(ivAuthorHead, bean.getAvatar());
            // The first row hides its top divider line.
            if (position == 0) {
                viewTopLineAround.setVisibility(View.GONE);
            } else {
                viewTopLineAround.setVisibility(View.VISIBLE);
            }
            tvAuthorName.setText(bean.getNickName());
            tvAuthorhonor.setText(bean.getHonor());
            // The fan count must be a decimal integer string, since any value other than "0" goes
            // through Long.parseLong; "0" and an empty formatted result both hide the text.
            if ("0".equals(bean.getFansCount())) {
                tvAuthorFuncount.setVisibility(View.GONE);
            } else {
                String fansCount = PraiseNumberFormatter.formatCount(Long.parseLong(bean.getFansCount()));
                if (TextUtils.isEmpty(fansCount)) {
                    tvAuthorFuncount.setVisibility(View.GONE);
                } else {
                    tvAuthorFuncount.setVisibility(View.VISIBLE);
                    tvAuthorFuncount.setText(fansCount + "粉丝");
                }
            }
            //清除动画、显示关注图标
            imgAttentionIng.clearAnimation();
            imgAttentionIng.setVisibility(View.GONE);
            tvAttention.setVisibility(View.VISIBLE);
            // isFollow "0" draws the blue follow button, "1" the grey followed style, and any
            // other value hides the area.
            if (TextUtils.equals(bean.getIsFollow(), "0")) {
                tvAttention.setText("＋关注 ");
                layoutAttention.setBackgroundResource(R.drawable.bg_blue_radius_4);
                tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                imgAttentionIng.setImageResource(R.drawable.icon_refresh_attention_white);
                layoutAttention.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(bean.getIsFollow(), "1")) {
                tvAttention.setText("已关注");
                layoutAttention.setBackgroundResource(R.drawable.bg_attentioned);
                tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_bbbbbd));
                imgAttentionIng.setImageResource(R.drawable.ic_refresh_attentioned);
                layoutAttention.setVisibility(View.VISIBLE);
            } else {
                layoutAttention.setVisibility(View.GONE);
            }
            // Runs after the follow-state branch and sets visibility in both cases, so it alone
            // decides whether layoutAttention shows: hidden for the signed-in user's own entry,
            // shown for everyone else.
            if (UserManager.getInstance().getUserInfo().getUserid().equals(bean.getAuthorId())) {
                layoutAttention.setVisibility(View.GONE);
            } else {
                layoutAttention.setVisibility(View.VISIBLE);
            }
            // The badge icon is loaded at a 14 dp square and hidden when no icon URL is given.
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                ImageLoader.loadImage(new ValueHolder(mContext), ivAuthorIcon,
                        ImageUrlUtils.resizeImageUrlWithMode(bean.getIconUrl(), DeviceUtil.dp2px(mContext, 14f), DeviceUtil.dp2px(mContext, 14f)));
                ivAuthorIcon.setVisibility(View.VISIBLE);
            } else {
                ivAuthorIcon.setVisibility(View.GONE);
            }
            setNameWidth();
        }
    }

    /**
     * 加载作者头像布局
     * @param ivAuthorHead
     * @param avatar
     */
    public void setAuthorHead(ImageView ivAuthorHead, String avatar) {
        // The avatar URL is resized to a 50 dp square and a default avatar drawable is used as the
        // placeholder.
        ImageLoader.loadImageWithPlaceholder(new ValueHolder<>(mContext), ivAuthorHead,
                ImageUrlUtils.resizeImageUrlWithMode(avatar, DeviceUtil.dp2px(mContext, 50f), DeviceUtil.dp2px(mContext, 50f)), R.drawable.ic_avart_defualt_otherpeople);
    }

    //重置姓名的宽确保，保证不出现显示不全的情况
    public void setNameWidth() {
        // Both specs are UNSPECIFIED, so measure reports each TextView's natural single-pass size.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tvAuthorFuncount.measure(width, height);
        tvAuthorName.measure(width, height);
        // Example: if scaleDp(147f) is 441 px, the fan count is 120 px and shortSide is 1080 px,
        // then reservedWidth is 561 and retainWidth is 519; a name measuring 600 px is clamped to
        // 519 px, while one measuring 400 px keeps 400 px.
        int reservedWidth = DisplayUtils2.scaleDp(147f) + tvAuthorFuncount.getMeasuredWidth();
        int retainWidth = DisplayUtils2.shortSide - reservedWidth;//剩下的宽度
        if (retainWidth < tvAuthorName.getMeasuredWidth()) {// 该宽度小于控件宽度
            // Assumes the name view sits in a LinearLayout; the else branch resets the width to
            // the measured size, so a width clamped for an earlier row does not carry over.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvAuthorName.getLayoutParams();
            linearParams.width = retainWidth;
            tvAuthorName.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvAuthorName.getLayoutParams();
            linearParams.width = tvAuthorName.getMeasuredWidth();
            tvAuthorName.setLayoutParams(linearParams);
        }
    }
}
