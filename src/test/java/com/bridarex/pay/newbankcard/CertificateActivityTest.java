package com.bridarex.pay.newbankcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Move a bank card, CertificateActivity: the card field groups the digits by four as they are typed, and the next
 * button takes a card of 16 to 19 digits, counted without the spaces.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {

    @Test
    public void aNineteenDigitCardEnablesNextAndAThirteenDigitOneDoesNot() {
        CertificateActivity form = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_CardholderName)).setText("Li Ming");
        ((EditText) form.findViewById(R.id.et_id)).setText("110101199001011234");
        EditText card = (EditText) form.findViewById(R.id.et_cardNo);

        card.setText("6222020200112233445");
        assertTrue(form.findViewById(R.id.btn_go).isEnabled());

        card.setText("6222020200112");
        assertFalse(form.findViewById(R.id.btn_go).isEnabled());
    }
}
