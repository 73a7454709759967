/*
 * Connects PublishDynamicFragment's seven view fields to the views with matching ids inside the
 * given source, and clears them again on unbind. bind must run before the fragment reads any of
 * those fields. After unbind each field is null, so code that can run later, such as the upload
 * callbacks, null-checks mPbSendpost.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.InnerScrollView;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PublishDynamicFragment$$ViewBinder<T extends PublishDynamicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws with the quoted field description
   * when the id is absent from source. castView then converts the View to the field's declared
   * type and fails the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.isv_content, "field 'isvContent'");
    target.isvContent = finder.castView(view, R.id.isv_content, "field 'isvContent'");
    view = finder.findRequiredView(source, R.id.igv_picture, "field 'igvPicture'");
    target.igvPicture = finder.castView(view, R.id.igv_picture, "field 'igvPicture'");
    view = finder.findRequiredView(source, R.id.tv_lebal_view, "field 'tvLebalView'");
    target.tvLebalView = finder.castView(view, R.id.tv_lebal_view, "field 'tvLebalView'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    view = finder.findRequiredView(source, R.id.rl_selected_topic, "field 'rlSelectedTopic'");
    target.rlSelectedTopic = finder.castView(view, R.id.rl_selected_topic, "field 'rlSelectedTopic'");
    view = finder.findRequiredView(source, R.id.pb_sendpost, "field 'mPbSendpost'");
    target.mPbSendpost = finder.castView(view, R.id.pb_sendpost, "field 'mPbSendpost'");
  }

  /**
   * Nulls every bound field so the fragment stops holding the view hierarchy; anything reading
   * these fields afterwards must handle null.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.isvContent = null;
    target.igvPicture = null;
    target.tvLebalView = null;
    target.tvTopicName = null;
    target.rlSelectedTopic = null;
    target.mPbSendpost = null;
  }
}
