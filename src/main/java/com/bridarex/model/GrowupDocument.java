package com.bridarex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Who may see a life record (/growup/document 11309): one Document per audience (family, teacher,
 * class, school), keyed CZYJ-A0004..A0007, with its texts and whether it is chosen.
 */
public class GrowupDocument implements Serializable {

    private ArrayList<Document> document;

    public ArrayList<Document> getDocument() {
        return document;
    }

    /** Sorted by index (set by the upload screen just before it sorts them). */
    public static class Document implements Serializable, Comparable<Document> {
        private String key;
        private String tip;
        private String value;
        /** 1 when this audience is chosen. */
        private int select;
        private int index;

        public String getKey() {
            return key;
        }

        public String getTip() {
            return tip;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelect() {
            return select == 1;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int compareTo(Document other) {
            return index < other.index ? -1 : (index == other.index ? 0 : 1);
        }
    }
}
