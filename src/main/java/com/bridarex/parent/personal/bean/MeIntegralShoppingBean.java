/*
 * Groups four sections, a TaskBean, a RankingBean, a ScoreMallBean and an InviteBean, into one
 * object with a getter and setter for each. Nothing here fills in defaults, so any section missing
 * from the data stays null, and callers need to check each one before use.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * @类名：MeIntegralShoppingBean
 */

public class MeIntegralShoppingBean implements KeepClass {

    private TaskBean task;
    private RankingBean ranking;
    private ScoreMallBean scoreMall;

    private InviteBean invite;
    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public RankingBean getRanking() {
        return ranking;
    }

    public void setRanking(RankingBean ranking) {
        this.ranking = ranking;
    }

    public ScoreMallBean getScoreMall() {
        return scoreMall;
    }

    public void setScoreMall(ScoreMallBean scoreMall) {
        this.scoreMall = scoreMall;
    }

    public InviteBean getInvite() {
        return invite;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }
}
