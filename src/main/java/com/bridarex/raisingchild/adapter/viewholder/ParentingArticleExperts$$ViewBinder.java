/*
 * Connects a ParentingArticleExperts holder to its inflated layout. bind looks up each of the
 * holder's twenty view fields by layout id, casts it to the field's declared type and stores it.
 * The three follow buttons also get a click listener that forwards to the holder's onViewClicked.
 * unbind sets the same twenty fields back to null. bind must therefore run before the holder
 * touches any of these fields, and after unbind they are empty again.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;

public class ParentingArticleExperts$$ViewBinder<T extends ParentingArticleExperts> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * source is the root the finder searches. Every lookup is required: findRequiredView raises an
     * error when the id is absent, and the quoted text names the field (and method) in that error.
     * A layout missing any of these ids therefore fails at bind time, not later through a null
     * field.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewExpertPhoto1 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo1, "field 'viewExpertPhoto1'"), R.id.view_expert_photo1, "field 'viewExpertPhoto1'");
        target.viewExpertPhoto1Vip = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo1_vip, "field 'viewExpertPhoto1Vip'"), R.id.view_expert_photo1_vip, "field 'viewExpertPhoto1Vip'");
        target.viewExpertName1 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_name1, "field 'viewExpertName1'"), R.id.view_expert_name1, "field 'viewExpertName1'");
        target.viewExpertHonor1 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_honor1, "field 'viewExpertHonor1'"), R.id.view_expert_honor1, "field 'viewExpertHonor1'");
        // The follow button is looked up once into a local so that one view can be stored in the
        // field and also given a listener. Its description names both the field and onViewClicked
        // because this single lookup serves both bindings.
        View view = (View) finder.findRequiredView(source, R.id.view_user_state1, "field 'viewUserState1' and method 'onViewClicked'");
        target.viewUserState1 = finder.castView(view, R.id.view_user_state1, "field 'viewUserState1'");
        // The debouncing listener drops further clicks until its posted reset has run. It then
        // passes the clicked view to onViewClicked, which reads the user and the row position from
        // that view's tags.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each card container is bound after its own photo, badge, name, honor and button views;
        // ParentingArticleExperts later overrides these three containers' widths in onFindView.
        target.layoutExpertViews1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_expert_views1, "field 'layoutExpertViews1'"), R.id.layout_expert_views1, "field 'layoutExpertViews1'");
        target.viewExpertPhoto2 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo2, "field 'viewExpertPhoto2'"), R.id.view_expert_photo2, "field 'viewExpertPhoto2'");
        target.viewExpertPhoto2Vip = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo2_vip, "field 'viewExpertPhoto2Vip'"), R.id.view_expert_photo2_vip, "field 'viewExpertPhoto2Vip'");
        target.viewExpertName2 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_name2, "field 'viewExpertName2'"), R.id.view_expert_name2, "field 'viewExpertName2'");
        target.viewExpertHonor2 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_honor2, "field 'viewExpertHonor2'"), R.id.view_expert_honor2, "field 'viewExpertHonor2'");
        View view2 = (View) finder.findRequiredView(source, R.id.view_user_state2, "field 'viewUserState2' and method 'onViewClicked'");
        target.viewUserState2 = finder.castView(view2, R.id.view_user_state2, "field 'viewUserState2'");
        // Same wiring as the first button: all three buttons share one handler and differ only in
        // the view passed to it.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutExpertViews2 = finder.castView((View) finder.findRequiredView(source, R.id.layout_expert_views2, "field 'layoutExpertViews2'"), R.id.layout_expert_views2, "field 'layoutExpertViews2'");
        target.viewExpertPhoto3 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo3, "field 'viewExpertPhoto3'"), R.id.view_expert_photo3, "field 'viewExpertPhoto3'");
        target.viewExpertPhoto3Vip = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_photo3_vip, "field 'viewExpertPhoto3Vip'"), R.id.view_expert_photo3_vip, "field 'viewExpertPhoto3Vip'");
        target.viewExpertName3 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_name3, "field 'viewExpertName3'"), R.id.view_expert_name3, "field 'viewExpertName3'");
        target.viewExpertHonor3 = finder.castView((View) finder.findRequiredView(source, R.id.view_expert_honor3, "field 'viewExpertHonor3'"), R.id.view_expert_honor3, "field 'viewExpertHonor3'");
        View view3 = (View) finder.findRequiredView(source, R.id.view_user_state3, "field 'viewUserState3' and method 'onViewClicked'");
        target.viewUserState3 = finder.castView(view3, R.id.view_user_state3, "field 'viewUserState3'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutExpertViews3 = finder.castView((View) finder.findRequiredView(source, R.id.layout_expert_views3, "field 'layoutExpertViews3'"), R.id.layout_expert_views3, "field 'layoutExpertViews3'");
        // The divider field is declared as a plain View, so it needs no castView step.
        target.itemBottomLine = (View) finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
        target.viewChangeBatch = finder.castView((View) finder.findRequiredView(source, R.id.view_change_batch, "field 'viewChangeBatch'"), R.id.view_change_batch, "field 'viewChangeBatch'");
    }

    /**
     * Only the fields are cleared here; the click listeners added in bind stay attached to the
     * three button views.
     */
    public void unbind(T target) {
        T t = target;
        t.viewExpertPhoto1 = null;
        t.viewExpertPhoto1Vip = null;
        t.viewExpertName1 = null;
        t.viewExpertHonor1 = null;
        t.viewUserState1 = null;
        t.layoutExpertViews1 = null;
        t.viewExpertPhoto2 = null;
        t.viewExpertPhoto2Vip = null;
        t.viewExpertName2 = null;
        t.viewExpertHonor2 = null;
        t.viewUserState2 = null;
        t.layoutExpertViews2 = null;
        t.viewExpertPhoto3 = null;
        t.viewExpertPhoto3Vip = null;
        t.viewExpertName3 = null;
        t.viewExpertHonor3 = null;
        t.viewUserState3 = null;
        t.layoutExpertViews3 = null;
        t.itemBottomLine = null;
        t.viewChangeBatch = null;
    }
}
