package onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bridarex.R;
import com.bridarex.utils.ShareDlgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Share dialog, as the app's pages open it through utils.ShareDlgHelper:
 * the dialog comes up at the bottom with the platforms the page allows (WeChat switched off: hidden, Moments
 * shown); a tap on a platform closes it and reaches the page's listener, and cancel says it was the cancel
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseShareDlgHelperTest {

    private final List<String> heard = new ArrayList<>();

    private ShareDlgHelper open(Activity page) {
        ShareDlgHelper helper = new ShareDlgHelper(page);
        helper.setWeixinEnabled(false);
        helper.setShareClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onShow() {
                heard.add("show");
            }

            @Override
            public void onWeFriendClick() {
                heard.add("moments");
            }

            @Override
            public void onCancel(boolean cancelBtn) {
                heard.add("cancel:" + cancelBtn);
            }
        });
        helper.share("https://m.example.com/a/1", "https://img.example.com/1.png", "Title", "Body", 0);
        return helper;
    }

    @Test
    public void dialogShowsAllowedPlatformsAndTapReachesThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        open(page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_wechat).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_wechatmoments).getVisibility());

        dialog.findViewById(R.id.tv_wechatmoments).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[show, cancel:false, moments]", heard.toString());

        heard.clear();
        open(page);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_cancel).performClick();
        assertFalse(second.isShowing());
        assertEquals("[show, cancel:true]", heard.toString());
    }
}
