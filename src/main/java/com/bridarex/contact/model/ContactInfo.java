/*
 * Plain bean of ten free-form string slots, text1 to text10, each with a getter and setter that
 * store and return the value as given, with no checks.
 */
package com.bridarex.contact.model;

public class ContactInfo {

    /**
     * Every slot starts as null until its setter runs, so readers must allow a missing value in
     * any of the ten.
     */
    private String text1;

    private String text2;

    private String text3;

    private String text4;

    private String text5;

    private String text6;

    private String text7;

    private String text8;

    private String text9;

	private String text10;

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText1() {
        return text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText2() {
        return text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText3() {
        return text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText4() {
        return text4;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText5() {
        return text5;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public String getText6() {
        return text6;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    public String getText7() {
        return text7;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public String getText8() {
        return text8;
    }

    public void setText9(String text9) {
        this.text9 = text9;
    }

    public String getText9() {
        return text9;
    }

	/**
	 * text10 lists its getter before its setter, but it behaves the same as the other nine slots.
	 */
	public String getText10() {
		return text10;
	}

	public void setText10(String text10) {
		this.text10 = text10;
	}
}
