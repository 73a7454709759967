package com.bridarex.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridarex.R;
import com.rendatra.utils.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Unused video screens: the letter to parents (LetterForParentActivity.startWebViewAct, 0
 * refs) loads the letter's page; its share button is for the primary account only, which this tree cannot be
 * (ModelInfoManager.isPrimaryUser asks for model ids the app keeps hidden, empty here), so it stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterForParentActivityTest {

    @Test
    public void theLetterPageLoadsWithoutShareForOtherAccounts() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        LetterForParentActivity.startWebViewAct(caller, "http://127.0.0.1/letter.html", "Letter", "Dear parents", "From the school");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<LetterForParentActivity> controller = Robolectric.buildActivity(LetterForParentActivity.class, intent).create();
        LetterForParentActivity letter = controller.get();
        WebView page = (WebView) ((X5WebView) letter.findViewById(R.id.webview)).getView();
        assertEquals("http://127.0.0.1/letter.html", shadowOf(page).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();
        assertEquals(View.GONE, letter.getRightStatus().getVisibility());
        controller.pause().stop().destroy();
    }
}
