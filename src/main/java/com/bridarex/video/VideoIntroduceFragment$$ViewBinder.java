/*
 * Binds the views of VideoIntroduceFragment's layout to its fields and sends clicks on the prize
 * area and the skip text to its onClick. unbind clears the same five fields.
 */
package com.bridarex.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.video.live.JZVideoPlayerForIntroduce;

public class VideoIntroduceFragment$$ViewBinder<T extends VideoIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout and names the field in its
    // message; castView converts the view to the field's type.
    target.jz_player = finder.castView((View) finder.findRequiredView(source, R.id.jz_player, "field 'jz_player'"), R.id.jz_player, "field 'jz_player'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_prize, "field 'layout_prize' and method 'onClick'");
    target.layout_prize = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_prize = finder.castView((View) finder.findRequiredView(source, R.id.iv_prize, "field 'iv_prize'"), R.id.iv_prize, "field 'iv_prize'");
    // This view is both a field and a click source, so it is looked up once and used for both.
    view = (View) finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onClick'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_introduce = finder.castView((View) finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'"), R.id.tv_introduce, "field 'tv_introduce'");
  }

  @Override
  public void unbind(T target) {
    target.jz_player = null;
    target.layout_prize = null;
    target.iv_prize = null;
    target.tv_jump = null;
    target.tv_introduce = null;
  }
}
