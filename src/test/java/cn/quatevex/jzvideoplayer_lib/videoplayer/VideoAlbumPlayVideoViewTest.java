/*
 * Holds the library's hand-written resource ids against the app's generated R, then runs the
 * player in a real activity. The second test confirms that those ids reach an inflated view, a
 * drawable and a string.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The album video player keeps the fixed resource ids of its hand-written R: the app's resources must
 * answer under those ids, so the player inflates its layout, finds its controls and shows its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumPlayVideoViewTest {

    /**
     * Covers one id from each resource kind the player uses, plus a drawable of a second library.
     * A mismatch would make the player load another resource or none.
     */
    @Test
    public void fixedIdsMatchTheAppResources() {
        assertEquals(com.bridarex.R.layout.view_video_playvideo, cn.quatevex.jzvideoplayer_lib.R.layout.view_video_playvideo);
        assertEquals(com.bridarex.R.id.im_next_icon, cn.quatevex.jzvideoplayer_lib.R.id.im_next_icon);
        assertEquals(com.bridarex.R.drawable.icon_video_hasnext, cn.quatevex.jzvideoplayer_lib.R.drawable.icon_video_hasnext);
        assertEquals(com.bridarex.R.string.jz_current_no_wifi, cn.quatevex.jzvideoplayer_lib.R.string.jz_current_no_wifi);
        assertEquals(com.bridarex.R.style.net_prompt, cn.quatevex.jzvideoplayer_lib.R.style.net_prompt);
        assertEquals(com.bridarex.R.drawable.watermark, com.demo.szyvideoplaysdk.R.drawable.watermark);
    }

    @Test
    public void playerInflatesItsLayoutAndShowsTheNoWifiPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the activity as context and set as its content, so its layout is inflated and
        // attached.
        VideoAlbumPlayVideoView player = new VideoAlbumPlayVideoView(activity);
        activity.setContentView(player);

        ImageView next = (ImageView) player.findViewById(cn.quatevex.jzvideoplayer_lib.R.id.im_next_icon);
        assertNotNull(next);
        // With no next video the icon is swapped. getCreatedFromResId shows which resource the
        // drawable came from.
        player.setHasNextVideo(false);
        Drawable noNext = next.getDrawable();
        assertEquals(cn.quatevex.jzvideoplayer_lib.R.drawable.icon_video_nonext, shadowOf(noNext).getCreatedFromResId());

        // Shows the prompt layout and fills its text. The expected text is read through the app's
        // R, which cross-checks the id.
        player.showWifiDialog();
        View prompt = player.findViewById(cn.quatevex.jzvideoplayer_lib.R.id.rl_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        TextView desc = (TextView) player.findViewById(cn.quatevex.jzvideoplayer_lib.R.id.tv_prompt_str);
        assertEquals(activity.getString(com.bridarex.R.string.jz_current_no_wifi), desc.getText().toString());
    }
}
