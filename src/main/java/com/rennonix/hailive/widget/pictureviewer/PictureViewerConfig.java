/*
 * Collects picture-viewer options in a Builder and copies them into static fields when build()
 * runs, so the last built configuration is the one every reader of PictureViewerConfig sees. Until
 * a first build, the fields keep their declared defaults.
 */
package com.rennonix.hailive.widget.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:<配置文件> <br>
 */
public class PictureViewerConfig {
    // save
    public static boolean allowSave = true;
    public static boolean fullScreen = false;
    public static String folder = "pictureviewer";
    public static boolean showIndicator = true;
    // select
    public static int pageIndex = 0;
    public static int startIndex = 0;
    // img data
    public static ArrayList<String> imageUrls;

    /**
     * Each assignment writes a static field through this, so building a second configuration
     * overwrites the first for all readers.
     */
    public PictureViewerConfig(Builder builder) {
        this.allowSave = builder.allowSave;
        this.fullScreen = builder.fullScreen;
        this.folder = builder.folder;
        this.showIndicator = builder.showIndicator;
        this.pageIndex = builder.pageIndex;
        this.startIndex = builder.startIndex;
        this.imageUrls = builder.imageUrls;
    }

    /**
     * Serializable, so a Builder with its URL list can be put into an Intent or Bundle.
     */
    public static class Builder implements Serializable {
        private boolean allowSave = true;
        private boolean fullScreen = false;
        private int pageIndex = 0;
        private String folder = "pictureviewer";
        private boolean showIndicator = true;
        private int startIndex = 0;
        private ArrayList<String> imageUrls;

        public PictureViewerConfig build() {
            return new PictureViewerConfig(this);
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setFolder(String folder) {
            this.folder = folder;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder setAllowSave(boolean allowSave) {
            this.allowSave = allowSave;
            return this;
        }

        public Builder setImageList(ArrayList<String> urlList) {
            this.imageUrls = urlList;
            return this;
        }

        /**
         * Sets startIndex, the page to show first; it is not checked against the list size here.
         */
        public Builder setPosition(int index) {
            this.startIndex = index;
            return this;
        }
    }

}
