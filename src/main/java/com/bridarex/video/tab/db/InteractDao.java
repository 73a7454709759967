/*
 * Scopes interaction message storage to the signed-in user and the current child. Each public
 * method reads both ids from UserManager and forwards the call to an InteractStore that the
 * constructor creates once. Reads return a page sorted by time. Writes either merge into or
 * replace the child's rows. The table name and column names declared here are shared by the
 * helper's schema and the store's SQL.
 */
package com.bridarex.video.tab.db;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.tab.bean.span.ColorSegment;
import com.bridarex.video.tab.bean.span.IconSegment;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;

import java.util.ArrayList;

/**
 * 互动 dao
 *
 */
public class InteractDao {
    public static final String TABLE_NAME = "tbinteract";

    /**
     * Created in the constructor, so each InteractDao gets its own InteractStore and, through it,
     * its own database helper.
     */
    private InteractStore store;

    public InteractDao() {
        store = new InteractStore();
    }

    /**
     * The time argument is passed through, but the store only sorts by time and caps the rows at
     * pagesize; it does not filter on time.
     */
    public ArrayList<RichMessage> queryInteracts(long time, int pagesize) {
        return store.queryInteracts(getUserId(), getStudentId(), time, pagesize);
    }

    /**
     * Merges without clearing: a row with the same user, student and mid is overwritten, and all
     * other rows are kept.
     */
    public void saveInteracts(ArrayList<RichMessage> lst) {
        replaceInteracts(false, lst);
    }

    public void replaceInteracts(boolean delold, ArrayList<RichMessage> lst) {
        store.replaceInteracts(delold, getUserId(), getStudentId(), lst);
    }

    /**
     * Any exception from the UserManager chain is printed and the empty string is returned;
     * InteractStore.replaceInteracts then writes nothing for that id.
     */
    private String getUserId() {
        String userid = "";
        try {
            userid = UserManager.getInstance().getUserInfo().getUserid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userid;
    }

    private String getStudentId() {
        String studentid = "";
        try {
            studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentid;
    }

    /**
     * Builds eleven local messages with decreasing ids starting at time - 1, so time 100 gives
     * mids 99 down to 89; the second and third get background colors.
     */
    private ArrayList<RichMessage> buildPlaceholderList(long time, int pagesize) {
        MessageListBean messageListBean = new MessageListBean();
        ArrayList<RichMessage> lst = new ArrayList<RichMessage>();
        lst.add(createInteract(--time));
        lst.add(createInteract(--time).setBgColor("#ffff66"));
        lst.add(createInteract(--time).setBgColor("#ff3399"));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        lst.add(createInteract(--time));
        messageListBean.setList(lst);
        return lst;
    }

    /**
     * The id is used both as the mid and as a text prefix of the first colored segment, so each
     * built message shows its own id.
     */
    private RichMessage createInteract(long id) {
        RichMessage message = new RichMessage();
        message.setMid(id);
        ArrayList lstSegment = new ArrayList();
        lstSegment.add(new ColorSegment(id + "王小明的爸爸 ", "#00b6f8"));
        lstSegment.add(new IconSegment(R.drawable.video_hd_header, null));
        lstSegment.add(new ColorSegment(" 送出爱心", "#999999"));
        message.setSegments(lstSegment).buildText();
        return message;
    }

    /**
     * These names are used in the primary key of CREATE TABLE and as the ContentValues and cursor
     * column keys in InteractStore.
     */
    interface Column {
        String userId = "userid";
        String studentId = "studentid";
        String id = "mid";
        String time = "time";
        String jsonData = "jsondata";
    }
}
