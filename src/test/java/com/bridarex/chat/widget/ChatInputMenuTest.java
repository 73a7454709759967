/*
 * Each test builds its own menu through createMenu and reads the menu's state through its getters
 * and child views. createMenu hosts a fresh ChatInputMenu in a plain Robolectric activity. It
 * calls init and sets the listener before registering the six extend items, then attaches the view
 * and idles the main looper. The two fields collect what the callbacks receive: clickedIds holds
 * item ids in click order, and dayOffClicks counts calls to onSendDayoffClick. JUnit makes a new
 * instance for each test, so both start empty every time.
 */
package com.bridarex.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.model.Emojicon;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Chat input bar (ChatActivity's input_menu, wired by ChatInputHelper): extend items hand back the
 * id they were registered with (not their position), the "more" panel opens and the first back
 * press only closes it, a leave keyword in a sent text (QuickReplyEvent 5) brings up the leave
 * shortcut, and notify mode covers the input.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputMenuTest {

    /**
     * Ids handed to the extend-item listener, in click order, so index 0 is the first click of the
     * test.
     */
    private final List<Integer> clickedIds = new ArrayList<Integer>();
    /**
     * Counts calls to onSendDayoffClick; only the leave shortcut test expects it to reach 1.
     */
    private int dayOffClicks;

    /**
     * Returns a menu that is already attached to a live activity, with its main looper idled, so
     * callers can read visibility and adapter state at once.
     */
    private ChatInputMenu createMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatInputMenu menu = new ChatInputMenu(activity);
        // One listener serves all six items, so only the id it receives tells the clicks apart.
        ChatExtendMenu.EaseChatExtendMenuItemClickListener listener = new ChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                clickedIds.add(itemId);
            }
        };
        // Same order as ChatInputHelper: day off is the fourth item but has id 6.
        int[] names = {R.string.attach_photo, R.string.attach_take_pic, R.string.attach_video, R.string.attach_day_off, R.string.attach_document, R.string.attach_location};
        int[] icons = {R.drawable.chat_album, R.drawable.chat_picture, R.drawable.chat_video, R.drawable.chat_dayoff, R.drawable.chat_document, R.drawable.chat_location};
        // ids[i] pairs with names[i]: position 3 (day off) carries 6 and position 5 (location)
        // carries 4, so a click at position 3 must report 6, not 3.
        int[] ids = {1, 2, 3, 6, 5, 4};
        menu.init(null);
        // Only onSendDayoffClick records anything; the other callbacks are left empty, and
        // onPressToSpeakBtnTouch returns false.
        menu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onSendDayoffClick() {
                dayOffClicks++;
            }
        });
        // Registration follows array order, so adapter position i holds names[i] with icon
        // icons[i] and id ids[i].
        for (int i = 0; i < names.length; i++) {
            menu.registerExtendMenuItem(names[i], icons[i], ids[i], listener);
        }
        // The menu is attached only after every item is registered.
        activity.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the tasks already queued on the main looper, such as those posted while the view
        // was attached, before the menu is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void extendItemsOpenFromMoreAndReportTheirRegisteredIds() {
        ChatInputMenu menu = createMenu();
        ChatExtendMenu extendMenu = menu.getExtendMenu();
        // The panel stays hidden until toggleMore is called.
        assertEquals(View.GONE, extendMenu.getVisibility());

        menu.toggleMore();
        assertEquals(View.VISIBLE, extendMenu.getVisibility());
        assertEquals(6, extendMenu.getAdapter().getCount());

        // getView builds a fresh row for position 3, the fourth registered item; the row's second
        // child is its label.
        View dayOff = extendMenu.getAdapter().getView(3, null, extendMenu);
        assertEquals("请假", ((TextView) ((ViewGroup) dayOff).getChildAt(1)).getText().toString());
        // Clicking position 3 and then position 4 must record 6 and then 5, the registered ids,
        // not the positions.
        dayOff.performClick();
        extendMenu.getAdapter().getView(4, null, extendMenu).performClick();
        assertEquals(6, (int) clickedIds.get(0));
        assertEquals(5, (int) clickedIds.get(1));

        // The first back press closes the panel and is used up; the next one may leave the chat.
        assertFalse(menu.onBackPressed());
        assertEquals(View.GONE, extendMenu.getVisibility());
        // With the panel already closed, the next back press returns true.
        assertTrue(menu.onBackPressed());
    }

    @Test
    public void leaveKeywordShowsTheLeaveShortcut() {
        ChatInputMenu menu = createMenu();
        // Child 0 of the menu serves as the leave shortcut and starts hidden.
        View shortcut = menu.getChildAt(0);
        assertEquals(View.GONE, shortcut.getVisibility());

        // A type 1 event with other text must leave the shortcut hidden; only the type 5 event
        // with the leave text shows it.
        EventBus.getDefault().post(new QuickReplyEvent(1, "图片"));
        assertEquals(View.GONE, shortcut.getVisibility());

        EventBus.getDefault().post(new QuickReplyEvent(5, "请假"));
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        // Tapping the shortcut calls onSendDayoffClick once and hides the shortcut again.
        shortcut.performClick();
        assertEquals(1, dayOffClicks);
        assertEquals(View.GONE, shortcut.getVisibility());
    }

    @Test
    public void notifyModeCoversTheInputAndVoiceModeSwapsTheField() {
        ChatInputMenu menu = createMenu();
        ChatPrimaryMenu primary = menu.getPrimaryMenu();
        // Child 1 of the primary menu is the cover that setCoverVisiable toggles.
        View cover = primary.getChildAt(1);

        primary.setCoverVisiable(true);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // While shown, the cover must be clickable, so it takes taps itself.
        assertTrue(cover.isClickable());
        primary.setCoverVisiable(false);
        assertEquals(View.GONE, cover.getVisibility());

        // The send button replaces "more" only while there is text.
        assertEquals(View.GONE, primary.getButtonSend().getVisibility());
        // Setting the text triggers the field's change handling, which shows the send button.
        primary.getEditText().setText("你好");
        assertEquals(View.VISIBLE, primary.getButtonSend().getVisibility());

        // Voice mode hides the text field. Switching back to keyboard mode shows it again, and the
        // text is still there, so the send button stays visible.
        primary.setModeVoice();
        assertEquals(View.GONE, primary.getEditText().getVisibility());
        primary.setModeKeyboard();
        assertEquals(View.VISIBLE, primary.getEditText().getVisibility());
        assertEquals(View.VISIBLE, primary.getButtonSend().getVisibility());
    }
}
