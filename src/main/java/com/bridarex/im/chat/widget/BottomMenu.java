/*
 * Connects a ChatInputMenu to a MenuListener that does the actual sending. init must be called
 * once. It connects text, voice, leave-request and emoji events, sets up the BQMM emoji keyboard,
 * edit view and send button, and registers four extension items. mListener must be set before the
 * user interacts with the menu: the callbacks call it with no null check.
 */
package com.bridarex.im.chat.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.map.AMapChatActivity;
import com.library.bqmm.UnicodeToEmoji;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.ixdetec.bqmmsdk.task.BQMMPopupViewTask;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.ui.keyboard.IBQMMUnicodeEmojiProvider;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.model.Emojicon;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.widget.BottomDialog;
import com.bridarex.chat.widget.ChatExtendMenu;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;
import com.elraro.imageselect.utils.StartActUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BottomMenu {

    /**
     * These item ids are registered with the extension menu in registerExtendMenu, and the switch
     * in MyItemClickListener matches on them.
     */
    private final int ITEM_PICTURE = 1;//图片
    private final int ITEM_TAKE_PICTURE = 2;//拍照
    private final int ITEM_VIDEO = 3;  //视频
    private final int ITEM_LOCATION = 4;//地图

    private MenuListener mListener;
    private ChatInputMenu mInputMenu;

    public BottomMenu(ChatInputMenu inputMenu){
        mInputMenu = inputMenu;
    }

    public void setMenuListener(MenuListener listener){
        mListener = listener;
    }

    /**
     * Lets the input menu handle Back first. The return value tells whether it handled the key.
     */
    public boolean onBackPressed(){
        return mInputMenu.onBackPressed();
    }

    public void init(final VoiceRecorderView vioceRecorder){

        mInputMenu.init(null);
        mInputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                mListener.sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {

            }

            @Override
            public void onSendDayoffClick() {
                mInputMenu.getContext().startActivity(new Intent(mInputMenu.getContext(), DayOffApplyActivity.class));
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {

                // The voice recorder is set up lazily on the first touch, with the directory taken
                // from the listener.
                if(!vioceRecorder.isInitedVoiceRecorder())
                    vioceRecorder.initVoiceRecorder(mListener.getVoiceRecoredDir());
                return vioceRecorder.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        /**发送录音*/
                        mListener.sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }
        });


        //表情键盘
        final BQMMKeyboard bqmmKeyboard = mInputMenu.getEmojiconMenu();
        //表情编辑框
        final BQMMEditView bqmmEditView = mInputMenu.getPrimaryMenu().getEditText();
        //监听表情编辑框文本改变
        bqmmEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every text change makes a new popup task for the current text, anchored at the
                // keyboard toggle button.
                BQMMPopupViewTask task = BQMMPopupViewTask.create();
                task.setEmojiEmoText(s.toString());
                task.setPopupViewAnchor(mInputMenu.getPrimaryMenu().getKeyboardToggleButton());
                BQMM.getInstance().startEmojiPopupView(task);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取在输入框发送按钮
        final BQMMSendButton bqmmSendButton = mInputMenu.getPrimaryMenu().getButtonSend();

        // The BQMM instance is given the edit view, keyboard and send button before load() is
        // called.
        final BQMM bqmm = BQMM.getInstance();
        bqmm.setEditView(bqmmEditView);
        bqmm.setKeyboard(bqmmKeyboard);
        bqmm.setSendButton(bqmmSendButton);

        UnicodeToEmoji.initIfNeed(SBApplication.getInstance());
        //添加自由带emoji的数据源
        bqmm.setUnicodeEmojiProvider(new IBQMMUnicodeEmojiProvider() {

            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                return UnicodeToEmoji.getEmojiDrawable(codePoint);
            }
        });

        //加载数据
        bqmm.load();

        //设置表情代理
        bqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji face) {
                // A single face is wrapped in a one-element list so that it uses the same
                // sendFaceMessage path as mixed messages, tagged "facetype".
                List<Object> listFace = new ArrayList<Object>();
                listFace.add(face);
                mListener.sendFaceMessage(face.getEmoText(), listFace, "facetype");
            }

            @Override
            public void onSendMixedMessage(List<Object> emojis, boolean isMixedMessage) {
                String msgString = ChatUtils.getMixedMessageString(emojis);
                // A message that mixes text and emoji is sent as "emojitype". Otherwise the joined
                // string goes out as plain text.
                if (isMixedMessage) {
                    mListener.sendFaceMessage(msgString, emojis, "emojitype");
                } else {
                    //如果是纯文本那么当作文本消息发送
                    mListener.sendTextMessage(msgString);
                }
            }
        });

        registerExtendMenu();
    }

    /**
     * 注册扩展框
     */
    private void registerExtendMenu() {
        // The three arrays are read by the same index, so their orders must stay aligned. For
        // example, index 3 pairs attach_location, chat_location_selector and ITEM_LOCATION.
        int[] itemStrings = {R.string.attach_picture, R.string.attach_take_pic, R.string.attach_video, R.string.attach_location};
        int[] itemDrawables = {R.drawable.chat_image_selector, R.drawable.chat_takepic_selector, R.drawable.chat_video_selector,
                 R.drawable.chat_location_selector};
        int[] itemIds = {ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_VIDEO, ITEM_LOCATION};

        ChatExtendMenu.EaseChatExtendMenuItemClickListener itemClickListener = new MyItemClickListener();
        for (int i = 0; i < itemStrings.length; i++) {
            mInputMenu.registerExtendMenuItem(itemStrings[i], itemDrawables[i], itemIds[i], itemClickListener);
        }
    }


    /**
     * 扩展入口item的点击listener
     */
    private class MyItemClickListener implements ChatExtendMenu.EaseChatExtendMenuItemClickListener{
        @Override
        public void onClick(int itemId, View view) {
            switch (itemId){
                case ITEM_PICTURE:
                    // Unlike the take-picture case, the picture item passes an empty path.
                    StartActUtil.start(mInputMenu.getContext(), 5203,"");
                    break;
                case ITEM_TAKE_PICTURE:
                    // The take-picture item passes the storage path with a trailing separator.
                    StartActUtil.start(mInputMenu.getContext(), 5201,ChatUtils.getOriginalStoragePath()+File.separator);
                    break;
                case ITEM_VIDEO:
                    BottomDialog.showVideoDialog(mInputMenu.getContext());
                    break;
                case ITEM_LOCATION:
                    // Started for a result through the listener's activity, so that activity
                    // receives the outcome.
                    mListener.getActivity().startActivityForResult(new Intent(mListener.getActivity(), AMapChatActivity.class), 4);

                    break;
            }
        }
    }
}
