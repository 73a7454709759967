package org.wordpress.android.util.helpers;

/**
 * A picture placed in the article editor: the id that marks it in the post content, the local file it
 * came from and, once uploaded, its address.
 */
public class MediaFile {
    private String mediaId;
    private String filePath;
    private String fileURL;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
