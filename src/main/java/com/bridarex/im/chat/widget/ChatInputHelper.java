/*
 * Wires a ChatInputMenu to the chat presenter: text, voice, sticker and mixed emoji input are
 * forwarded to presenter send methods, and extend-menu taps open pickers or other screens.
 * initChatInput runs the setup in order: menu init and listener, the text watcher that drives the
 * emoji popup, BQMM binding and load, then extend-menu registration. setPresenter must be called
 * before the user can trigger any callback, since each callback dereferences presenter.
 */
package com.bridarex.im.chat.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import cn.quatevex.file.picker.FilePicker;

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
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.model.Emojicon;
import com.bridarex.chat.util.ChatUtils;
import com.quatevex.common.utils.MediaUtils;
import com.bridarex.chat.widget.ChatExtendMenu;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.chat.widget.MediaDialogHelper;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.im.chat.contract.ChatContract;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;
import com.calvorix.events.EventTracker;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.statistical.StatisticsMapStore;
import com.elraro.imageselect.a.ImageSelectLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框帮组类
 */
public class ChatInputHelper {

    public static final int MAX_FILE_COUNT = 6;
    public static final int MAX_VOICE_SECONDS = 5;
    private ChatInputMenu chatInputMenu;
    private ChatContract.Presenter presenter;
    /**
     * Package-visible; null until initChatInput reads it from the primary menu.
     */
    BQMMEditView editView;
    /**
     * Ids 1 to 4 are compile-time constants, so they can serve as case labels below; document and
     * day-off use the literal ids 5 and 6 in both the switch and the registration table.
     */
    private final int itemPhotoId = 1;
    private final int itemCameraId = 2;
    private final int itemVideoId = 3;
    private final int itemLocationId = 4;

    public ChatInputHelper(ChatInputMenu chatInputMenu) {
        this.chatInputMenu = chatInputMenu;
    }

