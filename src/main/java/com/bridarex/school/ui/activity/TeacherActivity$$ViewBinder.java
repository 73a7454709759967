/*
 * Wires TeacherActivity's annotated view fields to the views of its inflated layout and hooks the
 * back button's click to the activity. bind looks up each id with findRequiredView, which throws
 * with the quoted field description if the view is absent, and then castView casts the view to the
 * field's type. unbind sets the same fifteen fields back to null so the activity stops holding the
 * layout's views.
 */
package com.bridarex.school.ui.activity;

import android.view.View;

import com.bridarex.R;

public class TeacherActivity$$ViewBinder<T extends TeacherActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view and then stores
        // it, typed, in the target field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_teachername, "field 'mTvTeachername'");
        target.mTvTeachername = finder.castView(view, R.id.tv_teachername, "field 'mTvTeachername'");
        view = finder.findRequiredView(source,R.id.tv_teacherexperience, "field 'mTvTeacherexperience'");
        target.mTvTeacherexperience =  finder.castView(view, R.id.tv_teacherexperience, "field 'mTvTeacherexperience'");
        view = finder.findRequiredView(source, R.id.ll_callphone, "field 'mLlCallphone'");
        target.mLlCallphone =  finder.castView(view, R.id.ll_callphone, "field 'mLlCallphone'");
        view =  finder.findRequiredView(source, R.id.tv_teacherschool, "field 'mTvTeacherschool'");
        target.mTvTeacherschool =  finder.castView(view, R.id.tv_teacherschool, "field 'mTvTeacherschool'");
        view =  finder.findRequiredView(source, R.id.tv_teacherdes, "field 'mTvTeacherdes'");
        target.mTvTeacherdes =  finder.castView(view, R.id.tv_teacherdes, "field 'mTvTeacherdes'");
        view =  finder.findRequiredView(source, R.id.fl_titlebar, "field 'mFlTitlebar'");
        target.mFlTitlebar =  finder.castView(view, R.id.fl_titlebar, "field 'mFlTitlebar'");
        // The description names both the field and the onClick method because this one view also
        // gets a click listener below.
        view =  finder.findRequiredView(source, R.id.rfl_left, "field 'mRflLeft' and method 'onClick'");
        target.mRflLeft =  finder.castView(view, R.id.rfl_left, "field 'mRflLeft'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap on the back button calls target.onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view =  finder.findRequiredView(source, R.id.swipe_teacher, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout =  finder.castView(view, R.id.swipe_teacher, "field 'mPtrFrameLayout'");
        view =  finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView =  finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        view =  finder.findRequiredView(source, R.id.circle_teacher, "field 'mCircleImageView'");
        target. mCircleImageView =  finder.castView(view, R.id.circle_teacher, "field 'mCircleImageView'");
        view =  finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone =  finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view =  finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
        target.iv_phone =  finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
        // The rtv_teacherlevel view goes into the field named tv_teachername, which is a separate
        // field from mTvTeachername on the target.
        view =  finder.findRequiredView(source, R.id.rtv_teacherlevel, "field 'tv_teachername'");
        target.tv_teachername =  finder.castView(view, R.id.rtv_teacherlevel, "field 'tv_teachername'");
        view =  finder.findRequiredView(source, R.id.tv_round_nick_label, "field 'tvRoundNickLabel'");
        target.tvRoundNickLabel =  finder.castView(view, R.id.tv_round_nick_label, "field 'tvRoundNickLabel'");
        view =  finder.findRequiredView(source, R.id.iv_turn_page, "field 'iv_turn_page'");
        target.iv_turn_page =  finder.castView(view, R.id.iv_turn_page, "field 'iv_turn_page'");
    }

    @Override
    public void unbind(
            T target
    ) {
        // Only the fields are cleared; the click listener set on the rfl_left view in bind stays
        // attached to that view.
        target.mTvTeachername = null;
        target.mTvTeacherexperience = null;
        target.mLlCallphone = null;
        target.mTvTeacherschool = null;
        target.mTvTeacherdes = null;
        target.mFlTitlebar = null;
        target.mRflLeft = null;
        target.mPtrFrameLayout = null;
        target.mScrollView = null;
        target.mCircleImageView = null;
        target.tv_phone = null;
        target.iv_phone = null;
        target.tv_teachername = null;
        target.tvRoundNickLabel = null;
        target.iv_turn_page = null;
    }
}
