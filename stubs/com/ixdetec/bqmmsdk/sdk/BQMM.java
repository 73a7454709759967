// Stand-in for the BQMM sticker SDK: binds the input bar. The send button hands the typed text to the app's
// IBqmmSendMessageListener as a one-piece mixed message (isEmoji false) and clears the field; there is no
// sticker store, so no sticker is ever offered or sent by itself.
package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixdetec.bqmmsdk.task.BQMMPopupViewTask;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.ui.keyboard.IBQMMUnicodeEmojiProvider;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;

import java.util.ArrayList;
import java.util.List;

public class BQMM {
    private static BQMM instance;

    private Context context;
    private String appId;
    private BQMMEditView editView;
    private BQMMKeyboard keyboard;
    private BQMMSendButton sendButton;
    private IBQMMUnicodeEmojiProvider unicodeEmojiProvider;
    private IBqmmSendMessageListener sendMessageListener;

    public static synchronized BQMM getInstance() {
        if (instance == null) {
            instance = new BQMM();
        }
        return instance;
    }

    public void initConfig(Context context, String appId, String appSecret) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public void setEditView(BQMMEditView editView) {
        this.editView = editView;
    }

    public void setKeyboard(BQMMKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void setSendButton(BQMMSendButton sendButton) {
        this.sendButton = sendButton;
    }

    public void setUnicodeEmojiProvider(IBQMMUnicodeEmojiProvider provider) {
        this.unicodeEmojiProvider = provider;
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    /**
     * Wires the send button to the edit view.
     */
    public void load() {
        if (sendButton == null) {
            return;
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTypedText();
            }
        });
    }

    void sendTypedText() {
        if (editView == null || sendMessageListener == null) {
            return;
        }
        String text = editView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<Object> content = new ArrayList<>();
        content.add(text);
        editView.setText("");
        sendMessageListener.onSendMixedMessage(content, false);
    }

    /**
     * Sticker suggestions for the typed text: none without a sticker store.
     */
    public void startEmojiPopupView(BQMMPopupViewTask task) {
    }

    public void destory() {
        editView = null;
        keyboard = null;
        sendButton = null;
        sendMessageListener = null;
        unicodeEmojiProvider = null;
    }
}