    public void setPresenter(ChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the menu's own answer, so true means the input menu consumed the back press.
     */
    public boolean handleBackPressed() {
        return chatInputMenu.onBackPressed();
    }

    /**
     * One shared instance handles every registered extend item, branching on the id each item was
     * registered with.
     */
    private class ExtendMenuItemClickListener implements ChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {

            switch (itemId) {
                case itemPhotoId:
                    // Photo and camera both go through ImageSelectLauncher; they differ in the
                    // code passed and in the path, empty here and the photo directory with a
                    // trailing separator for the camera.
                    ImageSelectLauncher.startSelector(chatInputMenu.getContext(), 5203, "");
                    break;
                case itemCameraId:
                    ImageSelectLauncher.startSelector(chatInputMenu.getContext(), 5201, MediaUtils.getPhotoDir() + File.separator);
                    break;

                case itemVideoId:
                    MediaDialogHelper.showVideoPickerDialog(chatInputMenu.getContext());
                    break;
                case itemLocationId:
                    // Started for result from the presenter's activity, so the location result
                    // returns to that activity rather than to this helper.
                    presenter.getActivity().startActivityForResult(new Intent(presenter.getActivity(), AMapChatActivity.class), 4);
                    break;
                case 5:
                    //添加文档
                    FilePicker.with(presenter.getActivity()).requestCode(10).maxCount(20).maxFileSize(ChatPrefs.getMaxRecordLength()).columns(10).start();
                    EventTracker.onEvent("17_81_imFile");
                    break;
                case 6:
                    // The flag defaults to true, so the first tap stores false and redraws the
                    // extend menu's adapter; later taps skip this block.
                    if (AppParams.getInstance().getParamsCache().get("chat_day_off_new_flag", Boolean.class, true)) {
                        AppParams.getInstance().getParamsCache().put("chat_day_off_new_flag", false);
                        ((ChatExtendMenu.ItemAdapter)chatInputMenu.getExtendMenu().getAdapter()).notifyDataSetChanged();
                    }
                    // A failure to start the day-off screen is printed and swallowed so the tap
                    // cannot crash the chat.
                    try {
                        if (null != chatInputMenu) {
                            StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.GO_DAYOFF_APPLY, "function");
                            chatInputMenu.getContext().startActivity(new Intent(chatInputMenu.getContext(), DayOffApplyActivity.class));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                // Case 6 runs on into here, where it only leaves the switch.
                default:
                    break;
            }

        }

    }

    /**
     * 只初始化输入菜单，不做其他
     */
    public void initChatInput(final VoiceRecorderView voiceRecorderView) {
        chatInputMenu.init(null);
        chatInputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                presenter.sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder is set up lazily on the first press with the presenter's voice
                // directory, and the recorder's own touch result is passed straight back as this
                // handler's result.
                if (!voiceRecorderView.isInitedVoiceRecorder()) {
                    voiceRecorderView.initVoiceRecorder(presenter.getVoiceRecoredDir());
                }
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        // Path and length come from the recorder and go to the presenter
                        // unchanged.
                        presenter.sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onSendDayoffClick() {
                try {
                    if (null != chatInputMenu) {
                        // Tagged "quick" with an extra third-level entry, unlike the extend-menu
                        // route, which records "function" only.
                        StatisticsMapStore.getInstance().getSecondMap().put(StatisticsEventKeys.GO_DAYOFF_APPLY, "quick");
                        StatisticsMapStore.getInstance().getThirdMap().put(StatisticsEventKeys.GO_DAYOFF_APPLY, "info_teacherIM");
                        chatInputMenu.getContext().startActivity(new Intent(chatInputMenu.getContext(), DayOffApplyActivity.class));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        BQMMKeyboard emojiconMenu = chatInputMenu.getEmojiconMenu();
        editView = chatInputMenu.getPrimaryMenu().getEditText();
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit builds a new popup task from the whole current text, anchored at the
                // keyboard toggle button, so the emoji popup follows what is typed.
                BQMMPopupViewTask task = BQMMPopupViewTask.create();
                task.setEmojiEmoText(s.toString());
                task.setPopupViewAnchor(chatInputMenu.getPrimaryMenu().getKeyboardToggleButton());
                BQMM.getInstance().startEmojiPopupView(task);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        BQMMSendButton sendButton = chatInputMenu.getPrimaryMenu().getButtonSend();
        BQMM bqmm = BQMM.getInstance();
        // The edit view, keyboard and send button are all handed to BQMM before load() runs.
        bqmm.setEditView(editView);
        bqmm.setKeyboard(emojiconMenu);
        bqmm.setSendButton(sendButton);

        // 添加Unicode表情支持
        UnicodeToEmoji.initIfNeed(SBApplication.getInstance());
        // UnicodeToEmoji.initIfNeed above must have run before this provider is asked for drawables.
        bqmm.setUnicodeEmojiProvider(new IBQMMUnicodeEmojiProvider() {

            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                return UnicodeToEmoji.getEmojiDrawable(codePoint);
            }
        });

        bqmm.load();
        bqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji emoji) {
                // A single sticker is wrapped in a one-element list so it goes through the same
                // sendFaceMessage as big emoji, tagged "facetype" instead of "emojitype".
                List<Object> mixedContent = new ArrayList<Object>();
                mixedContent.add(emoji);
                presenter.sendFaceMessage(emoji.getEmoText(), mixedContent, "facetype");
            }

            @Override
            public void onSendMixedMessage(List<Object> mixedContent, boolean isBigEmoji) {
                String content = ChatUtils.getMixedMessageString(mixedContent); // 将表情对象转换为字符串
                if (isBigEmoji) { //isBigEmoji为true的话，就是发送大表情，否则就是发送文本消息。
                    presenter.sendFaceMessage(content, mixedContent, "emojitype");
                } else {
                    presenter.sendTextMessage(content);
                }
            }
        });

        // 注册底部扩展菜单选项
        registerExtendMenuItems();
    }

    /**
     * Any exception from the primary menu is printed and ignored rather than passed to the caller.
     */
    public void setCoverVisible(boolean visiable) {
        try {
            chatInputMenu.getPrimaryMenu().setCoverVisiable(visiable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BQMMEditView getEditView() {
        return editView;
    }

    public void setKeyboardMode() {
        chatInputMenu.getPrimaryMenu().setModeKeyboard();
    }

    /**
     * 注册底部菜单扩展项
     */
    private void registerExtendMenuItems() {
        // The three arrays are parallel: index i gives the label, icon and id of one item, and
        // registration order sets menu order. For example, index 3 registers attach_day_off with
        // chat_dayoff and id 6, which onClick routes to DayOffApplyActivity.
        int[] itemStringIds = {
                R.string.attach_photo,
                R.string.attach_take_pic,
                R.string.attach_video,
                R.string.attach_day_off,
                R.string.attach_document,
                R.string.attach_location
        };
        int[] itemDrawables = {
                R.drawable.chat_album,
                R.drawable.chat_picture,
                R.drawable.chat_video,
                R.drawable.chat_dayoff,
                R.drawable.chat_document,
                R.drawable.chat_location
        };
        int[] itemIds = {
                itemPhotoId,
                itemCameraId,
                itemVideoId,
                6,
                5,
                itemLocationId
        };
        ExtendMenuItemClickListener itemClickListener = new ExtendMenuItemClickListener();
        // The loop length comes from itemStringIds, so the other two arrays must be at least as
        // long.
        for (int i = 0; i < itemStringIds.length; i++) {
            chatInputMenu.registerExtendMenuItem(itemStringIds[i], itemDrawables[i], itemIds[i], itemClickListener);
        }
    }
}
