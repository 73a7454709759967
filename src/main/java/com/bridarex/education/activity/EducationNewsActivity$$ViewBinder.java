/*
 * Binds the three views of the education news list screen onto its fields and clears them again.
 * bind looks each id up in the source through the finder, which treats every view as required,
 * casts it to the field's type and assigns it. unbind sets the same fields back to null, after
 * which the screen's delayed refresh sees a null layout and does nothing.
 */
package com.bridarex.education.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class EducationNewsActivity$$ViewBinder<T extends EducationNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.flPostEducationLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_post_education, "field \'flPostEducationLayout\'"), R.id.fl_post_education, "field \'flPostEducationLayout\'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.load_more_education_list_view, "field \'mListView\'"), R.id.load_more_education_list_view, "field \'mListView\'");
        target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.load_more_list_view_container_educationlist, "field \'loadMoreListViewContainer\'"), R.id.load_more_list_view_container_educationlist, "field \'loadMoreListViewContainer\'");
    }
    @Override
    public void unbind(T target) {
        target.flPostEducationLayout = null;
        target.mListView = null;
        target.loadMoreListViewContainer = null;
    }
}
