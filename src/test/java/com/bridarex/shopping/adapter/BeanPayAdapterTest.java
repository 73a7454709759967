/*
 * Drives BeanPayAdapter directly, with no activity layout. Each test asks getView for cells of a
 * two-entry price list, where only the first entry is marked default. It then reads the selection
 * mark, texts and colours of those cells. The second test passes the first cell back in as the
 * recycled view, to show that the adapter rewrites every state-dependent field rather than keeping
 * the earlier row's look.
 */
package com.bridarex.shopping.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.modelex.BeanPreviewInfo;
import com.calvorix.view.roundview.RoundRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The amount grid of the bean recharge screen (RechargeBeanActivity): the server's default amount
 * is drawn as picked, the others as not picked, and a recycled cell takes the state of its new row.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanPayAdapterTest {

    private Activity activity;
    private GridView grid;
    private BeanPayAdapter adapter;

    /**
     * Builds one price entry from strings: "1" in isDefault marks the default amount, and any
     * other value marks a plain one.
     */
    private static BeanPreviewInfo.PriceListBean price(String price, String beans, String isDefault) {
        BeanPreviewInfo.PriceListBean bean = new BeanPreviewInfo.PriceListBean();
        bean.setPrice(price);
        bean.setBeansNum(beans);
        bean.setIsDefault(isDefault);
        return bean;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new GridView(activity);
        // Row 0 (30 for 300 beans) is the default and row 1 (6 for 60) is not. Both tests rely on
        // this order.
        adapter = new BeanPayAdapter(activity, Arrays.asList(price("30", "300", "1"), price("6", "60", "0")));
    }

    @Test
    public void defaultAmountIsPickedAndOthersAreNot() {
        View picked = adapter.getView(0, null, grid);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.iv_selected).getVisibility());
        // The price gains a "元" suffix and the bean count is wrapped in brackets, so "30" and
        // "300" become "30元" and "(300)".
        assertEquals("30元", ((TextView) picked.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("(300)", ((TextView) picked.findViewById(R.id.tv_beanprice)).getText().toString());
        // The picked cell's rounded border uses color_52b8f9, while the unpicked one below uses
        // color_CCCCCC.
        assertEquals(activity.getResources().getColor(R.color.color_52b8f9),
                ((RoundRelativeLayout) picked.findViewById(R.id.bg_beanpay)).getDelegate().getStrokeColor());

        View other = adapter.getView(1, null, grid);
        // An unpicked mark is INVISIBLE, not GONE, so the check compares against that exact value.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.iv_selected).getVisibility());
        assertEquals("6元", ((TextView) other.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_CCCCCC),
                ((RoundRelativeLayout) other.findViewById(R.id.bg_beanpay)).getDelegate().getStrokeColor());
    }

    @Test
    public void recycledCellTakesTheStateOfItsNewRow() {
        View cell = adapter.getView(0, null, grid);
        // Passing the row-0 cell as the convert view must give back that same view object, now
        // rebound to row 1.
        View recycled = adapter.getView(1, cell, grid);
        assertEquals(cell, recycled);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.iv_selected).getVisibility());
        assertEquals("(60)", ((TextView) recycled.findViewById(R.id.tv_beanprice)).getText().toString());
        // The rebound cell must also have dropped row 0's picked colouring, showing row 1's bean
        // price in font_9.
        assertEquals(activity.getResources().getColor(R.color.font_9),
                ((TextView) recycled.findViewById(R.id.tv_beanprice)).getCurrentTextColor());
    }
}
