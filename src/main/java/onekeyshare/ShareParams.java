package onekeyshare;

import android.graphics.Bitmap;

/**
 * Share Parameters to describe the data to share in platform.
 */
public class ShareParams {
    private String title;
    private String pageUrl;
    private String imageUrl;
    private String text;
    private String videoUrl;
    private String musicUrl;
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramName;
    /**
     * This flag is separate from miniProgramId and miniProgramPath; setting those does not set it.
     */
    private boolean miniProgram;
    private String extraText;
    private Bitmap imageBitmap;
    /**
     * 0 is the int default, so an unset resource id reads as 0.
     */
    private int imageResId;
    private String filePath;
    private String comment;
    /** The share dialog's heading; blank keeps the layout's own. */
    private String dialogTitle;
    /** Put, as the share_tag text, before the imageUrl field (the shown title) in a Moments share. */
    private String imageUrlTag;
    private String wxInvite;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * The bitmap is stored by reference, so later changes to it show through this object.
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(boolean miniProgram) {
        this.miniProgram = miniProgram;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getImageUrlTag() {
        return imageUrlTag;
    }

    public void setImageUrlTag(String imageUrlTag) {
        this.imageUrlTag = imageUrlTag;
    }

    /*
     * The names the share screens use for the dialog's texts (BaseShareDlgHelper reads the ones
     * above): the bottom invite row shows extraText, the top tip miniProgramId, the WeChat button
     * miniProgramPath, the share body text.
     */
    public void setContent(String content) {
        setText(content);
    }

    /** The shared page's address, under the name the invite screens use. */
    public void setUrl(String url) {
        setPageUrl(url);
    }

    public void setBottomInviteText(String text) {
        setExtraText(text);
    }

    public void setTopInviteText(String text) {
        setMiniProgramId(text);
    }

    public void setWeChatText(String text) {
        setMiniProgramPath(text);
    }

    /** Whether the WeChat share goes out as the mini program (setMiniProgram). */
    public void setShareMiniProgram(boolean shareMiniProgram) {
        setMiniProgram(shareMiniProgram);
    }

    /** The mini program's original id: the WeChat share reads it from filePath (path from comment). */
    public void setOriginId(String originId) {
        setFilePath(originId);
    }

    /** The invite link of the share info (wxinvite). */
    public void setWxInvite(String wxInvite) {
        this.wxInvite = wxInvite;
    }

    public String getWxInvite() {
        return wxInvite;
    }
}
