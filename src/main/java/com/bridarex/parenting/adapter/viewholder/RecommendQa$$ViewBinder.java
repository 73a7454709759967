/*
 * Attaches RecommendQa's fifteen view fields to the views in source and detaches them afterwards.
 * bind finds each id, casts the view to the field's type and writes it to target. unbind nulls the
 * same fields. The holder can read its views only between a bind and the matching unbind.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class RecommendQa$$ViewBinder<T extends RecommendQa> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The single view variable is overwritten on each lookup. A failure part way through
        // leaves the earlier fields assigned and the later ones untouched.
        View view;
        // findRequiredView fails if source lacks the id. The quoted field description identifies
        // which field could not be filled.
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.header_imageview, "field 'headerImageview'");
        target.headerImageview = finder.castView(view, R.id.header_imageview, "field 'headerImageview'");
        view = finder.findRequiredView(source, R.id.pb_voice, "field 'pbVoice'");
        target.pbVoice = finder.castView(view, R.id.pb_voice, "field 'pbVoice'");
        view = finder.findRequiredView(source, R.id.iv_voice_bg, "field 'ivVoiceBg'");
        target.ivVoiceBg = finder.castView(view, R.id.iv_voice_bg, "field 'ivVoiceBg'");
        view = finder.findRequiredView(source, R.id.iv_horn, "field 'ivHorn'");
        target.ivHorn = finder.castView(view, R.id.iv_horn, "field 'ivHorn'");
        view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
        target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
        view = finder.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt'");
        target.commonRightTxt = finder.castView(view, R.id.common_right_txt, "field 'commonRightTxt'");
        view = finder.findRequiredView(source, R.id.common_left_txt, "field 'commonLeftTxt'");
        target.commonLeftTxt = finder.castView(view, R.id.common_left_txt, "field 'commonLeftTxt'");
        // No cast is needed because bottomLine is typed as View.
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.bottomLine = view;
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
        // The id and field names diverge here and for expertDesc and layoutExpertInfo.
        // include_voice_bg fills voiceBg.
        view = finder.findRequiredView(source, R.id.include_voice_bg, "field 'voiceBg'");
        target.voiceBg = finder.castView(view, R.id.include_voice_bg, "field 'voiceBg'");
        view = finder.findRequiredView(source, R.id.question_tag, "field 'question_tag'");
        target.question_tag = finder.castView(view, R.id.question_tag, "field 'question_tag'");
        view = finder.findRequiredView(source, R.id.common_middle_txt, "field 'expertDesc'");
        target.expertDesc = finder.castView(view, R.id.common_middle_txt, "field 'expertDesc'");
        view = finder.findRequiredView(source, R.id.expert_honor_txt, "field 'expertHonorTxt'");
        target.expertHonorTxt = finder.castView(view, R.id.expert_honor_txt, "field 'expertHonorTxt'");
        view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'layoutExpertInfo'");
        target.layoutExpertInfo = finder.castView(view, R.id.expert_info_layout, "field 'layoutExpertInfo'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigns, releasing the row's views from the holder.
        target.titleTxt = null;
        target.headerImageview = null;
        target.pbVoice = null;
        target.ivVoiceBg = null;
        target.ivHorn = null;
        target.expertNameTxt = null;
        target.commonRightTxt = null;
        target.commonLeftTxt = null;
        target.bottomLine = null;
        target.contentLayout = null;
        target.voiceBg = null;
        target.question_tag = null;
        target.expertDesc = null;
        target.expertHonorTxt = null;
        target.layoutExpertInfo = null;
    }
}
