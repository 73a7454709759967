/*
 * Connects each field of the sign-list row holder to the view with the matching layout id inside
 * one row, and later drops those references. ButterKnife.bind, called from the holder's
 * constructor, finds this binder by the holder's class name and calls bind with the inflated row
 * as the source. bind fills all forty-one fields in a fixed order before the adapter reads any of
 * them. unbind sets the same forty-one fields back to null.
 */
package com.bridarex.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.SlantedTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;

/**
 * The type parameter T lets the same binder serve the holder or any subclass of it. The binder
 * keeps no state of its own, so one instance can bind any number of rows.
 */
public class SigninfoListAdapter$ViewHolder$$ViewBinder<T extends SigninfoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines asks the finder for the view with one id under source, casts it to the
   * field's declared type and stores it on target. The quoted string only labels the field in the
   * error the finder raises; it has no effect on which view is found.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the row layout lacks the id, so a
    // missing view fails here while the holder is built, not as a null pointer later in getView.
    // castView likewise throws when the view is not of the declared type.
    view = finder.findRequiredView(source, R.id.item_line, "field 'itemLine'");
    target.itemLine = (LinearLayout) finder.castView(view, R.id.item_line, "field 'itemLine'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (RoundedImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.iv_photo_tra, "field 'ivPhotoTra'");
    target.ivPhotoTra = (ImageView) finder.castView(view, R.id.iv_photo_tra, "field 'ivPhotoTra'");
    view = finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'");
    target.tvParent = (FontTextView) finder.castView(view, R.id.tv_parent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_pictures1, "field 'ivPictures1'");
    target.ivPictures1 = (ImageView) finder.castView(view, R.id.iv_pictures1, "field 'ivPictures1'");
    view = finder.findRequiredView(source, R.id.iv_pictures2, "field 'ivPictures2'");
    target.ivPictures2 = (ImageView) finder.castView(view, R.id.iv_pictures2, "field 'ivPictures2'");
    view = finder.findRequiredView(source, R.id.iv_baby_status, "field 'ivBabyStatus'");
    target.ivBabyStatus = (ImageView) finder.castView(view, R.id.iv_baby_status, "field 'ivBabyStatus'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (FontTextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_baby_sign_content, "field 'llBabySignContent'");
    target.llBabySignContent = (LinearLayout) finder.castView(view, R.id.ll_baby_sign_content, "field 'llBabySignContent'");
    view = finder.findRequiredView(source, R.id.riv_pickpicture, "field 'rivPickpicture'");
    target.rivPickpicture = (RoundedImageView) finder.castView(view, R.id.riv_pickpicture, "field 'rivPickpicture'");
    view = finder.findRequiredView(source, R.id.tv_pickcontent, "field 'tvPickcontent'");
    target.tvPickcontent = (FontTextView) finder.castView(view, R.id.tv_pickcontent, "field 'tvPickcontent'");
    view = finder.findRequiredView(source, R.id.tv_picktime, "field 'tvPicktime'");
    target.tvPicktime = (FontTextView) finder.castView(view, R.id.tv_picktime, "field 'tvPicktime'");
    view = finder.findRequiredView(source, R.id.rl_finish, "field 'rlFinish'");
    target.rlFinish = (RoundRelativeLayout) finder.castView(view, R.id.rl_finish, "field 'rlFinish'");
    view = finder.findRequiredView(source, R.id.tv_pickconfirm, "field 'tvPickconfirm'");
    target.tvPickconfirm = (FontTextView) finder.castView(view, R.id.tv_pickconfirm, "field 'tvPickconfirm'");
    view = finder.findRequiredView(source, R.id.btn_linktec, "field 'btnLinktec'");
    target.btnLinktec = (RoundTextView) finder.castView(view, R.id.btn_linktec, "field 'btnLinktec'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (RoundTextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_top_topic, "field 'tvTopTopic'");
    target.tvTopTopic = (SlantedTextView) finder.castView(view, R.id.tv_top_topic, "field 'tvTopTopic'");
    view = finder.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm'");
    target.rlConfirm = (RoundRelativeLayout) finder.castView(view, R.id.rl_confirm, "field 'rlConfirm'");
    view = finder.findRequiredView(source, R.id.ll_sign_pics, "field 'llSignPics'");
    target.llSignPics = (LinearLayout) finder.castView(view, R.id.ll_sign_pics, "field 'llSignPics'");
    view = finder.findRequiredView(source, R.id.ll_confirm_link, "field 'llConfirmLink'");
    target.llConfirmLink = (LinearLayout) finder.castView(view, R.id.ll_confirm_link, "field 'llConfirmLink'");
    // This label and the leave labels below repeat the holder's underscore-style field names
    // exactly, so the labels follow the field names, not the ids.
    view = finder.findRequiredView(source, R.id.tv_content_fail, "field 'tv_content_fail'");
    target.tv_content_fail = (FontTextView) finder.castView(view, R.id.tv_content_fail, "field 'tv_content_fail'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = (RelativeLayout) finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.leave_view, "field 'leave_view'");
    target.leave_view = (LinearLayout) finder.castView(view, R.id.leave_view, "field 'leave_view'");
    view = finder.findRequiredView(source, R.id.tv_parent_leave, "field 'tv_parent_leave'");
    target.tv_parent_leave = (FontTextView) finder.castView(view, R.id.tv_parent_leave, "field 'tv_parent_leave'");
    view = finder.findRequiredView(source, R.id.tv_create_time_leave, "field 'tv_create_time_leave'");
    target.tv_create_time_leave = (FontTextView) finder.castView(view, R.id.tv_create_time_leave, "field 'tv_create_time_leave'");
    view = finder.findRequiredView(source, R.id.tv_time_leave, "field 'tv_time_leave'");
    target.tv_time_leave = (FontTextView) finder.castView(view, R.id.tv_time_leave, "field 'tv_time_leave'");
    // Here the id and the field name differ: the view with id notice_tip_layout lands in
    // notice_view. The next three pairs do the same for notice_title, notice_content and goCharge,
    // so searching by field name will not find the layout id.
    view = finder.findRequiredView(source, R.id.notice_tip_layout, "field 'notice_view'");
    target.notice_view = (RelativeLayout) finder.castView(view, R.id.notice_tip_layout, "field 'notice_view'");
    view = finder.findRequiredView(source, R.id.server_tip_title, "field 'notice_title'");
    target.notice_title = (TextView) finder.castView(view, R.id.server_tip_title, "field 'notice_title'");
    view = finder.findRequiredView(source, R.id.server_tip_content, "field 'notice_content'");
    target.notice_content = (TextView) finder.castView(view, R.id.server_tip_content, "field 'notice_content'");
    view = finder.findRequiredView(source, R.id.go_chongzhi, "field 'goCharge'");
    target.goCharge = (TextView) finder.castView(view, R.id.go_chongzhi, "field 'goCharge'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = (RelativeLayout) finder.castView(view, R.id.content_view, "field 'content_view'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
    target.layoutCamera = (LinearLayout) finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
    view = finder.findRequiredView(source, R.id.icon_camera, "field 'iconCamera'");
    target.iconCamera = (ImageView) finder.castView(view, R.id.icon_camera, "field 'iconCamera'");
    view = finder.findRequiredView(source, R.id.title_camera, "field 'titleCamera'");
    target.titleCamera = (TextView) finder.castView(view, R.id.title_camera, "field 'titleCamera'");
    // camera_title_only is the text-only alternative to the layout_camera block bound just above;
    // the adapter shows at most one of the two, and only on the first row.
    view = finder.findRequiredView(source, R.id.camera_title_only, "field 'cameraTitleOnly'");
    target.cameraTitleOnly = (TextView) finder.castView(view, R.id.camera_title_only, "field 'cameraTitleOnly'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
    target.imgCheck = (ImageView) finder.castView(view, R.id.img_check, "field 'imgCheck'");
    view = finder.findRequiredView(source, R.id.tv_cancel_msg, "field 'tvCancelMsg'");
    target.tvCancelMsg = (TextView) finder.castView(view, R.id.tv_cancel_msg, "field 'tvCancelMsg'");
    // The two divider lines are stored as plain View with no cast, because the adapter only
    // toggles their visibility. Any view type under v_line or v_line2 is therefore accepted.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.vLine2 = view;
  }

  /**
   * Clears every reference that bind set, in the same order, so a holder that outlives its row no
   * longer keeps those views reachable. After this call every field is null and must not be read
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.itemLine = null;
    target.ivPhoto = null;
    target.ivPhotoTra = null;
    target.tvParent = null;
    target.tvDate = null;
    target.tvTime = null;
    target.ivPictures1 = null;
    target.ivPictures2 = null;
    target.ivBabyStatus = null;
    target.tvContent = null;
    target.llBabySignContent = null;
    target.rivPickpicture = null;
    target.tvPickcontent = null;
    target.tvPicktime = null;
    target.rlFinish = null;
    target.tvPickconfirm = null;
    target.btnLinktec = null;
    target.btnConfirm = null;
    target.tvTopTopic = null;
    target.rlConfirm = null;
    target.llSignPics = null;
    target.llConfirmLink = null;
    target.tv_content_fail = null;
    target.timeView = null;
    target.leave_view = null;
    target.tv_parent_leave = null;
    target.tv_create_time_leave = null;
    target.tv_time_leave = null;
    target.notice_view = null;
    target.notice_title = null;
    target.notice_content = null;
    target.goCharge = null;
    target.content_view = null;
    target.layoutCamera = null;
    target.iconCamera = null;
    target.titleCamera = null;
    target.cameraTitleOnly = null;
    target.imgCheck = null;
    target.tvCancelMsg = null;
    target.vLine = null;
    target.vLine2 = null;
  }
}
