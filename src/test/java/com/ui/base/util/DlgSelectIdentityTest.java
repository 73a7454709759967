/*
 * Two tests run one dialog setup: seven identities are built before each test, show() opens
 * DlgSelectIdentity over a plain activity with a listener that records every identity it is
 * handed, and the tests then drive the shown dialog's list, buttons and cancel.
 */
package com.ui.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bridarex.R;
import com.elraro.entity.IdentityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DlgSelectIdentityTest {

    /**
     * Seven names with five to a row means the second row holds only Aunt and Sister.
     */
    private static final String[] NAMES = {"Father", "Mother", "Grandpa", "Grandma", "Uncle", "Aunt", "Sister"};

    private Activity activity;
    private ArrayList<IdentityType> identities;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final ArrayList<IdentityType> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        identities = new ArrayList<>();
        // Type ids run from "1" for Father to "7" for Sister, so Aunt at index 5 gets "6", the id
        // the tap test expects.
        for (int i = 0; i < NAMES.length; i++) {
            IdentityType type = new IdentityType();
            type.setTypeid(String.valueOf(i + 1));
            type.setTypename(NAMES[i]);
            identities.add(type);
        }
    }

    /**
     * Returns the dialog Robolectric saw shown last, so each test reaches the views of the dialog
     * this call opened.
     */
    private Dialog show() {
        new DlgSelectIdentity().show(activity, new DlgSelectIdentity.OnSelectListener() {
            @Override
            public void onSelectIdentity(IdentityType identity) {
                chosen.add(identity);
            }
        }, identities, "Mother", false);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theIdentitiesStandFivePerRowAndATapReturnsTheChosenOne() {
        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.lv_identity);
        // Seven identities at five per row give ceil(7 / 5) = 2 adapter rows.
        assertEquals("7 identities make 2 rows", 2, list.getAdapter().getCount());

        View secondRow = list.getAdapter().getView(1, null, list);
        Button aunt = (Button) secondRow.findViewById(R.id.btn_identity1);
        assertEquals("Aunt", aunt.getText().toString());
        assertEquals(View.VISIBLE, secondRow.findViewById(R.id.btn_identity2).getVisibility());
        // Row 1 holds indexes 5 and 6, so slot 1 is Aunt, slot 2 is Sister and slot 3 has nothing;
        // INVISIBLE rather than GONE keeps the empty slot taking its place.
        assertEquals("a short last row keeps its spacing", View.INVISIBLE,
                secondRow.findViewById(R.id.btn_identity3).getVisibility());

        aunt.performClick();
        // One tap must reach the listener exactly once.
        assertEquals(1, chosen.size());
        assertEquals("6", chosen.get(0).getTypeid());
    }

    @Test
    public void cancelClosesWithoutAChoice() {
        Dialog dialog = show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(chosen.isEmpty());
    }
}
