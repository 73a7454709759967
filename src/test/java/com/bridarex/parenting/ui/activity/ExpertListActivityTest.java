/*
 * Runs the expert list and the ask-an-expert flow against one local server. Both HostConfig
 * classes, the subscription core host and the community core URL, point at that server. setUp
 * saves the global state the tests touch, the upload config and the user, babies and current baby
 * in UserManager, and tearDown puts it back. The first two tests check that the list sends
 * last_id, shows the experts and opens the tapped expert's homepage. The last two sign in through
 * LoginLauncher, wait for the upload config, open the question form from a row and check the
 * /edu/askQuestion body, once with text only and once with an uploaded picture.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.base.SBApplication;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.school.SchoolServer;
import com.common.imagepicker.ImagePicker;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import cn.quatevex.image.picker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Experts: ExpertListActivity's list asks /edu/getExpertList from the first page (last_id empty) and shows
 * the experts; a tap opens the expert's homepage with uid and name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertListActivityTest {

    /**
     * Gives each test a fresh directory for the picture file, and JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private String savedHost;
    /**
     * The community HostConfig is a different class from the imported one. Both are redirected, so
     * requests made through either reach the local server.
     */
    private String savedCommunityHost;
    private NewUrlConfig savedConfig;
    private UserInfo savedUser;
    private BabyInfo savedBaby;
    /**
     * Global user state that signing in can change is saved here so that tearDown can restore it
     * for later tests.
     */
    private BabyInfoList savedBabies;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
        savedCommunityHost = com.bridarex.http.HostConfig.getInstance().getCoreUrl();
        com.bridarex.http.HostConfig.getInstance().setCoreUrl(server.base());
        savedConfig = SBApplication.getUserManager().getNewConfig();
        savedUser = UserManager.getInstance().getUserInfo();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedBabies = UserManager.getInstance().getBabyInfoList();
    }

    @After
    public void tearDown() {
        // The proxy and any running login task are stopped before the saved state is put back, and
        // the server is closed last, after every host points away from it.
        SchoolServer.noProxy();
        LoginLauncher.cancelTask();
        // ImagePicker is a singleton, so the picture added in the picture test would stay selected
        // in later tests unless it is cleared here.
        ImagePicker.getInstance().getSelectedImages().clear();
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setBabyInfoList(savedBabies);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        SBApplication.getUserManager().setNewConfig(savedConfig);
        com.bridarex.http.HostConfig.getInstance().setCoreUrl(savedCommunityHost);
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void listsExpertsAndOpensTheTappedOne() throws Exception {
        // isMore 0 makes this the only page, and the request for it is a first-page request, which
        // is checked below by last_id being in the body.
        server.answer("/edu/getExpertList", "{\"isMore\":\"0\",\"lastId\":\"e-2\",\"expertList\":["
                + "{\"expertUid\":\"e-1\",\"expertName\":\"Dr Lin\",\"answerNum\":\"3\",\"isCanQuestion\":\"1\"},"
                + "{\"expertUid\":\"e-2\",\"expertName\":\"Dr Wu\",\"answerNum\":\"5\",\"isCanQuestion\":\"1\"}]}");
        final ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().visible().get();

        final ListView[] list = new ListView[1];
        assertTrue("experts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.ll_recommend);
                // rows() unwraps any header adapter, so the count covers experts only. It must be
                // 2, matching the two entries in the answer.
                return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() == 2;
            }
        }));
        // bodies holds the raw request text per path. Only the presence of the last_id key is
        // checked, not its value.
        String sent = server.bodies.get("/edu/getExpertList");
        assertTrue(sent, sent.contains("last_id"));
        // getView builds a fresh row for position 1 from the unwrapped adapter, whatever is
        // currently on screen.
        TextView name = (TextView) rows(list[0]).getView(1, null, list[0]).findViewById(R.id.name_txt);
        assertEquals("Dr Wu", name.getText().toString());

        // Clicking position 1 selects the second expert, so the started intent must carry that
        // expert's uid e-2 and name Dr Wu.
        list[0].performItemClick(rows(list[0]).getView(1, null, list[0]), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e-2", next.getStringExtra("uid"));
        assertEquals("Dr Wu", next.getStringExtra("name"));
    }

    @Test
    public void theAnsweredExpertsShowAsRows() throws Exception {
        server.answer("/edu/getExpertList", "{\"isMore\":\"0\",\"lastId\":\"e-2\",\"expertList\":["
                + "{\"expertUid\":\"e-1\",\"expertName\":\"Dr Lin\"},{\"expertUid\":\"e-2\",\"expertName\":\"Dr Wu\"}]}");
        ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_recommend);
        assertTrue("expert rows not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShownRows.of counts the rows the list shows. These entries have no answerNum or
                // isCanQuestion fields, and both rows must still appear.
                return ShownRows.of(list) == 2;
            }
        }));
    }

    /**
     * Ask an expert: the login's community sign-in (/user/init) fetches the community config with the upload
     * address and token (/initial/getConfig); 提问 on an expert's row opens the question form, and a question of ten
     * characters or more goes out as /edu/askQuestion.
     */
    @Test
    public void aQuestionOfTextAloneIsSent() throws Exception {
        // The helper returns the form opened from expert e-1, the only expert in its list, so
        // expert_uid must be e-1.
        PublishAnswerActivity form = signInAndOpenTheForm();
        ((EditText) form.findViewById(R.id.et_content)).setText("Why does my baby wake at night often");
        // The text is 36 characters, above the ten-character minimum, so the submit goes on to
        // /edu/askQuestion.
        form.findViewById(R.id.btn_fee_submit).performClick();

        JSONObject asked = server.awaitBody("/edu/askQuestion").getJSONObject("query");
        assertEquals("e-1", asked.getString("expert_uid"));
        assertEquals("Why does my baby wake at night often", asked.getString("question_desc"));
        // With no picture chosen, getString returns null for question_imgs, whether the key is
        // missing or null.
        assertTrue(asked.toJSONString(), asked.getString("question_imgs") == null);
    }

    /**
     * A picture picked on the form (the pick started through its activity, whose result the form gets) is first
     * uploaded to the picture store (the server, as the start's proxy, in its storage's place); the question carries
     * the upload's key.
     */
    @Test
    public void aQuestionWithAPictureCarriesTheUploadedKey() throws Exception {
        // Writes a real 64x48 PNG so the upload has an actual image file to read.
        File photo = folder.newFile("night.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as the start points the JVM at it: the server as the proxy, its authority trusted
        SchoolServer.proxy(server);

        PublishAnswerActivity form = signInAndOpenTheForm();
        // Tapping the add-picture area starts an activity for a result. Robolectric only records
        // it, so the test completes the round trip by hand below.
        form.findViewById(R.id.rrl_addpic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ImageItem picked = new ImageItem();
        picked.path = photo.getPath();
        ImagePicker.getInstance().getSelectedImages().add(picked); // as the picker hands it back
        // Delivers the pick's result to the form with RESULT_CODE_ITEMS and an empty Intent. The
        // picked item itself sits only in the ImagePicker selection added just before.
        shadowOf(form).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent());
        ((EditText) form.findViewById(R.id.et_content)).setText("Is this rash on her arm normal");
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime"); // the form ignores a click soon after one
        lastClick.setAccessible(true);
        // Setting the static lastClickTime to zero makes the submit count as far from any earlier
        // click, so it is not dropped after the add-picture tap.
        lastClick.setLong(null, 0L);
        form.findViewById(R.id.btn_fee_submit).performClick();

        // The picture is uploaded before the question goes out, so waiting on /edu/askQuestion
        // also waits for the upload.
        JSONObject asked = server.awaitBody("/edu/askQuestion").getJSONObject("query");
        assertEquals("Is this rash on her arm normal", asked.getString("question_desc"));
        // The key must appear in the body posted to the server's root path, where the upload went,
        // so the question carries the same key the upload used.
        String key = asked.getString("question_imgs");
        assertTrue(asked.toJSONString(), key != null && server.bodies.get("/").contains(key)); // the upload's key
    }

    /**
     * Signs in and opens the question form for the one listed expert. Every canned answer is
     * registered before the activity or the login starts, so each request finds its answer. The
     * helper waits for the stored upload config, then for the list row, then for the started
     * intent. It returns the form built from that intent.
     */
    private PublishAnswerActivity signInAndOpenTheForm() throws Exception {
        ParentSchoolUtils.setIsInitGetConfig(false); // no config fetched yet in this run
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-ask\",\"studentid\":\"s-ask\"}]}");
        // qiniurule is the server's own base, so a picture upload made after this sign-in reaches
        // this server.
        server.answer("/initial/getConfig", "{\"qiniu\":{\"qiniurule\":\"" + server.base()
                + "\",\"uploadtoken\":\"appserver:c2lnbg==:eyJzY29wZSI6InBob3RvcyJ9\"}}");
        server.answer("/edu/getExpertList", "{\"isMore\":\"0\",\"expertList\":[{\"expertUid\":\"e-1\","
                + "\"expertName\":\"Dr Lin\",\"isCanQuestion\":\"1\"}]}");
        // isCanAsk 1 lets the tap on a row's ask button go on to open the form.
        server.answer("/edu/beforeQuestion", "{\"isCanAsk\":\"1\"}");
        final ExpertListActivity experts = Robolectric.buildActivity(ExpertListActivity.class).setup().visible().get();
        // The login runs as a task, and tearDown cancels it if it is still running.
        LoginLauncher.startLoginTask(experts, true);
        assertTrue("no upload config after the login", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getQiniu becomes non-null once the /initial/getConfig answer is stored, the part
                // of the sign-in the form's upload depends on.
                return SBApplication.getUserManager().getNewConfig().getQiniu() != null;
            }
        }));

        final ListView list = (ListView) experts.findViewById(R.id.ll_recommend);
        assertTrue("experts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShownRows.of(list) == 1;
            }
        }));
        // The click goes to answer_txt on a freshly built row view, so the ask listener must be
        // attached when the row is built.
        rows(list).getView(0, null, list).findViewById(R.id.answer_txt).performClick();
        final Intent[] next = new Intent[1];
        // The form is opened only after the beforeQuestion answer comes back, so the started
        // activity is polled rather than read once.
        assertTrue("the form not opened", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(experts).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(PublishAnswerActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PublishAnswerActivity.class, next[0]).setup().visible().get();
    }

    /**
     * Strips the HeaderViewListAdapter that ListView wraps around its adapter when headers or
     * footers are added, so counts and positions refer to the list's own rows.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
