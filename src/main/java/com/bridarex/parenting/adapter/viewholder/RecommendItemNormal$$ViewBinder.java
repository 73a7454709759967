/*
 * Copies the five views of a plain recommendation row into RecommendItemNormal's fields when its
 * onFindView calls ButterKnife.bind, and sets them back to null in unbind.
 */
package com.bridarex.parenting.adapter.viewholder;

import butterknife.ButterKnife;

import com.bridarex.R;

public class RecommendItemNormal$$ViewBinder<T extends RecommendItemNormal> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The field itemTopLines is looked up under the id item_top_line. findRequiredView fails
        // with the quoted description if the layout lacks the id, and castView fails if the view
        // has another type.
        target.itemTopLines = finder.findRequiredView(source, R.id.item_top_line, "field 'itemTopLines'");
        target.ivSubjectIcon = finder.castView(finder.findRequiredView(source, R.id.iv_subject_icon, "field 'ivSubjectIcon'"), R.id.iv_subject_icon, "field 'ivSubjectIcon'");
        target.ftvSubjectName = finder.castView(finder.findRequiredView(source, R.id.ftv_subject_name, "field 'ftvSubjectName'"), R.id.ftv_subject_name, "field 'ftvSubjectName'");
        target.rlSubject = finder.castView(finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject'"), R.id.rl_subject, "field 'rlSubject'");
        target.ivInputIcon = finder.castView(finder.findRequiredView(source, R.id.iv_input_icon, "field 'ivInputIcon'"), R.id.iv_input_icon, "field 'ivInputIcon'");
    }


    @Override
    public void unbind(T target) {
        target.itemTopLines = null;
        target.ivSubjectIcon = null;
        target.ftvSubjectName = null;
        target.rlSubject = null;
        target.ivInputIcon = null;
    }
}
