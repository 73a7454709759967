/*
 * Connects UserFamilyDetailsFragment's view fields and click handlers to its inflated layout, and
 * releases them again. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and stores it on target. For four rows (relation, birthday, recharge and
 * permission) it also installs a click listener that forwards taps to the fragment's handler
 * method. unbind nulls the same fields, so the fragment stops holding the views once its view is
 * torn down. bind must run before the fragment reads any of these fields.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class UserFamilyDetailsFragment$$ViewBinder<T extends UserFamilyDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the message carries the description
        // text. A layout that loses any of these ids therefore fails here, rather than later with
        // a null field.
        view = finder.findRequiredView(source,  R.id.tv_wdxm, "field 'tvWdxm'");
        target. tvWdxm= (TextView) finder.castView(view,  R.id.tv_wdxm, "field 'tvWdxm'");
        // The description names both the field and the handler, so a failure says which binding
        // needed the view.
        view = finder.findRequiredView(source,  R.id.llayout_wsbbd, "field 'llayout_wsbbd' and method 'onModifyMeToBaby'");
        target. llayout_wsbbd= (RelativeLayout) finder.castView(view,  R.id.llayout_wsbbd, "field 'llayout_wsbbd'");
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap on the
        // relation row calls onModifyMeToBaby once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyMeToBaby();
            }
        });
        view = finder.findRequiredView(source,  R.id.tv_wsbbd, "field 'tvWsbbd'");
        target. tvWsbbd= (TextView) finder.castView(view,  R.id.tv_wsbbd, "field 'tvWsbbd'");
        view = finder.findRequiredView(source,  R.id.iv_wsbbd_arr, "field 'iv_wsbbd_arr'");
        target. iv_wsbbd_arr= (ImageView) finder.castView(view,  R.id.iv_wsbbd_arr, "field 'iv_wsbbd_arr'");
        view = finder.findRequiredView(source,  R.id.tv_sjh, "field 'tvSjh'");
        target. tvSjh= (TextView) finder.castView(view,  R.id.tv_sjh, "field 'tvSjh'");
        view = finder.findRequiredView(source,  R.id.rl_birth, "field 'rl_birth' and method 'onModifyBirthday'");
        target. rl_birth= (RelativeLayout) finder.castView(view,  R.id.rl_birth, "field 'rl_birth'");
        // The fragment's initFamilyinfo may later replace this listener on the same view with one
        // that opens the date picker directly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyBirthday();
            }
        });
        view = finder.findRequiredView(source,  R.id.tv_birth, "field 'tvBirth'");
        target. tvBirth= (TextView) finder.castView(view,  R.id.tv_birth, "field 'tvBirth'");
        view = finder.findRequiredView(source,  R.id.iv_birth_tip, "field 'iv_birth_tip'");
        target. iv_birth_tip= (ImageView) finder.castView(view,  R.id.iv_birth_tip, "field 'iv_birth_tip'");
        view = finder.findRequiredView(source,  R.id.tv_qdkh, "field 'tvQdkh'");
        target. tvQdkh= (TextView) finder.castView(view,  R.id.tv_qdkh, "field 'tvQdkh'");
        view = finder.findRequiredView(source,  R.id.tv_experience, "field 'tvExperience'");
        target. tvExperience= (TextView) finder.castView(view,  R.id.tv_experience, "field 'tvExperience'");
        view = finder.findRequiredView(source,  R.id.tv_level, "field 'tvLevel'");
        target. tvLevel= (TextView) finder.castView(view,  R.id.tv_level, "field 'tvLevel'");
        view = finder.findRequiredView(source,  R.id.family_refresh_layout, "field 'refreshLayout'");
        target. refreshLayout= (SwipeRefreshLayout) finder.castView(view,  R.id.family_refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source,  R.id.llayout_qdkh, "field 'llayoutQdkh'");
        target. llayoutQdkh= (LinearLayout) finder.castView(view,  R.id.llayout_qdkh, "field 'llayoutQdkh'");
        view = finder.findRequiredView(source,  R.id.llayout_sjh, "field 'llayout_sjh'");
        target. llayout_sjh= (LinearLayout) finder.castView(view,  R.id.llayout_sjh, "field 'llayout_sjh'");
        view = finder.findRequiredView(source,  R.id.recharge, "field 'tvRecharge' and method 'onRecharge'");
        target. tvRecharge= (TextView) finder.castView(view,  R.id.recharge, "field 'tvRecharge'");
        // The recharge view is always bound and clickable here; onRecharge itself decides between
        // paying and explaining why payment is unavailable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecharge();
            }
        });
        view = finder.findRequiredView(source,  R.id.tagExpire, "field 'tagExpire'");
        // tagExpire and btnVideoInvite are declared as plain View, so the found view is stored
        // without a cast.
        target. tagExpire= view;
        view = finder.findRequiredView(source,  R.id.videoCount, "field 'tvVideoCount'");
        target. tvVideoCount= (TextView) finder.castView(view,  R.id.videoCount, "field 'tvVideoCount'");
        view = finder.findRequiredView(source,  R.id.videoLeast, "field 'tvVideoLeast'");
        target. tvVideoLeast= (TextView) finder.castView(view,  R.id.videoLeast, "field 'tvVideoLeast'");
        view = finder.findRequiredView(source,  R.id.btnVideoInvite, "field 'btnVideoInvite'");
        target. btnVideoInvite= view;
        view = finder.findRequiredView(source,  R.id.tv_permision_tip, "field 'tv_permision_tip'");
        target. tv_permision_tip= (TextView) finder.castView(view,  R.id.tv_permision_tip, "field 'tv_permision_tip'");
        view = finder.findRequiredView(source,  R.id.tv_permision, "field 'tv_permision'");
        target. tv_permision= (TextView) finder.castView(view,  R.id.tv_permision, "field 'tv_permision'");
        // The id is ll_permision while the field is ll_permission; each string must match its own
        // declaration in the layout and the fragment.
        view = finder.findRequiredView(source,  R.id.ll_permision, "field 'll_permission' and method 'onModifyPermmission'");
        target. ll_permission= (LinearLayout) finder.castView(view,  R.id.ll_permision, "field 'll_permission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyPermmission();
            }
        });
        view = finder.findRequiredView(source,  R.id.iv_permission_arr, "field 'iv_permission_arr'");
        target. iv_permission_arr= (ImageView) finder.castView(view,  R.id.iv_permission_arr, "field 'iv_permission_arr'");
        view = finder.findRequiredView(source,  R.id.tv_title_experience, "field 'tvTitleExperience'");
        target. tvTitleExperience= (TextView) finder.castView(view,  R.id.tv_title_experience, "field 'tvTitleExperience'");
    }

    /**
     * Clears exactly the 24 fields that bind set. The listeners stay on the views; only the
     * fragment's references to them are dropped. roundedImageView is not handled here because the
     * fragment looks that view up itself.
     */
    @Override
    public void unbind(T target) {
        target. tvWdxm= null;
        target. llayout_wsbbd= null;
        target. tvWsbbd= null;
        target. iv_wsbbd_arr= null;
        target. tvSjh= null;
        target. rl_birth= null;
        target. tvBirth= null;
        target. iv_birth_tip= null;
        target. tvQdkh= null;
        target. tvExperience= null;
        target. tvLevel= null;
        target. refreshLayout= null;
        target. llayoutQdkh= null;
        target. llayout_sjh= null;
        target. tvRecharge= null;
        target. tagExpire= null;
        target. tvVideoCount= null;
        target. tvVideoLeast= null;
        target. btnVideoInvite= null;
        target. tv_permision_tip= null;
        target. tv_permision= null;
        target. ll_permission= null;
        target. iv_permission_arr= null;
        target. tvTitleExperience= null;
    }
}
