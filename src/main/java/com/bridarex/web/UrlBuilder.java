package com.bridarex.web;

/**
 * Builds a page url with the child's and school's ids: the builder of WebUrlBuilder under the names
 * the home and personal tabs use.
 */
public class UrlBuilder {
    private final WebUrlBuilder builder;

    private UrlBuilder(String url) {
        this.builder = WebUrlBuilder.create(url);
    }

    public static UrlBuilder from(String url) {
        return new UrlBuilder(url);
    }

    public static UrlBuilder of(String url) {
        return new UrlBuilder(url);
    }

    public UrlBuilder babyUid(String babyUid) {
        builder.setChildId(babyUid);
        return this;
    }

    public UrlBuilder schoolId(String schoolId) {
        builder.setSchoolId(schoolId);
        return this;
    }

    public String build() {
        return builder.build();
    }
}
