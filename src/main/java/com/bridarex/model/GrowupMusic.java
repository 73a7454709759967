package com.bridarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Background music for life records, grouped by type (MusicMenu) as the music list answers it.
 */
public class GrowupMusic implements Serializable {

    public static class Music implements Serializable {
        private String musicname;
        private String musicurl;
        private boolean hotMusic;

        public String getMusicname() {
            return musicname;
        }

        public void setMusicname(String musicname) {
            this.musicname = musicname;
        }

        public String getMusicurl() {
            return musicurl;
        }

        public void setMusicurl(String musicurl) {
            this.musicurl = musicurl;
        }

        public boolean isHotMusic() {
            return hotMusic;
        }
    }

    public static class MusicMenu implements Serializable {
        private String typename;
        private List<Music> bgmusiclist;

        public String getTypename() {
            return typename;
        }

        public List<Music> getBgmusiclist() {
            return bgmusiclist;
        }
    }

    /**
     * The music menus (one per type) of the /bgmusic answer.
     */
    private List<MusicMenu> musicmenu;

    public List<MusicMenu> getMusicmenu() {
        return musicmenu;
    }
}
