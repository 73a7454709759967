/*
 * Wires each view field of a RecommendQuestions holder to the view with the matching id inside the
 * given source, and clears those fields again on unbind. Each field is found with
 * findRequiredView, so a layout missing any of these ids fails during bind instead of leaving a
 * null field. castView then converts the view to the field's declared type.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class RecommendQuestions$$ViewBinder<T extends RecommendQuestions> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.header_imageview, "field 'headerImageview'");
    target.headerImageview = finder.castView(view, R.id.header_imageview, "field 'headerImageview'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.honor_txt, "field 'honorTxt'");
    target.honorTxt = finder.castView(view, R.id.honor_txt, "field 'honorTxt'");
    view = finder.findRequiredView(source, R.id.question_tag, "field 'question_tag'");
    target.question_tag = finder.castView(view, R.id.question_tag, "field 'question_tag'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  @Override 
  public void unbind(T target) {
    target.titleTxt = null;
    target.headerImageview = null;
    target.nameTxt = null;
    target.honorTxt = null;
    target.question_tag = null;
    target.statusTxt = null;
    target.timeTxt = null;
    target.priceTxt = null;
    target.bottomLine = null;
    target.contentLayout = null;
  }
}
