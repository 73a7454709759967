/*
 * Connects the nine @Bind fields of LogisticsDetailActivity to views in its layout by id, and
 * later clears them. bind looks up each view with findRequiredView, which fails with the quoted
 * field description when the id is absent, then castView casts it to the field's type. unbind sets
 * the same nine fields to null so the activity stops holding its views. The fields are
 * package-private in the activity, which lets this class in the same package assign them directly.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class LogisticsDetailActivity$$ViewBinder<T extends com.bridarex.shopping.ui.activity.LogisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id goes to both the find and the cast so an error
    // names the right view.
    View view;
    view = finder.findRequiredView(source, R.id.logistics_number, "field 'mLogisticsNumber'");
    target.mLogisticsNumber = finder.castView(view, R.id.logistics_number, "field 'mLogisticsNumber'");
    view = finder.findRequiredView(source, R.id.address_info_layout, "field 'mAddressInfoLayout'");
    target.mAddressInfoLayout = finder.castView(view, R.id.address_info_layout, "field 'mAddressInfoLayout'");
    view = finder.findRequiredView(source, R.id.address_info_icon, "field 'address_info_icon'");
    target.address_info_icon = finder.castView(view, R.id.address_info_icon, "field 'address_info_icon'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'name_txt'");
    target.name_txt = finder.castView(view, R.id.name_txt, "field 'name_txt'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phone_txt'");
    target.phone_txt = finder.castView(view, R.id.phone_txt, "field 'phone_txt'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'address_txt'");
    target.address_txt = finder.castView(view, R.id.address_txt, "field 'address_txt'");
    view = finder.findRequiredView(source, R.id.logistics_view_li, "field 'logistics_view_li'");
    target.logistics_view_li = finder.castView(view, R.id.logistics_view_li, "field 'logistics_view_li'");
    view = finder.findRequiredView(source, R.id.logistics_informationview, "field 'logistics_informationview'");
    target.logistics_informationview = finder.castView(view, R.id.logistics_informationview, "field 'logistics_informationview'");
    view = finder.findRequiredView(source, R.id.tv_empty_logistics, "field 'tv_empty_logistics'");
    target.tv_empty_logistics = finder.castView(view, R.id.tv_empty_logistics, "field 'tv_empty_logistics'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to one method but not the other would
   * keep a stale view or stay unset.
   */
  @Override
  public void unbind(T target) {
    target.mLogisticsNumber = null;
    target.mAddressInfoLayout = null;
    target.address_info_icon = null;
    target.name_txt = null;
    target.phone_txt = null;
    target.address_txt = null;
    target.logistics_view_li = null;
    target.logistics_informationview = null;
    target.tv_empty_logistics = null;
  }
}
