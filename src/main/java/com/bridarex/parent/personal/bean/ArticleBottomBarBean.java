/*
 * Holds the data behind an article's bottom bar: page type, a comment block, share content, like
 * state with its request data, a collect flag, related items, the author type, a task id and two
 * share flags. The class is a plain data holder, and each field is read and written only through
 * its own getter and setter. The nested beans are public static classes, so each can be built and
 * filled apart from the outer bean. Nothing is computed: object fields stay null, and int and
 * boolean fields stay 0 or false until set.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名：ArticleBottomBarBean
 */

public class ArticleBottomBarBean extends BaseBean {
    /**
     * pageType : #string
     * getBottomBarData : #int
     comment:
     count: #int:评论数量
     clickAction: #string:点击评论按钮事件
     sendCommentAction：#string:发送评论事件
     like：
     status:#int:点赞状态
     clickAction：#string:点击点赞事件
     relatedGood：
     title：#string:标题
     contentType：#int:内容类型
     url：#string:链接地址
     objId：#string:对应id
     isCollect：#int:是否收藏
     contentUserType：#int 内容作者类型
     taskId：#string 任务Id
     */

    private String pageType;
    /**
     * Stored as an int even though the name reads like a method, so its accessors come out as
     * getGetBottomBarData and setGetBottomBarData.
     */
    private int getBottomBarData;
    /**
     * Null until set; the outer bean does no checks, so a caller reading the comment count must
     * handle a missing block.
     */
    private CommentBean comment;
    private ShareBean share;        // 分享
    private LikeBean like;          // 点赞
    /**
     * Kept as an int rather than a boolean, so callers compare it with numbers, and it reads 0
     * until set; its getter is getIsCollect.
     */
    private int isCollect;          // 是否收藏
    /**
     * The setter stores the caller's list reference as it is, so later changes to that list show
     * through getRelatedGood.
     */
    private List<RelatedGoodBean> relatedGood;
    /**
     * LikeBean.LikeRequestData has a field with the same name; the two are separate, and nothing
     * here keeps them equal.
     */
    private int contentUserType;    // 内容作者类型
    private String taskId;          // 任务ID
    /**
     * This flag and shareWcCircle are plain booleans, read through is-style getters, and both are
     * false until set.
     */
    private boolean shareWcFriend;      // 是否微信好友分享
    private boolean shareWcCircle;      // 是否微信朋友圈分享

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public LikeBean getLike() {
        return like;
    }

    public void setLike(LikeBean like) {
        this.like = like;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<RelatedGoodBean> getRelatedGood() {
        return relatedGood;
    }

    public void setRelatedGood(List<RelatedGoodBean> relatedGood) {
        this.relatedGood = relatedGood;
    }

    public int getGetBottomBarData() {
        return getBottomBarData;
    }

    public void setGetBottomBarData(int getBottomBarData) {
        this.getBottomBarData = getBottomBarData;
    }

    public int getContentUserType() {
        return contentUserType;
    }

    public void setContentUserType(int contentUserType) {
        this.contentUserType = contentUserType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isShareWcFriend() {
        return shareWcFriend;
    }

    public void setShareWcFriend(boolean shareWcFriend) {
        this.shareWcFriend = shareWcFriend;
    }

    public boolean isShareWcCircle() {
        return shareWcCircle;
    }

    public void setShareWcCircle(boolean shareWcCircle) {
        this.shareWcCircle = shareWcCircle;
    }

    /**
     * Comment section of the bar. The count is an int, so a missing count reads as 0, and the two
     * action strings are stored as given, with no parsing.
     */
    public static class CommentBean extends BaseBean {

        private int count;
        private String clickAction;
        private String sendCommentAction;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getClickAction() {
            return clickAction;
        }

        public void setClickAction(String clickAction) {
            this.clickAction = clickAction;
        }

        public String getSendCommentAction() {
            return sendCommentAction;
        }

        public void setSendCommentAction(String sendCommentAction) {
            this.sendCommentAction = sendCommentAction;
        }
    }

    /**
     * Share content. All four fields are plain strings, and url and pic are kept as text, neither
     * parsed nor checked here.
     */
    public static class ShareBean extends BaseBean {
//        分享：
//                share=》title：#string:分享标题
//                content:#string:文本内容
//                pic：#string:URL图片
//                url：#string:URL地址

        private String title;
        private String content;
        private String url;
        private String pic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Like section. The status is an int with no range check, the click action is a string, and
     * the nested request data stays null until set.
     */
    public static class LikeBean extends BaseBean {

        private int status;
        private String clickAction;
        private LikeRequestData likeRequestData;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getClickAction() {
            return clickAction;
        }

        public void setClickAction(String clickAction) {
            this.clickAction = clickAction;
        }

        public LikeRequestData getLikeRequestData() {
            return likeRequestData;
        }

        public void setLikeRequestData(LikeRequestData likeRequestData) {
            this.likeRequestData = likeRequestData;
        }

        /**
         * Implements Serializable directly instead of extending BaseBean like the other nested
         * beans, so it can be passed on its own wherever a Serializable is needed.
         */
        public static class LikeRequestData implements Serializable {

            private String contentUserId;
            private String contentBabyId;
            private int contentUserType;

            public String getContentUserId() {
                return contentUserId;
            }

            public void setContentUserId(String contentUserId) {
                this.contentUserId = contentUserId;
            }

            public String getContentBabyId() {
                return contentBabyId;
            }

            public void setContentBabyId(String contentBabyId) {
                this.contentBabyId = contentBabyId;
            }

            public int getContentUserType() {
                return contentUserType;
            }

            public void setContentUserType(int contentUserType) {
                this.contentUserType = contentUserType;
            }
        }
    }

    /**
     * One related entry, one of those the outer bean keeps in a list. Its contentType is an int
     * whose values are not checked here.
     */
    public static class RelatedGoodBean extends BaseBean {
//        title：#string:标题
//        contentType：#int:内容类型
//        url：#string:链接地址
//        objId：#string:对应id

        private String title;
        private int contentType;
        private String url;
        private String objId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }
    }
}
