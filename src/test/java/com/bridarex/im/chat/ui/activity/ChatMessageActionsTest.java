/*
 * Runs ChatActivity against a LocalServer and the IM SDK. setUp stores the IM settings and
 * credentials and signs in; tearDown destroys the chat and puts back the saved IM account, module
 * list and user id. Each test first opens a family group chat through openChat, then acts on it.
 * After each change, the RecyclerView must be measured and laid out again before its rows can be
 * read. longPress, label and findItem read the popup message menu, and shows searches a row's view
 * tree for a text.
 */
package com.bridarex.im.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.session.ImConnectionMonitor;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.im.chat.value.ChatPosition;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.invitefamily.view.InviteFamilyCommonDialog;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.LocalServer;
import com.calvorix.util.Remember;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Chat in a group (its text part): a text typed and sent shows as the user's row, once.
 * "Act on a message" (long-press on a chat row -> MessageMenuHelper's menu -> MsgClickHandler ->
 * ChatPresenter): a text the user sent offers copy, withdraw and delete; "copy" puts its text on the clipboard,
 * "delete" takes the row out of the chat; "withdraw", within two minutes of the send the server reported, turns the
 * row into the withdrawn tip; a text that failed (signed out) shows the failure mark, whose tap asks in the resend
 * dialog (ResendAlertDialog) and, confirmed, sends it again. "Invite family from chat" (ChatPresenter.inviteMore): the
 * family chat's invite tip asks /invite/parent 1352 v2.0 for the family-group invite (type 3, identity "other") and
 * shows the answered invite in the invite dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActionsTest {
    private LocalServer server;
    private String savedUser;
    private String savedSig;
    /**
     * Set by openChat and driven through the rest of the lifecycle in tearDown; it stays null if
     * no chat was opened.
     */
    private ActivityController<ChatActivity> controller;
    private List<ModelInfo> savedModels;
    private String savedUid;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Registers ImConnectionMonitor as the SDK's connection listener before signing in.
        TIMManager.getInstance().setConnectionListener(ImConnectionMonitor.getInstance());
        savedUser = ImConfig.getInstance().getTxUsername();
        savedSig = ImConfig.getInstance().getTxPwd();
        // The IM app settings and credentials are stored before initIM, which signs in with them.
        // aFailedTextIsResentFromTheResendDialog relies on that, calling logoutTim and initIM to
        // drop and restore the connection.
        Remember.putString("ztjy_g_tim_appid", "1400000551");
        Remember.putString("ztjy_g_tim_acc_tp", "36862");
        ImConfig.getInstance().saveTxUsername("tim-user-act-1");
        ImConfig.getInstance().saveTxPwd("sig-act-1");
        ImManager.getInstance().initIM();
        // The retry counter is static, so it is reset here rather than inherited from another
        // test.
        ChatLauncher.retryCount = 0;
        // A copy, so modules added by a test can be undone in tearDown.
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        savedUid = UserManager.getInstance().getUserInfo().getUserid();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            try {
                // Tears the chat down in lifecycle order. A RuntimeException is swallowed so that
                // the state restores below still run.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the chat's own teardown is not what this test covers
            }
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
        ImManager.getInstance().logoutTim();
        ImConfig.getInstance().saveTxUsername(savedUser);
        ImConfig.getInstance().saveTxPwd(savedSig);
        server.close();
    }

    @Test
    public void aSentTextIsCopiedAndDeleted() throws Exception {
        // The user id matches the group's userId, so the saved group counts among this user's
        // groups.
        UserManager.getInstance().getUserInfo().setUserid("u-act-31");
        GroupBean family = new GroupBean(); // one of the user's groups, whose messages the chat is handed
        family.setUserId("u-act-31");
        family.setGroupId("tg-act-31");
        family.setGroupType(4);
        GroupManager.getInstance().saveGroup(family);
        ChatActivity chat = openChat("tg-act-31");

        ChatInputMenu input = (ChatInputMenu) chat.findViewById(R.id.input_menu);
        input.getPrimaryMenu().getEditText().setText("Coat in the bag");
        input.getPrimaryMenu().getButtonSend().performClick();
        // Twenty-five rounds of 40 ms looper time and 40 ms real sleep, about one second. The
        // sleep lets the send's answer arrive, and the idle delivers what it posts.
        for (int i = 0; i < 25; i++) { // the send's round trip, and its answer handed on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(40);
        }
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // Exactly one row: the sent text is shown once, and the server's answer does not add a
        // second copy.
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; the layout then creates the child rows read
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        assertEquals("Coat in the bag", ((TextView) list.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());

        PopupWindow menu = longPress(list);
        ViewGroup items = (ViewGroup) menu.getContentView();
        // Copy is the first text item, which checks the menu's order as well as its content.
        assertEquals("复制", label(items, 0));
        findItem(items, "复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Coat in the bag", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second long-press opens a fresh menu for the delete.
        menu = longPress(list);
        findItem((ViewGroup) menu.getContentView(), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFreshTextIsWithdrawn() throws Exception {
        ChatActivity chat = openChat("tg-act-33");
        ChatInputMenu input = (ChatInputMenu) chat.findViewById(R.id.input_menu);
        input.getPrimaryMenu().getEditText().setText("Wrong group");
        input.getPrimaryMenu().getButtonSend().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the server's answer
        Thread.sleep(5); // the message is a moment old (an age of zero is refused)
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);

        findItem((ViewGroup) longPress(list).getContentView(), "撤回").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the withdraw command's answer
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        // Still one row: the withdrawn message is replaced by the withdrawn tip, not removed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list.getChildAt(0), chat.getString(R.string.withdraw_receive)));
    }

    @Test
    public void aFailedTextIsResentFromTheResendDialog() throws Exception {
        ChatActivity chat = openChat("tg-act-34");
        // Signing out before the send makes the send fail.
        ImManager.getInstance().logoutTim(); // the IM connection is lost
        ChatInputMenu input = (ChatInputMenu) chat.findViewById(R.id.input_menu);
        input.getPrimaryMenu().getEditText().setText("Late pick-up");
        input.getPrimaryMenu().getButtonSend().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        // The failure mark on the failed row.
        View failed = list.getChildAt(0).findViewById(R.id.ivStatus);
        assertEquals(View.VISIBLE, failed.getVisibility());

        failed.performClick();
        // The tap starts ResendAlertDialog for a result; ask keeps the request intent to route the
        // answer back.
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ResendAlertDialog.class.getName(), ask.intent.getComponent().getClassName());
        // Signed in again before confirming, so the resend can succeed.
        ImManager.getInstance().initIM(); // signed in again
        ResendAlertDialog dialog = Robolectric.buildActivity(ResendAlertDialog.class, ask.intent).setup().get();
        dialog.findViewById(R.id.btn_resend).performClick();
        // Hands the dialog's result code and intent to the chat, as the system would on return
        // from the dialog.
        shadowOf(chat).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        assertEquals(1, list.getAdapter().getItemCount());
        // Still one row with its failure mark hidden, so the resend reused the failed row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ivStatus).getVisibility());
        final List<com.tencent.TIMMessage> sent = new ArrayList<>();
        // Reads up to ten messages of the group's conversation. The checks below only see what
        // onSuccess has added by then; onError adds nothing, so the size check fails in that case.
        TIMManager.getInstance().getConversation(com.tencent.TIMConversationType.Group, "tg-act-34").getMessage(10, null,
                new com.tencent.TIMValueCallBack<List<com.tencent.TIMMessage>>() {
                    @Override
                    public void onSuccess(List<com.tencent.TIMMessage> messages) {
                        sent.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // One message, which has status SendSucc, so the resend did not leave a second copy.
        assertEquals(1, sent.size());
        assertEquals(com.tencent.TIMMessageStatus.SendSucc, sent.get(0).status());
    }

    /**
     * Depth-first over the view tree. It returns true as soon as any TextView's text contains the
     * given text; other leaf views never match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theInviteTipAsksForTheFamilyInviteAndShowsIt() throws Exception {
        server.answer("/invite/parent/1352/v2.0", "{\"title\":\"Invite Grandpa\",\"content\":\"Watch the baby grow\","
                + "\"sharerecordid\":\"rec-act-9\"}");
        // A module entry with this mid is added to the user's module list before the chat opens.
        ModelInfo invite = new ModelInfo();
        invite.setMid("jz011000");
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(invite);
        ModelInfoManager.getInstance().setModelList(models);
        ChatActivity chat = openChat("tg-act-32");

        // the member loader tells the chat how far it got; early on, the family chat offers the invite tip
        EventBus.getDefault().post(new ChatPosition(0));
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // The only row is the invite tip produced by the position event above.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        TextView tip = (TextView) list.getChildAt(0).findViewById(R.id.rtv_content);
        Spanned text = (Spanned) tip.getText();
        // Exactly one link in the tip, clicked directly on the TextView.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);

        // The invite request must ask for type 3 with relation code "other".
        JSONObject asked = server.awaitBody("/invite/parent/1352/v2.0");
        assertEquals(3, asked.getIntValue("type"));
        assertEquals("other", asked.getString("relationcode"));
        // The wait's result is not asserted, so the instanceof check below is what fails if no
        // invite dialog appears.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof InviteFamilyCommonDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InviteFamilyCommonDialog);
        // The dialog shows the title from the server's answer.
        assertEquals("Invite Grandpa", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens a family (parent) group chat as ChatLauncher.startParentGroupChat does. */
    private ChatActivity openChat(String groupId) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        GroupBean group = new GroupBean();
        group.setGroupId(groupId);
        group.setGroupType(4);
        // With IM signed in by setUp, the launcher starts the chat at once. ChatLauncherTest shows
        // that without sign-in no chat opens, which the null check below would catch.
        ChatLauncher.startParentGroupChat(caller, group, "Family");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // created and resumed but not laid out by a window: the chat's keyboard watch (a global-layout
        // listener that scrolls, which lays out again) would keep the looper busy for ever here
        controller = Robolectric.buildActivity(ChatActivity.class, intent).create().start().postCreate(null).resume();
        // Runs the work posted while the chat was being created and resumed.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Long-presses the first row's message text and returns the latest popup shown by the app,
     * asserting that it is showing.
     */
    private static PopupWindow longPress(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.tvMessage).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * index counts only TextView children, so other views in the menu are skipped. It returns null
     * when there are fewer text items than index + 1.
     */
    private static String label(ViewGroup items, int index) {
        int seen = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView) {
                if (seen++ == index) {
                    return ((TextView) items.getChildAt(i)).getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first TextView child whose text matches exactly. If none matches, the
     * AssertionError names the missing item.
     */
    private static View findItem(ViewGroup items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no menu item " + text);
    }
}
