package com.bridarex.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.model.Emojicon;
import com.bridarex.chat.model.EmojiconGroup;
import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 聊天页面底部的输入栏: the primary menu, and below it one panel at a time, the BQMM emoji keyboard
 * or the extend menu. A leave-request shortcut shows above the row when a sent text holds a leave
 * keyword (QuickReplyEvent type 5).
 */
public class ChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        /**
         * 发送消息按钮点击
         */
        void onSendMessage(String content);

        /**
         * 大表情被点击
         */
        void onBigExpressionClicked(Emojicon emojicon);

        /**
         * 长按说话按钮touch事件
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /**
         * 请假快捷入口点击
         */
        void onSendDayoffClick();
    }

    private TextView dayOffShortcut;
    private ChatPrimaryMenu chatPrimaryMenu;
    private FrameLayout extendMenuContainer;
    private BQMMKeyboard emojiconMenu;
    private ChatExtendMenu chatExtendMenu;
    private ChatInputMenuListener listener;
    private boolean inited;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dayOffShortcut = new TextView(context);
        dayOffShortcut.setText(R.string.attach_day_off);
        int padding = dp(8);
        dayOffShortcut.setPadding(padding * 2, padding, padding * 2, padding);
        dayOffShortcut.setTextColor(Color.parseColor("#FF8A00"));
        dayOffShortcut.setVisibility(View.GONE);
        addView(dayOffShortcut, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        chatPrimaryMenu = new ChatPrimaryMenu(context);
        addView(chatPrimaryMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        extendMenuContainer = new FrameLayout(context);
        extendMenuContainer.setVisibility(View.GONE);
        addView(extendMenuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emojiconMenu = new BQMMKeyboard(context);
        emojiconMenu.setVisibility(View.GONE);
        extendMenuContainer.addView(emojiconMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        chatExtendMenu = new ChatExtendMenu(context);
        chatExtendMenu.setVisibility(View.GONE);
        extendMenuContainer.addView(chatExtendMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Wires the menus together; emojicon groups are not used (the BQMM keyboard brings its own).
     * Call once, after the extend items may have been registered.
     */
    public void init(List<EmojiconGroup> emojiconGroupList) {
        if (inited) {
            return;
        }
        chatExtendMenu.init();
        chatPrimaryMenu.setChatPrimaryMenuListener(new ChatPrimaryMenu.ChatPrimaryMenuListener() {
            @Override
            public void onToggleVoiceBtnClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public void onToggleExtendClicked() {
                toggleMore();
            }

            @Override
            public void onToggleEmojiconClicked() {
                toggleEmojicon();
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        dayOffShortcut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dayOffShortcut.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onSendDayoffClick();
                }
            }
        });
        inited = true;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public ChatPrimaryMenu getPrimaryMenu() {
        return chatPrimaryMenu;
    }

    public ChatExtendMenu getExtendMenu() {
        return chatExtendMenu;
    }

    public BQMMKeyboard getEmojiconMenu() {
        return emojiconMenu;
    }

    /**
     * 显示或隐藏图标按钮页
     */
    protected void toggleMore() {
        if (extendMenuContainer.getVisibility() == View.GONE) {
            chatPrimaryMenu.hideKeyboard();
            extendMenuContainer.setVisibility(View.VISIBLE);
            chatExtendMenu.setVisibility(View.VISIBLE);
            emojiconMenu.setVisibility(View.GONE);
        } else if (emojiconMenu.getVisibility() == View.VISIBLE) {
            emojiconMenu.setVisibility(View.GONE);
            chatExtendMenu.setVisibility(View.VISIBLE);
        } else {
            extendMenuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏表情页
     */
    protected void toggleEmojicon() {
        if (extendMenuContainer.getVisibility() == View.GONE) {
            chatPrimaryMenu.hideKeyboard();
            chatPrimaryMenu.setModeKeyboard();
            extendMenuContainer.setVisibility(View.VISIBLE);
            chatExtendMenu.setVisibility(View.GONE);
            emojiconMenu.setVisibility(View.VISIBLE);
        } else if (emojiconMenu.getVisibility() == View.VISIBLE) {
            extendMenuContainer.setVisibility(View.GONE);
            emojiconMenu.setVisibility(View.GONE);
        } else {
            chatPrimaryMenu.setModeKeyboard();
            chatExtendMenu.setVisibility(View.GONE);
            emojiconMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏整个扩展按钮栏(包括表情栏)
     */
    public void hideExtendMenuContainer() {
        chatExtendMenu.setVisibility(View.GONE);
        emojiconMenu.setVisibility(View.GONE);
        extendMenuContainer.setVisibility(View.GONE);
    }

    /**
     * Closes an open panel first.
     *
     * @return false when a panel was closed (the back press is used up), true otherwise
     */
    public boolean onBackPressed() {
        if (extendMenuContainer.getVisibility() == View.VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickReplyEvent(QuickReplyEvent event) {
        if (event != null && event.getType() == HorizontalItemBean.ItemType.TYPE_SENDDAYOFF) {
            dayOffShortcut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
