/*
 * Holds a list of level entries, each with a selected icon, an unselected icon and an info text,
 * and looks entries up by level. Both lookups scan the list in order and take the first entry
 * whose level matches, returning an empty string when the list is null or empty or when no level
 * matches.
 */
package com.bridarex.contactbooknew.main.bean;

import com.bridarex.utils.CollectionUtils;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

public class CBDetailIconInfo extends BaseBean {
    private ArrayList<IconInfo> list;

    public ArrayList<IconInfo> getList() {
        return list;
    }

    public void setList(ArrayList<IconInfo> list) {
        this.list = list;
    }

    /**
     * Example: with entries at levels 1, 2 and 3, asking for level 2 with isSelect true returns
     * the second entry's selected icon, while level 5 returns an empty string.
     */
    public String getScoreUrl(int level,boolean isSelect) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (level == list.get(i).getLevel()){
                    return isSelect ? list.get(i).getSelectedicon() : list.get(i).getUnselectedicon();
                }
            }
        }
        return "";
    }

    public String getScoreTxt(int level) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (level == list.get(i).getLevel()){
                    return list.get(i).getInfo();
                }
            }
        }
        return "";
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CBDetailIconInfo instance.
     */
    public class IconInfo extends BaseBean {
        private int level;
        private String selectedicon;
        private String unselectedicon;
        private String info;


        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSelectedicon() {
            return selectedicon;
        }

        public void setSelectedicon(String selectedicon) {
            this.selectedicon = selectedicon;
        }

        public String getUnselectedicon() {
            return unselectedicon;
        }

        public void setUnselectedicon(String unselectedicon) {
            this.unselectedicon = unselectedicon;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
