package com.bridarex.video.tab.bean;

import java.util.ArrayList;

/**
 * One row of the school ranking ("schoolrank" of the reply, read with Gson): rank, name, avatar,
 * attention count, the medals won, whether an invite was sent and the row's flag ("0" or other).
 */
public class SchoolRankBean {

    private String ranking;
    private String name;
    private String picurl;
    private String attention;
    private String invitetype;
    private String flag;
    private ArrayList<Medal> medal;

    public String getRanking() {
        return ranking;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getAttention() {
        return attention;
    }

    public String getInvitetype() {
        return invitetype;
    }

    public String getFlag() {
        return flag;
    }

    public ArrayList<Medal> getMedal() {
        return medal;
    }

    /** A medal shown beside the name: its picture. */
    public static class Medal {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
