/*
 * Holds one page of a group message listing: a page marker, a selected index, and a list of record
 * entries, each nesting an operator description and a target description. All values, including
 * page and index, are kept as strings, so any numeric meaning must be parsed by callers. The outer
 * class is Serializable while the nested record, operator and target types implement KeepClass
 * instead; being static, the nested types can be created without an outer instance. Nothing is
 * validated or defaulted, so every field stays null until its setter runs.
 */
package com.bridarex.model.third;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class FamilyGroupMsg implements Serializable {

    /**
     * Fixed serial version id; changing it stops previously serialized instances from being read
     * back into this class.
     */
    private static final long serialVersionUID = 5577086568428920210L;
    private String pages;
    /**
     * Null until set; the setter stores the caller's list reference and the getter returns it as
     * is, so changes made through either side affect this object.
     */
    private List<Recordinfolist> recordinfolist;
    /**
     * Kept as a string rather than a number, so no range check against the list size happens here.
     */
    private String selindex;

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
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
     * One message record: who acted (operatorinfo), on whom (targetinfo), plus ids, text and
     * creation time, all as unvalidated strings.
     */
    public static class Recordinfolist implements KeepClass {
        private String createtime;
        private String operatortype;
        private String msgid;
        /**
         * Null until set, so callers reading getOperatorinfo() must handle a missing operator.
         */
        private Operatorinfo operatorinfo;
        private String rid;
        private String msgtext;
        /**
         * Null until set, so callers reading getTargetinfo() must handle a missing target.
         */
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

        /**
         * Shares userpic and sex with Targetinfo but names its id operatorid, so the two types are
         * not interchangeable.
         */
        public static class Operatorinfo implements KeepClass {

            private String operatorid;
            private String userpic;
            private String sex;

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
         * Mirror of Operatorinfo with targetid in place of operatorid.
         */
        public static class Targetinfo implements KeepClass {

            private String targetid;
            private String userpic;
            private String sex;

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
