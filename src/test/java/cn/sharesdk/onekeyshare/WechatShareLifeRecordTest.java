package cn.sharesdk.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;

import com.bridarex.R;
import com.bridarex.commonjump.CommonJump;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/**
 * Legacy ShareSDK WeChat share, WechatShareLifeRecord, with analytics
 * events: a web page's native jump 102 opens the invite dialog; its WeChat button shares the page, icon, title and
 * content through ShareSDK's WeChat platform and counts the button's statistics event; ShareSDK answers an error, which
 * the user is told of.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatShareLifeRecordTest {

    @Test
    public void inviteDialogSharesToWeChatAndTellsOfTheFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int clicksBefore = MobclickAgent.getEventCount("33_01_02_invitewechat");
        String json = "{\"version\":\"1.0.0\",\"body\":{\"pageID\":102,\"arg\":{\"shareTitle\":\"邀请安装\","
                + "\"plateforms\":[{\"plateformType\":\"wx\",\"shareTitle\":\"来掌通\",\"shareContent\":\"一起看宝宝\","
                + "\"shareIcon\":\"https://img.example.com/i.png\",\"webPageUrl\":\"https://m.example.com/invite\","
                + "\"statisticId\":\"33_01_02_invitewechat\"}]}}}";

        new CommonJump().callNativeJumpTo(Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT), activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Platform.ShareParams sent = Platform.getLastShareParams();
        assertEquals("https://m.example.com/invite", sent.getUrl());
        assertEquals("来掌通", sent.get("title"));
        assertEquals("https://img.example.com/i.png?imageView2/2/w/120", sent.get("imageUrl"));
        assertEquals(Platform.SHARE_WEBPAGE, sent.get("shareType"));
        assertEquals(clicksBefore + 1, MobclickAgent.getEventCount("33_01_02_invitewechat"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
