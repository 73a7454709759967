/*
 * Copies the five views of the three-image article row layout into a ParentingArticleThirdImgs
 * holder, after the parent binder has handled its own fields. unbind releases the same five
 * references once the parent has cleared its own.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleThirdImgs$$ViewBinder<T extends ParentingArticleThirdImgs> extends ParentingArticleBaseImgs$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Must run first so the parent binder's fields are set before these.
        super.bind(finder, target, source);
        View view;
        // A missing id or a view of the wrong type makes the Finder throw, with this description
        // string naming the field.
        view = finder.findRequiredView(source, R.id.view_article_msg, "field 'viewArticleMsg'");
        target.viewArticleMsg = finder.castView(view, R.id.view_article_msg, "field 'viewArticleMsg'");
        view = finder.findRequiredView(source, R.id.view_article_content, "field 'viewArticleContent'");
        target.viewArticleContent = finder.castView(view, R.id.view_article_content, "field 'viewArticleContent'");
        view = finder.findRequiredView(source, R.id.view_article_img1, "field 'viewArticleImg1'");
        target.viewArticleImg1 = finder.castView(view, R.id.view_article_img1, "field 'viewArticleImg1'");
        view = finder.findRequiredView(source, R.id.view_article_img2, "field 'viewArticleImg2'");
        target.viewArticleImg2 = finder.castView(view, R.id.view_article_img2, "field 'viewArticleImg2'");
        view = finder.findRequiredView(source, R.id.view_article_img3, "field 'viewArticleImg3'");
        target.viewArticleImg3 = finder.castView(view, R.id.view_article_img3, "field 'viewArticleImg3'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Clearing every reference lets the row's views be collected while the holder object lives
        // on.
        target.viewArticleMsg = null;
        target.viewArticleContent = null;
        target.viewArticleImg1 = null;
        target.viewArticleImg2 = null;
        target.viewArticleImg3 = null;
    }
}
