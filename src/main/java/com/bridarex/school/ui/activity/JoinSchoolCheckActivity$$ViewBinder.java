/*
 * Fills the fourteen view fields of JoinSchoolCheckActivity from its layout and empties them
 * again. bind looks up each id through the ButterKnife finder with findRequiredView, then castView
 * casts that view to the field's declared type. unbind sets the same fields back to null. bind has
 * to run before the activity reads any of these fields, and after unbind they are all null.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.makeramen.RoundedImageView;

/**
 * T is bounded by JoinSchoolCheckActivity so the binder can assign the activity's package-private
 * fields directly.
 */
public class JoinSchoolCheckActivity$$ViewBinder<T extends JoinSchoolCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string in each call names the target field, so a missing id or a wrong
        // view type reports which field failed; a required view that is absent makes the lookup
        // fail instead of leaving the field null.
        target.tvSchoolName = finder.castView(finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'"), R.id.tv_school_name, "field 'tvSchoolName'");
        target.tvSchoolAddress = finder.castView(finder.findRequiredView(source, R.id.tv_school_address, "field 'tvSchoolAddress'"), R.id.tv_school_address, "field 'tvSchoolAddress'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        // ivAvatar is cast to RoundedImageView, so the iv_avatar view in the layout must be that
        // widget or the cast fails.
        target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
        target.tvClass = finder.castView(finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'"), R.id.tv_class, "field 'tvClass'");
        target.editRemark = finder.castView(finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'"), R.id.edit_remark, "field 'editRemark'");
        target.tvJoinSchool = finder.castView(finder.findRequiredView(source, R.id.tv_join_school, "field 'tvJoinSchool'"), R.id.tv_join_school, "field 'tvJoinSchool'");
        target.ivSchoolLogo = finder.castView(finder.findRequiredView(source, R.id.iv_school_logo, "field 'ivSchoolLogo'"), R.id.iv_school_logo, "field 'ivSchoolLogo'");
        target.ivClass = finder.castView(finder.findRequiredView(source, R.id.iv_class, "field 'ivClass'"), R.id.iv_class, "field 'ivClass'");
        target.ivGrade = finder.castView(finder.findRequiredView(source, R.id.iv_grade, "field 'ivGrade'"), R.id.iv_grade, "field 'ivGrade'");
        target.llGrade = finder.castView(finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade'"), R.id.ll_grade, "field 'llGrade'");
        target.llClass = finder.castView(finder.findRequiredView(source, R.id.ll_class, "field 'llClass'"), R.id.ll_class, "field 'llClass'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; code that reads them
        // after unbind gets null.
        target.tvSchoolName = null;
        target.tvSchoolAddress = null;
        target.tvName = null;
        target.ivAvatar = null;
        target.tvSex = null;
        target.tvGrade = null;
        target.tvClass = null;
        target.editRemark = null;
        target.tvJoinSchool = null;
        target.ivSchoolLogo = null;
        target.ivClass = null;
        target.ivGrade = null;
        target.llGrade = null;
        target.llClass = null;
    }
}
