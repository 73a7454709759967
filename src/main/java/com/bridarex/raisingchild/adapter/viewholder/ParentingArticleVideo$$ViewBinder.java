/*
 * Copies the seven views of the video article row layout into a ParentingArticleVideo holder, and
 * unbind sets all of them back to null. It implements ViewBinder directly, so no parent binder
 * runs before it or before the clearing.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleVideo$$ViewBinder<T extends ParentingArticleVideo> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup throws when the id is missing from source, and castView throws on a type
        // mismatch. The description string names the field in either case.
        View view;
        view = finder.findRequiredView(source, R.id.view_article_title, "field 'viewArticleTitle'");
        target.viewArticleTitle = finder.castView(view, R.id.view_article_title, "field 'viewArticleTitle'");
        view = finder.findRequiredView(source, R.id.view_article_img, "field 'viewArticleImg'");
        target.viewArticleImg = finder.castView(view, R.id.view_article_img, "field 'viewArticleImg'");
        view = finder.findRequiredView(source, R.id.view_topic_name, "field 'viewTopicName'");
        target.viewTopicName = finder.castView(view, R.id.view_topic_name, "field 'viewTopicName'");
        view = finder.findRequiredView(source, R.id.view_zan_num, "field 'viewZanNum'");
        target.viewZanNum = finder.castView(view, R.id.view_zan_num, "field 'viewZanNum'");
        view = finder.findRequiredView(source, R.id.view_scan_num, "field 'viewScanNum'");
        target.viewScanNum = finder.castView(view, R.id.view_scan_num, "field 'viewScanNum'");
        view = finder.findRequiredView(source, R.id.view_date_time, "field 'viewDateTime'");
        target.viewDateTime = finder.castView(view, R.id.view_date_time, "field 'viewDateTime'");
        view = finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
        // Stored as a plain View, so no castView check is needed.
        target.itemBottomLine = view;
    }

    @Override public void unbind(T target) {
        // Nulling every field lets the views be collected while the holder object is still
        // referenced.
        target.viewArticleTitle = null;
        target.viewArticleImg = null;
        target.viewTopicName = null;
        target.viewZanNum = null;
        target.viewScanNum = null;
        target.viewDateTime = null;
        target.itemBottomLine = null;
    }
}
