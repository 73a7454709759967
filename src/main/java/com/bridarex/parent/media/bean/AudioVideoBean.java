/*
 * Describes one course audio or video item as a MediaBean: identity, titles, images, purchase and
 * trial flags, play code, a position in a list of play addresses, and the album it belongs to. It
 * plugs into shared media code through overrides: its media id is the content id, its audio source
 * is always course, and it reports view type 502 with an empty data id and data type. Most members
 * are plain accessors. getAlbumId is the one getter that changes a value, turning null or empty
 * into an empty string.
 */
package com.bridarex.parent.media.bean;

import android.text.TextUtils;

import com.quatevex.common.utils.KeepClass;

public class AudioVideoBean extends MediaBean implements KeepClass {
    private int id;

    private String contentId;
    private long vv;
    private boolean isSingleAudio;
    private boolean isStaticPhoto;

    private int alreadyBuy;
    private String title;
    private String publishTime;
    private int isTrailer; //是否是试听
    private int isPaid;//是否付费
    private String image;
    private String largeImage;
    private String doc;
    private String playcode; //加密码
    private int hasSample;//是否有试听视频
    private int sampleDuration;//试听视频时长
    private boolean isPlaying;
    private int isPaidAlbum;//是否是付费专辑
    private int contentType;
    private int contentAlbumType;
    /**
     * Starts at -1 rather than 0, so a fresh bean does not point at the first address;
     * setPlayAddressIndex stores any int without a bounds check.
     */
    private int playAddressIndex = -1;//音视频播放的连接地址的下标

    private String albumId;
    private String albumTitle;
    private int channel;

    private String trackId;

    public boolean isSingleAudio() {
        return isSingleAudio;
    }

    public void setSingleAudio(boolean singleAudio) {
        isSingleAudio = singleAudio;
    }

    @Override
    public String getMediaId() {
        return contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getVv() {
        return vv;
    }

    public void setVv(long vv) {
        this.vv = vv;
    }

    public boolean isStaticPhoto() {
        return isStaticPhoto;
    }

    public void setStaticPhoto(boolean staticPhoto) {
        isStaticPhoto = staticPhoto;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Reads the same largeImage field as getLargeImage, since there is no separate album image
     * field, so setLargeImage changes both results.
     */
    public String getAlbumLargeImage() {
        return largeImage;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getPlayAddressIndex() {
        return playAddressIndex;
    }

    public void setPlayAddressIndex(int playAddressIndex) {
        this.playAddressIndex = playAddressIndex;
    }

    public int getIsPaidAlbum() {
        return isPaidAlbum;
    }

    public void setIsPaidAlbum(int isPaidAlbum) {
        this.isPaidAlbum = isPaidAlbum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(int isTrailer) {
        this.isTrailer = isTrailer;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getPlaycode() {
        return playcode;
    }

    public void setPlaycode(String playCode) {
        this.playcode = playCode;
    }

    public int getHasSample() {
        return hasSample;
    }

    public void setHasSample(int hasSample) {
        this.hasSample = hasSample;
    }

    public int getSampleDuration() {
        return sampleDuration;
    }

    public void setSampleDuration(int sampleDuration) {
        this.sampleDuration = sampleDuration;
    }

    public int getContentAlbumType() {
        return contentAlbumType;
    }

    public void setContentAlbumType(int contentAlbumType) {
        this.contentAlbumType = contentAlbumType;
    }

    @Override
    public AudioSource getAudioSource() {
        // Fixed result: every AudioVideoBean reports AudioSource.course, whatever its content
        // type, channel or album.
        return AudioSource.course;
    }

    @Override
    public String toString() {
        // The id is printed under the label index. super.toString() is appended after the closing
        // brace, so MediaBean's own text follows this bean's fields.
        return "AudioVideoBean{"
                + "index=" + id + "contentId=" + contentId + "isSingleAudio=" + isSingleAudio
                + ", alreadyBuy=" + alreadyBuy
                + ", title='" + title + '\''
                + ", publishTime='" + publishTime + '\''
                + ", isTrailer=" + isTrailer
                + ", isPaid=" + isPaid
                + ", image='" + image + '\''
                + ", largeImage='" + largeImage + '\''
                + ", doc='" + doc + '\''
                + ", playcode='" + playcode + '\''
                + ", hasSample=" + hasSample
                + ", sampleDuration=" + sampleDuration
                + ", isPlaying=" + isPlaying
                + ", isPaidAlbum=" + isPaidAlbum
                + ", contentType=" + contentType
                + ", contentAlbumType=" + contentAlbumType
                + ", playAddressIndex=" + playAddressIndex
                + ", albumId='" + albumId + '\''
                + ", albumTitle='" + albumTitle + '\''
                + ", channel=" + channel + "}"
                + super.toString();
    }

    @Override
    public String getDataId() {
        // The data id and the data type are both constant empty strings for every instance.
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        // A fixed view type of 502, distinct from the 501 of AudioVideoListBean and the 503 of
        // LookAtAllBean, so code that switches on getViewType can tell these beans apart.
        return 502;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumId() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so callers never get
        // null here. For example, setAlbumId(null) followed by getAlbumId() returns an empty
        // string, while the field itself keeps the null and toString prints it as null.
        return TextUtils.isEmpty(albumId) ? "" : albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }


    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
