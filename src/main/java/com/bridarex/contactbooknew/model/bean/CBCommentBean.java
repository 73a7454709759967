/*
 * Holds one page of comment templates from the server: the list, whether more pages exist, and
 * selindex, which the presenter keeps as the page index for its next request. CommentBean carries
 * a template's id and text plus a selected flag that the list screen toggles.
 */
package com.bridarex.contactbooknew.model.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

public class CBCommentBean extends BaseBean {
    /**
     * After each successful load the presenter copies this value into its pageIndex and sends it
     * back as selindex on the next request.
     */
    private int selindex;
    private boolean hasnext;
    /**
     * May be null or empty. In that case the presenter shows the empty layout for the first page
     * and ends load-more for later pages.
     */
    private ArrayList<CommentBean> commentlist;

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public boolean isHasnext() {
        return hasnext;
    }

    public void setHasnext(boolean hasnext) {
        this.hasnext = hasnext;
    }

    public ArrayList<CommentBean> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(ArrayList<CommentBean> commentlist) {
        this.commentlist = commentlist;
    }


    public static class CommentBean extends BaseBean {
        /*remark (string): 评语模版文字,
        modelid (long): 评语模版ID
        */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        private long modelid;
        private String remark;

        public long getModelid() {
            return modelid;
        }

        public void setModelid(long modelid) {
            this.modelid = modelid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

}
