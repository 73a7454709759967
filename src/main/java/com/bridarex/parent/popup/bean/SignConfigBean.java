/*
 * Pairs a list of Reward entries with one button text. Each Reward has a numeric type, a title, a
 * description and data, and the notes tie type 7 to the shop reward whose data is a page url.
 */
package com.bridarex.parent.popup.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The daily sign-in reward (/score/module/getSignInInfo): the rewards and the button text.
 */
public class SignConfigBean implements Serializable {

    /**
     * Named in the singular but holds a list; it is null until setReward runs, so check it before
     * iterating.
     */
    private List<Reward> reward;
    private String buttonText;

    public List<Reward> getReward() {
        return reward;
    }

    public void setReward(List<Reward> reward) {
        this.reward = reward;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public static class Reward implements Serializable {

        /**
         * A primitive int, so an unset type reads 0 and never matches 7.
         */
        private int rewardType; // 7 the shop reward that is shown
        private String title;
        private String description;
        private String rewardData; // the shop page url

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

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

        public String getRewardData() {
            return rewardData;
        }

        public void setRewardData(String rewardData) {
            this.rewardData = rewardData;
        }
    }
}
