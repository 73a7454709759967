package com.bridarex.pay.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.pay.views.ProvinceCityPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Add a card, old two-step flow, AddBankInfoActivity as the card list opens it: the
 * holder of the last bound card comes from MerchantBankService.getLatestBankCardInfo and is shown locked (the ID
 * starred); a typed card number is spaced in fours; a number too short is refused with a tip, a full one goes on to
 * the bank step with the holder's name, the full ID number (not the starred one) and the card number; there the city
 * picker shows the provinces and cities of MerchantBankService.getAreaList on its wheels and confirm fills the city.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBankInfoActivityTest {
    private static final String LATEST = "com.quatevex.parent.client.service.MerchantBankService.getLatestBankCardInfo";
    private static final String AREAS = "com.quatevex.parent.client.service.MerchantBankService.getAreaList";

    private MtopServer gateway;
    private ActivityController<AddBankInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.close();
    }

    @Test
    public void lastHolderIsShownAndAFullCardNumberGoesToTheBankStep() throws Exception {
        gateway.answer(LATEST, "v1", "{\"bankAccount\":\"Hy11 Holder\",\"idCardNo\":\"350200199001011234\","
                + "\"idCardNoStar\":\"3502**********1234\"}");
        Activity cards = Robolectric.buildActivity(Activity.class).setup().get();
        AddBankInfoActivity.startAddBankInfoActivity(cards);
        Intent open = shadowOf(cards).getNextStartedActivity();
        controller = Robolectric.buildActivity(AddBankInfoActivity.class, open).setup();
        AddBankInfoActivity form = controller.get();

        final EditText name = (EditText) form.findViewById(R.id.et_CardholderName);
        EditText id = (EditText) form.findViewById(R.id.et_CardholderID);
        EditText card = (EditText) form.findViewById(R.id.et_bank_cardAccount);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Hy11 Holder".equals(name.getText().toString());
            }
        }));
        assertEquals("3502**********1234", id.getText().toString());
        assertFalse(name.isFocusable());

        card.setText("62170000");
        form.findViewById(R.id.btn_go).performClick();
        assertEquals(form.getString(R.string.bind_right_cardNo_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        card.setText("6217000011112222");
        assertEquals("6217 0000 1111 2222", card.getText().toString());
        form.findViewById(R.id.btn_go).performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AddBankInfoSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hy11 Holder", next.getStringExtra("HOLDERNAME"));
        assertEquals("350200199001011234", next.getStringExtra("HOLDERID"));
        assertEquals("6217 0000 1111 2222", next.getStringExtra("BANKACCOUNT"));

        // The bank step's city picker shows the answered provinces and cities on its wheels; confirm takes the city.
        gateway.answer(AREAS, "v1", "{\"result\":[{\"province\":\"11\",\"provinceName\":\"Beijing\",\"cityList\":"
                + "[{\"city\":\"1101\",\"cityId\":\"1101\",\"cityName\":\"Dongcheng\"}]},{\"province\":\"31\","
                + "\"provinceName\":\"Shanghai\",\"cityList\":[{\"city\":\"3101\",\"cityId\":\"3101\",\"cityName\":\"Huangpu\"}]}]}");
        final AddBankInfoSecondActivity bankStep = Robolectric.buildActivity(AddBankInfoSecondActivity.class, next).setup().get();
        assertTrue("no city picker", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!(ShadowDialog.getLatestDialog() instanceof ProvinceCityPop)) {
                    bankStep.findViewById(R.id.rel_selBankCity).performClick();
                }
                return ShadowDialog.getLatestDialog() instanceof ProvinceCityPop;
            }
        }));
        final Dialog cities = ShadowDialog.getLatestDialog();
        assertTrue("no Beijing row shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownRow(cities.findViewById(R.id.wv_address_province), "Beijing")
                        && shownRow(cities.findViewById(R.id.wv_address_city), "Dongcheng");
            }
        }));
        cities.findViewById(R.id.date_pop_textview_confirm).performClick();
        assertEquals("Dongcheng", ((TextView) bankStep.findViewById(R.id.tv_bankCity)).getText().toString());
    }

    /** Whether the wheel shows a row with the text, with a height. */
    private static boolean shownRow(View wheel, String text) {
        ViewGroup rows = (ViewGroup) wheel;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.tempValue);
            if (row != null && text.contentEquals(row.getText()) && row.isShown() && row.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }
}
