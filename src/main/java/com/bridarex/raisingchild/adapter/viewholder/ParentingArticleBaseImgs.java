/*
 * Abstract base for feed items that show a parenting article. bindHeader fills the author row:
 * avatar, verification badge, nickname, and either a follow button or a "more" button. bindContent
 * fills the topic, time, like and view counts, and the bottom divider. bindHeader stores the
 * author data and the adapter position as tags on the follow and "more" views. onViewClicked later
 * reads those tags back and forwards them to clickListener, so a click depends on the latest
 * header binding.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

/**
 * 育儿资讯余样式父类
 */

public abstract class ParentingArticleBaseImgs<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder<ParentingArticleBean, K, V> {
    @Bind(R.id.layout_item_top)
    RelativeLayout layoutItemTop;
    @Bind(R.id.riv_header)
    ImageView rivHeader;
    @Bind(R.id.riv_header_vip)
    ImageView rivHeaderVip;
    @Bind(R.id.view_action_more)
    LinearLayout viewActionMore;
    @Bind(R.id.view_user_state)
    RoundTextView viewUserState;
    @Bind(R.id.view_user_nickname)
    FontTextView viewUserNickname;
    @Bind(R.id.view_topic_name)
    FontTextView viewTopicName;
    @Bind(R.id.view_zan_num)
    FontTextView viewZanNum;//点赞数
    @Bind(R.id.view_scan_num)
    FontTextView viewScanNum;//查看数
    @Bind(R.id.view_date_time)
    FontTextView viewDateTime;
    @Bind(R.id.item_bottom_line)
    View itemBottomLine;

    /**
     * 32dp is converted to pixels once per holder and used as both the width and height of the
     * resized avatar URL.
     */
    private final int avatarSize = DensityUtils3.dp2px(32f);

