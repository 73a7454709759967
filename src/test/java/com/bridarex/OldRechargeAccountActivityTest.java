/*
 * Builds a RechargeAccountList with three accounts in its full list and one of them in its chosen
 * list, then opens RechargeAccountActivity with that list as an intent extra. There is no server,
 * since the screen works only from the extra. The test checks the rows, taps two of them and
 * presses back. It then reads the chosen list from the last broadcast the application recorded.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.entity.RechargeAccount;
import com.elraro.entity.RechargeAccountList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose the accounts to recharge for: RechargeAccountActivity lists the family's accounts with
 * the chosen ones ticked; a tap ticks or unticks a row, and back hands the choice on in the
 * "com.bridarex.RechargeAccountActivity" broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRechargeAccountActivityTest {

    /**
     * Makes an account carrying only an id and display text, which are the fields the rows and the
     * result are checked against.
     */
    private static RechargeAccount account(String id, String info) {
        RechargeAccount account = new RechargeAccount();
        account.setUserid(id);
        account.setAccountinfo(info);
        return account;
    }

    @Test
    public void tapsChangeTheChoiceThatBackBroadcasts() {
        RechargeAccountList accounts = new RechargeAccountList();
        ArrayList<RechargeAccount> all = new ArrayList<>();
        all.add(account("u-32a", "Mother 139"));
        all.add(account("u-32b", "Father 138"));
        all.add(account("u-32c", "Grandma 137"));
        // addListAccounts2 supplies every account shown as a row, while addListAccounts1 supplies
        // the ones already chosen.
        accounts.addListAccounts2(all);
        ArrayList<RechargeAccount> chosen = new ArrayList<>();
        // The chosen account is a separate object with the same id and text as the first account.
        // The tick on row 0 therefore does not rely on it being the same instance.
        chosen.add(account("u-32a", "Mother 139"));
        accounts.addListAccounts1(chosen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeAccountActivity.class)
                .putExtra("RechargeAccountList", accounts);
        RechargeAccountActivity activity = Robolectric.buildActivity(RechargeAccountActivity.class, intent).setup().get();

        // One child view per account, in the order of the full list.
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.ll_recharge_addaccount);
        assertEquals(3, rows.getChildCount());
        assertEquals("Father 138", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_userphone)).getText().toString());
        // A tag of 1 on the check image marks a ticked row; row 0 is ticked because u-32a was
        // chosen.
        assertEquals(1, rows.getChildAt(0).findViewById(R.id.iv_usercheck).getTag());
        // The divider is hidden on the last row, which is row 2 of the 3.
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(R.id.view_line).getVisibility());

        // Tapping ticked row 0 unticks u-32a, and tapping row 2 ticks u-32c, so exactly one
        // account stays chosen.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        activity.findViewById(R.id.iv_back).performClick();

        // Robolectric keeps the broadcasts sent through the application, and the last one is the
        // result of pressing back.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.bridarex.RechargeAccountActivity", result.getAction());
        RechargeAccountList back = (RechargeAccountList) result.getSerializableExtra("RechargeAccountList");
        // Of the starting choice {u-32a}, u-32a was unticked and u-32c added, which leaves one
        // account, u-32c.
        assertEquals(1, back.getListAccounts1().size());
        assertEquals("u-32c", back.getListAccounts1().get(0).getUserid());
    }
}
