/*
 * Holds a level and score state: the level's required amount, colour, name and value, the total
 * score and ranking text, task-score and lucky-draw text, and a picture address. Every field is
 * set and read through a plain accessor pair, except inread, whose setter takes the raw int while
 * the getter turns it into a boolean. taskscore, luckynum and ranking are kept as strings, so no
 * arithmetic is done on them here.
 */
package com.elraro.entity.ret;

public class RetBabyLevelInfo extends RetMessage {


    /**
     * 当前等级所需数量
     */
    private int exp;
    /**
     * 当前等级对应的颜色
     */
    private String color;
    /**
     * 当前等级名称
     */
    private String levelname;
    /**
     * levelvalue(int):当前积分对应的等级值
     */
    private int levelvalue;
    /**
     * score(int):当前总积分
     */
    private int score;
    /**
     * ranking(String):当前排名
     */
    private String ranking;
    /**
     * rankingremark(String):描述排名信息
     */
    private String rankingremark;
    /**
     * inread(int):是否在阅读宝上进入积分：1是
     */
    private int inread;

    /**
     * 任务积分数值
     */
    private String taskscore;
    /**
     * 任务积分备注信息
     */
    private String taskscoreremark;


    /**
     * 抽奖文字信息
     */
    private String luckytext;

    /**
     * 抽奖次数
     */
    private String luckynum;

    /**
     * 图片网址
     */
    private String mallpic;

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public int getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(int levelvalue) {
        this.levelvalue = levelvalue;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRankingremark() {
        return rankingremark;
    }

    public void setRankingremark(String rankingremark) {
        this.rankingremark = rankingremark;
    }

    /**
     * True only when the stored value is exactly 1; 0 (the int default when nothing was set) and
     * any other number such as 2 or -1 all give false.
     */
    public boolean isInread() {
        return inread == 1;
    }

    /**
     * Stores the raw number unchecked; isInread is the only place it is interpreted.
     */
    public void setInread(int inread) {
        this.inread = inread;
    }

    public String getTaskscore() {
        return taskscore;
    }

    public void setTaskscore(String taskscore) {
        this.taskscore = taskscore;
    }

    public String getTaskscoreremark() {
        return taskscoreremark;
    }

    public void setTaskscoreremark(String taskscoreremark) {
        this.taskscoreremark = taskscoreremark;
    }

    public String getLuckytext() {
        return luckytext;
    }

    public void setLuckytext(String luckytext) {
        this.luckytext = luckytext;
    }

    /**
     * Kept as the string it was set with; nothing here parses it into a count.
     */
    public String getLuckynum() {
        return luckynum;
    }

    public void setLuckynum(String luckynum) {
        this.luckynum = luckynum;
    }

    public String getMallpic() {
        return mallpic;
    }

    public void setMallpic(String mallpic) {
        this.mallpic = mallpic;
    }
}
