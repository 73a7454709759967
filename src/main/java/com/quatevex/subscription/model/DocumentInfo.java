/*
 * Holds a document version and a list of per-industry documents. Each document holds
 * key/description pairs. The two lists are created lazily by their getters. findDocuments picks
 * the entry for an industry type, and findIndusDes then looks up a description by key within it.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentInfo implements Serializable {
    private static final long serialVersionUID = -2292206720770543780L;
    private String docversion;
    private List<Documents> documents;

    public String getDocversion() {
        return docversion;
    }

    public void setDocversion(String docversion) {
        this.docversion = docversion;
    }

    public List<Documents> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<DocumentInfo.Documents>();
        }
        return documents;
    }

    public void setDocuments(List<Documents> documents) {
        this.documents = documents;
    }

    /**
     * The result depends on the field itself. While documents is null, it returns a new empty
     * Documents with industrytype "" and no entries. Once getDocuments() or a setter has supplied
     * a list, it returns the first exact industry-type match, or null if none matches. For
     * example, calling getDocuments() first turns an empty Documents result into null.
     */
    public Documents findDocuments(String industryType) {
        if (documents != null) {
            for (Documents doc : documents) {
                if (doc.getIndustrytype().equals(industryType)) {
                    return doc;
                }
            }
        } else {
            return new Documents();
        }

        return null;
    }

    public static class Documents implements Serializable {
        /**
         * Defaults to "", so a Documents built with the no-arg constructor reports an empty
         * industry type.
         */
        private String industrytype = "";
        private List<Industys> industys;

        public String getIndustrytype() {
            return industrytype;
        }

        public void setIndustrytype(String industrytype) {
            this.industrytype = industrytype;
        }

        public List<Industys> getIndustys() {
            if (industys == null) {
                industys = new ArrayList<DocumentInfo.Documents.Industys>();
            }
            return industys;
        }

        public void setIndustys(List<Industys> industys) {
            this.industys = industys;
        }

        /**
         * Compares keys exactly and returns "" when no entry matches or the list is empty.
         */
        public String findIndusDes(String key) {
            for (Industys ind : getIndustys()) {
                if (ind.getKey().equals(key)) {
                    return ind.getDes();
                }
            }
            return "";
        }

        public static class Industys implements Serializable {
            private String key;
            private String des;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

        }
    }
}
