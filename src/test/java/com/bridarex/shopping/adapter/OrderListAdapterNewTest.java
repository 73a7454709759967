/*
 * Drives OrderListAdapterNew directly under Robolectric: setUp builds three orders with the order
 * helper and hands them to the adapter together with a listener that records each action as "verb
 * orderNo" in calls. Each test then inflates a row through getView, clicks its buttons, and
 * compares calls and the row's texts. Positions follow setUp's list: 0 is unpaid, 1 is shipped and
 * 2 is after-sale, and one test appends a fourth order.
 */
package com.bridarex.shopping.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.model.SpecBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "My orders" rows (OrderListFragment): the actions each order status offers and what they hand to
 * the screen, the after-sale row, and the goods line.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterNewTest {

    /**
     * Each callback appends one entry, so an expected list fixes both which actions fired and in
     * what order; JUnit makes a new instance for each test, so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    private OrderListAdapterNew adapter;
    private FrameLayout parent;

    /**
     * Gives every order one goods line whose spec values Red and L make the description text; the
     * piece count 2 and amount 25.80 are fixed, and the goods id is derived from the order number.
     */
    private static NormalOrderListInfo.OrderListBean order(String no, String status) {
        NormalOrderListInfo.OrderListBean o = new NormalOrderListInfo.OrderListBean();
        o.setOrderNo(no);
        o.setOrderStatus(status);
        o.setTotalPiece("2");
        o.setOrderAmount("25.80");
        NormalOrderListInfo.TextBean text = new NormalOrderListInfo.TextBean();
        text.setContent("status " + status);
        NormalOrderListInfo.OrderStatusInfoBean info = new NormalOrderListInfo.OrderStatusInfoBean();
        info.setText(Collections.singletonList(text));
        o.setOrderStatusInfo(info);
        NormalOrderListInfo.OrderListBean.GoodsListBean goods = new NormalOrderListInfo.OrderListBean.GoodsListBean();
        goods.setGoodsId("g-" + no);
        goods.setGoodsName("Crayons");
        goods.setGoodsPrice("12.90");
        goods.setBuyNum("2");
        SpecBean red = new SpecBean();
        red.setAttrValue("Red");
        SpecBean big = new SpecBean();
        big.setAttrValue("L");
        goods.setSpec(Arrays.asList(red, big));
        o.setGoodsList(Collections.singletonList(goods));
        return o;
    }

    @Before
    public void setUp() {
        // Has the same status "5" as R1, which shows as a shipped row; only the customer code,
        // back status and apply money differ, so those fields are what make position 2 an
        // after-sale row.
        NormalOrderListInfo.OrderListBean afterSale = order("S1", "5");
        afterSale.setCustomerCode("C9");
        afterSale.setBackStatus("3");
        afterSale.setApplyMoney("12.9");
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and a test adds a fourth
        // order through getData().
        adapter = new OrderListAdapterNew(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(order("P1", "0"), order("R1", "5"), afterSale)));
        adapter.setOrderActionInterface(new OrderListAdapterNew.OrderActionInterface() {
            public void cancelOrder(String orderNo) { calls.add("cancel " + orderNo); }
            public void confirmReceiptOrder(String orderNo) { calls.add("receipt " + orderNo); }
            public void payOrder(String orderNo) { calls.add("pay " + orderNo); }
            public void viewLogisticsOrder(String orderNo) { calls.add("logistics " + orderNo); }
            // Records the customer code as well, so the expected calls show which of the two
            // overloads the after-sale row used.
            public void viewLogisticsOrder(String orderNo, String customerCode) { calls.add("logistics " + orderNo + " " + customerCode); }
            public void requestReturn(String orderNo, boolean first, String returnType, String userDesc) { calls.add("return " + orderNo); }
            public void requestRefundOrder(String orderNo, boolean first, String orderStatus, String goodsId, String goodsTitle,
                                           String goodsBuyNumber, String totalPiece, String goodsMaxReturnMoney) { calls.add("refund " + orderNo); }
        });
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row on each call.
        return adapter.getView(position, null, parent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderOffersPayAndCancel() {
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_one_order).getVisibility());
        row.findViewById(R.id.btn_pay_order).performClick();
        row.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals(Arrays.asList("pay P1", "cancel P1"), calls);
        assertEquals("订单编号  P1", text(row, R.id.order_number_txt));
        assertEquals("Red ，L", text(row, R.id.order_des_txt));
        assertEquals("￥ 12.90", text(row, R.id.price_rmb_txt));
        // The expected total is the order's amount string 25.80, which also equals 2 × 12.90, so
        // this check would not notice a change in how the total is produced.
        assertEquals("￥ 25.80", text(row, R.id.order_total_price));
    }

    @Test
    public void paidOrderOnARecycledUnpaidRowOffersNoPayOrCancel() {
        // Appends paid order D1 (status "1") at position 3 and binds it into the row just inflated
        // for unpaid P1, whose payment controls are showing; the adapter has to hide rl_payment
        // again when it rebinds a reused view.
        adapter.getData().add(order("D1", "1"));
        View row = adapter.getView(3, row(0), parent);
        assertEquals(View.GONE, row.findViewById(R.id.rl_payment).getVisibility());
    }

    @Test
    public void shippedOrderOffersLogisticsAndConfirmReceipt() {
        View row = row(1);
        // On status "5" the pay button carries the confirm-receipt label and the cancel button
        // becomes the logistics action, as the recorded calls confirm.
        assertEquals("确认收货", text(row, R.id.btn_pay_order));
        row.findViewById(R.id.btn_cancel_order).performClick();
        row.findViewById(R.id.btn_pay_order).performClick();
        assertEquals(Arrays.asList("logistics R1", "receipt R1"), calls);
    }

    @Test
    public void afterSaleRowShowsRefundAndTracksWithItsCustomerCode() {
        View row = row(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_sale_return_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_noraml_order).getVisibility());
        // The after-sale row labels its number with the customer code C9 instead of the order
        // number.
        assertEquals("售后编号  C9", text(row, R.id.order_number_txt));
        // The expected text is built from the app's return_price format with 12.9 as a float, so a
        // change to that string resource moves both sides together.
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.return_price), 12.9f),
                text(row, R.id.ftv_retrun_price));
        row.findViewById(R.id.btn_one_order).performClick();
        assertEquals(Collections.singletonList("logistics S1 C9"), calls);
    }
}
