/*
 * Holds one page of an album's media list together with album-level data: counts, purchase and
 * paid flags, sort settings, update status, title, cover image, view count, and the range of pages
 * loaded so far. The items themselves are AudioVideoBean entries in mediaList. The loadMinPage,
 * loadMaxPage and totalPage fields let a caller track which pages around the current one have been
 * fetched. All members are plain accessors with no checks. The bean reports view type 501, so it
 * can sit in the same typed list as its media items, which report 502.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class AudioVideoListBean extends BaseTypeBean implements KeepClass {

    private int mediaCount; //共几集
    private int mediaTotal; //总集数
    private int alreadyBuy; //是否已经购买
    /**
     * sortBy holds the sort field from the data, and sortByUser below is kept separately for the
     * user's own choice; nothing in this class keeps the two in step.
     */
    private int sortBy; //排序字段
    private int updateStatus; //更新状态
    private int isPaid;//是否是付费的专辑
    private int page; //当前页
    private String title;
    private String largeImage;
    /**
     * Stored by reference with no copy, so appending to the list returned by getMediaList changes
     * this bean's contents. Null is allowed, and toString then prints null.
     */
    private List<AudioVideoBean> mediaList; //当前页列表
    private int sortByUser;//用户选择的排序
    private int contentAlbumType;
    private long vv;

    private String albumId;
    /**
     * Nothing here enforces loadMinPage <= page <= loadMaxPage <= totalPage, so callers that page
     * forward or backward must update these fields themselves. For example, starting at page 2 of
     * 5 and then loading page 3 should leave min 2, max 3 and total 5.
     */
    private int loadMaxPage;//向后加载的最大页码
    private int loadMinPage;//向前加载的最小页码
    private int totalPage;//总页码

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getLoadMaxPage() {
        return loadMaxPage;
    }

    public void setLoadMaxPage(int loadMaxPage) {
        this.loadMaxPage = loadMaxPage;
    }

    public int getLoadMinPage() {
        return loadMinPage;
    }

    public void setLoadMinPage(int loadMinPage) {
        this.loadMinPage = loadMinPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<AudioVideoBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<AudioVideoBean> mediaList) {
        this.mediaList = mediaList;
    }

    public int getContentAlbumType() {
        return contentAlbumType;
    }

    public void setContentAlbumType(int contentAlbumType) {
        this.contentAlbumType = contentAlbumType;
    }

    public int getSortByUser() {
        return sortByUser;
    }

    public void setSortByUser(int sortByUser) {
        this.sortByUser = sortByUser;
    }

    public int getMediaTotal() {
        return mediaTotal;
    }

    public void setMediaTotal(int mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public long getVv() {
        return vv;
    }

    public void setVv(long vv) {
        this.vv = vv;
    }

    @Override
    public String toString() {
        // mediaList is printed through List.toString, which calls each AudioVideoBean.toString in
        // turn, so the output grows with the number of items on the page.
        return "AudioVideoListBean{" +
                "mediaCount=" + mediaCount +
                ", mediaTotal=" + mediaTotal +
                ", alreadyBuy=" + alreadyBuy +
                ", sortBy=" + sortBy +
                ", updateStatus=" + updateStatus +
                ", isPaid=" + isPaid +
                ", page=" + page +
                ", title='" + title + '\'' +
                ", largeImage='" + largeImage + '\'' +
                ", mediaList=" + mediaList +
                ", sortByUser=" + sortByUser +
                ", contentAlbumType=" + contentAlbumType +
                ", vv=" + vv +
                ", albumId='" + albumId + '\'' +
                ", loadMaxPage=" + loadMaxPage +
                ", loadMinPage=" + loadMinPage +
                ", totalPage=" + totalPage +
                '}';
    }

    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        // A constant view type, the same for every instance; the data id and data type above are
        // always empty strings.
        return 501;
    }

}
