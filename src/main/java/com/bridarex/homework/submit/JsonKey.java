/*
 * Key names for the submission JSON; id and submitId both map to the key "id", so they address the
 * same field.
 */
package com.bridarex.homework.submit;

public interface JsonKey {
    String images = "images";
    String localPath = "localPath";
    String url = "url";
    String useOrigin = "useOrigin";
    String suffixUrl = "suffixUrl";
    String id = "id";

    String content = "content";
    String homeworkId = "homeworkId";
    String submitId = "id";
    String title = "title";
}
