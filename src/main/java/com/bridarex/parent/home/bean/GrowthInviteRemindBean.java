/*
 * Data holder for a list of Guides. Each Guides carries a button text, a relation, an id, a type,
 * a FamilyInfo and a list of Titles from which one title can be picked at random. Both nested
 * classes extend BaseBean like the outer one. Only getRandomTitle holds logic; the rest are plain
 * accessors.
 */
package com.bridarex.parent.home.bean;

import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class GrowthInviteRemindBean extends BaseBean {
    private List<Guides> guides;

    public List<Guides> getGuides() {
        return this.guides;
    }

    public void setGuides(List<Guides> list) {
        this.guides = list;
    }

    public static class Guides extends BaseBean {
        private String btnDesc;
        private FamilyInfo familyInfo;
        private String guideId;
        private List<Titles> guideItems;
        private String relation;
        private int type;

        public String getRelation() {
            return this.relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getGuideId() {
            return this.guideId;
        }

        public void setGuideId(String guideId) {
            this.guideId = guideId;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBtnDesc() {
            return this.btnDesc;
        }

        public void setBtnDesc(String btnDesc) {
            this.btnDesc = btnDesc;
        }

        public List<Titles> getGuideItems() {
            return this.guideItems;
        }

        public void setGuideItems(List<Titles> list) {
            this.guideItems = list;
        }

        /**
         * Picks a uniformly random index. Math.random() lies in [0,1), so size times it, truncated
         * by the int cast, lies in 0..size-1; for example, size 3 and 0.7 give (int) 2.1 = 2. A
         * null or empty guideItems yields an empty string instead.
         */
        public String getRandomTitle() {
            if (!CollectionUtils.isEmpty(this.guideItems)) {
                // The chosen Titles' title is returned as stored, so it is null if it was never
                // set.
                return this.guideItems.get((int) (this.guideItems.size() * Math.random())).getTitle();
            }
            return "";
        }

        public void setFamilyInfo(FamilyInfo familyInfo) {
            this.familyInfo = familyInfo;
        }

        public FamilyInfo getFamilyInfo() {
            return this.familyInfo;
        }

        /**
         * Prints guideItems and familyInfo through their own toString, so list entries render
         * however Titles and FamilyInfo render themselves.
         */
        public String toString() {
            return "Guides{relation='" + this.relation + "', guideId='" + this.guideId + "', type=" + this.type + ", btnDesc='" + this.btnDesc + "', guideItems=" + this.guideItems + ", familyInfo=" + this.familyInfo + '}';
        }
    }

    public static class Titles extends BaseBean {
        private String title;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
