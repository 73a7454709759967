/*
 * Connects each of the nine view fields of an EncyclopediaImgtext row to its view, and later
 * releases them. bind looks up each resource id in the source with findRequiredView and casts the
 * view to the field's type. unbind sets all nine fields back to null. ButterKnife.bind in
 * EncyclopediaImgtext.onFindView finds this class by its name.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class EncyclopediaImgtext$$ViewBinder<T extends EncyclopediaImgtext> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. A missing id makes findRequiredView fail with
        // the quoted field name, so the layout has to provide all nine ids.
        View view;
        view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
        target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
        view = finder.findRequiredView(source, R.id.iv_video_icon, "field 'ivVideoIcon'");
        target.ivVideoIcon = finder.castView(view, R.id.iv_video_icon, "field 'ivVideoIcon'");
        view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
        target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        // bottomLine is a plain View field, so the view is assigned without a cast.
        target.bottomLine = view;
        view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
        target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
        view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
        target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
        view = finder.findRequiredView(source, R.id.author_imageview, "field 'authorImageview'");
        target.authorImageview = finder.castView(view, R.id.author_imageview, "field 'authorImageview'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nine references that bind set, without touching the views.
        target.imageview = null;
        target.ivVideoIcon = null;
        target.ivAudioIcon = null;
        target.titleTxt = null;
        target.bottomLine = null;
        target.zanOrReadcountTxt = null;
        target.authorTxt = null;
        target.authorImageview = null;
        target.contentLayout = null;
    }

}
