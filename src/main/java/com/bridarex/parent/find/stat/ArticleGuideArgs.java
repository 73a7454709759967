package com.bridarex.parent.find.stat;

/**
 * Where an article was opened from (page, page id, position on the page), passed on to the
 * article detail page for its statistics.
 */
public class ArticleGuideArgs {
    private final String sourceType;
    private final String sourceId;
    private final String sourceName;

    public ArticleGuideArgs(String sourceType, String sourceId, String sourceName) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
