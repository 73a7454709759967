/*
 * Copies the views of a four-slot grid recommendation row into the fields of a RecommendItemGrid,
 * and later drops those references. ButterKnife.bind(this, root) in the holder's onFindView
 * reaches bind. bind has to run before any bindGridItems call, because that method reads every
 * field set here. unbind is the reverse step and leaves each field null, so the holder must be
 * bound again before its fields are used.
 */
package com.bridarex.parenting.adapter.viewholder;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * T is bounded by RecommendItemGrid, so bind and unbind can write the holder's package-private
 * view fields directly from this same package.
 */
public class RecommendItemGrid$$ViewBinder<T extends RecommendItemGrid> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView looks the id up in source and fails with the quoted field description
        // if the layout lacks it. The divider views need no cast because their fields are plain
        // View.
        target.itemTopLine = finder.findRequiredView(source, R.id.item_top_line, "field 'itemTopLine'");
        // castView converts the found view to the field's declared type, here FontTextView, and
        // reports the same field description if the view has another type.
        target.ftvGrid1Title = finder.castView(finder.findRequiredView(source, R.id.ftv_grid1_title, "field 'ftvGrid1Title'"), R.id.ftv_grid1_title, "field 'ftvGrid1Title'");
        target.ftvGrid1Subtitle = finder.castView(finder.findRequiredView(source, R.id.ftv_grid1_subtitle, "field 'ftvGrid1Subtitle'"), R.id.ftv_grid1_subtitle, "field 'ftvGrid1Subtitle'");
        // ivGrid1Img is declared as ImageView while the other three slot images are
        // NormalImageView, so the view under this id must at least be an ImageView.
        target.ivGrid1Img = finder.castView(finder.findRequiredView(source, R.id.iv_grid1_img, "field 'ivGrid1Img'"), R.id.iv_grid1_img, "field 'ivGrid1Img'");
        target.rlGrid1 = finder.castView(finder.findRequiredView(source, R.id.rl_grid1, "field 'rlGrid1'"), R.id.rl_grid1, "field 'rlGrid1'");
        target.gridShuLine = finder.findRequiredView(source, R.id.grid_shu_line, "field 'gridShuLine'");
        target.ftvGrid2Title = finder.castView(finder.findRequiredView(source, R.id.ftv_grid2_title, "field 'ftvGrid2Title'"), R.id.ftv_grid2_title, "field 'ftvGrid2Title'");
        target.ftvGrid2Subtitle = finder.castView(finder.findRequiredView(source, R.id.ftv_grid2_subtitle, "field 'ftvGrid2Subtitle'"), R.id.ftv_grid2_subtitle, "field 'ftvGrid2Subtitle'");
        target.ivGrid2Img = finder.castView(finder.findRequiredView(source, R.id.iv_grid2_img, "field 'ivGrid2Img'"), R.id.iv_grid2_img, "field 'ivGrid2Img'");
        target.rlGrid2 = finder.castView(finder.findRequiredView(source, R.id.rl_grid2, "field 'rlGrid2'"), R.id.rl_grid2, "field 'rlGrid2'");
        target.gridHengLine = finder.findRequiredView(source, R.id.grid_heng_line, "field 'gridHengLine'");
        target.ftvGrid3Title = finder.castView(finder.findRequiredView(source, R.id.ftv_grid3_title, "field 'ftvGrid3Title'"), R.id.ftv_grid3_title, "field 'ftvGrid3Title'");
        target.ftvGrid3Subtitle = finder.castView(finder.findRequiredView(source, R.id.ftv_grid3_subtitle, "field 'ftvGrid3Subtitle'"), R.id.ftv_grid3_subtitle, "field 'ftvGrid3Subtitle'");
        target.ivGrid3Img = finder.castView(finder.findRequiredView(source, R.id.iv_grid3_img, "field 'ivGrid3Img'"), R.id.iv_grid3_img, "field 'ivGrid3Img'");
        target.rlGrid3 = finder.castView(finder.findRequiredView(source, R.id.rl_grid3, "field 'rlGrid3'"), R.id.rl_grid3, "field 'rlGrid3'");
        target.gridShuLine1 = finder.findRequiredView(source, R.id.grid_shu_line1, "field 'gridShuLine1'");
        target.ftvGrid4Title = finder.castView(finder.findRequiredView(source, R.id.ftv_grid4_title, "field 'ftvGrid4Title'"), R.id.ftv_grid4_title, "field 'ftvGrid4Title'");
        target.ftvGrid4Subtitle = finder.castView(finder.findRequiredView(source, R.id.ftv_grid4_subtitle, "field 'ftvGrid4Subtitle'"), R.id.ftv_grid4_subtitle, "field 'ftvGrid4Subtitle'");
        target.ivGrid4Img = finder.castView(finder.findRequiredView(source, R.id.iv_grid4_img, "field 'ivGrid4Img'"), R.id.iv_grid4_img, "field 'ivGrid4Img'");
        target.rlGrid4 = finder.castView(finder.findRequiredView(source, R.id.rl_grid4, "field 'rlGrid4'"), R.id.rl_grid4, "field 'rlGrid4'");
    }


    @Override
    public void unbind(T target) {
        // Each of the twenty fields set in bind is cleared here, so an unbound holder no longer
        // keeps the row's views.
        target.itemTopLine = null;
        target.ftvGrid1Title = null;
        target.ftvGrid1Subtitle = null;
        target.ivGrid1Img = null;
        target.rlGrid1 = null;
        target.gridShuLine = null;
        target.ftvGrid2Title = null;
        target.ftvGrid2Subtitle = null;
        target.ivGrid2Img = null;
        target.rlGrid2 = null;
        target.gridHengLine = null;
        target.ftvGrid3Title = null;
        target.ftvGrid3Subtitle = null;
        target.ivGrid3Img = null;
        target.rlGrid3 = null;
        target.gridShuLine1 = null;
        target.ftvGrid4Title = null;
        target.ftvGrid4Subtitle = null;
        target.ivGrid4Img = null;
        target.rlGrid4 = null;
    }
}
