/*
 * Shows the bill screen as one or two web-backed tabs. On creation it asks the server whether
 * refunds are enabled, sets the tab titles and header from the answer, then fetches the charge and
 * refund page URLs and builds the pager from them. The two requests run in sequence because
 * initData is only called from the refund check's success path, and mTitles must exist before
 * initViewPager hands it to the adapter. The charge page loads at once, while the refund page
 * loads the first time its tab is selected. Broadcasts reload either page, and MsgManager pushes
 * unread counts into the tab badges through the MsgPayView callbacks while this activity is
 * registered with it.
 */
package com.bridarex.pay.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.pay.bean.BillUrlBean;
import com.bridarex.pay.bean.BillUrlBiz;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolIsOpenReturn;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.MsgView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 账单主界面
 */
public class AllBillActivity extends SwipeBackActivity implements View.OnClickListener, MsgContract.MsgPayView {
    /**
     * Request and result codes; both back paths (the header back view and onBackPressed) set
     * ALL_BILL_RESULT before finishing.
     */
    public static final int ALL_BILL_REQUEST = 0x401;
    public static final int ALL_BILL_RESULT = 0x402;

    /**
     * Cleared and refilled in initViewPager so that position 0 is always the charge page and
     * position 1, when present, the refund page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] mTitles;

    private SlidingTabLayout slidingTabLayout;
    private PayViewPager viewPager;
    private TabPagerAdapter tabPagerAdapter;
    /**
     * Guards the lazy load of the refund page so that selecting tab 1 calls loadWeb only once per
     * activity instance.
     */
    boolean isFirstReturn = true;//首次加载退费
    protected boolean mBackClose = true;

