/*
 * Serializable replay data: a list of replay files, each with an id, a title, a play address and a
 * length in seconds that is only exposed as formatted text. The list is returned as stored, so it
 * may be null.
 */
package cn.quatevex.live.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 直播回放: the replay files of a live.
 */
public class LivePlayBackInfo implements KeepClass, Serializable {

    private List<PlaybackFileInfo> vodlist;

    public List<PlaybackFileInfo> getVodlist() {
        return vodlist;
    }

    public void setVodlist(List<PlaybackFileInfo> vodlist) {
        this.vodlist = vodlist;
    }

    public static class PlaybackFileInfo implements KeepClass, Serializable {
        private long vodid;
        private String vodtitle;
        private String playurl;
        /**
         * 时长(秒)
         */
        private long duration;

        public long getVodid() {
            return vodid;
        }

        public String getVodtitle() {
            return vodtitle;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setVodid(long vodid) {
            this.vodid = vodid;
        }

        public void setVodtitle(String vodtitle) {
            this.vodtitle = vodtitle;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * The length as "mm:ss", or "h:mm:ss" from one hour on: 75 s gives "01:15".
         */
        public String getFormatTime() {
            // Splits the seconds into parts: 3725 s gives 1 hour, 3725 % 3600 / 60 = 2 minutes and
            // 5 seconds, so "1:02:05".
            long hours = duration / 3600;
            long minutes = duration % 3600 / 60;
            long seconds = duration % 60;
            if (hours > 0) {
                // Locale.CHINA keeps the formatting independent of the device locale; hours are
                // neither padded nor capped, so 100 hours shows as "100:00:00".
                return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        }
    }
}
