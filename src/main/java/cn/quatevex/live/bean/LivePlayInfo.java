package cn.quatevex.live.bean;

/**
 * 正在直播: the live stream's address, and the replay files so far (LivePlayBackInfo).
 */
public class LivePlayInfo extends LivePlayBackInfo {

    private String playurl;

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
