/*
 * Lets the user pick one of three font sizes, numbered 0, 1 and 2. initData reads the saved
 * font_mode, defaulting to 0, and shows the check mark on the matching row. Each row click moves
 * the mark, saves the mode through FontUtils and records a change event. Page statistics send an
 * entry record with value 1 when the view is set up, and an exit record with value 0 and the stay
 * time on destroy.
 */
package com.bridarex.personal.setting.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.utils.FontUtils;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

/**
 * 字体设置页
 *
 */
public class FontSettingActivity extends BaseParentActivity {

    /**
     * Row layouts that the generated binder wires to clickNormal, clickLarge and clickBigLarge.
     */
    @Bind(R.id.rrl_normal)
    RoundRelativeLayout rrlNormal;
    @Bind(R.id.rrl_large)
    RoundRelativeLayout rrlLarge;
    @Bind(R.id.rrl_biglarge)
    RoundRelativeLayout rrlBigLarge;

    /**
     * Check-mark images, of which selectFontStyle leaves exactly one visible for modes 0 to 2.
     */
    @Bind(R.id.iv_normal)
    NormalImageView ivNormal;
    @Bind(R.id.iv_large)
    NormalImageView ivLarge;
    @Bind(R.id.iv_biglarge)
    NormalImageView ivBigLarge;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_font_setting;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View ownerView, @Nullable Bundle savedInstanceState) {
        super.initView(ownerView, savedInstanceState);
        getCommonToolBarView().showBottomLine(false);
        setToolBarTitle(getResources().getString(R.string.font_update));
        PathManager.getInstance().updatePageInfo(getPathId(), "setting_font_size", "", "", "4");
        // Entry record: the 1 with a zero stay time pairs with the 0 and getStayTime() call in
        // onDestroy.
        PersonalStatistics.recordFontSizeSetting(getPathId(), 1, 0.0F);
        UmengStats.onEventId(this, "pv_setting_font_size");
    }

    @Override
    public void initData() {
        // An unset value falls back to mode 0, so a fresh install marks the normal row.
        int fontMode = AppParams.getInstance().getParamsCache().getValue("font_mode", Integer.class, Integer.valueOf(0));
        selectFontStyle(fontMode);
    }

    @OnClick(R.id.rrl_normal)
    public void clickNormal() {
        // The numbers 0, 1 and 2 passed here must match the cases in selectFontStyle, or the mark
        // and the saved mode disagree.
        selectFontStyle(0);
        FontUtils.saveFontMode(0);
        FontUtils.recordModifyFontSizeEvent("setting_font_size", "", "", 0);
    }

    @OnClick(R.id.rrl_large)
    public void clickLarge() {
        selectFontStyle(1);
        FontUtils.saveFontMode(1);
        FontUtils.recordModifyFontSizeEvent("setting_font_size", "", "", 1);
    }

    @OnClick(R.id.rrl_biglarge)
    public void clickBigLarge() {
        selectFontStyle(2);
        FontUtils.saveFontMode(2);
        FontUtils.recordModifyFontSizeEvent("setting_font_size", "", "", 2);
    }

    @Override
    public void onDestroy() {
        // The exit record is sent before the base teardown runs.
        PersonalStatistics.recordFontSizeSetting(getPathId(), 0, getStayTime());
        super.onDestroy();
    }

    /**
     * 选择字体样式
     */
    public void selectFontStyle(int fontStyle) {
        // Any value other than 0, 1 or 2 matches no case and leaves all three images as they were,
        // so a stored 3 moves no mark.
        switch (fontStyle) {
            case 0:
                ivNormal.setVisibility(View.VISIBLE);
                ivLarge.setVisibility(View.INVISIBLE);
                ivBigLarge.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivLarge.setVisibility(View.VISIBLE);
                ivNormal.setVisibility(View.INVISIBLE);
                ivBigLarge.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivBigLarge.setVisibility(View.VISIBLE);
                ivNormal.setVisibility(View.INVISIBLE);
                ivLarge.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
