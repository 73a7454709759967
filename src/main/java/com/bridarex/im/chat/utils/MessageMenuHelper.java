/*
 * Holds one shared helper that shows a long-press popup menu for a chat message. It builds the
 * menu labels from the message's type, direction and status, and shows a MsgPopMenu at the given
 * point. It matches the clicked label back to an action on the MsgViewListener. Withdrawal is
 * checked again at click time against the server clock. At most one menu is kept in the menu
 * field; dismissing it clears the field, and release drops the shared instance.
 */
package com.bridarex.im.chat.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.im.chat.widget.MsgPopMenu;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息菜单帮助类 - 统一管理消息长按菜单
 */
public class MessageMenuHelper {
    private static MessageMenuHelper instance;
    private MsgPopMenu menu;

    /**
     * Menu labels double as action keys: the click handler compares the clicked text against these
     * exact strings.
     */
    private final String copyText = "复制";
    private final String saveText = "保存";
    private final String withdrawText = "撤回";
    private final String deleteText = "删除";

    public MessageMenuHelper() {
    }

    /**
     * 获取单例实例
     */
    public static MessageMenuHelper getInstance() {
        // Creates the shared instance on first use; the second null check inside the lock stops
        // two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MessageMenuHelper.class) {
                if (instance == null) {
                    instance = new MessageMenuHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 显示消息菜单
     *
     * @param activity 上下文
     * @param msg 消息对象
     * @param point 位置
     * @param position 消息位置
     * @param listener 消息操作监听器
     */
    public void show(Activity activity, IMMsg msg, Point point, int position, MsgViewListener listener) {
        // Menus are shown only from a ChatActivity; any other activity returns without effect.
        if (activity == null || !(activity instanceof ChatActivity)) {
            return;
        }

        // A second long press while a menu is still open is ignored rather than stacking another
        // popup.
        if (menu != null && menu.isShowing()) {
            return;
        }

        List<String> items = buildMenuItems(msg);

        menu = new MsgPopMenu.MenuBuilder(activity)
                .setPoint(point)
                .setItems(items)
                .build();

        menu.show();
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissMenu();
                menu = null;
            }
        });

        // Each listener captures this call's msg, position, items and listener, so a click always
        // acts on the message that opened the menu.
        menu.setOnItemClickListener(new MsgPopMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int index) {
                try {
                    dismissMenu();
                    // The index is looked up in the same list given to the builder, and dispatch
                    // is by label text, so the order buildMenuItems adds labels in does not
                    // matter.
                    String label = items.get(index);

                    if (copyText.equals(label)) {
                        listener.copyTextMessage(msg.getMsgId());
                        ToastUtils.showToast(activity, "已复制");
                    } else if (saveText.equals(label)) {
                        listener.saveMessage(msg, position);
                    } else if (withdrawText.equals(label)) {
                        // The withdraw rule is checked now rather than when the menu was built, so
                        // a menu left open past the limit still refuses.
                        if (canWithdraw(activity, msg)) {
                            listener.sendWithdrawMsg(msg.getMsgId(), position);
                        }
                    } else if (deleteText.equals(label)) {
                        listener.deleteMessage(msg.getMsgId(), position);
                    }
                } catch (Exception e) {
                    // Any exception from a handler, for example a null listener, is printed and
                    // swallowed so the popup click never crashes.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 构建菜单项
     */
    private List<String> buildMenuItems(IMMsg msg) {
        // Labels are added in a fixed order: copy or save first, then withdraw, then delete. For
        // example, type 2 with direction 1 and status 1 gives [保存, 撤回, 删除]. Type 18 gives only
        // [删除], and an unlisted type gives an empty list.
        List<String> items = new ArrayList<>();

        try {
            int msgType = msg.getMsgType();
            // Withdraw is offered only when both direction and status equal 1; either value
            // differing hides it.
            boolean isOutgoing = msg.getMsgDirect() == 1
                    && msg.getMsgStatus() == 1;

            if (msgType == 1) {
                // For type 1, save appears only when the local file exists; type 2 always offers
                // save.
                if (CommonUtils.fileExists(msg.getLocalPath())) {
                    items.add(saveText);
                }
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 7) {
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 2) {
                items.add(saveText);
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 5) {
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 4) {
                // Type 4 is cast to IMFaceMsg; copy is hidden when its face type is "facetype". A
                // failed cast throws, and the catch returns whatever labels were added so far.
                if (!"facetype".equals(((IMFaceMsg) msg).getFaceType())) {
                    items.add(copyText);
                }
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 6) {
                items.add(copyText);
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 3) {
                items.add(copyText);
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 9) {
                if (isOutgoing) {
                    items.add(withdrawText);
                }
                items.add(deleteText);

            } else if (msgType == 18) {
                items.add(deleteText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * 检查是否可以撤回
     */
    private boolean canWithdraw(Activity activity, IMMsg msg) {
        // Allows withdrawal only if status is 1 and the server time minus the send time is above 0
        // and at most 2*60*1000. For example, a message sent at 1,000,000 and checked at 1,090,000
        // gives 90,000 and is allowed. At 1,130,000 the gap is 130,000, which shows the time tip
        // and refuses.
        long sendTime = msg.getSendTime();
        long now = ImManager.getInstance().getServerTime();
        long diff = now - sendTime;

        if (msg.getMsgStatus() != 1) {
            ToastUtils.showToastById(activity,R.string.withdraw_fail);
            return false;
        }

        // A zero or negative gap, with the server clock not past the send time, is refused like
        // one that is too old.
        if (diff <= 0 || diff > 2 * 60 * 1000) {
            ToastUtils.showToastById(activity,R.string.withdraw_tips_time);
            return false;
        }

        return true;
    }

    /**
     * 关闭菜单
     */
    private void dismissMenu() {
        try {
            // Here the field is cleared when a showing menu is dismissed; the dismiss listener also clears it.
            if (menu != null && menu.isShowing()) {
                menu.dismiss();
                menu = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            // Dismisses this instance's menu and clears the static reference, so the next
            // getInstance builds a new helper.
            if (instance != null) {
                dismissMenu();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
