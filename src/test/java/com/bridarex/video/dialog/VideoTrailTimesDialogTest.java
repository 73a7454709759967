/*
 * Fills the trial dialog's tip with a template and a highlight value, shows the dialog, and checks
 * the styled text and the close action. The check reads the TextView's text as a Spanned to find
 * the colour span around the value put in place of the marker.
 */
package com.bridarex.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Trial dialog (VideoTrailTimesDialog, shown by VideoActivity.showTrialTimesDlg with the config's
 * popup text and highlight): the tip's line breaks are kept, each $popuphighlight$ shows the highlight in colour,
 * and "use" closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrailTimesDialogTest {

    @Test
    public void theTipShowsTheHighlightAndUseCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VideoTrailTimesDialog dialog = new VideoTrailTimesDialog(activity);
        // The template holds exactly one $popuphighlight$ marker, so exactly one colour span is
        // expected below.
        dialog.showTipWithHighlight("You have $popuphighlight$ free views\nTry now", "3");
        dialog.show();
        assertTrue(dialog.dialog.isShowing());

        TextView tip = (TextView) dialog.findViewById(R.id.tv_video_trail_times_tip);
        CharSequence text = tip.getText();
        assertEquals("You have 3 free views\nTry now", text.toString());
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // 0xFFFF6600 is an opaque ARGB colour: the alpha byte FF followed by the RGB value FF6600.
        assertEquals(0xFFFF6600, spans[0].getForegroundColor());
        // The span must cover only the value that replaced the marker: "You have " is 9 characters
        // long, so the span runs from 9 to 10.
        assertEquals("3", text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString());

        dialog.findViewById(R.id.tv_use).performClick();
        assertFalse(dialog.dialog.isShowing());
    }
}
