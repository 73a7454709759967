/*
 * Holds one voice message: the fields parsed from the server JSON plus local playback state that
 * the adapter and waveform view change while the list is shown. parseListBean builds beans from a
 * JSON array, the getters and setters carry the values, and getTxtFromName and getTxtSendTime
 * format the sender and time for display. The bean is Serializable and carries all its fields,
 * playback state included.
 */
package com.bridarex.ding;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DingBean implements KeepClass, Serializable
{
    private long sendid;       //消息id
    private int sendtype;      //消息类型 0：收到的消息 1：发送的消息
    private int hasread;       //消息是否阅读过 1：已阅读 0：未阅读
    private String fromuserid; //发送者Id
    private String fromusername;//发送者名称
    private String fromuserrole;//发送者角色
    private String fromusericon;//发送者头像
    private String sendtime;    //发送时间
    private String ontoptime;   //置顶时间
    private int ontop;          //置顶 0：没置顶 1：置顶
    private long audiomsgid;    //音频id
    private String audiourl;    //音频路径
    private String chartdata;   //图形显示数据
    private int audiolength;    //音频长度
    private int unreadcount;    //未收听人数
    private int replycount;     //回复数

    //------------- 播放时 -------------------
    private String localTime = ""; //修改置顶时间，控制置顶排序

    private int[] dataLength;      //波形图数据
    /**
     * -1 means no position before pinning has been recorded.
     */
    private int tempPos = -1;      //临时存放置顶前的位置

    /**
     * Flipped by a play tap in the adapter; true makes the row show the stop icon.
     */
    private boolean isOperating = false;  //播放按钮播放状态
    private int currentLocation = 0;      //暂停播放停留地点
    private int duration = 0;             //播放总长度

    /**
     * Only beans with the tapped audio id are current; setCurrentItem(false) also clears isPause.
     */
    private boolean isCurrentItem = false; //是否点中当前播放的音频

    private boolean isPause = false;      //是否暂停播放

    /**
     * Set by the adapter's changeTab on the playing bean and cleared again when that row is bound.
     */
    private boolean isChangeTab = false;    //是否更换TAB

    /**
     * Path of the local audio file, set on a play tap from the stored or newly downloaded file.
     */
    private String downLoadFilePath = null; //保存已经下载的本地音频文件


    public long getSendid() {
        return sendid;
    }

    public void setSendid(long sendid) {
        this.sendid = sendid;
    }

    public int getSendtype() {
        return sendtype;
    }

    /**
     * True only for sendtype 1, a sent message; any other value counts as received.
     */
    public boolean isSend()
    {
        return sendtype == 1;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public int getHasread() {
        return hasread;
    }

    public void setHasread(int hasread) {
        this.hasread = hasread;
    }

    /**
     * True only for hasread 1; any other value counts as unread.
     */
    public boolean hasRead() {
        return hasread == 1;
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

    public String getFromuserrole() {
        return fromuserrole;
    }

    public void setFromuserrole(String fromuserrole) {
        this.fromuserrole = fromuserrole;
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

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public String getOntoptime() {
        return ontoptime;
    }

    public void setOntoptime(String ontoptime) {
        this.ontoptime = ontoptime;
    }

    public long getAudiomsgid() {
        return audiomsgid;
    }

    public void setAudiomsgid(long audiomsgid) {
        this.audiomsgid = audiomsgid;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }

    public String getChartdata() {
        return chartdata;
    }

    public void setChartdata(String chartdata) {
        this.chartdata = chartdata;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public int getTempPos() {
        return tempPos;
    }

    public void setTempPos(int tempPos) {
        this.tempPos = tempPos;
    }

    public boolean isOperating() {
        return isOperating;
    }

    public void setOperating(boolean operating) {
        isOperating = operating;
    }

    public int getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    /**
     * Leaving the current item also drops its paused state, so a bean reselected later does not
     * start out paused.
     */
    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
        if (!isCurrentItem)
        {
            isPause = false;
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public int[] getDataLength() {
        return dataLength;
    }

    public void setDataLength(int[] dataLength) {
        this.dataLength = dataLength;
    }

    public String getDownLoadFilePath() {
        return downLoadFilePath;
    }

    public void setDownLoadFilePath(String downLoadFilePath) {
        this.downLoadFilePath = downLoadFilePath;
    }

    public boolean isChangeTab() {
        return isChangeTab;
    }

    public void setChangeTab(boolean changeTab) {
        isChangeTab = changeTab;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    /**
     * Returns "我" for sent messages; otherwise the name alone when the role is empty, else
     * "name(role)" with the span from the end of the name to the closing bracket in grey. Example:
     * name "Li", role "Teacher" gives "Li(Teacher)" with characters 2 to 11, "(Teacher)", in
     * #999999. The choice rests on sendtype, not on user ids.
     */
    public CharSequence getTxtFromName() {
        if (isSend())
        {
            return "我";
        }
        else
        {
            if (TextUtils.isEmpty(getFromuserrole()))
            {
                return getFromusername();
            }
            else
            {
                String name = getFromusername() + "(" + getFromuserrole() + ")";
                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        Color.parseColor("#999999"));
                spannableString.setSpan(foregroundColorSpan,
                        getFromusername().length(),
                        name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
    }

    /**
     * sendtime is parsed as milliseconds and formatted month-to-minute by DateUtils; a null or
     * non-numeric value leaves "".
     */
    public String getTxtSendTime() {
        String time = "";
        try {
            time = DateUtils.formatTime(Long.parseLong(getSendtime()), DateUtils.TYPE_MONTH_MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 解析列表，出错时返回已解析的部分
     */
    public static List<DingBean> parseListBean(final JSONArray json) {
        // A null or empty array returns null, not an empty list. On a failure the rows already
        // parsed are returned, so a bad first row gives an empty list.
        List<DingBean> beans = null;
        try {
            if (json != null && json.length() > 0) {
                beans = new ArrayList<DingBean>();
                for (int i = 0; i < json.length(); i++) {
                    // Every key is read with a required getter, so a missing or mistyped field
                    // throws and ends parsing at this row.
                    JSONObject jsonRow = json.getJSONObject(i);

                    DingBean dingBean = new DingBean();
                    dingBean.setSendid(jsonRow.getLong("sendid"));
                    dingBean.setSendtype(jsonRow.getInt("sendtype"));
                    dingBean.setHasread(jsonRow.getInt("hasread"));
                    dingBean.setFromuserid(jsonRow.getString("fromuserid"));
                    dingBean.setFromusername(jsonRow.getString("fromusername"));
                    dingBean.setFromuserrole(jsonRow.getString("fromuserrole"));
                    dingBean.setFromusericon(jsonRow.getString("fromusericon"));
                    // sendtime is read as a number and kept as its decimal string, the form that
                    // getTxtSendTime and the adapter parse back into a long.
                    dingBean.setSendtime(jsonRow.getLong("sendtime") + "");
                    dingBean.setOntop(jsonRow.getInt("ontop"));
                    dingBean.setOntoptime(jsonRow.getString("ontoptime") + "");
                    dingBean.setAudiomsgid(jsonRow.getLong("audiomsgid"));

                    dingBean.setAudiourl(jsonRow.getString("audiourl"));

                    dingBean.setChartdata(jsonRow.getString("chartdata"));
                    dingBean.setAudiolength(jsonRow.getInt("audiolength"));
                    dingBean.setUnreadcount(jsonRow.getInt("unreadcount"));
                    dingBean.setReplycount(jsonRow.getInt("replycount"));

                    beans.add(dingBean);
                }
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());

        }
        return beans;
    }
}
