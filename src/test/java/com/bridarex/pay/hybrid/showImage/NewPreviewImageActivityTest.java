/*
 * Calls the image plugin directly, with a real web screen as its context and no callback. It then
 * builds the preview from the intent that call started. The preview's title counter and its share
 * dialog show up only after the main looper is idled, which is why both checks follow an idle.
 */
package com.bridarex.pay.hybrid.showImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.hybrid.etc.WVImageShow;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.web.WebApiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Preview, save and share images from a hybrid page: the WVImageShow plugin's "show"
 * call opens NewPreviewImageActivity with the page's pictures; the preview counts "1/2" and its share button
 * opens the share dialog for the picture shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPreviewImageActivityTest {

    @Test
    public void pagePicturesOpenInThePreviewAndShareOffersTheDialog() {
        // A real WebApiActivity is built because the plugin starts the preview from the context it
        // was initialized with.
        Intent web = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(), "https://m.example.com/w.html", "W");
        WebApiActivity page = Robolectric.buildActivity(WebApiActivity.class, web).setup().get();
        WVImageShow plugin = new WVImageShow();
        plugin.initialize(page, null);

        // Two addresses in the url array become the preview's two big pictures, checked below.
        assertTrue(plugin.execute("show", "{\"title\":\"Sports day\",\"url\":[\"https://img.example.com/a.jpg\","
                + "\"https://img.example.com/b.jpg\"]}", null));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewPreviewImageActivity.class.getName(), next.getComponent().getClassName());
        // The pictures travel as one serialized PhotoModel under
        // NewPreviewImageFragment.PREVIEWIMAGES.
        PhotoModel pictures = (PhotoModel) next.getSerializableExtra(NewPreviewImageFragment.PREVIEWIMAGES);
        assertEquals(2, pictures.getBigPics().size());

        NewPreviewImageActivity preview = Robolectric.buildActivity(NewPreviewImageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // "1/2" is the first picture's position over the total of two.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());

        preview.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog must be showing and hold the tv_wechat item to count as the share dialog.
        assertTrue(shown != null && shown.isShowing() && shown.findViewById(R.id.tv_wechat) != null);
    }
}
