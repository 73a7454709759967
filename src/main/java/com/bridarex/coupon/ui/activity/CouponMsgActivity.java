/*
 * Builds a coupon screen with up to two tabs in a ViewPager under a SlidingTabLayout. The pages
 * and their titles depend on which of two models the app's model manager returns. initData fills
 * the fragment list and the title array, then binds the adapter and the tab strip in that order.
 * The back view finishes the activity.
 */
package com.bridarex.coupon.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.coupon.ui.fragment.CouponMessageFragment;
import com.bridarex.coupon.ui.fragment.CouponShopFragment;
import com.bridarex.pay.bills.TabPagerAdapter;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.bridarex.model.ModelInfo;

import java.util.ArrayList;

public class CouponMsgActivity extends  BaseActivity{
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private CouponMessageFragment couponMessageFragment;
    private CouponShopFragment couponShopFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter tabPagerAdapter;
    private TextView slide_title;
    /**
     * The title array has a fixed length of two. When only one model exists, the second slot stays
     * null while the fragment list has one entry.
     */
    private String[] mTitles=new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_msg_ac);
        mTitleHeaderBar.setVisibility(View.GONE);
        slidingTabLayout = (SlidingTabLayout) this.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        slide_title = (TextView) this.findViewById(R.id.slide_title);
        // A limit of 10 is above the two possible pages, so every page stays alive when it is off
        // screen.
        viewPager.setOffscreenPageLimit(10);
       View view=this.findViewById(R.id.iv_back);
        // The back view is looked up without a bind, so the click handler is wired only when the
        // layout has it.
        if(view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponMsgActivity.this.finish();
                }
            });
        }
        initData();
    }

    /**
     * 初始化数据
     */

    public void initData() {
        // The list is cleared so that calling initData again does not duplicate pages.
        fragments.clear();
        // Counts whether the shop tab was added, which decides which title slot the second tab
        // fills.
        int couponType=0;
        ModelInfo modelset = AppContext.getInstance().getModelManager()
                .getModel("jz0270001");
        if (modelset != null) {
            // An empty model name falls back to a fixed title.
            if(!TextUtils.isEmpty(modelset.getMname())) {
                mTitles[0] = modelset.getMname();
            }else{
                mTitles[0]="商家优惠券";
            }
            couponShopFragment = CouponShopFragment.newInstance(mTitles[0],
                    "http://www.baidu.com",true);
            fragments.add(couponShopFragment);
            couponType++;
        }
        ModelInfo modelqt = AppContext.getInstance().getModelManager()
                .getModel("jz0270002");
        if(modelqt!=null) {
            String couponMessage="";
            if (!TextUtils.isEmpty(modelqt.getMname())) {
                couponMessage = modelqt.getMname();
            }else{
                couponMessage="星河券";
            }
            // Keeps titles in step with pages. If only the second model exists, its name goes into
            // slot 0, because it is then the only fragment.
            if(couponType!=0) {
              mTitles[1]=couponMessage;
            }else{
                mTitles[0]=couponMessage;
            }
            couponMessageFragment = CouponMessageFragment.newInstance(couponMessage);
            fragments.add(couponMessageFragment);

        }
        // Both the fragment list and the title array are passed on, so the adapter has to match
        // pages to titles by index.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(tabPagerAdapter);
        // The tab strip is attached after the adapter is set, so it can read the page titles.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

}
