/*
 * Shows the swipeable guide pages after an install. onCreate reads firstInstall from the intent,
 * stores it in memory params and marks the guide as shown in preferences. It then picks four
 * images for a fresh install or three for an overwrite install and wires them into a ViewPager
 * with a dot indicator that hides on the last page. A page-view report is sent with status 1 on
 * create and status 0 on destroy, and the back key is ignored.
 */
package com.bridarex.login.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.login.adapter.FirstStartAdapter;
import com.bridarex.login.stat.LaunchGuideStats;
import com.calvorix.view.DotView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

import java.lang.reflect.Method;

public class FirstStartActivity extends BaseActivity {
    private ViewPager mViewPager;
    private DotView mLlPageDot;

    /**
     * Filled by initImage; createImagesDotView and the page listener read its length, so initImage
     * must run before them.
     */
    private int startImageRes[];//需要显示的图片资源
    private boolean firstInstall = false;

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    /**
     * Back does nothing, so the guide cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);

        firstInstall = getIntent().getBooleanExtra("firstInstall", false);

        AppParams.getInstance().getParamsCache().putMemory("firstInstall", firstInstall);

        // Written as soon as the guide opens, so it counts as shown even if the user leaves before
        // the last page; LauncherPresenter reads this same key.
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", true);//已经显示过引导页了
        initImage();
        mTitleHeaderBar.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        //获取小圆点
        mLlPageDot = (DotView) findViewById(R.id.ll_page_dot);
        // Must follow the findViewById above, because it sets layout params on the dot view.
        initDot();

        createImagesDotView();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mLlPageDot.setSelected(i);
                // With four images, selecting page 3 hides the dots and going back to page 2 shows
                // them again.
                if(i == (startImageRes.length-1)){
                    mLlPageDot.setVisibility(View.GONE);
                }else{
                    mLlPageDot.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        FLog.initTask();
        pvCount(1);
    }

    /**
     * Reports 1 for a fresh install and 2 otherwise, together with the value of getStayTime().
     */
    private void pvCount(int status) {
        int first;
        if (firstInstall) {
            first = 1;
        } else {
            first = 2;
        }
        LaunchGuideStats.reportLaunchGuidePv(status, getStayTime(), first);
    }

    private void initDot() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A fresh install places the dots 35dp above the bottom and an overwrite install places
        // them 61dp above it.
        if (firstInstall) {//首次安装
            layoutParams.setMargins(0, 0, 0, DisplayUtils2.dpToPx(35.0F));
            mLlPageDot.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, DisplayUtils2.dpToPx(61.0F));
            mLlPageDot.setLayoutParams(layoutParams);
        }
    }

    //初始化显示的图片
    private void initImage() {
        LogUtil.info("LauncherActivity", " FirstStartActivity  firstInstall=" + firstInstall);

        if (firstInstall) {//首次安装
            startImageRes = new int[]{R.drawable.start_image1, R.drawable.start_image2,
                    R.drawable.start_image3, R.drawable.start_image4};
        } else {//覆盖安装
            startImageRes = new int[]{R.drawable.ic_startinstalled_one, R.drawable.ic_startinstalled_two, R.drawable.ic_startinstalled_three};
        }
    }

    @Override
    protected void onDestroy() {
        pvCount(0);

        if (mViewPager != null) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    /**
     * Calls Display.getRealMetrics through reflection and returns the real screen height in
     * pixels; any failure returns 0.
     */
    private int getDpi() {
        int dpi = 0;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {}
        return dpi;
    }

    private void createImagesDotView() {
        mLlPageDot.setNum(startImageRes.length);

        // A limit equal to the page count keeps every guide page alive while swiping.
        mViewPager.setOffscreenPageLimit(startImageRes.length);
        FirstStartAdapter adapter = new FirstStartAdapter(getSupportFragmentManager(), startImageRes, firstInstall);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is applied right after finish so that it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
