/*
 * Holds a level with its current and next score as strings; without setters, only code writing the
 * private fields directly fills it.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class LevelInfo implements Serializable {

    private String level;
    private String nextscore;
    private String score;

    public String getLevel() {
        return level;
    }

    public String getNextscore() {
        return nextscore;
    }

    public String getScore() {
        return score;
    }
}
