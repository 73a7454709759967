/*
 * Drives the invite screen against a local SchoolServer. setUp points HostConfig's core URL at the
 * server and installs a baby with a known student id. The test registers one canned invite-data
 * answer, builds the activity, waits until the tip text appears, and then checks the request and
 * the two rendered grids. tearDown puts back the saved baby and core URL before closing the
 * server, so later tests see these shared singletons as they were.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Invite a family member, old flow: InviteFamilyActivity opens InviteFamilyFragment, which
 * asks /proxies/group/invite/data for the baby's invitations (childid) and shows the tip card, the members
 * already invited and the kinds of member still to invite, with "family" always last.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFamilyActivityTest {

    private SchoolServer server;
    /**
     * Saved in setUp so tearDown can restore the process-wide HostConfig and user manager, which
     * outlive this test instance.
     */
    private String savedCoreUrl;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        // From here on, requests to the core host reach the local server; this must happen before
        // the activity is built, because building it starts the request.
        HostConfig.getInstance().setCoreUrl(server.url());
        savedBaby = SBApplication.getUserManager().getBabyInfo();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("baby-invite-1");
        SBApplication.getUserManager().setBabyInfo(baby);
    }

    @After
    public void tearDown() {
        SBApplication.getUserManager().setBabyInfo(savedBaby);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void invitationsAreAskedForAndShown() throws Exception {
        server.answerPath("/ZTHServer/proxies/group/invite/data", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"tips\":{\"text\":\"Invite grandma\",\"buttonName\":\"Invite\",\"bgImage\":\"\"},"
                + "\"invitedUsers\":[{\"parentId\":\"p-1\",\"familyNick\":\"Dad\",\"avatar\":\"\"}],"
                + "\"membersType\":[{\"typeName\":\"Grandma\",\"typeIcon\":\"\"}]}}");
        final InviteFamilyActivity activity = Robolectric.buildActivity(InviteFamilyActivity.class).setup().get();
        final TextView tips = (TextView) activity.findViewById(R.id.tv_tips);
        // The answer is handled asynchronously, so the tip text is waited for rather than read at
        // once; tips is null if the layout has no such view, hence the null check.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips != null && "Invite grandma".equals(tips.getText().toString());
            }
        }));
        // The raw body only has to contain the student id somewhere, whichever field carries it.
        assertTrue(server.raw.get("/ZTHServer/proxies/group/invite/data").contains("baby-invite-1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_invite_family).getVisibility());

        GridView invited = (GridView) activity.findViewById(R.id.sgv_invited_family);
        assertEquals(1, invited.getAdapter().getCount());
        GridView kinds = (GridView) activity.findViewById(R.id.sgv_no_family);
        // Two kinds although the answer lists one: the extra entry is the family kind that is
        // appended last.
        assertEquals(2, kinds.getAdapter().getCount());
    }
}
