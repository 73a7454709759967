/*
 * Looks up each view that QuestionDetailActivity needs in its inflated layout, stores it in the
 * activity's matching field, and later clears those fields. bind walks the layout IDs one by one
 * through ButterKnife's Finder and casts each result to the type the field declares. unbind sets
 * the same fields back to null so the activity stops holding the views. bind can only succeed
 * after the layout has been inflated, because every lookup here is required and none is optional.
 */
package com.bridarex.parenting.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.NormalImageView;

/**
 * Typed on T so one binder serves QuestionDetailActivity and any subclass of it. The binder writes
 * straight into the target's fields, so those fields must stay visible within the package; a
 * private field here would not compile. Renaming a field in the activity means renaming it here as
 * well.
 */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root the Finder searches, for example the activity itself. findRequiredView
     * fails with an error that names the quoted field when the ID is absent from the layout.
     * castView fails the same way when the view found is not of the expected class. So a layout
     * edit that drops or retypes one of these IDs stops the screen at bind time, rather than
     * leaving a null field to fail later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // In each castView call the repeated ID and the quoted field description only feed the
        // error message on a failed cast. They have no effect on which view is found.
        target.questionDetailView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.detail_view, "field 'questionDetailView'"), R.id.detail_view, "field 'questionDetailView'");
        target.mAvartImageView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'mAvartImageView'"), R.id.rv_avart, "field 'mAvartImageView'");
        target.mHeaderVip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'mHeaderVip'"), R.id.riv_header_vip, "field 'mHeaderVip'");
        target.mNameTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name_txt, "field 'mNameTxt'"), R.id.user_name_txt, "field 'mNameTxt'");
        target.mAnswerIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_icon, "field 'mAnswerIcon'"), R.id.answer_icon, "field 'mAnswerIcon'");
        target.mAnswerPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_price, "field 'mAnswerPrice'"), R.id.answer_price, "field 'mAnswerPrice'");
        target.mQuestionContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_txt, "field 'mQuestionContent'"), R.id.content_txt, "field 'mQuestionContent'");
        target.mNineImageView = (NineImageView) finder.castView((View) finder.findRequiredView(source, R.id.niv_images, "field 'mNineImageView'"), R.id.niv_images, "field 'mNineImageView'");
        target.mQuestionTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_txt, "field 'mQuestionTimeTv'"), R.id.time_txt, "field 'mQuestionTimeTv'");
        target.mLikeImagView = (NormalImageView) finder.castView((View) finder.findRequiredView(source, R.id.bt_like, "field 'mLikeImagView'"), R.id.bt_like, "field 'mLikeImagView'");
        target.mListenerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.listener_num, "field 'mListenerTv'"), R.id.listener_num, "field 'mListenerTv'");
        // Fields declared as a plain View skip castView, since any view found already has that
        // type. mQuestionLine and recommendLineView below work the same way.
        target.timeTopLine = (View) finder.findRequiredView(source, R.id.time_top_line, "field 'timeTopLine'");
        target.mZanCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zan_count_txt, "field 'mZanCountTv'"), R.id.zan_count_txt, "field 'mZanCountTv'");
        target.mAnswerSpeechLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.answer_speech_layout, "field 'mAnswerSpeechLayout'"), R.id.answer_speech_layout, "field 'mAnswerSpeechLayout'");
        target.mExpertHeaderIv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_imageview, "field 'mExpertHeaderIv'"), R.id.header_imageview, "field 'mExpertHeaderIv'");
        target.mPbVoice = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_voice, "field 'mPbVoice'"), R.id.pb_voice, "field 'mPbVoice'");
        target.mVoiceBgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_voice_bg, "field 'mVoiceBgIv'"), R.id.iv_voice_bg, "field 'mVoiceBgIv'");
        target.mHornIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_horn, "field 'mHornIv'"), R.id.iv_horn, "field 'mHornIv'");
        target.mVoiceStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_status, "field 'mVoiceStatusTv'"), R.id.tv_voice_status, "field 'mVoiceStatusTv'");
        target.mVoiceLengthTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_length, "field 'mVoiceLengthTv'"), R.id.tv_voice_length, "field 'mVoiceLengthTv'");
        target.mQuestionLine = (View) finder.findRequiredView(source, R.id.question_null_line, "field 'mQuestionLine'");
        target.mRecordTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_txt, "field 'mRecordTv'"), R.id.record_txt, "field 'mRecordTv'");
        target.mRecordLeftTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_left_time, "field 'mRecordLeftTime'"), R.id.record_left_time, "field 'mRecordLeftTime'");
        target.mExpertQuestionLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.expert_question_layout, "field 'mExpertQuestionLayout'"), R.id.expert_question_layout, "field 'mExpertQuestionLayout'");
        target.mExpertNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expert_name_txt, "field 'mExpertNameTv'"), R.id.expert_name_txt, "field 'mExpertNameTv'");
        target.mExpertTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expert_type_txt, "field 'mExpertTypeTv'"), R.id.expert_type_txt, "field 'mExpertTypeTv'");
        target.mExpertDescTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expert_desc_txt, "field 'mExpertDescTv'"), R.id.expert_desc_txt, "field 'mExpertDescTv'");
        // include_voice_bg is cast to RelativeLayout, so the root view under that ID must be a
        // RelativeLayout. The activity hands this container to its audio playing manager to show
        // the answer voice.
        target.mRecordContentRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.include_voice_bg, "field 'mRecordContentRl'"), R.id.include_voice_bg, "field 'mRecordContentRl'");
        target.rv_record_audio = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rv_record_audio, "field 'rv_record_audio'"), R.id.rv_record_audio, "field 'rv_record_audio'");
        target.answer_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_txt, "field 'answer_txt'"), R.id.answer_txt, "field 'answer_txt'");
        target.tv_cancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle'"), R.id.tv_cancle, "field 'tv_cancle'");
        target.recommendLineView = (View) finder.findRequiredView(source, R.id.question_recommend_line, "field 'recommendLineView'");
        target.recommendLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_recommend, "field 'recommendLayout'"), R.id.layout_recommend, "field 'recommendLayout'");
        // recommendListView gets no layout manager here. The activity sets one in initRecordView
        // before any adapter is attached.
        target.recommendListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_listview, "field 'recommendListView'"), R.id.recommend_listview, "field 'recommendListView'");
    }

    /**
     * Resets to null every field that bind assigned, in the same order, and nothing else. From
     * then on, any activity code that reads one of these fields gets null, so view access after
     * unbind needs a null check.
     */
    @Override
    public void unbind(T target) {
        target.questionDetailView = null;
        target.mAvartImageView = null;
        target.mHeaderVip = null;
        target.mNameTxt = null;
        target.mAnswerIcon = null;
        target.mAnswerPrice = null;
        target.mQuestionContent = null;
        target.mNineImageView = null;
        target.mQuestionTimeTv = null;
        target.mLikeImagView = null;
        target.mListenerTv = null;
        target.timeTopLine = null;
        target.mZanCountTv = null;
        target.mAnswerSpeechLayout = null;
        target.mExpertHeaderIv = null;
        target.mPbVoice = null;
        target.mVoiceBgIv = null;
        target.mHornIv = null;
        target.mVoiceStatusTv = null;
        target.mVoiceLengthTv = null;
        target.mQuestionLine = null;
        target.mRecordTv = null;
        target.mRecordLeftTime = null;
        target.mExpertQuestionLayout = null;
        target.mExpertNameTv = null;
        target.mExpertTypeTv = null;
        target.mExpertDescTv = null;
        target.mRecordContentRl = null;
        target.rv_record_audio = null;
        target.answer_txt = null;
        target.tv_cancle = null;
        target.recommendLineView = null;
        target.recommendLayout = null;
        target.recommendListView = null;
    }
}
