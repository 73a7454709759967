/*
 * A mutable holder for one conversation entry: its session id, title, subtitle, body, icon URL,
 * priority, URL, label and quiet flag. Unset fields stay null, 0 or false. The setters for URL,
 * label and quiet return this so calls can be chained, while the others return void. toPair packs
 * the session id and title into a StringPair.
 */
package com.elraro.zthome.libopenim.model;

public class ConversationInfo {
    private String sessionId;
    private String iconUrl;
    private int priority;
    private String subtitle;
    private String body;
    private String title;
    private String url;
    private String label;
    private boolean quiet;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns this so that URL, label and quiet can be set in one chained call.
     */
    public ConversationInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public ConversationInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public ConversationInfo setQuiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }
    
    /**
     * The pair is built from the field values at call time, so later setter calls on this object
     * do not change a pair already returned.
     */
    public StringPair toPair() {
    	return new StringPair(this.sessionId, this.title);
	}
}
