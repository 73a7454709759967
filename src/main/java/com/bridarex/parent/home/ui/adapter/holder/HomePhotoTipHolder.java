/*
 * Shows a photo tip row with two optional texts, guide tips and a guide slogan, each hidden when
 * its bean value is empty and shown otherwise. initView finds both TextViews once. updateView then
 * sets visibility and text on every bind, so a recycled row never keeps the previous row's state.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.home.bean.HomePhotoTipBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HomePhotoTipHolder extends BaseViewHolder<HomePhotoTipBean> {

    private TextView photoTips;
    private TextView guideDocTip;

    public HomePhotoTipHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_home_photo_tip);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        guideDocTip = (TextView) view.findViewById(R.id.tv_guide_doc);
        photoTips = (TextView) view.findViewById(R.id.tv_photo_tips);
    }

    @Override
    public void updateView(HomePhotoTipBean data, int position) {
        try {
            if (TextUtils.isEmpty(data.getGuideTips())){
                photoTips.setVisibility(View.GONE);
            }else {
                photoTips.setVisibility(View.VISIBLE);
                // Turns each two-character sequence of a backslash followed by n into a real line
                // break, so tips stored with escaped breaks show on several lines.
                String tips = data.getGuideTips().replace("\\n", "\n");
                photoTips.setText(tips);
            }

            if (TextUtils.isEmpty(data.getGuideSlogan())){
                guideDocTip.setVisibility(View.GONE);
            }else {
                guideDocTip.setVisibility(View.VISIBLE);
                guideDocTip.setText(data.getGuideSlogan());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
