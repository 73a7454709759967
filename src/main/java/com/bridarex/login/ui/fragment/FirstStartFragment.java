/*
 * Shows one page of the first-start guide. Its arguments give the image to show, whether this is
 * the last page, and whether this is a first install. The action button appears only on the last
 * page, and the install flag picks its background and bottom margin. Tapping the button reports
 * the click and finishes the host activity.
 */
package com.bridarex.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.login.stat.LaunchGuideStats;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DisplayUtils2;

public class FirstStartFragment extends BaseFragment {

    @Bind(R.id.view_image)
    ImageView viewImage;

    @Bind(R.id.ftv_action)
    FontTextView ftvAction;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_start,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();

        // Without arguments the layout keeps its defaults: no image is set and the button's
        // visibility is left unchanged.
        if(bundle != null){

            int resId = bundle.getInt("resId");
            boolean isEnd = bundle.getBoolean("isEnd");
            boolean firstInstall = bundle.getBoolean("firstInstall");
            if(isEnd){
                ftvAction.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the button's space in the layout on pages that
                // are not the last.
                ftvAction.setVisibility(View.INVISIBLE);
            }

            // New params replace any rules or sizes the layout file gave the button, fixing it at
            // 153 by 43 dp, centred at the bottom of the parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.height = DisplayUtils2.dpToPx(43.0F);
            layoutParams.width = DisplayUtils2.dpToPx(153.0F);
            if(firstInstall){
                ftvAction.setBackgroundResource(R.drawable.btn_firststart_selector);
                layoutParams.setMargins(0,0,0,DisplayUtils2.dpToPx(25.0F));
                ftvAction.setLayoutParams(layoutParams);
            }else{
                ftvAction.setBackgroundResource(R.drawable.btn_firststartinstalled_selector);
                layoutParams.setMargins(0,0,0,DisplayUtils2.dpToPx(48.0F));
                ftvAction.setLayoutParams(layoutParams);
            }
            viewImage.setImageResource(resId);
        }
    }

    @OnClick(R.id.ftv_action)
    public void onClick() {
        // Reports 1 when the cached firstInstall flag is true or absent, otherwise 2. This reads
        // AppParams, not the bundle argument used for styling.
        LaunchGuideStats.reportLaunchGuideClick(AppParams.getInstance().getParamsCache().getBoolean("firstInstall",true) ? 1 : 2);
        mActivity.finish();
    }
}
