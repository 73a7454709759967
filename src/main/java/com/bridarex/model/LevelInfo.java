/*
 * Read-only family level record: three string values with getters and no setters, so the fields
 * can only be filled by reflection-based or serialization-based population.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class LevelInfo implements KeepClass,Serializable{
    private String level;//家庭等级
    private String nextscore;//距升级积分
    private String score;//总积分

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
