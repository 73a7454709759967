// Stand-in for the Alibaba OpenIM (Baichuan) SDK: chat screen customisation, with the SDK's defaults (the SDK handles everything itself).
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.List;

public class IMChattingPageOperateion extends BaseAdvice {
    public IMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation, boolean isAutoSend) {
        return null;
    }

    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return true;
    }

    public boolean onNumberClick(Activity activity, String number, View anchorView) {
        return false;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    /** -1: the SDK draws the message itself. */
    public int getCustomViewType(YWMessage message) {
        return -1;
    }

    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int viewType,
                              YWContactHeadLoadHelper headLoadHelper) {
        return null;
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation,
                                                        List<ReplyBarItem> items) {
        return items;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data, List<YWMessage> messages) {
        return false;
    }

    public String getCustomTimeString(Fragment fragment, YWConversation conversation, String content) {
        return content;
    }

    public String getSystemMessageContent(Fragment fragment, YWConversation conversation, String content) {
        return content;
    }
}
