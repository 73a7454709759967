package onekeyshare;

/**
 * Share options
 *
 */
public class ShareOptions {
    /**
     * Defaults: hidden, cancelable, no outside-touch dismiss, no auto dismiss, every platform
     * entry off, editable.
     */
    private boolean visible = false;//配置项
    private boolean cancelable = true;//配置项
    private boolean outsideTouch = false;//配置项
    private boolean autoDismiss = false;//配置项
    private boolean preview;
    private boolean showQq = false;
    private boolean showQzone = false;
    private boolean showWechat = false;
    private boolean showSina = false;
    private boolean showCopy = false;
    private boolean showSms = false;
    /**
     * Left at 0 unless set; this class attaches no meaning to the value.
     */
    private int order;
    private boolean editable = true;
    private boolean showTopInvite;
    private boolean showWxInvite;
    /** Whether the dialog shows its heading (shown unless turned off). */
    private boolean showTitle = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isOutsideTouch() {
        return outsideTouch;
    }

    public void setOutsideTouch(boolean outsideTouch) {
        this.outsideTouch = outsideTouch;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /**
     * Only this setter and setPreview return this for chaining; the others return void.
     */
    public ShareOptions setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public boolean isPreview() {
        return preview;
    }

    public ShareOptions setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public boolean isShowWechat() {
        return showWechat;
    }

    public void setShowWechat(boolean showWechat) {
        this.showWechat = showWechat;
    }

    public boolean isShowSina() {
        return showSina;
    }

    public void setShowSina(boolean showSina) {
        this.showSina = showSina;
    }

    public boolean isShowCopy() {
        return showCopy;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowQq() {
        return showQq;
    }

    public void setShowQq(boolean showQq) {
        this.showQq = showQq;
    }

    public boolean isShowQzone() {
        return showQzone;
    }

    public void setShowQzone(boolean showQzone) {
        this.showQzone = showQzone;
    }

    public boolean isShowSms() {
        return showSms;
    }

    public void setShowSms(boolean showSms) {
        this.showSms = showSms;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The share kind the dialog was opened with (showShareDialog's type): ShareTools' type.
     */
    public int getPlatforms() {
        return order;
    }

    /**
     * Whether ShareTools may add the app's parameters to the shared URL (its convertUrl); screens
     * that share a finished URL turn it off with setEditable(false).
     */
    public boolean getCallback() {
        return editable;
    }

    /*
     * The names the share screens use for the dialog's switches (BaseShareDlgHelper reads the ones
     * above): the bottom invite row follows showWechat, the WeChat button follows cancelable.
     */
    public void setShowBottomInvite(boolean show) {
        setShowWechat(show);
    }

    public void setShowWeChat(boolean show) {
        setCancelable(show);
    }

    /** With true the dialog follows the switches (visible); with false it shows its default buttons. */
    public void setEnabled(boolean enabled) {
        setVisible(enabled);
    }

    public void setShowQQ(boolean show) {
        setShowQq(show);
    }

    /** The top invite tip is shown while ShareParams has its text (setTopInviteText). */
    public void setShowTopInvite(boolean show) {
        this.showTopInvite = show;
    }

    public boolean isShowTopInvite() {
        return showTopInvite;
    }

    /** Whether the WeChat invite entry is offered (the screens pass the jz016000 model check). */
    public void setShowWxInvite(boolean show) {
        this.showWxInvite = show;
    }

    public boolean isShowWxInvite() {
        return showWxInvite;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /** The phone invite row (the bottom invite), under the name the invite screens use. */
    public void setShowInvite(boolean show) {
        setShowBottomInvite(show);
    }

    /** The further channels beside WeChat (QQ and QZone), shown while the dialog follows its switches. */
    public void setShowMore(boolean show) {
        setShowQq(show);
        setShowQzone(show);
    }
}
