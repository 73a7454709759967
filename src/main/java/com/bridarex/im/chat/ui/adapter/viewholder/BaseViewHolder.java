/*
 * Common part of every chat message row. It finds the header widgets once in the constructor. Each
 * show call then toggles the timestamp, fills in the sender name, role label and avatar for
 * ordinary messages, and wires head, label and resend clicks back to the MsgViewListener. Sender
 * details come from GroupMemberCache, keyed by the current ChatLauncher group name. The shared
 * long-press listener opens the message menu with the stored Point and with the listener that show
 * stores for ordinary messages.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.LoadStatistics;
import com.bridarex.chat.util.MemberLabelHelper;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.im.chat.utils.MessageMenuHelper;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.Const;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected RoundedImageView ivHead;
    private TextView tvName;
    private RoundTextView tvTime;
    public ImageView ivStatus;
    private RoundTextView tvRoundNickLabel;
    /**
     * One instance per holder; it acts on whatever message setMessage last stored.
     */
    protected MsgLongClickListener msgLongClick = new MsgLongClickListener();
    /**
     * Read once in the constructor, so holders already created do not see a later school change;
     * it is used only for the role label.
     */
    private String schoolId;
    private Point point;
    /**
     * Set only in show for ordinary messages and read by the long-press menu; it stays null until
     * such a message has been shown.
     */
    private MsgViewListener msgViewListener;

    public BaseViewHolder(View itemView, Point point) {
        super(itemView);
        this.point = point;
        ivHead = itemView.findViewById(R.id.ivHead);
        tvName = itemView.findViewById(R.id.tvName);
        tvTime = itemView.findViewById(R.id.tvTime);
        ivStatus = itemView.findViewById(R.id.ivStatus);
        tvRoundNickLabel = itemView.findViewById(R.id.tv_round_nick_label);
        schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();

    }

    public void show(final IMMsg msg, String timeText, final int postion, final MsgViewListener listener) {

        // Withdraw commands only get their time hidden; no avatar, name or click handling is set
        // up for them.
        if (!msg.isCmdWithdraw()) {
            if (TextUtils.isEmpty(timeText)) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(timeText);
            }
            // Only ordinary messages get an avatar and a sender lookup; withdrawn, system,
            // group-operation and local tips skip this block.
            if (!msg.isWithdrawMessage() && !msg.isSystemMessage() && !msg.isGroupOperationTips() && !msg.isLocalTips()) {
                ivHead.setVisibility(View.VISIBLE);
                ivHead.setCornerRadius(100);
                msgViewListener = listener;
                final GroupMember member = getUserInfo(msg.getMsgFrom());

                // 2 为接收的消息
                if (msg.getMsgDirect() == 2) {
                    try {
                        if (member == null) {
                            tvName.setText("该成员已不在本群");
                        } else {
                            if (member.isParent()) {
                                tvName.setText(member.getName() + member.getRelationname());
                            } else if (member.isTeacher()) {
                                tvName.setText(member.getName() + member.getJobname());
                            } else if (member.isLeader()) {
                                tvName.setText(member.getName() + member.getJobname());
                            }

                            MemberLabelHelper.applyLabel(tvRoundNickLabel, member, schoolId);

                            // The null check guards the listener only; member cannot be null on
                            // this path.
                            tvRoundNickLabel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (null != listener) {
                                            listener.onJumpClick(member.getName());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no member, the URL is built from an empty string and the empty-avatar
                // drawable is the placeholder. Otherwise the member's header URL, sized
                // Const.AVATAR_SIZE square, and its own default head are used.
                String imageUrl = member == null ? "" : member.getHeaderUrl();
                ImageLoader.loadImage(new ValueHolder(itemView.getContext()), ivHead, CommonUtils.buildImageUrlDefault(imageUrl, Const.AVATAR_SIZE, Const.AVATAR_SIZE), member == null ? R.drawable.common_avatar_empty : member.getDefaultHead(), LoadStatistics.createListener());
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onHeadClick(msg);
                    }
                });

            }
            // 1 为发送的消息
            if (msg.getMsgDirect() == 1 && !msg.isWithdrawMessage()) {

                // Set only for sent, non-withdrawn messages; getAdapterPosition is read at click
                // time, so the position is still current after rows above are inserted or removed.
                ivStatus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onResendClick(getAdapterPosition(), BaseViewHolder.this, msg);
                    }
                });
            }
        } else {
            //群成员撤回或者自己撤回的时间需要隐藏
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when ChatLauncher has no group name or userid is empty, and show treats that as
     * a member who has left; otherwise the cache lookup is made with its first argument fixed at
     * 2.
     */
    public GroupMember getUserInfo(String userid) {
        String chatName = ChatLauncher.groupName;
        if (!TextUtils.isEmpty(chatName) && !TextUtils.isEmpty(userid)) {
            return GroupMemberCache.getInstance().getMember(2, userid, chatName);
        } else {
            return null;
        }
    }

    protected class MsgLongClickListener implements View.OnLongClickListener {
        private IMMsg message;

        /**
         * Returns this, so storing the message and handing the listener on can be one expression.
         */
        public MsgLongClickListener setMessage(IMMsg message) {
            this.message = message;
            return this;
        }

        @Override
        public boolean onLongClick(View v) {

            // 在聊天页弹出当前消息的操作菜单
            View view = itemView;
            Activity mActivity = (Activity) view.getContext();
            if (mActivity == null) return false;
            if (mActivity instanceof ChatActivity) {
                MessageMenuHelper.getInstance().show(mActivity, message, point,getAdapterPosition(), msgViewListener);
            }

            // The long press is reported as not consumed, whether or not the menu was shown.
            return false;
        }
    }
}
