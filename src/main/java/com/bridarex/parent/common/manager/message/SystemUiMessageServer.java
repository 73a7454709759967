/*
 * Fetches the current user's system UI messages from the message server and passes the bubble
 * group to BubbleManager. loadMessages first clears the queued bubbles. It then builds a request
 * tagged with the user, baby, school and class ids and uses SystemUiMessageParser as the parse
 * step. When a result carries a bubble list, it appends those bubbles and tries to show the first
 * one. The other parsed groups (red dots, counts, windows) are not used here.
 */
package com.bridarex.parent.common.manager.message;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 系统消息获取
 */

public class SystemUiMessageServer {

    /**
     * 单例内部类
     */
    private static class SystemUiMessageServerHolder {
        /**
         * Built once, when getInstance first loads the holder class.
         */
        private static final SystemUiMessageServer INSTANCE = new SystemUiMessageServer();
    }

    /**
     * 获取唯一实例
     * @return SystemUiMessageServer
     */
    public static SystemUiMessageServer getInstance() {
        return SystemUiMessageServerHolder.INSTANCE;
    }

    private SystemUiMessageServer() {

    }

    /**
     * 加载消息
     */
    public void loadMessages() {
        // An exception thrown while building or sending the request is printed and swallowed, and
        // the bubbles cleared below stay cleared.
        try {
            LogUtil.info("SystemUiMessageServer", "getSysUiMessage()");
            // 先移除所有气泡缓存
            clearCache();
            String url = HostConfig.getInstance().getApiUrl() + "/messageserver/getmsg/v1.0";
            CommonRequestParam param = new CommonRequestParam(url, 1, false);
            param.put("appType", 1);
            param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
            param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
            param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
            param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());

            HttpManager.requestOnUiThread(param, new ParseTaskListener<Map<String, ArrayList>>() {

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public ResponseBean parseBody(String result) {
                    return SystemUiMessageParser.parseMessages(result);
                }

                @Override
                public void onResult(Map<String, ArrayList> messages) {
                    super.onResult(messages);
                    // Only the bubble key is read. dispatchFirstBubble needs a page already
                    // recorded by onPageResume, so bubbles loaded before any page resumes wait in
                    // the list until one does.
                    if (messages != null && !messages.isEmpty() && messages.containsKey(SystemUiMessageConstant.Key.MAP_BUBBLE)) {
                        // The raw list is passed on unchecked; the parser fills this key only with
                        // BubbleMessageBean entries.
                        BubbleManager.getInstance().addBubbles(messages.get(SystemUiMessageConstant.Key.MAP_BUBBLE));
                        BubbleManager.getInstance().dispatchFirstBubble();
                    }
                }

                @Override
                public void onTaskError(ResultBean2 resultBean2) {
                    // Errors get only the base handling, and the queue stays empty after the
                    // earlier clear.
                    super.onTaskError(resultBean2);

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // 删除气泡缓存
        BubbleManager.getInstance().clearBubbles();
    }

}
