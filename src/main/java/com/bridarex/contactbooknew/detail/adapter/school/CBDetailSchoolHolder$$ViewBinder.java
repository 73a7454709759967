/*
 * Connects the public view fields of CBDetailSchoolHolder to the views in its layout, looking each
 * one up by its resource id, and clears them again. bind fills all sixteen fields in one pass and
 * unbind sets the same sixteen back to null, so every field added to the holder needs a matching
 * line in both methods. ButterKnife.Finder handles the lookup, which lets the same code work
 * against whatever source object ButterKnife passes in.
 */
package com.bridarex.contactbooknew.detail.adapter.school;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CBDetailSchoolHolder$$ViewBinder<T extends  CBDetailSchoolHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup goes through findRequiredView, so a layout missing any of these ids fails while
     * binding. The quoted field name is the text used in that failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView converts the found view to the field's declared type, such as TextView or
        // RelativeLayout, and uses the id and field name to describe a type mismatch.
        target.tvIntro =  finder.castView((View) finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'"), R.id.tv_intro, "field 'tvIntro'");
        target.rlRight =  finder.castView((View) finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'"), R.id.rl_right, "field 'rlRight'");
        target.rlStart =  finder.castView((View) finder.findRequiredView(source, R.id.rl_start, "field 'rlStart'"), R.id.rl_start, "field 'rlStart'");
        target.rlFirst =  finder.castView((View) finder.findRequiredView(source, R.id.rl_first, "field 'rlFirst'"), R.id.rl_first, "field 'rlFirst'");
        target.ivFirst =  finder.castView((View) finder.findRequiredView(source, R.id.iv_first, "field 'ivFirst'"), R.id.iv_first, "field 'ivFirst'");
        target.tvFirst =  finder.castView((View) finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'"), R.id.tv_first, "field 'tvFirst'");
        target.rlSecond =  finder.castView((View) finder.findRequiredView(source, R.id.rl_second, "field 'rlSecond'"), R.id.rl_second, "field 'rlSecond'");
        target.ivSecond =  finder.castView((View) finder.findRequiredView(source, R.id.iv_second, "field 'ivSecond'"), R.id.iv_second, "field 'ivSecond'");
        target.tvSecond =  finder.castView((View) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'"), R.id.tv_second, "field 'tvSecond'");
        target.rlThird =  finder.castView((View) finder.findRequiredView(source, R.id.rl_third, "field 'rlThird'"), R.id.rl_third, "field 'rlThird'");
        target.ivThird =  finder.castView((View) finder.findRequiredView(source, R.id.iv_third, "field 'ivThird'"), R.id.iv_third, "field 'ivThird'");
        target.tvThird =  finder.castView((View) finder.findRequiredView(source, R.id.tv_third, "field 'tvThird'"), R.id.tv_third, "field 'tvThird'");
        target.rlEnd =  finder.castView((View) finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd'"), R.id.rl_end, "field 'rlEnd'");
        target.ivEnd =  finder.castView((View) finder.findRequiredView(source, R.id.iv_end, "field 'ivEnd'"), R.id.iv_end, "field 'ivEnd'");
        target.tvEnd =  finder.castView((View) finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'"), R.id.tv_end, "field 'tvEnd'");
        // No cast is needed here, because the line field is declared as a plain View.
        target.line =  finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    /**
     * Clears every field that bind set, so the target no longer holds references to its views once
     * it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.tvIntro = null;
        target.rlRight = null;
        target.rlStart = null;
        target.rlFirst = null;
        target.ivFirst = null;
        target.tvFirst = null;
        target.rlSecond = null;
        target.ivSecond = null;
        target.tvSecond = null;
        target.rlThird = null;
        target.ivThird = null;
        target.tvThird = null;
        target.rlEnd = null;
        target.ivEnd = null;
        target.tvEnd = null;
        target.line = null;
    }
}
