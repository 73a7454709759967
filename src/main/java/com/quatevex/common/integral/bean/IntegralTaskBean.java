/*
 * The target type for the JSON under an answer's body. IntegralManager parses body into it and
 * passes it to its UI listeners only when task is present with a non-empty rewards list. Every
 * field is a bare property with a getter and setter and no checks, and the nested types are
 * static, so each can be created on its own.
 */
package com.quatevex.common.integral.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * The task that an answer reports as done, with the rewards it gave.
 */
public class IntegralTaskBean implements KeepClass {

    /**
     * Null when body has no task object; IntegralManager returns before parsing in that case and
     * checks for null again after.
     */
    private TaskBean task;

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * Static, so the parser can create it without an enclosing IntegralTaskBean instance.
     */
    public static class TaskBean implements KeepClass {
        private String taskNumber;
        private String name;
        private String title;
        private String tip;
        private String redTime;
        private String redDot;
        private String unfinishedScore;
        /**
         * A null or empty list makes IntegralManager drop the whole answer, so listeners only
         * receive tasks with at least one reward.
         */
        private List<RewardBean> rewards;

        public String getTaskNumber() {
            return taskNumber;
        }

        public void setTaskNumber(String taskNumber) {
            this.taskNumber = taskNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getRedTime() {
            return redTime;
        }

        public void setRedTime(String redTime) {
            this.redTime = redTime;
        }

        public String getRedDot() {
            return redDot;
        }

        public void setRedDot(String redDot) {
            this.redDot = redDot;
        }

        public String getUnfinishedScore() {
            return unfinishedScore;
        }

        public void setUnfinishedScore(String unfinishedScore) {
            this.unfinishedScore = unfinishedScore;
        }

        public List<RewardBean> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardBean> rewards) {
            this.rewards = rewards;
        }

        /**
         * rewardType 1 is points, 2 care points, 7 a lottery; rewardData is the amount or the
         * lottery's data.
         */
        public static class RewardBean implements KeepClass {
            /**
             * An int, so a value that is never set reads as 0, which is none of the types listed
             * above.
             */
            private int rewardType;
            /**
             * Text for every reward type; a points or care-points amount has to be parsed by
             * whoever reads it.
             */
            private String rewardData;
            /**
             * Separate from TaskBean's taskNumber; nothing here keeps the two equal.
             */
            private String taskNumber;
            /** The reward dialog's heading and text. */
            private String title;
            private String description;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getTaskNumber() {
                return taskNumber;
            }

            public void setTaskNumber(String taskNumber) {
                this.taskNumber = taskNumber;
            }

            public int getRewardType() {
                return rewardType;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public String getRewardData() {
                return rewardData;
            }

            public void setRewardData(String rewardData) {
                this.rewardData = rewardData;
            }
        }
    }
}
