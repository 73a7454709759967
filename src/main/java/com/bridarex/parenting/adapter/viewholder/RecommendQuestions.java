/*
 * Shows a recommended parenting question as a list row: question text, an image marker, the
 * asker's or expert's name and avatar, ask time, an honor label, an answer status and a price. The
 * adapter creates the row from getViewRes, calls onFindView once to bind the views, and calls
 * onBindData for each item, which casts the data and hands it to bindData. Tapping the avatar
 * opens the shown person's homepage through openHomepage. The expertMode flag, set from outside,
 * limits who can open a homepage and adds a row click that reports to onItemClickListener.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

public class RecommendQuestions extends BaseItemViewHolder {

    /**
     * Avatar size of 35dp in pixels, used to request a resized avatar image URL that matches the
     * view.
     */
    private int avatarWidth = DensityUtils3.dpToPx(35f);
    private int avatarHeight = DensityUtils3.dpToPx(35f);

    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.header_imageview)
    CircleImageView headerImageview;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.honor_txt)
    TextView honorTxt;
    @Bind(R.id.question_tag)
    ImageView question_tag;
    @Bind(R.id.status_txt)
    TextView statusTxt;
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.price_txt)
    TextView priceTxt;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Read at bind time and again inside the avatar click, so a change takes effect on the next
     * bind, and on the next avatar tap for homepage access.
     */
    private boolean expertMode;

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        // Data must be a ParentingRecommendItem; any other type throws ClassCastException here,
        // before the try block in bindData.
        ParentingRecommendItem item = (ParentingRecommendItem) data;
        bindData(position, view, item);
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_recommend_questions;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        // Must run before bindData, because every @Bind field stays null until ButterKnife fills
        // it from the item view.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The divider is set before the null check, so it is right even for a null item. Exceptions
     * are caught for the whole bind, so a failure hides the status, empties the price and resets
     * the avatar and click listeners instead of crashing the list.
     */
    public void bindData(final int position, @NonNull View view, @NonNull final ParentingRecommendItem item) {
        try {
            if (isLastItem) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (null == item) {
                return;
            }
            String titile = item.getQuestionDesc();
            if (titile == null) {
                titile = "";
            }
            String isHaveImg = item.getIsHaveImg();
            // The image marker shows only when the flag is exactly "1"; null, empty or any other
            // value hides it.
            if (!TextUtils.isEmpty(isHaveImg) && "1".equals(isHaveImg)) {
                question_tag.setVisibility(View.VISIBLE);
            } else {
                question_tag.setVisibility(View.GONE);
            }
            titleTxt.setText(titile);
            String name = "";
            String avatar = "";
            // Whether the item is an expert's decides whose name and avatar the row shows;
            // openHomepage applies the same choice, so the tapped avatar leads to the person who
            // is displayed.
            if (!item.isExpert()) {
                name = item.getAskName();
                avatar = item.getAskAvatar();
            } else {
                name = item.getExpertName();
                avatar = item.getExpertAvatar();
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            nameTxt.setText(name);
            String time = item.getAskTime();
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            timeTxt.setText(time);
            String expertUid = item.getExpertUid();
            String loginUid = AppContext.getInstance().getLoginUser().getUserid();
            // equalsIgnoreCase returns false for a null expertUid, so honor is hidden only when
            // the logged-in user is that expert.
            if (loginUid != null && loginUid.equalsIgnoreCase(expertUid)) {
                honorTxt.setVisibility(View.GONE);
            } else {
                if (item.isExpert()) {
                    String honor = item.getExpertHonor();
                    if (TextUtils.isEmpty(honor)) {
                        honor = "";
                        honorTxt.setText(honor);
                        honorTxt.setVisibility(View.GONE);
                    } else {
                        honorTxt.setText(honor);
                        honorTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    honorTxt.setVisibility(View.GONE);
                }
            }
            // Reset to visible first because a recycled row may still be hidden from its previous
            // item; the branches below hide it again for a null status and for any value other
            // than "0" or "2".
            statusTxt.setVisibility(View.VISIBLE);
            String status = item.getStatus();
            if (status == null) {
                statusTxt.setVisibility(View.GONE);
            } else if ("0".equals(status)) {
                statusTxt.setText(R.string.answer_waiting);
                statusTxt.setTextColor(fragment.getResources().getColor(R.color.color_3ce0f8));
            } else if ("2".equals(status)) {
                statusTxt.setText(R.string.answer_overdue);
                statusTxt.setTextColor(fragment.getResources().getColor(R.color.color_c1c1c1));
            } else {
                statusTxt.setVisibility(View.GONE);
            }
            // Only payment type "1" with a non-empty price uses the price_format string; for
            // example price "5" is formatted into that string with "5". Every other case shows the
            // price_fee string.
            if ("1".equalsIgnoreCase(item.getQaPaymentType())) {
                String price = item.getPrice();
                if (TextUtils.isEmpty(price)) {
                    priceTxt.setText(R.string.price_fee);
                } else {
                    priceTxt.setText(fragment.getString(R.string.price_format, price));
                }
            } else {
                priceTxt.setText(R.string.price_fee);
            }
            // A new listener is set on every bind so the captured item always matches the row
            // currently shown.
            headerImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils reports as too fast are ignored, which keeps a double
                    // tap from opening the homepage twice.
                    if (!ClickUtils.isFastClick()) {
                        try {
                            // in expert mode the homepage opens only for education experts
                            if (expertMode){
                                if ("0".equalsIgnoreCase(AppContext.getInstance().getExpertInfo().getIsEduExpert())){
                                    return;
                                }else{
                                    openHomepage(item);
                                }
                            }else{
                                openHomepage(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The avatar URL is first resized to the 35dp box and then passed through toFinalUrl;
            // an empty URL skips loading and shows the default head image.
            if (!TextUtils.isEmpty(avatar)) {
                avatar = ImageUrlUtils.resizeImageUrlWithMode(avatar, avatarWidth, avatarHeight);
                avatar = ImageUrlUtils2.toFinalUrl(avatar);
                // Loads through the context when one is set, otherwise through the fragment.
                ImageLoader.loadPlaceholder(new FragmentImageCallback(context!=null?context:fragment), headerImageview, avatar, R.drawable.info_headlogo_boy);
            } else {
                headerImageview.setImageResource(R.drawable.info_headlogo_boy);
            }
            if (expertMode){
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter position as both of the first two arguments, followed
                        // by the bound item.
                        if (!ClickUtils.isFastClick()&&onItemClickListener!=null)
                            onItemClickListener.onItemClick(position,position,item);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusTxt.setVisibility(View.GONE);
            priceTxt.setText("");
            headerImageview.setImageResource(R.drawable.info_headlogo_boy);
            headerImageview.setOnClickListener(null);
            contentLayout.setOnClickListener(null);
            contentLayout.setClickable(false);
        }
    }

    /**
     * Starts PersonalHomepageActivity from the fragment's activity with "uid" and "name" extras;
     * the values start empty and a failure is only printed.
     */
    private void openHomepage(ParentingRecommendItem item) {
        try {
            String uid = "";
            String name = "";
            if (!item.isExpert()) {
                uid = item.getAskUid();
                name = item.getAskName();
            } else {
                uid = item.getExpertUid();
                name = item.getExpertName();
            }
            IntentBuilder.create(fragment.getActivity(), PersonalHomepageActivity.class)
                    .put("uid", uid)
                    .put("name", name)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
