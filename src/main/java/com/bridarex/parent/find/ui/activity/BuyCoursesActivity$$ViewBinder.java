/*
 * Connects the six view fields of BuyCoursesActivity to the views with matching ids in the given
 * source, and makes the buy button's clicks call gotoBuy. unbind sets those same six fields back
 * to null so the activity stops holding the views.
 */
package com.bridarex.parent.find.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class BuyCoursesActivity$$ViewBinder<T extends BuyCoursesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView checks the widget type, so each id here must exist in the layout
        // with a matching widget class.
        target.imgAuthorHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_author_head, "field \'imgAuthorHead\'"), R.id.img_author_head, "field \'imgAuthorHead\'");
        target.tvCoursesName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_courses_name, "field \'tvCoursesName\'"), R.id.tv_courses_name, "field \'tvCoursesName\'");
        target.tvSectionNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_section_number, "field \'tvSectionNumber\'"), R.id.tv_section_number, "field \'tvSectionNumber\'");
        // A single lookup serves both the field and the click listener, which is why the
        // description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.tv_goto_buy, "field \'tvGotoBuy\' and method \'gotoBuy\'");
        target.tvGotoBuy = (TextView) finder.castView(view, R.id.tv_goto_buy, "field \'tvGotoBuy\'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled, so a fast double tap calls gotoBuy only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoBuy();
            }
        });
        target.tvCoursesPriceNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_courses_price_number, "field \'tvCoursesPriceNumber\'"), R.id.tv_courses_price_number, "field \'tvCoursesPriceNumber\'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'"), R.id.recycler_view, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here, so a field added to bind needs a matching
        // line here.
        target.imgAuthorHead = null;
        target.tvCoursesName = null;
        target.tvSectionNumber = null;
        target.tvGotoBuy = null;
        target.tvCoursesPriceNumber = null;
        target.recyclerView = null;
    }
}
