package com.bridarex.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.widget.ChatInputMenu;
import com.elraro.entity.BabyInfo;
import com.elraro.util.PreferenceHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Old HX chat (chat.chat.ChatActivity, opened by the old school tab with the baby's IM group and
 * the baby): a typed text, sent, shows as the list's row (the shared chat layout's message_list was a plain
 * ListView, which the old screen's cast to ChatMessageList threw on).
 */
@RunWith(RobolectricTestRunner.class)
public class OldChatActivityTest {
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        EMClient.getInstance().login("hx-old-1", "pw", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EMClient.getInstance().logout(false, null);
    }

    @Test
    public void aSentTextShowsInTheList() throws Exception {
        ChatActivity chat = openChat("hx-g-1");
        ChatInputMenu input = (ChatInputMenu) chat.findViewById(R.id.input_menu);
        input.getPrimaryMenu().getEditText().setText("Coat in the bag");
        input.getPrimaryMenu().getButtonSend().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.getListView();
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Coat in the bag", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    /** Opens the old chat as the old school tab does, for the baby's IM group. */
    private ChatActivity openChat(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("groupId", groupId).putExtra("BabyInfo", new BabyInfo());
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }
}
