/*
 * Fills one row of a message list that reports activity on a question: the sender's avatar, a
 * two-colour line with nickname and action, the question text and a formatted time. ButterKnife
 * binds the views in onFindView, and each later onBindData casts the item and hands it to
 * showQuestion, which rewrites every view from that item. Tapping the avatar opens the sender's
 * personal homepage.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.QuestionMsgInfo;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the row's views, filled by the generated binder, and rebinds them for whichever
 * QuestionMsgInfo the list passes in.
 */
public class QuestionMessagePay extends MessageViewHolder {
    @Bind(R.id.iv_publisher)
    CircleImageView ivPublisher;
    @Bind(R.id.tv_username)
    FontTextView tvUsername;
    @Bind(R.id.tv_questioncontent)
    FontTextView tvQuestioncontent;
    @Bind(R.id.tv_publishtime)
    FontTextView tvPublishtime;
    @Bind(R.id.msg_line)
    View msgLine;

    @Override
    public void onBindData(final int position, @NonNull View view, @NonNull Object data) {
        // The list item must be a QuestionMsgInfo, or the cast throws ClassCastException.
        showQuestion(position,view,(QuestionMsgInfo) data);
    }

    @Override
    public int getViewRes() {
        return R.layout.activity_question_msg_list_item;
    }

    @Override
    public void onFindView(@NonNull View view) {
        // Must run before onBindData, since showQuestion reads the bound fields.
        ButterKnife.bind(this, view);
    }


    /**
     * Each field is written from its value, or cleared when the value is absent. An empty question
     * text hides its view, and a present one makes it visible again.
     */
    public void showQuestion(int position, @NonNull View view, @NonNull final QuestionMsgInfo info) {
        // A null item leaves every view as the previous bind left it.
        if (info != null) {
            String iconurl = info.getFromAvatar();
            // A missing avatar URL shows the default head image directly instead of starting a
            // load.
            if (TextUtils.isEmpty(iconurl)) {
                ivPublisher.setImageResource(R.drawable.info_headlogo_boy);
            } else {
                // The URL is resized to a 35dp square in pixels and expanded to a full URL; the
                // default head image shows while it loads.
                Glide.with(context).load(ImageUrlUtils2.getFullUrl(ImageUrlUtils.resizeImageUrlWithMode(iconurl, DensityUtils3.dp2px(35), DensityUtils3.dp2px(35))))
                        .dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(ivPublisher);
            }
            String questioncontent = info.getText();
            if (!TextUtils.isEmpty(questioncontent)) {
                tvQuestioncontent.setText(questioncontent);
                tvQuestioncontent.setVisibility(View.VISIBLE);
            } else {
                tvQuestioncontent.setVisibility(View.GONE);
            }

            String publishTime = info.getNoticeTime();
            if (!TextUtils.isEmpty(publishTime)) {
                // The notice time must be a decimal string Long.parseLong accepts; its value goes
                // to DateUtils.formatDate for display.
                tvPublishtime.setText(DateUtils.formatDate(Long.parseLong(publishTime)));
            } else {
                tvPublishtime.setText("");
            }

            String nick = info.getFromNick();
            // Without a nickname the name line is cleared, including the action text.
            if (!TextUtils.isEmpty(nick)) {
                List<TextSpan> list = new ArrayList<>();
                TextSpan name = new TextSpan.Builder(nick)
                        .textColor(SBApplication.getInstance().getResources().getColor(R.color.color_c1c1c1))
                        .textSize(13)
                        .build();
                list.add(name);

                // Falls back to a default action text when the message carries none
                String notice = info.getOpInfo();
                // A message's own text gets a leading space to separate it from the nickname,
                // while the default string is used as is, so nick "Ann" with action "replied"
                // shows "Ann" in grey followed by " replied" in orange.
                String ask = TextUtils.isEmpty(notice) ? SBApplication.getInstance().getResources().getString(R.string
                        .trip_msg_list_3) : " " + notice;
                TextSpan textSpan = new TextSpan.Builder(ask)
                        .textColor(SBApplication.getInstance().getResources().getColor(R.color.color_f37346))
                        .textSize(13)
                        .build();
                list.add(textSpan);

                // Both spans are joined into one CharSequence so the name and action keep separate
                // colours in a single view.
                CharSequence cs = Trestle.buildText(list);
                tvUsername.setText(cs);
            } else {
                tvUsername.setText("");
            }

            // The listener is replaced on each bind and captures this item, so a tap always opens
            // the homepage for the message currently shown, passing its uid and nickname.
            ivPublisher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentBuilder.create(context, PersonalHomepageActivity.class)
                            .putExtra("uid", info.getFromUid())
                            .putExtra("name", info.getFromNick())
                            .start();
                }
            });
        }
    }
}
