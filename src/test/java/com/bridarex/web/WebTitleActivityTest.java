/*
 * setUp makes a baby with a known student id the current baby in UserManager, saving the old one
 * for tearDown, and starts a LocalServer. open() launches WebTitleActivity on PAGE through
 * startWebViewAct with a chosen title, and the title decides which extras the screen shows. The
 * ranking test waits for the months request, taps the title until the picker appears, submits it,
 * and then reads the title and the web view's last URL. The score test finds its dialog by view id
 * through shownDialogWith.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Level / score-detail / monthly-ranking pages, WebTitleActivity: the ranking page
 * asks /group/getHisRankMonth for the months the baby has a ranking in; a tap on the title opens the month
 * picker, and choosing an earlier month renames the page "YYYY-MM排行" and reloads it with themonth=YYYY-MM
 * (month zero-padded). The score-detail page's extra label opens the score explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTitleActivityTest {
    private static final String MONTHS = "/ZTHServer/group/getHisRankMonth";
    /**
     * PAGE already has a query, so the chosen month is expected to be appended with &.
     */
    private static final String PAGE = "https://m.example.com/rank.html?sid=7";

    private LocalServer server;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("s-rank-31");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    /**
     * Starts the screen from a plain Activity so that the intent comes from startWebViewAct itself
     * rather than being built by hand.
     */
    private WebTitleActivity open(String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebTitleActivity.startWebViewAct(caller, PAGE, title);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebTitleActivity.class, intent).setup().get();
    }

    /**
     * Returns the last dialog that was shown and is still showing and that contains viewId, or
     * null if there is none. Searching by view id tells the month picker and the score dialog
     * apart.
     */
    private static Dialog shownDialogWith(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    @Test
    public void rankingPageReloadsForAnEarlierMonth() throws Exception {
        // Months with a ranking, by year: 2023 with "3" and "11". Submitting without turning any
        // wheel is expected to pick March, which becomes 2023-03 after zero padding.
        server.answer(MONTHS, "{\"themonth\":{\"2023\":[\"3\",\"11\"]}}");
        final WebTitleActivity page = open(RuntimeEnvironment.getApplication().getString(R.string.mine_rank_title));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(MONTHS);
            }
        }));
        String sent = android.net.Uri.decode(server.bodies.get(MONTHS));
        // The student id set in setUp must appear in the decoded request body.
        assertTrue(sent, sent.contains("s-rank-31"));

        final TextView title = (TextView) page.findViewById(R.id.topbarTv);
        // The tap is repeated inside the wait because the months reply arrives asynchronously, and
        // the picker dialog is only expected after it.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                title.performClick();
                return shownDialogWith(R.id.rank_year) != null;
            }
        }));
        shownDialogWith(R.id.rank_year).findViewById(R.id.submit).performClick();

        assertEquals("2023-03\u6392\u884c", title.getText().toString());
        // mWebView is unwrapped through getView to the android.webkit.WebView whose shadow records
        // the last loaded URL.
        String loaded = shadowOf((android.webkit.WebView) page.mWebView.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(PAGE + "&themonth=2023-03"));
    }

    @Test
    public void scoreDetailLabelOpensTheScoreExplanation() {
        WebTitleActivity page = open(RuntimeEnvironment.getApplication().getString(R.string.score_detail));
        TextView label = (TextView) page.findViewById(R.id.tv_extra_info);
        // On the score-detail page, the extra label is expected to read jifen_text_4.
        assertEquals(page.getString(R.string.jifen_text_4), label.getText().toString());

        label.performClick();

        // Found by its content view. The close button must dismiss it.
        Dialog dialog = shownDialogWith(R.id.tv_dlg_content);
        assertTrue(dialog != null);
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());
    }
}
