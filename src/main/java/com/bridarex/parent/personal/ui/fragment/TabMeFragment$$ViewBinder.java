/*
 * Connects the views of the fragment's layout to fields and click handling on a TabMeFragment,
 * using the ButterKnife library's ViewBinder contract. bind looks up each layout id through the
 * Finder on the given source, casts the result to the type of the matching field on the target and
 * stores it there. For some ids it also attaches a DebouncingOnClickListener that forwards the
 * click to the target's single onClickView method. unbind later nulls every field that bind
 * assigned, so bind has to run before any of those fields are read, and unbind only after the
 * views are done with.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.parent.view.GuideBubleView;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.widget.MsgView;

/**
 * Generic over T extends TabMeFragment, so the same binder also serves subclasses of the fragment.
 * Because it writes target fields directly, every bound field on the fragment must be visible from
 * this package and must not be private.
 */
public class TabMeFragment$$ViewBinder<T extends TabMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local `view` is reused for every lookup. Each step writes a field or adds a listener
   * before the next lookup replaces it. The finder decides how `source` is searched, and `source`
   * is usually the inflated root view. A lookup that throws stops bind partway, and fields bound
   * before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error ButterKnife raises when the id is absent.
    // It names both the field and the method, so a layout missing rv_avart fails with a message
    // that points at both bindings.
    view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart' and method 'onClickView'");
    // castView converts the found View to the declared field type. If the layout declares a
    // different widget class for this id, binding fails here and does not fail later at first use.
    target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
    // The listener captures the final `target`. Rapid repeat clicks are filtered before doClick
    // runs, so onClickView sees at most one of a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this file funnels into the same onClickView, so that method must
        // branch on v.getId() to tell the sources apart.
        target.onClickView(v);
      }
    });
    // The id iv_babyavatar and the field ivBabyavart are spelled differently. A rename has to keep
    // the layout id and the R.id reference in step, independent of the field name.
    view = finder.findRequiredView(source, R.id.iv_babyavatar, "field 'ivBabyavart' and method 'onClickView'");
    target.ivBabyavart = finder.castView(view, R.id.iv_babyavatar, "field 'ivBabyavart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClickView'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClickView'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tvDynamicNum gets no listener of its own. Taps in that area reach onClickView only through
    // the rrl_dynamic container bound further down.
    view = finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = finder.castView(view, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.tv_babyname, "field 'tvBabyname' and method 'onClickView'");
    target.tvBabyname = finder.castView(view, R.id.tv_babyname, "field 'tvBabyname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_babyage, "field 'tvBabyage'");
    target.tvBabyage = finder.castView(view, R.id.tv_babyage, "field 'tvBabyage'");
    // The field rechargeTip takes the view with id tv_recharge. The field and id names do not
    // match, so search by id when tracing this view in the layout.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'rechargeTip'");
    target.rechargeTip = finder.castView(view, R.id.tv_recharge, "field 'rechargeTip'");
    // msgViewHelp is found and cast like the others, with no click binding. Any change to its
    // badge state happens in the fragment's own code, not here.
    view = finder.findRequiredView(source, R.id.msgViewHelp, "field 'msgViewHelp'");
    target.msgViewHelp = finder.castView(view, R.id.msgViewHelp, "field 'msgViewHelp'");
    view = finder.findRequiredView(source, R.id.tv_peas_num, "field 'tvPeasNum'");
    target.tvPeasNum = finder.castView(view, R.id.tv_peas_num, "field 'tvPeasNum'");
    view = finder.findRequiredView(source, R.id.tv_peas, "field 'tv_peas'");
    target.tv_peas = finder.castView(view, R.id.tv_peas, "field 'tv_peas'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'");
    target.tvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.ll_peas_center, "field 'llPeasCenter'");
    target.llPeasCenter = finder.castView(view, R.id.ll_peas_center, "field 'llPeasCenter'");
    view = finder.findRequiredView(source, R.id.ll_pays_center, "field 'llPaysCenter'");
    target.llPaysCenter = finder.castView(view, R.id.ll_pays_center, "field 'llPaysCenter'");
    view = finder.findRequiredView(source, R.id.ll_recharge_service, "field 'llRechargeService'");
    target.llRechargeService = finder.castView(view, R.id.ll_recharge_service, "field 'llRechargeService'");
    view = finder.findRequiredView(source, R.id.tv_pays_num, "field 'tv_pays_num'");
    target.tv_pays_num = finder.castView(view, R.id.tv_pays_num, "field 'tv_pays_num'");
    // The view with id rrl_peas is stored as rrlBean and is also clickable. onClickView will
    // therefore receive R.id.rrl_peas as the id for this tap.
    view = finder.findRequiredView(source, R.id.rrl_peas, "field 'rrlBean' and method 'onClickView'");
    target.rrlBean = finder.castView(view, R.id.rrl_peas, "field 'rrlBean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The id is spelled ll_coupan_center and the field llCoupanCenter. Both spellings must stay
    // exactly as they appear in the layout for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.ll_coupan_center, "field 'llCoupanCenter'");
    target.llCoupanCenter = finder.castView(view, R.id.ll_coupan_center, "field 'llCoupanCenter'");
    view = finder.findRequiredView(source, R.id.rrl_coupon, "field 'rrlCoupon' and method 'onClickView'");
    target.rrlCoupon = finder.castView(view, R.id.rrl_coupon, "field 'rrlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect_center, "field 'llCollectCenter'");
    target.llCollectCenter = finder.castView(view, R.id.ll_collect_center, "field 'llCollectCenter'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    // The field ll_wallet receives ll_wallet_center. Like several others below, the field name is
    // not a simple copy of its id.
    view = finder.findRequiredView(source, R.id.ll_wallet_center, "field 'll_wallet'");
    target.ll_wallet = finder.castView(view, R.id.ll_wallet_center, "field 'll_wallet'");
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'");
    target.tv_wallet = finder.castView(view, R.id.tv_wallet, "field 'tv_wallet'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
    view = finder.findRequiredView(source, R.id.rl_baby_avatar, "field 'babyAvatarLayout'");
    target.babyAvatarLayout = finder.castView(view, R.id.rl_baby_avatar, "field 'babyAvatarLayout'");
    view = finder.findRequiredView(source, R.id.ll_baby_info, "field 'babyInfoLayout'");
    target.babyInfoLayout = finder.castView(view, R.id.ll_baby_info, "field 'babyInfoLayout'");
    // This view is cast to the RecyclerView type declared on the field. Its adapter and layout
    // manager are not set here, so the fragment must set them after bind.
    view = finder.findRequiredView(source, R.id.recycler_view_modules, "field 'mModulesRecycleView'");
    target.mModulesRecycleView = finder.castView(view, R.id.recycler_view_modules, "field 'mModulesRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_baby_grade, "field 'tvBabyGrade' and method 'onClickView'");
    target.tvBabyGrade = finder.castView(view, R.id.tv_baby_grade, "field 'tvBabyGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // mViewCouponNewFlag, mMsgViewBox, mvMySchoolTip and msgViewwallet are badge-style views bound
    // only as fields. Their visibility and counts are left entirely to the fragment.
    view = finder.findRequiredView(source, R.id.msgViewCoupon, "field 'mViewCouponNewFlag'");
    target.mViewCouponNewFlag = finder.castView(view, R.id.msgViewCoupon, "field 'mViewCouponNewFlag'");
    view = finder.findRequiredView(source, R.id.msgViewBox, "field 'mMsgViewBox'");
    target.mMsgViewBox = finder.castView(view, R.id.msgViewBox, "field 'mMsgViewBox'");
    view = finder.findRequiredView(source, R.id.mv_my_school_tip, "field 'mvMySchoolTip'");
    target.mvMySchoolTip = finder.castView(view, R.id.mv_my_school_tip, "field 'mvMySchoolTip'");
    view = finder.findRequiredView(source, R.id.msgViewwallet, "field 'msgViewwallet'");
    target.msgViewwallet = finder.castView(view, R.id.msgViewwallet, "field 'msgViewwallet'");
    view = finder.findRequiredView(source, R.id.tv_pays, "field 'tv_pays'");
    target.tv_pays = finder.castView(view, R.id.tv_pays, "field 'tv_pays'");
    view = finder.findRequiredView(source, R.id.iv_pays, "field 'iv_pays'");
    target.iv_pays = finder.castView(view, R.id.iv_pays, "field 'iv_pays'");
    // rrl_my_school is both stored and clickable, like rrlBean and rrlCoupon above. Only the ids
    // carrying a 'method' description in their lookup get listeners.
    view = finder.findRequiredView(source, R.id.rrl_my_school, "field 'rrl_my_school' and method 'onClickView'");
    target.rrl_my_school = finder.castView(view, R.id.rrl_my_school, "field 'rrl_my_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_o2oorder_center, "field 'll_o2oorder_center'");
    target.ll_o2oorder_center = finder.castView(view, R.id.ll_o2oorder_center, "field 'll_o2oorder_center'");
    view = finder.findRequiredView(source, R.id.tv_o2oorder, "field 'tv_o2oorder'");
    target.tv_o2oorder = finder.castView(view, R.id.tv_o2oorder, "field 'tv_o2oorder'");
    view = finder.findRequiredView(source, R.id.ll_drafts_center, "field 'll_drafts_center'");
    target.ll_drafts_center = finder.castView(view, R.id.ll_drafts_center, "field 'll_drafts_center'");
    view = finder.findRequiredView(source, R.id.tv_drafts, "field 'tv_drafts'");
    target.tv_drafts = finder.castView(view, R.id.tv_drafts, "field 'tv_drafts'");
    // scrollView is cast to the field's declared type. A layout that swaps this container for
    // another class would break binding at this line.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // topLineView is assigned the raw View without castView. The field therefore takes a plain
    // View, and no type check applies to list_top_line.
    view = finder.findRequiredView(source, R.id.list_top_line, "field 'topLineView'");
    target.topLineView = view;
    // llInvite is a layout container that is also clickable. Taps on its children reach
    // onClickView with R.id.ll_invite, unless a child consumes the click itself.
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClickView'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'tvGift'");
    target.tvGift = finder.castView(view, R.id.tv_gift, "field 'tvGift'");
    view = finder.findRequiredView(source, R.id.ll_shopping, "field 'llShopping'");
    target.llShopping = finder.castView(view, R.id.ll_shopping, "field 'llShopping'");
    view = finder.findRequiredView(source, R.id.msgViewShopping, "field 'shoppingMsgView'");
    target.shoppingMsgView = finder.castView(view, R.id.msgViewShopping, "field 'shoppingMsgView'");
    view = finder.findRequiredView(source, R.id.tv_shopping_right, "field 'tvShopping'");
    target.tvShopping = finder.castView(view, R.id.tv_shopping_right, "field 'tvShopping'");
    view = finder.findRequiredView(source, R.id.iv_shopping, "field 'ivShopping'");
    target.ivShopping = finder.castView(view, R.id.iv_shopping, "field 'ivShopping'");
    view = finder.findRequiredView(source, R.id.ll_no_baby, "field 'll_no_baby'");
    target.ll_no_baby = finder.castView(view, R.id.ll_no_baby, "field 'll_no_baby'");
    view = finder.findRequiredView(source, R.id.tv_no_baby, "field 'tv_no_baby'");
    target.tv_no_baby = finder.castView(view, R.id.tv_no_baby, "field 'tv_no_baby'");
    // tv_now_add belongs to the no-baby group with ll_no_baby and tv_no_baby. It is the only one
    // of the three that forwards clicks.
    view = finder.findRequiredView(source, R.id.tv_now_add, "field 'tv_now_add' and method 'onClickView'");
    target.tv_now_add = finder.castView(view, R.id.tv_now_add, "field 'tv_now_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // commBuble is cast to the field's declared type. Showing or hiding the bubble is done
    // elsewhere, never in this binder.
    view = finder.findRequiredView(source, R.id.comm_guide_buble, "field 'commBuble'");
    target.commBuble = finder.castView(view, R.id.comm_guide_buble, "field 'commBuble'");
    // The refresh layout is bound only as a field. Its refresh listener has to be set by the
    // fragment after bind returns.
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'vSwipeRefreshLayoutCompat'");
    target.vSwipeRefreshLayoutCompat = finder.castView(view, R.id.view_refresh, "field 'vSwipeRefreshLayoutCompat'");
    // From here on, ids are bound only for clicks and have no field. unbind has nothing to clear
    // for them, and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.rrl_recharge, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // rrl_dynamic is the clickable container for the dynamic count shown in tvDynamicNum. The tap
    // handling for that count lives here, not on the TextView.
    view = finder.findRequiredView(source, R.id.rrl_dynamic, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_my_course, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // iv_setting is clickable but not stored, so the fragment cannot change this view through a
    // field. It can only react to its clicks.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help_center, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_drafts, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_collect, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_wallet, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_o2oorder, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // rrl_shopping is the last click binding. It pairs with the llShopping, shoppingMsgView,
    // tvShopping and ivShopping fields bound earlier without listeners.
    view = finder.findRequiredView(source, R.id.rrl_shopping, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment stops referencing
   * views once they are destroyed. Listeners are not removed. Code that reads these fields after
   * unbind gets null, so it must either run only between bind and unbind or check for null.
   */
  @Override public void unbind(T target) {
    target.rvAvart = null;
    target.ivBabyavart = null;
    target.tvNickname = null;
    target.tvGrade = null;
    target.tvDynamicNum = null;
    target.tvBabyname = null;
    target.tvBabyage = null;
    target.rechargeTip = null;
    target.msgViewHelp = null;
    target.tvPeasNum = null;
    target.tv_peas = null;
    target.tvCouponNum = null;
    target.llPeasCenter = null;
    target.llPaysCenter = null;
    target.llRechargeService = null;
    target.tv_pays_num = null;
    target.rrlBean = null;
    target.llCoupanCenter = null;
    target.rrlCoupon = null;
    target.llCollectCenter = null;
    target.tv_collect = null;
    target.ll_wallet = null;
    target.tv_wallet = null;
    target.tv_coupon = null;
    target.babyAvatarLayout = null;
    target.babyInfoLayout = null;
    target.mModulesRecycleView = null;
    target.tvBabyGrade = null;
    target.mViewCouponNewFlag = null;
    target.mMsgViewBox = null;
    target.mvMySchoolTip = null;
    target.msgViewwallet = null;
    target.tv_pays = null;
    target.iv_pays = null;
    target.rrl_my_school = null;
    target.ll_o2oorder_center = null;
    target.tv_o2oorder = null;
    target.ll_drafts_center = null;
    target.tv_drafts = null;
    target.scrollView = null;
    // topLineView is cleared like the cast fields, even though bind stored it as an uncast View.
    target.topLineView = null;
    target.llInvite = null;
    target.ivGift = null;
    target.tvGift = null;
    target.llShopping = null;
    target.shoppingMsgView = null;
    target.tvShopping = null;
    target.ivShopping = null;
    target.ll_no_baby = null;
    target.tv_no_baby = null;
    target.tv_now_add = null;
    target.commBuble = null;
    // vSwipeRefreshLayoutCompat is the last field bind assigns. Any new binding added to bind
    // needs a matching null assignment here, or the fragment keeps that view after teardown.
    target.vSwipeRefreshLayoutCompat = null;
  }
}
