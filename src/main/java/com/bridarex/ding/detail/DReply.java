package com.bridarex.ding.detail;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.ding.DingUtils;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * One reply to a ding (voice notice): who wrote it, when (milliseconds as text) and what. Read from
 * the reply list ("replylist") and from the answer to a sent reply.
 */
public class DReply implements KeepClass {

    private long replyid;
    private String fromuserid;
    private String fromusername;
    private String fromusericon;
    private String sendtime;
    private String content;

    public long getReplyId() {
        return replyid;
    }

    public long getReplyid() {
        return replyid;
    }

    public void setReplyid(long replyid) {
        this.replyid = replyid;
    }

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public String getFromusericon() {
        return fromusericon;
    }

    public void setFromusericon(String fromusericon) {
        this.fromusericon = fromusericon;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The time as a row shows it ("MM-dd HH:mm"); a reply without a time is one just sent.
     */
    public String getShowTime() {
        if (TextUtils.isEmpty(sendtime)) {
            return DingUtils.formatCurrentMinute();
        }
        try {
            return DingUtils.shortenDateTime(DingUtils.formatTimestamp(Long.parseLong(sendtime)));
        } catch (NumberFormatException e) {
            return sendtime;
        }
    }

    void showView(Context context, DingReplyAdapter.ViewHolder holder) {
        ImageLoader.display(new ValueHolder(context), holder.headerImage, fromusericon, R.drawable.default_avatar);
        holder.replyFrom.setText(fromusername);
        holder.replyTime.setText(getShowTime());
        holder.content.setText(content);
    }
}
