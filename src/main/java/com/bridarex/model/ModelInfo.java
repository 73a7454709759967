/*
 * Holds one module entry as a Serializable bean: identity, name and description, icon, colour and
 * image path strings, a message count with display flags, a sort order, related module ids, and
 * nested Tips whose colour is split into string RGB parts. Each field is read and written through
 * a plain getter and setter with no checks or derived values, so any rule on the values lives in
 * the code that fills and reads them. Tips and ColorRgb are Serializable too, so a ModelInfo
 * holding them can go through Java serialization as long as its ModuleMsg can.
 */
package com.bridarex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelInfo implements Serializable {

    /**
     * mid, mname, isexp, icon, colorNormal and colorActive start as empty strings, while the other
     * String fields start as null, so callers must null-check those.
     */
    private String mid = "";
    private String mname = "";
    private String desc;
    private String isexp = "";
    private String icon = "";
    private String colorNormal = "";
    private String colorActive = "";
    private int imgResId;
    /**
     * msgNum and showMsgNum are stored independently; nothing here hides a zero count or sets the
     * flag when a count arrives.
     */
    private int msgNum = 0;
    private boolean showMsgNum = false;
    private int order;
    private ArrayList<String> relevancymodellist;
    private String iconChecked;
    private String unselectPath;
    private String selectPath;
    private String bak;
    @Expose
    private ModuleMsg mModuleMsg;
    private int child1;
    private int child2;
    private boolean newMsg = false;
    private Tips tips;
    private String numDesc; //右侧文字提示内容
    private String status; //状态 1 正常 0 不可用

    /**
     * Leaves every field at its declared default.
     */
    public ModelInfo() {
    }

    /**
     * Sets only mid; every other field keeps its declared default.
     */
    public ModelInfo(String mid) {
        this.mid = mid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String mDesc) {
        this.desc = mDesc;
    }

    public String getColorNormal() {
        return colorNormal;
    }

    public void setColorNormal(String mColorNormal) {
        this.colorNormal = mColorNormal;
    }

    public String getColorActive() {
        return colorActive;
    }

    public void setColorActive(String mColorActive) {
        this.colorActive = mColorActive;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String mIconChecked) {
        this.iconChecked = mIconChecked;
    }

    public String getUnselectPath() {
        return unselectPath;
    }

    public void setUnselectPath(String mUnselectPath) {
        this.unselectPath = mUnselectPath;
    }

    public String getSelectPath() {
        return selectPath;
    }

    public void setSelectPath(String mSelectPath) {
        this.selectPath = mSelectPath;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String mBak) {
        this.bak = mBak;
    }

    public int getChild1() {
        return child1;
    }

    public void setChild1(int mChild1) {
        this.child1 = mChild1;
    }

    public int getChild2() {
        return child2;
    }

    public void setChild2(int mChild2) {
        this.child2 = mChild2;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; it is null until set.
     */
    public ArrayList<String> getRelevancymodellist() {
        return relevancymodellist;
    }

    public void setRelevancymodellist(ArrayList<String> relevancymodellist) {
        this.relevancymodellist = relevancymodellist;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int mImgResId) {
        this.imgResId = mImgResId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int mMsgNum) {
        this.msgNum = mMsgNum;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean mNewMsg) {
        this.newMsg = mNewMsg;
    }

    public boolean isShowMsgNum() {
        return showMsgNum;
    }

    public void setShowMsgNum(boolean mShowMsgNum) {
        this.showMsgNum = mShowMsgNum;
    }

    public ModuleMsg getModuleMsg() {
        return mModuleMsg;
    }

    public void setModuleMsg(ModuleMsg mModuleMsg) {
        this.mModuleMsg = mModuleMsg;
    }


    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIsexp() {
        return isexp;
    }

    public void setIsexp(String isexp) {
        this.isexp = isexp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Tips getTips() {
        return tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    public String getNumDesc() {
        return numDesc;
    }

    public void setNumDesc(String numDesc) {
        this.numDesc = numDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Marked Serializable so a ModelInfo holding a Tips can still be serialized.
     */
    public static class Tips implements Serializable {

        /**
         * text :
         * bgColor :
         * colorRgb : {"r":"255","g":"255","b":"255"}
         */

        private String text;
        private String bgColor;
        private ColorRgb colorRgb;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public ColorRgb getColorRgb() {
            return colorRgb;
        }

        public void setColorRgb(ColorRgb colorRgb) {
            this.colorRgb = colorRgb;
        }

        /**
         * The parts are kept as strings, as in the sample above, so a caller must parse each one
         * to an integer before building a colour.
         */
        public static class ColorRgb implements Serializable {
            /**
             * r : 255
             * g : 255
             * b : 255
             */

            private String r;
            private String g;
            private String b;

            public String getR() {
                return r;
            }

            public void setR(String r) {
                this.r = r;
            }

            public String getG() {
                return g;
            }

            public void setG(String g) {
                this.g = g;
            }

            public String getB() {
                return b;
            }

            public void setB(String b) {
                this.b = b;
            }
        }
    }


}
