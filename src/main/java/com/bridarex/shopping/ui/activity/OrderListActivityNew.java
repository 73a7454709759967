/*
 * Shows the order list as tabs, with one OrderListFragment in a ViewPager for each title in
 * R.array.orderlisttype, and handles payments started from those fragments. A fragment calls pay
 * on the shared listener, which remembers the order and passes it on to switchPayInfo. After a
 * payment succeeds, the activity polls the order status through OrderShoppingPresenter every three
 * seconds, up to five times. On confirmed success, failure or cancel it posts an "OrderListNotice"
 * message through MessageCenter so the lists can refresh. Activity results are passed on to every
 * fragment.
 */
package com.bridarex.shopping.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.ui.fragment.OrderListFragment;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.location.AppLogger;

import java.util.ArrayList;

/**
 * 订单列表模块
 */
public class OrderListActivityNew extends PayBaseActivity implements OrderShoppingContract.ShortOrderStatusView {

    @Bind(R.id.slidingtablayout)
    SlidingTabLayout mSlidingtabLayout;
    @Bind(R.id.viewpager_parenting_container)
    ViewPager mViewPager;

    /**
     * Kept in the same order as the tab titles, so the fragment at index i was created with
     * order_status i.
     */
    private ArrayList<Fragment> fragments;

    private OrderShoppingPresenter mOrderShoppingPresenter;
    /**
     * The order being paid; pay sets it, and the polling and success message read it.
     */
    private ShoppingPayInfo orderPayInfo;
    /**
     * Counts status polls for the current payment; onPaySuccess resets it to zero.
     */
    private int queryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist_new);
        initData();
        initView();
        // The presenter is created last, and the poll checks it for null before using it.
        initPresenters();
    }

    private void initPresenters(){
        mOrderShoppingPresenter  = new OrderShoppingPresenter(this);
        mOrderShoppingPresenter.setShortOrderStatusView(this);
    }

    private void initData() {
        try {
            fragments = new ArrayList<>();
            String [] titles = getResources().getStringArray(R.array.orderlisttype);
            for (int i = 0; i < titles.length; i++) {
                OrderListFragment orderListFragment = new OrderListFragment();
                Bundle mBundle = new Bundle();
                // Example: the third title gives a fragment with order_status 2.
                mBundle.putInt("order_status", i);
                orderListFragment.setArguments(mBundle);
                // All fragments share one listener, so a payment from any tab is handled by this
                // activity.
                orderListFragment.setActivityActionListener(activityActionListener);
                fragments.add(orderListFragment);
            }

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The cast holds because initData adds only OrderListFragment instances, and
                    // the selected tab reloads each time it is shown.
                    OrderListFragment fragment = (OrderListFragment) fragments.get(i);
                    if (null != fragment) {
                        fragment.refresh();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            mSlidingtabLayout.setViewPager(mViewPager, titles, this, fragments);
            mViewPager.setCurrentItem(0, true);
        } catch (Exception e) {
            // If setup fails, the exception message is only logged, and the tabs may be left
            // unset.
            LogUtil2.d("LogUtil", e.getMessage());
        }

    }

    private void initView() {
        try {
            Resources res = getResources();
            mTitleHeaderBar.setTitle(res.getString(R.string.orderlist));
        } catch (Exception e) {

        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (fragments != null) {

            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);

                if (fragment != null) {

                    // Every fragment receives the result, so each one must check whether the
                    // requestCode is its own.
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    private ActivityActionListener activityActionListener = new ActivityActionListener() {

        @Override
        public void pay(ShoppingPayInfo info, PayWaysBean payWaysBean) {
            orderPayInfo = info;
            switchPayInfo(info, payWaysBean);
        }
    };

    @Override
    protected void onPaySuccess(int payWays) {
        // Each successful payment starts with a fresh budget of five polls.
        queryCount = 0;
        queryPayedStatus();
    }

    @Override
    protected void onPayFail(int payWays) {
        // 发送通知 订单状态刷新
        Bundle bundle = new Bundle();
        // Fail and cancel post the same message key and differ only in the bundle value, which
        // receivers read to tell them apart.
        bundle.putString("OrderListNotice", "PayFail");
        Message2 message = new Message2("OrderListNotice",null,bundle);
        MessageCenter.post(message);
    }

    @Override
    protected void onPayCancle(int payWays) {
        // 发送通知 订单状态刷新
        Bundle bundle = new Bundle();
        bundle.putString("OrderListNotice", "PayCancel");
        Message2 message = new Message2("OrderListNotice",null,bundle);
        MessageCenter.post(message);
    }


    /**
     * 延时查询是否支付成功，未成功时继续查询，超过查询次数后停止
     */
    private void queryPayedStatus() {
        if (orderPayInfo != null) {
            // Each run happens 3000 ms after it is scheduled, on the application's message
            // handler. The first poll follows the payment result, and each non-paid response
            // schedules the next one.
            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryCount++;
                    // Example: runs 1 to 5 each query the status; the sixth run pushes queryCount
                    // to 6 and returns without querying, which ends the polling.
                    if (queryCount > 5) {
                        AppLogger.d("OrderListFragment", "queryCount >= " + 10 + "   OrderNo: " + orderPayInfo.getOrderNo());
                        return;
                    }

                    if (mOrderShoppingPresenter != null && orderPayInfo != null) {
                        AppLogger.d("OrderListFragment", "mOrderShoppingPresenter   queryPayedOrderStatus  OrderNo: " + orderPayInfo.getOrderNo());
                        mOrderShoppingPresenter.queryPayedOrderStatus(orderPayInfo.getOrderNo());
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onPayedOrderStatus(String code, String msg, String status) {
        AppLogger.d("OrderListFragment", "PayedOrderStatus" + status);

        hideLoading();
        try {
            // A non-success code shows the message and schedules no further poll.
            if ("10000".equals(code)) {

                // Status "4" is treated as paid; any other status schedules another delayed poll.
                if ("4".equals(status)) {
                    //支付成功
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderListNotice", "PaySuccess");
                    // The order number lets receivers tell which order was paid.
                    bundle.putString("OrderNo", orderPayInfo.getOrderNo());
                    AppLogger.d("OrderListFragment", "OrderListNotice   PaySuccess   OrderNo: " + orderPayInfo.getOrderNo());
                    Message2 message = new Message2("OrderListNotice", null, bundle);
                    MessageCenter.post(message);
                } else {
                    queryPayedStatus();
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragments call pay on this interface to start a payment handled by the activity.
     */
    public interface ActivityActionListener{
        void  pay(ShoppingPayInfo info, PayWaysBean payWaysBean);
    }
}
