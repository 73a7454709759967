/*
 * Copies the four article views of the one-or-no-image row layout into a
 * ParentingArticleOneOrNullImg holder, after the parent binder has set the fields it owns. bind
 * takes the inflated item view as source. unbind drops the same references so the holder no longer
 * keeps the views.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleOneOrNullImg$$ViewBinder<T extends ParentingArticleOneOrNullImg> extends ParentingArticleBaseImgs$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs first, so the parent binder's fields are set before these four.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws an IllegalStateException naming the field from this description
        // string when the id is absent from source. castView does the same when the view has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.view_article_msg, "field 'viewArticleMsg'");
        target.viewArticleMsg = finder.castView(view, R.id.view_article_msg, "field 'viewArticleMsg'");
        view = finder.findRequiredView(source, R.id.view_article_content, "field 'viewArticleContent'");
        target.viewArticleContent = finder.castView(view, R.id.view_article_content, "field 'viewArticleContent'");
        view = finder.findRequiredView(source, R.id.view_article_img1, "field 'viewArticleImg1'");
        target.viewArticleImg1 = finder.castView(view, R.id.view_article_img1, "field 'viewArticleImg1'");
        view = finder.findRequiredView(source, R.id.view_article_title, "field 'viewArticleTitle'");
        target.viewArticleTitle = finder.castView(view, R.id.view_article_title, "field 'viewArticleTitle'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.viewArticleMsg = null;
        target.viewArticleContent = null;
        target.viewArticleImg1 = null;
        target.viewArticleTitle = null;
    }
}
