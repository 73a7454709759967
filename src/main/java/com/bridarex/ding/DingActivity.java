/*
 * Notice screen organised as tabs over a ViewPager, driven by a DingPresenter in a view/presenter
 * pair. onCreate builds the views first, then creates the presenter, then calls onPrepared to init
 * it. initLayout, from DingIView, receives the tab titles and fragments and binds them to the
 * pager and tab strip. Both tab taps and page swipes forward the position to the presenter's
 * changeTab. Results from child screens are passed to the presenter to reply, mark read, or remove
 * a DingBean, and page-view events are logged on create and destroy.
 */
package com.bridarex.ding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.calvorix.util.Remember;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.PathManager;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.ArrayList;

@TrackName(name = "叮页面")
public class DingActivity extends BaseActivity implements View.OnClickListener, DingInterface.DingIView {
    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), checked in
     * onActivityResult.
     */
    public static final int RESULT_DING_DELETE = -1001;
    public static final int RESULT_DING_MODIFY = -1002;

    /**
     * Intent extra key for the flag that opens the pager on tab 1.
     */
    private static final String CHANGE = "change";

    private DingDialog dingDialog;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private PagerFragmentAdapter<Fragment> tabPagerAdapter;
    private DingPresenter basePresenter;
    private long startTime;
    private static String TITLE = "title";


    /**
     * 开启页面
     *
     * @param context
     */
    public static void startActivity(Context context, String tilte, boolean isNotice) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, tilte);
        intent.putExtra(CHANGE, isNotice);
        intent.setClass(context, DingActivity.class);
        // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ding_activity);
        startTime = System.currentTimeMillis();
        // The views are built before the presenter exists, which is why the listeners check
        // basePresenter for null.
        initView();
        basePresenter = new DingPresenter(this);

        // Hides the base header; the layout supplies its own top bar with topbarTv and iv_back.
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_BITE, "", "", "4");
        // Action 1 marks entry; onDestroy sends action 0 with the stay time.
        pvEvent(1);
    }

    @Override
    protected void onDestroy() {
        pvEvent(0);
        super.onDestroy();
    }

    private void pvEvent(int action) {
        CountSetting.pvLeavePage9(action, getStayTime(), getPathId());
    }

    /**
     * 初始化View
     */
    public void initView() {
        // The guide dialog appears automatically only while the stored flag is false, so only on
        // the first visit. The notice icon reopens the same instance at any time.
        if (!Remember.getBoolean("ding_first_new", false)) {
            if (dingDialog == null) {
                dingDialog = new DingDialog(this);
            }
            dingDialog.show();
        }
        Remember.putBoolean("ding_first_new", true);

        ((TextView) findViewById(R.id.topbarTv)).setText(getIntent().getStringExtra(TITLE));

        findViewById(R.id.iv_back).setOnClickListener(this);

        this.findViewById(R.id.ivNotice).setVisibility(View.VISIBLE);
        this.findViewById(R.id.ivNotice).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dingDialog == null) {
                            dingDialog = new DingDialog(DingActivity.this);
                        }
                        dingDialog.show();
                    }
                });

        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both the tab listener and the page listener report the position, so the
                // presenter hears of changes from either source.
                if (basePresenter != null) {
                    basePresenter.changeTab(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (basePresenter != null) {
                    basePresenter.changeTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        DisplayMetrics dm = new DisplayMetrics() ;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Each tab is half the screen, converted to dp and rounded. For example, 1080 px at
        // density 3 gives 540 / 3 + 0.5 = 180.5, truncated to 180.
        slidingTabLayout.setTabWidth((int) ((float) (width / 2) / getResources().getDisplayMetrics().density + 0.5F));
    }

    /**
     * 获取presenter
     *
     * @return
     */
    public DingPresenter getPresenter() {
        return basePresenter;
    }

    /**
     * 初始化presenter并刷新未读数
     */
    public void onPrepared() {
        basePresenter.init();
        // Refreshes the unread badge once the presenter has been initialised.
        setItemTabCount(1, 10);
    }

    @Override
    public void initLayout(String[] tabs, ArrayList<Fragment> fragments) {
        tabPagerAdapter = new PagerFragmentAdapter<>(getSupportFragmentManager(), tabs);
        tabPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(tabPagerAdapter);
        // Keeps up to 10 pages on each side alive, so swiping does not recreate tab fragments.
        viewPager.setOffscreenPageLimit(10);
        slidingTabLayout.setViewPager(viewPager);

        boolean isNotice = getIntent().getBooleanExtra(CHANGE, false);

        // Opening with the notice flag selects tab index 1 once the adapter is set.
        if (isNotice) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void setItemTabCount(int position, int count) {
        // The badge count is that message type's getMsgNum, or 0 when MsgManager has no message of
        // that type. It is always drawn on tab 1.
        int unreadct = MsgManager.getInstance().getMsgByType("jz032000") == null ? 0 : MsgManager.getInstance().getMsgByType("jz032000").getMsgNum();
        if (unreadct > 0) {
            slidingTabLayout.showMsg(1, unreadct);
            slidingTabLayout.setMsgMargin(1, 0, 12);
        } else {
            slidingTabLayout.hideMsg(1);
        }
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode alone. For a modify result, "arg3" triggers notifyReply and
        // "arg2" triggers requestMarkRead on the bean in "arg1", and both can run. A delete result
        // removes the bean in "bean", and other codes are ignored.
        switch (resultCode) {
            case RESULT_DING_MODIFY:
                if (data.getBooleanExtra("arg3", false)) {
                    basePresenter.notifyReply((DingBean) data.getSerializableExtra("arg1"));
                }

                if (data.getBooleanExtra("arg2", false)) {
                       basePresenter.requestMarkRead(3, (DingBean) data.getSerializableExtra("arg1"));
                }
                break;
            case RESULT_DING_DELETE:
                basePresenter.removeNotice((DingBean) data.getSerializableExtra("bean"));
                break;
        }
    }
}
