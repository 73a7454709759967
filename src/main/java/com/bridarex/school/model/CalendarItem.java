/*
 * Holds one titled entry for a calendar cell, with content, an optional Date, an integer type, and
 * row and column spans. Each constructor sets both spans to 1, so an item covers one cell until
 * setRowSpan or setColSpan changes it.
 */
package com.bridarex.school.model;

import java.util.Date;

public class CalendarItem {

    /**
     * Every constructor overwrites these empty-string defaults, so a null title or content passed
     * in stays null.
     */
    private String title = "";
    private String content = "";
    private int rowSpan;
    private int colSpan;
    private Date date;
    /**
     * Stays 0 unless the three-argument title constructor or setType sets it.
     */
    private int type =  0;

    public CalendarItem(String title, String content){
        this.title = title;
        this.content = content;
        this.rowSpan = 1;
        this.colSpan = 1;

    }

    public CalendarItem(String title, String content, int type){
        this.title = title;
        this.content = content;
        this.rowSpan = 1;
        this.colSpan = 1;
        this.type = type;

    }

    /**
     * Only this constructor sets date; the other two leave it null.
     */
    public CalendarItem(Date date, String title, String content){
        this.date = date;
        this.title = title;
        this.content = content;
        this.rowSpan = 1;
        this.colSpan = 1;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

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

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }
}
