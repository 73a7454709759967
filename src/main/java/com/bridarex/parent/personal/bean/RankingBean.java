package com.bridarex.parent.personal.bean;

import java.io.Serializable;

/**
 * Class ranking block held by MeIntegralShoppingBean: the entry name, the rank as sent and the
 * bubble tip shown over the entry. Each stays null when the response omits it.
 */
public class RankingBean implements Serializable {

    private String name;
    private String rank;
    private String tips;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
