/*
 * Connects a PersonalTabFragment to the views of its layout. bind looks up each view by resource
 * id, stores it in the matching target field, and attaches click listeners that pass taps to the
 * target's handler methods. unbind later drops the stored field references. Every lookup goes
 * through the ButterKnife Finder, which searches the given source object, and every lookup is
 * required, so a missing id stops binding with an exception naming the field or method. The two
 * methods work as a pair: bind runs once the layout exists, and unbind runs when those views are
 * released, so the fragment does not keep stale view references.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * Binds any PersonalTabFragment or subclass, since T only has to extend it. bind and unbind assign
 * the fragment's fields directly from another class in the same package, so those fields cannot be
 * private.
 */
public class PersonalTabFragment$$ViewBinder<T extends PersonalTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView returns a generic type, so the (View) cast pins it to View. castView then
    // narrows it to the field's declared type by inference. If the layout's view class and the
    // field type disagree, the failure is reported with the "field 'rvAvart'" text instead of as a
    // bare cast error.
    target.rvAvart = finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");
    target.rtvVip = finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'"), R.id.riv_header_vip, "field 'rtvVip'");
    target.tvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    // One local is reused for every lookup that needs both a field and a listener, and for the
    // listener-only lookups further down. Each value is consumed before the next reassignment.
    View view;
    // The description names both the field and the method, so a missing tv_grade reports both
    // bindings that depend on it. The view is found once, then both cast into tvGrade and given
    // the listener, instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onGradeClick'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // A debouncing listener turns a quick burst of taps into a single call. Its suppression state
    // is shared by all listeners of this kind, so a tap on another bound view at the same instant
    // is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured target means the click reaches the same fragment instance that was bound.
        // Nothing in unbind detaches this listener.
        target.onGradeClick();
      }
    });
    target.tvDisc = finder.castView((View) finder.findRequiredView(source, R.id.tv_disc, "field 'tvDisc'"), R.id.tv_disc, "field 'tvDisc'");
    target.tvDynamicNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'"), R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvAttentionNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_attention_num, "field 'tvAttentionNum'"), R.id.tv_attention_num, "field 'tvAttentionNum'");
    target.tvFansNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
    target.ivBabyavart = finder.castView((View) finder.findRequiredView(source, R.id.iv_babyavart, "field 'ivBabyavart'"), R.id.iv_babyavart, "field 'ivBabyavart'");
    target.llBabyName = finder.castView((View) finder.findRequiredView(source, R.id.ll_baby_name, "field 'llBabyName'"), R.id.ll_baby_name, "field 'llBabyName'");
    target.tvBabyname = finder.castView((View) finder.findRequiredView(source, R.id.tv_babyname, "field 'tvBabyname'"), R.id.tv_babyname, "field 'tvBabyname'");
    target.tvBabyage = finder.castView((View) finder.findRequiredView(source, R.id.tv_babyage, "field 'tvBabyage'"), R.id.tv_babyage, "field 'tvBabyage'");
    // Ids such as msgViewService keep their own spelling and are not snake_case. The id constant
    // and the description must still name the same view, because the text is only used in error
    // messages.
    target.msgViewService = finder.castView((View) finder.findRequiredView(source, R.id.msgViewService, "field 'msgViewService'"), R.id.msgViewService, "field 'msgViewService'");
    target.msgViewHelp = finder.castView((View) finder.findRequiredView(source, R.id.msgViewHelp, "field 'msgViewHelp'"), R.id.msgViewHelp, "field 'msgViewHelp'");
    target.tvPeasNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_peas_num, "field 'tvPeasNum'"), R.id.tv_peas_num, "field 'tvPeasNum'");
    // Field names mix camelCase and snake_case (tvPeasNum beside tv_peas). Each assignment simply
    // uses the name as it stands on the fragment.
    target.tv_peas = finder.castView((View) finder.findRequiredView(source, R.id.tv_peas, "field 'tv_peas'"), R.id.tv_peas, "field 'tv_peas'");
    target.tvCouponNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'"), R.id.tv_coupon_num, "field 'tvCouponNum'");
    // No castView here: the value stays a plain View as found, so no narrower type is checked for
    // view_center_line.
    target.viewCenterLine = (View) finder.findRequiredView(source, R.id.view_center_line, "field 'viewCenterLine'");
    target.llHuiyuanCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_huiyuan_center, "field 'llHuiyuanCenter'"), R.id.ll_huiyuan_center, "field 'llHuiyuanCenter'");
    // Uses the same found-once pattern as tv_grade: rrl_huiyuan fills rrlHuiyuan and also routes
    // its clicks to onHuiyuanClick.
    view = finder.findRequiredView(source, R.id.rrl_huiyuan, "field 'rrlHuiyuan' and method 'onHuiyuanClick'");
    target.rrlHuiyuan = finder.castView(view, R.id.rrl_huiyuan, "field 'rrlHuiyuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHuiyuanClick();
      }
    });
    target.llPeasCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_peas_center, "field 'llPeasCenter'"), R.id.ll_peas_center, "field 'llPeasCenter'");
    target.llPaysCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_pays_center, "field 'llPaysCenter'"), R.id.ll_pays_center, "field 'llPaysCenter'");
    target.tv_pays_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_pays_num, "field 'tv_pays_num'"), R.id.tv_pays_num, "field 'tv_pays_num'");
    // The field name rrlBean does not follow the id rrl_peas. Error text for this id mentions
    // rrlBean, and its clicks go to onPeasClick.
    view = finder.findRequiredView(source, R.id.rrl_peas, "field 'rrlBean' and method 'onPeasClick'");
    target.rrlBean = finder.castView(view, R.id.rrl_peas, "field 'rrlBean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPeasClick();
      }
    });
    target.llCoupanCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_coupan_center, "field 'llCoupanCenter'"), R.id.ll_coupan_center, "field 'llCoupanCenter'");
    // rrl_coupon is both stored in rrlCoupon and wired to onCouponClick, with the single lookup
    // shared by both.
    view = finder.findRequiredView(source, R.id.rrl_coupon, "field 'rrlCoupon' and method 'onCouponClick'");
    target.rrlCoupon = finder.castView(view, R.id.rrl_coupon, "field 'rrlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClick();
      }
    });
    target.llCollectCenter = finder.castView((View) finder.findRequiredView(source, R.id.ll_collect_center, "field 'llCollectCenter'"), R.id.ll_collect_center, "field 'llCollectCenter'");
    target.iv_collect = finder.castView((View) finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'"), R.id.iv_collect, "field 'iv_collect'");
    target.tv_collect = finder.castView((View) finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'"), R.id.tv_collect, "field 'tv_collect'");
    // The field ll_wallet is filled from ll_wallet_center. When tracing this view, search by the
    // id, not by the field name.
    target.ll_wallet = finder.castView((View) finder.findRequiredView(source, R.id.ll_wallet_center, "field 'll_wallet'"), R.id.ll_wallet_center, "field 'll_wallet'");
    target.tv_wallet = finder.castView((View) finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'"), R.id.tv_wallet, "field 'tv_wallet'");
    target.ll_service_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_service_center, "field 'll_service_center'"), R.id.ll_service_center, "field 'll_service_center'");
    target.ll_help_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_help_center, "field 'll_help_center'"), R.id.ll_help_center, "field 'll_help_center'");
    target.iv_help = finder.castView((View) finder.findRequiredView(source, R.id.iv_help, "field 'iv_help'"), R.id.iv_help, "field 'iv_help'");
    target.tv_help = finder.castView((View) finder.findRequiredView(source, R.id.tv_help, "field 'tv_help'"), R.id.tv_help, "field 'tv_help'");
    target.tv_coupon = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'"), R.id.tv_coupon, "field 'tv_coupon'");
    // mGvModules is cast to whatever type the field declares. Changing that view's class in the
    // layout without changing the field fails here at bind time.
    target.mGvModules = finder.castView((View) finder.findRequiredView(source, R.id.gv_modules, "field 'mGvModules'"), R.id.gv_modules, "field 'mGvModules'");
    target.ll_store_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_store_center, "field 'll_store_center'"), R.id.ll_store_center, "field 'll_store_center'");
    target.tv_store = finder.castView((View) finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'"), R.id.tv_store, "field 'tv_store'");
    target.tvBabyGrade = finder.castView((View) finder.findRequiredView(source, R.id.tv_baby_grade, "field 'tvBabyGrade'"), R.id.tv_baby_grade, "field 'tvBabyGrade'");
    // The id msgViewCoupon is stored in mViewCouponNewFlag, so error text for a missing or
    // mistyped view names the field, not the id.
    target.mViewCouponNewFlag = finder.castView((View) finder.findRequiredView(source, R.id.msgViewCoupon, "field 'mViewCouponNewFlag'"), R.id.msgViewCoupon, "field 'mViewCouponNewFlag'");
    target.mMsgViewBox = finder.castView((View) finder.findRequiredView(source, R.id.msgViewBox, "field 'mMsgViewBox'"), R.id.msgViewBox, "field 'mMsgViewBox'");
    target.msgViewStore = finder.castView((View) finder.findRequiredView(source, R.id.msgViewStore, "field 'msgViewStore'"), R.id.msgViewStore, "field 'msgViewStore'");
    target.msgViewwallet = finder.castView((View) finder.findRequiredView(source, R.id.msgViewwallet, "field 'msgViewwallet'"), R.id.msgViewwallet, "field 'msgViewwallet'");
    target.mMsgViewQa = finder.castView((View) finder.findRequiredView(source, R.id.msgViewQa, "field 'mMsgViewQa'"), R.id.msgViewQa, "field 'mMsgViewQa'");
    // rrl_baby_info keeps its snake_case name as a field and routes clicks to onBabyInfoClick
    // through one lookup.
    view = finder.findRequiredView(source, R.id.rrl_baby_info, "field 'rrl_baby_info' and method 'onBabyInfoClick'");
    target.rrl_baby_info = finder.castView(view, R.id.rrl_baby_info, "field 'rrl_baby_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBabyInfoClick();
      }
    });
    target.ll_qa_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_qa_center, "field 'll_qa_center'"), R.id.ll_qa_center, "field 'll_qa_center'");
    target.iv_qa = finder.castView((View) finder.findRequiredView(source, R.id.iv_qa, "field 'iv_qa'"), R.id.iv_qa, "field 'iv_qa'");
    target.tv_qa = finder.castView((View) finder.findRequiredView(source, R.id.tv_qa, "field 'tv_qa'"), R.id.tv_qa, "field 'tv_qa'");
    target.tv_pays = finder.castView((View) finder.findRequiredView(source, R.id.tv_pays, "field 'tv_pays'"), R.id.tv_pays, "field 'tv_pays'");
    target.iv_pays = finder.castView((View) finder.findRequiredView(source, R.id.iv_pays, "field 'iv_pays'"), R.id.iv_pays, "field 'iv_pays'");
    target.iv_peas = finder.castView((View) finder.findRequiredView(source, R.id.iv_peas, "field 'iv_peas'"), R.id.iv_peas, "field 'iv_peas'");
    // This is the last view that gets both a field and a listener: rrl_my_school fills
    // rrl_my_school and calls onMySchoolClick.
    view = finder.findRequiredView(source, R.id.rrl_my_school, "field 'rrl_my_school' and method 'onMySchoolClick'");
    target.rrl_my_school = finder.castView(view, R.id.rrl_my_school, "field 'rrl_my_school'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMySchoolClick();
      }
    });
    // trip_1 and trip_2 are kept as plain Views without castView, like view_center_line.
    target.viewTrip1 = (View) finder.findRequiredView(source, R.id.trip_1, "field 'viewTrip1'");
    target.viewTrip2 = (View) finder.findRequiredView(source, R.id.trip_2, "field 'viewTrip2'");
    target.adverTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_adv_title, "field 'adverTitle'"), R.id.text_adv_title, "field 'adverTitle'");
    target.ll_o2oorder_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_o2oorder_center, "field 'll_o2oorder_center'"), R.id.ll_o2oorder_center, "field 'll_o2oorder_center'");
    target.tv_o2oorder = finder.castView((View) finder.findRequiredView(source, R.id.tv_o2oorder, "field 'tv_o2oorder'"), R.id.tv_o2oorder, "field 'tv_o2oorder'");
    target.iv_o2oorder = finder.castView((View) finder.findRequiredView(source, R.id.iv_o2oorder, "field 'iv_o2oorder'"), R.id.iv_o2oorder, "field 'iv_o2oorder'");
    target.ll_drafts_center = finder.castView((View) finder.findRequiredView(source, R.id.ll_drafts_center, "field 'll_drafts_center'"), R.id.ll_drafts_center, "field 'll_drafts_center'");
    target.tv_drafts = finder.castView((View) finder.findRequiredView(source, R.id.tv_drafts, "field 'tv_drafts'"), R.id.tv_drafts, "field 'tv_drafts'");
    target.iv_drafts = finder.castView((View) finder.findRequiredView(source, R.id.iv_drafts, "field 'iv_drafts'"), R.id.iv_drafts, "field 'iv_drafts'");
    target.ll_pays_line = finder.castView((View) finder.findRequiredView(source, R.id.ll_pays_line, "field 'll_pays_line'"), R.id.ll_pays_line, "field 'll_pays_line'");
    target.ll_shopping_line = finder.castView((View) finder.findRequiredView(source, R.id.ll_shopping_line, "field 'll_shopping_line'"), R.id.ll_shopping_line, "field 'll_shopping_line'");
    target.ll_collect_line = finder.castView((View) finder.findRequiredView(source, R.id.ll_collect_line, "field 'll_collect_line'"), R.id.ll_collect_line, "field 'll_collect_line'");
    // toolbar is the last field filled. Every lookup after it only attaches a listener.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // From here on, each view gets no field, so unbind has nothing to clear for it. The fragment
    // reaches these views only through their click callbacks, and the description therefore names
    // only the method.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    // Tapping ll_user_info calls onUserInfoClick. The handler takes no arguments, so it cannot
    // tell which view was tapped.
    view = finder.findRequiredView(source, R.id.ll_user_info, "method 'onUserInfoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick();
      }
    });
    // The counter rows (dynamic, attention, fans) are wired separately from their number text
    // fields above. A tap anywhere in ll_dynamic reaches onDynamicClick.
    view = finder.findRequiredView(source, R.id.ll_dynamic, "method 'onDynamicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDynamicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attention, "method 'onAttentionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttentionClick();
      }
    });
    // ll_fans must exist in the layout even though no field holds it, because this lookup is
    // required.
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onFansClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFansClick();
      }
    });
    // rrl_pays sends its clicks to onShopcarClick, so the handler name does not follow the id.
    // Search by id when tracing this click.
    view = finder.findRequiredView(source, R.id.rrl_pays, "method 'onShopcarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopcarClick();
      }
    });
    // rrl_store has no field but calls onStoreClick; the related texts tv_store and msgViewStore
    // were bound as fields earlier.
    view = finder.findRequiredView(source, R.id.rrl_store, "method 'onStoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreClick();
      }
    });
    // rrl_o2oorder calls onO2oOrderClick. Its icon and text were bound earlier as iv_o2oorder and
    // tv_o2oorder.
    view = finder.findRequiredView(source, R.id.rrl_o2oorder, "method 'onO2oOrderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onO2oOrderClick();
      }
    });
    // rrl_wallet calls onWalletClick. The surrounding ll_wallet_center row is a separate view,
    // bound as a field above.
    view = finder.findRequiredView(source, R.id.rrl_wallet, "method 'onWalletClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWalletClick();
      }
    });
    // rrl_collect calls onCollectClick. This is separate from ll_collect_center and
    // ll_collect_line, which are fields only.
    view = finder.findRequiredView(source, R.id.rrl_collect, "method 'onCollectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    // rrl_drafts calls onDraftsClick and is likewise listener-only.
    view = finder.findRequiredView(source, R.id.rrl_drafts, "method 'onDraftsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftsClick();
      }
    });
    // rrl_qa calls onQaClick. The Q&A texts and badge (tv_qa, iv_qa, mMsgViewQa) were bound as
    // fields earlier.
    view = finder.findRequiredView(source, R.id.rrl_qa, "method 'onQaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQaClick();
      }
    });
    // rrl_service calls onServiceClick. Its badge msgViewService was bound as a field at the top.
    view = finder.findRequiredView(source, R.id.rrl_service, "method 'onServiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick();
      }
    });
    // This is the last binding. A missing help_center still throws here, after every earlier field
    // and listener is already set.
    view = finder.findRequiredView(source, R.id.help_center, "method 'onHelpCenterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpCenterClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Any field added to bind must also be cleared here, or the fragment keeps that view
    // referenced after unbind.
    target.rvAvart = null;
    target.rtvVip = null;
    target.tvNickname = null;
    target.tvGrade = null;
    target.tvDisc = null;
    target.tvDynamicNum = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.ivBabyavart = null;
    target.llBabyName = null;
    target.tvBabyname = null;
    target.tvBabyage = null;
    target.msgViewService = null;
    target.msgViewHelp = null;
    target.tvPeasNum = null;
    target.tv_peas = null;
    target.tvCouponNum = null;
    // viewCenterLine, viewTrip1 and viewTrip2 were stored without castView but are cleared the
    // same way as the others.
    target.viewCenterLine = null;
    target.llHuiyuanCenter = null;
    target.rrlHuiyuan = null;
    target.llPeasCenter = null;
    target.llPaysCenter = null;
    target.tv_pays_num = null;
    target.rrlBean = null;
    target.llCoupanCenter = null;
    target.rrlCoupon = null;
    target.llCollectCenter = null;
    target.iv_collect = null;
    target.tv_collect = null;
    target.ll_wallet = null;
    target.tv_wallet = null;
    target.ll_service_center = null;
    target.ll_help_center = null;
    target.iv_help = null;
    target.tv_help = null;
    target.tv_coupon = null;
    target.mGvModules = null;
    target.ll_store_center = null;
    target.tv_store = null;
    target.tvBabyGrade = null;
    target.mViewCouponNewFlag = null;
    target.mMsgViewBox = null;
    target.msgViewStore = null;
    target.msgViewwallet = null;
    target.mMsgViewQa = null;
    // rrl_baby_info and rrl_my_school also carry listeners. Only their field references are
    // cleared here; the listeners stay on the views.
    target.rrl_baby_info = null;
    target.ll_qa_center = null;
    target.iv_qa = null;
    target.tv_qa = null;
    target.tv_pays = null;
    target.iv_pays = null;
    target.iv_peas = null;
    target.rrl_my_school = null;
    target.viewTrip1 = null;
    target.viewTrip2 = null;
    target.adverTitle = null;
    target.ll_o2oorder_center = null;
    target.tv_o2oorder = null;
    target.iv_o2oorder = null;
    target.ll_drafts_center = null;
    target.tv_drafts = null;
    target.iv_drafts = null;
    target.ll_pays_line = null;
    target.ll_shopping_line = null;
    target.ll_collect_line = null;
    // The list ends with toolbar because every binding after it in bind is listener-only.
    target.toolbar = null;
  }
}
