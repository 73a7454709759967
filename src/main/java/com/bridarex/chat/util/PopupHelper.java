/*
 * Builds a PopupWindow from chat_pop_act, hides the items that do not fit the message's direction,
 * status and type, gives all five items one shared click listener, and shows the window just above
 * the touch point. The static mPopupWindow is the shared state: show, dismiss and the window's
 * dismiss listener all change it under the class lock. A click reaches the chat screen's presenter
 * by casting the context to ChatActivity, then closes the menu.
 */
package com.bridarex.chat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.adapter.MessageAdapter;
import com.bridarex.chat.chat.ChatActivity;
import com.bridarex.chat.chat.IChatPresenter;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.util.model.message.IMImageMessage;
import com.bridarex.chat.util.model.message.IMTextMessage;
import com.bridarex.utils.Utility;
import com.calvorix.util.ToastUtil;
import com.quatevex.chat.constant.MessageConstant;

/**
 * The long-press menu (copy, forward, save, withdraw, delete) of a message in the old group chat
 * list, as im.chat.widget.MsgPopupMenu is for the new one. The items act through the chat
 * screen's presenter. One menu is open at a time.
 */
public class PopupHelper {

    /**
     * The menu now on screen, or null when none is open.
     */
    private static PopupWindow mPopupWindow;

    /**
     * The context must be the old ChatActivity, whose layout holds R.id.root_chat.
     */
    public static synchronized void show(Context context, IMBaseMessage message, int position, float x, float y,
                                         MessageAdapter.ViewHolder holder) {
        // Any menu still open is closed first, so the field only ever points at the window being
        // built.
        dismiss();
        View parentView = ((Activity) context).findViewById(R.id.root_chat);
        View rootView = LayoutInflater.from(context).inflate(R.layout.chat_pop_act, null);
        TextView tvCopy = (TextView) rootView.findViewById(R.id.pop_copy);
        TextView tvTranspond = (TextView) rootView.findViewById(R.id.pop_transpond);
        TextView tvSave = (TextView) rootView.findViewById(R.id.pop_save);
        TextView tvWithdraw = (TextView) rootView.findViewById(R.id.pop_withdraw);
        TextView tvDelete = (TextView) rootView.findViewById(R.id.pop_delete);
        View gapCopy = rootView.findViewById(R.id.gap_copy);
        View gapTranspond = rootView.findViewById(R.id.gap_transpond);
        View gapSave = rootView.findViewById(R.id.gap_save);
        View gapWithdraw = rootView.findViewById(R.id.gap_withdraw);
        // The forward item and its separator are hidden for every message.
        tvTranspond.setVisibility(View.GONE);
        gapTranspond.setVisibility(View.GONE);

        // Withdraw only for an own message that was sent.
        if (message.direct() == MessageConstant.Direct.RECEIVE || message.status() != MessageConstant.Status.SUCCESS) {
            hide(tvWithdraw, gapWithdraw);
        }
        // Copy and save follow the type: an image hides copy, and hides save too once its local
        // file is gone; a video hides copy but keeps save; voice and location hide both; every
        // other type hides save, and a text message whose face type is "facetype" also hides copy.
        MessageConstant.Type type = message.getType();
        if (type == MessageConstant.Type.IMAGE) {
            hide(tvCopy, gapCopy);
            // Nothing to save once the local file is gone.
            if (!Utility.existsFile(((IMImageMessage) message).getLocalPath())) {
                hide(tvSave, gapSave);
            }
        } else if (type == MessageConstant.Type.VIDEO) {
            hide(tvCopy, gapCopy);
        } else if (type == MessageConstant.Type.VOICE || type == MessageConstant.Type.LOCATION) {
            hide(tvCopy, gapCopy);
            hide(tvSave, gapSave);
        } else {
            hide(tvSave, gapSave);
            if (message instanceof IMTextMessage && "facetype".equals(((IMTextMessage) message).getFaceType())) {
                hide(tvCopy, gapCopy);
            }
        }

        // One listener serves all items and tells them apart by view id.
        OnMenuItemClick click = new OnMenuItemClick(context, message, position, holder);
        tvCopy.setOnClickListener(click);
        tvTranspond.setOnClickListener(click);
        tvSave.setOnClickListener(click);
        tvWithdraw.setOnClickListener(click);
        tvDelete.setOnClickListener(click);

        // The last argument makes the window focusable, so it takes touches and key events while
        // open.
        mPopupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // The window never asks for the soft keyboard.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A non-null background lets a touch outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A dismissal by an outside touch clears the field here, as dismiss() does for a
        // programmatic close.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                synchronized (PopupHelper.class) {
                    mPopupWindow = null;
                }
            }
        });
        // Measuring with no limits gives the menu's natural size, which the offsets below need
        // before the window is shown.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centers the menu over the touch and puts its bottom edge there; for example, a touch at
        // (500, 800) with a 300x100 menu shows it at (350, 700).
        mPopupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, (int) x - rootView.getMeasuredWidth() / 2,
                (int) y - rootView.getMeasuredHeight());
    }

    public static synchronized void dismiss() {
        // Only a showing window is dismissed, but the field is cleared either way.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    /**
     * An item and its separator are hidden together so no divider is left on its own.
     */
    private static void hide(View item, View gap) {
        item.setVisibility(View.GONE);
        gap.setVisibility(View.GONE);
    }

    /**
     * Withdraw is allowed for a sent message up to two minutes old.
     */
    private static boolean enableWithdraw(IMBaseMessage message) {
        // Age is the factory clock minus the send time. Example: sent 90000 ms ago passes (at most
        // 120000); 150000 ms, or an age of 0 or less, shows the time tip; a message whose status
        // is not SUCCESS shows the failure toast whatever its age.
        long age = IMFactory.getInstance().currentTimeMillis() - message.getSendTime();
        if (message.status() != MessageConstant.Status.SUCCESS) {
            ToastUtil.show(R.string.withdraw_fail);
        } else if (age > 0 && age <= 2 * 60 * 1000) {
            return true;
        } else {
            ToastUtil.show(R.string.withdraw_tips_time);
        }
        return false;
    }

    private static class OnMenuItemClick implements View.OnClickListener {
        private final Context context;
        private final IMBaseMessage message;
        private final int position;
        private final MessageAdapter.ViewHolder holder;

        OnMenuItemClick(Context context, IMBaseMessage message, int position, MessageAdapter.ViewHolder holder) {
            this.context = context;
            this.message = message;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The context must be the old ChatActivity, since the presenter is read from its
            // field.
            IChatPresenter presenter = ((ChatActivity) context).mChatPresenter;
            switch (v.getId()) {
                case R.id.pop_copy:
                    presenter.copyTextMessage(message.getMsgId());
                    ToastUtil.show("已复制");
                    break;
                case R.id.pop_transpond:
                    presenter.turnSendMessage(message, context, holder);
                    break;
                case R.id.pop_save:
                    presenter.saveMessage(position, holder);
                    break;
                case R.id.pop_withdraw:
                    // When withdraw is refused, enableWithdraw has already shown the reason, and
                    // the menu still closes below.
                    if (enableWithdraw(message)) {
                        presenter.sendWithdrawMsg(message.getMsgId(), position);
                    }
                    break;
                case R.id.pop_delete:
                    presenter.deleteMessage(message.getMsgId(), position);
                    break;
            }
            // Every item click closes the menu, whether or not its action ran.
            dismiss();
        }
    }
}
