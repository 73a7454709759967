/*
 * One join row: each instance ties one group id to one photo id, so a group with several photos
 * has one such row per photo.
 */
package com.bridarex.parent.home.db;

/**
 * A row of the relation table between a photo group and one of its photos.
 */
public class GrowthGroupToPhotoBean {

    private Long id;
    private Long groupId;
    private Long photoId;

    public GrowthGroupToPhotoBean() {
    }

    /**
     * All three ids are boxed and may be passed as null, e.g. a row not stored yet.
     */
    public GrowthGroupToPhotoBean(Long id, Long groupId, Long photoId) {
        this.id = id;
        this.groupId = groupId;
        this.photoId = photoId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }
}
