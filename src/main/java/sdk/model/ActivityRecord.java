/*
 * Immutable record of one page visit: its fields are set once in a constructor and only read after
 * that.
 */
package sdk.model;

/**
 * An open page: when it started and where it was reached from.
 */
public class ActivityRecord {

    private final String page;
    private final String referPage;
    private final long startTime;
    private final String pageId;

    public ActivityRecord(String page, String referPage, long startTime, String pageId) {
        this.page = page;
        this.referPage = referPage;
        this.startTime = startTime;
        this.pageId = pageId;
    }

    /**
     * For a page with no referrer. referPage is null, so callers of getReferPage must allow for
     * that.
     */
    public ActivityRecord(String page, long startTime, String pageId) {
        this(page, null, startTime, pageId);
    }

    public String getPage() {
        return page;
    }

    public String getReferPage() {
        return referPage;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPageId() {
        return pageId;
    }
}