    /**
     * 用户头像信息
     *
     * @param position
     * @param info
     */
    @Override
    protected void bindHeader(int position, ParentingArticleBean info) {
        //header info
        if (info.getDataRes() == 1 || info.getDataRes() == 3) {
            // For dataRes 1 or 3 the whole author row is hidden and the rest of the method is
            // skipped. Avatar, badge, nickname and tags then keep whatever values they had before.
            layoutItemTop.setVisibility(View.GONE);
            return;
        } else layoutItemTop.setVisibility(View.VISIBLE);
        // If the resized URL comes back empty, the default boy avatar is shown instead of loading
        // an image.
        final String avatar = ImageUrlUtils.resizeImageUrlWithMode(info.getAvatar(), avatarSize, avatarSize);
        if (!TextUtils.isEmpty(avatar)) {
            // The same default drawable is passed to the loader as its fallback image.
            ImageLoader.loadRoundImage(new FragmentImageCallback(getContext()), rivHeader, avatar, R.drawable.info_headlogo_boy);
        } else {
            rivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }

        final UserAuthInfo authInfo = info.getAuthInfo();
        if (authInfo != null) {
            final String type = authInfo.getType();
            // The badge shows only for a non-empty type other than "0". For example, "2" shows the
            // icon, while null, "" or "0" hide it.
            if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                final String icon = authInfo.getIcon();
                ImageLoader.loadImage(new FragmentImageCallback(getContext()), rivHeaderVip, icon);
                rivHeaderVip.setVisibility(View.VISIBLE);
            } else {
                rivHeaderVip.setVisibility(View.GONE);
            }
        } else {
            rivHeaderVip.setVisibility(View.GONE);
        }
        //用户名
        viewUserNickname.setText(info.getNick());
        //关注状态
        if (info.getDataRes() == 2 || info.getDataRes() == 4) {
            //自己
            viewUserState.setVisibility(View.INVISIBLE);
            // For dataRes 2 or 4 the follow button is hidden and "more" is shown. INVISIBLE rather
            // than GONE keeps the hidden view's space in the layout.
            viewActionMore.setVisibility(View.VISIBLE);
        } else {
            // For other items, isShowMore chooses between the "more" button and the follow button.
            if (info.isShowMore()) { //更多
                viewUserState.setVisibility(View.INVISIBLE);
                viewActionMore.setVisibility(View.VISIBLE);
            } else {
                viewActionMore.setVisibility(View.INVISIBLE);
                viewUserState.setVisibility(View.VISIBLE);
                //是否关注
                if ("1".equalsIgnoreCase(info.getIsUserFollow())) { //已经关注
                    // Only "1", compared ignoring case, counts as already followed. Any other
                    // value, including null, falls to the blue "add attention" style below.
                    viewUserState.setText(R.string.already_attention);
                    viewUserState.getDelegate().setStrokeColor(Color.parseColor("#9292AF"));
                    viewUserState.getDelegate().setStrokePressColor(Color.parseColor("#9292AF"));
                    viewUserState.setTextColor(Color.parseColor("#9292AF"));
                } else {//未关注
                    viewUserState.setText(R.string.add_attention);
                    viewUserState.getDelegate().setStrokeColor(Color.parseColor("#81A3FE"));
                    viewUserState.getDelegate().setStrokePressColor(Color.parseColor("#81A3FE"));
                    viewUserState.setTextColor(Color.parseColor("#81A3FE"));
                }
            }
        }
        //用户关注btn加载数据 传递给关注
        FeedUserInfo infoBean = new FeedUserInfo();
        // The author's fields are copied into a FeedUserInfo, which is the payload the follow
        // click hands to the listener.
        infoBean.setUid(info.getUid());
        infoBean.setNick(info.getNick());
        infoBean.setAvatar(info.getAvatar());
        infoBean.setAuthInfo(info.getAuthInfo());
        infoBean.setIsUserFollow(info.getIsUserFollow());
        // The unkeyed tag holds the payload and the tag keyed by the view's own id holds the
        // position. onViewClicked reads both.
        viewUserState.setTag(infoBean);
        viewUserState.setTag(R.id.view_user_state, position);
        //更多 取消关注
        viewActionMore.setTag(info);
        // The "more" view carries the whole article plus its position, using the same two-tag
        // scheme.
        viewActionMore.setTag(R.id.view_action_more, position);
    }

    @Override
    protected void bindContent(int position, ParentingArticleBean info) {
        // The topic is wrapped in hash signs, so "Sleep" becomes "#Sleep#". Setting the text to
        // empty otherwise clears any topic left over from a previous binding.
        if (!TextUtils.isEmpty(info.getTopicTitle())) {
            viewTopicName.setText(String.format("#%s#", info.getTopicTitle()));
        } else {
            viewTopicName.setText("");
        }

        // For dataRes 1 the time is blanked. Every other value shows getFormatTime.
        if (info.getDataRes() == 1) {
            viewDateTime.setText("");
        } else {
            viewDateTime.setText(info.getFormatTime());
        }
        viewZanNum.setText(info.getLikeNum()); //赞数
        viewScanNum.setText(info.getViewNum()); //查看数

        // isLast comes from the base class. The last item hides its divider while keeping the
        // space it takes up.
        if (isLast) {
            itemBottomLine.setVisibility(View.INVISIBLE);
        } else {
            itemBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.view_action_more,
            R.id.view_user_state})
    public void onViewClicked(View view) {
        // This is a second throttle on top of the binder's debouncing listener: a click ClickUtils
        // judges too fast is ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.view_action_more://更多
                ParentingArticleBean moreBean = (ParentingArticleBean) view.getTag();
                // The keyed tag is unboxed to int, so it relies on bindHeader having stored a
                // position on this view.
                int moreTag = (int) view.getTag(R.id.view_action_more);
                // The listener tells the actions apart by their string names: "clickMoreAction"
                // carries the article and "clickAttention" carries the FeedUserInfo.
                clickListener.clickItemView("clickMoreAction", moreTag, moreBean);
                break;
            case R.id.view_user_state: //关注
                FeedUserInfo att = (FeedUserInfo) view.getTag();
                int attTag = (int) view.getTag(R.id.view_user_state);
                clickListener.clickItemView("clickAttention", attTag, att);
                break;
        }
    }
}
