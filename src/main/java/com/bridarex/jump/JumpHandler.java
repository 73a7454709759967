package com.bridarex.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.bridarex.utils.LinkRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quatevex.common.bean.Link;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.LogUtil;

/**
 * Opens the "unifyjump" target that the server hands down (video-live pushes, the video guide
 * popup): a {@link Link} as JSON, routed by {@link LinkRouter} like every other server link.
 * An empty or unreadable target opens nothing.
 */
public class JumpHandler {
    private static final String TAG = "JumpHandler";

    private final ActivityInterface activity;

    public JumpHandler(ActivityInterface activity) {
        this.activity = activity;
    }

    public void jump(String unifyJump) {
        if (TextUtils.isEmpty(unifyJump) || activity == null) {
            return;
        }
        Activity page = activity.getActivity();
        if (page == null) {
            return;
        }
        Link link;
        try {
            link = new Gson().fromJson(unifyJump, Link.class);
        } catch (JsonParseException e) {
            LogUtil.error(TAG, "unreadable unifyjump: " + unifyJump);
            return;
        }
        LinkRouter.openLink(link, page, 0);
    }
}
