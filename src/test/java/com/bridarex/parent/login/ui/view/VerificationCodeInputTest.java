/*
 * Checks a four-box verification code widget under Robolectric. A listener records each completed
 * code. The tests type digits into the boxes, or send a delete key, and then check how focus, box
 * content and the completion callback respond.
 */
package com.bridarex.parent.login.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridarex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeInputTest {

    private VerificationCodeInput input;
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget is built with a null attribute set and attached to the activity. The listener
        // is registered before initWidget is called.
        input = new VerificationCodeInput(activity, null);
        activity.setContentView(input);
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                completed.add(content);
            }
        });
        input.initWidget();
    }

    /**
     * Reaches box i as the first child of the i-th child layout under R.id.ll_root. Boxes are
     * zero-based, so box(3) is the fourth box.
     */
    private EditText box(int i) {
        LinearLayout root = (LinearLayout) input.findViewById(R.id.ll_root);
        return (EditText) ((LinearLayout) root.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void fourDigitsGiveTheCodeOnce() {
        box(0).setText("3");
        box(1).setText("0");
        box(2).setText("7");
        // Three digits leave the code incomplete, so the listener has not fired yet.
        assertTrue(completed.isEmpty());

        box(3).setText("1");

        // The fourth digit completes "3071" and the listener fires exactly once. Focus stays on
        // the last box instead of leaving the widget.
        assertEquals(1, completed.size());
        assertEquals("3071", completed.get(0));
        assertTrue(box(3).hasFocus());
    }

    @Test
    public void backspaceInAnEmptyBoxClearsThePreviousDigit() {
        box(0).setText("5");
        box(1).setText("6");
        // After two digits, focus has moved on to the empty third box.
        assertTrue(box(2).hasFocus());

        // A DEL key press in that empty box moves focus back to box 1 and clears its "6". Box 0
        // keeps its "5", and nothing completes.
        box(2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        assertTrue(box(1).hasFocus());
        assertEquals("", box(1).getText().toString());
        assertEquals("5", box(0).getText().toString());
        assertTrue(completed.isEmpty());
    }
}
