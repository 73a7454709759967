/*
 * Renders system-tip rows in a single rounded text view, picking the text by message kind:
 * withdraw notices, command messages, group-operation tips and local tips. Withdraw-command
 * messages hide the view instead. Two cases append a clickable span built by SpanUtils that calls
 * back into the MsgViewListener: re-edit for the user's own withdrawn type-3 messages, and invite
 * for invite-flagged local tips. One try/catch wraps the whole bind, so a failed cast or lookup
 * prints a stack trace and leaves the view as the earlier steps set it.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Point;
import android.view.View;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMLocalMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMOperationMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.im.chat.utils.SpanUtils;
import com.calvorix.view.roundview.RoundTextView;

public class SystemTipsViewHolder extends BaseViewHolder {

    private final RoundTextView rtvContent;

    public SystemTipsViewHolder(View itemView, Point maxItemWidth) {
        super(itemView, maxItemWidth);
        rtvContent = (RoundTextView) itemView.findViewById(R.id.rtv_content);
    }

    @Override
    public void show(final IMMsg msg, String data, int position, final MsgViewListener listener) {
        super.show(msg, data, position, listener);
        try {
            // The withdraw command itself gets no visible row and the view is set GONE. Every
            // other path sets it VISIBLE first, so a reused holder shows again.
            if (!msg.isCmdWithdraw()) {
                rtvContent.setVisibility(View.VISIBLE);
                // If none of the four kinds match, the view is made visible but its text is left
                // unchanged.
                if (msg.isWithdrawMessage()) {
                    // Direction 1 is handled as the user's own withdraw. The plain notice is set
                    // first, and for message type 3 it is replaced with the same notice plus a
                    // clickable re-edit span that passes the message back through onReEditMsg.
                    if (msg.getMsgDirect() == 1) {
                        rtvContent.setText("您撤回了一条消息");
                        if (msg.getMsgType() == 3) {
                            rtvContent.setText(SpanUtils.appendClickableText(rtvContent, "您撤回了一条消息", " 重新编辑 ", new SpanUtils.OnClickListener() {
                                @Override
                                public void onClick(View spanWidget) {
                                    listener.onReEditMsg(msg);
                                }
                            }));
                        }

                    } else {
                        // For someone else's withdraw, the prefix is built from the sender's
                        // group-member info. A parent appears as relation, hyphen, name when
                        // getChatType() is 1 (relation R and name N give "R-N"), and otherwise as
                        // name joined to relation by a fixed character. Teachers and leaders
                        // appear as name followed by job name.
                        GroupMember member = getUserInfo(msg.getMsgFrom());
                        String text = "";
                        try {
                            if (member.isParent()) {
                                if (listener.getChatType() == 1) {
                                    text += (member == null ? "" : (member.getRelationname() + "-" + member.getName()));
                                } else {
                                    text += (member == null ? "" : (member.getName() + "的" + member.getRelationname()));
                                }

                            } else if (member.isTeacher()) {
                                text += (member == null ? "" : (member.getName() + member.getJobname()));
                            } else if (member.isLeader()) {
                                text += (member == null ? "" : (member.getName() + member.getJobname()));
                            }
                        } catch (Exception e) {

                        }
                        rtvContent.setText(text + "撤回了一条消息");
                    }
                } else if (msg.isSystemMessage()) {
                    // Each of these casts relies on its is-check matching the concrete message
                    // type. A mismatch throws and is caught by the outer handler.
                    IMCommandMsg cmd = (IMCommandMsg) msg;
                    String text = cmd.getText();
                    rtvContent.setText(text);
                } else if (msg.isGroupOperationTips()) {
                    IMOperationMsg local = (IMOperationMsg) msg;
                    String text = local.getText();
                    rtvContent.setText(text);
                } else if (msg.isLocalTips()) {
                    IMLocalMsg local = (IMLocalMsg) msg;
                    String text = local.getText();
                    // Invite tips get a clickable invite span after their text that calls
                    // listener.inviteMore(). Other local tips show the text alone.
                    if (local.isInvite()) {
                        rtvContent.setText(SpanUtils.appendClickableText(rtvContent, text, " 立即邀请 ", new SpanUtils.OnClickListener() {
                            @Override
                            public void onClick(View spanWidget) {
                                listener.inviteMore();
                            }
                        }));
                    } else {
                        rtvContent.setText(text);
                    }
                }
            } else {
                rtvContent.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
