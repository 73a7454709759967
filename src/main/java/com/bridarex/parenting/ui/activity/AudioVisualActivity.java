/*
 * Screen that hosts ParentingAudioVisualFragment under a white title bar. A search icon in the bar
 * opens SerachParentingActicleActivity. onCreate picks the title, styles the bar, pushes the
 * fragment on first creation and adds the search button; onDestroy only defers to the base class.
 */
package com.bridarex.parenting.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ParentingAudioVisualFragment;
import com.bridarex.raisingchild.ui.activity.SerachParentingActicleActivity;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.bridarex.model.NewUrlConfig;

public class AudioVisualActivity extends ControlConterActivity {

    @Override
    protected boolean isStateBarPadding() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateBarColor(R.color.white);
        mTitleHeaderBar.setTitleHeaderBarBgColor(Color.WHITE);
        mTitleHeaderBar.setVisibility(View.VISIBLE);
        // A title passed in actMSG wins. Only an empty or missing one falls back to a default
        // chosen by industry type.
        String title = actMSG.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "育儿视听";
            // With no NewUrlConfig or an empty industry type, the first default stays; types A and
            // B switch to the second.
            NewUrlConfig mNewUrlConfig = AppContext.getInstance().getNewUrlConfig();
            if (mNewUrlConfig != null && !TextUtils.isEmpty(mNewUrlConfig.getIndustryType())) {
                String type = mNewUrlConfig.getIndustryType();
                if ("A".equals(type) || "B".equals(type)) {
                    title = "宝宝视听";
                }
            }
        }
        ImageView backIv = mTitleHeaderBar.getLeftImageView();
        backIv.setImageResource(R.drawable.icon_back_gray_arrow);
        TextView title1 = mTitleHeaderBar.getTitleTextView();
        // setTextSize with a plain float uses sp units.
        title1.setTextSize(14);
        title1.setTextColor(getResources().getColor(R.color.color_454553));

        setHeaderTitle(title);
        // On recreation, the fragment manager restores the pushed fragment, so pushing again here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(ParentingAudioVisualFragment.class, null);
        }

        RelativeLayout right_layout = mTitleHeaderBar.getRightViewContainer();

        // The icon itself has no listener; the header's setRightOnClickListener below handles the
        // tap.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_article_search_input);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right-aligned and centred vertically inside the right container.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        right_layout.addView(imageView, lp);

        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastDoubleClick filters repeated taps, so one quick press opens only one
                // search screen.
                if (!ClickUtils.isFastDoubleClick()) {
                    IntentBuilder.from(AudioVisualActivity.this, SerachParentingActicleActivity.class).start();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
