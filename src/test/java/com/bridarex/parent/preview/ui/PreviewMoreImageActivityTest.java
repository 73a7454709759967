package com.bridarex.parent.preview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.TextNoteBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.quatevex.common.utils.DisplayUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-image preview: the preview opens on the picture it was started at ("2/3"); the menu
 * offers sharing, saving and, for a collectable picture, saving to the cloud album, which sends the picture
 * (address without its query, size, content) to /growth/parent/favorite.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewMoreImageActivityTest {

    private LocalServer server;
    private ActivityController<PreviewMoreImageActivity> controller;
    private final Map<Field, Object> savedSizes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // the screen sizes the app measures at start-up (UiInitializer); the pager sizes each picture by them.
        // They are static: kept here and put back after the test, so later tests see them as they were.
        for (Field field : DisplayUtils2.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                savedSizes.put(field, field.get(null));
            }
        }
        DisplayUtils2.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (Map.Entry<Field, Object> saved : savedSizes.entrySet()) {
            saved.getKey().set(null, saved.getValue());
        }
        server.close();
    }

    private static PreviewImageBean picture(String contentId, String url) {
        ContentImagesBean image = new ContentImagesBean();
        image.setImageUrl(url);
        image.setWidth(1080);
        image.setHeight(720);
        FeedBaseMultiTypeBean feed = new TextNoteBean();
        feed.setContentType("2");
        PreviewImageBean bean = new PreviewImageBean();
        bean.setContentId(contentId);
        bean.setSrcImage(image);
        bean.setBaseMultiTypeBean(feed);
        bean.setCanCollect(true);
        return bean;
    }

    @Test
    public void theStartPictureIsShownAndSavedToTheCloudAlbum() throws Exception {
        List<PreviewImageBean> pictures = new ArrayList<>();
        pictures.add(picture("101", "http://127.0.0.1/p1.jpg"));
        pictures.add(picture("102", "http://127.0.0.1/p2.jpg?imageView2/2/w/200"));
        pictures.add(picture("103", "http://127.0.0.1/p3.jpg"));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewMoreImageActivity.start(feed, pictures, 1, PreviewMoreImageActivity.FROM_ALBUM_HOME);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        controller = Robolectric.buildActivity(PreviewMoreImageActivity.class, intent).setup();
        PreviewMoreImageActivity activity = controller.get();

        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        GridView items = menu.findViewById(R.id.grid_fun);
        assertEquals(4, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);

        JSONObject body = server.awaitBody("/growth/parent/favorite/v1.0");
        assertEquals("http://127.0.0.1/p2.jpg", body.getString("url"));
        assertEquals(102L, body.getLongValue("contentid"));
        assertEquals(1080L, body.getLongValue("width"));
        assertEquals(720L, body.getLongValue("height"));
        assertEquals(1, body.getIntValue("urltype"));
    }
}
