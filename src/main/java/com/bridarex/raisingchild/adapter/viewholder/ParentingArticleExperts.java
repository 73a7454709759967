/*
 * Shows one feed row of three expert users side by side, plus a change-batch button and a bottom
 * divider; each card has an avatar, a verification badge, a nickname, honor text and a follow
 * button. onFindView binds the views through ButterKnife and gives each card a third of the usable
 * screen width. onBindData hands off to bindExperts, which fills the cards from a three-user list,
 * stores each user and the row position as tags on the follow buttons, and installs click
 * listeners. Every click reports to the inherited listener through clickItemView with an action
 * string: "clickItemUser" for a card, "clickBatch" for the batch button and "clickAttention" for a
 * follow button.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.ArrayList;

public class ParentingArticleExperts<K extends ParentingActicleClick,V> extends BaseParentingItemViewHolder<ParentingArticleBean, K, V> {


    /**
     * Avatar edge in pixels for 60dp, computed once per holder. It is passed as both width and
     * height when building resized avatar URLs, so each request asks for a square image.
     */
    private final int avatarSize= DensityUtils3.dip2px(60.0F);
    @Bind(R.id.view_expert_photo1)
    ImageView viewExpertPhoto1;
    @Bind(R.id.view_expert_photo1_vip)
    ImageView viewExpertPhoto1Vip;
    @Bind(R.id.view_expert_name1)
    FontTextView viewExpertName1;
    @Bind(R.id.view_expert_honor1)
    FontTextView viewExpertHonor1;
    @Bind(R.id.view_user_state1)
    RoundTextView viewUserState1;
    @Bind(R.id.layout_expert_views1)
    RoundRelativeLayout layoutExpertViews1;
    @Bind(R.id.view_expert_photo2)
    ImageView viewExpertPhoto2;
    @Bind(R.id.view_expert_photo2_vip)
    ImageView viewExpertPhoto2Vip;
    @Bind(R.id.view_expert_name2)
    FontTextView viewExpertName2;
    @Bind(R.id.view_expert_honor2)
    FontTextView viewExpertHonor2;
    @Bind(R.id.view_user_state2)
    RoundTextView viewUserState2;
    @Bind(R.id.layout_expert_views2)
    RoundRelativeLayout layoutExpertViews2;
    @Bind(R.id.view_expert_photo3)
    ImageView viewExpertPhoto3;
    @Bind(R.id.view_expert_photo3_vip)
    ImageView viewExpertPhoto3Vip;
    @Bind(R.id.view_expert_name3)
    FontTextView viewExpertName3;
    @Bind(R.id.view_expert_honor3)
    FontTextView viewExpertHonor3;
    @Bind(R.id.view_user_state3)
    RoundTextView viewUserState3;
    @Bind(R.id.layout_expert_views3)
    RoundRelativeLayout layoutExpertViews3;
    @Bind(R.id.item_bottom_line)
    View itemBottomLine;
    @Bind(R.id.view_change_batch)
    FontTextView viewChangeBatch;

    /**
     * Only the divider depends on isLastItem, an inherited flag; the expert cards are filled in
     * onBindData instead.
     */
    @Override
    protected void bindItem(int position, ParentingArticleBean parentingArticleBean) {
        updateBottomLine(position,parentingArticleBean);
    }


    /**
     * All data binding goes through bindExperts, which also runs the base class binding first.
     */
    @Override
    public void onBindData(final int position, @NonNull View view, @NonNull ParentingArticleBean parentingArticleBean) {
        bindExperts(position,view,parentingArticleBean);
    }

    protected void updateBottomLine(int position, ParentingArticleBean parentingArticleBean) {
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the other rows.
        if(isLastItem){
            itemBottomLine.setVisibility(View.INVISIBLE);
        }else {
            itemBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_experts;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        // This must run before the width lines below, because the layout fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this,itemView);
        // Screen width minus 40dp, divided by three in float and truncated to int. Example: on a
        // 1080px screen where dip2px(40) is 120px, (1080 - 120) / 3 gives 320px per card.
        int width = (int) ((DensityUtils3.screenWidth-DensityUtils3.dip2px(40.0F))*1.0f/3);
        // The width is written into each card's existing LayoutParams, so the other params from
        // the layout XML are kept.
        layoutExpertViews1.getLayoutParams().width = width;
        layoutExpertViews2.getLayoutParams().width = width;
        layoutExpertViews3.getLayoutParams().width = width;
    }

    public void bindExperts(final int position, @NonNull View view, @NonNull final ParentingArticleBean data) {
        // Runs the base class binding before any card is filled.
        super.onBindData(position,view,data);

        ArrayList<FeedUserInfo> users = data.getData();

        // The follow button tags are cleared first, so only a bind of three users leaves them set.
        viewUserState1.setTag(null);
        // The keyed tag uses the button's own id as its key, which is a resource id as setTag(int,
        // Object) requires. It holds the row position that onViewClicked reads back.
        viewUserState1.setTag(viewUserState1.getId(),null);
        viewUserState2.setTag(null);
        viewUserState2.setTag(viewUserState2.getId(),null);
        viewUserState3.setTag(null);
        viewUserState3.setTag(viewUserState3.getId(),null);

        // Only a list of exactly three users is bound. With null or any other size, the cards
        // and card listeners keep whatever an earlier bind set.
        if(users!=null&&users.size()==3) {
            //用户1
            final FeedUserInfo user = users.get(0);
            viewExpertName1.setText(user.getNick());

            // The badge is shown only when the auth type is non-empty and not "0". For example,
            // type "2" loads the auth icon into the badge, while null, "" or "0" hide it with
            // GONE. The honor line shows the auth description.
            UserAuthInfo authInfo = user.getAuthInfo();
            if(authInfo!=null) {
                //头像v类型
                String type = authInfo.getType();
                if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                    String icon = authInfo.getIcon();
                    ImageLoader.displayImage(new FragmentImageCallback(getContext()), viewExpertPhoto1Vip, icon);
                    viewExpertPhoto1Vip.setVisibility(View.VISIBLE);
                } else {
                    viewExpertPhoto1Vip.setVisibility(View.GONE);
                }
                viewExpertHonor1.setText(authInfo.getDesc());
            }else {
                // Without auth info the badge is hidden and the honor text cleared, so a recycled
                // card does not keep the previous user's values.
                viewExpertPhoto1Vip.setVisibility(View.GONE);
                viewExpertHonor1.setText("");
            }

            // A user counts as followed only for "1" in any case; any other value, including null,
            // shows the add-follow text and colour. Stroke and pressed stroke get the same colour,
            // so the outline does not change while the button is pressed.
            if("1".equalsIgnoreCase(user.getIsUserFollow())) {
                viewUserState1.setText(R.string.already_attention);
                viewUserState1.getDelegate().setStrokeColor(Color.parseColor("#9292AF"));
                viewUserState1.getDelegate().setStrokePressColor(Color.parseColor("#9292AF"));
                viewUserState1.setTextColor(Color.parseColor("#9292AF"));
            } else {
                viewUserState1.setText(R.string.add_attention);
                viewUserState1.getDelegate().setStrokeColor(Color.parseColor("#81A3FE"));
                viewUserState1.getDelegate().setStrokePressColor(Color.parseColor("#81A3FE"));
                viewUserState1.setTextColor(Color.parseColor("#81A3FE"));
            }
            // The avatar URL is resized to the square avatarSize and loaded with info_headlogo_boy
            // as the default image.
            String avatarUrl1 = ImageUrlUtils.resizeImageUrlWithMode(user.getAvatar(), avatarSize, avatarSize);
            ImageLoader.displayImageWithDefault(new FragmentImageCallback(getContext()), viewExpertPhoto1, avatarUrl1, R.drawable.info_headlogo_boy);

            //用户2
            final FeedUserInfo user2 = users.get(1);

            // Card two follows the same steps as card one, but loads the avatar before setting the
            // name.
            String avatarUrl2 = ImageUrlUtils.resizeImageUrlWithMode(user2.getAvatar(),avatarSize,avatarSize);
            ImageLoader.displayImageWithDefault(new FragmentImageCallback(getContext()),viewExpertPhoto2,avatarUrl2,R.drawable.info_headlogo_boy);
            viewExpertName2.setText(user2.getNick());

            UserAuthInfo authInfo2 = user2.getAuthInfo();
            if(authInfo2!=null) {
                //头像v类型
                String type = authInfo2.getType();
                if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                    String icon = authInfo2.getIcon();
                    ImageLoader.displayImage(new FragmentImageCallback(getContext()), viewExpertPhoto2Vip, icon);
                    viewExpertPhoto2Vip.setVisibility(View.VISIBLE);
                } else {
                    viewExpertPhoto2Vip.setVisibility(View.GONE);
                }
                viewExpertHonor2.setText(authInfo2.getDesc());
            }else {
                viewExpertPhoto2Vip.setVisibility(View.GONE);
                viewExpertHonor2.setText("");
            }
            if("1".equalsIgnoreCase(user2.getIsUserFollow())) {
                viewUserState2.setText(R.string.already_attention);
                viewUserState2.getDelegate().setStrokeColor(Color.parseColor("#9292AF"));
                viewUserState2.getDelegate().setStrokePressColor(Color.parseColor("#9292AF"));
                viewUserState2.setTextColor(Color.parseColor("#9292AF"));
            } else {
                viewUserState2.setText(R.string.add_attention);
                viewUserState2.getDelegate().setStrokeColor(Color.parseColor("#81A3FE"));
                viewUserState2.getDelegate().setStrokePressColor(Color.parseColor("#81A3FE"));
                viewUserState2.setTextColor(Color.parseColor("#81A3FE"));
            }

            //用户3
            final FeedUserInfo user3 = users.get(2);
            String avatarUrl3 = ImageUrlUtils.resizeImageUrlWithMode(user3.getAvatar(),avatarSize,avatarSize);
            ImageLoader.displayImageWithDefault(new FragmentImageCallback(getContext()),viewExpertPhoto3,avatarUrl3,R.drawable.info_headlogo_boy);
            viewExpertName3.setText(user3.getNick());
            UserAuthInfo authInfo3 = user3.getAuthInfo();
            if(authInfo3!=null) {
                //头像v类型
                String type = authInfo3.getType();
                if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                    String icon = authInfo3.getIcon();
                    ImageLoader.displayImage(new FragmentImageCallback(getContext()), viewExpertPhoto3Vip, icon);
                    viewExpertPhoto3Vip.setVisibility(View.VISIBLE);
                } else {
                    viewExpertPhoto3Vip.setVisibility(View.GONE);
                }
                viewExpertHonor3.setText(authInfo3.getDesc());
            }else {
                viewExpertPhoto3Vip.setVisibility(View.GONE);
                viewExpertHonor3.setText("");
            }
            if("1".equalsIgnoreCase(user3.getIsUserFollow())) {
                viewUserState3.setText(R.string.already_attention);
                viewUserState3.getDelegate().setStrokeColor(Color.parseColor("#9292AF"));
                viewUserState3.getDelegate().setStrokePressColor(Color.parseColor("#9292AF"));
                viewUserState3.setTextColor(Color.parseColor("#9292AF"));
            } else {
                viewUserState3.setText(R.string.add_attention);
                viewUserState3.getDelegate().setStrokeColor(Color.parseColor("#81A3FE"));
                viewUserState3.getDelegate().setStrokePressColor(Color.parseColor("#81A3FE"));
                viewUserState3.setTextColor(Color.parseColor("#81A3FE"));
            }

            // Tags are set only after all three cards are filled. onViewClicked reads the user
            // from the plain tag and the boxed position from the keyed tag, and it ignores the
            // click unless both are present.
            viewUserState1.setTag(user);
            viewUserState1.setTag(viewUserState1.getId(),position);

            viewUserState2.setTag(user2);
            viewUserState2.setTag(viewUserState2.getId(),position);

            viewUserState3.setTag(user3);
            viewUserState3.setTag(viewUserState3.getId(),position);

            //item点击
            layoutExpertViews1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {//防抖动处理
                        listener.clickItemView("clickItemUser",position,user);
                    }
                }
            });
            layoutExpertViews2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {//防抖动处理
                        listener.clickItemView("clickItemUser",position,user2);
                    }
                }
            });
            layoutExpertViews3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {//防抖动处理
                        listener.clickItemView("clickItemUser",position,user3);
                    }
                }
            });
        }

        //切换专家
        if("1".equalsIgnoreCase(data.getShowChange())){
            viewChangeBatch.setVisibility(View.VISIBLE);
        }else {
            viewChangeBatch.setVisibility(View.INVISIBLE);
        }

        // Unlike the card listeners, this listener is installed on every bind whatever the user
        // count. It passes the whole bean rather than a single user.
        viewChangeBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {//防抖动处理
                    listener.clickItemView("clickBatch",position,data);
                }
            }
        });
    }

    /**
     * Reached through the binder's debouncing listeners on the three follow buttons, so a tap must
     * pass both that check and isFastClick before reaching the listener.
     */
    @OnClick({R.id.view_user_state1, R.id.view_user_state2, R.id.view_user_state3})
    public void onViewClicked(View view) {
        if (!ClickUtils.isFastClick()) {//防抖动处理
            // The plain tag is either the FeedUserInfo set in bindExperts or null after the
            // clearing at the top of that method.
            FeedUserInfo user = (FeedUserInfo) view.getTag();
            // The keyed tag holds the position; a missing tag means nothing is bound.
            Integer index = (Integer) view.getTag(view.getId());
            if (user == null || index == null) {
                return;
            }
            // The position comes from the view's tag rather than a captured variable, so this one
            // handler serves all three buttons in whichever row they belong to.
            listener.clickItemView("clickAttention",index, user);
        }
    }
}
