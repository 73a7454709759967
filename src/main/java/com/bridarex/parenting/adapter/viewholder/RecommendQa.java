/*
 * Shows one question row from a ParentingRecommendItem, choosing between two layouts by its
 * MyQaType, along with the listener count, the expert avatar and a voice player. onFindView binds
 * the fields through ButterKnife, after which onBindData casts the item and calls bindItem.
 * bindItem reads isLast, context, fragment and listener from the base holder. The voice view's tag
 * links each row view to the item whose audio manager it last drove.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.media.parenting.AudioPlayingManager;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

public class RecommendQa extends BaseItemViewHolder {
    @Bind(R.id.title_txt)
    FontTextView titleTxt;
    @Bind(R.id.header_imageview)
    CircleImageView headerImageview;
    @Bind(R.id.pb_voice)
    ProgressBar pbVoice;
    @Bind(R.id.iv_voice_bg)
    ImageView ivVoiceBg;
    @Bind(R.id.iv_horn)
    ImageView ivHorn;
    @Bind(R.id.expert_name_txt)
    FontTextView expertNameTxt;
    @Bind(R.id.common_right_txt)
    FontTextView commonRightTxt;
    @Bind(R.id.common_left_txt)
    FontTextView commonLeftTxt;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.include_voice_bg)
    RelativeLayout voiceBg;
    @Bind(R.id.question_tag)
    ImageView question_tag;
    @Bind(R.id.common_middle_txt)
    TextView expertDesc;
    @Bind(R.id.expert_honor_txt)
    TextView expertHonorTxt;
    @Bind(R.id.expert_info_layout)
    LinearLayout layoutExpertInfo;

    private AudioPlayingManager voiceManager;
    /**
     * Both sizes come from the same call, so the avatar request is always square.
     */
    private int avatarWidth = DensityUtils3.screenWidth(35.0F);
    private int avatarHeight = DensityUtils3.screenWidth(35.0F);
    /**
     * When true, a content tap reaches listener and an avatar tap does nothing. When false, an
     * avatar tap opens the expert page.
     */
    private boolean itemClickEnabled;

    @Override
    public void onBindData(int position, @NonNull View convertView, @NonNull Object item) {
        ParentingRecommendItem parentingRecommendItem = (ParentingRecommendItem) item;
        bindItem(position, convertView, parentingRecommendItem);
    }

    /**
     * Content clicks are wired only during bindItem, so call this before binding for it to take
     * effect there.
     */
    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parent_recommend_qa;
    }

    @Override
    public void onFindView(@NonNull View convertView) {
        ButterKnife.bind(this,convertView);
    }

    /**
     * One try block covers every step. The first exception is printed and the remaining steps are
     * skipped.
     */
    public void bindItem(final int position, @NonNull View convertView, @NonNull final ParentingRecommendItem item){
        try {
            if (isLast){
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            String questionDesc = item.getQuestionDesc();
            if (questionDesc == null) {
                questionDesc = "";
            }
            String isHaveImg = item.getIsHaveImg();
            // The picture tag shows only for the exact value "1".
            if (!TextUtils.isEmpty(isHaveImg) && "1".equals(isHaveImg)) {
                question_tag.setVisibility(View.VISIBLE);
            } else {
                question_tag.setVisibility(View.GONE);
            }
            titleTxt.setText(questionDesc);

            String expertName = item.getExpertName();
            if (expertName == null) {
                expertName = "";
            }
            // Type "1" shows the expert block with name and honor, hides expertDesc and puts the
            // ask time on the left. Any other value, null included, hides the block, puts the
            // expert name on the left and shows the honor in expertDesc instead.
            if("1".equals(item.getMyQaType()))
            {
                layoutExpertInfo.setVisibility(View.VISIBLE);
                expertDesc.setVisibility(View.GONE);
                expertNameTxt.setText(expertName);
                /*专家头衔*/
                String expertHonor = item.getExpertHonor();
                if (!TextUtils.isEmpty(expertHonor)) {
                    expertHonorTxt.setText(expertHonor);
                } else {
                    // Setting empty text clears a previous row's honor on a reused view.
                    expertHonorTxt.setText("");
                }

                String askTime = item.getAskTime();
                if (TextUtils.isEmpty(askTime)) {
                    askTime = "";
                }
                commonLeftTxt.setText(askTime);
            }
            else
            {
                layoutExpertInfo.setVisibility(View.GONE);
                commonLeftTxt.setText(expertName);
                String expertHonor = item.getExpertHonor();
                if (!TextUtils.isEmpty(expertHonor)) {
                    expertDesc.setText(expertHonor);
                } else {
                    expertDesc.setText("");
                }
                // Made visible explicitly because the type-1 branch hides it.
                expertDesc.setVisibility(View.VISIBLE);

            }


            String listenerNum = item.getListenerNum();
            // A missing count defaults to "0". For example, "7" shows as "7" followed by the fixed
            // suffix in the right-hand text.
            if (TextUtils.isEmpty(listenerNum)) {
                listenerNum = "0";
            }
            commonRightTxt.setText(String.format("%s听过", listenerNum));
            // item还没有manager时新建一个
            if (item.getRecordVoiceManager() == null) {
                item.setRecordVoiceManager(new AudioPlayingManager());
            }

            // Stopping the previously bound item's player keeps audio from an earlier row playing
            // under this reused view. The tag is null on the first bind.
            ParentingRecommendItem itemconvertViewuniqueCode = (ParentingRecommendItem) voiceBg.getTag();
            if (itemconvertViewuniqueCode != null) {
                itemconvertViewuniqueCode.getRecordVoiceManager().stopPlayVoice();
            }

            // The tag is updated before binding so that the next rebind of this view stops this
            // item's player.
            voiceBg.setTag(item);
            item.getRecordVoiceManager().bindView(voiceBg, item.getmAudioModel());
            item.getRecordVoiceManager().setParentPresent(listener);


            headerImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters rapid repeat taps. itemClickEnabled is read when the tap
                    // happens.
                    if(!ClickUtils.isFastClick()) {
                        try {
                            if ( !itemClickEnabled ) {
                                openExpertHomepage(item);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            String expertAvatar = item.getExpertAvatar();
            // Non-empty paths are resized to avatarWidth by avatarHeight and turned into a full
            // URL. Null or empty goes to Glide unchanged.
            if (!TextUtils.isEmpty(expertAvatar)) {
                expertAvatar = ImageUrlUtils2.toFullUrl(ImageUrlUtils.resizeImageUrlWithMode(expertAvatar, avatarWidth, avatarHeight));
            }
            // Glide uses context when it is set, otherwise fragment, shows info_headlogo_boy while
            // loading and caches the source image on disk.
            if (context != null) {
                Glide.with(context).load(expertAvatar).asBitmap().dontAnimate().placeholder(R.drawable.info_headlogo_boy).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headerImageview);
            } else {
                Glide.with(fragment).load(expertAvatar).asBitmap().dontAnimate().placeholder(R.drawable.info_headlogo_boy).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headerImageview);
            }

            // The listener captures this bind's position and item and passes the position as both
            // index arguments.
            if (itemClickEnabled) {
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickUtils.isFastClick()) {
                            if (null != listener) {
                                listener.onItemClick(position, position, item);
                            }
                        }
                    }
                });
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openExpertHomepage(ParentingRecommendItem item) {
        if (item != null){
            // fragment and context are checked separately, so each host that is set starts the
            // page. A null item starts nothing.
            if (fragment != null)
            {
                IntentBuilder.create(fragment.getActivity(), PersonalHomepageActivity.class)
                        .put("uid", item.getExpertUid())
                        .put("name", item.getExpertName())
                        .start();
            }
            if (context != null){
                IntentBuilder.create(context, PersonalHomepageActivity.class)
                        .put("uid", item.getExpertUid())
                        .put("name", item.getExpertName())
                        .start();
            }

        }
    }
}
