/*
 * Binds the shared header and footer of a parenting article list item. These are the author
 * avatar, verification badge, nickname, a follow or more button, topic, like and view counts, date
 * and a separator line. The top area is hidden for some data sources. Clicks on the follow and
 * more buttons go through one listener, which reads the item and position stored as view tags and
 * calls the presenter. onFindView must fill the view fields before any binding runs, because the
 * setters rely on them.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quatevex.core.base.BasePresenter;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.UserAuthInfo;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.bridarex.utils.Utility;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * K must be both a BasePresenter and a ParentingActicleClick, so mPresenter can receive
 * clickMoreAction and clickAttention directly.
 */
public abstract class ParentingArticleBaseImgs<K extends BasePresenter & ParentingActicleClick, V>
        extends BaseParentingItemDelegate<ParentingArticleBean, K, V> {
    //头部区域
    RelativeLayout layoutItemTop;
    //用户基本信息
    ImageView rivHeader;
    ImageView rivHeaderVip;
    FontTextView viewUserNickname;
    RoundTextView viewUserState;
    LinearLayout viewActionMore;
    //文章的话题以及其他的数量
    FontTextView viewTopicName;
    FontTextView viewZanNum;
    FontTextView viewScanNum;
    FontTextView viewDateTime;
    //底部分割线，最后一条时隐藏
    View itemBottomLine;

    /**
     * The avatar is requested at 32dp converted to pixels, used for both width and height.
     */
    private final int HEADER_WIDTH = LocalDisplay.dp2px(32);

    /**
     * One listener serves both buttons. The plain tag holds the item (the article bean for more, a
     * FeedUserInfo for follow), and the tag keyed by the button's own id holds the bound position;
     * both are written in setTopDataInfo.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_action_more) {
                //更多点击事件
                ParentingArticleBean articleBean = (ParentingArticleBean) v.getTag();
                int position = (int) v.getTag(R.id.view_action_more);
                mPresenter.clickMoreAction(position, articleBean);
            } else if (v.getId() == R.id.view_user_state) {
                //关注
                FeedUserInfo feedUserInfo = (FeedUserInfo) v.getTag();
                int position = (int) v.getTag(R.id.view_user_state);
                mPresenter.clickAttention(position, feedUserInfo);
            }
        }
    };

    @Override
    public void onFindView(@NonNull View v) {
        layoutItemTop = v.findViewById(R.id.layout_item_top);
        viewUserNickname = v.findViewById(R.id.view_user_nickname);
        rivHeader = v.findViewById(R.id.riv_header);
        rivHeaderVip = v.findViewById(R.id.riv_header_vip);
        viewActionMore = v.findViewById(R.id.view_action_more);
        viewUserState = v.findViewById(R.id.view_user_state);
        viewTopicName = v.findViewById(R.id.view_topic_name);
        viewZanNum = v.findViewById(R.id.view_zan_num);
        viewScanNum = v.findViewById(R.id.view_scan_num);
        viewDateTime = v.findViewById(R.id.view_date_time);
        itemBottomLine = v.findViewById(R.id.item_bottom_line);
    }

    @Override
    protected void setTopDataInfo(int position, ParentingArticleBean articleBean) {

        // For dataRes 1 or 3, the whole top area is hidden and the method returns early, so the
        // avatar, badge, tags and listeners are left unchanged for that row.
        if (articleBean.getDataRes() == 1
                || articleBean.getDataRes() == 3) {
            layoutItemTop.setVisibility(View.GONE);
            return;
        }

        layoutItemTop.setVisibility(View.VISIBLE);

        String url = Utility.getQiniuImageUrlSepecial(articleBean.getAvatar(), HEADER_WIDTH, HEADER_WIDTH);
        // An empty avatar URL falls back to the default head image instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            // Glide is bound to whichever of Fragment or Activity the context is, which ties the
            // load to that host's lifecycle. If the context is neither, no image is set.
            if (getContext() instanceof Fragment) {
                Glide.with((Fragment) getContext())
                        .load(url)
                        .bitmapTransform(new CropCircleTransformation(((Fragment) getContext()).getContext()))
                        .placeholder(R.drawable.info_headlogo_boy)
                        .dontAnimate()
                        .into(rivHeader);
            } else if (getContext() instanceof Activity) {
                Glide.with((Activity) getContext())
                        .load(url)
                        .bitmapTransform(new CropCircleTransformation((Activity) getContext()))
                        .placeholder(R.drawable.info_headlogo_boy)
                        .dontAnimate()
                        .into(rivHeader);
            }
        } else {
            rivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }

        UserAuthInfo userAuthInfo = articleBean.getAuthInfo();
        if (userAuthInfo != null) {
            // A badge type that is empty or "0" hides the badge. Any other value loads the icon
            // from getIcon into the badge view and shows it.
            String authUrl = userAuthInfo.getType();
            if (TextUtils.isEmpty(authUrl) || "0".equals(authUrl)) {
                rivHeaderVip.setVisibility(View.GONE);
            } else {
                String authIcon = userAuthInfo.getIcon();
                if (getContext() instanceof Fragment) {
                    Glide.with((Fragment) getContext())
                            .load(authIcon)
                            .bitmapTransform(new CropCircleTransformation(((Fragment) getContext()).getContext()))
                            .dontAnimate()
                            .into(rivHeaderVip);
                } else if (getContext() instanceof Activity) {
                    Glide.with((Activity) getContext())
                            .load(authIcon)
                            .bitmapTransform(new CropCircleTransformation((Activity) getContext()))
                            .dontAnimate()
                            .into(rivHeaderVip);
                }
                rivHeaderVip.setVisibility(View.VISIBLE);
            }
        } else {
            rivHeaderVip.setVisibility(View.GONE);
        }

        viewUserNickname.setText(articleBean.getNick());

        // For dataRes 2 or 4, and for other sources when isShowMore is true, the more button shows
        // and the follow button becomes INVISIBLE, keeping its space. Otherwise the follow button
        // shows and the more button is hidden.
        if (articleBean.getDataRes() == 2
                || articleBean.getDataRes() == 4) {
            viewUserState.setVisibility(View.INVISIBLE);
            viewActionMore.setVisibility(View.VISIBLE);
        } else {
            if (articleBean.isShowMore()) {
                viewUserState.setVisibility(View.INVISIBLE);
                viewActionMore.setVisibility(View.VISIBLE);
            } else {
                // "1" means followed and draws the gray followed label. Any other value, including
                // null, draws the blue add-follow label.
                if ("1".equalsIgnoreCase(articleBean.getIsUserFollow())) {
                    viewUserState.setText(R.string.already_attention);
                    viewUserState.getDelegate().setStrokeColor(Color.parseColor("#9292AF"));
                    viewUserState.getDelegate().setStrokePressColor(Color.parseColor("#9292AF"));
                    viewUserState.setTextColor(Color.parseColor("#9292AF"));
                } else {
                    viewUserState.setText(R.string.add_attention);
                    viewUserState.getDelegate().setStrokeColor(Color.parseColor("#81A3FE"));
                    viewUserState.getDelegate().setStrokePressColor(Color.parseColor("#81A3FE"));
                    viewUserState.setTextColor(Color.parseColor("#81A3FE"));
                }

                viewActionMore.setVisibility(View.INVISIBLE);
                viewUserState.setVisibility(View.VISIBLE);
            }
        }

        // The follow click hands the presenter this FeedUserInfo, copied from the item's author
        // fields.
        FeedUserInfo feedUserInfo = new FeedUserInfo();
        feedUserInfo.setUid(articleBean.getUid());
        feedUserInfo.setNick(articleBean.getNick());
        feedUserInfo.setAvatar(articleBean.getAvatar());
        feedUserInfo.setAuthInfo(articleBean.getAuthInfo());
        feedUserInfo.setIsUserFollow(articleBean.getIsUserFollow());

        viewUserState.setTag(feedUserInfo);
        // Positions are rewritten on every bind, so a reused view reports the row it now shows.
        viewUserState.setTag(R.id.view_user_state, position);

        viewActionMore.setTag(articleBean);
        viewActionMore.setTag(R.id.view_action_more, position);

        viewUserState.setOnClickListener(viewClickListener);
        viewActionMore.setOnClickListener(viewClickListener);
    }

    @Override
    protected void setBottomDataInfo(int position, ParentingArticleBean data) {

        if (!TextUtils.isEmpty(data.getTopicTitle())) {
            // A topic title is wrapped in hash signs, for example "Sleep" shows as "#Sleep#". With
            // no title, the text is cleared.
            viewTopicName.setText(String.format("#%s#", data.getTopicTitle()));
        } else {
            viewTopicName.setText("");
        }

        // dataRes 1 shows no date.
        if (data.getDataRes() == 1) {
            viewDateTime.setText("");
        } else {
            viewDateTime.setText(data.getFormatTime());
        }

        viewZanNum.setText(data.getLikeNum());
        viewScanNum.setText(data.getViewNum());

        // On the last item the separator becomes INVISIBLE, so the row keeps its height.
        if (isLastItem) {
            itemBottomLine.setVisibility(View.INVISIBLE);
        } else {
            itemBottomLine.setVisibility(View.VISIBLE);
        }
    }

}
