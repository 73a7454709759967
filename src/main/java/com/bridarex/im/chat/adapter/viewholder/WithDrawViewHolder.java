/*
 * Shows a notice row. Withdraw command messages hide the content entirely, recalled messages show
 * who recalled them, and system messages show their command text. For the user's own recalled
 * messages of type 3, a re-edit link hands the message back to the listener.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;

public class WithDrawViewHolder extends BaseViewHolder {

    private TextView tvWithDraw;
    private TextView tvReEdit;
    private LinearLayout lvContent;

    public WithDrawViewHolder(View itemView, Point screenWH) {
        super(itemView, screenWH);
        tvWithDraw = (TextView) itemView.findViewById(R.id.tvWithDraw);
        tvReEdit = (TextView) itemView.findViewById(R.id.tvReEdit);
        lvContent = (LinearLayout) itemView.findViewById(R.id.lvContent);
    }

    @Override
    public void show(final IMMsg msg, String chatTime, final int position, final MsgViewListener listener) {

        super.show(msg, chatTime, position, listener);
        // Every row that is not a withdraw command first resets to visible withdraw text and a
        // hidden re-edit link, because views are reused between messages.
        if (msg.isCmdWithdraw()) {
            lvContent.setVisibility(View.GONE);
        } else {

            lvContent.setVisibility(View.VISIBLE);
            tvWithDraw.setVisibility(View.VISIBLE);
            tvReEdit.setVisibility(View.GONE);

            if (msg.isWithdrawMessage()) {
                try {
                    // Direction 1 is the current user's own message, and only type 3 among these
                    // gets the re-edit link.
                    if (msg.getMsgDirect() == 1) {
                        tvWithDraw.setText("您撤回了一条消息");

                        if (msg.getMsgType() == 3) {
                            tvReEdit.setVisibility(View.VISIBLE);
                            tvReEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onReEditMsg(msg);
                                }
                            });
                        }

                    } else {

                        // The sender prefix depends on the role from getUserInfo. A parent is
                        // shown as relation-name when chat type is 1, and as name plus relation
                        // otherwise. A teacher or leader is shown as name followed by job name,
                        // and any other role gets an empty prefix. An exception leaves the prefix
                        // empty, and the recall phrase is appended in every case.
                        GroupMember groupMember = getUserInfo(msg.getMsgFrom());

                        String str = "";
                        try {
                            if (groupMember.isParent()) {
                                str = listener.getChatType() == 1 ? (groupMember == null ? "" : groupMember.getRelationname() + "-" + groupMember.getName()) : (groupMember == null ? "" : groupMember.getName() + "的" + groupMember.getRelationname());
                            } else if (groupMember.isTeacher()) {
                                str = groupMember == null ? "" : groupMember.getName() + groupMember.getJobname();
                            } else if (groupMember.isLeader()) {
                                str = groupMember == null ? "" : groupMember.getName() + groupMember.getJobname();
                            }
                        } catch (Exception e) {

                        }
                        str += "撤回了一条消息";
                        tvWithDraw.setText(str);
                    }
                } catch (Exception e) {
                }
            }

            // This check runs after the withdraw branch, so its text wins. The cast requires every
            // system message to be an IMCommandMsg.
            if (msg.isSystemMessage()) {
                IMCommandMsg imTextMsg = (IMCommandMsg) msg;
                tvWithDraw.setText(imTextMsg.getText());
            }
        }
    }

}
