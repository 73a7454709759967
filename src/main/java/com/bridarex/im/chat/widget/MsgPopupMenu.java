/*
 * Shows an action menu for one chat message as a popup placed over a given point, with copy, save,
 * withdraw and delete items whose visibility depends on the message's type, direction and status;
 * the forward item is always hidden. Callers go through the static showPopView, which keeps one
 * shared instance. Each show first dismisses the previous popup, inflates a fresh layout, hides
 * items via handleViewByType and the image file check, then wires one OnMenuItemClick to every
 * item. A click forwards the action to the supplied MsgViewListener and closes the popup, while
 * destory dismisses and drops the shared instance.
 */
package com.bridarex.im.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;

public class MsgPopupMenu {

    /**
     * Shared instance created lazily by showPopView and cleared by destory; its view fields always
     * belong to the most recently shown popup.
     */
    private static MsgPopupMenu msgPopupMenu;
    private PopupWindow mPopupWindow;
    private TextView mTvCopy;
    private TextView mTvTranspond;
    private TextView mTvSave;
    private TextView mTvWithdraw;
    private TextView mTvDelete;
    private View mViewGapSave;
    private View mViewGapCopy;
    private View mViewGapTranspond;
    private View mViewGapWithdraw;

    public synchronized static void showPopView(Context context, IMMsg imMsg, int position, float x, float y, MsgViewListener msgViewListener) {
        if (msgPopupMenu == null) {
            msgPopupMenu = new MsgPopupMenu();
        }
        msgPopupMenu.show(context, imMsg, position, x, y, msgViewListener);
    }

    public static void destory() {
        if (msgPopupMenu != null) {
            msgPopupMenu.dissmiss();
            msgPopupMenu = null;
        }

    }

    /**
     * The context is cast to Activity and must contain a view with id root_chat, which anchors the
     * popup.
     */
    public void show(Context context, IMMsg imMsg, int position, float x, float y, MsgViewListener msgViewListener) {
        // Closes any popup still showing from an earlier call before the view fields are
        // overwritten with the new layout's views.
        dissmiss();
        int direct = imMsg.getMsgDirect();
        View mParentView = ((Activity) context).findViewById(R.id.root_chat);
        View mRootView = LayoutInflater.from(context).inflate(R.layout.chat_pop_act, null);
        mTvCopy = (TextView) mRootView.findViewById(R.id.pop_copy);
        mTvTranspond = (TextView) mRootView.findViewById(R.id.pop_transpond);
        // The forward item and its gap are hidden here for every message, and nothing later makes
        // them visible again.
        mTvTranspond.setVisibility(View.GONE);
        mTvSave = (TextView) mRootView.findViewById(R.id.pop_save);
        mTvWithdraw = (TextView) mRootView.findViewById(R.id.pop_withdraw);
        mTvDelete = (TextView) mRootView.findViewById(R.id.pop_delete);
        mViewGapCopy = mRootView.findViewById(R.id.gap_copy);
        mViewGapTranspond = mRootView.findViewById(R.id.gap_transpond);
        mViewGapTranspond.setVisibility(View.GONE);
        mViewGapSave = mRootView.findViewById(R.id.gap_save);
        mViewGapWithdraw = mRootView.findViewById(R.id.gap_withdraw);
        handleViewByType(imMsg, direct);
        setListener(position, imMsg, msgViewListener);
        // Image messages keep the save item through handleViewByType, so it is dropped here only
        // when the local file no longer exists; the cast relies on type 1 messages being
        // IMImageMsg.
        if (imMsg.getMsgType() == 1) {
            IMImageMsg imageMsg = (IMImageMsg) imMsg;
            if (!Utility.existsFile(imageMsg.getLocalPath())) {//已经删除本地文件
                mTvSave.setVisibility(View.GONE);
                mViewGapSave.setVisibility(View.GONE);
            }
        }

        mPopupWindow = new PopupWindow(mRootView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        // A focusable PopupWindow needs a background drawable for outside touches to dismiss it on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is shown,
        // which the offset below needs.
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centres the popup horizontally on x and puts its bottom edge at y: for x=500, y=800 and
        // a 200x120 menu the top-left corner lands at (400, 680).
        mPopupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY, (int) x - mRootView.getMeasuredWidth() / 2,
                (int) y - mRootView.getMeasuredHeight());
        mPopupWindow.showAsDropDown(mParentView);
    }

    /**
     * Does nothing when no popup has been created yet or it is already closed.
     */
    private void dissmiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * One listener instance serves all five items and tells them apart by view id in onClick.
     */
    private void setListener(int position, IMMsg imMsg, MsgViewListener msgViewListener) {
        OnMenuItemClick onMenuItemClick = new OnMenuItemClick(imMsg, msgViewListener, position);
        mTvCopy.setOnClickListener(onMenuItemClick);
        mTvTranspond.setOnClickListener(onMenuItemClick);
        mTvSave.setOnClickListener(onMenuItemClick);
        mTvWithdraw.setOnClickListener(onMenuItemClick);
        mTvDelete.setOnClickListener(onMenuItemClick);
    }

