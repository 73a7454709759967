/*
 * Serializable description of one module entry: its code, name, icons and paths, colors, order,
 * tip label, and message and badge state. It is a plain data holder. The only logic is in the
 * declared field defaults and in the toString methods of ModelInfo and its nested types. mname,
 * mid, isexp, icon, colorNormal and colorActive start as non-null strings, while the other object
 * fields start as null, so callers must null-check those.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelInfo implements Serializable {


    /**
     * 相关联的模块列表
     */
    private ArrayList<String> relevancymodellist;
    /**
     * 模块名称
     */
    private String mname = "";
    /**
     * 模块代码
     */
    private String mid = "";
    /**
     * 是否扩展（0，不扩展；1，扩展）
     */
    private String isexp = "";
    /**
     * tab的icon
     */
    private String icon = "";

    /**
     * 标签Bean
     */
    private Tips tips;

    /**
     * 数字提示
     */
    private String numDesc;

    /**
     * 状态：normal-正常，draw-绘制，unPermission-无权限
     */
    private String status;

    private String selectPath;
    private String iconChecked;
    private String colorNormal = "";
    private String colorActive = "";

    /**
     * Plain int that defaults to 0. This class does no sorting or range checking on it.
     */
    private int order;

    /**
     * 紧邻桌面新功能推荐表示
     */
    private boolean isShowNew;

    private String desc;

    private String unselectPath;

    private int child1;

    private int child2;

    /**
     * Defaults to 0 until it is set, and Android never assigns 0 as a resource id.
     */
    private int imgResId;

    /**
     * msgNum, newMsg and showMsgNum start at 0, false and false, so a new entry carries no message
     * state until the setters are called.
     */
    private int msgNum = 0;

    private boolean newMsg = false;

    private boolean showMsgNum = false;

    /**
     * Sets only mid, and every other field keeps its declared default.
     */
    public ModelInfo(String mid) {
        this.mid = mid;
    }

    /**
     * No-argument constructor that leaves every field at its declared default, including the
     * non-null mid.
     */
    public ModelInfo() {
    }

    /**
     * The field is named isShowNew, but the accessor pair isShowNew/setShowNew follows the boolean
     * property name showNew.
     */
    public boolean isShowNew() {
        return isShowNew;
    }

    public void setShowNew(boolean showNew) {
        isShowNew = showNew;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public String getUnselectPath() {
        return unselectPath;
    }

    public void setUnselectPath(String unselectPath) {
        this.unselectPath = unselectPath;
    }

    public String getSelectPath() {
        return selectPath;
    }

    public void setSelectPath(String selectPath) {
        this.selectPath = selectPath;
    }

    public int getChild1() {
        return child1;
    }

    public void setChild1(int child1) {
        this.child1 = child1;
    }

    public int getChild2() {
        return child2;
    }

    public void setChild2(int child2) {
        this.child2 = child2;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean.
     */
    public ArrayList<String> getRelevancymodellist() {
        return relevancymodellist;
    }

    /**
     * Stores the caller's list without copying it, and null is accepted.
     */
    public void setRelevancymodellist(ArrayList<String> relevancymodellist) {
        this.relevancymodellist = relevancymodellist;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public boolean isShowMsgNum() {
        return showMsgNum;
    }

    public void setShowMsgNum(boolean showMsgNum) {
        this.showMsgNum = showMsgNum;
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
     * Serializable label attached to a module through the tips field, also printed inside
     * ModelInfo.toString.
     */
    public static class Tips implements Serializable {

        /**
         * 标签文字
         */
        private String text;
        /**
         * 标签背景色
         */
        private String bgColor;


        /**
         * 标签文字rgb颜色
         */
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
         * String concatenation prints null for unset fields and calls ColorRgb.toString when
         * colorRgb is set.
         */
        @Override
        public String toString() {
            return "Tips{" +
                    "text='" + text + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", colorRgb=" + colorRgb +
                    '}';
        }

        /**
         * 标签文字rgb颜色
         */
        public static class ColorRgb implements Serializable {
            /**
             * The three channels are kept as strings, and this class does no parsing or range
             * checking on them.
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

            @Override
            public String toString() {
                return "ColorRgb{" +
                        "r='" + r + '\'' +
                        ", g='" + g + '\'' +
                        ", b='" + b + '\'' +
                        '}';
            }

        }
    }


    /**
     * Prints every field of the class. Tips appears through Tips.toString, and null references
     * print as null.
     */
    @Override
    public String toString() {
        return "ModelInfo{" +
                "mname='" + mname + '\'' +
                ", mid='" + mid + '\'' +
                ", isexp='" + isexp + '\'' +
                ", icon='" + icon + '\'' +
                ", tips=" + tips +
                ", numDesc='" + numDesc + '\'' +
                ", status='" + status + '\'' +
                ", selectPath='" + selectPath + '\'' +
                ", iconChecked='" + iconChecked + '\'' +
                ", colorNormal='" + colorNormal + '\'' +
                ", colorActive='" + colorActive + '\'' +
                ", order=" + order +
                ", isShowNew=" + isShowNew +
                ", relevancymodellist=" + relevancymodellist +
                ", desc='" + desc + '\'' +
                ", unselectPath='" + unselectPath + '\'' +
                ", child1=" + child1 +
                ", child2=" + child2 +
                ", imgResId=" + imgResId +
                ", msgNum=" + msgNum +
                ", newMsg=" + newMsg +
                ", showMsgNum=" + showMsgNum +
                '}';
    }
}
