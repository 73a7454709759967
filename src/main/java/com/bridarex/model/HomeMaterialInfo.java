/*
 * Bundles home-screen material: six default icon strings, a rank tip, a pet type name and level,
 * downloadable resources and invitation entries. getGiftSize derives a count from the invite list;
 * the other members are plain storage.
 */
package com.bridarex.model;

import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class HomeMaterialInfo implements KeepClass, Serializable {

    private DefaultIcon defaultIcon;
    private String rankTips;
    private String petTypeName;
    /**
     * The field name itself starts with get, which is why the accessors are getGetPetLevel and
     * setGetPetLevel. Keep the name as is, because reflective JSON mapping matches the key
     * getPetLevel.
     */
    private int getPetLevel;
    private List<ResourceBean> resource;
    private List<InviteBean> invite;

    public DefaultIcon getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(DefaultIcon defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getRankTips() {
        return rankTips;
    }

    public void setRankTips(String rankTips) {
        this.rankTips = rankTips;
    }

    public String getPetTypeName() {
        return petTypeName;
    }

    public void setPetTypeName(String petTypeName) {
        this.petTypeName = petTypeName;
    }

    public int getGetPetLevel() {
        return getPetLevel;
    }

    public void setGetPetLevel(int getPetLevel) {
        this.getPetLevel = getPetLevel;
    }

    /**
     * Returns the list as set, possibly null; unlike getGiftSize, nothing here guards against
     * null.
     */
    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public List<InviteBean> getInvite() {
        return invite;
    }

    /**
     * Counts invitations whose isHaveGift is exactly 1; other values are not counted. A null or
     * empty invite list gives 0 through the CollectionUtils check. Example: flags [1, 0, 1, 2]
     * give 2. A null element inside the list would throw NullPointerException on getIsHaveGift.
     */
    public int getGiftSize() {
        int size = 0;
        if (!CollectionUtils.isEmpty(invite)) {
            for (int i = 0; i < invite.size(); i++) {
                InviteBean bean = invite.get(i);
                if (bean.getIsHaveGift() == 1) {
                    size++;
                }
            }
        }
        return size;
    }

    public void setInvite(List<InviteBean> invite) {
        this.invite = invite;
    }

    /**
     * One downloadable resource: URL, level, version and an md5 string, all kept as received.
     * Unlike DefaultIcon, it implements Serializable but not KeepClass.
     */
    public static class ResourceBean implements Serializable {

        private String dlUrl;
        private String level;
        private String version;
        /**
         * Stored only; nothing in this class compares it against downloaded data.
         */
        private String md5;

        public String getDlUrl() {
            return dlUrl;
        }

        public void setDlUrl(String dlUrl) {
            this.dlUrl = dlUrl;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }

    /**
     * Holds six strings under short upper-case names, each with a plain getter and setter. There
     * are no defaults, so any unset one stays null.
     */
    public static class DefaultIcon implements KeepClass, Serializable {

        private String NN;
        private String YY;
        private String LL;
        private String DAD;
        private String MOM;
        private String LY;

        public String getNN() {
            return NN;
        }

        public void setNN(String NN) {
            this.NN = NN;
        }

        public String getYY() {
            return YY;
        }

        public void setYY(String YY) {
            this.YY = YY;
        }

        public String getLL() {
            return LL;
        }

        public void setLL(String LL) {
            this.LL = LL;
        }

        public String getDAD() {
            return DAD;
        }

        public void setDAD(String DAD) {
            this.DAD = DAD;
        }

        public String getMOM() {
            return MOM;
        }

        public void setMOM(String MOM) {
            this.MOM = MOM;
        }

        public String getLY() {
            return LY;
        }

        public void setLY(String LY) {
            this.LY = LY;
        }
    }
}