    /**
     * Items are only hidden here; each hidden item takes its neighbouring gap view with it.
     * Withdraw is hidden when direct is 2 or the status is not 1, the same status test
     * enableWithdraw repeats at click time.
     */
    private void handleViewByType(IMMsg message, int direct) {
        int type = message.getMsgType();
        if (direct == 2 || message.getMsgStatus() != 1) {
            mTvWithdraw.setVisibility(View.GONE);
            mViewGapWithdraw.setVisibility(View.GONE);
        }
        if (type == 1) {//图片消息
            mTvCopy.setVisibility(View.GONE);
            mViewGapCopy.setVisibility(View.GONE);
        } else if (type == 7)
        {
            mTvCopy.setVisibility(View.GONE);
            mViewGapCopy.setVisibility(View.GONE);
            mTvTranspond.setVisibility(View.GONE);
            mViewGapTranspond.setVisibility(View.GONE);
            mTvSave.setVisibility(View.GONE);
            mViewGapSave.setVisibility(View.GONE);
        } else if (type == 2)
        {
            mTvCopy.setVisibility(View.GONE);
            mViewGapCopy.setVisibility(View.GONE);
        } else if (type == 5)
        {
            mTvCopy.setVisibility(View.GONE);
            mViewGapCopy.setVisibility(View.GONE);
            mTvTranspond.setVisibility(View.GONE);
            mViewGapTranspond.setVisibility(View.GONE);
            mTvSave.setVisibility(View.GONE);
            mViewGapSave.setVisibility(View.GONE);
        } else if (type == 4) {//表情消息
            mTvSave.setVisibility(View.GONE);
            mViewGapSave.setVisibility(View.GONE);
            // Type 4 is cast to IMFaceMsg; copy stays visible only when its face type is not
            // "facetype".
            String faceType = ((IMFaceMsg) message).getFaceType();
            if ("facetype".equals(faceType)) {
                mTvCopy.setVisibility(View.GONE);
                mViewGapCopy.setVisibility(View.GONE);
            }
        } else {
            // Any type not matched above keeps copy but loses save.
            mTvSave.setVisibility(View.GONE);
            mViewGapSave.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the message and the position passed to show, so each action reports the message the
     * menu was opened for.
     */
    private class OnMenuItemClick implements View.OnClickListener {
        private IMMsg imMsg;
        private MsgViewListener msgViewListener;
        private int position;

        public OnMenuItemClick(IMMsg imMsg, MsgViewListener msgViewListener, int position) {
            this.imMsg = imMsg;
            this.msgViewListener = msgViewListener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_copy:
                    this.msgViewListener.copyTextMessage(imMsg.getMsgId());
                    ToastUtil.show("已复制");
                    // mPopupWindow is read from the outer instance, so this closes whichever popup
                    // that instance currently holds.
                    mPopupWindow.dismiss();
                    break;
                case R.id.pop_transpond:
                    msgViewListener.turnSendMessage(imMsg);
                    mPopupWindow.dismiss();
                    break;
                case R.id.pop_save:
                    msgViewListener.saveMessage(imMsg, position);
                    mPopupWindow.dismiss();
                    break;
                case R.id.pop_withdraw:
                    // A refused withdraw still closes the popup; enableWithdraw has already shown
                    // a toast saying why.
                    if (enableWithdraw(imMsg)) {
                        msgViewListener.sendWithdrawMsg(imMsg.getMsgId(), position);
                    }
                    mPopupWindow.dismiss();
                    break;
                case R.id.pop_delete:
                    msgViewListener.deleteMessage(imMsg.getMsgId(), position);
                    mPopupWindow.dismiss();
                    break;
            }
        }
    }

    /**
     * Returns true only for status 1 and an elapsed time in (0, 120000] ms. Sent 90000 ms ago
     * passes; 130000 ms ago shows the time-limit toast; a send time equal to or after now also
     * fails.
     */
    private boolean enableWithdraw(IMMsg message) {
        boolean isEnableWithdraw = false;
        long sendTime = message.getSendTime();
        // Elapsed time is measured against IMFactory's clock, so sendTime must use the same time
        // base.
        long nowTime = IMFactory.getInstance().currentTimeMillis();
        long start = nowTime - sendTime;
        if (message.getMsgStatus() != 1) {
            ToastUtil.show(R.string.withdraw_fail);
        } else if (start > 0 && start <= 2 * 60 * 1000) {//2分钟内可以撤回
            isEnableWithdraw = true;
        } else {
            ToastUtil.show(R.string.withdraw_tips_time);
        }
        return isEnableWithdraw;

    }
}
