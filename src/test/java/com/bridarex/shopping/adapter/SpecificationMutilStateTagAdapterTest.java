/*
 * Binds SpecificationMutilStateTagAdapter to a real TagFlowLayout holding two values, red with
 * stock and blue without, and captures in got whatever the adapter passes to its subscribe
 * listener. Tests click the laid-out tag views and then check the listener's result and
 * getSelectedList.
 */
package com.bridarex.shopping.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bridarex.shopping.model.SpecificationStateModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * The spec picker of the goods buy dialog (GoodsDetailActivityNEW): a value without stock cannot
 * be picked, a picked value reaches the screen, and a refresh keeps the current choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecificationMutilStateTagAdapterTest {

    private SpecificationMutilStateTagAdapter adapter;
    private TagFlowLayout layout;
    /**
     * A one-slot array lets the anonymous listener store the list it last received; it stays null
     * until a pick is reported.
     */
    private final Object[] got = new Object[1];
    private final SpecificationStateModel red = new SpecificationStateModel(true, "Red", "1");
    /**
     * Its false first argument is what makes blue unpickable in the first test.
     */
    private final SpecificationStateModel blue = new SpecificationStateModel(false, "Blue", "2");

    @Before
    public void setUp() {
        adapter = new SpecificationMutilStateTagAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(red, blue));
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<SpecificationStateModel>() {
            @Override
            public void onSubscribe(List<SpecificationStateModel> selectedItem) {
                got[0] = selectedItem;
            }
        });
        layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        layout.setAdapter(adapter);
    }

    @Test
    public void valueWithoutStockIsNotPickedAndAPickedValueReachesTheScreen() {
        assertEquals(2, layout.getChildCount());
        layout.getChildAt(1).performClick();
        // A click on the tag without stock reports nothing to the listener and selects nothing.
        assertNull(got[0]);
        assertEquals(0, adapter.getSelectedList().size());

        layout.getChildAt(0).performClick();
        assertEquals(Collections.singletonList(red), got[0]);
    }

    @Test
    public void refreshWithNewStockKeepsTheChoice() {
        layout.getChildAt(0).performClick();
        SpecificationStateModel blueNowInStock = new SpecificationStateModel(true, "Blue", "2");
        // Passes the current selection back along with the new data, so the choice survives the
        // refresh; the replacement blue model now has stock.
        adapter.alterData(Arrays.asList(red, blueNowInStock), adapter.getSelectedList());
        assertEquals(1, adapter.getSelectedList().size());
        assertSame(red, adapter.getSelectedList().get(0));
        layout.getChildAt(1).performClick();
        // Two selected values show that picking blue adds to red rather than replacing it.
        assertEquals(2, adapter.getSelectedList().size());
    }
}
