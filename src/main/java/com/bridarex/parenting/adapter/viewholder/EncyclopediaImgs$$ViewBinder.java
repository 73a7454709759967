/*
 * Connects each view field of an EncyclopediaImgs row to its view in the inflated layout, and
 * later clears those fields. bind uses the Finder to look up the ten resource ids in the given
 * source, one after another. It casts each view to the type of the matching field before assigning
 * it. unbind sets the same ten fields back to null. ButterKnife.bind(this, view) in
 * EncyclopediaImgs.onFindView finds this class by its name and calls bind.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class EncyclopediaImgs$$ViewBinder<T extends EncyclopediaImgs> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. findRequiredView fails and quotes the field
        // name if an id is missing from the layout, so the layout must contain all ten ids.
        View view;
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'");
        target.nivImages = finder.castView(view, R.id.niv_images, "field 'nivImages'");
        view = finder.findRequiredView(source, R.id.author_imageview, "field 'authorImageview'");
        target.authorImageview = finder.castView(view, R.id.author_imageview, "field 'authorImageview'");
        view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
        target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
        view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
        target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        // bottomLine is declared as a plain View, so it is assigned without castView.
        target.bottomLine = view;
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1'");
        target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
        view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2'");
        target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
        view = finder.findRequiredView(source, R.id.imageview3, "field 'imageview3'");
        target.imageview3 = finder.castView(view, R.id.imageview3, "field 'imageview3'");
    }

    @Override
    public void unbind(T target) {
        // Clears each reference set in bind, so the holder no longer points at the views. The
        // views themselves are not changed.
        target.titleTxt = null;
        target.nivImages = null;
        target.authorImageview = null;
        target.authorTxt = null;
        target.zanOrReadcountTxt = null;
        target.bottomLine = null;
        target.contentLayout = null;
        target.imageview1 = null;
        target.imageview2 = null;
        target.imageview3 = null;
    }

}
