/*
 * Binds each view field of a PublishLifeRecordFragment to its view in the inflated layout, and
 * clears those fields again. bind looks up each id through the ButterKnife finder and casts the
 * view to the field's declared type. unbind nulls the same fields, so the fragment keeps no view
 * references after its view is gone. bind must run before the fragment reads any of these fields.
 * The fragment pairs it with ButterKnife.unbind in onDestroyView.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Generic over T so the binder also works for subclasses of the fragment. Fields are assigned
 * directly, so in the fragment they must not be private.
 */
public class PublishLifeRecordFragment$$ViewBinder<T extends PublishLifeRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the value found just before each assignment
    // matters.
    View view;
    // findRequiredView fails if the id is absent from the inflated layout. The quoted field name
    // goes into that error message, so it should match the field being set.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.isv_content, "field 'mIsvContent'");
    target.mIsvContent = finder.castView(view, R.id.isv_content, "field 'mIsvContent'");
    view = finder.findRequiredView(source, R.id.iv_playscan, "field 'mIvPlayscan'");
    target.mIvPlayscan = finder.castView(view, R.id.iv_playscan, "field 'mIvPlayscan'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = finder.castView(view, R.id.rl_video, "field 'mRlVideo'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    view = finder.findRequiredView(source, R.id.igv_picture, "field 'mIgvPicture'");
    target.mIgvPicture = finder.castView(view, R.id.igv_picture, "field 'mIgvPicture'");
    view = finder.findRequiredView(source, R.id.rl_igvpicture, "field 'mRlIgvpicture'");
    target.mRlIgvpicture = finder.castView(view, R.id.rl_igvpicture, "field 'mRlIgvpicture'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.sv_parent, "field 'mSvParent'");
    target.mSvParent = finder.castView(view, R.id.sv_parent, "field 'mSvParent'");
    // vv_video is typed as ImageView in the fragment, so the cast yields an ImageView even though
    // the id names a video.
    view = finder.findRequiredView(source, R.id.vv_video, "field 'vv_video'");
    target.vv_video = finder.castView(view, R.id.vv_video, "field 'vv_video'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location'");
    target.iv_location = finder.castView(view, R.id.iv_location, "field 'iv_location'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'll_location'");
    target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
    view = finder.findRequiredView(source, R.id.who_can_see_ll, "field 'whoCanSeeLl'");
    target.whoCanSeeLl = finder.castView(view, R.id.who_can_see_ll, "field 'whoCanSeeLl'");
    view = finder.findRequiredView(source, R.id.iv_who_can_see, "field 'ivWhoCanSee'");
    target.ivWhoCanSee = finder.castView(view, R.id.iv_who_can_see, "field 'ivWhoCanSee'");
    view = finder.findRequiredView(source, R.id.tv_who_can_see, "field 'mTvWhoCanSee'");
    target.mTvWhoCanSee = finder.castView(view, R.id.tv_who_can_see, "field 'mTvWhoCanSee'");
    view = finder.findRequiredView(source, R.id.tv_add_bg_music, "field 'tvAddBgMusic'");
    target.tvAddBgMusic = finder.castView(view, R.id.tv_add_bg_music, "field 'tvAddBgMusic'");
    view = finder.findRequiredView(source, R.id.iv_add_bg_music, "field 'ivAddBgMusic'");
    target.ivAddBgMusic = finder.castView(view, R.id.iv_add_bg_music, "field 'ivAddBgMusic'");
    view = finder.findRequiredView(source, R.id.add_music_ll, "field 'addMusicLl'");
    target.addMusicLl = finder.castView(view, R.id.add_music_ll, "field 'addMusicLl'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    // The two share buttons are declared as plain View in the fragment, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.btn_share_to_circle, "field 'btnShareToCircle'");
    target.btnShareToCircle = view;
    view = finder.findRequiredView(source, R.id.btn_share_to_wechat, "field 'btnShareToWechat'");
    target.btnShareToWechat = view;
    view = finder.findRequiredView(source, R.id.label_recyclerview, "field 'labelRecyclerview'");
    target.labelRecyclerview = finder.castView(view, R.id.label_recyclerview, "field 'labelRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field. A field added to bind needs a matching null here, or the
    // fragment keeps a reference to a detached view.
    target.mEtContent = null;
    target.mIsvContent = null;
    target.mIvPlayscan = null;
    target.mIvPlay = null;
    target.mRlVideo = null;
    target.mRlContent = null;
    target.mIgvPicture = null;
    target.mRlIgvpicture = null;
    target.mTvAddress = null;
    target.mSvParent = null;
    target.vv_video = null;
    target.iv_location = null;
    target.ll_location = null;
    target.whoCanSeeLl = null;
    target.ivWhoCanSee = null;
    target.mTvWhoCanSee = null;
    target.tvAddBgMusic = null;
    target.ivAddBgMusic = null;
    target.addMusicLl = null;
    target.layoutShare = null;
    target.btnShareToCircle = null;
    target.btnShareToWechat = null;
    target.labelRecyclerview = null;
  }
}
