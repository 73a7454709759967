/*
 * Checks TargetAdapter's pick and display rules. Rows are built with getView, and their root views
 * are clicked with a listener that records the picked member in a one-slot array. The fixture
 * holds four members in a fixed order: the user first, then one who may be picked, one who is not
 * eligible, and one who has already used the coupon. Each position therefore stands for one rule.
 * The toasts shown on refusal are read back through Robolectric's ShadowToast.
 */
package com.bridarex.coupon.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.coupon.FamilyGroupList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Picking the family member a coupon is given to or used for (TargetActivity / UseTargetActivity):
 * which rows may be picked, the refusals, and the validity line.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetAdapterTest {

    private TargetAdapter adapter;
    private FrameLayout parent;
    /**
     * One slot the anonymous listener can write to. It stays null while every tap is refused.
     */
    private final FamilyGroupList.Parentlist[] picked = new FamilyGroupList.Parentlist[1];

    /**
     * Eligibility and usability come from one flag. Every member is active and unread with the
     * same now time, so only eligibility, use and expiry vary between rows.
     */
    private static FamilyGroupList.Parentlist member(String name, String eligible, int used, String expired) {
        FamilyGroupList.Parentlist p = new FamilyGroupList.Parentlist();
        p.setParentname(name);
        p.setFamilyrelation("relation");
        p.setIseligible(eligible);
        p.setUsable(eligible);
        p.setIsusecoupon(used);
        p.setIsactivate("true");
        p.setIsread("false");
        p.setNowtime("2026-12-10");
        p.setExpiredtime(expired);
        return p;
    }

    @Before
    public void setUp() {
        adapter = new TargetAdapter(RuntimeEnvironment.getApplication());
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Expiries relative to the shared now time: rows 0 and 1 end later in the month, row 2 two
        // days after now, and row 3 before now.
        adapter.setDatas(Arrays.asList(
                member("me", "1", 0, "2026-12-31"),
                member("dad", "1", 0, "2026-12-31"),
                member("grandma", "0", 0, "2026-12-12"),
                member("grandpa", "1", 1, "2026-12-01")));
        adapter.setListener(new TargetAdapter.TargetAdapterListener() {
            @Override
            public void onClick(FamilyGroupList.Parentlist parentlist) {
                picked[0] = parentlist;
            }
        });
    }

    private View tap(int position) {
        // A null convert view inflates a fresh row, so its click handler is bound to this
        // position's member.
        View row = adapter.getView(position, null, parent);
        row.findViewById(R.id.view_root).performClick();
        return row;
    }

    @Test
    public void onlyAnEligibleMemberWhoHasNotUsedItIsPicked() {
        tap(0);
        // Row 0 is eligible and unused, yet by default the tap records no pick.
        assertNull("row 0 (the user) is not offered", picked[0]);

        // A member who is not eligible is refused with the not-eligible toast text.
        tap(2);
        assertNull(picked[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coupon_target_iseligible),
                ShadowToast.getTextOfLatestToast());

        // Eligible but with isusecoupon 1: refused with the already-used toast, so eligibility
        // alone is not enough.
        tap(3);
        assertNull(picked[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coupon_target_has_use),
                ShadowToast.getTextOfLatestToast());

        // Only row 1 passes every rule, and the listener receives the adapter's own object.
        tap(1);
        assertSame(adapter.getDatas().get(1), picked[0]);
    }

    @Test
    public void withFirstRowEnabledTheUserMayUseItThemselves() {
        // setFirstEnable(true) lifts the first-row refusal, and row 0 is eligible and unused, so
        // it is handed over.
        adapter.setFirstEnable(true);
        tap(0);
        assertSame(adapter.getDatas().get(0), picked[0]);
    }

    @Test
    public void validityLineMarksExpiredAndSoonExpiringCoupons() {
        // Row 3 expired before the now time, so its validity text ends with the expired label.
        TextView expired = (TextView) adapter.getView(3, null, parent).findViewById(R.id.tv_period);
        String res = RuntimeEnvironment.getApplication().getString(R.string.coupon_target_expire);
        assertEquals(true, expired.getText().toString().endsWith(res));

        adapter.setFirstEnable(true);
        TextView soon = (TextView) adapter.getView(2, null, parent).findViewById(R.id.tv_period);
        // Row 2 expires two days after the now time and is drawn in the highlight color.
        assertEquals(Color.parseColor("#FF7F00"), soon.getCurrentTextColor());
        View hasUse = adapter.getView(3, null, parent).findViewById(R.id.text_has_use);
        // Row 3 has isusecoupon 1, so its used mark is visible.
        assertEquals(View.VISIBLE, hasUse.getVisibility());
    }
}
