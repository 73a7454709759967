/*
 * Holds one album item of the find channels, with its ids, type, image, title, price fields and
 * counts, on top of FindBaseBean. Unlike the head and author beans, it reports a view type that is
 * read from a field rather than a constant. The same class can therefore fill different row
 * layouts, depending on what the caller or the deserializer stores in viewType.
 */
package com.bridarex.parent.find.bean;


/**
 * Data bean as the server answers it and the callers read it (fields from its callers). A find-channel item
 * (FindBaseBean): the baby channel counts a shown album row by each album's content type and id.
 */
public class AlbumBean extends FindBaseBean {

    /**
     * albumType and contentType are separate ints with separate setters, and nothing here ties one
     * to the other.
     */
    private int albumType;
    private int alreadyBuy;
    private String contentId;
    private int contentType;
    private String image;
    /**
     * listLast is a flag that callers set; nothing in this class computes it from the item's place
     * in a list.
     */
    private boolean listLast;
    private int mediaTotal;
    /**
     * The three price fields are plain ints with no unit or relation enforced here, so any
     * comparison or formatting between them is left to the callers.
     */
    private int parentFirstPrice;
    private int parentPrice;
    private int standardPrice;
    private String strengths;
    private String title;
    /**
     * Defaults to 0 until set, so an item whose view type was never filled reports type 0 to the
     * list.
     */
    private int viewType;
    private long vv;

    public int getAlbumType() {
        return albumType;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImage() {
        return image;
    }

    public boolean isListLast() {
        return listLast;
    }

    public void setListLast(boolean listLast) {
        this.listLast = listLast;
    }

    public int getMediaTotal() {
        return mediaTotal;
    }

    public int getParentFirstPrice() {
        return parentFirstPrice;
    }

    public int getParentPrice() {
        return parentPrice;
    }

    public int getStandardPrice() {
        return standardPrice;
    }

    public String getStrengths() {
        return strengths;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns whatever setViewType last stored. Two AlbumBean objects can therefore land in
     * different view holders of the same adapter.
     */
    @Override
    public int getViewType() {
        return viewType;
    }

    public long getVv() {
        return vv;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMediaTotal(int mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    public void setParentFirstPrice(int parentFirstPrice) {
        this.parentFirstPrice = parentFirstPrice;
    }

    public void setParentPrice(int parentPrice) {
        this.parentPrice = parentPrice;
    }

    public void setStandardPrice(int standardPrice) {
        this.standardPrice = standardPrice;
    }

    public void setStrengths(String strengths) {
        this.strengths = strengths;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setVv(long vv) {
        this.vv = vv;
    }
}
