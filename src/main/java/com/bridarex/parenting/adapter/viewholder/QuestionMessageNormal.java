/*
 * Shows one question notice in a message list: the sender's avatar, a header with the sender's
 * nickname and an action phrase, the message text, and its time. onFindView only binds the views.
 * onBindData casts the item to QuestionMsgInfo and calls bindMessage, which fills each view from
 * the message and makes the avatar open the sender's homepage. Images load through Glide with the
 * inherited host, and strings and colors come from the SBApplication instance.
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

public class QuestionMessageNormal extends MessageViewHolder {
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
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        // The cast throws ClassCastException if the adapter passes any other item type to this
        // holder.
        bindMessage(position, view, (QuestionMsgInfo) data);
    }

    @Override
    public int getViewRes() {
        return R.layout.activity_question_msg_list_item;
    }


    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }

    public void bindMessage(final int position, @NonNull View view, @NonNull final QuestionMsgInfo message) {
        // @NonNull is only an annotation here. A null message skips the whole body, so the views
        // keep their previous content.
        if (null != message) {
            String fromAvatar = message.getFromAvatar();
            if (TextUtils.isEmpty(fromAvatar)) {
                ivPublisher.setImageResource(R.drawable.info_headlogo_boy);
            } else {
                // Requests a 35 dp square avatar and shows info_headlogo_boy while it loads.
                Glide.with(host).load(ImageUrlUtils2.normalizeUrl(ImageUrlUtils.resizeImageUrlWithMode(fromAvatar, DensityUtils3.dp2px(35.0F), DensityUtils3.dp2px(35.0F)))).
                        dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(ivPublisher);
            }

            String text = message.getText();
            if (!TextUtils.isEmpty(text)) {
                tvQuestioncontent.setText(text);
            } else {
                tvQuestioncontent.setText("");
            }

            String noticeTime = message.getNoticeTime();
            if (!TextUtils.isEmpty(noticeTime)) {
                // noticeTime is parsed as a long number. A value that is not numeric throws
                // NumberFormatException.
                tvPublishtime.setText(DateUtils.formatDate(Long.parseLong(noticeTime)));
            } else {
                tvPublishtime.setText("");
            }
            String fromNick = message.getFromNick();
            if (!TextUtils.isEmpty(fromNick)) {
                // The header is the nickname in color_c1c1c1 followed by an action phrase in
                // color_86BD37, both at text size 13.
                List<TextSpan> spans = new ArrayList<>();
                spans.add(new TextSpan.Builder(fromNick).textColor(SBApplication.getInstance().getResources().getColor(R.color.color_c1c1c1)).textSize(13).build());
                // When opInfo is not empty, both phrases are a space plus opInfo, so the notice
                // type makes no difference. Otherwise type "30" gives trip_msg_list_1 and any
                // other type gives trip_msg_list_2.
                String firstPhrase = TextUtils.isEmpty(message.getOpInfo()) ? SBApplication.getInstance().getResources().getString(R.string.trip_msg_list_1): " " + message.getOpInfo();
                String secondPhrase = TextUtils.isEmpty(message.getOpInfo()) ? SBApplication.getInstance().getResources().getString(R.string.trip_msg_list_2) : " " + message.getOpInfo();

                // The comparison ignores case, and a null type falls to the else branch.
                if ("30".equalsIgnoreCase(message.getNoticeType())) {
                    spans.add(new TextSpan.Builder(firstPhrase).textSize(13).textColor(SBApplication.getInstance().getResources().getColor(R.color.color_86BD37)).textSize(13).build());
                } else {
                    spans.add(new TextSpan.Builder(secondPhrase).textColor(SBApplication.getInstance().getResources().getColor(R.color.color_86BD37)).textSize(13).build());
                }
                CharSequence c = Trestle.format(spans);
                tvUsername.setText(c);
            } else {
                // Without a nickname the whole header is blank, including the action phrase.
                tvUsername.setText("");
            }
            // Tapping the avatar starts PersonalHomepageActivity with the extras "uid" and "name"
            // taken from this message.
            ivPublisher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentBuilder.create(host, PersonalHomepageActivity.class).putExtra("uid", message.getFromUid()).putExtra("name", message.getFromNick()).start();
                }
            });

        }

    }

}
