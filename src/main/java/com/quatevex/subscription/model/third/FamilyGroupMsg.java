/*
 * Holds one batch of family-group message records as plain string properties: the top-level pages
 * and selindex values plus a list of Recordinfolist entries. Each entry carries its own time, ids,
 * operator type and text, and points to an Operatorinfo and a Targetinfo, each holding an id, a
 * sex code and a picture link. Every method only reads or writes one field, so values pass through
 * unchanged and unparsed. A caller fills the object tree with setters and walks it with getters,
 * outermost first.
 */
package com.quatevex.subscription.model.third;

import java.io.Serializable;
import java.util.List;

public class FamilyGroupMsg implements Serializable {

    /**
     * Kept as a String, not a number, so any numeric meaning has to be parsed by whoever reads it;
     * null until set.
     */
    private String pages;
    private String selindex;

    /**
     * Null until setRecordinfolist is called; the getter hands back this same list object, so
     * changes made through it show up here.
     */
    private List<Recordinfolist> recordinfolist;
    /**
     * Pinned so Java serialization checks this value instead of one computed from the class shape;
     * changing it makes streams written earlier fail to read back.
     */
    private static final long serialVersionUID = 5577086568428920210L;

    public String getPages() {
        return pages;
    }

    public void setPages(String mPages) {
        this.pages = mPages;
    }

    public String getSelindex() {
        return selindex;
    }

    public void setSelindex(String selindex) {
        this.selindex = selindex;
    }

    public List<Recordinfolist> getRecordinfolist() {
        return recordinfolist;
    }

    public void setRecordinfolist(List<Recordinfolist> recordinfolist) {
        this.recordinfolist = recordinfolist;
    }

    /**
     * One message record; static, so it can be created without an enclosing FamilyGroupMsg. Its
     * two nested types hold the operator side and the target side with the same three-field shape.
     */
    public static class Recordinfolist {

        private String createtime;
        private String operatortype;
        private String msgid;
        private Operatorinfo operatorinfo;
        private String rid;
        private String msgtext;
        private Targetinfo targetinfo;

        public Targetinfo getTargetinfo() {
            return targetinfo;
        }

        public void setTargetinfo(Targetinfo targetinfo) {
            this.targetinfo = targetinfo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getOperatortype() {
            return operatortype;
        }

        public void setOperatortype(String operatortype) {
            this.operatortype = operatortype;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public Operatorinfo getOperatorinfo() {
            return operatorinfo;
        }

        public void setOperatorinfo(Operatorinfo operatorinfo) {
            this.operatorinfo = operatorinfo;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getMsgtext() {
            return msgtext;
        }

        public void setMsgtext(String msgtext) {
            this.msgtext = msgtext;
        }

        public static class Operatorinfo {
            /**
             * operatorid : 2 sex : 1 userpic : http://
             */

            private String operatorid;
            private String sex;
            private String userpic;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getOperatorid() {
                return operatorid;
            }

            public void setOperatorid(String operatorid) {
                this.operatorid = operatorid;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }
        }

        /**
         * Same shape as Operatorinfo, sex and userpic included, but with targetid in place of
         * operatorid, so code handling both must read the id through different getters.
         */
        public static class Targetinfo {
            /**
             * targetid : 3 sex : 0 userpic : http://
             */

            private String targetid;
            private String sex;
            private String userpic;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public String getTargetid() {
                return targetid;
            }

            public void setTargetid(String targetid) {
                this.targetid = targetid;
            }
        }
    }
}
