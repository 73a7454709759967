package com.bridarex.chat.util.groupmgr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.groupmgr.bean.RetGroupRelation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The group relation cache (GroupRelationDBMgr.addAllData, the full reload of /im/group 10508): a
 * reload that fails part way leaves the rows of the previous reload in place.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRelationDBMgrTest {

    @Test
    public void aReloadWithoutBabyGroupsKeepsTheCachedRelations() {
        GroupRelationDBMgr db = new GroupRelationDBMgr();
        GroupRelation baby = new GroupRelation();
        baby.setPhygroupid("pg-1");
        baby.setCurrentgroupid("tx-1");
        baby.setStudentid("s-1");
        RetGroupRelation first = new RetGroupRelation();
        first.setBabysgroup(new ArrayList<GroupRelation>());
        first.getBabysgroup().add(baby);
        db.addAllData(first);

        db.addAllData(new RetGroupRelation());

        GroupRelation cached = db.getBabyGroupRelation("s-1");
        assertNotNull(cached);
        assertEquals("tx-1", cached.getCurrentgroupid());
    }
}