    private NewBillFragment chargeBillFragment;//收费WebView
    private NewReturnBillFragment returnBillFragment;//退费WebView
    private TextView slide_title;
    private RemindBean remindBeans;
    /**
     * Set only by the refund check's success callback; it stays null if that request fails.
     */
    private Boolean openReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.onEvent("01_01_32_Payment");//页面统计代码
        StatisticsManager.getInstance().reportEvent(StatisticsEvent.ALL_BILL_PAGE,"");//支付相关事件埋点
        // initLayout both inflates the views and starts the network sequence, so the rest of the
        // screen's setup hangs off this single call.
        initLayout();
    }

    /**
     * 检查是否开通退费功能
     */
    private void checkOpenQuit() {
        // The indicator is hidden by either callback; on success it is hidden right after initData
        // is started, before the URL request returns.
        showLoading();
        ProtocolIsOpenReturn protocolIsOpenReturn = new ProtocolIsOpenReturn();
        PayModelImpl payModel = new PayModelImpl();
        payModel.checkIsOpenQuit(protocolIsOpenReturn, new MtopCallback() {
            @Override
            public void onSuccess(Object object) {
                handleOpenQuitResult((RemindBean) object);
            }

            public void handleOpenQuitResult(RemindBean remindBean) {
                remindBeans = remindBean;
                //result如果为true则开通退费
                if (remindBean.getResult()) {
                    openReturn = true;
                    // Two titles match the two fragments initViewPager adds when refunds are open;
                    // the single blank title goes with the lone charge tab, whose name is shown in
                    // slide_title instead while the tab strip is hidden.
                    mTitles = new String[]{"收费账单", "退费账单"};
                    slidingTabLayout.setVisibility(View.VISIBLE);
                    slide_title.setVisibility(View.GONE);
                } else {
                    openReturn = false;
                    mTitles = new String[]{""};
                    slidingTabLayout.setVisibility(View.GONE);
                    slide_title.setVisibility(View.VISIBLE);
                    slide_title.setText("收费账单");
                }
                // The URL fetch starts only after the titles are set, because initViewPager passes
                // mTitles straight to the adapter.
                initData(openReturn);
                hideLoading();
            }

            @Override
            public void onFail(String errorMessage) {
                hideLoading();
                // The network-error text is replaced by a localized resource message, and any
                // other server message is shown as is. Unlike a failed URL request, this failure
                // leaves the activity open with no pager.
                if (errorMessage.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(errorMessage);
                }
            }
        });
    }

    protected void initLayout() {
        setContentView(R.layout.all_bill_activity);
        mBackClose = false;
        mTitleHeaderBar.setVisibility(View.GONE);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (PayViewPager) findViewById(R.id.viewpager);
        slide_title = (FontTextView) findViewById(R.id.slide_title);
        // A limit of 10 exceeds the one or two pages, so the pager keeps every page attached
        // instead of destroying the refund page when the user swipes away.
        viewPager.setOffscreenPageLimit(10);
        View iv = findViewById(R.id.iv_back);
        // The back view may be absent from the layout, hence the null check; when present it exits
        // with the same result code as onBackPressed.
        if (iv != null) iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(ALL_BILL_RESULT);
                finish();
            }
        });
        checkOpenQuit();//检查是否开通退费 并展示 和初始化数据
        // One receiver is registered under two separate filters; the single unregisterReceiver
        // call in onDestroy removes both registrations.
        registerReceiver(mReceiver, new IntentFilter("com.pay.completed"));
        registerReceiver(mReceiver, new IntentFilter("com.backbill.refuse"));//退费审核拒绝刷新web
        // After this, MsgManager can call updateChargeBillTabTip and
        // updateReturnBillTabTip on this activity.
        MsgManager.getInstance().setMsgPayView(this);
    }

    /**
     * 初始化数据和webView
     */
    private void initData(final Boolean isOpenReturn) {
        // isOpenReturn is final so that the anonymous callback can pass the same flag on to
        // initViewPager.
        PayModelImpl payModel = new PayModelImpl();
        BillUrlBiz billUrlBiz = new BillUrlBiz();
        payModel.getBillUrl(billUrlBiz, new MtopCallback() {
            @Override
            public void onSuccess(Object object) {
                handleBillUrl((BillUrlBean) object);
            }

            public void handleBillUrl(BillUrlBean billUrlBean) {
                // No hideLoading here because checkOpenQuit already hid the indicator right after
                // starting this request.
                initViewPager(billUrlBean.getPayUrl(), billUrlBean.getReturnUrl(), isOpenReturn);
            }

            @Override
            public void onFail(String errorMessage) {
                hideLoading();
                if (errorMessage.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(errorMessage);
                }
                // Without bill URLs there is nothing to show, so failure closes the screen without
                // setting a result code.
                finish();
            }
        });
    }

    /**
     * 加载webView地址
     */
    private void initViewPager(String payUrl, String returUrl, Boolean isOpenReturn) {
        // Clearing first keeps the list from growing if the pager is built again.
        fragments.clear();
        if (isOpenReturn) {
            //退费功能开通 就加载两个webview fragment
            chargeBillFragment = NewBillFragment.newInstance("", payUrl, true, 0);
            fragments.add(chargeBillFragment);
            returnBillFragment = NewReturnBillFragment.newInstance("", returUrl, false, 1);
            fragments.add(returnBillFragment);
        } else {
            //没开通退费 只显示收费账单
            chargeBillFragment = NewBillFragment.newInstance("", payUrl, true, 0);
            fragments.add(chargeBillFragment);
        }
        // The adapter pairs fragments and mTitles by position, and their lengths line up: two and
        // two when refunds are open, one and one otherwise.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(tabPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                //退费账单为第二页，首次滑过去加载
                if (position == 1 && isFirstReturn) {
                    // Clearing the flag after the first load means switching tabs back and forth
                    // later does not reload the refund page.
                    returnBillFragment.loadWeb(true);
                    isFirstReturn = false;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Only the charge page loads up front; the refund page waits for its tab to be selected.
        chargeBillFragment.loadWeb(true);
    }

    //刷新网页
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completed payment reloads the charge page, and a refund rejection reloads the
            // refund page with payStatus=2 appended. The null checks cover broadcasts that arrive
            // before initViewPager has created the fragments, or when no refund fragment was
            // created.
            if ("com.pay.completed".equals(intent.getAction())) {
                if (chargeBillFragment != null) {
                    chargeBillFragment.refrushLoadWebs();
                }
            } else if ("com.backbill.refuse".equals(intent.getAction())) {//退费审核拒绝
                if (returnBillFragment != null) {
                    returnBillFragment.refrushLoadWeb("?payStatus=2");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    private Handler handler = new Handler();

    /**
     * Clears unread state for tab index 0 or 1 after a 500 ms delay; any other index does nothing.
     * For index 1 the tab badge is hidden and clearNewMsg(31) is called only when refunds are
     * open, while the badge count reset and clearNewMsg(32) happen either way.
     */
    public void hideRed(int index) {
        // The try covers only the scheduling; the runnables run later on the handler, outside this
        // block.
        try {
            if (index == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MsgManager.getInstance().updateTipCount(0);
                        slidingTabLayout.hideMsg(0);
                        MsgManager.getInstance().updateBadgeCount(0);
                    }
                }, 500);
            } else if (index == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (openReturn) {
                            MsgManager.getInstance().updateTipCount(0);
                            MsgManager.getInstance().clearNewMsg(31);
                            slidingTabLayout.hideMsg(1);
                            MsgManager.getInstance().updateBadgeCount(0);
                            MsgManager.getInstance().clearNewMsg(32);
                        } else {
                            MsgManager.getInstance().updateBadgeCount(0);
                            MsgManager.getInstance().clearNewMsg(32);
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // 关闭Activity
        setResult(ALL_BILL_RESULT);
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Detaching from MsgManager stops later tip updates from reaching this finished activity;
        // the try above absorbs the exception unregisterReceiver throws for a receiver that is not
        // registered.
        MsgManager.getInstance().setMsgPayView(null);
        super.onDestroy();
    }

    @Override
    public void updateChargeBillTabTip(int countNum) {
        // The count is shown as a badge on tab 0 with no stroke and a fixed background color, and
        // zero hides it; the null check covers calls before initLayout has found the tab layout.
        if (slidingTabLayout != null) {
            if (countNum != 0) {
                slidingTabLayout.showMsg(0, countNum);
                MsgView msgView = slidingTabLayout.getMsgView(0);
                if (msgView != null) {
                    msgView.setStrokeWidth(0);
                    msgView.setBackgroundColor(Color.parseColor("#ff2c2d"));
                }
            } else {
                slidingTabLayout.hideMsg(0);
            }
        }
    }

    @Override
    public void updateReturnBillTabTip(int countNum) {
        // Mirrors updateChargeBillTabTip, but on tab 1.
        if (slidingTabLayout != null) {
            if (countNum != 0) {
                slidingTabLayout.showMsg(1, countNum);
                MsgView msgView = slidingTabLayout.getMsgView(1);
                if (msgView != null) {
                    msgView.setStrokeWidth(0);
                    msgView.setBackgroundColor(Color.parseColor("#ff2c2d"));
                }
            } else {
                slidingTabLayout.hideMsg(1);
            }
        }
    }

}
