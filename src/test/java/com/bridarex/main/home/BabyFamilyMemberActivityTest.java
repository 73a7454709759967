/*
 * Starts the old family member screen with three members held in KBBApplication and a baby passed
 * as the "baby" extra. The family nickname decides the placement: one member fills the mother
 * slot, the father slot's description is built from the baby's nickname, and the third member is
 * the only row of the list. The test then taps that row and a role button and checks the intents
 * each starts. tearDown puts back the class information saved at the start of the test.
 */
package com.bridarex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.family.FamilyDetailsActivity;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Old family members (main.home.BabyFamilyMemberActivity): mother and father take their own
 * slots, the other members are listed (a tap opens the member's details), and a free role button
 * opens the add-member screen for that role.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyFamilyMemberActivityTest {

    private RetBabyRelated saved;

    /**
     * Builds a family member with only an id, a name and a family nickname; the nickname picks the
     * member's slot.
     */
    private static FamilyInfo member(String id, String name, String nick) {
        FamilyInfo info = new FamilyInfo();
        info.setParentid(id);
        info.setParentname(name);
        info.setFamilynick(nick);
        return info;
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(saved);
    }

    @Test
    public void parentsTakeTheirSlotsOthersAreListedAndRoleButtonsAddMembers() {
        // Saved before being replaced, so tearDown can put it back even when an assertion fails.
        saved = KBBApplication.getInstance().getRetBabyRelated();
        RetBabyRelated related = new RetBabyRelated();
        ArrayList<FamilyInfo> family = new ArrayList<>();
        // The first two nicknames send their members to the fixed mother and father slots; only
        // the third reaches the list.
        family.add(member("p-1", "Lin Mei", "妈妈"));
        family.add(member("p-2", "Wang Gang", "爸爸"));
        family.add(member("p-3", "Wang Hua", "姑姑"));
        related.setFamilyinfo(family);
        KBBApplication.getInstance().setRetBabyRelated(related);
        BabyInfo baby = new BabyInfo();
        baby.setNickname("Dou Dou");
        // The baby's nickname is used to build the text of the parent slots.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BabyFamilyMemberActivity.class).putExtra("baby", baby);

        BabyFamilyMemberActivity activity = Robolectric.buildActivity(BabyFamilyMemberActivity.class, start).setup().get();

        assertEquals("Lin Mei", ((TextView) activity.findViewById(R.id.tv_MotherName)).getText().toString());
        // The father description is the baby's nickname followed by the role text.
        assertEquals("Dou Dou的爸爸", ((TextView) activity.findViewById(R.id.tv_FatherDesc)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.clist);
        // A single row, because the two parent members are kept out of the list.
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Wang Hua", ((TextView) row.findViewById(R.id.tv_Name)).getText().toString());

        // Tapping the row opens FamilyDetailsActivity with the member's parent id passed as
        // ParentsId.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(FamilyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p-3", details.getStringExtra("ParentsId"));

        // No member holds this role, so its button opens the add-member screen with the role's
        // name as typeName.
        activity.findViewById(R.id.btn_NaiNai).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertNotNull(add);
        assertEquals(AddFamilyMemberActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("奶奶", add.getStringExtra("typeName"));
    }
}
