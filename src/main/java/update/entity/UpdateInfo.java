/*
 * Holds the values of one update check: whether a newer build exists and whether updating is
 * forced, plus the download and shortcut URLs, the update description and several version values.
 * It is filled only through setters, which store each argument as given, with no parsing, checking
 * or defaults.
 */
package update.entity;

public class UpdateInfo {

    /**
     * Kept apart from buildHaveNewVersion; no setter ties the two flags together.
     */
    private boolean needForceUpdate;
    private boolean buildHaveNewVersion;
    private String downloadURL;
    private String buildUpdateDescription;
    private String buildVersionNo;
    private String buildShortcutUrl;
    /**
     * The only numeric version value; every other version field here is a String.
     */
    private int buildBuildVersion;
    /**
     * Two force-update version values, kept separately from buildVersion and buildVersionNo.
     */
    private String forceUpdateVersion;
    private String forceUpdateVersionNo;
    private String buildVersion;

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
        this.buildHaveNewVersion = buildHaveNewVersion;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setBuildUpdateDescription(String buildUpdateDescription) {
        this.buildUpdateDescription = buildUpdateDescription;
    }

    public void setBuildVersionNo(String buildVersionNo) {
        this.buildVersionNo = buildVersionNo;
    }

    public void setBuildShortcutUrl(String buildShortcutUrl) {
        this.buildShortcutUrl = buildShortcutUrl;
    }

    public void setBuildBuildVersion(int buildBuildVersion) {
        this.buildBuildVersion = buildBuildVersion;
    }

    public void setForceUpdateVersion(String forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public void setForceUpdateVersionNo(String forceUpdateVersionNo) {
        this.forceUpdateVersionNo = forceUpdateVersionNo;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }
}
