/*
 * Looks up every view InvitedFamilyActivity works with by id in the given source, casts each one
 * to its field's type and stores it on the activity. It also attaches debounced click listeners
 * that call the activity's three invite methods. bind must run on an inflated layout before the
 * activity touches any of these fields, and unbind sets them back to null, so the fields are only
 * usable between the two calls. The string passed with each lookup names the field, and the method
 * where there is one, so a failure can say which binding broke.
 */
package com.bridarex.baby.invite;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.school.ui.views.NoScrollGridView;
import com.bridarex.utils.JScrollView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.lorreza.ptr.PtrFrameLayout;

public class InvitedFamilyActivity$$ViewBinder<T extends com.bridarex.baby.invite.InvitedFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a pair: findRequiredView fetches the view for an id from source and treats a
   * missing view as an error rather than leaving the field null, and castView checks it against
   * the field's declared type before the assignment. The local variable view is reused for every
   * id, so each listener below attaches to the view fetched just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTopMsg, "field 'tvTopMsg'");
    target.tvTopMsg = (FontTextView) finder.castView(view, R.id.tvTopMsg, "field 'tvTopMsg'");
    view = (View) finder.findRequiredView(source, R.id.tvTopInvite, "field 'tvTopInvite' and method 'tvTopInvite'");
    target.tvTopInvite = (Button) finder.castView(view, R.id.tvTopInvite, "field 'tvTopInvite'");
    // The listener is set on the view right after the field is assigned. The debouncing base class
    // drops a repeat click that arrives before the previous one has been handled, so a quick
    // double tap leads to a single tvTopInvite call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvTopInvite();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewInvitedFamily, "field 'viewInvitedFamily'");
    target.viewInvitedFamily = (PtrFrameLayout) finder.castView(view, R.id.viewInvitedFamily, "field 'viewInvitedFamily'");
    view = (View) finder.findRequiredView(source, R.id.viewTopContent, "field 'viewTopContent'");
    target.viewTopContent = (FrameLayout) finder.castView(view, R.id.viewTopContent, "field 'viewTopContent'");
    view = (View) finder.findRequiredView(source, R.id.ivTopImage, "field 'ivTopImage'");
    target.ivTopImage = (ImageView) finder.castView(view, R.id.ivTopImage, "field 'ivTopImage'");
    view = (View) finder.findRequiredView(source, R.id.jScrollView, "field 'jScrollView'");
    target.jScrollView = (JScrollView) finder.castView(view, R.id.jScrollView, "field 'jScrollView'");
    view = (View) finder.findRequiredView(source, R.id.viewOneFamily, "field 'viewOneFamily'");
    target.viewOneFamily = (LinearLayout) finder.castView(view, R.id.viewOneFamily, "field 'viewOneFamily'");
    view = (View) finder.findRequiredView(source, R.id.scrollOneView, "field 'scrollOneView'");
    target.scrollOneView = (NoScrollGridView) finder.castView(view, R.id.scrollOneView, "field 'scrollOneView'");
    view = (View) finder.findRequiredView(source, R.id.viewTwoFamily, "field 'viewTwoFamily'");
    target.viewTwoFamily = (LinearLayout) finder.castView(view, R.id.viewTwoFamily, "field 'viewTwoFamily'");
    view = (View) finder.findRequiredView(source, R.id.scrollTwoView, "field 'scrollTwoView'");
    target.scrollTwoView = (NoScrollGridView) finder.castView(view, R.id.scrollTwoView, "field 'scrollTwoView'");
    view = (View) finder.findRequiredView(source, R.id.viewThreeFamily, "field 'viewThreeFamily'");
    target.viewThreeFamily = (LinearLayout) finder.castView(view, R.id.viewThreeFamily, "field 'viewThreeFamily'");
    view = (View) finder.findRequiredView(source, R.id.scrollThreeView, "field 'scrollThreeView'");
    target.scrollThreeView = (NoScrollGridView) finder.castView(view, R.id.scrollThreeView, "field 'scrollThreeView'");
    view = (View) finder.findRequiredView(source, R.id.viewSuccess, "field 'viewSuccess'");
    target.viewSuccess = (RelativeLayout) finder.castView(view, R.id.viewSuccess, "field 'viewSuccess'");
    view = (View) finder.findRequiredView(source, R.id.viewDefault, "field 'viewDefault'");
    target.viewDefault = (RelativeLayout) finder.castView(view, R.id.viewDefault, "field 'viewDefault'");
    // These two head layouts are stored as plain View with no cast, because their fields are
    // declared as View; successBean shows one of them and hides the other.
    view = (View) finder.findRequiredView(source, R.id.old_invite_head_layout, "field 'oldInviteHeadLayout'");
    target.oldInviteHeadLayout = view;
    view = (View) finder.findRequiredView(source, R.id.new_invite_head_layout, "field 'newInviteHeadLayout'");
    target.newInviteHeadLayout = view;
    // Both header buttons follow this pattern: the field is bound and a click calls a differently
    // named method, tvNewTopInviteFamily here and tvNewTopAddFamily for the next id.
    view = (View) finder.findRequiredView(source, R.id.tv_invite_family, "field 'tvInviteFamily' and method 'tvNewTopInviteFamily'");
    target.tvInviteFamily = (FontTextView) finder.castView(view, R.id.tv_invite_family, "field 'tvInviteFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvNewTopInviteFamily();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_add_family, "field 'tvAddFamily' and method 'tvNewTopAddFamily'");
    target.tvAddFamily = (FontTextView) finder.castView(view, R.id.tv_add_family, "field 'tvAddFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvNewTopAddFamily();
      }
    });
    // Bound without a listener; the activity only changes its visibility from the loaded data.
    view = (View) finder.findRequiredView(source, R.id.iv_invite_wxshare_recommend, "field 'ivInviteWxShareRecommend'");
    target.ivInviteWxShareRecommend = (RoundTextView) finder.castView(view, R.id.iv_invite_wxshare_recommend, "field 'ivInviteWxShareRecommend'");
  }

  /**
   * Nulls the same nineteen fields that bind set, dropping the view references. The listeners stay
   * attached to the views themselves, and any activity code that reads these fields afterwards
   * gets null.
   */
  @Override public void unbind(T target) {
    target.tvTopMsg = null;
    target.tvTopInvite = null;
    target.viewInvitedFamily = null;
    target.viewTopContent = null;
    target.ivTopImage = null;
    target.jScrollView = null;
    target.viewOneFamily = null;
    target.scrollOneView = null;
    target.viewTwoFamily = null;
    target.scrollTwoView = null;
    target.viewThreeFamily = null;
    target.scrollThreeView = null;
    target.viewSuccess = null;
    target.viewDefault = null;
    target.oldInviteHeadLayout = null;
    target.newInviteHeadLayout = null;
    target.tvInviteFamily = null;
    target.tvAddFamily = null;
    target.ivInviteWxShareRecommend = null;
  }
}
