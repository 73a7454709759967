/*
 * Attaches a ParentingArticleBaseImgs holder to its item layout, in the form ButterKnife's
 * generated binders take. bind looks up each view by id inside source, casts it to the field's
 * type and stores it on the target. It also gives the "more" view and the follow-state view a
 * debouncing click listener that calls target.onViewClicked. bind must run before the holder
 * touches any of these fields, and unbind nulls them all again.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;

public class ParentingArticleBaseImgs$$ViewBinder<T extends ParentingArticleBaseImgs> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView reports a missing id using the quoted description, so that text names
        // the field involved.
        target.layoutItemTop = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_top, "field 'layoutItemTop'"), R.id.layout_item_top, "field 'layoutItemTop'");
        target.rivHeader = finder.castView((View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
        target.rivHeaderVip = finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'"), R.id.riv_header_vip, "field 'rivHeaderVip'");
        // A single lookup serves both the field and the click handler, which is why the
        // description names both of them.
        View view = (View) finder.findRequiredView(source, R.id.view_action_more, "field 'viewActionMore' and method 'onViewClicked'");
        target.viewActionMore = (LinearLayout) finder.castView(view, R.id.view_action_more, "field 'viewActionMore'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused here, so it must be assigned before the listener below
        // is attached.
        view = (View) finder.findRequiredView(source, R.id.view_user_state, "field 'viewUserState' and method 'onViewClicked'");
        target.viewUserState = (RoundTextView) finder.castView(view, R.id.view_user_state, "field 'viewUserState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewUserNickname = finder.castView((View) finder.findRequiredView(source, R.id.view_user_nickname, "field 'viewUserNickname'"), R.id.view_user_nickname, "field 'viewUserNickname'");
        target.viewTopicName = finder.castView((View) finder.findRequiredView(source, R.id.view_topic_name, "field 'viewTopicName'"), R.id.view_topic_name, "field 'viewTopicName'");
        target.viewZanNum = finder.castView((View) finder.findRequiredView(source, R.id.view_zan_num, "field 'viewZanNum'"), R.id.view_zan_num, "field 'viewZanNum'");
        target.viewScanNum = finder.castView((View) finder.findRequiredView(source, R.id.view_scan_num, "field 'viewScanNum'"), R.id.view_scan_num, "field 'viewScanNum'");
        target.viewDateTime = finder.castView((View) finder.findRequiredView(source, R.id.view_date_time, "field 'viewDateTime'"), R.id.view_date_time, "field 'viewDateTime'");
        // The field is declared as a plain View, so there is no castView step.
        target.itemBottomLine = (View) finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay on the views
        // themselves.
        target.layoutItemTop = null;
        target.rivHeader = null;
        target.rivHeaderVip = null;
        target.viewActionMore = null;
        target.viewUserState = null;
        target.viewUserNickname = null;
        target.viewTopicName = null;
        target.viewZanNum = null;
        target.viewScanNum = null;
        target.viewDateTime = null;
        target.itemBottomLine = null;
    }
}
