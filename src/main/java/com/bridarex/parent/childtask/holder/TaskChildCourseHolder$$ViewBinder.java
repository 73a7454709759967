/*
 * Connects the course holder's eighteen view fields to views looked up by id in the bound source,
 * and clears them again on unbind. bind handles three course slots, each with an image, name,
 * price and layout, and then the three label images and the three unit texts. unbind sets those
 * same fields back to null so the holder stops referencing the inflated views. Both methods must
 * list the same fields, or a reference would survive unbind.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * The generic bound lets this binder serve TaskChildCourseHolder and any subclass of it, writing
 * the package-private fields directly.
 */
public class TaskChildCourseHolder$$ViewBinder<T extends TaskChildCourseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, since each view is needed only
        // until its cast result is stored.
        View view;
        view = finder.findRequiredView(source, R.id.course_one_img, "field 'courseOneImg'");
        target.courseOneImg = finder.castView(view, R.id.course_one_img, "field 'courseOneImg'");
        view = finder.findRequiredView(source, R.id.course_one_name, "field 'courseOneName'");
        target.courseOneName = finder.castView(view, R.id.course_one_name, "field 'courseOneName'");
        view = finder.findRequiredView(source, R.id.course_one_price, "field 'courseOnePrice'");
        target.courseOnePrice = finder.castView(view, R.id.course_one_price, "field 'courseOnePrice'");
        view = finder.findRequiredView(source, R.id.course_one_layout, "field 'courseOneLayout'");
        target.courseOneLayout = finder.castView(view, R.id.course_one_layout, "field 'courseOneLayout'");
        view = finder.findRequiredView(source, R.id.course_two_img, "field 'courseTwoImg'");
        target.courseTwoImg = finder.castView(view, R.id.course_two_img, "field 'courseTwoImg'");
        view = finder.findRequiredView(source, R.id.course_two_name, "field 'courseTwoName'");
        target.courseTwoName = finder.castView(view, R.id.course_two_name, "field 'courseTwoName'");
        view = finder.findRequiredView(source, R.id.course_two_price, "field 'courseTwoPrice'");
        target.courseTwoPrice = finder.castView(view, R.id.course_two_price, "field 'courseTwoPrice'");
        view = finder.findRequiredView(source, R.id.course_two_layout, "field 'courseTwoLayout'");
        target.courseTwoLayout = finder.castView(view, R.id.course_two_layout, "field 'courseTwoLayout'");
        view = finder.findRequiredView(source, R.id.course_three_img, "field 'courseThreeImg'");
        target.courseThreeImg = finder.castView(view, R.id.course_three_img, "field 'courseThreeImg'");
        view = finder.findRequiredView(source, R.id.course_three_name, "field 'courseThreeName'");
        target.courseThreeName = finder.castView(view, R.id.course_three_name, "field 'courseThreeName'");
        view = finder.findRequiredView(source, R.id.course_three_price, "field 'courseThreePrice'");
        target.courseThreePrice = finder.castView(view, R.id.course_three_price, "field 'courseThreePrice'");
        view = finder.findRequiredView(source, R.id.course_three_layout, "field 'courseThreeLayout'");
        target.courseThreeLayout = finder.castView(view, R.id.course_three_layout, "field 'courseThreeLayout'");
        // The label images are bound after all three slots. Order is irrelevant here because each
        // lookup is independent.
        view = finder.findRequiredView(source, R.id.course_one_label_img, "field 'courseOneLabelImg'");
        target.courseOneLabelImg = finder.castView(view, R.id.course_one_label_img, "field 'courseOneLabelImg'");
        view = finder.findRequiredView(source, R.id.course_two_label_img, "field 'courseTwoLabelImg'");
        target.courseTwoLabelImg = finder.castView(view, R.id.course_two_label_img, "field 'courseTwoLabelImg'");
        view = finder.findRequiredView(source, R.id.course_three_label_img, "field 'courseThreeLabelImg'");
        target.courseThreeLabelImg = finder.castView(view, R.id.course_three_label_img, "field 'courseThreeLabelImg'");
        // The unit texts are read by the holder's setPrice, which shows or hides them depending on
        // whether a course is free.
        view = finder.findRequiredView(source, R.id.course_one_unit, "field 'courseOneUnit'");
        target.courseOneUnit = finder.castView(view, R.id.course_one_unit, "field 'courseOneUnit'");
        view = finder.findRequiredView(source, R.id.course_two_unit, "field 'courseTwoUnit'");
        target.courseTwoUnit = finder.castView(view, R.id.course_two_unit, "field 'courseTwoUnit'");
        // The id and field name are used exactly as they are declared in R and in the holder.
        view = finder.findRequiredView(source, R.id.ourse_three_unit, "field 'ourseThreeUnit'");
        target.ourseThreeUnit = finder.castView(view, R.id.ourse_three_unit, "field 'ourseThreeUnit'");
    }

    @Override
    public void unbind(T target) {
        target.courseOneImg = null;
        target.courseOneName = null;
        target.courseOnePrice = null;
        target.courseOneLayout = null;
        target.courseTwoImg = null;
        target.courseTwoName = null;
        target.courseTwoPrice = null;
        target.courseTwoLayout = null;
        target.courseThreeImg = null;
        target.courseThreeName = null;
        target.courseThreePrice = null;
        target.courseThreeLayout = null;
        target.courseOneLabelImg = null;
        target.courseTwoLabelImg = null;
        target.courseThreeLabelImg = null;
        target.courseOneUnit = null;
        target.courseTwoUnit = null;
        target.ourseThreeUnit = null;
    }
}
